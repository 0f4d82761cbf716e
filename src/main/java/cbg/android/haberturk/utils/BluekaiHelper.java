/*
 * Sends behaviour tag events as signed GET requests without blocking the caller. sendBluekaiEvent
 * hands the tag to a background poster, and bluekaiEvent builds the query from the stored adid,
 * the app version, TAG_LOCATION, an apptype hint and the tag. generateBkSig signs a reduced form
 * of that query, made by parseParams, with HMAC-SHA256 and appends it as bksig. The request goes
 * on the shared ServiceManager queue, and its outcome is only logged.
 */
package cbg.android.haberturk.utils;

import android.util.Base64;
import android.util.Log;

import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.service.enums.RequestSuffix;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class BluekaiHelper {

    public static final String BK_VERSION = "v1.2";
    public static final String BK_SITE_ID = "BLUEKAI_SITE_ID_PLACEHOLDER";
    private static final String BK_SECRET_KEY = "BLUEKAI_SECRET_KEY_PLACEHOLDER";
    private static final String BK_UID = "BLUEKAI_UID_PLACEHOLDER";

    /**
     * Each tag is a query fragment with its own leading '&'. It is appended verbatim after the
     * apptype hint and becomes part of the signed string.
     */
    public static final String TAG_WHATSAPP_SHARE = "&phint=behavior=whatsapp-sharer";
    public static final String TAG_ADD_TO_FAVORITES = "&phint=behavior=add-to-favorites";
    public static final String TAG_COMMENTER = "&phint=behavior=commenter";
    public static final String TAG_FACBOOK_SHARE = "&phint=behavior=facebook-sharer";
    public static final String TAG_TWITTER_SHARE = "&phint=behavior=twitter-sharer";
    public static final String TAG_OTHER_SHARE = "&phint=behavior=other-sharer";
    public static final String TAG_MENU_BUTTON = "&phint=behavior=menu-button";
    public static final String TAG_CANLI_DINLE = "&phint=page=canli-dinle";
    public static final String TAG_CANLI_IZLE = "&phint=page=canli-izle";
    public static final String TAG_HT_DOKUN = "&phint=behavior=ht-dokun";
    public static final String TAG_ANASAYFA = "&phint=page=anasayfa";
    public static final String TAG_EN_COK_OKUNANLAR = "&phint=page=en-cok-okunanlar";
    public static final String TAG_EN_COK_YORUMLANANLAR = "&phint=page=en-cok-yorumlananlar";
    public static final String TAG_SKIP_ADS = "&phint=behavior=skip-ads";
    public static final String TAG_NONE_SKIP_ADS = "&phint=behavior=none-skip-ads";
    public static final String TAG_SEARCH_BOX_USER = "&phint=behavior=search-box-user";
    public static final String TAG_NOTIFICATION_COMER = "&phint=behavior=push-notification-comer";

    public static final String TAG_HT_DOKUN_START_SCAN = "&phint=behavior=ht-dokun-start-scan";
    public static final String TAG_HT_DOKUN_SUCCESS_SCAN = "&phint=behavior=ht-dokun-success-scan";

    /**
     * Mutable and empty by default. Its value is inserted between the version hint and the apptype
     * hint, so a non-empty value needs its own leading '&' to stay a separate parameter.
     */
    public static String TAG_LOCATION = "";

    /**
     * The synchronized lock covers only the posting. The request is built and queued later on the
     * background thread, so the caller never waits for the network.
     */
    public static synchronized void sendBluekaiEvent(final String key) {
        HaberturkApp.getSingleton().getBackgroundThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                bluekaiEvent(key);
            }
        });
    }

    private static void bluekaiEvent(String keys) {
        try {
            String url = ServiceManager.singleton().getCategoryRequestUrl(RequestSuffix.BLUEKAI);
            // For the commenter tag the result is
            // "adid=A&create_profile=1&phint=verid=V&phint=apptype=android&phint=behavior=commenter".
            // A never-set adid leaves "adid=" empty.
            String params = "adid=" + LocalStorageUtil.getAdid() + "&create_profile=1&phint=verid=" + Util.appVersion()
                    + TAG_LOCATION
                    + "&phint=apptype=android" + keys;

            String mainUrl = url + params;
            // bkuid is kept out of the signed string. bksig is left empty here and filled by the
            // next line.
            String requestUrl = mainUrl + "&bkuid=" + BK_UID + "&bksig=";
            String signedParams = BK_VERSION + params;
            // With site S and an empty TAG_LOCATION,
            // "GET/getdata/S/v1.2adid=A&create_profile=1&phint=verid=V&phint=apptype=android" is
            // reduced to "GET/getdata/S/v1.2A1verid=Vapptype=android" before it is signed.
            requestUrl = requestUrl + generateBkSig("GET/getdata/" + BK_SITE_ID + "/" + signedParams);

            JsonObjectRequest eventRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("bluekaiEvent", "Success");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("bluekaiEvent", "Bluekai event failed");
                }
            });

            ServiceManager.singleton().addToRequestQueue(eventRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The HMAC-SHA256 digest is Base64-encoded with NO_WRAP so no newline enters the URL. It is
     * then URL-encoded so '+', '/' and '=' survive as a query value.
     */
    private static String generateBkSig(String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");

        SecretKeySpec secret_key = new SecretKeySpec(BK_SECRET_KEY.getBytes("UTF-8"), "HmacSHA256");
        mac.init(secret_key);

        byte[] data = mac.doFinal(parseParams(message).getBytes("UTF-8"));
        return URLEncoder.encode(new String(Base64.encode(data, Base64.NO_WRAP)), "UTF-8");
    }

    private static String parseParams(String message) {
        Log.d("bluekaiEvent", message);
        // Removes every '&' and every "adid=", "create_profile=" and "phint=" wherever they occur,
        // values included. The "&" and "phint=" patterns have no regex metacharacters, so
        // replaceAll acts literally here.
        return message.replaceAll("&", "").replace("adid=", "").replace("create_profile=", "").replaceAll("phint=", "");
    }

}
