/*
 * Feeds a view pager with one AstrologyDetailItemFragment per tab title. Each fragment gets the
 * same horoscope and detail models plus its own position. The tab count and the titles both come
 * from tabSections, so the list's order decides which position each page receives.
 */
package cbg.android.haberturk.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cbg.android.haberturk.fragments.AstrologyDetailItemFragment;
import cbg.android.haberturk.models.AstrologyDetailModel;
import cbg.android.haberturk.models.HoroscopesModel;

import java.util.ArrayList;

public class AstrologyPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> tabSections = new ArrayList<>();
    private HoroscopesModel horoscopesModel;
    private AstrologyDetailModel detailModel;

    public AstrologyPagerAdapter(FragmentManager fm, ArrayList<String> tabSections, HoroscopesModel horoscopesModel, AstrologyDetailModel detailModel) {
        super(fm);
        // Replaces the field's initial empty list with the caller's list.
        this.tabSections = tabSections;
        this.horoscopesModel = horoscopesModel;
        this.detailModel = detailModel;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this when it has no live fragment for the position, so
        // the models are handed over on every new fragment.
        AstrologyDetailItemFragment detailItemFragment = new AstrologyDetailItemFragment();
        detailItemFragment.setModels(horoscopesModel, detailModel, position);
        return detailItemFragment;
    }

    @Override
    public int getCount() {
        return tabSections.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabSections.get(position);
    }
}
