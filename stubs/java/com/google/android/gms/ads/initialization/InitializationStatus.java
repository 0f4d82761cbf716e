// Stand-in for the ad service's InitializationStatus (ads SDK not served here).
package com.google.android.gms.ads.initialization;

/**
 * Passed to {@link OnInitializationCompleteListener} once the ad service is ready. The app reads
 * nothing from it.
 */
public final class InitializationStatus {

    public InitializationStatus() {
    }
}
