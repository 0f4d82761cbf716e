/*
 * Sends a GET request whose response is a JSON object and passes the result to an
 * IServiceObjectResponse. Builder collects the URL, keyword, page and listener, and build()
 * assembles the URL and enqueues the request on ServiceManager's shared queue in a single step.
 * Errors are mapped to the server's "error" field or to "Failed". When the device has no
 * connection, the response cached in the queue for the same URL is also delivered as a success.
 */
package cbg.android.haberturk.service.requests;

import android.util.Log;

import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class BaseJsonObjectRequest {

    private String url;
    private IServiceObjectResponse serviceListener;

    private BaseJsonObjectRequest(Builder builder) {
        this.url = builder.url;
        this.serviceListener = builder.serviceListener;

        // Both null and empty keywords are skipped, and the keyword goes before the page. For
        // example, url(COMMENTS).keyword("7").page(2) gives baseUrl +
        // "commentv2.json?news_id=7&page=2".
        if (builder.keyword != null && !builder.keyword.equals("")) this.url += builder.keyword;
        if (builder.page != -1) this.url += "&page=" + builder.page;

        // Constructing the object sends the request immediately.
        doRequest();
    }

    public static class Builder {
        private String url;
        /**
         * A value of -1 leaves out the page parameter.
         */
        private int page = -1;
        private String keyword = "";
        private IServiceObjectResponse serviceListener;

        public Builder url(RequestSuffix suffix) {
            // Requires ServiceManager.with() to have run first, or singleton() throws.
            this.url = ServiceManager.singleton().getCategoryRequestUrl(suffix);
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder serviceListener(IServiceObjectResponse response) {
            this.serviceListener = response;
            return this;
        }

        public BaseJsonObjectRequest build() {
            return new BaseJsonObjectRequest(this);
        }
    }

    private void doRequest() {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (serviceListener != null) serviceListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (serviceListener != null) {
                            try {
                                // A body from the server is decoded as UTF-8 and its JSON "error"
                                // field is forwarded; a body that cannot be parsed, or that lacks
                                // that key, falls into the catch and is reported as "Failed".
                                if (error.networkResponse != null) {
                                    String res = new String(error.networkResponse.data,
                                            "UTF-8");
                                    JSONObject json = new JSONObject(res);
                                    serviceListener.onError(json.get("error").toString());
                                } else {
                                    Log.d("TEST: 1", error.getMessage());
                                    serviceListener.onError("Failed");
                                }
                            } catch (Exception e) {
                                Log.d("TEST: 2", e.getMessage());
                                serviceListener.onError("Failed");
                                e.printStackTrace();
                            }
                        }

                        // Without a connection, fall back to the cached response for this url
                        if (error instanceof NoConnectionError) {
                            // This check runs after onError has already fired, so on a connection
                            // failure with a cached entry the listener gets onError("Failed") and
                            // then onSuccess with the cached data.
                            RequestQueue queue = ServiceManager.singleton().getRequestQueue();
                            // The lookup uses this request's final URL, including any keyword and
                            // page, so only an identical earlier request can supply a cached
                            // entry; the entry's expiry is not checked.
                            if (queue.getCache() != null &&
                                    queue.getCache().get(url) != null) {
                                try {
                                    String res = new String(queue.getCache().get(url).data, "UTF-8");
                                    JSONObject jsonObject = new JSONObject(res);
                                    serviceListener.onSuccess(jsonObject);
                                } catch (Exception e) {
                                    // A cached body that is not valid JSON is only logged, leaving
                                    // the earlier onError as the only callback.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
        // Sets a 10-second initial timeout, with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ServiceManager.singleton().addToRequestQueue(jsObjRequest);
    }
}
