/*
 * Shows one news category screen, picked by the "categoryID" extra in the launching intent. Six
 * fixed IDs and "video" build a tabbed pager from the "jsonObject" extra. "banaozel" lists locally
 * saved favourites. Every other ID shows a single list seeded from the same extra, which grows by
 * page as the user scrolls and is replaced on pull-to-refresh. Item taps are routed by a piece of
 * the item URL: articles go through a detail request to the news detail screen, galleries to the
 * gallery screen, videos to the player and anything else to a web view. Ad views owned by the list
 * adapter are paused, resumed and destroyed along with the activity.
 */
package cbg.android.haberturk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.BookmarkedNewsAdapter;
import cbg.android.haberturk.adapters.Category.CategoryPagerAdapter;
import cbg.android.haberturk.adapters.Category.CategorySubPageListAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.interfaces.CategoryAdapterClick;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;
import cbg.android.haberturk.models.categories.CategoryType;
import cbg.android.haberturk.models.categories.OldCategoryMainPageModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomCategoryActivity extends BaseAppCompatActivity implements CategoryAdapterClick, MainPageAdapterClick {

    /**
     * Used only by the plain list and bookmark layouts; the tabbed layouts leave it in its layout
     * default state.
     */
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Holds a color resource id, not a resolved color value, so callers must resolve it through
     * ContextCompat or Resources before painting with it.
     */
    public int backgroundColor;

    private LinearLayout pnlTabCategory;

    private TabLayout tabsCategory;

    private ViewPager pagerContainer;

    private Bundle bundleCategory;

    /**
     * Kept in step with oldCategoryModels: every load appends to both lists or clears both, and
     * the list adapter reads both.
     */
    private ArrayList<PaginationModel> newsDetailPagination = new ArrayList<>();

    /**
     * Filled from the "categoryID" extra in onCreate and read by every request as its keyword, so
     * it must be set before init runs.
     */
    public String category = "";

    /**
     * Index 0 is always a null placeholder added by setCategoryPager, so real subcategories start
     * at index 1 and line up with pager positions.
     */
    private List<CategoryType> categoriesTab = new ArrayList<>();

    /**
     * Rebuilt on each bookmark tap, so it only ever holds the one tapped item.
     */
    private ArrayList<PaginationModel> paginationBookmarkedNews;

    private ArrayList<NewsItemsModel> oldCategoryModels = new ArrayList<>();

    private CategorySubPageListAdapter categorySubPageListAdapter;

    private BookmarkedNewsAdapter bookmarkedNewsAdapter;

    private ArrayList<NewsItemsModel> bookmarkedNews = new ArrayList<>();

    private EndlessRecyclerViewScrollListener endlessScrollListener;

    /**
     * Page number for infinite scroll. It stays 0 for the data that came with the intent, is
     * raised before each load-more request, and goes back to 0 on refresh.
     */
    private int currentPage = 0;

    /**
     * This is filled only through fillCategoryPaginationList and used by the single-argument
     * onItemClick.
     */
    private ArrayList<PaginationModel> categoryMainPagination = new ArrayList<>();

    /**
     * Prefix for screen names sent when a sub-tab is picked. It is left null for "banaozel" and
     * for the plain list layout.
     */
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_category);
        if (getIntent().getExtras() != null) {
            bundleCategory = getIntent().getExtras();
            // getString returns null when the key is missing, and a null category makes the switch
            // in selectCategoryType throw, so callers must always put "categoryID".
            Log.d("TEST::","categoryID: " + bundleCategory.getString("categoryID"));
            category = bundleCategory.getString("categoryID");
            init();

        } else {
            showToast(R.string.failed);
            finish();
        }
    }

    private void init() {
        // The title is cleared so the toolbar shows no default label.
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }

        refreshLayout = findViewById(R.id.custom_category_refresh_list);
        recyclerView = findViewById(R.id.custom_category_recyclerview);
        pnlTabCategory = findViewById(R.id.pnl_tab_category);
        tabsCategory = findViewById(R.id.tabs);
        pagerContainer = findViewById(R.id.pager_category_container);

        // Must run after all views are bound, because every branch writes to these fields.
        selectCategoryType(category);
    }

    /**
     * Chooses one of three layouts: a tabbed pager for the fixed category ids and "video", a
     * bookmark list for "banaozel", and a paged list with pull-to-refresh for any other id.
     */
    private void selectCategoryType(String category) {
        Log.d("TEST::","selectCategoryType " + category);
        switch (category) {
            case "110":
                Util.setScreen("Gündem");
                categoryName = "Gündem";
                backgroundColor = R.color.category_gundem;
                setCategoryPager(R.color.category_gundem);

                break;
            case "130":
                Util.setScreen("Ekonomi");
                categoryName = "Ekonomi";
                backgroundColor = R.color.category_ekonomi;
                setCategoryPager(R.color.category_ekonomi);

                break;
            case "150":
                Util.setScreen("Magazin");
                categoryName = "Magazin";
                backgroundColor = R.color.category_magazin;
                setCategoryPager(R.color.category_magazin);

                break;
            case "170":
                Util.setScreen("Spor");
                categoryName = "Spor";
                backgroundColor = R.color.category_spor;
                setCategoryPager(R.color.category_spor);

                break;
            case "210":
                Util.setScreen("Teknoloji");
                categoryName = "Teknoloji";
                backgroundColor = R.color.category_teknoloji;
                setCategoryPager(R.color.category_teknoloji);

                break;
            case "220":
                Util.setScreen("Sağlık");
                categoryName = "Sağlık";
                backgroundColor = R.color.category_saglik;
                setCategoryPager(R.color.category_saglik);

                break;
            case "banaozel":
                Util.setScreen("Bana Özel");
                // The callback opens news detail only for "news" and "photonews"; any other url
                // value is ignored, so tapping such a bookmark does nothing.
                bookmarkedNewsAdapter = new BookmarkedNewsAdapter(this, bookmarkedNews, new BookmarkToDetail() {
                    @Override
                    public void setDetailModel(PaginationModel model, String url){
                        switch (url){
                            case "news":
                            case "photonews":
                                paginationBookmarkedNews = new ArrayList<>();
                                paginationBookmarkedNews.add(model);

                                Bundle bundle = new Bundle();
                                // The single item sits at index 0, so the detail screen starts on
                                // it and has nothing to page to.
                                bundle.putInt("newsDetail", 0 );
                                bundle.putParcelableArrayList("newsPagination", paginationBookmarkedNews);
                                openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                                break;
                        }

                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(linearLayoutManager);
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(bookmarkedNewsAdapter);
                setBookmarkedNews();

                break;
            case "video":
                Util.setScreen("Video");
                categoryName = "Video";
                backgroundColor = R.color.category_video;

                // This layout uses a drawable selector for the tab background, which replaces the
                // solid color set inside setCategoryPager.
                tabsCategory.setBackground( getResources().getDrawable(R.drawable.tab_color_selector));

                tabsCategory.setSelectedTabIndicatorColor(
                        getResources().getColor(R.color.category_kultursanat)
                );
                // setCategoryPager must run first so that categoriesTab is filled before the size
                // check below.
                setCategoryPager(backgroundColor);

                // Opens a specific video straight away only when the singleton asks for the video
                // category with a non-empty subcategory, and categoriesTab holds at least two real
                // subcategories beyond the null placeholder.
                if(ActivityManager.getInstance() != null
                        && ActivityManager.getInstance().getCategory() != null
                        && ActivityManager.getInstance().getCategory().equals("video")
                        && ActivityManager.getInstance().getDetailCategory() != null
                        && !ActivityManager.getInstance().getDetailCategory().equals("")
                        && categoriesTab != null && categoriesTab.size() > 2){

                    // findIndexOfCategory falls back to 0 when no tab matches, so the pager stays
                    // on its first page while the item lookup still runs.
                    pagerContainer.setCurrentItem(findIndexOfCategory());
                    getCategorySubData(ActivityManager.getInstance().getDetailCategory());
                }

                break;
            default:
                Gson gson = new Gson();
                // Gson returns null for a null string, so a missing "jsonObject" extra gives a
                // null model, which the checks below handle.
                OldCategoryMainPageModel oldCategoryMainPageModel = gson.fromJson(bundleCategory.getString("jsonObject"), OldCategoryMainPageModel.class);


                if(oldCategoryMainPageModel != null && oldCategoryMainPageModel.getCategoryUrl() != null){
                    // The screen name is the last '/' segment of the category URL in upper case;
                    // for example "a/b/c" gives "C", and a URL without a '/' is used whole.
                    Util.setScreen(oldCategoryMainPageModel.getCategoryUrl()
                            .substring(oldCategoryMainPageModel.getCategoryUrl()
                                    .lastIndexOf("/") + 1, oldCategoryMainPageModel.getCategoryUrl().length()).toUpperCase());
                }


                if (oldCategoryMainPageModel != null) {
                    oldCategoryModels.addAll(oldCategoryMainPageModel.getCategoryModelList());
                    newsDetailPagination.addAll(oldCategoryMainPageModel.getNewsDetailPagination());
                }

                refreshLayout.setVisibility(View.VISIBLE);
                String imageURL = getString(R.string.main_content);

                // Only "180" and "200" get their own image base URL; every other id keeps
                // main_content.
                switch (category) {
                    case "180":
                        imageURL = getString(R.string.content_url_world);
                        break;
                    case "200":
                        imageURL = getString(R.string.content_url_life);
                        break;


                }
                categorySubPageListAdapter = new CategorySubPageListAdapter(newsDetailPagination, imageURL, category, this, oldCategoryModels, this);

                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(linearLayoutManager1);
                recyclerView.addItemDecoration(new CustomItemDecoration(0, 0, 0, 20));
                recyclerView.setAdapter(categorySubPageListAdapter);

                // Load-more raises currentPage before requesting, so the first scroll to the end
                // asks for page 1, because page 0 is the data that came with the intent.
                endlessScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager1) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        currentPage++;
                        getCategoryPaginationData();
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        //here for swipeRefreshLayout
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            refreshLayout.setEnabled(true);
                        } else {
                            refreshLayout.setEnabled(false);
                        }
                    }
                };

                recyclerView.addOnScrollListener(endlessScrollListener);

                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        currentPage = 0;
                        // The scroll listener's counters are reset along with currentPage, so
                        // load-more can fire again from the start of the new data.
                        endlessScrollListener.resetValues();
                        // Passing true skips the loading dialog, since the swipe spinner already
                        // shows progress.
                        getCategoryNewData(category, true);
                    }
                });

                break;
        }
    }

    /**
     * Appends the next page to both backing lists and refreshes the adapter. Parse errors, such as
     * a null list in the response, are caught and shown as a failure toast, and the loading dialog
     * is hidden either way.
     */
    private void getCategoryPaginationData() {
        if (!isFinishing()) {
            showLoading(R.string.please_wait);
        }
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(category)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            OldCategoryMainPageModel oldCategoryMainPageModel = gson.fromJson(response.toString(), OldCategoryMainPageModel.class);
                            newsDetailPagination.addAll(oldCategoryMainPageModel.getNewsDetailPagination());


                            for (NewsItemsModel news : oldCategoryMainPageModel.getCategoryModelList()) {
                                oldCategoryModels.add(news);
                            }


                            categorySubPageListAdapter.notifyDataSetChanged();


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(String err) {
                        showToast(R.string.failed);
                        if (!isFinishing()) {
                            hideLoading();
                        }
                    }
                }).build();
    }

    /**
     * Builds the subcategory tabs from the "jsonObject" extra. When that extra parses to null,
     * only the placeholder is added and the tab panel is never made visible.
     */
    private void setCategoryPager(int color) {
        tabsCategory.setBackgroundColor(ContextCompat.getColor(this, color));
        Gson gson = new Gson();
        CategoryMainPageModel generalCategoryModel = gson.fromJson(bundleCategory.getString("jsonObject"), CategoryMainPageModel.class);

        // The null placeholder fills position 0, the category's main page, so the later
        // subcategories line up with their pager positions.
        categoriesTab.add(null);
        Log.d("TEST::","generalCategoryModel before");

        if (generalCategoryModel != null) {
            Log.d("TEST::","generalCategoryModel in if");
            categoriesTab.addAll(generalCategoryModel.getCategoryTypeList());
            if (generalCategoryModel.getNewsDetailPagination() != null) {
                newsDetailPagination.addAll(generalCategoryModel.getNewsDetailPagination());
            }

            pnlTabCategory.setVisibility(View.VISIBLE);

            tabsCategory.setTabMode(TabLayout.MODE_SCROLLABLE);

            //Creating our pager adapter
            tabsCategory.setupWithViewPager(pagerContainer);
            final CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), categoriesTab, generalCategoryModel);
            pagerContainer.setAdapter(adapter);

            pagerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Util.sendGemiusEvent(CustomCategoryActivity.this, "1wOaeG8Uo51Tq8cI.wt.ONVqfSrZp8drR258sL9dKAX.h7");
                    // Position 0 is skipped because its categoriesTab entry is the null
                    // placeholder, and calling getCategoryName on it would throw.
                    if(position != 0){
                        Util.setScreen(categoryName + " - " + categoriesTab.get(position).getCategoryName());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

    }

    /**
     * Finds the item whose haberId matches the singleton's newsId. When nothing matches it returns
     * 0, so the first item is opened.
     */
    private int findIndexOfDetail(List<NewsItemsModel> newsList) {
        for (int i = 0; i < newsList.size(); i++) {
            if (ActivityManager.getInstance().getNewsId().equals(newsList.get(i).getHaberId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The search starts at 1 to step over the null placeholder. A return of 0 means no match and
     * leaves the pager on its first page.
     */
    private int findIndexOfCategory() {
        for (int i = 1; i < categoriesTab.size(); i++) {
            if (ActivityManager.getInstance().getDetailCategory().equals(categoriesTab.get(i).getCategoryId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(categorySubPageListAdapter != null){
            categorySubPageListAdapter.notifyDataSetChanged();
            // The adapter is refreshed on resume so rows reflect any changes made on screens
            // opened from here.
            List<AdManagerAdView> adViewList = categorySubPageListAdapter.getAdViewList();

            for (AdManagerAdView item : adViewList) {
                item.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(categorySubPageListAdapter != null){
            List<AdManagerAdView> adViewList = categorySubPageListAdapter.getAdViewList();

            for (AdManagerAdView item : adViewList) {
                item.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before super.onDestroy so they release their resources while the
        // activity still exists.
        if(categorySubPageListAdapter != null){
            List<AdManagerAdView> adViewList = categorySubPageListAdapter.getAdViewList();

            for (AdManagerAdView item : adViewList) {
                item.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // This runs on every finish, including the early exit from onCreate, so each exit slides
        // out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * The detail request only gates navigation: its response body is never read. On success, index
     * 2 of the URL split on '/' picks the target. Too short a URL throws inside the try and shows
     * the failure toast.
     */
    private void getNewsDetail(final NewsItemsModel model, final ArrayList<PaginationModel> arrayForPagination) {
        if (!isFinishing()) {
            showLoading(R.string.please_wait);
        }
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.NEWS_DETAIL)
                .keyword(model.getHaberId())
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            String[] splitUrl = model.getUrl().split("/");
                            switch (splitUrl[2]) {
                                case "news":
                                    checkPaginationArrayContainNewsID("news", model, arrayForPagination);
                                    break;

                                case "photonews":
                                    checkPaginationArrayContainNewsID("photonews", model, arrayForPagination);
                                    break;

                                case "gallery":
                                    // For galleries, index 3 of the split URL is sent as the
                                    // gallery id.
                                    requestGalleryDetail(RequestSuffix.GALLERYDETAIL, splitUrl[3]);
                                    break;
                            }

                        } catch (Exception ex) {
                            showToast(R.string.failed);
                            ex.printStackTrace();
                        } finally {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(String err) {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        showToast(R.string.failed);
                    }
                }).build();
    }

    /**
     * Fetches and opens a gallery. Only GALLERYDETAIL is handled, so any other suffix makes the
     * request and then does nothing with the result.
     */
    private void requestGalleryDetail(final RequestSuffix suffix, String newsId) {
        if (!isFinishing()) {
            showLoading(R.string.please_wait);
        }
        new BaseJsonObjectRequest.Builder()
                .url(suffix)
                .keyword(newsId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            GalleryDetailModel model;
                            Gson gson = new Gson();
                            switch (suffix) {
                                case GALLERYDETAIL:
                                    model = gson.fromJson(response.toString(), GalleryDetailModel.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("galleryDetail", model);
                                    openActivity(GalleryDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                                    break;

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(String err) {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        showToast(R.string.failed);

                    }
                }).build();
    }

    @Override
    public void onItemClick(ArrayList<PaginationModel> detailModels, NewsItemsModel model) {
        if(model != null && model.getHaberId() != null && model.getUrl() != null){
            // Index 2 of the URL split on '/' decides the target, the same piece that
            // getNewsDetail switches on.
            switch (model.getUrl().split("/")[2]) {
                case "news":
                case "photonews":
                case "gallery":
                    getNewsDetail(model, detailModels);
                    break;
                case "video":
                    String decodedUrl = Util.decodeDeepLink(model.getUrl());
                    Bundle bundlePlayer = new Bundle();
                    // This path sends haberId as the video id, while the single-argument overload
                    // sends getVideoId.
                    bundlePlayer.putString("videoID", model.getHaberId());
                    bundlePlayer.putString("videoSpot", model.getHaberSpot());
                    bundlePlayer.putString("videoTitle", model.getHaberBaslik());
                    bundlePlayer.putString("videoShare", model.getShorturl());
                    Util.OpenPlayer(this, new VideoItem("VIDEO", new Video(decodedUrl,
                            Util.controlVideoType(decodedUrl)), "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/AD_NETWORK_ID/ExampleApp//App_Android//Video//Preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"),

                            bundlePlayer);
                    break;
                default:
                    Bundle bundleWV = new Bundle();
                    bundleWV.putString("url", model.getUrl());
                    // NO_HISTORY keeps the web view out of the back stack, so leaving it returns
                    // here.
                    openActivity(WebviewActivity.class, bundleWV, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                    break;
            }
        }else{
            // When the item has a URL but no haberId, it is treated as a gallery, with index 3 of
            // the split URL as the gallery id.
            if(model != null && model.getUrl() != null && !model.getUrl().equals("")){
                String[] splitUrl = model.getUrl().split("/");
                requestGalleryDetail(RequestSuffix.GALLERYDETAIL, splitUrl[3]);
            }

        }

    }

    @Override
    public void onItemClick(NewsItemsModel model) {
        String[] splitUrl = model.getUrl().split("/");
        switch (splitUrl[2]) {
            case "news":
            case "photonews":
            case "gallery":
                // Pages through categoryMainPagination, which holds whatever list the tab last
                // passed to fillCategoryPaginationList.
                getNewsDetail(model, categoryMainPagination);
                break;
            case "video":

                String decodedUrl = Util.decodeDeepLink(model.getUrl());
                Bundle bundlePlayer = new Bundle();
                bundlePlayer.putString("videoID", model.getVideoId());
                bundlePlayer.putString("videoSpot", model.getHaberSpot());
                bundlePlayer.putString("videoTitle", model.getHaberBaslik());
                bundlePlayer.putString("videoShare", model.getShorturl());
                Util.OpenPlayer(this, new VideoItem("VIDEO", new Video(decodedUrl,
                        Util.controlVideoType(decodedUrl)), "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/AD_NETWORK_ID/ExampleApp//App_Android//Video//Preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"),

                        bundlePlayer);
                break;
            default:
                Bundle bundleWV = new Bundle();
                bundleWV.putString("url", model.getUrl());
                openActivity(WebviewActivity.class, bundleWV, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity with CLEAR_TOP, which removes any screens above it, and
        // then finishes this one through super.
        openActivity(MainActivity.class, null, R.anim.slide_in_right, R.anim.slide_out_right, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        super.onBackPressed();
    }

    /**
     * This replaces categoryMainPagination, which the single-argument onItemClick uses for
     * detail paging, with the tab's whole list so far.
     */
    public void fillCategoryPaginationList(ArrayList<PaginationModel> detailPagination) {
        categoryMainPagination.clear();
        categoryMainPagination.addAll(detailPagination);
    }

    private void setBookmarkedNews() {
        // The favourites are turned into a JSON tree and read back one at a time, which converts
        // whatever type the map stores into NewsItemsModel. The list is appended to, not cleared,
        // so this is meant to be called once.
        JsonArray jsonArray = new Gson().toJsonTree(LocalStorageUtil.favourites.values()).getAsJsonArray();
        Gson gson = new Gson();
        for (int i = 0; i < jsonArray.size(); i++) {
            NewsItemsModel bookmarkNewsModel = gson.fromJson(jsonArray.get(i).toString(), NewsItemsModel.class);
            bookmarkedNews.add(bookmarkNewsModel);
        }
        bookmarkedNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads page 0 of the category and replaces both backing lists. The loading dialog appears
     * only when isListRefresh is false; the swipe spinner is stopped on every outcome.
     */
    private void getCategoryNewData(final String category, boolean isListRefresh) {
        if (!isListRefresh) {
            if (!isFinishing()) {
                showLoading(R.string.please_wait);
            }
        }
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(category)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            OldCategoryMainPageModel oldCategoryMainPageModel = gson.fromJson(response.toString(), OldCategoryMainPageModel.class);
                            // Both lists are cleared together so the adapter never sees one list
                            // refreshed while the other still holds old data.
                            oldCategoryModels.clear();
                            newsDetailPagination.clear();
                            oldCategoryModels.addAll(oldCategoryMainPageModel.getCategoryModelList());
                            newsDetailPagination.addAll(oldCategoryMainPageModel.getNewsDetailPagination());
                            categorySubPageListAdapter.notifyDataSetChanged();


                        } catch (Exception ex) {
                            showToast(R.string.failed);
                            ex.printStackTrace();
                        } finally {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        showToast(R.string.failed);
                        refreshLayout.setRefreshing(false);
                    }
                }).build();
    }


    /**
     * containsLocation gives the item's index in the list, or -1 if it is not there. When the item
     * is found, detail opens at that index with the whole list, so the user can page to its
     * neighbours. When it is not found, a one-entry list is built from the type and haberId and
     * opened at index 0.
     */
    private void checkPaginationArrayContainNewsID(String type, NewsItemsModel model, ArrayList<PaginationModel> arrayForPagination) {
        Bundle bundle = new Bundle();
        if (PaginationModel.containsLocation(arrayForPagination, model.getHaberId()) != -1) {
            bundle.putInt("newsDetail", PaginationModel.containsLocation(arrayForPagination, model.getHaberId()));
            bundle.putParcelableArrayList("newsPagination", arrayForPagination);
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            ArrayList<PaginationModel> tempArrayList = new ArrayList<>();
            PaginationModel pagination = new PaginationModel();
            pagination.setType(type);
            pagination.setId(model.getHaberId());
            tempArrayList.add(pagination);
            bundle.putInt("newsDetail", 0);
            bundle.putParcelableArrayList("newsPagination", tempArrayList);
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

    }

    /**
     * Loads the requested subcategory and opens the item that matches the singleton's newsId, or
     * the first item if none matches. The singleton's values are then reset so the jump does not
     * happen again. Errors are ignored without any message.
     */
    private void getCategorySubData(String categoryId) {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(categoryId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            List<NewsItemsModel> newsItemsModels = new ArrayList<>();
                            Gson gson = new Gson();
                            OldCategoryMainPageModel oldCategoryMainPageModel = gson.fromJson(response.toString(), OldCategoryMainPageModel.class);
                            newsItemsModels.addAll(oldCategoryMainPageModel.getCategoryModelList());
                            if(!newsItemsModels.isEmpty()){
                                onItemClick(newsItemsModels.get(findIndexOfDetail(newsItemsModels)));
                            }

                            ActivityManager.getInstance().resetPushValues();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String err) {

                    }
                }).build();
    }

    public String getCategoryId() {
        return category;
    }

    /**
     * Callback from BookmarkedNewsAdapter that passes the tapped item's pagination entry and its
     * type string.
     */
    public interface BookmarkToDetail {
        void setDetailModel(PaginationModel model, String url);
    }

}
