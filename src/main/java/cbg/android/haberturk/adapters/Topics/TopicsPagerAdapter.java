package cbg.android.haberturk.adapters.Topics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Two topic tabs: position 0 lists all topics, position 1 the user's own. TopicsActivity casts the
 * fragments by these positions.
 */
public class TopicsPagerAdapter extends FragmentPagerAdapter {

    public TopicsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FragmentTopicList();
        }
        return new FragmentAddedTopics();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "TÜM KONULAR";
        }
        return "KONULARIM";
    }
}
