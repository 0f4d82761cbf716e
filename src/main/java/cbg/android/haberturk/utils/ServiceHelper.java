/*
 * Sends user actions to the server and returns nothing to callers. The vote and comment methods
 * build a parameter map with voteParams or commentParams and add extra keys in the overloads that
 * take their own URL. They then hand the map to post, which wraps it in a Volley POST and adds it
 * to ServiceManager's shared queue. The default URLs come from ServiceManager's category request
 * URL for the VOTECOMMENT or WRITECOMMENT suffix. Recommendation clicks go instead through
 * BaseStringRequest's builder with only the click URL.
 */
package cbg.android.haberturk.utils;

import android.util.Log;

import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceStringResponse;
import cbg.android.haberturk.service.requests.BaseStringRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends comments, comment votes and recommendation clicks. Comments and votes are form-encoded
 * POSTs; the answers are only logged.
 */
public class ServiceHelper {

    private static final String TAG = "ServiceHelper";
    private static ServiceHelper instance;

    private ServiceHelper() {
    }

    public static synchronized ServiceHelper getInstance() {
        if (instance == null)
            instance = new ServiceHelper();
        return instance;
    }

    /**
     * vote is a VoteValueEnums value: "1" like, "0" dislike.
     */
    public void sendVote(String yorumId, String vote) {
        // Sends just comment_id and vote to the category URL for the VOTECOMMENT suffix.
        post(ServiceManager.singleton().getCategoryRequestUrl(RequestSuffix.VOTECOMMENT), voteParams(yorumId, vote));
    }

    /**
     * Sends the same body as the two-argument vote plus post_type and yayin_id, to a URL the
     * caller supplies instead of the VOTECOMMENT one.
     */
    public void sendVote(String yorumId, String vote, String postUrl, String postType, String yayinId) {
        Map<String, String> params = voteParams(yorumId, vote);
        params.put("post_type", postType);
        params.put("yayin_id", yayinId);
        post(postUrl, params);
    }

    public void sendComment(String haberId, String text) {
        post(ServiceManager.singleton().getCategoryRequestUrl(RequestSuffix.WRITECOMMENT), commentParams(haberId, text));
    }

    /**
     * A reply to the comment whose yorum_id is parentId.
     */
    public void sendComment(String haberId, String text, String parentId) {
        Map<String, String> params = commentParams(haberId, text);
        // The reply keeps news_id and comment, adds parent_id, and goes to the same WRITECOMMENT
        // URL as a new comment.
        params.put("parent_id", parentId);
        post(ServiceManager.singleton().getCategoryRequestUrl(RequestSuffix.WRITECOMMENT), params);
    }

    public void sendComment(String haberId, String text, String postUrl, String postType, String yayinId) {
        Map<String, String> params = commentParams(haberId, text);
        params.put("post_type", postType);
        params.put("yayin_id", yayinId);
        post(postUrl, params);
    }

    /**
     * Reports a click on a recommendation by requesting its click URL.
     */
    public void sendInternalEngageya(String clickUrl) {
        // A null or empty click URL sends nothing.
        if (clickUrl == null || clickUrl.equals(""))
            return;
        new BaseStringRequest.Builder().url(clickUrl).serviceListener(new IServiceStringResponse() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "click reported");
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "click not reported: " + error);
            }
        }).build();
    }

    /**
     * Builds a new HashMap on each call, so an overload can add keys without touching another
     * request's parameters.
     */
    private Map<String, String> voteParams(String yorumId, String vote) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", yorumId);
        params.put("vote", vote);
        return params;
    }

    private Map<String, String> commentParams(String haberId, String text) {
        Map<String, String> params = new HashMap<>();
        params.put("news_id", haberId);
        params.put("comment", text);
        return params;
    }

    private void post(final String url, final Map<String, String> params) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "sent to " + url + ": " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "not sent to " + url + ": " + error);
            }
        }) {
            // Volley calls getParams when it builds the POST body and form-encodes the returned
            // map into it.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Not repeated on a timeout, so a slow answer does not post the same comment twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is only queued here. The listeners above run later, when the queue finishes
        // the request.
        ServiceManager.singleton().addToRequestQueue(request);
    }
}
