package com.obsalio;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import javax.inject.Inject;

/**
 * JobService counterpart of ObsalioGcmRegistrationService. It fetches a GCM token for the stored
 * sender id off the main thread and hands it to PushManager.
 */
public class ObsalioGcmRegistrationJobService extends JobService {

    @Inject
    PushManager pushManager;
    @Inject
    StateManager stateManager;

    static JobInfo newJobInfo(Context context, int jobId) {
        ComponentName componentName = new ComponentName(context, ObsalioGcmRegistrationJobService.class);
        // Needs any network connection, since the token request goes to Google.
        return new JobInfo.Builder(jobId, componentName).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            // Returning false tells the scheduler that no work is pending, so the job ends without
            // being rescheduled.
            return false;
        }

        obsalioComponent
                .inject(this);

        (new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                String senderId = stateManager.getGcmSenderId();

                if (!TextUtils.isEmpty(senderId)) {
                    try {
                        // Locks the same class as ObsalioGcmRegistrationService, so the two paths
                        // never request and handle a token at the same time.
                        synchronized (ObsalioGcmRegistrationService.class) {
                            // InstanceID ensures that the app has a unique identifier for GCM.
                            InstanceID instanceId = InstanceID.getInstance(getBaseContext());

                            // Request a GCM token from Google.
                            String token = instanceId.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                            pushManager.handleGcmToken(getBaseContext(), senderId, token);

                        }
                    } catch (IOException ex) {
                        Obsalio.logger().d("GCM registration failed.\n" + ex.toString());
                        // Retry job if there was no success
                        return false;
                    }
                }
                // An empty sender id counts as success: there is nothing to register, so no retry
                // is asked for.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Asks for a reschedule only when doInBackground returned false, which happens
                // only after an IOException.
                jobFinished(params, !result);
            }
        }).execute();

        // Returning true keeps the job alive until jobFinished is called from onPostExecute.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Stopping the job asks for no reschedule, and the running AsyncTask is not cancelled.
        return false;
    }
}
