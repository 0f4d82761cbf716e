/*
 * Shows the galleries inside one category as cards in the shared news row layout, with the image
 * and title only. Each bind hides both the spot text and the detail panel. A missing photo loads
 * null so the placeholder replaces whatever picture the recycled row held. Taps go to
 * OnGalleryCategoryDetailItemClick as the holder's position at tap time, and the receiver maps
 * that index back to its own list.
 */
package cbg.android.haberturk.adapters.Gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.gallery.GalleryCategoryDetailModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryCategoryDetailAdapter extends RecyclerView.Adapter<GalleryCategoryDetailAdapter.GalleryCategoryDetailViewHolder> {

    private Context context;
    /**
     * Kept by reference. It must be non-null, since getItemCount reads its size directly.
     */
    private ArrayList<GalleryCategoryDetailModel> items;
    private OnGalleryCategoryDetailItemClick onGalleryCategoryDetailItemClick;
    private String category;

    public GalleryCategoryDetailAdapter(Context context, ArrayList<GalleryCategoryDetailModel> items, String category, OnGalleryCategoryDetailItemClick onGalleryCategoryDetailItemClick) {
        this.context = context;
        this.items = items;
        this.onGalleryCategoryDetailItemClick = onGalleryCategoryDetailItemClick;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, one card per gallery.
        return items.size();
    }

    @Override
    public GalleryCategoryDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as the category and news adapters, which is why bind hides the
        // parts this screen does not use.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_dcolumn, parent, false);
        return new GalleryCategoryDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryCategoryDetailViewHolder holder, int position) {

        final GalleryCategoryDetailModel item = items.get(position);

        // Image set
        if (item.getPhoto_16_9() != null && !item.getPhoto_16_9().equals("")) {
            // Picasso shows the placeholder until the photo arrives.
            Picasso.get().load(item.getPhoto_16_9()).placeholder(R.drawable.bg_placeholder).into(holder.imgMain);
        } else {
            // A recycled row drops its earlier item's load and picture.
            Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(holder.imgMain);
        }

        // The layout's detail panel is hidden on every bind, so a row never shows it here.
        holder.pnlDetailContainer.setVisibility(View.GONE);
        holder.txtSpot.setVisibility(View.GONE);
        holder.txtHeader.setText(item.getHaberBaslik());

        // The listener is replaced on each bind and reads getAdapterPosition when tapped. It
        // therefore reports the row's current index, which can be RecyclerView.NO_POSITION while
        // an update is in progress.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGalleryCategoryDetailItemClick.onDetailItemClicked(holder.getAdapterPosition());
            }
        });
    }

    class GalleryCategoryDetailViewHolder extends RecyclerView.ViewHolder {

        CardView container;
        TextView txtHeader;
        TextView txtSpot;
        ImageView imgMain;
        ImageView imgShare;
        /**
         * Extra view lookup the other gallery holder does not make, needed for the hide in bind.
         */
        LinearLayout pnlDetailContainer;

        GalleryCategoryDetailViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.news_main_container);
            txtHeader = itemView.findViewById(R.id.txt_news_main_header);
            txtSpot = itemView.findViewById(R.id.txt_news_spot);
            imgMain = itemView.findViewById(R.id.img_news_main);
            imgShare = itemView.findViewById(R.id.img_share);
            pnlDetailContainer = itemView.findViewById(R.id.news_main_detail_container);

        }
    }

    /**
     * The callback gets only the index, so the caller resolves it against the same list it passed
     * in.
     */
    public interface OnGalleryCategoryDetailItemClick {
        void onDetailItemClicked(int position);
    }
}
