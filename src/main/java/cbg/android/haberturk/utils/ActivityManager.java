package cbg.android.haberturk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cbg.android.haberturk.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the live activities (registered for the lifecycle callbacks at app start) and holds the
 * target of an opened push until a screen handles it. The push values are "" when none is
 * pending.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager instance;

    /**
     * Live activities in the order they were created.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    private String category = "";
    private String newsId = "";
    private String detailCategory = "";

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null)
            instance = new ActivityManager();
        return instance;
    }

    /**
     * The activity created, started or resumed last that is not destroyed yet.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The live home screen, or null when there is none.
     */
    public Activity getMainActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof MainActivity)
                return activities.get(i);
        }
        return null;
    }

    /**
     * Finishes every activity except the home screen. Without a home screen nothing is finished.
     */
    public void keepOnlyMain() {
        Activity main = getMainActivity();
        if (main == null)
            return;
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != main && !activity.isFinishing())
                activity.finish();
        }
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getDetailCategory() {
        return detailCategory;
    }

    public void setDetailCategory(String detailCategory) {
        this.detailCategory = detailCategory;
    }

    public void resetPushValues() {
        category = "";
        newsId = "";
        detailCategory = "";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity)
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
