/*
 * Lets the user move topics between a full list, grouped in sections, and a personal list, each
 * shown on its own pager page. The full list comes from the TOPICS service and the personal list
 * from local storage, which onPause writes back. Both lists are static and shared with the page
 * fragments through the getters. The two callback methods move one TopicModel from one list to the
 * other and refresh both pages.
 */
package cbg.android.haberturk.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.Topics.FragmentAddedTopics;
import cbg.android.haberturk.adapters.Topics.FragmentTopicList;
import cbg.android.haberturk.adapters.Topics.TopicsPagerAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.models.topic.TopicItemModel;
import cbg.android.haberturk.models.topic.TopicListModel;
import cbg.android.haberturk.models.topic.TopicModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.LocalStorageUtil;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicsActivity extends BaseAppCompatActivity implements FragmentTopicList.ToAddedTopics,FragmentAddedTopics.ToTopicsList {

    /**
     * These lists are static, so they outlive any single activity instance. onCreate clears
     * myTopicList and each response replaces topicList.
     */
    private static ArrayList<TopicModel> myTopicList = new ArrayList<>();
    private static ArrayList<TopicItemModel> topicList = new ArrayList<>();
    /**
     * Replaced on each onCreate; the response callback and both topic callbacks use it to reach
     * the pager's fragments.
     */
    private static TopicsPagerAdapter topicsPagerAdapter;
    private ViewPager pagerTopics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topics);

        myTopicList.clear();
        // init must run before the request, since onSuccess reaches the pages through
        // topicsPagerAdapter and pagerTopics.
        init();
        requestTopicList();
        try{
            Gson gson = new Gson();
            // The saved list is read after the request is issued, so onSuccess filters the
            // sections against whatever myTopicList holds when it runs.
            JSONArray topicSavedList = new JSONArray(LocalStorageUtil.getMyTopics());
            for (int i = 0; i < topicSavedList.length(); i++) {
                TopicModel topicItem = gson.fromJson(topicSavedList.get(i).toString(), TopicModel.class);
                myTopicList.add(topicItem);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void init () {

        pagerTopics = findViewById(R.id.pager_topics);

        //TABS
        TabLayout tab = findViewById(R.id.tabs_topics);
        topicsPagerAdapter = new TopicsPagerAdapter(getSupportFragmentManager());
        tab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager is called before setAdapter; the tabs pick up their titles from the
        // adapter once it is set on the pager.
        tab.setupWithViewPager(pagerTopics);
        pagerTopics.setAdapter(topicsPagerAdapter);
    }

    private void requestTopicList() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.TOPICS)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        Gson gson = new Gson();
                        TopicListModel list = gson.fromJson(response.toString(), TopicListModel.class);
                        // Replaces an earlier visit's list; topics already in "my topics" are
                        // left out of their sections.
                        topicList.clear();
                        topicList.addAll(list.getItems());
                        for (int j = 0; j < topicList.size(); j++) {
                            // removeAll drops each section entry equal to a personal topic, so the
                            // match depends on TopicModel's equals.
                            topicList.get(j).getItems().removeAll(myTopicList);
                        }

                        // Position 0 is cast to FragmentTopicList and position 1 to
                        // FragmentAddedTopics; instantiateItem is used here only to get a page's
                        // fragment so it can be refreshed.
                        FragmentTopicList fragment = (FragmentTopicList) topicsPagerAdapter.instantiateItem(pagerTopics, 0);
                        // Committed at once, so the page has its list even when the answer comes
                        // before the pager's first layout.
                        topicsPagerAdapter.finishUpdate(pagerTopics);
                        fragment.notifyAllTopicsAdapter();
                    }

                    @Override
                    public void onError(String message) {

                    }
                }).build();
    }

    /**
     * Both getters return the shared static lists themselves, so a change made through them is
     * seen by this activity and by the other page.
     */
    public ArrayList<TopicItemModel> getTopicList () {
        return topicList;
    }

    public ArrayList<TopicModel> getMyTopicList (){
        return myTopicList;
    }

    @Override
    public void idOfTopicDismissed(int id, TopicModel item){

        FragmentTopicList fragment = (FragmentTopicList) topicsPagerAdapter.instantiateItem(pagerTopics, 0);
        if(fragment != null) {
            // The topic goes back to the section recorded by idOfTopicAdded, so category_section
            // must be a valid index into topicList and the service list must already be loaded.
            topicList.get(item.getCategory_section()).getItems().add(item);
            fragment.notifyAllTopicsAdapter();
        }

        FragmentAddedTopics addedTopicsFragment = (FragmentAddedTopics) topicsPagerAdapter.instantiateItem(pagerTopics, 1);
        if(addedTopicsFragment != null) {
            myTopicList.remove(item);
            addedTopicsFragment.notifyMyTopicsAdapter();
        }
    }

    @Override
    public void idOfTopicAdded(int id, int section, TopicModel item){

        FragmentTopicList fragment = (FragmentTopicList) topicsPagerAdapter.instantiateItem(pagerTopics, 0);
        if(fragment != null) {
            topicList.get(section).getItems().remove(item);
            fragment.notifyAllTopicsAdapter();
        }

        FragmentAddedTopics addedTopicsFragment = (FragmentAddedTopics) topicsPagerAdapter.instantiateItem(pagerTopics, 1);
        if(addedTopicsFragment != null) {
            // The section is stored on the item so that idOfTopicDismissed can later put it back
            // into the same section.
            item.setCategory_section(section);
            myTopicList.add(item);
            addedTopicsFragment.notifyMyTopicsAdapter();
        }
    }


    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so the choices survive to the next onCreate, which reads them back
        // through LocalStorageUtil.getMyTopics.
        LocalStorageUtil.saveMyTopics(myTopicList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
