/*
 * Dagger component scoped as @Singleton and built from ObsalioDaggerModule. Provision methods hand
 * out the shared managers. The inject methods fill the @Inject members of objects that are created
 * outside the graph.
 */
package com.obsalio;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ObsalioDaggerModule.class})
interface ObsalioDaggerComponent {

    Context context();

    Obsalio obsalio();

    // Returns the LocationManager bound in this @Singleton component.
    LocationManager locationManager();

    BehaviorManager behaviorManager();

    NetworkManager networkManager();

    RequestSender requestSender();

    ActionManager actionManager();

    StateManager stateManager();

    PushManager pushManager();

    InAppMessageManager inAppMessageManager();

    // Each inject overload fills only the injectable members of the class it names.
    void inject(ObsalioReceiverLocationMode target);

    void inject(ObsalioBehaviorBroadcastReceiver target);

    void inject(ObsalioPushBroadcastReceiver target);

    void inject(ObsalioInAppMessageBroadcastReceiver target);

    void inject(ObsalioGeofenceService target);

    void inject(ObsalioReceiverLocationProvider target);

    void inject(ObsalioGcmListenerService target);

    void inject(ObsalioGcmRegistrationService target);

    void inject(ObsalioGcmRegistrationJobService target);

    void inject(ObsalioActivityWebView target);

    void inject(ObsalioActivityWebViewFullScreen target);

    void inject(ObsalioActivityWebViewPopup target);

}
