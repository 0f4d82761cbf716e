/*
 * Sends a GET request and passes the raw response body as a String to an IServiceStringResponse.
 * The Builder gathers the URL, page, keyword and listener, and build() both forms the final URL
 * and enqueues the request on ServiceManager's shared queue. The body is handed over unparsed,
 * while error bodies are still read as JSON to pull out their "error" field. Any other failure is
 * reported as "Failed".
 */
package cbg.android.haberturk.service.requests;

import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceStringResponse;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class BaseStringRequest {

    private String url;
    private IServiceStringResponse serviceListener;

    private BaseStringRequest(Builder builder) {
        this.url = builder.url;
        this.serviceListener = builder.serviceListener;
        // The page is appended before the keyword, as in BaseJsonArrayRequest; a page of -1 means
        // none, and an empty keyword is skipped.
        if (builder.page != -1) this.url += "&page=" + builder.page;
        if (!builder.keyword.equals("")) this.url += builder.keyword;

        // The request leaves as soon as the object is built.
        doRequest();
    }

    public static class Builder {

        private String url;
        private int page = -1;
        private String keyword = "";
        private IServiceStringResponse serviceListener;

        public Builder url(RequestSuffix suffix) {
            // Resolved through ServiceManager.singleton(), so with() must have been called
            // beforehand.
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

        public Builder serviceListener(IServiceStringResponse response) {
            this.serviceListener = response;
            return this;
        }

        public BaseStringRequest build() {
            return new BaseStringRequest(this);
        }
    }

    private void doRequest() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (serviceListener != null) serviceListener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (serviceListener != null) {
                            try {
                                // Only an HTTP error response has a body to parse; a connection
                                // failure or timeout goes straight to "Failed".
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
        // Sets a 10-second initial timeout and keeps Volley's default retries and backoff
        // multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ServiceManager.singleton().addToRequestQueue(request);
    }
}
