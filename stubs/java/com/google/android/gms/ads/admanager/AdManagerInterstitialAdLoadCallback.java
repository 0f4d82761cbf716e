// Stand-in for the ad service's AdManagerInterstitialAdLoadCallback (ads SDK not served here).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

/**
 * Hears the outcome of {@link AdManagerInterstitialAd#load}. With this stand-in only
 * onAdFailedToLoad is ever called.
 */
public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
