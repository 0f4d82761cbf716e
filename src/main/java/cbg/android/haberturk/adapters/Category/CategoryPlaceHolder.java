/*
 * Fragment page for one sub-category that shows either a WebView or a paginated news list.
 * newInstance sets categoryData on the new fragment and also puts the CategoryType and its id in
 * the arguments. init chooses the WebView when isWebView is true. Otherwise it builds a
 * CategorySubPageListAdapter over this fragment's lists, adds an endless-scroll listener and loads
 * the first page. The first-page and later-page requests both parse an OldCategoryMainPageModel
 * with Gson and append to the same categoryItems and newsDetailPagination lists. The ad views held
 * by the adapter are resumed, paused and destroyed along with the fragment. The host is cast to
 * CustomCategoryActivity to get the selected category id and to forward clicks.
 */
package cbg.android.haberturk.adapters.Category;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.interfaces.CategoryAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.CategoryType;
import cbg.android.haberturk.models.categories.OldCategoryMainPageModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryPlaceHolder extends BaseFragment implements CategoryAdapterClick {
    /**
     * Argument keys for the category id and the whole CategoryType.
     */
    private static final String ARG_CATEGORY_SUFFIX = "cat_id";
    private static final String ARG_CATEGORY_DATA = "category_data";
    private String category_id;
    private Context context;
    /**
     * Null on the WebView path, which is why the lifecycle methods check it.
     */
    private CategorySubPageListAdapter categorySubPageListAdapter;
    private List<NewsItemsModel> categoryItems = new ArrayList<>();
    /**
     * Index of the last requested page. It is 0 for the first load and is raised before each
     * further request.
     */
    private int currentPage = 0;
    private ArrayList<PaginationModel> newsDetailPagination = new ArrayList<>();
    private CategoryType categoryData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * categoryData is set directly on the new fragment and also goes into the arguments bundle
     * with the id, so a fragment recreated from the bundle takes the same path.
     */
    public CategoryPlaceHolder newInstance(CategoryType categoryType) {
        CategoryPlaceHolder fragment = new CategoryPlaceHolder();
        fragment.setCategoryData(categoryType);
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_SUFFIX, categoryType.getCategoryId());
        // putParcelable requires CategoryType to be Parcelable, which is what lets the data
        // survive recreation.
        args.putParcelable(ARG_CATEGORY_DATA, categoryType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_placeholder, container, false);
        init(view);
        return view;
    }

    private void init(View v) {
        if (getArguments() != null) {
            category_id = getArguments().getString(ARG_CATEGORY_SUFFIX);
            // A value already set by setCategoryData wins. After recreation the field is null and
            // is restored from the arguments.
            if (categoryData == null)
                categoryData = getArguments().getParcelable(ARG_CATEGORY_DATA);
        }

        final RecyclerView recyclerView = v.findViewById(R.id.rv_category);
        final WebView wvSubCategory = v.findViewById(R.id.wv_sub_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        // get contentPage url for the current category, by default it will be the main content url
        String contentPageUrl = getString(R.string.main_content);
        // Without an attached activity, no id is read and the main content URL stays.
        String selectedCategoryId = getActivity() != null ? ((CustomCategoryActivity) getActivity()).getCategoryId() : null;
        if (selectedCategoryId != null) {
            // Only the ids listed here swap in a section content URL; any other id keeps
            // main_content. Example: a selected id of "130" picks the content_url_economy
            // resource.
            switch (selectedCategoryId) {
                case "170":
                    contentPageUrl = getString(R.string.content_url_sport);
                    break;
                case "130":
                    contentPageUrl = getString(R.string.content_url_economy);
                    break;
                case "220":
                    contentPageUrl = getString(R.string.content_url_health);
                    break;
                case "150":
                    contentPageUrl = getString(R.string.content_url_magazine);
                    break;
            }
        }

        // A null categoryData falls through to the list path.
        if (categoryData != null && categoryData.isWebView()) {
            wvSubCategory.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // JavaScript is needed for the script run in onPageFinished.
            wvSubCategory.getSettings().setJavaScriptEnabled(true);
            wvSubCategory.loadUrl(categoryData.getWebViewUrl());
            wvSubCategory.setWebChromeClient(new WebChromeClient());
            wvSubCategory.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After each page finishes loading, this runs a script that removes the
                    // element with the id 'header2017'. If the page has no such element, the
                    // script throws inside the page and nothing is removed.
                    wvSubCategory.loadUrl("javascript:(function(){ var element = document.getElementById('header2017');" +
                            "element.remove();" +
                            "})()");
                }
            });
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            wvSubCategory.setVisibility(View.GONE);
            // contentPageUrl is used only here, passed to the adapter.
            categorySubPageListAdapter = new CategorySubPageListAdapter(newsDetailPagination, contentPageUrl, category_id, context, categoryItems, this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new CustomItemDecoration(0, 20, 0, 20)); // for decoration
            recyclerView.setAdapter(categorySubPageListAdapter);
            // loads the next page when the list is scrolled to its end
            recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // The page number from the listener is ignored, and the fragment's own counter
                    // is used instead. The first load-more asks for page 1, the next one for page
                    // 2.
                    currentPage++;
                    getCategorySubPaginationData();
                }
            });

            // Only the list path fetches data.
            getCategorySubData();
        }
    }

    private void getCategorySubData() {
        // A view created again starts over from the first page.
        categoryItems.clear();
        newsDetailPagination.clear();
        // Resetting the counter makes the next load-more ask for page 1 again.
        currentPage = 0;
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(category_id)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            OldCategoryMainPageModel oldCategoryMainPageModel = new Gson().fromJson(response.toString(), OldCategoryMainPageModel.class);

                            // Appends to the lists emptied when this request was made.
                            categoryItems.addAll(oldCategoryMainPageModel.getCategoryModelList());
                            if (categorySubPageListAdapter != null)
                                categorySubPageListAdapter.notifyDataSetChanged();

                            // Pagination entries are appended after the notify, to the same list
                            // the adapter holds.
                            newsDetailPagination.addAll(oldCategoryMainPageModel.getNewsDetailPagination());
                        } catch (Exception e) {
                            checkVisible();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        checkVisible();
                    }
                })
                .build();
    }

    /**
     * Appends the page named by currentPage to the end of both lists without clearing them.
     */
    private void getCategorySubPaginationData() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(category_id)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            OldCategoryMainPageModel oldCategoryMainPageModel = new Gson().fromJson(response.toString(), OldCategoryMainPageModel.class);


                            categoryItems.addAll(oldCategoryMainPageModel.getCategoryModelList());
                            // No null check is needed here, because this runs only from the scroll
                            // listener, which is added only after the adapter is created.
                            categorySubPageListAdapter.notifyDataSetChanged();


                            newsDetailPagination.addAll(oldCategoryMainPageModel.getNewsDetailPagination());
                        } catch (Exception e) {
                            checkVisible();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        checkVisible();
                    }
                })
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (categorySubPageListAdapter != null) {
            // Rebinding on resume refreshes rows whose data may have changed while the page was
            // away.
            categorySubPageListAdapter.notifyDataSetChanged();
            // Ad views created by the adapter are resumed with the fragment and paused in onPause.
            for (AdManagerAdView adManagerAdView : categorySubPageListAdapter.getAdViewList()) {
                adManagerAdView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (categorySubPageListAdapter != null) {
            for (AdManagerAdView adManagerAdView : categorySubPageListAdapter.getAdViewList()) {
                adManagerAdView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The ad views are destroyed before super.onDestroy.
        if (categorySubPageListAdapter != null) {
            for (AdManagerAdView adManagerAdView : categorySubPageListAdapter.getAdViewList()) {
                adManagerAdView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(ArrayList<PaginationModel> detailPagination, NewsItemsModel newsItemsModel) {
        ((CustomCategoryActivity) getActivity()).onItemClick(detailPagination, newsItemsModel);
    }

    // shows the failure message only while this page is visible
    private void checkVisible() {
        // isAdded stops a late response from trying to toast after the fragment has been detached.
        if (getUserVisibleHint() && isAdded()) {
            showToast(R.string.failed);
        }
    }

    /**
     * Must be called before the view is created for init to take the WebView path; a fragment
     * made again from its arguments reads it from there.
     */
    public void setCategoryData(CategoryType categoryData) {
        Log.d("TEST::", "categoryData set");
        // Must be set before the view is created to take effect.
        this.categoryData = categoryData;
    }
}
