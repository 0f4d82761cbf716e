/*
 * Receives in-app message broadcasts, first injecting itself through the Obsalio component, then
 * turning the action into a call to one of three hooks. The message travels as JSON under
 * IN_APP_MESSAGE_KEY and is parsed with Gson into an ObsalioInAppMessage. The hooks are empty and
 * protected, so a subclass overrides the ones it needs.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class ObsalioInAppMessageBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_INAPP_MESSAGE_SHOWN = "com.obsalio.inapp.intent.SHOWN";
    public static final String ACTION_INAPP_MESSAGE_OPENED = "com.obsalio.inapp.intent.OPENED";
    public static final String ACTION_INAPP_MESSAGE_DISMISSED = "com.obsalio.inapp.intent.DISMISSED";
    public static final String IN_APP_MESSAGE_KEY = "inappmsgkey";
    @Override
    public void onReceive(Context context, Intent intent) {
        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        // Without Obsalio.init() there is no component, so the broadcast is dropped before any
        // parsing.
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }

        obsalioComponent
                .inject(this);


        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // A missing bundle and an empty or null action both stop handling here, since switching on
        // a null string would throw.
        if (bundle == null || TextUtils.isEmpty(action)) {
            Obsalio.logger().d("Bundle can not be null for InApp Message Broadcast Receiver!");
            return;
        }

        switch (action) {
            case ACTION_INAPP_MESSAGE_SHOWN:
                // If the key is absent, getString returns null and Gson's fromJson returns null
                // for null input, so the hook may receive a null message.
                onInAppMessageShown(context, GsonUtil.gson().fromJson(bundle.getString(IN_APP_MESSAGE_KEY),ObsalioInAppMessage.class));
                break;
            case ACTION_INAPP_MESSAGE_OPENED:
                onInAppMessageOpen(context, GsonUtil.gson().fromJson(bundle.getString(IN_APP_MESSAGE_KEY),ObsalioInAppMessage.class));
                break;

            case ACTION_INAPP_MESSAGE_DISMISSED:
                onInAppMessageDismissed(context, GsonUtil.gson().fromJson(bundle.getString(IN_APP_MESSAGE_KEY),ObsalioInAppMessage.class));
                break;

            default:
                Obsalio.logger().d("Unknown action for InApp Message Broadcast Receiver has been received!");
                break;
        }
    }

    protected void onInAppMessageShown(Context context, ObsalioInAppMessage message) {

    }

    protected void onInAppMessageOpen(Context context, ObsalioInAppMessage message) {

    }

    protected void onInAppMessageDismissed(Context context, ObsalioInAppMessage message) {

    }
}
