/*
 * Names each endpoint that ServiceManager.getCategoryRequestUrl maps to a URL; a new constant
 * needs a matching case there, or it resolves to the bare baseUrl.
 */
package cbg.android.haberturk.service.enums;

public enum RequestSuffix {

    CONFIG,
    HOMEPAGE,
    NEWS_DETAIL,
    ENGAGEYA,
    FINANCE,
    GEO_LOCATION,
    WEATHER,
    BLUEKAI,
    FINANCE_DETAIL,
    WEATHER_DETAIL,
    YAYINAKISI,
    VIDEO_DETAIL,
    COMMENTS,
    GALLERYDETAIL,
    PHOTONEWS_DETAIL,
    WRITECOMMENT,
    CATEGORY,
    CATEGORYNEW,
    VOTECOMMENT,
    TOPICS,
    TOPICSDETAIL,
    SEARCH,
    ALLARTICLES,
    OFFLINE_DETAIL,
    LATEST_NEWS
}
