/*
 * Receives deep link and open-URL events from the Obsalio web widget and only logs each value
 * under the ObsalioApp tag. Neither callback navigates or opens anything.
 */
package cbg.android.haberturk.obsalio;

import android.util.Log;

import com.obsalio.callbacks.NMWebWidgetCallbacks;

public class NGWebWidgetCallbacks implements NMWebWidgetCallbacks {


    @Override
    public void onDeeplinkTriggered(String deeplink) {
        Log.i("ObsalioApp", "Deeplink was triggered and should be handled by app. :: " + deeplink);

    }

    @Override
    public void onOpenUrlTriggered(String url) {
        Log.i("ObsalioApp", "OpenUrl was triggered and should be handled by app. :: " + url);

    }
}
