/*
 * Shows other articles as rows with a header and a date, striping the rows white and light gray,
 * and reports a tapped row as a request to open that article's detail. The list arrives through
 * setOtherArticlesList after construction, so the adapter shows zero rows until then. Each holder
 * gets one click listener when it is created. That listener builds a DetailClickModel from the
 * row's getHaberId and the TONEWSDETAIL value, then hands it to the AdapterItemClickListener.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.enums.DetailClickModelEnum;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.DetailClickModel;
import cbg.android.haberturk.models.newsdetail.OtherArticlesModel;
import cbg.android.haberturk.utils.Util;

import java.util.List;

public class OtherArticlesAdapter extends RecyclerView.Adapter<OtherArticlesAdapter.OtherArticlesHolder> {
    private AdapterItemClickListener clickListener;
    /**
     * Null until setOtherArticlesList is first called. getItemCount then reports 0, so no bind or
     * click reaches this list before it is set.
     */
    private List<OtherArticlesModel> otherArticles;
    private Context context;

    public OtherArticlesAdapter(Context context, AdapterItemClickListener clickListener){
        this.clickListener = clickListener;
        this.context = context;
    }

    public void setOtherArticlesList(List<OtherArticlesModel> list){
        // Compares references, not contents. Passing the same list object again after editing it
        // skips notifyDataSetChanged, so a caller that edits the current list in place must notify
        // the adapter itself.
        if (this.otherArticles != list){
            this.otherArticles = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public OtherArticlesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_articles_item, parent, false);
        OtherArticlesHolder otherArticlesHolder = new OtherArticlesHolder(view);
        otherArticlesHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // stays correct after inserts or removals. NO_POSITION, seen while a layout is
                // pending or after removal, is ignored, and so is a null entry's row.
                int position = otherArticlesHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && otherArticles.get(position) != null){
                    clickListener.onItemClick(new DetailClickModel(otherArticles.get(position).getHaberId(), DetailClickModelEnum.TONEWSDETAIL.getValue()));
                }
            }
        });

        return otherArticlesHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OtherArticlesHolder holder, int position) {
        if (otherArticles.get(position) != null){
            // Stripes follow the position: index 4 gives 4 % 2 == 0 and a white row, while index 3
            // gives 1 and a light gray row. Both branches set a color, so a recycled holder never
            // keeps the previous row's stripe.
            if (position % 2 == 0){
                holder.pnlParent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            else{
                holder.pnlParent.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
            }
            holder.txtHeader.setText(otherArticles.get(position).getHaberBaslik());
            Util.setCalenderTime(holder.txtDate, otherArticles.get(position).getGirisZamanı(), "", false);
        }
    }

    @Override
    public int getItemCount() {
        if (otherArticles != null)
            return otherArticles.size();
        else
            return 0;
    }

    public class OtherArticlesHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once when the holder is made, so binding only sets their contents.
         */
        TextView txtHeader, txtDate;
        ConstraintLayout pnlParent;

        public OtherArticlesHolder(@NonNull View itemView) {
            super(itemView);
            this.txtHeader = itemView.findViewById(R.id.txt_article_header);
            this.txtDate = itemView.findViewById(R.id.txt_article_date);
            this.pnlParent = itemView.findViewById(R.id.pnl_parent);
        }
    }
}
