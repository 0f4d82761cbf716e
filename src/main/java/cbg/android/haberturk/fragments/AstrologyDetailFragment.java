/*
 * Shows one horoscope's detail as four swipeable tabs, daily through yearly, under the author's
 * picture. setModels stores the horoscope and detail models and copies them into the arguments,
 * the detail as Gson JSON. onCreateView restores them from the arguments when the fields are
 * empty. init then loads the picture and hands the tab titles and both models to an
 * AstrologyPagerAdapter wired to the TabLayout.
 */
package cbg.android.haberturk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.AstrologyPagerAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.models.AstrologyDetailModel;
import cbg.android.haberturk.models.HoroscopesModel;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AstrologyDetailFragment extends BaseFragment {
    private HoroscopesModel horoscopesModel;
    private AstrologyDetailModel detailModel;
    /**
     * Tab titles in daily, weekly, monthly, yearly order; the adapter receives this same list
     * instance.
     */
    private ArrayList<String> tabSections = new ArrayList<>();

    public AstrologyDetailFragment() {

    }

    /**
     * Must run before onCreateView, because init dereferences detailModel straight away. The models
     * are kept in the arguments too, which a fragment re-created by the system gets back.
     */
    public void setModels(HoroscopesModel horoscopesModel, AstrologyDetailModel detailModel) {
        this.horoscopesModel = horoscopesModel;
        this.detailModel = detailModel;
        Bundle arguments = new Bundle();
        arguments.putParcelable("horoscope", horoscopesModel);
        arguments.putString("detail", new Gson().toJson(detailModel));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_astrology_detail, container, false);
        // A null detailModel means the fields were not set on this instance, as after re-creation
        // through the empty constructor, so both models are rebuilt from the arguments.
        // getArguments() must then be non-null, or this line throws.
        if (detailModel == null) {
            horoscopesModel = getArguments().getParcelable("horoscope");
            detailModel = new Gson().fromJson(getArguments().getString("detail"), AstrologyDetailModel.class);
        }
        init(view);
        return view;
    }

    private void init(View view) {

        setTabSections();

        ImageView ivAuthor = view.findViewById(R.id.img_astrology_detail_author);

        // The author image loads only for a non-empty URL; otherwise the ImageView keeps what its
        // layout shows.
        if (detailModel.getYazar_resim() != null && !detailModel.getYazar_resim().equals("")) {
            Picasso.get().load(detailModel.getYazar_resim()).placeholder(R.drawable.bg_placeholder).into(ivAuthor);
        }

        TabLayout tabLayout = view.findViewById(R.id.astrology_tab);
        ViewPager viewPager = view.findViewById(R.id.astrology_pager);
        // The child fragment manager nests the pager's page fragments under this fragment rather
        // than under the activity.
        AstrologyPagerAdapter pagerAdapter = new AstrologyPagerAdapter(getChildFragmentManager(), tabSections, horoscopesModel, detailModel);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setTabSections() {
        // Clearing first keeps the list at exactly four entries even when init runs again for a
        // new view.
        tabSections.clear();
        tabSections.add(getResources().getString(R.string.daily));
        tabSections.add(getResources().getString(R.string.weekly));
        tabSections.add(getResources().getString(R.string.monthly));
        tabSections.add(getResources().getString(R.string.yearly));
    }
}
