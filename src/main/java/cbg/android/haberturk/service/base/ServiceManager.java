/*
 * Turns endpoint names into request URLs and owns the single Volley request queue that all request
 * builders share. The instance must be created with with(context) before any builder runs, because
 * the builders and their request methods reach it through singleton(), which throws otherwise. The
 * queue is created lazily from the stored context the first time a request is added, and every
 * request class enqueues onto that same queue. The URL builder only warns when there is no
 * network; it never blocks the request.
 */
package cbg.android.haberturk.service.base;

import android.content.Context;
import android.widget.Toast;

import cbg.android.haberturk.R;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.Util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ServiceManager {

    private Context context;
    private RequestQueue requestQueue;

    /**
     * Set once by with(); after that, every caller shares this instance and its queue.
     */
    private static ServiceManager instance;

    private ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static ServiceManager with(Context context) {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) instance = new ServiceManager(context);
            }
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until with() has run at least once, so any builder
     * url(RequestSuffix) call or enqueue made before then fails here.
     */
    public static ServiceManager singleton() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Must initialize ServiceManager before using singleton");
    }

    /**
     * Builds the Volley queue from the stored context on first access, so the cache that
     * BaseJsonObjectRequest reads for its offline fallback belongs to this same queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public String getCategoryRequestUrl(RequestSuffix requestSuffix) {
        // When offline, a toast is posted to the current activity's UI thread, but the method
        // still goes on to build and return the URL, so callers still send the request.
        if (!Util.isNetworkActive()) {
            ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.connection_error),
                            Toast.LENGTH_SHORT).show();
                }
            });

        }
        // Most cases append a path to baseUrl and break to the final return; a constant with no
        // case gets the bare baseUrl. Suffixes ending in "=" or "?" expect the caller to append
        // the id or query through the builders' keyword(). For example, HOMEPAGE gives siteRoot +
        // "mapi_5_0_3/node.json?node_id=mansetV6".
        String url = ServiceConstants.baseUrl;
        switch (requestSuffix) {
            case CATEGORY:
                url += "node.json?node_id=";
                break;
            case CATEGORYNEW:
                url += "nodejson.json?node_id=";
                break;
            case CONFIG:
                url += "configV2.json";
                break;
            case HOMEPAGE:
                url += "node.json?node_id=mansetV6";
                break;
            case LATEST_NEWS:
                url += "latestnews.json";
                break;
            case FINANCE:
                url += "node.json?node_id=finans";
                break;
            // Returns straight away with a path built from siteRoot, so baseUrl's versioned API
            // segment is not used.
            case YAYINAKISI:
                return ServiceConstants.siteRoot + "tv/mapi_1_0_0/node.json?node_id=yayinakisi";
            // An empty string is returned here, so a request built from this suffix has no usable
            // URL unless the caller supplies one with url(String).
            case ENGAGEYA:
                return "";
            case GEO_LOCATION:
                // Built from siteRoot as well, for example siteRoot + "dynamics/geoipj".
                return ServiceConstants.siteRoot + "dynamics/geoipj";
            case TOPICS:
                url += "node.json?node_id=topics";
                break;
            case TOPICSDETAIL:
                url += "topic.json?topic_id=";
                break;
            case WEATHER:
                url += "weather.json?";
                break;
            case BLUEKAI:
                // A fixed absolute URL on a separate host, independent of the news.siteRoot
                // property.
                return "https://api.tags.bluekai.com/getdata/39130/v1.2?";
            case ALLARTICLES:
                url += "yazardetay.json?yazar_id=";
                break;
            case VIDEO_DETAIL:
                url += "node.json?node_id=videoencodeurl&videoID=";
                break;
            case GALLERYDETAIL:
                url += "gallery.json?gallery_id=";
                break;
            case OFFLINE_DETAIL:
                url += "mansetoffline.json?";
                break;
            case NEWS_DETAIL:
                url += "news_sections.json?news_id=";
                break;
            case COMMENTS:
                url += "commentv2.json?news_id=";
                break;
            case VOTECOMMENT:
                url += "voteComment.json";
                break;
            case WRITECOMMENT:
                url += "comment.json";
                break;
            case SEARCH:
                url += "new_search.json?query=";
                break;
            case PHOTONEWS_DETAIL:
                url += "new_photonews.json?photonews_id=";
                break;
            case FINANCE_DETAIL:
                url += "finans.json?hisse_id=";
                break;
            case WEATHER_DETAIL:
                url += "weather.json?city=";
                break;


        }
        return url;
    }
}
