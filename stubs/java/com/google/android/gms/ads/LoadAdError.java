// Stand-in for the ad service's LoadAdError (ads SDK not served here): why an ad did not load.
package com.google.android.gms.ads;

/**
 * The reason an ad failed to load: one of the {@link AdRequest} ERROR_CODE_* values and a message.
 */
public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The no-fill error that every load of the stand-in ad views ends with. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
