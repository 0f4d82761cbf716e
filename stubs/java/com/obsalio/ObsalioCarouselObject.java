// Stand-in for the push service's ObsalioCarouselObject (SDK not served here).
package com.obsalio;

/**
 * One card of a carousel push; the app only receives it in
 * {@link com.obsalio.callbacks.NMPushActionCallbacks#onCarouselObjectSelected} and reads nothing.
 */
public class ObsalioCarouselObject {

    public ObsalioCarouselObject() {
    }
}
