// Stand-in for the crash-reporting service's FirebaseCrashlytics (SDK not served here): keeps the collection flag.
package com.google.firebase.crashlytics;

/**
 * Crash reporting. No report can be sent from here, so the one instance only keeps whether the app
 * turned collection on.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
