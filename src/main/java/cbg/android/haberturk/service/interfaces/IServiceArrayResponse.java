/*
 * Callback pair that receives a parsed JSON array or an error message.
 */
package cbg.android.haberturk.service.interfaces;

import org.json.JSONArray;

public interface IServiceArrayResponse {

    void onSuccess(JSONArray response);

    void onError(String error);
}
