/*
 * Fragment page that shows one category's news items in a single-column RecyclerView through
 * MostsAdapter. newInstance puts the page number and the item list into the arguments bundle, and
 * onCreateView reads the list back from there. Because the items travel in the arguments, they are
 * available again when the fragment is re-created. Taps are passed to the hosting activity's
 * onItemClick when the host is a MainActivity or a CustomCategoryActivity; with any other host
 * they are dropped.
 */
package cbg.android.haberturk.adapters.MainPageMosts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import java.util.ArrayList;

/**
 * PlaceHolder of each Most category in {@link MostsPagerAdapter}
 * <p/>
 */

public class MostsPlaceHolder extends BaseFragment {

    /**
     * Set in onAttach, which runs before onCreateView. It is then used for the adapter and the
     * layout manager.
     */
    private Context context;
    private ArrayList<NewsItemsModel> mostsList;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_MOSTS_LIST = "author_list";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * This is an instance method although it uses no instance state, so callers create a spare
     * fragment just to call it. putParcelableArrayList requires the list's items to be Parcelable.
     */
    public MostsPlaceHolder newInstance(int sectionNumber, ArrayList<NewsItemsModel> mostsList) {
        MostsPlaceHolder fragment = new MostsPlaceHolder();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putParcelableArrayList(ARG_MOSTS_LIST, mostsList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_page_mosts_fragment, container, false);

        // Without arguments, mostsList stays null, and MostsAdapter then shows zero rows.
        if (getArguments() != null)
            mostsList = getArguments().getParcelableArrayList(ARG_MOSTS_LIST);

        RecyclerView recyclerView = v.findViewById(R.id.rv_Mosts);

        MostsAdapter mostsAdapter = new MostsAdapter(context, mostsList, new MainPageAdapterClick() {
            @Override
            public void onItemClick(NewsItemsModel newsItem) {
                // getActivity is checked when the tap happens. A null activity matches neither
                // instanceof test, so the tap is ignored.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onItemClick(newsItem);
                } else if (getActivity() instanceof CustomCategoryActivity) {
                    ((CustomCategoryActivity) getActivity()).onItemClick(newsItem);
                }

            }
        });
        // A grid with one span lays the rows out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setAdapter(mostsAdapter);
        recyclerView.setHasFixedSize(true);
        int space_underMosts = 10;
        recyclerView.addItemDecoration(new CustomItemDecoration(0, space_underMosts, 0, space_underMosts));
        return v;
    }
}
