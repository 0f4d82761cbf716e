/*
 * Callback pair that receives a parsed JSON object or an error message.
 */
package cbg.android.haberturk.service.interfaces;

import org.json.JSONObject;

public interface IServiceObjectResponse {

    void onSuccess(JSONObject response);

    void onError(String error);
}
