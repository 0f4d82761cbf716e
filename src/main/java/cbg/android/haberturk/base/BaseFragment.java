/*
 * Gives every fragment shortcuts to the host screen's loading indicator, toasts, activity
 * launching and toolbar. Each helper looks up the host again on every call and forwards only when
 * it is a BaseAppCompatActivity, so a detached fragment skips the call. sendGemiusEvent does not
 * check the host: it passes getContext(), which is null while the fragment is detached, together
 * with the fixed AUDIENCE_ID to Util.
 */
package cbg.android.haberturk.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cbg.android.haberturk.utils.Util;

/**
 * Base of every fragment. The screen helpers act on the host BaseAppCompatActivity; without one
 * they do nothing.
 */
public class BaseFragment extends Fragment {

    private static final String AUDIENCE_ID = "1wOaeG8Uo51Tq8cI.wt.ONVqfSrZp8drR258sL9dKAX.h7";

    /**
     * instanceof is false for null, so this also returns null before attach and after detach.
     * Callers query it again each time instead of keeping the result.
     */
    private BaseAppCompatActivity hostActivity() {
        if (getActivity() instanceof BaseAppCompatActivity)
            return (BaseAppCompatActivity) getActivity();
        return null;
    }

    public void showLoading(int messageRes) {
        if (hostActivity() != null)
            hostActivity().showLoading(messageRes);
    }

    public void hideLoading() {
        if (hostActivity() != null)
            hostActivity().hideLoading();
    }

    public void showToast(int messageRes) {
        if (hostActivity() != null)
            hostActivity().showToast(messageRes);
    }

    public void openActivity(Class<?> activityClass, Bundle extras, int enterAnim, int exitAnim, int flags) {
        if (hostActivity() != null)
            hostActivity().openActivity(activityClass, extras, enterAnim, exitAnim, flags);
    }

    public void hideToolbar(boolean hide) {
        if (hostActivity() != null)
            hostActivity().hideToolbar(hide);
    }

    public void sendGemiusEvent() {
        Util.sendGemiusEvent(getContext(), AUDIENCE_ID);
    }
}
