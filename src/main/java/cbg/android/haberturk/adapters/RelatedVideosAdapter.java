/*
 * Shows related videos as rows with a title and a photo, reusing the related_news_child layout.
 * Taps are reported by position only, through the adapter's own OnRelatedVideosItemClick
 * interface. The list is fixed at construction, and the listener resolves the position against
 * that same list because the adapter sends no model. Null entries still count as rows, but binding
 * leaves their holder's views untouched.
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
import cbg.android.haberturk.models.VideoCategoryDetailModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RelatedVideosAdapter extends RecyclerView.Adapter<RelatedVideosAdapter.RelatedVideosViewHolder>{
    private List<VideoCategoryDetailModel> items;
    private Context context;
    private OnRelatedVideosItemClick onRelatedVideosItemClick;

    public RelatedVideosAdapter(Context context, List<VideoCategoryDetailModel> items, OnRelatedVideosItemClick onRelatedVideosItemClick){
        this.context = context;
        this.items = items;
        this.onRelatedVideosItemClick = onRelatedVideosItemClick;
    }

    @Override
    public int getItemCount() {
        // There is no null check here: the list given to the constructor must not be null, since
        // the RecyclerView asks for this count as soon as it lays out.
        return items.size();
    }

    @NonNull
    @Override
    public RelatedVideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_news_child, parent, false);
        final RelatedVideosViewHolder videosViewHolder = new RelatedVideosViewHolder(view);
        videosViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the index reflects any inserts or removals since binding.
                // NO_POSITION taps are dropped before they reach the callback.
                int position = videosViewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION){
                    onRelatedVideosItemClick.onItemClicked(position);
                }
            }
        });
        return videosViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RelatedVideosViewHolder holder, int position) {
        VideoCategoryDetailModel item = items.get(position);
        if (item != null) {
            holder.txtRelated.setText(item.getHaberBaslik());
            // Null and empty photo values both skip loading. In that case a null load cancels a
            // recycled holder's earlier one and shows the placeholder.
            if (item.getPhoto_16_9() != null && !item.getPhoto_16_9().equals("")) {
                Picasso.get().load(item.getPhoto_16_9()).placeholder(R.drawable.bg_placeholder).into(holder.imgRelated);
            } else {
                Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(holder.imgRelated);
            }
        }
    }

    class RelatedVideosViewHolder extends RecyclerView.ViewHolder {

        ImageView imgRelated;
        TextView txtRelated;

        RelatedVideosViewHolder(View view) {
            super(view);

            imgRelated = view.findViewById(R.id.img_related_news);
            txtRelated = view.findViewById(R.id.txt_related_news);
        }
    }

    /**
     * Callback for a tapped row. The int is the adapter position, which equals the index into the
     * list passed to the constructor while the adapter shows that list unchanged.
     */
    public interface OnRelatedVideosItemClick{
        void onItemClicked(int position);
    }
}
