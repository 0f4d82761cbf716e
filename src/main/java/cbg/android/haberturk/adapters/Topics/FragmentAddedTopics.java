/*
 * Fragment that lists the user's chosen topics, taken from the hosting TopicsActivity, through
 * MyTopicListAdapter. Each row has a remove action. The host context must implement ToTopicsList;
 * onAttach stores it, and the adapter reports each removal to it. notifyMyTopicsAdapter refreshes
 * every row after the list changes elsewhere, and it needs onCreateView to have run first so the
 * adapter exists.
 */
package cbg.android.haberturk.adapters.Topics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.TopicsActivity;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.models.topic.TopicModel;

public class FragmentAddedTopics extends BaseFragment {

    private MyTopicListAdapter myTopicsListAdapter;
    /**
     * Because this field is static, it is shared by all instances and holds the most recently
     * attached host.
     */
    private static ToTopicsList mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here, at attach time. The
            // ClassCastException is rethrown with the context's description in the message.
            mCallback = (ToTopicsList) context;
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
        myTopicsListAdapter = new MyTopicListAdapter(((TopicsActivity) getActivity()).getMyTopicList(), getActivity(),mCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomItemDecoration(0, 20, 0, 20));
        recyclerView.setAdapter(myTopicsListAdapter);
        return v;
    }

    public void notifyMyTopicsAdapter() {
        myTopicsListAdapter.notifyDataSetChanged();
    }

    /**
     * The host receives the position the topic held before it was removed, together with the
     * removed topic.
     */
    public interface ToTopicsList {
        void idOfTopicDismissed(int position, TopicModel item);
    }
}
