/*
 * Turns a tapped push notification into in-app navigation. onPushOpen takes the deep link's
 * authority as the content type and its path as the source of identifiers. getData records
 * category, detail category and news id in the ActivityManager singleton, then reads those same
 * values back. From them it decides whether the open detail screen loads the item itself, or the
 * back stack is cut down to the main screen and that screen is asked to load it. The other
 * handlers take no action.
 */
package cbg.android.haberturk.obsalio;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.utils.ActivityManager;

import com.obsalio.ObsalioPushObject;

public class CustomObsalioPushBroadcastReceiver {

    protected void onPushRegister(Context context, String gcmSenderId, String pushToken) {
    }

    protected void onPushReceive(Context context, Bundle payload, ObsalioPushObject obsalioPushObject) {
    }

    protected void onPushOpen(Context context, Bundle payload, ObsalioPushObject obsalioPushObject) {
        Log.d("TEST:", "onPushOpen");
        // All three checks have to pass before getData runs, because getData calls equals on the
        // authority and would throw on null. Without a usable deep link nothing happens.
        if (obsalioPushObject != null && obsalioPushObject.getDeepLink() != null && obsalioPushObject.getDeepLink().getAuthority() != null) {
            getData(obsalioPushObject.getDeepLink().getPath(), context, obsalioPushObject.getDeepLink().getAuthority());
        }
    }


    private void getData(String path, Context context, String type) {
        if (path != null && !path.equals("")) {
            // A path such as /123 splits into ["", "123"], so ids start at index 1 and the news id
            // here is 123. A galeri path /spor/456 gives detail category spor and id 456.
            String splitted[] = path.split("/");
            Log.d("TEST:", "pathSplitted " + type + path);
            // A gallery path needs two segments after the slash, the others one.
            if (splitted.length >= (type.equals("galeri") ? 3 : 2)) {
                switch (type) {
                    case "video":
                    case "news":

                        ActivityManager.getInstance().setCategory(type);
                        ActivityManager.getInstance().setNewsId(splitted[1]);
                        break;
                    case "photonews":

                        ActivityManager.getInstance().setCategory(type);
                        ActivityManager.getInstance().setNewsId(splitted[1]);

                        break;
                    case "galeri":

                        ActivityManager.getInstance().setCategory(type);
                        ActivityManager.getInstance().setDetailCategory(splitted[1]);
                        ActivityManager.getInstance().setNewsId(splitted[2]);

                        break;
                    // Unknown types clear the stored push values, but the routing below still runs
                    // with whatever ActivityManager then holds.
                    default:
                        ActivityManager.getInstance().resetPushValues();
                        break;

                }
            } else
                ActivityManager.getInstance().resetPushValues();
        } else
            ActivityManager.getInstance().resetPushValues();

        Log.d("TEST:", "ActivityManager.getInstance().getCurrentActivity");
        Log.d("TEST:", "ActivityManager.getInstance()");

        // Routing runs after every path outcome, including the resets above, and depends on which
        // screen is in front.
        if (ActivityManager.getInstance().getCurrentActivity() instanceof NewsDetailActivity) {
            Log.d("TEST:", "authority.equals(\"video\")");
            // Video and gallery items are not opened inside the current detail screen. Instead the
            // stack is reduced to the main activity, which then requests the item using the stored
            // id and category.
            if (type.equals("video") || type.equals("galeri")) {

                ActivityManager.getInstance().keepOnlyMain();

                Log.d("TEST:", "ActivityManager.getInstance().getMainActivity()");
                if (ActivityManager.getInstance().getMainActivity() != null) {
                    Log.d("TEST:", "getMainActivity() not null");
                    ((MainActivity) ActivityManager.getInstance().getMainActivity()).requestPushNewsDetail(ActivityManager.getInstance().getNewsId(), ActivityManager.getInstance().getCategory());
                }
            } else if (!ActivityManager.getInstance().getNewsId().equals("")) {
                ((NewsDetailActivity) ActivityManager.getInstance().getCurrentActivity()).openFromPush(ActivityManager.getInstance().getNewsId());
            }
        } else {
            Log.d("TEST:", "getCurrentActivity() else");
            ActivityManager.getInstance().keepOnlyMain();
            if (ActivityManager.getInstance().getMainActivity() != null) {
                Log.d("TEST:", "getCurrentActivity() else not null");
                ((MainActivity) ActivityManager.getInstance().getMainActivity()).requestPushNewsDetail(ActivityManager.getInstance().getNewsId(), ActivityManager.getInstance().getCategory());
            }
        }
    }


    protected void onPushDismiss(Context context, Bundle payload, ObsalioPushObject obsalioPushObject) {
    }

    protected void onPushButtonClicked(Context context, Bundle payload, ObsalioPushObject obsalioPushObject) {
    }

}
