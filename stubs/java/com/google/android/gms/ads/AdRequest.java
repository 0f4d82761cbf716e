// Stand-in for the ad service's AdRequest (ads SDK not served here): only its error code constants.
package com.google.android.gms.ads;

/**
 * Error codes reported through {@link LoadAdError#getCode()}. The values are the ones the app's
 * MainPageListAdapter switches on (0 internal error, 1 invalid request, 2 network error, 3 no fill).
 */
public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }
}
