/*
 * Shows a row of headline items, each with an image, a title and an advertorial label, in a
 * RecyclerView, and reports taps to a MainPageAdapterClick listener with the tapped model. The
 * list comes from setLowerCuffList, which refreshes only when a different list object is passed.
 * Before that call, the row count is zero.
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

public class LowerCuffAdapter extends RecyclerView.Adapter<LowerCuffAdapter.ItemHolder> {
private List<NewsItemsModel> lowerCuffItems;
private Context context;
private MainPageAdapterClick clickListener;

public LowerCuffAdapter(Context context, MainPageAdapterClick clickListener) {
	this.context = context;
	this.clickListener = clickListener;
}

public void setLowerCuffList(List<NewsItemsModel> lowerCuffItems) {
	// Reference comparison: sending the same list instance again after editing it does not trigger
	// a refresh.
	if (this.lowerCuffItems != lowerCuffItems) {
		this.lowerCuffItems = lowerCuffItems;
		notifyDataSetChanged();
	}
}

@NonNull
@Override
public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_slider_lower_item, parent, false);
	final ItemHolder itemHolder = new ItemHolder(view);

	itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row is looked up at tap time so a recycled holder maps to its current item. The
			// callback is skipped when there is no list, when the list is empty, or when the
			// holder has no position.
			int position = itemHolder.getAdapterPosition();
			if (lowerCuffItems != null && lowerCuffItems.size() != 0 && position != RecyclerView.NO_POSITION) {
				clickListener.onItemClick(lowerCuffItems.get(position));
			}
		}
	});
	return itemHolder;
}

@Override
public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
	// The placeholder hides the previous row's image on a recycled holder until getMansetResim9
	// loads.
	Picasso.get().load(lowerCuffItems.get(position).getMansetResim9())
			.placeholder(R.drawable.bg_placeholder)
			.into(holder.imgCuffItem);

	// Both branches are needed because holders are reused. INVISIBLE, unlike GONE, keeps the
	// label's space, so advertorial and normal rows keep the same layout.
	if (lowerCuffItems.get(position).isAdvertorial())
		holder.txtAdvertorialNotation.setVisibility(View.VISIBLE);
	else holder.txtAdvertorialNotation.setVisibility(View.INVISIBLE);

	holder.txtCuffTitle.setText(lowerCuffItems.get(position).getHaberBaslik());
}

@Override
public int getItemCount() {
	return lowerCuffItems != null ? lowerCuffItems.size() : 0;
}

protected class ItemHolder extends RecyclerView.ViewHolder {
	LinearLayout pnlContainer;
	ImageView imgCuffItem;
	TextView txtCuffTitle, txtAdvertorialNotation;

	ItemHolder(@NonNull View itemView) {
		super(itemView);
		pnlContainer = itemView.findViewById(R.id.pnl_lower_item_container);
		imgCuffItem = itemView.findViewById(R.id.img_upper_slider);
		txtCuffTitle = itemView.findViewById(R.id.txt_title_upper_slider);
		txtAdvertorialNotation = itemView.findViewById(R.id.txt_advertorial_notation);
	}
}
}
