// Stand-in for the push service's client entry point com.obsalio.Obsalio (SDK not served here; the
// first commit's own com/obsalio files stay out of the build).
package com.obsalio;

import android.content.Context;
import android.os.Bundle;

import com.obsalio.callbacks.NMPushActionCallbacks;
import com.obsalio.callbacks.NMWebWidgetCallbacks;

/**
 * The push service as the app sees it. The app's start calls {@link #init(Context)} and registers
 * its callbacks; the service keeps the last user the app sent and hands an opened push to the
 * registered push-action callbacks.
 */
public final class Obsalio {

    private static boolean initialized;
    private static ObsalioUser user;
    private static NMPushActionCallbacks pushActionCallbacks;
    private static NMWebWidgetCallbacks webWidgetCallbacks;

    private Obsalio() {
    }

    /** Starts the service; called once from the app's Application.onCreate. */
    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Sends the user's attributes; the service keeps the last user it was given. */
    public static void updateUser(ObsalioUser obsalioUser) {
        user = obsalioUser;
    }

    public static ObsalioUser getUser() {
        return user;
    }

    public static void setPushActionCallbacks(NMPushActionCallbacks callbacks) {
        pushActionCallbacks = callbacks;
    }

    public static NMPushActionCallbacks getPushActionCallbacks() {
        return pushActionCallbacks;
    }

    public static void setWebWidgetCallbacks(NMWebWidgetCallbacks callbacks) {
        webWidgetCallbacks = callbacks;
    }

    public static NMWebWidgetCallbacks getWebWidgetCallbacks() {
        return webWidgetCallbacks;
    }

    /**
     * The user opened a push: its object reaches the registered push-action callbacks' onPushOpen,
     * with an empty payload, on the calling (main) thread. Before init, or with no callbacks
     * registered, nothing happens.
     */
    public static void openPush(Context context, ObsalioPushObject pushObject) {
        if (initialized && pushActionCallbacks != null) {
            pushActionCallbacks.onPushOpen(context, new Bundle(), pushObject);
        }
    }
}
