/*
 * Builds the three tabs of the search screen. Each position 0, 1 and 2 gets a SearchFragment
 * created from a SearchEnum text: descending, ascending or related. getPageTitle labels the same
 * positions YENİ, ESKİ and İLGİLİ.
 */
package cbg.android.haberturk.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cbg.android.haberturk.enums.SearchEnum;
import cbg.android.haberturk.fragments.SearchFragment;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private String searchKey;

    public SearchPagerAdapter(FragmentManager fm, String searchKey) {
        super(fm);
        this.searchKey = searchKey;
    }

    @Override
    public Fragment getItem(int position) {
        SearchFragment fragment = new SearchFragment();

        // Cases here must match getCount (3) and getPageTitle. Any position outside 0–2 falls
        // through and returns null.
        switch (position){
            case 0:
                return fragment.newInstance(SearchEnum.DESCENDING.getText());
            case 1:
                return fragment.newInstance(SearchEnum.ASCENDING.getText());
            case 2:
                return fragment.newInstance(SearchEnum.RELATED.getText());
        }
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "YENİ";
            case 1:
                return "ESKİ";
            case 2:
                return "İLGİLİ";
        }

        // A position without a tab gets an empty title rather than null.
        return "";
    }
}
