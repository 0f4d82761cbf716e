/*
 * Shows the home news feed in a single-column sticky-header list, with a sticky masthead ad above
 * it, and routes taps, deep links and push payloads to the matching detail screens. onCreate wires
 * the views and the ad, then init fetches config, page 1 of the feed, the adapter and the first
 * offline page. The field lists are handed by reference to MainPageListAdapter, so each network
 * callback clears or appends to the same list objects and then calls
 * notifyAllSectionsDataSetChanged. Scrolling to the end bumps the static currentPage and fetches
 * later feed and offline pages. Taps are dispatched on the third slash-separated piece of the item
 * URL.
 */
package cbg.android.haberturk.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.MainPageListAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.DefaultsModel;
import cbg.android.haberturk.models.MainPagesCategoryModel;
import cbg.android.haberturk.models.MansetModel;
import cbg.android.haberturk.models.MansetMostsModel;
import cbg.android.haberturk.models.MostsModel;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.OfflineModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;
import cbg.android.haberturk.models.finance.FinanceModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.models.weather.WeatherModel;
import cbg.android.haberturk.obsalio.ObsalioConstants;
import cbg.android.haberturk.obsalio.ObsalioHelper;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseAppCompatActivity implements MainPageAdapterClick {

    /**
     * Category sections of the feed. This list instance is passed to the adapter, so it is cleared
     * and refilled in place and never reassigned.
     */
    private List<MainPagesCategoryModel> newsUncategorized = new ArrayList<>();
    /**
     * Filled only by getMostsSection when a loaded page holds a "mostContent" section. It is
     * emptied on each page-1 load.
     */
    private List<MostsModel> mostsModelList = new ArrayList<>();
    /**
     * Ids of every loaded feed item, in feed order. NewsDetailActivity gets this list plus the
     * tapped item's index, so it can page through the feed from there.
     */
    private ArrayList<PaginationModel> newsDetailPagination = new ArrayList<>();
    /**
     * Weather entries parsed from the JSON array kept by LocalStorageUtil. They are rebuilt on
     * each page-1 load and read by the adapter.
     */
    private List<WeatherModel> weatherModels = new ArrayList<>();
    /**
     * Staging list for the finance response. Its contents are copied into adapterFinanceList once
     * the whole array has parsed.
     */
    private List<FinanceModel> financeList = new ArrayList<>();
    /**
     * The finance list instance the adapter holds. It is replaced only in setFinanceList.
     */
    private List<FinanceModel> adapterFinanceList = new ArrayList<>();


    private MainPageListAdapter mainPageAdapter;
    private StickyHeaderGridLayoutManager gridLayoutManager;
    private RecyclerView newsRecyclerView;
    private FloatingActionButton fabMenu;
    private EndlessRecyclerViewScrollListener endlessScrollListener;

    private AlertDialog alertExit;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Static, so it keeps its value across instances. It is set to 1 in onCreate, refresh and
     * swipe refresh, and raised by onLoadMore. Later pages and mosts requests read it when they
     * are sent.
     */
    private static int currentPage;
    /**
     * Offline article bodies keyed by id, with offlineIdList giving their order. Both are written
     * to LocalStorageUtil just before openOffline runs, so the detail screen can read them without
     * network.
     */
    private Map<String, NewsDetailModel> offlineMap = new HashMap<>();
    private ArrayList<String> offlineIdList = new ArrayList<>();
    private Button adCloseButton;

    private AdManagerAdView stickyMasthead;
    /**
     * Lets onScrolled show the masthead. The ad listener sets it; the close button clears it, so
     * the ad stays hidden until the listener fires again.
     */
    private boolean isStickyLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Util.setScreen("Anasayfa");
        // Resets the static page counter, which could still hold a high page number from an
        // earlier instance.
        currentPage = 1;
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        refreshLayout = findViewById(R.id.refresh_MainPage);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        fabMenu = findViewById(R.id.fab_menu);

        newsRecyclerView = findViewById(R.id.stickyHeaderNews);
        // One span, so every section and item takes the full width.
        gridLayoutManager = new StickyHeaderGridLayoutManager(1);

        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.SendEventsToAll("ui_action", "Menu Sol", "Menu Sol");
                openMenu();
            }
        });
        // The close button hides the ad and clears isStickyLoaded. Without that, the next scroll
        // away from the top would show the ad again.
        adCloseButton = findViewById(R.id.isAdClose);
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickyMasthead.setVisibility(View.GONE);
                adCloseButton.setVisibility(View.GONE);
                isStickyLoaded=false;
            }
        });
        // The completion listener is empty, so nothing here waits for initialization before
        // loading ads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setAppMuted(true);
        stickyMasthead = findViewById(R.id.sticky_masthead);
        // Both views start hidden. Only onScrolled, after a load, makes them visible.
        stickyMasthead.setVisibility(View.GONE);
        adCloseButton.setVisibility(View.GONE);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // The ad view accepts either the adaptive anchored size for the current width or
        // LARGE_BANNER.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        stickyMasthead.setAdSizes(adSize, AdSize.LARGE_BANNER);

        // Start loading the ad in the background.
        stickyMasthead.loadAd(adRequest);

        setMastheadAdListener();


        // getNewsData runs before setMainPageAdapter creates mainPageAdapter, so the success
        // callback needs the adapter to exist by the time it runs.
        init();


    }


    /**
     * Converts the display width from pixels to dp, as the adaptive banner API expects. Example:
     * 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * getConfig runs only when no defaults are cached. A failed fetch leaves them null, and
     * onRestart tries again.
     */
    private void init() {
        if (LocalStorageUtil.appDefaults == null)// Uygulama açılışta şartname bilgileri çekilir
            getConfig();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);// Uygulamanın crash kayıtları açılır
        getNewsData(false); // Manşet ve Listdeki haber içerikleri çekilir
        setMainPageAdapter();
        getOfflineService();

    }

    /**
     * Jumps to the top and reloads. The null check covers calls that come before onCreate has
     * found the list.
     */
    @Override
    public void toHome() {
        if (newsRecyclerView != null) {
            newsRecyclerView.scrollToPosition(0);
            refresh();
        }
    }

    /**
     * Needs endlessScrollListener, which setMainPageAdapter creates. Unlike the swipe-to-refresh
     * handler, this path also reloads offline page 1.
     */
    private void refresh() {
        /*
        Anasayfada haber içeriklerini yeniden çağırır
         */
        currentPage = 1;
        endlessScrollListener.resetValues();
        getNewsData(true);
        getOfflineService();
    }


    /**
     * onAdOpened also sets the flag, so an opened ad counts as loaded for the scroll logic.
     */
    private void setMastheadAdListener() {
        /*
        Sticky ad için load listener oluşturur. Reklam gösteriminde sorun funköse reklamı gizler
        Reklam yüklendiyse boolean değişkeni true yapar
         */
        stickyMasthead.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                stickyMasthead.setVisibility(View.GONE);
                adCloseButton.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                isStickyLoaded = true;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isStickyLoaded = true;
            }
        });
    }

    /**
     * Loads page currentPage of the home feed and replaces the list contents; callers set
     * currentPage to 1 first. The first load shows a blocking dialog, while refreshes rely on the
     * swipe spinner. On refresh, the adapter's static slider flags are raised so its sliders
     * rebuild.
     */
    private void getNewsData(boolean isRefresh) {
        /*
        Anasayfa api isteği atar, Pagination listesi, Mansetler, finans ve Hava durumu bilgilerini yükler
        Yenilemede slider durumlarını sıfırlar
         */
        if (!isRefresh) {
            if (!isFinishing())
                showLoading(R.string.please_wait);
        } else {
            // These are static flags on the adapter class, so they apply to every adapter
            // instance.
            MainPageListAdapter.isSliderRefresh = true;
            MainPageListAdapter.isMainSliderRefresh = true;
            MainPageListAdapter.isMidSliderRefresh = true;
        }
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.HOMEPAGE)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("TEST: onSc", "before try catch");
                        try {
                            Gson gson = new Gson();
                            MansetModel mansetModel = gson.fromJson(response.toString(), MansetModel.class);

                            // Weather comes from stored JSON, not from this response. Invalid
                            // stored text throws here and goes to the failed toast.
                            JSONArray weatherArray = new JSONArray(LocalStorageUtil.getWeatherModel());
                            JSONArray financeArray = new JSONArray(LocalStorageUtil.getFinanceModel());

                            // The lists are cleared before refilling, because this handler
                            // replaces the feed rather than adding to it.
                            newsDetailPagination.clear();
                            newsUncategorized.clear();
                            mostsModelList.clear();
                            weatherModels.clear();
                            for (int i = 0; i < weatherArray.length(); i++) {
                                WeatherModel weatherModel = gson.fromJson(weatherArray.get(i).toString(), WeatherModel.class);
                                weatherModels.add(weatherModel);
                            }
                            // Sends a separate finance request. It refills the adapter's finance list on
                            // its own success, so finance data can arrive before or after the news
                            // set below.
                            setFinanceList();
                            Log.d("TEST::", "Data changed");

                            // Only now does the adapter see the new ids and sections. The finance
                            // request started above may already have finished, or may finish
                            // later.
                            newsDetailPagination.addAll(mansetModel.getPaginationNews());
                            newsUncategorized.addAll(mansetModel.getCategoryModelList());
                            mainPageAdapter.notifyAllSectionsDataSetChanged();

                        } catch (Exception e) {
                            Log.d("TEST: onScs", e.getMessage());
                            showToast(R.string.failed);
                            e.printStackTrace();
                        } finally {
                            // Runs on success and on failure, so the dialog and the swipe spinner
                            // always stop unless the activity is finishing.
                            if (!isFinishing()) {
                                hideLoading();
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.d("TEST: onEr ", error);
                        if (!isFinishing())
                            hideLoading();

                        // The spinner stops even while the activity is finishing. A
                        // "NoConnectionError" stops it without showing the failed toast.
                        refreshLayout.setRefreshing(false);
                        if (!error.equals("NoConnectionError"))
                            showToast(R.string.failed);
                    }
                }).build();
    }


    /**
     * Builds the adapter over the shared lists and attaches one scroll listener. That listener
     * handles paging, masthead visibility, the menu FAB and whether swipe-to-refresh is enabled.
     */
    private void setMainPageAdapter() {
        /*
        İçerik adapterı ve scroll listine set edilir
         */

        newsRecyclerView.setDrawingCacheEnabled(true);
        newsRecyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
        newsRecyclerView.setHasFixedSize(true);

        // The last argument lets the adapter turn swipe-to-refresh on or off through
        // refreshLayout.setEnabled.
        mainPageAdapter = new MainPageListAdapter(newsUncategorized, this, getSupportFragmentManager(), adapterFinanceList, weatherModels, mostsModelList, this, new RefreshLayout() {
            @Override
            public void set(boolean isRefresh) {
                refreshLayout.setEnabled(isRefresh);
            }
        });

        newsRecyclerView.setLayoutManager(gridLayoutManager);

        newsRecyclerView.setAdapter(mainPageAdapter);
        // The listener's resetValues is called on every reload so paging starts over from page 2.
        endlessScrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // The counter rises on every call, but only pages 2 to 4 are fetched. The call
                // that makes it 5, and any after it, request nothing until a reload resets it to
                // 1.
                MainActivity.currentPage++;
                if (MainActivity.currentPage <= 4) {
                    // The offline page and the feed page use the same currentPage value, so
                    // offline ids grow in step with the feed.
                    requestOfflinePagination();
                    getPaginationNews();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // An offset under 2 px counts as being at the top, where the masthead is hidden.
                // Away from the top it shows only once an ad has loaded.
                if (recyclerView.computeVerticalScrollOffset() < 2) {
                    stickyMasthead.setVisibility(View.GONE);
                    adCloseButton.setVisibility(View.GONE);
                } else {
                    if (isStickyLoaded) {
                        stickyMasthead.setVisibility(View.VISIBLE);
                        adCloseButton.setVisibility(View.VISIBLE);
                    }
                }

                // Scrolling up, or a zero dy, hides the menu FAB; scrolling down shows it.
                if (dy <= 0) {
                    fabMenu.hide();
                } else {
                    fabMenu.show();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager is cast without a check. It is always the
                // StickyHeaderGridLayoutManager set above.
                StickyHeaderGridLayoutManager layoutManager = (StickyHeaderGridLayoutManager) recyclerView.getLayoutManager();

                /* Liste en üstteyse ve sürüklenmiyorsa yenileme açılır, değilse kapatılır */
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && layoutManager.getChildAt(0) != null && layoutManager.getChildAt(0).getY() == 0)
                    refreshLayout.setEnabled(true);
                else
                    refreshLayout.setEnabled(false);
            }
        };

        newsRecyclerView.addOnScrollListener(endlessScrollListener);

        // Swipe refresh reloads page 1 and sends an Obsalio event. Unlike refresh(), it does not
        // reload the offline cache.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                ObsalioHelper.getInstance().sendCustomEvent(ObsalioConstants.PullToRefresh.name());
                endlessScrollListener.resetValues();
                getNewsData(true);
            }
        });

    }

    /**
     * Appends page currentPage to the feed instead of clearing it, so earlier pages stay in the
     * list and in the pagination ids.
     */
    private void getPaginationNews() {
        if (!isFinishing())
            showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.HOMEPAGE)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            MansetModel mansetModel = gson.fromJson(response.toString(), MansetModel.class);
                            newsDetailPagination.addAll(mansetModel.getPaginationNews());

                            // Each "mostContent" section starts its own mosts request for the same
                            // page. A page with two such sections fetches the page twice more.
                            for (MainPagesCategoryModel item : mansetModel.getCategoryModelList()) {
                                newsUncategorized.add(item);
                                if (item.getType().equals("mostContent"))
                                    getMostsSection(currentPage);
                            }
                            mainPageAdapter.notifyAllSectionsDataSetChanged();

                        } catch (Exception e) {
                            showToast(R.string.failed);
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing())
                                hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isFinishing())
                            hideLoading();
                        if (!error.equals("NoConnectionError"))
                            showToast(R.string.failed);
                    }
                }).build();
    }

    /**
     * Opens one feed item. It first fetches the item's detail to read its category id, then picks
     * a screen from the URL type.
     */
    private void getNewsDetail(final NewsItemsModel newsItemsModel) {
        if (!isFinishing())
            showLoading(R.string.please_wait);

        String newsId = newsItemsModel.getHaberId();
        if (newsId == null || newsId.isEmpty()) {
            newsId = "" + newsItemsModel.getUrl().split("/")[3];
            newsItemsModel.setHaberId(newsId);
        }

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.NEWS_DETAIL)
                .keyword(newsId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            String[] deepLink = newsItemsModel.getUrl().split("/");

                            Gson gson = new Gson();
                            NewsDetailModel newsDetailModel = gson.fromJson(response.toString(), NewsDetailModel.class);

                            // Items whose detail reports category id "600" open their short URL in
                            // the web view, without history, instead of the native detail screen.
                            if (newsDetailModel.getKategoriId().equals("600")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", newsDetailModel.getShortUrl());
                                openActivity(WebviewActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                            } else {
                                // The same split as in onItemClick. Piece 2 is the content type,
                                // and piece 3 is the id used for galleries.
                                switch (deepLink[2]) {
                                    case "news":
                                        // Without network, a news tap stores the offline cache and
                                        // opens the item from it, but only if its id is among the
                                        // offline ids.
                                        if (Util.isNetworkActive()) {
                                            checkPaginationArrayContainNewsID("news", newsItemsModel);
                                        } else {
                                            LocalStorageUtil.saveHashMap(offlineMap);
                                            LocalStorageUtil.saveStringList(offlineIdList);
                                            openOffline(newsItemsModel);
                                        }
                                        break;
                                    case "photonews":
                                        checkPaginationArrayContainNewsID("photonews", newsItemsModel);
                                        break;
                                    case "gallery":
                                        requestGalleryDetail(RequestSuffix.GALLERYDETAIL, deepLink[3]);
                                        break;
                                    default:
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            showToast(R.string.failed);
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing())
                                hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isFinishing())
                            hideLoading();
                        if (!error.equals("NoConnectionError"))
                            showToast(R.string.failed);

                        // For errors other than "NoConnectionError", non-photo items fall back to
                        // the offline copy, just as a news tap does with no network.
                        if (!error.equals("NoConnectionError")) {
                            if (!newsItemsModel.getUrl().split("/")[2].equals("photonews")) {
                                LocalStorageUtil.saveHashMap(offlineMap);
                                LocalStorageUtil.saveStringList(offlineIdList);
                                openOffline(newsItemsModel);
                            }
                        }

                    }
                }).build();
    }

    /**
     * The parameter hides the static field of the same name, so the request uses the page number
     * that was current when the call was made.
     */
    private void getMostsSection(final int currentPage) {
        if (!isFinishing())
            showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.HOMEPAGE)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // The same homepage response is read as MansetMostsModel, and its
                            // categories are appended as mosts entries.
                            MansetMostsModel mansetModel = gson.fromJson(response.toString(), MansetMostsModel.class);
                            mostsModelList.addAll(mansetModel.getCategoryModelList());

                            mainPageAdapter.notifyAllSectionsDataSetChanged();
                        } catch (Exception e) {
                            showToast(R.string.failed);
                            e.printStackTrace();
                        } finally {
                            if (!isFinishing())
                                hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isFinishing())
                            hideLoading();
                        showToast(R.string.failed);
                    }
                }).build();
    }

    /**
     * Only GALLERYDETAIL is handled in the switch. Any other suffix still sends the request, and
     * then just hides the dialog without opening a screen.
     */
    private void requestGalleryDetail(final RequestSuffix requestSuffix, final String galleryID) {
        if (!isFinishing())
            showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(requestSuffix)
                .keyword(galleryID)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Bundle bundle;
                            Gson gson = new Gson();
                            switch (requestSuffix) {
                                case GALLERYDETAIL:
                                    GalleryDetailModel detailModel = gson.fromJson(response.toString(), GalleryDetailModel.class);
                                    bundle = new Bundle();
                                    bundle.putParcelable("galleryDetail", detailModel);
                                    openActivity(GalleryDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing())
                                hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isFinishing())
                            hideLoading();
                        showToast(R.string.failed);
                    }
                }).build();
    }

    @Override
    protected void onRestart() {
        // Config is fetched again on return if an earlier fetch left the defaults empty.
        if (LocalStorageUtil.appDefaults == null)
            getConfig();

        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Util.setScreen("Anasayfa");

        if (mainPageAdapter != null) {
            // The rebind lets items pick up state changed while another screen was on top. The
            // adapter's ad views are resumed to match onPause.
            mainPageAdapter.notifyDataSetChanged();
            for (AdManagerAdView adView : mainPageAdapter.getAdViewList()) {
                adView.resume();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The masthead is hidden but isStickyLoaded is kept, so the first scroll away from the top
        // after resuming shows it again.
        stickyMasthead.setVisibility(View.GONE);
        adCloseButton.setVisibility(View.GONE);
        if (mainPageAdapter != null) {
            for (AdManagerAdView adView : mainPageAdapter.getAdViewList()) {
                adView.pause();
            }
        }

        if (alertExit != null && alertExit.isShowing())
            alertExit.dismiss();
    }

    @Override
    protected void onDestroy() {

        // Ad views are destroyed here, before super.onDestroy, so nothing stays bound to them.
        if (mainPageAdapter != null)
            for (AdManagerAdView adView : mainPageAdapter.getAdViewList()) {
                adView.destroy();
            }

        if (alertExit != null && alertExit.isShowing())
            alertExit.dismiss();


        if (!isFinishing())
            hideLoading();


        super.onDestroy();
    }

    /**
     * After finishing, the whole process is ended with System.exit(0). Leaving this screen
     * therefore closes the app rather than returning to another task entry.
     */
    @Override
    public void finish() {
        super.finish();
        System.gc();
        System.exit(0);
    }

    // Adapterdan direkut olarak tıklanan item bilgileriyle birlike ilgili haber sayfasına yönlendirir
    @Override
    public void onItemClick(NewsItemsModel newsItemsModel) {

        // Advertorials open in an external viewer through ACTION_VIEW. The intent starts from
        // whatever activity ActivityManager reports as current, with request code 9999.
        if (newsItemsModel.isAdvertorial()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItemsModel.getUrl()));
            ActivityManager.getInstance().getCurrentActivity().startActivityForResult(intent, 9999);
        } else {
            String[] splitURI = newsItemsModel.getUrl().split("/");
            // "news", "photonews" and "gallery" all need a detail fetch first. "video" opens the
            // player straight away, and any other type loads the raw URL in the web view.
            switch (splitURI[2]) {
                case "news":
                case "photonews":
                case "gallery":
                    getNewsDetail(newsItemsModel);
                    break;
                case "video":
                    // The decoded URL goes both to Video and to controlVideoType, which picks the
                    // stream type. The item's title, spot and share URL go into the bundle.
                    String decodedURL = Util.decodeDeepLink(newsItemsModel.getUrl());
                    Bundle bundle = new Bundle();
                    bundle.putString("videoID", newsItemsModel.getVideoId());
                    bundle.putString("videoSpot", newsItemsModel.getHaberSpot());
                    bundle.putString("videoTitle", newsItemsModel.getHaberBaslik());
                    bundle.putString("videoShare", newsItemsModel.getShorturl());
                    Util.OpenPlayer(this, new VideoItem("VIDEO", new Video(decodedURL, Util.controlVideoType(decodedURL)), "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/NETWORK_CODE/AD_UNIT_PATH&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"), bundle);
                    break;
                default:
                    Bundle b = new Bundle();
                    b.putString("url", newsItemsModel.getUrl());
                    openActivity(WebviewActivity.class, b, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                    break;
            }
        }

    }

    /**
     * Keeps only the "defaults" object of the response, in the static appDefaults. A failure
     * leaves it null, so init or onRestart fetch it again.
     */
    private void getConfig() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CONFIG)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            LocalStorageUtil.appDefaults = new Gson().fromJson(response.get("defaults").toString(), DefaultsModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!error.equals("NoConnectionError"))
                            showToast(R.string.failed);
                    }
                }).build();
    }

    @Override
    public void onBackPressed() {

        // The menuButton tag holds Boolean true while the menu is open. Back then closes the menu;
        // otherwise it calls finish, which also ends the process.
        if (menuButton.getTag().equals(true))
            closeMenu(false);
        else
            finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A pending push is read from the ActivityManager singleton on every start. An empty
        // category means there is nothing to open.
        Log.d("TEST:", "onStart " + ((!ActivityManager.getInstance().getCategory().equals("")) ? " in if" : "not if"));

        if (!ActivityManager.getInstance().getCategory().equals("")) {
            // "news", "photonews" and "video" go through requestPushNewsDetail, whose branches for
            // these types reset the push values so the same push is not opened on the next start.
            if (ActivityManager.getInstance().getCategory().equals("news") || ActivityManager.getInstance().getCategory().equals("photonews") || ActivityManager.getInstance().getCategory().equals("video"))
                requestPushNewsDetail(ActivityManager.getInstance().getNewsId(), ActivityManager.getInstance().getCategory());
            else {
                // "galeri" opens the gallery category screen directly, passing the category
                // string.
                if (!ActivityManager.getInstance().getCategory().equals("") && ActivityManager.getInstance().getCategory().equals("galeri")) {
                    Intent intent = new Intent(this, GalleryCategoryActivity.class);
                    intent.putExtra("category", ActivityManager.getInstance().getCategory());
                    startActivity(intent);
                } else if (!ActivityManager.getInstance().getCategory().equals("") && ActivityManager.getInstance().getCategory().equals("video")) {
                }
            }

        }
    }

    /**
     * Empty id or category returns at once. News and photo pushes open the detail screen on a
     * one-item list at index 0, because the item may not be in the loaded feed.
     */
    public void requestPushNewsDetail(String newsId, String newsCategory) {
        Log.d("TEST:", "requestPushNewsDetail");
        if (newsId.equals("") || newsCategory.equals(""))
            return;
        switch (newsCategory) {
            case "news":
            case "photonews":
                PaginationModel paginationModel = new PaginationModel();
                paginationModel.setId(newsId);
                paginationModel.setType(newsCategory);
                ArrayList<PaginationModel> newsDetailPagination = new ArrayList<>();
                newsDetailPagination.add(paginationModel);

                Bundle bundle = new Bundle();
                bundle.putInt("newsDetail", 0);
                bundle.putParcelableArrayList("newsPagination", newsDetailPagination);
                ActivityManager.getInstance().resetPushValues();
                openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                break;
            case "galeri":
                Intent intent = new Intent(this, GalleryCategoryActivity.class);
                intent.putExtra("category", newsCategory);
                startActivity(intent);
                break;
            // Push values are reset before the request, so a later onStart does not request the
            // same video again while this one is loading.
            case "video":
                Log.d("TEST:", "before getVideoDetail");
                ActivityManager.getInstance().resetPushValues();
                getVideoDetail(newsId);
                break;
            default:
                break;
        }
    }

    /**
     * containsLocation gives the item's index in the loaded ids, or -1. When found, the whole list
     * and the index are passed so the reader can move to neighbouring items. Otherwise a one-item
     * list of this type and id is built. For ids [a, b, c] and a tap on b, the index is 1.
     */
    private void checkPaginationArrayContainNewsID(String type, NewsItemsModel newsItemsModel) {

        Bundle bundle = new Bundle();
        if (PaginationModel.containsLocation(newsDetailPagination, newsItemsModel.getHaberId()) != -1) {
            bundle.putInt("newsDetail", PaginationModel.containsLocation(newsDetailPagination, newsItemsModel.getHaberId()));
            bundle.putParcelableArrayList("newsPagination", newsDetailPagination);
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            ArrayList<PaginationModel> temp = new ArrayList<>();
            PaginationModel paginationModel = new PaginationModel();
            paginationModel.setType(type);
            paginationModel.setId(newsItemsModel.getHaberId());
            temp.add(paginationModel);
            bundle.putInt("newsDetail", 0);
            bundle.putParcelableArrayList("newsPagination", temp);
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

    }


    /**
     * Stops without a message when the stored id list is empty. The index, though, comes from the
     * in-memory offlineIdList. An id not in that list shows offline_error instead of opening the
     * detail screen.
     */
    private void openOffline(NewsItemsModel newsItemsModel) {
        if (LocalStorageUtil.getStringList() == null || LocalStorageUtil.getStringList().size() == 0) {
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putInt("newsDetail", offlineIdList.indexOf(newsItemsModel.getHaberId()));
        bundle.putStringArrayList("newsPaginationOffline", offlineIdList);


        if (offlineIdList.indexOf(newsItemsModel.getHaberId()) != -1) {
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            showToast(R.string.offline_error);
        }
    }

    /**
     * Appends one offline page, sent as the keyword "page=N", to the cache. Parse failures are
     * only logged, and errors are ignored, so the cache may fall behind the feed.
     */
    private void requestOfflinePagination() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.OFFLINE_DETAIL)
                .keyword("page=" + currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            OfflineModel offlineModel = new Gson().fromJson(response.toString(), OfflineModel.class);
                            offlineMap.putAll(offlineModel.getOfflineItem());
                            offlineIdList.addAll(offlineModel.getIdList());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }).build();
    }

    /**
     * Loads offline page 1 and replaces the cache. It is cleared before the null check, so a null
     * model leaves the cache empty.
     */
    private void getOfflineService() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.OFFLINE_DETAIL)
                .keyword("page=" + 1)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            OfflineModel offlineModel = new Gson().fromJson(response.toString(), OfflineModel.class);
                            offlineMap.clear();
                            offlineIdList.clear();
                            if (offlineModel != null) {
                                offlineMap.putAll(offlineModel.getOfflineItem());
                                offlineIdList.addAll(offlineModel.getIdList());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }).build();
    }

    /**
     * The adapter list is cleared first and refilled only after the whole "items" array parses. An
     * exception partway leaves it empty and no notify happens. Errors are swallowed here.
     */
    private void setFinanceList() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.FINANCE)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            adapterFinanceList.clear();
                            financeList.clear();

                            Gson gson = new Gson();
                            JSONArray jsonArray = response.getJSONArray("items");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                FinanceModel model = gson.fromJson(jsonArray.get(i).toString(), FinanceModel.class);
                                financeList.add(model);

                            }
                            adapterFinanceList.addAll(financeList);
                            mainPageAdapter.notifyAllSectionsDataSetChanged();
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(String error) {

                    }
                }).build();
    }

    /**
     * Loading and toasts go to whatever activity ActivityManager reports as current, since a push
     * can start this while another screen is in front. For "NoConnectionError" neither call is
     * made.
     */
    private void getVideoDetail(final String videoID) {
        ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.VIDEO_DETAIL)
                .keyword(videoID)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("TEST:", "in onSuccess");
                        try {
                            // The video URL comes from the response's "url" field. The title, spot
                            // and share fields are empty strings because a push carries only the
                            // id.
                            String decodedURL = Util.decodeDeepLink(response.getString("url"));
                            Bundle bundle = new Bundle();
                            bundle.putString("videoID", videoID);
                            bundle.putString("videoSpot", "");
                            bundle.putString("videoTitle", "");
                            bundle.putString("videoShare", "");
                            Util.OpenPlayer(MainActivity.this, new VideoItem("VIDEO", new Video(decodedURL, Util.controlVideoType(decodedURL)), "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/NETWORK_CODE/AD_UNIT_PATH&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"), bundle);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).showToast(R.string.failed);
                        } finally {
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!error.equals("NoConnectionError")) {
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).hideLoading();
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).showToast(R.string.failed);
                        }
                    }
                }).build();

    }

    /**
     * Fetches page 1 of the "video" category and opens CustomCategoryActivity with the parsed
     * model. Failures are only logged, and errors are ignored.
     */
    private void getVideoCategoryData() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORYNEW)
                .keyword("video")
                .page(1)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Bundle bundle;
                            CategoryMainPageModel categoryModel = new Gson().fromJson(response.toString(), CategoryMainPageModel.class);
                            bundle = new Bundle();
                            bundle.putParcelable("categoryModel", categoryModel);
                            bundle.putString("categoryID", "video");
                            openActivity(CustomCategoryActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                }).build();

    }

    /**
     * The adapter receives this callback in setMainPageAdapter and calls set to turn
     * swipe-to-refresh on or off.
     */
    public interface RefreshLayout {
        void set(boolean isEnable);
    }
}
