// Stand-in for the ad service's AdSize (ads SDK not served here): the sizes the app asks for.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An ad slot size in dp. The stand-in ad views stay empty, so a size is only kept, never drawn.
 */
public final class AdSize {

    /** 320x100 banner. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    /** 300x250 rectangle. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** No fixed size: the creative decides its own height (width and height 0 here). */
    public static final AdSize FLUID = new AdSize(0, 0);

    /** Height in dp of an anchored banner, whatever its width. */
    private static final int ANCHORED_BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as the given width in dp, anchored to the screen edge, for the current
     * orientation.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, ANCHORED_BANNER_HEIGHT);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
