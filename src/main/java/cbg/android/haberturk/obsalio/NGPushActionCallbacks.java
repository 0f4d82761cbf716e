/*
 * Implements the Obsalio push callback interface and routes a tapped notification to the right
 * screen. onPushOpen hands getData the deep link's authority, used as the content type, and its
 * path. getData writes category, detail category and news id into the shared ActivityManager
 * singleton, then reads them back from it. Those setters therefore run before the reads, and the
 * outcome depends on which activity ActivityManager reports as current.
 */
package cbg.android.haberturk.obsalio;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.utils.ActivityManager;

import com.obsalio.ObsalioCarouselObject;
import com.obsalio.ObsalioPushObject;
import com.obsalio.callbacks.NMPushActionCallbacks;

/**
 * Obsalio push callbacks. Only opening a push leads to navigation; the other callbacks just log.
 */
public class NGPushActionCallbacks implements NMPushActionCallbacks {

    @Override
    public void onPushRegister(Context context, String GCMSenderId, String pushToken) {
        Log.v("sample", "onPushRegister");

    }

    @Override
    public void onPushReceive(Context context, Bundle payload, ObsalioPushObject obsalioPushObject) {
        Log.v("sample", "onPushReceive");
    }

    @Override
    public void onPushOpen(Context context, Bundle payload, ObsalioPushObject obsalioPushObject) {
        Log.d("TEST:", "onPushOpen");

        // Each link in the chain is checked because getData calls equals on the authority. A push
        // without an authority leads to no navigation at all.
        if (obsalioPushObject != null && obsalioPushObject.getDeepLink() != null && obsalioPushObject.getDeepLink().getAuthority() != null) {
            getData(obsalioPushObject.getDeepLink().getPath(), context, obsalioPushObject.getDeepLink().getAuthority());
        }
    }

    @Override
    public void onPushDismiss(Context context, Bundle payload, ObsalioPushObject obsalioPushObject) {
        Log.v("sample", "onPushDismiss");
    }

    @Override
    public void onPushButtonClicked(Context context, Bundle payload,
                                    ObsalioPushObject obsalioPushObject) {
        Log.v("sample", "onPushButtonClicked");
    }

    @Override
    public void onCarouselObjectSelected(Context context, Bundle payload,
                                         ObsalioPushObject obsalioPushObject, int position,
                                         ObsalioCarouselObject obsalioCarouselObject) {
        Log.v("sample", "onCarouselObjectSelected");
    }


    private void getData(String path, Context context, String type) {
        if (path != null && !path.equals("")) {
            // String.split drops trailing empty strings but keeps the leading one. So /123 and
            // /123/ both give ["", "123"], while the galeri path /spor/456 gives detail category
            // spor and id 456.
            String splitted[] = path.split("/");
            Log.d("TEST:", "pathSplitted " + type + path);

            // A gallery path needs two segments after the slash, the others one.
            if (splitted.length >= (type.equals("galeri") ? 3 : 2)) {
                // Video, news and photonews store the type as category and element 1 as news id.
                // Galeri also stores element 1, as detail category, and reads the id from element
                // 2.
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
                    // An unknown type clears the stored values; the same reset covers an empty
                    // path or too few segments.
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

        if (ActivityManager.getInstance().getCurrentActivity() instanceof NewsDetailActivity) {
            Log.d("TEST:", "authority.equals(\"video\")");
            // From a detail screen, video and galeri items go through the main activity after the
            // stack is cut down to it. Other types reuse the open detail screen through
            // openFromPush, but only when the stored news id is not empty.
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
            // From any other screen the stack is also reduced to the main activity, which loads
            // the item if ActivityManager still holds a reference to it.
            ActivityManager.getInstance().keepOnlyMain();
            if (ActivityManager.getInstance().getMainActivity() != null) {
                Log.d("TEST:", "getCurrentActivity() else not null");
                ((MainActivity) ActivityManager.getInstance().getMainActivity()).requestPushNewsDetail(ActivityManager.getInstance().getNewsId(), ActivityManager.getInstance().getCategory());
            }
        }
    }


}
