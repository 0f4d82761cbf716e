/*
 * Binds a list of NewsItemsModel entries to story rows and forwards taps to a
 * MainPageAdapterClick. Each row shows a circle-cropped avatar loaded by Picasso, with the item's
 * name underneath. The list arrives only through setData, which replaces it by reference and
 * redraws every row; until then the adapter reports zero items. The click handler reads the list
 * at tap time, so it follows later setData calls.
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
import cbg.android.haberturk.models.StoryItemModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class StoryPagerAdapter extends RecyclerView.Adapter<StoryPagerAdapter.ItemHolder>{
    private Context context;
    private ArrayList<StoryItemModel> stories;
    private ArrayList<NewsItemsModel> items;
    private MainPageAdapterClick clickListener;

    public StoryPagerAdapter(Context context, MainPageAdapterClick clickListener){
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * The comparison is by reference, not content. Passing the same list object after changing it
     * in place triggers no redraw, while a new list with equal contents redraws everything.
     */
    public void setData(ArrayList<NewsItemsModel> items){
       if(this.items != items) {
           this.items = items;
           notifyDataSetChanged();
       }
    }

    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_page_story_item, viewGroup, false);
        final ItemHolder itemHolder = new ItemHolder(view);

        // The listener is attached once per holder when it is created, not on each bind. The
        // position is looked up at tap time, so a recycled holder reports the item it currently
        // shows.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = itemHolder.getAdapterPosition();
                // Drops a tap that arrives after the list was cleared or nulled. It also drops a
                // tap on a holder that has no adapter position, such as one being removed.
                if(items ==null || items.size() ==0) return;
                if(pos == RecyclerView.NO_POSITION) return;
                clickListener.onItemClick(items.get(pos));
            }
        });

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        // Picasso shows the placeholder until the avatar loads. The loaded image is cut to a
        // circle before it is displayed.
        Picasso.get()
                .load(items.get(position).getAvatar())
                .placeholder(R.drawable.bg_placeholder)
                .transform(new CropCircleTransformation())
                .into(itemHolder.avatar);

        itemHolder.txtName.setText(items.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData is called.
        return items != null ? items.size() : 0;
    }

    protected class ItemHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView txtName;
        LinearLayout storyContainer;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            txtName = itemView.findViewById(R.id.txt_name);
            storyContainer = itemView.findViewById(R.id.story_item_container);
        }
    }
}
