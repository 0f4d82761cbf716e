/*
 * Lists menu categories as rows with a name and an icon. On a tap, it sends a ui_action event
 * named after the category and hands the category to the MenuClick callback. The list is held by
 * reference from construction, and a null list shows no rows.
 */
package cbg.android.haberturk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.fragments.MenuFragment;
import cbg.android.haberturk.models.CategoriesModel;
import cbg.android.haberturk.utils.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

private List<CategoriesModel> menuItems;
private MenuFragment.MenuClick clickedItem;

public MenuAdapter(List<CategoriesModel> menuItems, MenuFragment.MenuClick clickedItem) {
	this.menuItems = menuItems;
	this.clickedItem = clickedItem;
}

@Override
public MenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int
		viewType) {
	View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.menu_item, parent, false);
	final MenuViewHolder menuViewHolder = new MenuViewHolder(view);

	menuViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position is read at tap time so a recycled holder reports the row it now shows.
			// NO_POSITION means the holder has no row, and the tap is ignored.
			if (menuViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
				// Sends the category name with "-menu" appended, for example "Sports-menu", as
				// both the second and third argument, before the callback runs.
				Util.SendEventsToAll("ui_action",
						menuItems.get(menuViewHolder.getAdapterPosition()).getName()+"-menu",
						menuItems.get(menuViewHolder.getAdapterPosition()).getName()+"-menu");
				clickedItem.item(menuItems.get(menuViewHolder.getAdapterPosition()));
			}
		}
	});

	return menuViewHolder;
}

@Override
public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position) {
	CategoriesModel menuItem = menuItems.get(position);
	holder.txtMenuItem.setText(menuItem.getName());

	// Picasso rejects an empty path; a row without an image drops the earlier item's load and picture.
	if (menuItem.getImage() != null && !menuItem.getImage().equals(""))
		Picasso.get().load(menuItem.getImage()).into(holder.imageMenuItem);
	else {
		// The cast selects Picasso's load(String) overload, since a bare null would match more
		// than one load overload.
		Picasso.get().load((String) null).into(holder.imageMenuItem);
	}
}

@Override
public int getItemCount() {
	return menuItems != null ? menuItems.size() : 0;
}


class MenuViewHolder extends RecyclerView.ViewHolder {
	TextView txtMenuItem;
	ImageView imageMenuItem;

	MenuViewHolder(final View itemView) {
		super(itemView);
		txtMenuItem = itemView.findViewById(R.id.txt_menu_item_name);
		imageMenuItem = itemView.findViewById(R.id.txt_menu_item_image);
	}
}
}
