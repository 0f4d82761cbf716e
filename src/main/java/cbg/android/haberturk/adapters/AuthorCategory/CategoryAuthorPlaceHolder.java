/*
 * Fragment page that lists the news for one category id in a RecyclerView. newInstance puts the id
 * into the arguments. onCreateView then calls init, which reads the id, wires a
 * CategorySubPageListAdapter to this fragment's own item and pagination lists, and sends one
 * category request. On success the JSON is parsed with Gson, both lists are refilled in place, and
 * the adapter is notified. Any failure shows a toast only while the page is visible. Item clicks
 * go to the hosting activity, which the cast requires to be a NewsAuthorCategoryActivity.
 */
package cbg.android.haberturk.adapters.AuthorCategory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.NewsAuthorCategoryActivity;
import cbg.android.haberturk.adapters.Category.CategorySubPageListAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.interfaces.CategoryAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.OldCategoryMainPageModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryAuthorPlaceHolder extends BaseFragment implements CategoryAdapterClick {
    /**
     * Argument key under which the category id is stored.
     */
    private static final String ARG_CATEGORY_SUFFIX = "cat_id";
    private String category_id;
    private Context context;
    private CategorySubPageListAdapter categorySubPageListAdapter;
    /**
     * Both lists are handed to the adapter by reference and are only mutated in place. Assigning
     * new lists would leave the adapter showing the old ones.
     */
    private List<NewsItemsModel> categoryItems = new ArrayList<>();
    private ArrayList<PaginationModel> newsDetailPagination = new ArrayList<>();


    /**
     * Returns a new fragment whose arguments hold the category id. The instance this is called on
     * is not changed.
     */
    public CategoryAuthorPlaceHolder newInstance(String categoryID) {
        CategoryAuthorPlaceHolder fragment = new CategoryAuthorPlaceHolder();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_SUFFIX, categoryID);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager and the adapter in init, which runs after onAttach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_placeholder, container, false);
        init(view);
        return view;
    }

    private void init(View v) {
        // Without arguments, category_id stays null and is still passed to the adapter and the
        // request.
        if (getArguments() != null) {
            category_id = getArguments().getString(ARG_CATEGORY_SUFFIX);
        }

        RecyclerView recyclerView = v.findViewById(R.id.rv_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        categorySubPageListAdapter = new CategorySubPageListAdapter(newsDetailPagination, "https://www.news-portal.example/authors", category_id, context, categoryItems, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new CustomItemDecoration(0, 20, 0, 20)); // for decoration
        recyclerView.setAdapter(categorySubPageListAdapter);

        getCategorySubData();
    }

    private void getCategorySubData() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(category_id)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            OldCategoryMainPageModel oldCategoryMainPageModel = new Gson().fromJson(response.toString(), OldCategoryMainPageModel.class);

                            // Clearing before adding replaces the content, so a repeated response
                            // does not duplicate rows.
                            categoryItems.clear();
                            newsDetailPagination.clear();


                            categoryItems.addAll(oldCategoryMainPageModel.getCategoryModelList());
                            // The adapter is notified before the pagination list is filled, so the
                            // pagination entries are only read later, for example on a click.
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

    /**
     * Throws ClassCastException if the host is not a NewsAuthorCategoryActivity.
     */
    @Override
    public void onItemClick(ArrayList<PaginationModel> detailPagination, NewsItemsModel newsItemsModel) {
        ((NewsAuthorCategoryActivity) getActivity()).onItemClick(detailPagination, newsItemsModel);
    }

    // shows the failure message only while this page is visible
    private void checkVisible() {
        // isAdded stops a late response from trying to toast after the fragment has been detached.
        if (getUserVisibleHint() && isAdded()) {
            showToast(R.string.failed);
        }
    }
}
