/*
 * Feeds a ViewPager with what looks like an endless carousel of caricature images. getCount
 * reports the list size times NUMBER_OF_LOOPS, and every position maps back to an item by modulo.
 * addAll has to run before the pager asks for a count. getCenterPosition then gives a start page
 * in the middle, so the user can swipe either way for a long time. Each page inflates an image and
 * an optional caption.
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

public class CaricatureSliderAdapter extends PagerAdapter {

    private List<NewsItemsModel> newsPagerList;
    private Context context;
    // The list is repeated this many times so the pager appears endless.
    private static final int NUMBER_OF_LOOPS = 10000;

    public CaricatureSliderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mainpage_caricature_slider_item_1, container, false);
        NewsItemsModel item = getValueAt(position);
        ImageView imgResim = view.findViewById(R.id.img_news_main_1);
        TextView txtCuff = view.findViewById(R.id.txt_main_slider_title);
        if (item.getImage() != null && !item.getImage().equals(""))
            Picasso.get().load(item.getImage()).placeholder(R.drawable.bg_placeholder_1x1).into(imgResim);

        // The caption text is set and shown only when the item's cuff flag is on; otherwise the
        // caption is hidden.
        if(item.isCuffVisible()){
            txtCuff.setText(item.getTitle());
            txtCuff.setVisibility(View.VISIBLE);
        } else {
            txtCuff.setVisibility(View.GONE);
        }
        // The page has to be added to the container here; isViewFromObject matches pages by
        // identity, so the view itself is returned as the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With 5 items the pager reports 5 × 10000 = 50000 pages.
        return newsPagerList.size() * NUMBER_OF_LOOPS;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public String getPageTitle(int position) {
        // Gives "|", a newline, then the 1-based item number; position 12 with 5 items gives 12 %
        // 5 + 1 = 3.
        return String.valueOf("|" + "\n" + ((position % newsPagerList.size()) + 1));
    }


    public int getCenterPosition(int newPosition) {
        // (size × 10000) / 2 equals size × 5000, which is a multiple of size, so the centre maps
        // to item 0 and centre + k maps to item k; with 5 items and k = 2 the result is 25002, and
        // 25002 % 5 = 2.
        return ((newsPagerList.size() * NUMBER_OF_LOOPS) / 2) + newPosition;
    }


    public void addAll(List<NewsItemsModel> valuesToAdd) {
        // Copies the incoming list, so later changes to the caller's list do not reach the pager;
        // no refresh is triggered here.
        newsPagerList = new ArrayList<>(valuesToAdd);
    }

    private NewsItemsModel getValueAt(int position) {
        // An empty list returns a blank model instead of dividing by zero in the modulo below.
        if (newsPagerList.size() == 0) return new NewsItemsModel();

        return newsPagerList.get(position % newsPagerList.size());
    }
}
