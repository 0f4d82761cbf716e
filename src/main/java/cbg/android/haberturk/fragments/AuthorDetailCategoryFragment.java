/*
 * Lists an author's news items grouped by category and opens the tapped one in NewsDetailActivity.
 * setArguments takes the author model from the "authorModel" parcel, and onAttach keeps the
 * context. onCreateView builds a vertical list whose click callback passes the item's id to
 * checkPaginationArrayContainNewsID. That method decides which pagination list the detail screen
 * receives and the index it starts at.
 */
package cbg.android.haberturk.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.adapters.AuthorDetailCategoryAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.OldCategoryMainPageModel;

import java.util.ArrayList;

public class AuthorDetailCategoryFragment extends BaseFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so the layout manager and adapter get a
     * non-null context.
     */
    private Context context;
    private OldCategoryMainPageModel authorModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reads the model as soon as arguments are attached, so onCreateView can use authorModel. args
     * is dereferenced without a check, so it must not be null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        authorModel = args.getParcelable("authorModel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_author_category_detail, container, false);
        RecyclerView rvCategory = currentView.findViewById(R.id.rv_category_author_detail);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        AuthorDetailCategoryAdapter adapter = new AuthorDetailCategoryAdapter(authorModel.getCategoryModelList(), context, new MainPageAdapterClick() {

            @Override
            public void onItemClick(NewsItemsModel currentClick) {
                checkPaginationArrayContainNewsID("news", currentClick.getHaberId());
            }
        });
        rvCategory.setLayoutManager(manager);
        rvCategory.setAdapter(adapter);
        return currentView;
    }

    /**
     * If the author's pagination list holds the id, the detail screen gets that whole list and
     * starts at the found index, so the user can page through the neighbouring items. For example,
     * an id found at index 3 passes newsDetail 3 with the full list. Otherwise the screen gets a
     * one-entry list built from type and id, starting at 0.
     */
    private void checkPaginationArrayContainNewsID(String type, String newsID) {
        Bundle bundle = new Bundle();
        // containsLocation runs twice with the same inputs: first to test for -1, then to get the
        // index to pass on.
        if (PaginationModel.containsLocation(authorModel.getNewsDetailPagination(), newsID) != -1) {
            bundle.putInt("newsDetail", PaginationModel.containsLocation(authorModel.getNewsDetailPagination(), newsID));
            bundle.putParcelableArrayList("newsPagination", authorModel.getNewsDetailPagination());
            // Both branches open the same activity with the same slide animations and
            // FLAG_ACTIVITY_CLEAR_TOP. They differ only in the pagination list and the start
            // index.
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            ArrayList<PaginationModel> list = new ArrayList<>();
            PaginationModel paginationModel = new PaginationModel();
            // The type is always "news" here, because the click handler passes that literal.
            paginationModel.setType(type);
            paginationModel.setId(newsID);
            list.add(paginationModel);
            bundle.putInt("newsDetail", 0);
            bundle.putParcelableArrayList("newsPagination", list);
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
