// Stand-in for the ad service's AdManagerInterstitialAd (ads SDK not served here): a full-screen ad that never fills.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. No ad server can be reached, so load always answers on the main thread with
 * onAdFailedToLoad and the no-fill code; no instance is ever handed to the app.
 */
public class AdManagerInterstitialAd {

    private AdManagerInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            final AdManagerInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    /** Never reached with this stand-in, since no ad loads; it shows nothing. */
    public void show(Activity activity) {
    }
}
