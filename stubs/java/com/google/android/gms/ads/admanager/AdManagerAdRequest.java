// Stand-in for the ad service's AdManagerAdRequest and its Builder (ads SDK not served here).
package com.google.android.gms.ads.admanager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What an ad view asks the ad server for: targeting keywords and the URL of the content the ad
 * sits beside. The stand-in ad views never fill, so a request is only built and handed over.
 */
public class AdManagerAdRequest {

    private final Set<String> keywords;
    private final String contentUrl;

    private AdManagerAdRequest(Builder builder) {
        this.keywords = Collections.unmodifiableSet(new LinkedHashSet<>(builder.keywords));
        this.contentUrl = builder.contentUrl;
    }

    /**
     * Collects keywords and a content URL. A keyword added twice is kept once, so a builder that is
     * reused (as the app's PublisherRequestHelper does) does not grow without end.
     */
    public static class Builder {

        private final Set<String> keywords = new LinkedHashSet<>();
        private String contentUrl;

        public Builder() {
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
