/*
 * Feeds a slider of photo news items, each showing an image and a title, and hands the tapped
 * NewsItemsModel itself to a MainPageAdapterClick listener. Items arrive through
 * setPhotoNewsItems, and the adapter holds zero items while the list is null. Each holder's click
 * listener is attached once in onCreateViewHolder. It looks up the item by the holder's current
 * adapter position at the moment of the tap.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoNewsSliderAdapter extends RecyclerView.Adapter<PhotoNewsSliderAdapter.ItemHolder> {

    private List<NewsItemsModel> photoNewsItems;
    private Context context;
    private MainPageAdapterClick clickListener;

    public PhotoNewsSliderAdapter(Context context, MainPageAdapterClick clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setPhotoNewsItems(List<NewsItemsModel> photoNewsItems) {
        // Reference comparison only: handing in the same list object after editing it skips
        // notifyDataSetChanged, so in-place edits need their own notify call.
        if (this.photoNewsItems != photoNewsItems) {
            this.photoNewsItems = photoNewsItems;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_slider_photo_news_item, parent, false);
        final ItemHolder itemHolder = new ItemHolder(view);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = itemHolder.getAdapterPosition();
                // The list is checked before the position, so a tap arriving while the list is
                // null or empty sends nothing. NO_POSITION is skipped so that get never receives
                // -1.
                if (photoNewsItems != null && photoNewsItems.size() != 0) {
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onItemClick(photoNewsItems.get(position));
                    }
                }
            }
        });
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Picasso shows the 1x1 placeholder until getMansetResim2 loads. Starting a new load into
        // the same ImageView replaces one still pending from the holder's previous item.
        Picasso.get().load(photoNewsItems.get(position).getMansetResim2()).placeholder(R.drawable.bg_placeholder_1x1).into(holder.imgCuffItem);
        holder.txtCuffTitle.setText(photoNewsItems.get(position).getHaberBaslik());
    }

    @Override
    public int getItemCount() {
        if (photoNewsItems != null) {
            return photoNewsItems.size();
        } else {
            return 0;
        }
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout pnlContainer;
        ImageView imgCuffItem;
        TextView txtCuffTitle;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            this.pnlContainer = itemView.findViewById(R.id.pnl_category_photo_news_item_container);

            this.imgCuffItem = itemView.findViewById(R.id.img_upper_slider);
            this.txtCuffTitle = itemView.findViewById(R.id.txt_title_upper_slider);
        }
    }
}
