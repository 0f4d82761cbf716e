/*
 * Receives the library's push broadcasts and routes each one by its action. Each broadcast first
 * injects PushManager, NotificationHelper and CarouselBuilder from the Obsalio component, then
 * reads the notification id from the extras. Where needed, it rebuilds the push object from the
 * "_nm" JSON and lets PushManager act on it. Last, it calls the matching protected hook, so a
 * subclass override runs after PushManager has handled the event.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

public class ObsalioPushBroadcastReceiver extends BroadcastReceiver {

    /**
     * OPEN, DISMISS and BUTTON are the actions of the intents that
     * ObsalioNotificationHelper.createNotification attaches.
     */
    public static final String ACTION_PUSH_OPEN = "com.obsalio.push.intent.OPEN";
    public static final String ACTION_PUSH_DISMISS = "com.obsalio.push.intent.DISMISS";
    public static final String ACTION_PUSH_RECEIVE = "com.obsalio.push.intent.RECEIVE";
    public static final String ACTION_PUSH_REGISTER = "com.obsalio.push.intent.REGISTER";
    public static final String ACTION_PUSH_BUTTON_CLICKED = "com.obsalio.push.intent.BUTTON";

    /**
     * Carousel OPEN hands the start index to PushManager, while NEXT, PREV and ITEM only rebuild
     * the carousel.
     */
    public static final String ACTION_CAROUSEL_PUSH_OPEN = "com.obsalio.push.intent.carousel.OPEN";
    public static final String ACTION_CAROUSEL_PUSH_NEXT = "com.obsalio.push.intent.carousel.NEXT";
    public static final String ACTION_CAROUSEL_PUSH_PREV = "com.obsalio.push.intent.carousel.PREV";
    public static final String ACTION_CAROUSEL_PUSH_ITEM = "com.obsalio.push.intent.carousel.ITEM";

    /**
     * Filled by the inject call in onReceive, so they stay null until a component exists.
     */
    @Inject
    PushManager pushManager;

    @Inject
    NotificationHelper notificationHelper;

    @Inject
    CarouselBuilder carouselBuilder;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before Obsalio.init() there is no component, so the broadcast is dropped and no hook is
        // called.
        ObsalioDaggerComponent obsalioDaggerComponent = Obsalio.getObsalioComponent();
        if (obsalioDaggerComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }
        obsalioDaggerComponent.inject(this);

        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // Falls back to 0 when the broadcast has no extras; getInt also gives 0 when the key is
        // absent.
        final int notificationId = (extras != null) ? extras.getInt(ObsalioNotificationHelper.KEY_NOTIFICATION_ID) : 0;
        ObsalioPushObject obsalioPushObject;

        switch (action) {
            case ACTION_PUSH_REGISTER:
                if (extras != null) {
                    String senderId = extras.getString("key.sender.id");
                    String token = extras.getString("key.token");
                    onPushRegister(context, senderId, token);
                }
                break;
            case ACTION_PUSH_RECEIVE:
                obsalioPushObject = notificationHelper.createPushObjectFromBundle(extras);
                onPushReceive(context, extras, obsalioPushObject);
                break;
            case ACTION_PUSH_OPEN:
                obsalioPushObject = notificationHelper.createPushObjectFromBundle(extras);

                pushManager.handlePushOpen(context, obsalioPushObject);

                onPushOpen(context, extras, obsalioPushObject);
                break;
            case ACTION_PUSH_DISMISS:
                obsalioPushObject = notificationHelper.createPushObjectFromBundle(extras);

                pushManager.handlePushDismiss(obsalioPushObject, notificationId);

                onPushDismiss(context, extras, obsalioPushObject);
                break;
            case ACTION_PUSH_BUTTON_CLICKED:
                obsalioPushObject = notificationHelper.createPushObjectFromBundle(extras);
                // The clicked position comes from the per-button index set in createNotification.
                // Example: the second button carries 1, so the second action's custom JSON and id
                // replace the push object's own. If parsing failed, PushManager gets a null object
                // and a null action.
                ObsalioInteractiveAction obsalioInteractiveAction = null;
                if (obsalioPushObject != null) {
                    int index = extras.getInt("key.clicked.button.index");
                    obsalioInteractiveAction = obsalioPushObject.getInteractiveActions().get(index);

                    obsalioPushObject.setCustomJson(obsalioInteractiveAction.getCustomJson());
                    obsalioPushObject.setActionId(obsalioInteractiveAction.getId());
                }

                pushManager.handlePushButtonClicked(context, obsalioPushObject, obsalioInteractiveAction, notificationId);

                onPushButtonClicked(context, extras, obsalioPushObject);
                break;
            case ACTION_CAROUSEL_PUSH_ITEM:
            case ACTION_CAROUSEL_PUSH_PREV:
            case ACTION_CAROUSEL_PUSH_NEXT:
                // Paging and item taps only redraw the carousel from the extras, and no hook is
                // called.
                carouselBuilder.build(extras);
                break;
            case ACTION_CAROUSEL_PUSH_OPEN:
                obsalioPushObject = notificationHelper.createPushObjectFromBundle(extras);
                int index = extras.getInt(CarouselPushManager.KEY_CAROUSEL_PUSH_START_INDEX);
                pushManager.handleCarouselPushOpen(context, obsalioPushObject, notificationId, index);

                // Carousel opens reuse the ordinary open hook.
                onPushOpen(context, extras, obsalioPushObject);
                break;
            default:
                Obsalio.logger().d("Unknown action has been received!");
        }
    }

    /**
     * Receives whatever the extras held, so senderId or token may be null. It is not called at all
     * when the broadcast had no extras.
     */
    protected void onPushRegister(Context context, String senderId, String token) {
    }

    protected void onPushReceive(Context context, Bundle data, ObsalioPushObject obsalioPushObject) {
    }

    protected void onPushOpen(Context context, Bundle data, ObsalioPushObject obsalioPushObject) {
    }

    protected void onPushDismiss(Context context, Bundle data, ObsalioPushObject obsalioPushObject) {
    }

    protected void onPushButtonClicked(Context context, Bundle data, ObsalioPushObject obsalioPushObject) {
    }
}
