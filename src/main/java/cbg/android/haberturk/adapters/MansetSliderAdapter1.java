/*
 * Feeds a ViewPager a looping headline slider whose pages show either a 1:1 image with an optional
 * title or, when the model enables it, a WebView that loads the model's URL. The page count is the
 * item count times NUMBER_OF_LOOPS, and positions map back to items by modulo. addAll must run
 * before the pager asks for a count, since the list starts null. getCenterPosition picks a far-off
 * start page that still maps to the requested item. POSITION_NONE makes every page rebuild on a
 * data change.
 */
package cbg.android.haberturk.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.NewsItemsModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Manşet görsellerini 1/1 oranında ya da özel alan (WebView) olarak gösteren adaptör
 */

@SuppressLint("SetJavaScriptEnabled")
public class MansetSliderAdapter1 extends PagerAdapter {

private Context context;
private List<NewsItemsModel> newsPagerList;

private static final int NUMBER_OF_LOOPS = 10000;

public MansetSliderAdapter1(Context context) {
	this.context = context;
}

@Override
public Object instantiateItem(ViewGroup container, final int position) {
	View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mainpage_slider_item_1, container, false);
	NewsItemsModel newsItemModel = getValueAt(position);


	WebView customAreaWebView = view.findViewById(R.id.custom_area);
	ImageView imgNews = view.findViewById(R.id.img_news_main_1);

	// Each page shows exactly one of the two views. This branch hides the image and reveals the
	// WebView; the other branch hides the WebView. In the WebView branch, the title view keeps the
	// visibility the layout gives it.
	if (newsItemModel.isWebViewEnabled()) {
		// WebView (özel alan) editör tarafından istenmişse eğer.
		imgNews.setVisibility(View.GONE);
		// WebView (özel alan) gösteriliyor
		customWebview(customAreaWebView, newsItemModel.getWebViewUrl());
	} else {
		// WebView (özel alan) editör tarafından istenmemişse eğer.
		customAreaWebView.setVisibility(View.GONE);

		// Conrlarıyla birlikte haber görseli normal yönteme göre gösteriliyor
		TextView imageCuffTitle = view.findViewById(R.id.txt_main_slider_title);

		// Uses the 1x1 photo and its matching placeholder only when the path is non-empty.
		if (newsItemModel.getPhoto1x1() != null
				&& !newsItemModel.getPhoto1x1().equals(""))
			Picasso.get().load(newsItemModel.getPhoto1x1())
					.placeholder(R.drawable.bg_placeholder_1x1).into(imgNews);

		// Holders are not reused in a PagerAdapter, but both visibility branches are still set so
		// the outcome does not depend on the layout default.
		if (newsItemModel.isCuffVisible()) {
			imageCuffTitle.setText(newsItemModel.getHaberBaslik());
			imageCuffTitle.setVisibility(View.VISIBLE);
		} else imageCuffTitle.setVisibility(View.GONE);
	}

	container.addView(view);

	return view;
}

/**
 * Enables JavaScript and DOM storage before loading, then sets a WebChromeClient and a plain
 * WebViewClient. With a WebViewClient set and shouldOverrideUrlLoading not overridden, links
 * opened by the page load inside this WebView instead of being handed to another app. The view is
 * made visible last.
 */
public void customWebview(WebView customAreaWebView, String webViewUrl) {
	customAreaWebView.getSettings().setJavaScriptEnabled(true);
	customAreaWebView.getSettings().setDomStorageEnabled(true);
	customAreaWebView.loadUrl(webViewUrl);
	customAreaWebView.setWebChromeClient(new WebChromeClient());
	customAreaWebView.setWebViewClient(new WebViewClient() {});
	customAreaWebView.setVisibility(View.VISIBLE);
}

@Override
public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
	container.removeView((View) object);
}

@Override
public int getCount() {
	// With 4 items this is 40000 pages; an empty list gives 0 pages.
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

@Override
public String getPageTitle(int position) {
	// page position starts from 0 in PagerAdapter, but here starts with 1,
	// so add 1 to the position
	return "|" + "\n" + String.valueOf((position % newsPagerList.size()) + 1);
}

public int getCenterPosition(int position) {
	// With 4 items, getCenterPosition(2) is 20000 + 2 = 20002, and 20002 % 4 is 2, so the pager
	// starts on item 2.
	return NUMBER_OF_LOOPS * newsPagerList.size() / 2 + position;
}

public void addAll(List<NewsItemsModel> photoArticleModelList) {
	// Copies the caller's list; nothing here notifies the pager, so the call must come before the
	// adapter is attached.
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
