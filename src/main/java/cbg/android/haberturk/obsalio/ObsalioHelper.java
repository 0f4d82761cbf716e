/*
 * Lazily created singleton: the private constructor blocks outside construction, and getInstance
 * builds the single instance on its first call and returns that object afterwards.
 */
package cbg.android.haberturk.obsalio;

import org.json.JSONObject;

public class ObsalioHelper {

    private static ObsalioHelper instance;

    private ObsalioHelper() {

    }

    public static ObsalioHelper getInstance() {
        if (instance == null) {
            instance = new ObsalioHelper();
        }
        return instance;
    }

    public void sendCustomEvent(String type) {

    }

    public void sendCustomEventWithData(String type, JSONObject jsonObject) {

    }
}
