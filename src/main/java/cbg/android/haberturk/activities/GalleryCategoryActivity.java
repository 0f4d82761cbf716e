/*
 * Shows a news category's subcategories in one list and, on a tap, loads that subcategory's items
 * page by page into a second list that takes its place. getGalleryItems fills the subcategory list
 * and may auto-select one through onItemClicked. requestGalleryDetail fills the item lists and may
 * auto-open one through onDetailItemClicked; both match against ids held by ActivityManager.
 * Opening an item either fetches gallery details and starts GalleryDetailActivity, or fetches a
 * video URL and starts the player. Back steps from a fragment to the item list, then to the
 * subcategory list, then to MainActivity.
 */
package cbg.android.haberturk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.Gallery.GalleryCategoryAdapter;
import cbg.android.haberturk.adapters.Gallery.GalleryCategoryDetailAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.models.VideoCategoryDetailModel;
import cbg.android.haberturk.models.gallery.GalleryCategoryDetailModel;
import cbg.android.haberturk.models.gallery.GalleryCategoryModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.BluekaiHelper;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryCategoryActivity extends BaseAppCompatActivity
        implements View.OnClickListener, GalleryCategoryAdapter.OnGalleryCategoryItemClick, GalleryCategoryDetailAdapter.OnGalleryCategoryDetailItemClick {

    private RecyclerView categoriesList;
    private GalleryCategoryAdapter categoryAdapter;
    /**
     * Subcategories from the first response, in adapter order; onItemClicked indexes this list by
     * the tapped row.
     */
    private ArrayList<GalleryCategoryModel> galleryItems = new ArrayList<>();
    /**
     * This list and videoDetailItems get one entry per response item, so a position means the same
     * item in either list. The adapter shows this one even for videos, and onDetailItemClicked
     * picks a list by category.
     */
    private ArrayList<GalleryCategoryDetailModel> galleryDetailItems = new ArrayList<>();
    private ArrayList<VideoCategoryDetailModel> videoDetailItems = new ArrayList<>();
    private RecyclerView categoryDetailList;
    private GalleryCategoryDetailAdapter categoryDetailAdapter;
    /**
     * category comes from the intent and drives the first request and the branch in
     * onDetailItemClicked. categoryDetail is the selected subcategory's URL segment and is the
     * keyword for every detail page.
     */
    private String category, categoryDetail, categoryUrl;
    /**
     * Set by each detail response and checked by the scroll listener before it asks for another
     * page.
     */
    private boolean hasPagination = false;
    /**
     * Next page to request: onItemClicked resets it to 0 and a successful detail response
     * increments it.
     */
    private int currentPage = 0;
    /**
     * Non-null while a fragment is shown in the frame, so that back removes it before anything
     * else.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_category);
        // Without extras there is no category to request, so the screen closes at once.
        if (getIntent().getExtras() != null) {
            // The default covers a missing or null value, so category is never null afterwards.
            category = getIntent().getExtras().getString("category", "");
            init();
        } else {
            showToast(R.string.failed);
            finish();
        }
    }

    private void init() {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        getGalleryItems();
        categoryAdapter = new GalleryCategoryAdapter(this, galleryItems, category, this);
        categoriesList = findViewById(R.id.list_gallery_categories);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        categoriesList.setLayoutManager(layoutManager);
        categoriesList.setAdapter(categoryAdapter);
        categoriesList.scrollToPosition(0);

        categoryDetailAdapter = new GalleryCategoryDetailAdapter(this, galleryDetailItems, category, this);
        categoryDetailList = findViewById(R.id.list_gallery_category_detail);
        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this);
        categoryDetailList.setLayoutManager(detailLayoutManager);
        categoriesList.addItemDecoration(new CustomItemDecoration(0, 20, 0, 20));
        categoryDetailList.addItemDecoration(new CustomItemDecoration(0, 20, 0, 20));
        categoryDetailList.setAdapter(categoryDetailAdapter);
        categoryDetailList.scrollToPosition(0);
        // The page argument is ignored; requestGalleryDetail uses currentPage, and loading stops
        // once a response reports no pagination.
        categoryDetailList.addOnScrollListener(new EndlessRecyclerViewScrollListener(detailLayoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount) {
                if (hasPagination)
                    requestGalleryDetail();
            }
        });
    }

    private void getGalleryItems() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(category)
                .serviceListener(new IServiceObjectResponse() {
                    @Override public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            JSONArray items = response.getJSONArray("items");
                            categoryUrl = response.getString("categoryUrl") == null ? "" : response.getString("categoryUrl");
                            // getString can return a JSON null as the text "null", so that text is
                            // treated like an empty URL and no event is sent.
                            if (!categoryUrl.equals("") && !categoryUrl.equals("null")) {
                                BluekaiHelper.sendBluekaiEvent("&phint=page=" + categoryUrl);
                                Util.setScreen(category.toUpperCase());
                            }
                            // Auto-select the category that ActivityManager points to, if present
                            int index = -1;
                            // split("/") keeps a leading empty piece, so for "/a/b/c" index 3 is
                            // "c". Every item is checked, and the last match wins.
                            for (int i = 0; i < items.length(); i++) {
                                GalleryCategoryModel model = gson.fromJson(items.get(i).toString(), GalleryCategoryModel.class);
                                galleryItems.add(model);
                                String categoryID = ActivityManager.getInstance().getDetailCategory();
                                String url = model.getUrl();
                                if (url.split("/")[3].equals(categoryID))
                                    index = i;
                            }
                            if (index != -1) {
                                // Goes through the tap path, so an auto-selected subcategory
                                // clears the item lists and requests page 0 just as a user tap
                                // would.
                                onItemClicked(index);
                            }
                            categoryAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            showToast(R.string.failed);
                            e.printStackTrace();
                        }
                    }

                    @Override public void onError(String error) {
                        showToast(R.string.failed);
                    }
                })
                .build();
    }

    /**
     * Clearing both lists and resetting currentPage keeps pages appended for an earlier
     * subcategory out of the new listing.
     */
    @Override public void onItemClicked(int position) {
        galleryDetailItems.clear();
        videoDetailItems.clear();
        currentPage = 0;
        Util.setScreen(category.toUpperCase() + "-" + galleryItems.get(position).getHaberBaslik());
        // Segment 3 of the item URL, taken as in getGalleryItems, becomes the keyword for all of
        // this subcategory's pages.
        categoryDetail = galleryItems.get(position).getUrl().split("/")[3];
        requestGalleryDetail();
    }

    /**
     * position indexes galleryDetailItems or videoDetailItems, which stay aligned. A category
     * other than "galeri" or "video" opens nothing.
     */
    @Override public void onDetailItemClicked(int position) {
        switch (category) {
            case "galeri":
                GalleryCategoryDetailModel model = galleryDetailItems.get(position);
                String[] urlArray = model.getUrl().split("/");
                openGalleryDetail(urlArray[3]);
                break;
            case "video":
                VideoCategoryDetailModel videoCategoryDetailModel = videoDetailItems.get(position);
                Util.setScreen("VIDEO" + videoCategoryDetailModel.getHaberBaslik());
                getVideoUrl(videoCategoryDetailModel);
                break;
        }
        // Runs after either branch, for user taps and for auto-opens from requestGalleryDetail
        // alike.
        ActivityManager.getInstance().resetPushValues();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Three states in order: a fragment is shown, the subcategory list is visible, or the item
     * list is visible.
     */
    @Override public void onBackPressed() {
        if (currentFragment != null)
            removeFragment();
        else if (categoriesList.getVisibility() == View.VISIBLE) {
            // A gallery push left unopened would make home open this screen again.
            ActivityManager.getInstance().resetPushValues();
            // CLEAR_TOP removes the activities above an existing MainActivity in the task, and
            // super then finishes this screen.
            openActivity(MainActivity.class, null, R.anim.slide_in_right, R.anim.slide_out_right, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            super.onBackPressed();
        } else {
            // The item lists keep their contents here; the next subcategory tap clears them.
            categoriesList.setVisibility(View.VISIBLE);
            categoryDetailList.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches page currentPage of categoryDetail and appends it. onItemClicked calls it for page 0
     * and the scroll listener calls it for later pages.
     */
    private void requestGalleryDetail() {
        if (!isFinishing())
            showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(categoryDetail)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // Only the integer 1 means more pages; any other value stops the
                            // scroll listener from loading.
                            hasPagination = response.getInt("hasPagination") == 1;
                            JSONArray items = response.getJSONArray("items");
                            int index = -1;
                            for (int i = 0; i < items.length(); i++) {
                                // Each item is parsed into both models, so the two lists grow in
                                // step.
                                GalleryCategoryDetailModel model = gson.fromJson(items.get(i).toString(), GalleryCategoryDetailModel.class);
                                galleryDetailItems.add(model);

                                VideoCategoryDetailModel videoCategoryDetailModel = gson.fromJson(items.get(i).toString(), VideoCategoryDetailModel.class);
                                videoDetailItems.add(videoCategoryDetailModel);

                                String categoryID = ActivityManager.getInstance().getCategory();
                                String newsID = ActivityManager.getInstance().getNewsId();

                                // Gallery items match the news id on URL segment 3, and video
                                // items match it on their video id.
                                if (categoryID.equals("galeri")) {
                                    String[] urlArray = model.getUrl().split("/");
                                    if (urlArray[3].equals(newsID))
                                        index = i;
                                } else if (categoryID.equals("video")) {
                                    if (videoCategoryDetailModel.getVideo_id().equals(newsID))
                                        index = i;
                                }
                            }
                            categoryDetailAdapter.notifyDataSetChanged();
                            categoriesList.setVisibility(View.GONE);
                            categoryDetailList.setVisibility(View.VISIBLE);

                            // Later pages keep the scroll position, so appended items land below
                            // what the user is looking at.
                            if (currentPage == 0)
                                categoryDetailList.scrollToPosition(0);
                            // Exceptions thrown above and onError both skip this step, so a failed
                            // page is requested again on the next load.
                            currentPage++;
                            // Opens the item whose URL segment ("galeri") or video id ("video")
                            // equals the stored news id. When several match, the last one on this
                            // page wins. index counts within this page, the lists hold every page.
                            if (index != -1)
                                onDetailItemClicked(galleryDetailItems.size() - items.length() + index);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            // Runs on success and after an exception, closing the dialog opened at
                            // the start of the method.
                            if (!isFinishing())
                                hideLoading();
                        }
                    }

                    @Override public void onError(String error) {
                        if (!isFinishing())
                            hideLoading();
                        showToast(R.string.failed);
                    }
                })
                .build();
    }

    /**
     * Fetches one gallery by id and hands the parsed model to GalleryDetailActivity; any parse
     * error shows a toast instead.
     */
    private void openGalleryDetail(String id) {
        if (!isFinishing())
            showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.GALLERYDETAIL)
                .keyword(id)
                .serviceListener(new IServiceObjectResponse() {
                    @Override public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            Bundle bundle = new Bundle();
                            // The key "galleryDetail" is the one GalleryDetailActivity reads in
                            // onCreate.
                            bundle.putParcelable("galleryDetail", gson.fromJson(response.toString(), GalleryDetailModel.class));
                            openActivity(GalleryDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing())
                                hideLoading();
                        }
                    }

                    @Override public void onError(String error) {
                        if (!isFinishing())
                            hideLoading();
                        showToast(R.string.failed);
                    }
                })
                .build();
    }

    private void getVideoUrl(final VideoCategoryDetailModel videoModel) {
        if (!isFinishing())
            showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.VIDEO_DETAIL)
                .keyword(videoModel.getVideo_id())
                .serviceListener(new IServiceObjectResponse() {
                    @Override public void onSuccess(JSONObject response) {
                        try {
                            // The "url" field goes through Util.decodeDeepLink, and
                            // Util.controlVideoType chooses the Video type from the resulting URL.
                            String videoUrl = Util.decodeDeepLink(response.getString("url"));
                            Bundle bundle = new Bundle();
                            // Id, spot, title and share link come from the tapped list item, not
                            // from this response.
                            bundle.putString("videoID", videoModel.getHaber_id());
                            bundle.putString("videoSpot", videoModel.getHaberSpot());
                            bundle.putString("videoTitle", videoModel.getHaberBaslik());
                            bundle.putString("videoShare", videoModel.getShortUrl());
                            Util.OpenPlayer(GalleryCategoryActivity.this, new VideoItem("VIDEO",
                                    new Video(videoUrl, Util.controlVideoType(videoUrl)),
                                    "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_AD_NETWORK_CODE/YOUR_AD_UNIT_PATH&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"), bundle);

                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing())
                                hideLoading();
                        }
                    }

                    @Override public void onError(String error) {
                        if (!isFinishing())
                            hideLoading();
                        showToast(R.string.failed);
                    }
                })
                .build();
    }

    private void openFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // commitAllowingStateLoss runs even after the activity state is saved, where commit would
        // throw; the change can then be lost on restore.
        ft.replace(R.id.frame_galleryCategory, currentFragment).commitAllowingStateLoss();
    }

    private void removeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(currentFragment).commitAllowingStateLoss();
        // Cleared so that the next back press goes on to the list handling.
        currentFragment = null;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // Super still runs after home is handled, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
