/*
 * Holds the site root, which the news.siteRoot system property can override, and the versioned API
 * base path that sits under it.
 */
package cbg.android.haberturk.service.base;

public class ServiceConstants {

    public static final String siteRoot = System.getProperty("news.siteRoot", "https://www.haberturk.com/");
    public static final String baseUrl = siteRoot + "mapi_5_0_3/";
}
