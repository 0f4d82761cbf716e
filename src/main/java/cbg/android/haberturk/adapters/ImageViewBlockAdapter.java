/*
 * Shows one image block in a RecyclerView. setItem stores a single model and refreshes, and
 * getItemCount reports one row while a model is set and none otherwise. Binding loads that model's
 * image with Picasso, and passing null to setItem empties the list.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.NewsItemModel;

import com.squareup.picasso.Picasso;

public class ImageViewBlockAdapter extends RecyclerView.Adapter<ImageViewBlockAdapter.ImageBlockViewHolder> {

private NewsItemModel item;
private Context context;

public ImageViewBlockAdapter(Context context) {
	this.context = context;

}

public void setItem(NewsItemModel item) {
	this.item = item;
	// Refreshes everything, since both the row's content and whether the row exists at all may
	// have changed.
	notifyDataSetChanged();
}

@NonNull
@Override
public ImageBlockViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

	View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_page_image_block, viewGroup, false);


	return new ImageBlockViewHolder(view);
}

@Override
public void onBindViewHolder(@NonNull ImageBlockViewHolder imgBlockHolder, int position) {
	// The null check covers the no-item case. Once an item is set, its image source must be
	// non-null because isEmpty is called on it directly, and an empty source leaves the image view
	// untouched.
	if (item != null && !item.getImageSrc().isEmpty()) {
		Picasso.get().load(item.getImageSrc()).into(imgBlockHolder.imgBlock);
	}
}

@Override
public int getItemCount() {
	return item != null ? 1 : 0;
}

class ImageBlockViewHolder extends RecyclerView.ViewHolder {

	ImageView imgBlock;

	ImageBlockViewHolder(@NonNull View itemView) {
		super(itemView);

		imgBlock = itemView.findViewById(R.id.img_block);

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TEST:: ","onClick ImageBlockViewHolder");

			}
		});

	}
}
}
