/*
 * Gives the pager one page per category in the given list, and titles each page with that
 * category's key. Each page is a MostsPlaceHolder fragment built from that category's items. The
 * page count is read from the list each time it is asked for.
 */
package cbg.android.haberturk.adapters.MainPageMosts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cbg.android.haberturk.models.MainPagesCategoryModel;

import java.util.ArrayList;

/**
 * Adapter for {@link cbg.android.haberturk.activities.MainActivity} Most pager
 * gives arraylist by category in order, manages by {@link cbg.android.haberturk.adapters.MainPageMosts.MostsPlaceHolder}
 * <p/>
 */
@SuppressWarnings("deprecation")
public class MostsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<MainPagesCategoryModel> mostsList;

    public MostsPagerAdapter(FragmentManager fm, ArrayList<MainPagesCategoryModel> mostsList) {
        super(fm);
        this.mostsList = mostsList;
    }

    @Override
    public Fragment getItem(int position) {
        // newInstance is called on a throwaway instance. It returns a different fragment that
        // carries the position and the items as arguments.
        return new MostsPlaceHolder().newInstance(position, mostsList.get(position).getItems());
    }

    @Override
    public int getCount() {
        return mostsList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mostsList.get(position).getKey();
    }
}
