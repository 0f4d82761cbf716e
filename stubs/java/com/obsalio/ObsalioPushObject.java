// Stand-in for the push service's ObsalioPushObject (SDK not served here): a push and its deep link.
package com.obsalio;

import android.net.Uri;

/**
 * A push message as the service hands it to the app's callbacks: the deep link it opens (authority =
 * content type, path = ids, e.g. app://news/987).
 */
public class ObsalioPushObject {

    private final Uri deepLink;

    public ObsalioPushObject(Uri deepLink) {
        this.deepLink = deepLink;
    }

    public Uri getDeepLink() {
        return deepLink;
    }
}
