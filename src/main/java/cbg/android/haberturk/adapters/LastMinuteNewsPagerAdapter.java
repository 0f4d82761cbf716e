/*
 * Lists last-minute news titles in a RecyclerView and passes the tapped model to a
 * MainPageAdapterClick listener. Data arrives through setData, which keeps the given list by
 * reference. Until setData is called, the adapter reports no rows.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import java.util.ArrayList;

public class LastMinuteNewsPagerAdapter extends RecyclerView.Adapter<LastMinuteNewsPagerAdapter.ItemHolder> {

private Context context;
private ArrayList<NewsItemsModel> items;
private MainPageAdapterClick clickListener;

public LastMinuteNewsPagerAdapter(Context context, MainPageAdapterClick clickListener) {
	this.context = context;
	this.clickListener = clickListener;
}

public void setData(ArrayList<NewsItemsModel> itemArrayList) {
	// Compares by reference. Passing the same list object again, even after its contents changed,
	// skips notifyDataSetChanged, so callers must pass a new list to get a refresh.
	if (this.items != itemArrayList) {
		this.items = itemArrayList;
		notifyDataSetChanged();
	}
}

@NonNull
@Override
public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.main_page_last_minute_news_item, parent, false);
	final ItemHolder itemHolder = new ItemHolder(view);

	itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row is looked up when tapped so a recycled holder reports its current item. The
			// checks skip the callback when no list is set, when the list is empty, or when the
			// holder has no position.
			int position = itemHolder.getAdapterPosition();
			if (items != null && items.size() != 0 && position != RecyclerView.NO_POSITION) {
				clickListener.onItemClick(items.get(position));
			}
		}
	});
	return itemHolder;
}

@Override
public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
	// items is non-null here because getItemCount returns 0 before setData, so no row is bound
	// until then.
	holder.txtTitle.setText(items.get(position).getTitle());
}

@Override
public int getItemCount() {
	return items != null ? items.size() : 0;
}

protected class ItemHolder extends RecyclerView.ViewHolder {
	LinearLayout lastMinuteContainer;
	TextView txtTitle;

	ItemHolder(@NonNull View itemView) {
		super(itemView);
		txtTitle = itemView.findViewById(R.id.txt_title);
		lastMinuteContainer = itemView.findViewById(R.id.last_minute_news_item_container);
	}
}
}
