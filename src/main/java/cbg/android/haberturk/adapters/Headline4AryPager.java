/*
 * Feeds a ViewPager with headline cards that show title, time and image, each page being the
 * inflated view itself. getPageWidth of 0.4 makes each card 40 percent of the pager width, so
 * about two and a half cards are visible at once. Pages are inflated when the pager asks for them
 * and removed again in destroyItem.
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
import cbg.android.haberturk.utils.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Headline4AryPager extends PagerAdapter {

    private List<NewsItemsModel> headlineData;
    private Context context;

    public Headline4AryPager(Context context, List<NewsItemsModel> headlineData) {
        this.context = context;
        this.headlineData = headlineData;
    }

    @Override
    public int getCount() {
        return headlineData.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 0.4f;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.headline_4ary_item, container, false);

        // The list is read by position with no bounds handling, so it must not shrink while the
        // pager shows it.
        NewsItemsModel newsItemsModel = headlineData.get(position);
        TextView txtTime = view.findViewById(R.id.txt_headlineTime);
        TextView txtTitle = view.findViewById(R.id.txt_headlineTitle);
        ImageView imgHeadline = view.findViewById(R.id.img_headline4ary);

        txtTitle.setText(newsItemsModel.getHaberBaslik());
        txtTime.setText(Util.calculateTimeDifference(newsItemsModel.getDegisiklikZamani()));
        // The image is loaded only for a non-empty path, with no placeholder, so the view shows
        // the layout's default until then.
        if (newsItemsModel.getMansetResim10() != null && !newsItemsModel.getMansetResim10().equals("")) {
            Picasso.get().load(newsItemsModel.getMansetResim10())
                    .into(imgHeadline);
        }
        // The pager expects the page to be added to the container here; the same view is returned
        // as its key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem added for this page.
        container.removeView((View) object);
        container.invalidate();
    }
}
