/*
 * Fragment for one pager page, listing its authors in a vertical RecyclerView. newInstance packs
 * the page index and author sublist into the arguments Bundle. onCreateView reads the list back
 * and builds an AuthorAdapter whose clicks go to the hosting activity. The context saved in
 * onAttach feeds the adapter and layout manager, which works because onAttach precedes
 * onCreateView.
 */
package cbg.android.haberturk.adapters.MainPageAuthor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;

import java.util.ArrayList;

public class AuthorPlaceHolder extends BaseFragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_AUTHOR_LIST = "author_list";
    private ArrayList<NewsItemsModel> subList;
    private Context context;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Called on a throwaway instance, it builds and returns a separate fragment; the receiver
     * itself gets no arguments.
     */
    public AuthorPlaceHolder newInstance(int sectionNumber, ArrayList<NewsItemsModel> author_list) {
        AuthorPlaceHolder fragment = new AuthorPlaceHolder();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        // Keeping the list in arguments rather than a field lets it survive the FragmentManager
        // recreating the fragment.
        args.putParcelableArrayList(ARG_AUTHOR_LIST, author_list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.main_page_authors, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_authors);

        if (getArguments() != null) {
            subList = getArguments().getParcelableArrayList(ARG_AUTHOR_LIST);
        }

        AuthorAdapter authorAdapter = new AuthorAdapter(subList, context, new MainPageAdapterClick() {
            @Override
            public void onItemClick(NewsItemsModel newsItem) {
                // Only MainActivity and CustomCategoryActivity hosts receive the click; under any
                // other activity the tap does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onItemClick(newsItem);
                } else if (getActivity() instanceof CustomCategoryActivity) {
                    ((CustomCategoryActivity) getActivity()).onItemClick(newsItem);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        authorAdapter.setHasStableIds(true);
        recyclerView.setHasFixedSize(true);
        // Scrolling is left to the enclosing scroll container, so the list does not scroll on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new CustomItemDecoration(0, 20, 20, 10));
        recyclerView.setAdapter(authorAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
