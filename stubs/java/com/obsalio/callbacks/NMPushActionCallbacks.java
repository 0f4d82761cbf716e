// Stand-in for the push service's NMPushActionCallbacks (SDK not served here): what the app hears about pushes.
package com.obsalio.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.obsalio.ObsalioCarouselObject;
import com.obsalio.ObsalioPushObject;

public interface NMPushActionCallbacks {

    void onPushRegister(Context context, String GCMSenderId, String pushToken);

    void onPushReceive(Context context, Bundle payload, ObsalioPushObject obsalioPushObject);

    void onPushOpen(Context context, Bundle payload, ObsalioPushObject obsalioPushObject);

    void onPushDismiss(Context context, Bundle payload, ObsalioPushObject obsalioPushObject);

    void onPushButtonClicked(Context context, Bundle payload, ObsalioPushObject obsalioPushObject);

    void onCarouselObjectSelected(Context context, Bundle payload, ObsalioPushObject obsalioPushObject,
                                  int position, ObsalioCarouselObject obsalioCarouselObject);
}
