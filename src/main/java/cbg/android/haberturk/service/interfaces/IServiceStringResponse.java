/*
 * Callback pair that receives a raw response body or an error message.
 */
package cbg.android.haberturk.service.interfaces;

public interface IServiceStringResponse {

    void onSuccess(String response);

    void onError(String error);
}
