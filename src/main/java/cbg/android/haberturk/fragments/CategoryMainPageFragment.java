/*
 * Shows one news category as a single-column list of sections, with an adaptive sticky banner ad
 * and its close button laid over it. The first page of sections and its pagination entries arrive
 * through the fragment arguments. Scrolling requests pages 2 to 4 from the category endpoint, and
 * each "mostContent" section in a page sets off a second request that fills a separate mosts list.
 * Pull-to-refresh reloads page 1 and replaces all three lists. The lists are handed to the adapter
 * once, then changed in place and followed by notifyAllSectionsDataSetChanged; the host must be a
 * CustomCategoryActivity, which supplies the category id and colour and receives item clicks and
 * the accumulated pagination list.
 */
package cbg.android.haberturk.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.adapters.Category.CategoryMainPageListAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.MainPagesCategoryModel;
import cbg.android.haberturk.models.MansetMostsModel;
import cbg.android.haberturk.models.MostsModel;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryMainPageFragment extends BaseFragment implements MainPageAdapterClick {

    // Varıables
    private RecyclerView rvCategoryMainPage;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CategoryMainPageListAdapter mainPageAdapter;
    private EndlessRecyclerViewScrollListener endlessScrollListener;
    /**
     * Sections the adapter renders: filled by setArguments, appended to by each pagination page,
     * and cleared and refilled by a refresh.
     */
    private ArrayList<MainPagesCategoryModel> categoryModels = new ArrayList<>();
    /**
     * Stays empty until onCreateView copies the host activity's category; it is the keyword for
     * every request made here.
     */
    private String categoryID = "";
    /**
     * Hidden at start, and made visible only by onScrolled once isStickyLoaded is true; the close
     * button and onPause hide it again.
     */
    public AdManagerAdView stickyMastheadSub;
    private Button adCloseButton;
    /**
     * Set by the ad listener when the banner loads or opens, and cleared by the close button, so a
     * closed banner stays hidden on later scrolls.
     */
    public boolean isStickyLoaded = false;
    /**
     * Page number of the next pagination request; 1 matches the page delivered through the
     * arguments or a refresh.
     */
    private int currentPage = 1;

    // Models
    private List<MostsModel> mostsModelList = new ArrayList<>();
    /**
     * Grows with every page that carries pagination entries, and the whole list is passed to the
     * activity both for detail navigation and after each page.
     */
    private ArrayList<PaginationModel> newsDetailPagination = new ArrayList<>();

    /**
     * The parcelable under "categoryModel" seeds the section list, which is cleared first so a
     * repeat call does not double it; pagination entries are added only when the model has them.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        categoryModels.clear();
        CategoryMainPageModel categoryModel = args.getParcelable("categoryModel");
        if (categoryModel != null) {
            categoryModels.addAll(categoryModel.getCategoryModelList());
            if (categoryModel.getNewsDetailPagination() != null)
                newsDetailPagination.addAll(categoryModel.getNewsDetailPagination());
        }
    }

    public CategoryMainPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category_mainpage, container, false);
        // The cast requires the host to be a CustomCategoryActivity; without an activity
        // categoryID stays "", which matches no case below.
        if (getActivity() != null) {
            categoryID = ((CustomCategoryActivity) getActivity()).category;
        }
        init(view);
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(
                1);
        // Starts with the default content URL; only the four ids below swap it, e.g. categoryID
        // "170" picks content_url_sport, while null or any other id keeps main_content.
        String contentUrl = getString(R.string.main_content);
        if (categoryID != null) {
            switch (categoryID) {
                case "150":
                    contentUrl = getString(R.string.content_url_magazine);
                    break;
                case "170":
                    contentUrl = getString(R.string.content_url_sport);
                    break;
                case "130":
                    contentUrl = getString(R.string.content_url_economy);
                    break;
                case "220":
                    contentUrl = getString(R.string.content_url_health);
                    break;
            }
        }
        layoutManager.setHeaderBottomOverlapMargin(getResources().getDimensionPixelSize(R.dimen.margin_big));
        // The adapter takes the activity's background colour, the chosen URL, both list instances
        // and this fragment as its click handler.
        mainPageAdapter = new CategoryMainPageListAdapter(((CustomCategoryActivity) getActivity()).backgroundColor,
                contentUrl,
                getContext(),
                categoryModels,
                mostsModelList,
                this);
        rvCategoryMainPage.setLayoutManager(layoutManager);
        rvCategoryMainPage.setHasFixedSize(false);
        rvCategoryMainPage.addItemDecoration(new CustomItemDecoration(0, 20, 0, 20));
        rvCategoryMainPage.setAdapter(mainPageAdapter);
        endlessScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            // The listener's page argument is ignored; the fragment's own counter is used instead,
            // and only onRefresh resets it to 1.
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Maksimum için 3 tane Most section yüklenir
                currentPage += 1;
                // Every call moves the page counter forward; pages 2 to 4 are requested, later
                // ones are not.
                if (currentPage <= 4)
                    getCategoryPaginationData();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-to-refresh is enabled only while the header at position 0 is the first
                // visible one, so pulling down mid-list does not reload; the cast assumes the
                // StickyHeaderGridLayoutManager set above.
                if (((StickyHeaderGridLayoutManager) recyclerView.getLayoutManager()).getFirstVisibleHeaderPosition(true) == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll, so the banner follows the list: shown once the ad is
                // loaded and the list is more than 1 pixel from the top, and hidden again whenever
                // it returns to the top.
                if (isStickyLoaded && recyclerView.computeVerticalScrollOffset() > 1) {
                    adCloseButton.setVisibility(View.VISIBLE);
                    stickyMastheadSub.setVisibility(View.VISIBLE);
                } else {
                    adCloseButton.setVisibility(View.GONE);
                    stickyMastheadSub.setVisibility(View.GONE);
                }
            }
        };
        rvCategoryMainPage.addOnScrollListener(endlessScrollListener);
        // Yenileme işlemleri (en başa dön)
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counter and the listener's state are both reset before page 1 is requested,
                // so the next load-more starts again at page 2.
                currentPage = 1;
                endlessScrollListener.resetValues();
                getCategoryNewData(categoryID, true);

            }
        });

        return view;
    }

    private void init(View view) {
        rvCategoryMainPage = view.findViewById(R.id.rv_category_mainpage);
        swipeRefreshLayout = view.findViewById(R.id.refresh_CategoryMainPage);
        adCloseButton = view.findViewById(R.id.isAdClose_sub);
        // Closing hides both views and clears isStickyLoaded; without the flag reset the next
        // onScrolled would show the banner again.
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickyMastheadSub.setVisibility(View.GONE);
                adCloseButton.setVisibility(View.GONE);
                isStickyLoaded = false;
            }
        });


        stickyMastheadSub = view.findViewById(R.id.sticky_masthead_sub);
        // Both start hidden; onScrolled decides when they appear.
        adCloseButton.setVisibility(View.GONE);
        stickyMastheadSub.setVisibility(View.GONE);
        // The listener is attached before loadAd so load results are not missed.
        setMastheadAdListener();
        AdManagerAdRequest stickyMastheadRequest = new AdManagerAdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // The view may fill either the adaptive anchored size or the fixed large banner size.
        stickyMastheadSub.setAdSizes(adSize, AdSize.LARGE_BANNER);

        stickyMastheadSub.loadAd(stickyMastheadRequest);
    }

    /**
     * Converts the screen width from pixels to dp, truncating, e.g. 1080 px at density 2.625 gives
     * 411; needs an attached activity.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getContext(), adWidth);
    }

    /**
     * Requests the page in currentPage and appends its sections in order; loading is hidden in
     * finally on success or parse failure, and a failure shows a toast only when checkVisible
     * allows.
     */
    private void getCategoryPaginationData() {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORYNEW).keyword(categoryID)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        CategoryMainPageModel categoryMainPageModel;
                        try {
                            Gson gson = new Gson();
                            categoryMainPageModel = gson.fromJson(jsonObject.toString(), CategoryMainPageModel.class);
                            if (categoryMainPageModel.getNewsDetailPagination() != null) {
                                newsDetailPagination.addAll(categoryMainPageModel.getNewsDetailPagination());
                                ((CustomCategoryActivity) getActivity()).fillCategoryPaginationList(newsDetailPagination);
                            }
                            for (MainPagesCategoryModel categoryModel : categoryMainPageModel.getCategoryModelList()) {
                                categoryModels.add(categoryModel);
                                // Each "mostContent" section starts its own mosts request for the
                                // same page, so a page with two such sections sends two requests.
                                if (categoryModel.getType().equals("mostContent")) {
                                    getMostsSection(currentPage);
                                }
                            }
                            // A single refresh after the whole page is appended.
                            mainPageAdapter.notifyAllSectionsDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            checkVisible();
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        checkVisible();
                        hideLoading();
                    }
                }).build();

    }

    /**
     * The parameter shadows the currentPage field; the response is parsed as a MansetMostsModel
     * and its items are appended to the mosts list the adapter reads.
     */
    private void getMostsSection(int currentPage) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORYNEW).keyword(categoryID).page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MansetMostsModel mansetMostsModel;
                        try {
                            Gson gson = new Gson();
                            mansetMostsModel = gson.fromJson(jsonObject.toString(), MansetMostsModel.class);
                            mostsModelList.addAll(mansetMostsModel.getCategoryModelList());
                            mainPageAdapter.notifyAllSectionsDataSetChanged();

                        } catch (Exception e) {
                            checkVisible();
                            e.printStackTrace();
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading();
                        checkVisible();

                    }
                }).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainPageAdapter != null) {
            // Rebinds the adapter and resumes each ad view it holds after the fragment returns.
            mainPageAdapter.notifyDataSetChanged();
            for (final AdManagerAdView adView : mainPageAdapter.getAdViewList()) {
                adView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the banner without clearing isStickyLoaded, so scrolling after resume can show it
        // again.
        adCloseButton.setVisibility(View.GONE);
        stickyMastheadSub.setVisibility(View.GONE);
        if (mainPageAdapter != null) {
            for (final AdManagerAdView adView : mainPageAdapter.getAdViewList()) {
                adView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainPageAdapter != null) {
            for (final AdManagerAdView adView : mainPageAdapter.getAdViewList()) {
                // Each ad view held by the adapter is destroyed with the fragment.
                adView.destroy();
            }
        }
    }

    @Override
    public void onItemClick(NewsItemsModel newsItemsModel) {
        // Takes the third "/"-separated piece, counting the empty piece before a leading slash,
        // e.g. "/x/news/1" gives "news"; a URL with fewer than three pieces throws.
        String newsType = newsItemsModel.getUrl().split("/")[2];
        // Only the three article types pass the pagination list to the activity; "video" and every
        // other type use the single-argument call.
        switch (newsType) {
            case "photonews":
            case "gallery":
            case "news":
                ((CustomCategoryActivity) getActivity()).onItemClick(newsDetailPagination, newsItemsModel);
                break;
            case "video":
                ((CustomCategoryActivity) getActivity()).onItemClick(newsItemsModel);
                break;
            default:
                ((CustomCategoryActivity) getActivity()).onItemClick(newsItemsModel);
                break;
        }
    }

    /**
     * Always requests page 1; a refresh skips the loading dialog because the swipe spinner is
     * already showing, and sets the adapter's static isSliderRefresh flag.
     */
    private void getCategoryNewData(final String categoryId, boolean isRefresh) {
        if (!isRefresh)
            showLoading(R.string.please_wait);
        else
            CategoryMainPageListAdapter.isSliderRefresh = true;
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORYNEW).keyword(categoryId)
                .page(1)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        CategoryMainPageModel categoryMainPageModel;
                        try {
                            Gson gson = new Gson();
                            categoryMainPageModel = gson.fromJson(jsonObject.toString(), CategoryMainPageModel.class);
                            // All three lists are cleared only after parsing succeeds, so a bad
                            // response leaves the current content on screen.
                            categoryModels.clear();
                            mostsModelList.clear();
                            newsDetailPagination.clear();
                            // Only page-1 sections and pagination are refilled; the mosts list
                            // stays empty until a later page brings a "mostContent" section.
                            categoryModels.addAll(categoryMainPageModel.getCategoryModelList());
                            if (categoryMainPageModel.getNewsDetailPagination() != null)
                                newsDetailPagination.addAll(categoryMainPageModel.getNewsDetailPagination());
                            mainPageAdapter.notifyAllSectionsDataSetChanged();

                        } catch (Exception e) {
                            checkVisible();
                            e.printStackTrace();
                        } finally {
                            hideLoading();
                            // Stops the swipe spinner whether or not parsing succeeded.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onError(String error) {
                        checkVisible();
                        // Stops the spinner on a failed request; the loading dialog from a
                        // non-refresh call is not hidden here.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }).build();
    }

    private void setMastheadAdListener() {
        // Load failure hides both views; load and open only set the flag and leave showing to
        // onScrolled.
        stickyMastheadSub.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adCloseButton.setVisibility(View.GONE);
                stickyMastheadSub.setVisibility(View.GONE);
                Log.d("TEST: ", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                isStickyLoaded = true;
                Log.d("TEST: ", "onAdLoaded");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isStickyLoaded = true;
                Log.d("TEST: ", "onAdLoaded");
            }
        });
    }

    private void checkVisible(){
        // Shows the failure toast only when the fragment is attached and its user-visible hint is
        // set, so pages out of view stay silent.
        if (getUserVisibleHint() && isAdded())
            showToast(R.string.failed);
    }
}
