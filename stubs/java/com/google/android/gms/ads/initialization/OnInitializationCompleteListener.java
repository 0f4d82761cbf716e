// Stand-in for the ad service's OnInitializationCompleteListener (ads SDK not served here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
