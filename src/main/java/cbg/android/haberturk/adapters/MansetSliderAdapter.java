/*
 * Feeds a ViewPager a headline slider that looks endless. The page count is the item count times
 * NUMBER_OF_LOOPS, and each page position maps back to an item by modulo. addAll must run before
 * the pager asks for a count, because the list is null until then. getCenterPosition gives a start
 * page far from both ends so the user can swipe either way. Returning POSITION_NONE makes the
 * pager recreate every page when the data changes.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MansetSliderAdapter extends PagerAdapter {

private Context context;
private List<NewsItemsModel> newsPagerList;

private static final int NUMBER_OF_LOOPS = 10000;

public MansetSliderAdapter(Context context) {
	this.context = context;
}

@Override
public Object instantiateItem(ViewGroup container, final int position) {
	View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mainpage_slider_item, container, false);
	NewsItemsModel newsItemModel = getValueAt(position);

	ImageView imgNews = view.findViewById(R.id.img_news_main);
	TextView imageCuffTitle = view.findViewById(R.id.txt_main_slider_title);

	// Only a non-empty getMansetResim6 path is loaded; the placeholder shows while it loads.
	if (newsItemModel.getMansetResim6() != null
			&& !newsItemModel.getMansetResim6().equals(""))
		Picasso.get().load(newsItemModel.getMansetResim6())
				.placeholder(R.drawable.bg_placeholder).into(imgNews);

	// GONE removes the title's space entirely when the model says no title is shown.
	if (newsItemModel.isCuffVisible()) {
		imageCuffTitle.setText(newsItemModel.getHaberBaslik());
		imageCuffTitle.setVisibility(View.VISIBLE);
	} else imageCuffTitle.setVisibility(View.GONE);

	container.addView(view);

	return view;
}

@Override
public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
	container.removeView((View) object);
}

@Override
public int getCount() {
	// With 5 items this is 50000 pages; an empty list gives 0 pages.
	return newsPagerList.size() * NUMBER_OF_LOOPS;
}

@Override
public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
	return view == object;
}

@Override
public int getItemPosition(@NonNull Object object) {
	return POSITION_NONE;
}

/**
 * The modulo maps a looped page to its item before numbering; with 5 items, page 25002 gets the
 * title "|\n3".
 */
@Override
public String getPageTitle(int position) {
	// page position starts from 0 in PagerAdapter, but here starts with 1,
	// so add 1 to the position
	return "|" + "\n" + String.valueOf((position % newsPagerList.size()) + 1);
}

public int getCenterPosition(int position) {
	// NUMBER_OF_LOOPS * size is even and half of it is a multiple of size, so the result maps to
	// the requested item. With 5 items, getCenterPosition(0) is 25000 and 25000 % 5 is 0.
	return NUMBER_OF_LOOPS * newsPagerList.size() / 2 + position;
}

public void addAll(List<NewsItemsModel> photoArticleModelList) {
	// Copies into a new list, so later changes to the caller's list do not reach the pager. No
	// refresh is triggered here.
	newsPagerList = new ArrayList<>(photoArticleModelList);
}

private NewsItemsModel getValueAt(int position) {
	if (newsPagerList.size() == 0) {
		// Workaround to handle data not ready at the time instantiateItem() is called
		return new NewsItemsModel();
	} else {
		return newsPagerList.get(position % newsPagerList.size());
	}
}
}
