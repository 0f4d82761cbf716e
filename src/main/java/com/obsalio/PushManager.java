/*
 * Routes push traffic between the system, the app and the backend. Registration stores the sender
 * id, starts token retrieval and sets a one-time alarm, and handleGcmToken then reports a changed
 * token. Each incoming message is parsed by the notification helper, checked against the last
 * shown id and dispatched by type to a notification, popup, in-app message, silent broadcast or
 * config refresh. A notification is built in stages: the builder is created, an optional large
 * icon is fetched, a style is chosen and its images are fetched, and the notification is posted
 * only from the last loader callback. The open, dismiss and button handlers report events and run
 * actions, and shared state lives in StateManager.
 */
package com.obsalio;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PushManager {

    /**
     * Extra names for the app-local REGISTER and RECEIVE broadcasts; the sender id goes on both,
     * the token only on REGISTER.
     */
    static final String KEY_SENDER_ID = "key.sender.id";
    static final String KEY_TOKEN = "key.token";
    /**
     * If this key is present in the message extras, handlePushMessage parses the message and logs
     * its value as JSON; a message without it is only rebroadcast.
     */
    static final String KEY_PUSH_DATA = "_nm";
    static final String KEY_CLICKED_BUTTON_INDEX = "key.clicked.button.index";

    /**
     * Two independent on/off switches, one per source, kept in StateManager; isPushEnabled needs
     * both of them on.
     */
    static final int PUSH_STATE_SOURCE_SYSTEM = 0;
    static final int PUSH_STATE_SOURCE_APP = 1;

    private final StateManager stateManager;
    private final ActionPerformer actionPerformer;
    private final RequestSender requestSender;
    private final InAppMessageProvider inAppMessageProvider;
    private final CarouselBuilder carouselBuilder;
    /**
     * Also drops the cached images of a push once it is opened or dismissed.
     */
    private final ImageFetcher imageFetcher;
    private final NotificationHelper notificationHelper;

    @Inject
    PushManager(StateManager stateManager,
                ActionPerformer actionPerformer,
                RequestSender requestSender,
                InAppMessageProvider inAppMessageProvider,
                CarouselBuilder carouselBuilder,
                ImageFetcher imageFetcher,
                NotificationHelper notificationHelper) {
        this.stateManager = stateManager;
        this.actionPerformer = actionPerformer;
        this.requestSender = requestSender;
        this.inAppMessageProvider = inAppMessageProvider;
        this.carouselBuilder = carouselBuilder;
        this.imageFetcher = imageFetcher;
        this.notificationHelper = notificationHelper;
    }

    /**
     * Stores the sender id first, because handleGcmToken later reports a token only when its
     * sender matches this stored id.
     */
    void registerPush(Context context, String senderId) {
        stateManager.putGcmSenderId(senderId);
        // When ObsalioUtils.isVersionOreo holds, retrieval runs as a JobScheduler job built with
        // the current value of the shared notification-id counter; otherwise the registration
        // service is started directly.
        if (ObsalioUtils.isVersionOreo()) {
            final JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            final JobInfo jobInfo =
                ObsalioGcmRegistrationJobService.newJobInfo(context, ObsalioNotificationHelper.NOTIFICATION_ID.get());
            jobScheduler.schedule(jobInfo);
        } else {
            final Intent gcmIntent = ObsalioGcmRegistrationService.newIntent(context);
            context.startService(gcmIntent);
        }
        final String alarmRequestCode = stateManager.getAlarmRequestCode();
        // An empty stored code means no alarm exists yet; storing the new code stops a repeated
        // registerPush call from creating a second alarm.
        if (TextUtils.isEmpty(alarmRequestCode)) {
            final int requestCode = ObsalioBehaviorBroadcastReceiver.newAlarm(context);
            stateManager.putAlarmRequestCode(requestCode);
        }
    }

    /**
     * Sends the enable request only on a real change: calling this twice with the same source
     * stores the state and sends the request once.
     */
    void enablePush(int source) {
        if (!stateManager.getNotificationState(source)) {
            stateManager.putNotificationState(source, true);
            requestSender.sendRequestPushEnable(source);
        }
    }

    /**
     * Mirrors enablePush: the disable request goes out only when this source was on.
     */
    void disablePush(int source) {
        if (stateManager.getNotificationState(source)) {
            stateManager.putNotificationState(source, false);
            requestSender.sendRequestPushDisable(source);
        }
    }

    /**
     * False as soon as either the system switch or the app switch is off.
     */
    boolean isPushEnabled() {
        return stateManager.getNotificationState(PUSH_STATE_SOURCE_SYSTEM)
            && stateManager.getNotificationState(PUSH_STATE_SOURCE_APP);
    }

    /**
     * Reports the token only when it belongs to the stored sender id and differs from the stored
     * token, as on a refresh for the same sender. A repeat of the same token, or a token for
     * another sender, is neither stored nor sent, but the REGISTER broadcast goes out in every
     * case.
     */
    void handleGcmToken(Context context, String senderId, String token) {
        final String previousTokenFromStorage = stateManager.getGcmToken();
        if (TextUtils.equals(senderId, stateManager.getGcmSenderId())
            && !TextUtils.equals(previousTokenFromStorage, token)) {
            Obsalio.logger().d("GCM registration succeeded.\n" + " Token = %s" + token);
            stateManager.putGcmToken(token);
            requestSender.sendRequestPushRegister(token);
        }
        Bundle extras = new Bundle();
        extras.putString(KEY_SENDER_ID, senderId);
        extras.putString(KEY_TOKEN, token);
        Intent intent = new Intent("com.obsalio.push.intent.REGISTER");
        intent.putExtras(extras);
        // Limits delivery of the broadcast to components in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Entry point for each incoming message. Without KEY_PUSH_DATA the message is passed on
     * untouched as a RECEIVE broadcast; a payload the helper returns null for is dropped with no
     * broadcast at all.
     */
    void handlePushMessage(Context context, String senderId, Bundle extras) {
        if (!extras.containsKey(KEY_PUSH_DATA)) {
            sendPushReceivedBroadcast(context, senderId, extras);
            return;
        }
        final ObsalioPushObject pushObject = notificationHelper.createPushObjectFromBundle(extras);
        if (pushObject == null) {
            return;
        }
        Obsalio.logger().json(extras.getString(KEY_PUSH_DATA));
        // Show-once checking remembers only the last shown id: for ids A then A the second is
        // blocked, but A, B, A shows A again.
        if (pushObject.isShowOnce()) {
            if (TextUtils.equals(stateManager.getLastShownPushId(), pushObject.getPushId())) {
                return;
            }
            stateManager.putLastShownPushId(pushObject.getPushId());
        }

        // The delivery event goes out before dispatch, so it is also sent for types that show
        // nothing, unknown types included.
        if (pushObject.isDeliveryRequested()) {
            requestSender.sendRequestEvent(new EventPushReceive(pushObject.getPushId()));
            Obsalio.logger().d("Send push received event.");
        }

        // Only types 1, 2 and 6 raise the RECEIVE broadcast; popups, in-app messages and config
        // pushes do not.
        switch (pushObject.getPushType()) {
            case 1:
            case 2:
                // Recorded before building, so the ids are stored even when the style lacks
                // content text and no notification is posted.
                stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(),
                    pushObject.getPushInstanceId());
                createBasicNotificationAndCallApplyStyle(context, extras, pushObject);
                sendPushReceivedBroadcast(context, senderId, extras);
                Obsalio.logger().d("Show push notification.");
                break;
            case 6:
                sendPushReceivedBroadcast(context, senderId, extras);
                Obsalio.logger().d("Silent push received.");
                break;
            case 3:
                final Popup popup = new Popup(pushObject.getPushId(),
                    pushObject.getPushInstanceId(),
                    pushObject.getPushAction(),
                    pushObject.getPopupExpirationTime());
                // The popup is stored in every case, whether or not it is presented now.
                stateManager.putPopup(popup);
                // Presented at once when it may appear on the home screen, or when the app is in
                // the foreground and UI presentation is allowed.
                if (popup.canPopupOnHome() || (
                    stateManager.isAppOnForeground() && stateManager.isAllowUIPresentation())) {
                    actionPerformer.performAction(context, pushObject.getPushAction());
                    Obsalio.logger().d("Present popup.");
                } else {
                    Obsalio.logger().d("Store popup for future presentation.");
                }
                break;
            case 10:
                final InAppMessage inAppMessage = new InAppMessage(pushObject.getInAppMessageAction(),
                    pushObject.getPushId(),
                    pushObject.getPushInstanceId(), pushObject.getPushAction(),
                    pushObject.getPopupExpirationTime());
                stateManager.putInAppMessage(inAppMessage);
                // Also needs that no in-app message is already showing, so two never overlap;
                // otherwise the stored message waits.
                if (stateManager.isAppOnForeground() && stateManager.isAllowUIPresentation() && !inAppMessageProvider
                    .isShown()) {
                    inAppMessageProvider.show(context, inAppMessage);
                    Obsalio.logger().d("Present in-app message.");
                } else {
                    Obsalio.logger().d("Store in-app message for future presentation.");
                }
                break;
            case 8:
                // Refetches config only when the push carries a newer version: stored 3 with push
                // 4 sends the request, stored 4 with push 4 does not.
                if (stateManager.getAppConfigVersion() < pushObject.getAppConfigVersion()) {
                    requestSender.sendRequestAppConfig();
                }
                Obsalio.logger().d("Config push received.");
                break;
            // Any other type gets only the delivery event sent above, if one was requested.
            default:
                // nothing to do
                break;
        }
    }

    /**
     * Handles a tap on the notification body: stores the ids, reports the open, runs the push
     * action and drops the push's cached images. A null object is ignored.
     */
    void handlePushOpen(Context context, ObsalioPushObject pushObject) {
        if (pushObject == null) {
            return;
        }
        stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(),
            pushObject.getPushInstanceId());
        requestSender.sendRequestEvent(
            new EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId()));
        actionPerformer.performAction(context, pushObject.getPushAction());
        imageFetcher.clearCache(pushObject.getPushId());
        Obsalio.logger().d("Send push opened event.");
    }

    void handleCarouselPushOpen(Context context,
                                ObsalioPushObject pushObject,
                                int notificationId,
                                int clickedCarouselIndex) {
        if (pushObject == null) {
            return;
        }
        // Removes the notification, then asks the system to close its dialogs, which includes the
        // notification shade.
        final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(),
            pushObject.getPushInstanceId());
        // The style must be non-null and clickedCarouselIndex must be a valid index into its
        // carousel list, or this throws. The chosen item's id goes into the open event, and the
        // item's own action runs in place of the push action.
        final ObsalioCarouselObject obsalioCarouselObject =
            pushObject.getPushStyle().getCarouselObjects().get(clickedCarouselIndex);
        requestSender.sendRequestEvent(
            new EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(),
                obsalioCarouselObject.getId()));
        actionPerformer.performAction(context, obsalioCarouselObject.getAction());
        imageFetcher.clearCache(pushObject.getPushId());
        notificationHelper.setNotificationState(notificationId, false);
        Obsalio.logger().d("Send carousel push opened event.");
    }

    /**
     * Reports the dismissal and drops the cached images; unlike the open handlers it neither
     * stores the ids nor runs an action.
     */
    void handlePushDismiss(ObsalioPushObject pushObject, int notificationId) {
        if (pushObject == null) {
            return;
        }
        requestSender.sendRequestEvent(new EventPushDismiss(pushObject.getPushId()));
        imageFetcher.clearCache(pushObject.getPushId());
        notificationHelper.setNotificationState(notificationId, false);
        Obsalio.logger().d("Send push dismissed event.");
    }

    /**
     * Handles an action button. Like a carousel tap it cancels the notification and closes the
     * shade, but the event carries the button's id and cached images are not cleared here.
     */
    void handlePushButtonClicked(Context context,
                                 ObsalioPushObject pushObject,
                                 ObsalioInteractiveAction interactiveAction,
                                 int notificationId) {
        if (pushObject == null) {
            return;
        }

        final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        stateManager.updatePushIdAndPushInstanceId(pushObject.getPushId(),
            pushObject.getPushInstanceId());
        requestSender.sendRequestEvent(
            new EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(),
                interactiveAction.getId()));
        actionPerformer.performAction(context, interactiveAction.getAction());
        notificationHelper.setNotificationState(notificationId, false);
        Obsalio.logger().d("Send push opened event for action button click.");
    }

    /**
     * Replays a push from inside the app. pushObject must be non-null, and the context must be
     * able to host a dialog, such as an Activity. Type 1 runs the push action, as does type 2
     * without buttons; type 2 with buttons shows a dialog instead.
     */
    void handlePushObject(final Context context, ObsalioPushObject pushObject) {
        switch (pushObject.getPushType()) {
            case 1:
                actionPerformer.performAction(context, pushObject.getPushAction());
                break;
            case 2:
                final List<ObsalioInteractiveAction> actions = pushObject.getInteractiveActions();
                if (actions == null || actions.isEmpty()) {
                    actionPerformer.performAction(context, pushObject.getPushAction());
                    break;
                }
                final ObsalioPushStyle style = pushObject.getPushStyle();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The title is set only when present; the message prefers the big text and falls
                // back to the short content text.
                if (!TextUtils.isEmpty(style.getContentTitle())) {
                    builder.setTitle(style.getContentTitle());
                }
                if (!TextUtils.isEmpty(style.getBigContentText())) {
                    builder.setMessage(style.getBigContentText());
                } else {
                    builder.setMessage(style.getContentText());
                }
                final ObsalioInteractiveAction firstAction = actions.get(0);
                builder.setPositiveButton(firstAction.getActionTitle(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            actionPerformer.performAction(context, firstAction.getAction());
                        }
                    });
                // A second button is added only for exactly two actions; with three or more, only
                // the first one becomes a button.
                if (actions.size() == 2) {
                    final ObsalioInteractiveAction secondAction = actions.get(1);
                    builder.setNegativeButton(secondAction.getActionTitle(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                actionPerformer.performAction(context, secondAction.getAction());
                            }
                        });
                }
                builder.show();
                break;
            default:
                // nothing to do
                break;
        }
    }

    /**
     * Copies the extras so that adding the sender id leaves the caller's bundle unchanged.
     */
    private void sendPushReceivedBroadcast(Context context, String senderId, Bundle extras) {
        Bundle bundle = new Bundle(extras);
        bundle.putString(KEY_SENDER_ID, senderId);
        Intent intent = new Intent("com.obsalio.push.intent.RECEIVE");
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Returns without posting anything when the push has no style or no content text. Otherwise it
     * creates the builder and applies the style, either at once or after the large icon load ends,
     * however it ends.
     */
    private void createBasicNotificationAndCallApplyStyle(final Context context,
                                                          final Bundle data,
                                                          final ObsalioPushObject pushObject) {
        final ObsalioPushStyle obsalioPushStyle = pushObject.getPushStyle();
        if (obsalioPushStyle == null || TextUtils.isEmpty(obsalioPushStyle.getContentText())) {
            return;
        }

        // Advances the shared counter by one for each notification built here.
        final NotificationCompat.Builder builder =
            notificationHelper.createNotification(data, pushObject,
                ObsalioNotificationHelper.NOTIFICATION_ID.incrementAndGet());
        // The builder keeps its own id, so a push that arrives while this one's images load
        // cannot change the id it is posted under.
        builder.getExtras().putInt(ObsalioNotificationHelper.KEY_NOTIFICATION_ID, data.getInt(ObsalioNotificationHelper.KEY_NOTIFICATION_ID));

        if (!TextUtils.isEmpty(obsalioPushStyle.getLargeIconPath())) {
            // A failed or cancelled icon load still goes on to styling, just without a large icon;
            // only a completed load sets one.
            imageFetcher.fetchLargeIcon(obsalioPushStyle.getLargeIconPath(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        applyStyleToNotificationAndNotifyManager(data, context, pushObject,
                            builder);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        builder.setLargeIcon(loadedImage);
                        applyStyleToNotificationAndNotifyManager(data, context, pushObject,
                            builder);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        applyStyleToNotificationAndNotifyManager(data, context, pushObject,
                            builder);
                    }
                });
        } else {
            applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder);
        }
    }

    /**
     * Picks the style by code: 1 big picture, 2 slider, 3 carousel, 4 product discovery, and any
     * other code big text. The big-text branch posts at once, the others from their loader
     * callbacks.
     */
    private void applyStyleToNotificationAndNotifyManager(final Bundle data,
                                                          final Context context,
                                                          final ObsalioPushObject pushObject,
                                                          final NotificationCompat.Builder builder) {
        final ObsalioPushStyle obsalioPushStyle = pushObject.getPushStyle();
        switch (obsalioPushStyle.getPushStyle()) {
            case 1:
                applyStyleBigPicture(context, obsalioPushStyle, builder);
                break;
            case 2:
                applyStyleSlider(data, context, pushObject, builder);
                break;
            case 3:
                applyStyleCarousel(data, context, pushObject, builder);
                break;
            case 4:
                applyStyleProductDiscovery(data, context, pushObject, builder);
                break;
            default:
                applyStyleBigText(context, obsalioPushStyle, builder);
                break;
        }
    }

    private void applyStyleSlider(final Bundle data,
                                  final Context context,
                                  final ObsalioPushObject pushObject,
                                  final NotificationCompat.Builder builder) {
        // Waits until all slider images have loaded, then hands the builder to the carousel
        // builder; with an empty list nothing is built or posted here.
        imageFetcher.fetchSliderPictures(pushObject.getPushStyle().getCarouselObjects(),
            new PushImageFetcher.AllCompletedListener() {
                @Override
                public void onCompleted() {
                    if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                        carouselBuilder.build(data, builder);
                    }
                }
            });
    }

    private void applyStyleCarousel(final Bundle data,
                                    final Context context,
                                    final ObsalioPushObject pushObject,
                                    final NotificationCompat.Builder builder) {
        // Same flow as the slider, but with the carousel image fetch.
        imageFetcher.fetchCarouselPictures(pushObject.getPushStyle().getCarouselObjects(),
            new PushImageFetcher.AllCompletedListener() {
                @Override
                public void onCompleted() {
                    if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                        carouselBuilder.build(data, builder);
                    }
                }
            });
    }

    private void applyStyleProductDiscovery(final Bundle data,
                                            final Context context,
                                            final ObsalioPushObject pushObject,
                                            final NotificationCompat.Builder builder) {
        // Same flow as the slider, but with the product discovery image fetch.
        imageFetcher
            .fetchProductDiscoveryPictures(pushObject.getPushStyle().getCarouselObjects(),
                new PushImageFetcher.AllCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (pushObject.getPushStyle().getCarouselObjects().size() != 0) {
                            carouselBuilder.build(data, builder);
                        }
                    }
                });
    }

    private void applyStyleBigPicture(final Context context,
                                      final ObsalioPushStyle pushStyle,
                                      final NotificationCompat.Builder builder) {

        // The style is filled before the download starts, so the callback only has to add the
        // bitmap and post.
        NotificationCompat.BigPictureStyle bigPictureStyle =
            new NotificationCompat.BigPictureStyle();
        // Passing null hides the large icon in the expanded view.
        bigPictureStyle.bigLargeIcon(null);
        if (!TextUtils.isEmpty(pushStyle.getBigContentTitle())) {
            bigPictureStyle.setBigContentTitle(pushStyle.getBigContentTitle());
        }
        // The content text is used as the summary only when there is no sub text.
        if (TextUtils.isEmpty(pushStyle.getSubText())) {
            bigPictureStyle.setSummaryText(pushStyle.getContentText());
        }
        imageFetcher.fetchBigPicture(pushStyle.getBigPicturePath(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            // A failed or cancelled download falls back to the big-text style, so the push is
            // still posted, only without a picture.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Obsalio.logger()
                    .d("Push image cannot be downloaded. Simple text push will be shown!");
                applyStyleBigText(context, pushStyle, builder);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bigPictureStyle.bigPicture(loadedImage);
                builder.setStyle(bigPictureStyle);
                notifyManager(builder);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Obsalio.logger()
                    .d("Push image cannot be downloaded. Simple text push will be shown!");
                applyStyleBigText(context, pushStyle, builder);
            }
        });
    }

    private void applyStyleBigText(final Context context,
                                   final ObsalioPushStyle pushStyle,
                                   final NotificationCompat.Builder builder) {

        // Prefers bigContentText and falls back to the content text, which the caller already
        // required to be non-empty.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        if (!TextUtils.isEmpty(pushStyle.getBigContentTitle())) {
            bigTextStyle.setBigContentTitle(pushStyle.getBigContentTitle());
        }
        if (!TextUtils.isEmpty(pushStyle.getBigContentText())) {
            bigTextStyle.bigText(pushStyle.getBigContentText());
        } else {
            bigTextStyle.bigText(pushStyle.getContentText());
        }
        builder.setStyle(bigTextStyle);
        notifyManager(builder);
    }

    /**
     * Posts under the builder's own id, the one taken in
     * createBasicNotificationAndCallApplyStyle.
     */
    private void notifyManager(NotificationCompat.Builder builder) {
        // Bundle.getInt yields 0 if the id key is missing from the builder's extras.
        notificationHelper
            .notifyNotification(builder.getExtras().getInt(ObsalioNotificationHelper.KEY_NOTIFICATION_ID), builder.build());
    }
}
