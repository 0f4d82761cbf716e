// Stand-in for the ad service's MobileAds entry point (ads SDK not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Starts the (stand-in) ad service. There is nothing to set up, so initialize only reports
 * completion to its listener on the main thread.
 */
public final class MobileAds {

    private static boolean appMuted;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    /** Kept for the ads' sound; the stand-in ads play nothing. */
    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
