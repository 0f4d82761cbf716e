/*
 * Shows a category's author content as a single-column list with sticky headers and forwards taps
 * on news, gallery or photo-news items to NewsAuthorCategoryActivity. The category model arrives
 * through setArguments. onCreateView inflates the layout and builds the adapter from that model,
 * with this fragment as the click listener. onItemClick filters by a path segment of the item's
 * URL, then delegates with the model's pagination list.
 */
package cbg.android.haberturk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.NewsAuthorCategoryActivity;
import cbg.android.haberturk.adapters.AuthorCategory.CategoryAuthorMainPageListAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;

public class CategoryAuthorMainPageFragment extends BaseFragment implements MainPageAdapterClick {
    private CategoryMainPageModel authorCategoryModel;
    private RecyclerView rvCategoryAuthorPage;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // A null bundle is ignored and the model stays unset, yet onCreateView reads it without a
        // check, so a bundle carrying "categoryModel" must be set first.
        if (bundle != null) {
            authorCategoryModel = bundle.getParcelable("categoryModel");
        }
    }

    private void init(View view) {
        rvCategoryAuthorPage = view.findViewById(R.id.rv_category_mainpage);
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh_CategoryMainPage);
        // The layout's swipe-to-refresh gesture is turned off, so pulling down on this list does
        // nothing.
        refresh.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_mainpage, container, false);
        init(view);
        StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(1);
        layoutManager.setHeaderBottomOverlapMargin(getResources().getDimensionPixelSize(R.dimen.margin_big));
        CategoryAuthorMainPageListAdapter categoryMainPageListAdapter = new CategoryAuthorMainPageListAdapter(getActivity(), authorCategoryModel.getCategoryModelList(), this);
        rvCategoryAuthorPage.setLayoutManager(layoutManager);
        rvCategoryAuthorPage.setHasFixedSize(false);
        rvCategoryAuthorPage.addItemDecoration(new CustomItemDecoration(0, 0, 0, 20));
        rvCategoryAuthorPage.setAdapter(categoryMainPageListAdapter);
        return view;
    }

    @Override
    public void onItemClick(NewsItemsModel newsItemsModel) {
        // The type is the third "/"-separated piece of the URL, and a leading slash yields an
        // empty first piece: "/tr/news/123" splits into "", "tr", "news", "123", giving "news". A
        // URL with fewer than three pieces throws ArrayIndexOutOfBoundsException.
        String newsType = newsItemsModel.getUrl().split("/")[2];
        // Any other type matches no case, so the tap is ignored. The cast below requires the host
        // activity to be a NewsAuthorCategoryActivity, or it throws ClassCastException.
        switch (newsType) {
            case "news":
            case "gallery":
            case "photonews":
                ((NewsAuthorCategoryActivity) getActivity()).onItemClick(authorCategoryModel.getNewsDetailPagination(), newsItemsModel);
                break;
        }
    }
}
