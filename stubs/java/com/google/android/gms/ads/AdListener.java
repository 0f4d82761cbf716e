// Stand-in for the ad service's AdListener (ads SDK not served here): the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * Receives the outcome of an ad view's load. Every method is empty, so a listener overrides only
 * the events it cares about. With this stand-in only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
