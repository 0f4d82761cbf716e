package com.obsalio;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

/**
 * A GcmListenerService implementation for the Obsalio GCM use cases.
 */
public class ObsalioGcmListenerService extends GcmListenerService {

    @Inject
    PushManager pushManager;

    /**
     * Called when a GCM message is received.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Null data is logged and dropped before the component is touched, so nothing is injected
        // for it.
        if (data == null) {
            Obsalio.logger().d("Received push data is null!");
            return;
        }

        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        // Without Obsalio.init() there is no component, and pushManager would stay null, so the
        // message is dropped.
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }

        obsalioComponent
                .inject(this);

        // Reached only after inject, which assigns pushManager.
        pushManager.handlePushMessage(getApplicationContext(), from, data);
    }
}
