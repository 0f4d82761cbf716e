/*
 * Shows a photo gallery in a swipeable pager, with empty (null) slots placed between the photos
 * for ads, and a header of the form "position/total". The gallery model and the start photo arrive
 * through setArguments. init then builds the list with ad slots, maps the start photo to its pager
 * position and attaches the adapter. Next, previous and page changes all keep selectedIndex and
 * the header in sync. The ad views held by the adapter are resumed, paused and destroyed along
 * with the fragment's lifecycle.
 */
package cbg.android.haberturk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.Gallery.GalleryPagerAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.HackyViewPager;
import cbg.android.haberturk.models.gallery.GalleryDetailItemModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.utils.Util;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView txtHeader;
    private HackyViewPager pager;
    private GalleryDetailModel galleryDetailModel;
    private GalleryPagerAdapter galleryPagerAdapter;
    private List<GalleryDetailItemModel> pagerContents = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Total page count shown in the header, photos plus ad slots; set in init.
     */
    private int itemSize = 0;

    /**
     * Starts at 1 to count the slot inserted at index 1; each later slot adds one.
     */
    private int numberOfAddedAds = 1;


    public PhotoDetailFragment() {
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        galleryDetailModel = bundle.getParcelable("galleryDetailModel");
        selectedIndex = bundle.getInt("selectedIndex");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_photo_detail, container, false);

        super.hideToolbar(false);
        init(view);
        return view;
    }


    private void init(View v) {
        txtHeader = v.findViewById(R.id.txt_photo_detail_header);
        TextView txtCategory = v.findViewById(R.id.txt_photo_detail_category);
        ImageView imgBack = v.findViewById(R.id.img_back);
        ImageView imgItemGrid = v.findViewById(R.id.photo_detail_itemgrid);
        ImageView imgPrevious = v.findViewById(R.id.photo_detail_previous);
        ImageView imgNext = v.findViewById(R.id.photo_detail_next);
        ImageView imgShare = v.findViewById(R.id.photo_detail_share);
        pager = v.findViewById(R.id.photonews_detail_pager);

        imgItemGrid.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        // Must run before the index remap and the adapter, which both rely on pagerContents
        // already holding the ad slots.
        insertAdsPositions();
        // selectedIndex counts photos (a thumbnail); the pager also counts the ad slots.
        if (selectedIndex > 0)
            selectedIndex = pagerContents.indexOf(galleryDetailModel.getItems().get(selectedIndex));

        if (galleryDetailModel != null) {
            txtCategory.setText(galleryDetailModel.getGaleriBaslik());
            itemSize = galleryDetailModel.getItems().size();
            // Example: 6 photos give slots at indexes 1 and 5, so numberOfAddedAds is 2 and the
            // header shows "/8".
            itemSize = itemSize + numberOfAddedAds;
            galleryPagerAdapter = new GalleryPagerAdapter(getActivity(), galleryDetailModel.getUrl(), pagerContents);
            pager.setAdapter(galleryPagerAdapter);

        }
        pager.setCurrentItem(selectedIndex);
        updateHeaderText();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Ad pages are counted too, so the header follows the pager index, not the photo
                // number.
                selectedIndex = position;
                if (galleryDetailModel != null)
                    sendGemiusEvent();
                updateHeaderText();
            }
        });
    }

    private void updateHeaderText() {
        // Passes the gallery title with "Galeri" appended to Util.setScreen on every header
        // update.
        txtHeader.setText((selectedIndex + 1) + "/" + itemSize);
        Util.setScreen(galleryDetailModel.getGaleriBaslik() + "Galeri");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.photo_detail_previous:
                // Previous stops at the first page; next is bounded by itemSize.
                if (selectedIndex - 1 >= 0) {
                    pager.setCurrentItem(selectedIndex - 1);
                }
                break;
            case R.id.photo_detail_next:
                if (selectedIndex + 1 <= itemSize) {
                    pager.setCurrentItem(selectedIndex + 1);
                }
                break;
            case R.id.photo_detail_itemgrid:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // Removes this fragment, uncovering whatever lies beneath it;
                // commitAllowingStateLoss lets this happen even after state has been saved.
                fragmentManager.beginTransaction().remove(PhotoDetailFragment.this).commitAllowingStateLoss();
                break;
            case R.id.photo_detail_share:
                Util.share(getContext(), galleryDetailModel.getShortUrl());
                break;
            default:
                break;
        }
    }

    /**
     * The size is read again on each loop pass, so inserted slots shift the later photos and the
     * rule keeps applying to the end. Slots go at every index i with i % 4 == 1 (1, 5, 9, …), that
     * is, one ad before each further run of three photos.
     */
    private void insertAdsPositions() {
        pagerContents.addAll(galleryDetailModel.getItems());
        for (int i = 0; i < pagerContents.size(); i++) {
            //modulo of 4 and at start
            if (i == 1) {
                pagerContents.add(i, null);
            } else if (i % 4 == 1) {
                pagerContents.add(i, null);
                numberOfAddedAds++;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (galleryPagerAdapter!=null) {
            // The adapter is refreshed and its ad views resumed on each return to the screen;
            // onPause and onDestroy pause and destroy the same list.
            galleryPagerAdapter.notifyDataSetChanged();
            for (AdManagerAdView adManagerAdView : galleryPagerAdapter.getAdViewList()) {
                adManagerAdView.resume();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (galleryPagerAdapter!=null) {
            for (AdManagerAdView adManagerAdView : galleryPagerAdapter.getAdViewList()) {
                adManagerAdView.pause();
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (galleryPagerAdapter!=null) {
            for (AdManagerAdView adManagerAdView : galleryPagerAdapter.getAdViewList()) {
                adManagerAdView.destroy();
            }
        }

    }
}
