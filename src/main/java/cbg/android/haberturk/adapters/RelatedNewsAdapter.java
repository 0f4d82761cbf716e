/*
 * Lists related news as rows with a title and a photo from getPhoto169, and passes the tapped
 * RelatedNewsModel to an AdapterItemClickListener. The list is fixed at construction and there is
 * no setter. Changing the shown items means building a new adapter, or editing that same list
 * object and notifying the adapter. A null list yields zero rows.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.newsdetail.RelatedNewsModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RelatedNewsAdapter.RelatedNewsViewHolder> {

    private Context context;
    private List<RelatedNewsModel> relatedNews;
    private AdapterItemClickListener clickListener;

    public RelatedNewsAdapter(Context context, List<RelatedNewsModel> relatedNews, AdapterItemClickListener clickListener) {
        this.context = context;
        this.relatedNews = relatedNews;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RelatedNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's, so the
        // row's theme comes from that context.
        View view = LayoutInflater.from(context).inflate(R.layout.related_news_child, parent, false);
        final RelatedNewsViewHolder relatedNewsViewHolder = new RelatedNewsViewHolder(view);
        relatedNewsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the current data even
                // after rows move. Taps on a row at NO_POSITION, such as one being removed, are
                // dropped.
                if (relatedNewsViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    RelatedNewsModel relatedNewsModel = relatedNews.get(relatedNewsViewHolder.getAdapterPosition());
                    clickListener.onItemClick(relatedNewsModel);

                }
            }
        });
        return relatedNewsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedNewsViewHolder holder, int position) {
        // The title is set on every bind, so a recycled holder never shows the previous row's
        // headline.
        holder.txtRelatedNews.setText(relatedNews.get(position).getHaberBaslik());
        // getPhoto169 must not return null here, because equals is called on it directly. When it
        // is empty, no load starts, and a null load cancels a recycled holder's earlier one and
        // clears its image.
        if (!relatedNews.get(position).getPhoto169().equals(""))
            Picasso.get().load(relatedNews.get(position).getPhoto169()).into(holder.imgRelatedNews);
        else
            Picasso.get().load((String) null).into(holder.imgRelatedNews);
    }

    @Override
    public int getItemCount() {
        if (relatedNews != null)
            return relatedNews.size();
        else
            return 0;
    }

    /**
     * Both views are found once per holder. The same related_news_child layout is also inflated by
     * RelatedVideosAdapter.
     */
    class RelatedNewsViewHolder extends RecyclerView.ViewHolder {
        TextView txtRelatedNews;
        ImageView imgRelatedNews;

        RelatedNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            txtRelatedNews = itemView.findViewById(R.id.txt_related_news);
            imgRelatedNews = itemView.findViewById(R.id.img_related_news);
        }
    }
}
