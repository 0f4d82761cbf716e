/*
 * Pages a ViewPager through a list of horoscope entries, inflating a fresh page for each position
 * that shows the sign name, the date and, when a path is present, an image loaded by Picasso.
 * instantiateItem adds each page to the container and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes the same view again. The
 * list is held by reference, so the page count follows its current size. A tap on a page's panel
 * is reported to the listener given at construction.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.Category.CategoryMainPageListAdapter;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HoroscopePagerAdapter extends PagerAdapter {

private Context context;
private List<NewsItemsModel> horoscopeModels;
private CategoryMainPageListAdapter.astrologyClick clickListener;

public HoroscopePagerAdapter(Context context, List<NewsItemsModel> horoscopeModels,
						     CategoryMainPageListAdapter.astrologyClick clickListener) {
	this.context = context;
	this.horoscopeModels = horoscopeModels;
	this.clickListener = clickListener;
}

@Override
public Object instantiateItem(final ViewGroup container, int position) {
	LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View itemView = inflater.inflate(R.layout.horoscope_pager_item, container, false);
	NewsItemsModel itemsModel = horoscopeModels.get(position);
	TextView txtHoroscopeName = itemView.findViewById(R.id.txt_horoscopeName);
	TextView txtDate = itemView.findViewById(R.id.txt_horoscopeDate);
	ImageView imageView = itemView.findViewById(R.id.img_horoscope);
	LinearLayout pnlHoroscopeItem = itemView.findViewById(R.id.pnl_horoscope_item);

	txtHoroscopeName.setText(itemsModel.getHoroscope());
	txtDate.setText(itemsModel.getDate());

	// Only a non-null, non-empty path goes to Picasso; otherwise the image view keeps what the
	// layout defines.
	if (itemsModel.getImage() != null && !itemsModel.getImage().equals(""))
		Picasso.get()
				.load(itemsModel.getImage())
				.into(imageView);

	pnlHoroscopeItem.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes 0 whatever page was tapped, so the argument does not identify the page.
			clickListener.clickListener(0);
		}
	});

	container.addView(itemView);

	return itemView;
}

@Override
public int getCount() {
	return horoscopeModels.size();
}

@Override
public void destroyItem(ViewGroup container, int position, Object object) {
	container.removeView((View) object);
	container.invalidate();
}

@Override
public boolean isViewFromObject(View view, Object o) {
	return view == o;
}
}
