/*
 * Turns the authors' menu response into a tabbed pager and routes taps on its columns. News and
 * photonews go straight to the detail pager with their list; a gallery is first fetched by id and
 * opens once its response parses. onCreate runs init before the pager is used, and without extras
 * the screen closes at once. The loading dialog shown for a gallery request is hidden by both
 * response callbacks.
 */
package cbg.android.haberturk.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.AuthorCategory.CategoryAuthorPagerAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.Util;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The authors' columns in tabs: tab 0 is the authors' main page built from the "jsonObject" extra
 * (the CATEGORY response of the menu's authors item), the other tabs load their category by id.
 */
public class NewsAuthorCategoryActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_author_category);
        // Non-null extras do not mean "jsonObject" is present: a missing key hands null to init,
        // Gson then yields null, and no adapter is set.
        if (getIntent().getExtras() != null) {
            init(getIntent().getExtras().getString("jsonObject"));
            Util.setScreen("Yazarlar");
        } else {
            showToast(R.string.failed);
            finish();
        }
    }

    private void init(String jsonObject) {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        TabLayout tabs = findViewById(R.id.tabs);
        ViewPager pager = findViewById(R.id.pager_author_category);

        // The parsed model feeds the adapter twice: its category type list gives the tabs, and the
        // whole model goes along for tab 0.
        CategoryMainPageModel authorCategoryModel = new Gson().fromJson(jsonObject, CategoryMainPageModel.class);
        if (authorCategoryModel != null) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            // setupWithViewPager is called before setAdapter; the TabLayout follows adapter
            // changes on the pager, so the tab titles still come from the adapter set on the next
            // line.
            tabs.setupWithViewPager(pager);
            pager.setAdapter(new CategoryAuthorPagerAdapter(getSupportFragmentManager(), authorCategoryModel.getCategoryTypeList(), authorCategoryModel));
        }
    }

    /**
     * Opens a tapped column. News and photonews open the detail pager at the item's place in the
     * list, or alone when the list does not hold it; a gallery opens its detail.
     */
    public void onItemClick(ArrayList<PaginationModel> detailModels, NewsItemsModel model) {
        if (model == null || model.getUrl() == null) {
            return;
        }
        // The third slash-separated segment names the kind and, for a gallery, the fourth is its
        // id; e.g. "/x/gallery/42" splits into "", "x", "gallery", "42". The url needs at least
        // three segments.
        String[] splitUrl = model.getUrl().split("/");
        // Any other kind matches no case, and the tap does nothing.
        switch (splitUrl[2]) {
            case "news":
            case "photonews":
                ArrayList<PaginationModel> pagination = detailModels;
                // On -1 a fresh one-item list is built instead of adding to detailModels, so the
                // caller's list is left as it was.
                int index = PaginationModel.containsLocation(detailModels, model.getHaberId());
                if (index == -1) {
                    PaginationModel paginationModel = new PaginationModel();
                    paginationModel.setType(splitUrl[2]);
                    paginationModel.setId(model.getHaberId());
                    pagination = new ArrayList<>();
                    pagination.add(paginationModel);
                    index = 0;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("newsDetail", index);
                // NewsDetailActivity reads these two keys: "newsPagination" puts it in online
                // mode, and "newsDetail" is the page to open at.
                bundle.putParcelableArrayList("newsPagination", pagination);
                // With FLAG_ACTIVITY_CLEAR_TOP, a NewsDetailActivity already in the task has the
                // screens above it closed, so the task holds no second copy.
                openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case "gallery":
                requestGalleryDetail(splitUrl[3]);
                break;
        }
    }

    private void requestGalleryDetail(String galleryId) {
        // The dialog stays up until the request answers; onSuccess hides it in finally and onError
        // hides it directly.
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.GALLERYDETAIL)
                .keyword(galleryId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Bundle bundle = new Bundle();
                            // Parsing sits inside the try, so a response that does not fit
                            // GalleryDetailModel shows the failure toast instead of ending the
                            // screen.
                            bundle.putParcelable("galleryDetail", new Gson().fromJson(response.toString(), GalleryDetailModel.class));
                            // Flags are 0, so each gallery opens as a new screen on top of this
                            // one.
                            openActivity(GalleryDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String err) {
                        hideLoading();
                        showToast(R.string.failed);
                    }
                }).build();
    }

    @Override
    public void onBackPressed() {
        // As on the category screens, Back brings the home screen forward.
        openActivity(MainActivity.class, null, R.anim.slide_in_right, R.anim.slide_out_right, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // super then finishes this screen, so it does not stay in the task under the home screen
        // when MainActivity was not below it.
        super.onBackPressed();
    }
}
