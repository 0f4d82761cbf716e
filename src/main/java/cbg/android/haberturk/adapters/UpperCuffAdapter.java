/*
 * Fills the upper slider strip on the main page. Each row shows an item's 16x9 photo and, when the
 * item's cuff flag is set, its headline; taps go to a MainPageAdapterClick. setUpperCuffItems
 * swaps the list by reference and redraws it. Until a list arrives, getItemCount reports zero.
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
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class UpperCuffAdapter extends RecyclerView.Adapter<UpperCuffAdapter.ItemHolder>{

    private Context context;
    private List<NewsItemsModel> upperCuffItems;
    private MainPageAdapterClick clickListener;

    public UpperCuffAdapter(Context context, MainPageAdapterClick clickListener){
        this.context = context;
        this.upperCuffItems = upperCuffItems;
        this.clickListener = clickListener;
    }

    /**
     * Reference comparison only: re-passing the same list after changing it in place does not
     * redraw.
     */
    public void setUpperCuffItems(List<NewsItemsModel> upperCuffItems){
        if(this.upperCuffItems != upperCuffItems) {
            this.upperCuffItems = upperCuffItems;
            notifyDataSetChanged();
        }
    }
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_slider_upper_item, viewGroup, false);
        final ItemHolder itemHolder = new ItemHolder(view);

        // Set once per holder. The item is looked up by the position at tap time, so it matches
        // what a recycled row currently shows.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = itemHolder.getAdapterPosition();
                // Ignores taps when there is no list or it is empty, and taps on holders without a
                // valid position.
                if(upperCuffItems == null || upperCuffItems.size() == 0 ) return;
                if(pos == RecyclerView.NO_POSITION) return;
                clickListener.onItemClick(upperCuffItems.get(pos));
            }
        });

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {

        final NewsItemsModel model = upperCuffItems.get(position);

        // With no 16x9 photo (null or empty, which Picasso rejects), a recycled holder drops the
        // earlier item's load and picture for the placeholder.
        if(model.getPhoto16x9() != null && !model.getPhoto16x9().equals("")) {
            Picasso.get().load(model.getPhoto16x9()).placeholder(R.drawable.bg_placeholder).into(itemHolder.imgLowerItem);
        } else {
            Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(itemHolder.imgLowerItem);
        }

        // The headline is cleared rather than left as it was, so a recycled row never keeps the
        // previous item's title when the flag is off.
        if(model.isCuffVisible()) {
            itemHolder.txtLowerTitle.setText(model.getHaberBaslik());
        } else {
            itemHolder.txtLowerTitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing binds before setUpperCuffItems is called.
        return upperCuffItems != null ? upperCuffItems.size() : 0;
    }

    /**
     * Holds the slider row's image and title views, looked up once per inflated row.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        ImageView imgLowerItem;
        TextView txtLowerTitle;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
             imgLowerItem = itemView.findViewById(R.id.img_lower_item);
             txtLowerTitle = itemView.findViewById(R.id.txt_lower_item);
        }
    }
}
