/*
 * Shows news items as rows with a circle-cropped image and the author name, and passes the tapped
 * item itself to the MainPageAdapterClick listener. The list starts as null and arrives later
 * through setData, so getItemCount reports zero until then. The click handler reads the same items
 * field when the tap happens, so a click always resolves against the list the adapter holds at
 * that moment.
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

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AuthorStoryPagerAdapter extends RecyclerView.Adapter<AuthorStoryPagerAdapter.ItemHolder> {
    private Context context;
    private MainPageAdapterClick clickListener;
    private ArrayList<NewsItemsModel> items;

    public AuthorStoryPagerAdapter(Context context, MainPageAdapterClick clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list and refreshes only when a different list object is passed; handing back
     * the same instance after changing its contents skips notifyDataSetChanged, so whoever changes
     * a list in place must notify the adapter itself.
     */
    public void setData(ArrayList<NewsItemsModel> items) {
        if (this.items != items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_author_story_item, parent, false);
        final ItemHolder itemHolder = new ItemHolder(view);
        // The listener is attached once per holder when it is created, not on each bind, so the
        // row is looked up at tap time to follow the holder through recycling.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = itemHolder.getAdapterPosition();
                // NO_POSITION comes back while the holder is being removed or before pending data
                // changes are laid out; the size check also stops a tap from reaching get() on an
                // empty list.
                if (items != null && items.size() != 0 && position != RecyclerView.NO_POSITION)
                    clickListener.onItemClick(items.get(position));
            }
        });
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
        // Picasso shows the placeholder while the image loads, then crops the result to a circle
        // before placing it in the avatar view.
        Picasso.get().load(items.get(position).getMansetResim2()).placeholder(R.drawable.bg_placeholder).transform(new CropCircleTransformation()).into(holder.avatar);
        holder.txtName.setText(items.get(position).getYazarAdi());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView txtName;
        LinearLayout storyContainer;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            txtName = itemView.findViewById(R.id.txt_name);
            storyContainer = itemView.findViewById(R.id.story_item_container);

        }
    }
}
