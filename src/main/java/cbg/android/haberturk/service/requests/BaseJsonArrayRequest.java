/*
 * Sends a GET request whose response is a JSON array and passes the result to an
 * IServiceArrayResponse. The nested Builder collects the URL, an optional page and keyword, and
 * the listener; build() assembles the final URL in the constructor and enqueues the request at
 * once on ServiceManager's shared queue. The caller never needs to call anything on the returned
 * object. Server error bodies are reduced to their "error" field, and any other failure is
 * reported as "Failed".
 */
package cbg.android.haberturk.service.requests;

import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceArrayResponse;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseJsonArrayRequest {

    private String url;
    private IServiceArrayResponse serviceListener;

    private BaseJsonArrayRequest(Builder builder) {
        this.url = builder.url;
        this.serviceListener = builder.serviceListener;
        // The page is appended before the keyword, which is the reverse of BaseJsonObjectRequest.
        // For example, url(GALLERYDETAIL).keyword("15") with no page gives baseUrl +
        // "gallery.json?gallery_id=15".
        if (builder.page != -1) this.url += "&page=" + builder.page;
        if (!builder.keyword.equals("")) this.url += builder.keyword;

        // Building the object is enough to send the request; there is no separate send step.
        doRequest();
    }

    public static class Builder {
        private String url;
        /**
         * A value of -1 means no page parameter, while page(0) still appends "&page=0".
         */
        private int page = -1;
        private String keyword = "";
        private IServiceArrayResponse serviceListener;

        public Builder url(RequestSuffix suffix) {
            // Resolves through ServiceManager.singleton(), so with() must already have been
            // called.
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

        public Builder serviceListener(IServiceArrayResponse response) {
            this.serviceListener = response;
            return this;
        }

        public BaseJsonArrayRequest build() {
            return new BaseJsonArrayRequest(this);
        }
    }

    private void doRequest() {
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (serviceListener != null) serviceListener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (serviceListener != null) {
                            try {
                                // An HTTP error status carries a body; it is decoded as UTF-8 and
                                // parsed as JSON, and its "error" field is passed on. Timeouts and
                                // connection failures have no body and are reported as "Failed".
                                if (error.networkResponse != null) {
                                    String res = new String(error.networkResponse.data,
                                            "UTF-8");
                                    JSONObject json = new JSONObject(res);
                                    serviceListener.onError(json.get("error").toString());
                                } else {
                                    serviceListener.onError("Failed");
                                }
                            } catch (Exception e) {
                                serviceListener.onError("Failed");
                                e.printStackTrace();
                            }
                        }
                    }
                });
        // Sets a 10-second initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ServiceManager.singleton().addToRequestQueue(request);
    }
}
