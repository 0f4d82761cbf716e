package cbg.android.haberturk.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.NewsDetail.NewsDetailPagerAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Swipes through the articles of a list, one NewsDetailPlaceHolder page each. Online, the pages
 * come from the "newsPagination" extra and are loaded by id; offline, from the ids of the
 * "newsPaginationOffline" extra, shown from the stored offline copies. "newsDetail" is the index
 * to open at. Comments and photos open over the pager in frm_commentContainer.
 */
public class NewsDetailActivity extends BaseAppCompatActivity {

    /**
     * Set when the sticky ad has loaded; the pages show stickyMastheadSub only while it is set.
     */
    public boolean isStickyLoaded = false;
    public AdManagerAdView stickyMastheadSub;
    private Button adCloseButton;

    private ViewPager pagerNewsDetail;
    private FrameLayout frmCommentContainer;
    private ArrayList<PaginationModel> newsPagination;
    private Map<String, NewsDetailModel> detailOffline = new HashMap<>();
    private boolean isConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pagerNewsDetail = findViewById(R.id.pager_news_detail);
        frmCommentContainer = findViewById(R.id.frm_commentContainer);
        initStickyAd();

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            showToast(R.string.failed);
            finish();
            return;
        }

        // The navigation comes back once the container is left empty, whether by Back or by a
        // fragment removing itself (the photo viewer's grid button).
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                Fragment shown = fm.findFragmentById(R.id.frm_commentContainer);
                if (f.getId() == R.id.frm_commentContainer && (shown == null || shown == f)) {
                    makeNavigationsVisible();
                }
            }
        }, false);

        newsPagination = extras.getParcelableArrayList("newsPagination");
        if (newsPagination != null) {
            isConnected = true;
            pagerNewsDetail.setAdapter(new NewsDetailPagerAdapter(getSupportFragmentManager(), newsPagination));
        } else {
            isConnected = false;
            Map<String, NewsDetailModel> stored = LocalStorageUtil.getHashMap();
            if (stored != null) {
                detailOffline = stored;
            }
            ArrayList<String> offlineIds = extras.getStringArrayList("newsPaginationOffline");
            pagerNewsDetail.setAdapter(new NewsDetailPagerAdapter(getSupportFragmentManager(), offlineIds));
        }
        pagerNewsDetail.setCurrentItem(extras.getInt("newsDetail"), false);
    }

    private void initStickyAd() {
        stickyMastheadSub = findViewById(R.id.sticky_masthead_sub);
        adCloseButton = findViewById(R.id.isAdClose_sub);
        stickyMastheadSub.setVisibility(View.GONE);
        adCloseButton.setVisibility(View.GONE);
        // The pages show and hide the ad while scrolling; its close button follows it.
        stickyMastheadSub.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (adCloseButton.getVisibility() != stickyMastheadSub.getVisibility()) {
                    adCloseButton.setVisibility(stickyMastheadSub.getVisibility());
                }
            }
        });
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared, so scrolling does not show the ad again.
                isStickyLoaded = false;
                stickyMastheadSub.setVisibility(View.GONE);
                adCloseButton.setVisibility(View.GONE);
            }
        });
        stickyMastheadSub.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                stickyMastheadSub.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isStickyLoaded = true;
            }
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        stickyMastheadSub.setAdSizes(adSize, AdSize.LARGE_BANNER);
        stickyMastheadSub.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Shows the pushed article in this screen: it goes into the list right after the current
     * page and the pager moves there. The type is the push's category ("news" or "photonews").
     */
    public void openFromPush(final String newsId) {
        final PaginationModel paginationModel = new PaginationModel();
        paginationModel.setId(newsId);
        paginationModel.setType(ActivityManager.getInstance().getCategory());
        ActivityManager.getInstance().resetPushValues();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeContainerFragment();
                int position = 0;
                if (isConnected) {
                    position = pagerNewsDetail.getCurrentItem() + 1;
                } else {
                    // The offline pages cannot load by id, so the screen goes online with the
                    // pushed article alone.
                    newsPagination = new ArrayList<>();
                    isConnected = true;
                }
                newsPagination.add(position, paginationModel);
                pagerNewsDetail.setAdapter(new NewsDetailPagerAdapter(getSupportFragmentManager(), newsPagination));
                pagerNewsDetail.setCurrentItem(position, false);
            }
        });
    }

    public View getDecorViewFromParent() {
        return getWindow().getDecorView();
    }

    /**
     * True when the pages load online by id, false when they show the stored offline copies.
     */
    public boolean getIsConnected() {
        return isConnected;
    }

    /**
     * The stored offline copies by news id; empty in online mode.
     */
    public Map<String, NewsDetailModel> getDetailOffline() {
        return detailOffline;
    }

    /**
     * Hides the toolbar and the sticky ad while a fragment covers the pager.
     */
    public void makeNavigationsGone() {
        hideToolbar(true);
        stickyMastheadSub.setVisibility(View.GONE);
        frmCommentContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    private void makeNavigationsVisible() {
        hideToolbar(false);
        frmCommentContainer.setBackground(null);
    }

    /**
     * Requests a full-page ad, at most a few times a day (LocalStorageUtil's full-page count). It
     * shows only if one fills.
     */
    public void showInterstitialAd() {
        if (LocalStorageUtil.getFullpageShownCount(new Date()) >= 3) {
            return;
        }
        AdManagerInterstitialAd.load(this, getString(R.string.news_detail_interstitial), new AdManagerAdRequest.Builder().build(),
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        if (!isFinishing()) {
                            interstitialAd.show(NewsDetailActivity.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                });
    }

    /**
     * Removes the fragment shown over the pager, if any. Comments and single photos sit on the
     * back stack; a gallery opened from an article does not.
     */
    private boolean closeContainerFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.frm_commentContainer);
        if (fragment == null) {
            return false;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!closeContainerFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
