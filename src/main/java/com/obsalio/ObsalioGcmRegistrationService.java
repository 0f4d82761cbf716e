package com.obsalio;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import javax.inject.Inject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public final class ObsalioGcmRegistrationService extends IntentService {

    @Inject
    PushManager pushManager;
    @Inject
    StateManager stateManager;

    /**
     * An explicit intent with no extras; the sender id is read from StateManager when the intent
     * is handled.
     */
    static Intent newIntent(Context context) {
        return new Intent(context, ObsalioGcmRegistrationService.class);
    }

    public ObsalioGcmRegistrationService() {
        // The name labels the IntentService worker thread, on which intents are handled one at a
        // time.
        super("ObsalioGcmRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }

        obsalioComponent
                .inject(this);

        String senderId = stateManager.getGcmSenderId();

        // With no sender id there is nothing to register, and the intent completes silently.
        if (!TextUtils.isEmpty(senderId)) {
            try {
                // Shares the class lock with ObsalioGcmRegistrationJobService, so token requests
                // from the two paths never overlap.
                synchronized (ObsalioGcmRegistrationService.class) {
                    // InstanceID ensures that the app has a unique identifier for GCM.
                    InstanceID instanceId = InstanceID.getInstance(this);

                    // Request a GCM token from Google.
                    String token = instanceId.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                    pushManager.handleGcmToken(getApplicationContext(), senderId, token);

                }
            } catch (Exception ex) {
                // Any exception is only logged. Unlike the job service, nothing is retried.
                Obsalio.logger().d("GCM registration failed.\n" + ex.toString());
            }
        }
    }
}
