/*
 * Inflates one gallery_detail_item per entry and loads its picture with Picasso, preferring the
 * small copy and falling back to the full image. A tap reports the holder's adapter position, read
 * at click time rather than at bind, so the listener stays right after rows move. A null list
 * shows an empty grid.
 */
package cbg.android.haberturk.adapters.Gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.gallery.GalleryDetailItemModel;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The thumbnail grid of one gallery. Clicks report only the adapter position to the callback.
 */
public class GalleryDetailAdapter extends RecyclerView.Adapter<GalleryDetailAdapter.GalleryDetailViewHolder> {

    private Context context;
    private List<GalleryDetailItemModel> items;
    private OnGalleryItemClick onGalleryItemClick;

    public GalleryDetailAdapter(Context context, List<GalleryDetailItemModel> items, OnGalleryItemClick onGalleryItemClick) {
        this.context = context;
        this.items = items;
        this.onGalleryItemClick = onGalleryItemClick;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public GalleryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_detail_item, parent, false);
        return new GalleryDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryDetailViewHolder holder, int position) {
        // items is never null here: getItemCount returns 0 for a null list, so no row is bound.
        GalleryDetailItemModel item = items.get(position);

        // The small copy is the thumbnail; the full image stands in when there is none.
        String thumbnail = item.getSmall() != null && !item.getSmall().equals("") ? item.getSmall() : item.getImage();
        if (thumbnail != null && !thumbnail.equals("")) {
            Picasso.get().load(thumbnail).placeholder(R.drawable.bg_placeholder).into(holder.imgThumbnail);
        }

        holder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) when the row is tapped while being
                // removed; the callback then receives -1.
                onGalleryItemClick.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    class GalleryDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView imgThumbnail;

        GalleryDetailViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.img_gallery_detail_item);
        }
    }

    /**
     * position is an adapter position into the item list this adapter was given.
     */
    public interface OnGalleryItemClick {
        void onItemClicked(int position);
    }
}
