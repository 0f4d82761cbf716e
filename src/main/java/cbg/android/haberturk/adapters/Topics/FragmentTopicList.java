/*
 * Fragment that lists every available topic through TopicsListStickyAdapter, grouped into sections
 * under sticky headers. The topics come from the hosting TopicsActivity. The host must implement
 * ToAddedTopics; onAttach stores it, and it is called when a topic's add icon is tapped.
 * notifyAllTopicsAdapter refreshes every section, and it needs onCreateView to have run first so
 * the adapter exists.
 */
package cbg.android.haberturk.adapters.Topics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.TopicsActivity;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.models.topic.TopicModel;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;

public class FragmentTopicList extends BaseFragment {

    private TopicsListStickyAdapter topicsListStickyAdapter;
    /**
     * Because this field is static, it is shared by all instances and holds the most recently
     * attached host.
     */
    private static ToAddedTopics mCallback;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (ToAddedTopics) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ToAddedTopics");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_topics, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.rv_topics);
        // The host activity must be a TopicsActivity, otherwise this cast throws.
        topicsListStickyAdapter = new TopicsListStickyAdapter(getActivity(), ((TopicsActivity)getActivity()).getTopicList(),mCallback);
        // With one column, each section's items stack vertically under their header.
        recyclerView.setLayoutManager(new StickyHeaderGridLayoutManager(1));
        recyclerView.addItemDecoration(new CustomItemDecoration(0, 20, 0, 20));
        recyclerView.setAdapter(topicsListStickyAdapter);
        return v;
    }

    public void notifyAllTopicsAdapter(){
        topicsListStickyAdapter.notifyAllSectionsDataSetChanged();
    }

    public interface ToAddedTopics {
        /**
         * The offset within the section comes before the section index. Both values are from
         * before the item was removed.
         */
        void idOfTopicAdded(int position,int section, TopicModel item);
    }
}
