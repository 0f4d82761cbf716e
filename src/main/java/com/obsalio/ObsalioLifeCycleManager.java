/*
 * Turns activity lifecycle callbacks into app-level open, foreground, background and close events
 * for one Listener, while also reporting each resumed activity. A counter of started activities
 * and a flag for configuration changes let a rotation pass without firing background or
 * foreground.
 */
package com.obsalio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ObsalioLifeCycleManager implements Application.ActivityLifecycleCallbacks {

    interface Listener {

        void onActivityChanged(Activity activity);

        void onOpen();

        void onForeground();

        void onBackground();

        void onClose();

    }

    private Listener listener;
    private boolean isChangingConfigurations = false;
    private int counter = 0;

    public ObsalioLifeCycleManager(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Requiring a null savedInstanceState excludes activities recreated from saved state, so a
        // restore does not count as an open.
        if (counter == 0 && !isChangingConfigurations && savedInstanceState == null) {
            listener.onOpen();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (counter == 0 && !isChangingConfigurations) {
            listener.onForeground();
        }
        counter++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.onActivityChanged(activity);
        isChangingConfigurations = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Recorded on pause so the following stop and start skip the background and foreground
        // events during a rotation; onActivityResumed clears it.
        isChangingConfigurations = activity.isChangingConfigurations();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        counter--;
        if (counter == 0 && !isChangingConfigurations) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (counter == 0 && activity.isFinishing()) {
            listener.onClose();
        }
    }
}
