/*
 * Binds a list of news items to rows and reports a tapped row's item to the click listener. Each
 * row shows a title, a category name coloured from the item's colour value, and a thumbnail loaded
 * with Picasso. The constructor stores the list, context and listener by reference, so later
 * changes to that list must be followed by notify calls. A null list shows no rows.
 */
package cbg.android.haberturk.adapters.MainPageMosts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.utils.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for Each Most most page.
 * shows a item for RecyclerView in {@link cbg.android.haberturk.adapters.MainPageMosts.MostsPlaceHolder}
 * contains into {@link cbg.android.haberturk.adapters.MainPageMosts.MostsPagerAdapter}
 * <p/>
 */

public class MostsAdapter extends RecyclerView.Adapter<MostsAdapter.MostsViewHolder> {

    private Context context;
    private List<NewsItemsModel> mostsItems;
    private MainPageAdapterClick clickListener;

    /**
     * The click listener is set once per holder, not on every bind. It therefore looks up the item
     * from the holder's current adapter position when the tap happens, so a recycled holder
     * reports the item it now shows.
     */
    class MostsViewHolder extends RecyclerView.ViewHolder {
        TextView mostCategory, mostTitle;
        ImageView mostThumb;

        MostsViewHolder(View itemView) {
            super(itemView);
            mostCategory = itemView.findViewById(R.id.txt_categoryMosts);
            mostTitle = itemView.findViewById(R.id.txt_titleMosts);
            mostThumb = itemView.findViewById(R.id.img_Mosts);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsItemsModel selectedMost = mostsItems.get(getAdapterPosition());
                    clickListener.onItemClick(selectedMost);
                }
            });
        }
    }

    /**
     * The context is only used to resolve the category colour. Inflation uses the parent's own
     * context instead.
     */
    public MostsAdapter(Context context, List<NewsItemsModel> mostsItems, MainPageAdapterClick listener) {
        this.context = context;
        this.mostsItems = mostsItems;
        this.clickListener = listener;
    }

    @Override
    public MostsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself when it lays it out.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_most_read_row, parent, false);
        return new MostsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MostsViewHolder holder, int position) {
        NewsItemsModel most = mostsItems.get(position);
        holder.mostTitle.setText(most.getHaberBaslik());
        holder.mostCategory.setText(most.getKategoriAdi());
        // The colour comes from Util.getBackgroundColor, fed with this adapter's context and the
        // item's colour value.
        holder.mostCategory.setTextColor(Util.getBackgroundColor(context, most.getColor()));

        // Picasso is called only for a non-null, non-empty image address. An empty string is
        // skipped rather than passed to load, and a recycled row drops its earlier item's load
        // and picture.
        if (most.getMansetResim2() != null && !most.getMansetResim2().equals(""))
            Picasso.get().load(most.getMansetResim2()).placeholder(R.drawable.bg_placeholder).into(holder.mostThumb);
        else {
            Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(holder.mostThumb);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing, so the adapter can be set before items
        // exist.
        return mostsItems != null ? mostsItems.size() : 0;
    }
}
