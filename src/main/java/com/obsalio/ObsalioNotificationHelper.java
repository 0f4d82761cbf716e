/*
 * Turns an incoming push payload into a notification and tracks which notification ids are
 * showing. createPushObjectFromBundle parses the JSON under the "_nm" extra into an
 * ObsalioPushObject. createNotification then uses that object's style to pick a channel and fill a
 * NotificationCompat builder. It also attaches open, dismiss and button broadcasts, which carry
 * the extras back to ObsalioPushBroadcastReceiver. The caller builds the notification and passes
 * it to notifyNotification, which posts it and records its id as active in the shared
 * StateManager. createNotification writes into the Bundle it is given, so the caller's Bundle
 * changes too.
 */
package com.obsalio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
class ObsalioNotificationHelper extends ContextWrapper implements NotificationHelper {

    /**
     * Extra key under which createNotification stores the notification id. The receiver reads it
     * back to learn which notification was opened, dismissed or clicked.
     */
    static final String KEY_NOTIFICATION_ID = "key.notification.id";

    static final AtomicInteger NOTIFICATION_ID = new AtomicInteger(1);

    private final StateManager stateManager;

    private final NotificationManager notificationManager;

    private final Gson gson;

    private final Context context;

    @Inject
    public ObsalioNotificationHelper(final Context context,
                                     final StateManager stateManager,
                                     @Named("gson") final Gson gson) {
        super(context);
        this.context = context;
        this.stateManager = stateManager;
        this.gson = gson;
        this.notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public ObsalioPushObject createPushObjectFromBundle(Bundle data) {
        ObsalioPushObject obsalioPushObject = null;
        // The whole push object travels as one JSON string under "_nm". A parse exception is
        // logged and null is returned, so callers must handle a null result.
        String pushObjStr = data.getString("_nm");
        try {
            obsalioPushObject = gson.fromJson(pushObjStr, ObsalioPushObject.class);
        } catch (Exception e) {
            Obsalio.logger().d("Create ObsalioPushObject from Bundle failed.");
        }
        return obsalioPushObject;
    }

    @Override
    public NotificationCompat.Builder createNotification(final Bundle data, final ObsalioPushObject obsalioPushObject, int notificationId) {
        ObsalioPushStyle obsalioPushStyle = obsalioPushObject.getPushStyle();

        Random random = new Random();
        int requestCode;

        // This is stored before the intents below copy the extras, so every open, dismiss and
        // button broadcast carries the id.
        data.putInt(KEY_NOTIFICATION_ID, notificationId);

        String channelId = ObsalioUtils.getChannelId(context);
        String channelName = ObsalioUtils.getChannelName();

        // Picks one of four channel ids from the sound and vibration settings. Example: no sound,
        // with vibration requested but VIBRATE not granted, matches no branch and stays on the
        // default channel. No sound and no vibration gives the silent channel, and a sound with
        // granted vibration gives the only_sound id.
        if (TextUtils.isEmpty(obsalioPushStyle.getSound()) && obsalioPushStyle.shouldVibrate() && ObsalioUtils.doesHaveVibratePermission(context)) {
            channelId = ObsalioUtils.getOnlyVibrateChannelId(context);
            channelName = "vibrate";
        } else if (TextUtils.isEmpty(obsalioPushStyle.getSound()) && !obsalioPushStyle.shouldVibrate()) {
            channelId = ObsalioUtils.getSilentChannelId(context);
            channelName = "sound";
        } else if (!TextUtils.isEmpty(obsalioPushStyle.getSound()) && obsalioPushStyle.shouldVibrate() && ObsalioUtils.doesHaveVibratePermission(context)) {
            channelId = ObsalioUtils.getOnlySoundChannelId(context);
            channelName = "sound&vibrate";
        }

        //Basic push data
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(TextUtils.isEmpty(obsalioPushStyle.getContentTitle()) ? ObsalioUtils.getApplicationTitle(context) : obsalioPushStyle.getContentTitle())
                .setContentText(obsalioPushStyle.getContentText())
                .setSmallIcon(ObsalioUtils.getSmallIconId(context, obsalioPushStyle.getSmallIconName()))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        final String packageName = context.getPackageName();
        //Notification open and dismiss intent
        Intent openIntent = new Intent(ObsalioPushBroadcastReceiver.ACTION_PUSH_OPEN);
        openIntent.putExtras(data);
        openIntent.setPackage(packageName);
        // A fresh random request code keeps this PendingIntent apart from those of earlier
        // notifications with the same action. With a repeated code, FLAG_UPDATE_CURRENT would
        // overwrite their extras with this payload.
        requestCode = random.nextInt();
        PendingIntent openPIntent = PendingIntent.getBroadcast(context, requestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(openPIntent);

        Intent dismissIntent = new Intent(ObsalioPushBroadcastReceiver.ACTION_PUSH_DISMISS);
        dismissIntent.putExtras(data);
        dismissIntent.setPackage(packageName);
        requestCode = random.nextInt();
        PendingIntent dismissPIntent = PendingIntent.getBroadcast(context, requestCode, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(dismissPIntent);

        //High priority
        if (obsalioPushStyle.isHighPriority() || stateManager.isAppOnForeground()) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        //Accent color
        if (!TextUtils.isEmpty(obsalioPushStyle.getAccentColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that exception leaves createNotification.
            builder.setColor(Color.parseColor(obsalioPushStyle.getAccentColor()));
        }

        //Sub text
        if (!TextUtils.isEmpty(obsalioPushStyle.getSubText())) {
            builder.setSubText(obsalioPushStyle.getSubText());
        }

        //Sound, vibration, notification lights
        if (ObsalioUtils.isVersionOreo()) {
            // From Oreo on, sound, vibration and lights belong to the channel, not the builder.
            // The channel is registered on every call, but the system keeps an existing channel's
            // sound and vibration, so the first registration of each id fixes them; hence the
            // separate ids above.
            int importanceRate = (obsalioPushStyle.isHighPriority() || stateManager.isAppOnForeground()) ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importanceRate);

            if (!TextUtils.isEmpty(obsalioPushStyle.getSound())) {
                Uri soundUri = ObsalioUtils.getSoundUri(context, obsalioPushStyle.getSound());
                if (soundUri != null) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    notificationChannel.setSound(soundUri, audioAttributes);
                }
            } else {
                // A null sound silences the channel instead of leaving the system default sound.
                notificationChannel.setSound(null, null);
            }

            if (obsalioPushStyle.shouldVibrate()) {
                if (ObsalioUtils.doesHaveVibratePermission(context)) {
                    notificationChannel.enableVibration(true);
                } else {
                    Obsalio.logger().d("Vibration has been requested for push notification but app DOES NOT have vibrate permission!");
                }
            }

            // Notification lights
            notificationChannel.enableLights(true);
            if (!TextUtils.isEmpty(obsalioPushStyle.getLightColor())) {
                notificationChannel.setLightColor(Color.parseColor(obsalioPushStyle.getLightColor()));
            }

            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            // Before Oreo, the same settings become builder calls plus a defaults bitmask.
            // Example: a sound name with no raw resource, vibration with permission and no light
            // color give DEFAULT_SOUND | DEFAULT_VIBRATE | DEFAULT_LIGHTS. An empty sound name
            // adds no sound flag at all.
            int defaults = 0;

            //Use default sound or not
            if (!TextUtils.isEmpty(obsalioPushStyle.getSound())) {
                Uri soundUri = ObsalioUtils.getSoundUri(context, obsalioPushStyle.getSound());
                if (soundUri != null) {
                    builder.setSound(soundUri);
                } else {
                    defaults |= Notification.DEFAULT_SOUND;
                }
            }

            //Use default vibration pattern or not
            if (obsalioPushStyle.shouldVibrate()) {
                if (ObsalioUtils.doesHaveVibratePermission(context)) {
                    defaults |= Notification.DEFAULT_VIBRATE;
                } else {
                    Obsalio.logger().d("Vibration has been requested for push notification but app DOES NOT have vibrate permission!");
                }
            }

            if (!TextUtils.isEmpty(obsalioPushStyle.getLightColor())) {
                // The light blinks 1000 ms on and 10000 ms off in the given color.
                builder.setLights(Color.parseColor(obsalioPushStyle.getLightColor()), 1000, 10000);
            } else {
                defaults |= Notification.DEFAULT_LIGHTS;
            }

            builder.setDefaults(defaults);
        }

        //Interactive Actions(Buttons)
        if (obsalioPushObject.getInteractiveActions() != null) {
            List<ObsalioInteractiveAction> interactiveActions = obsalioPushObject.getInteractiveActions();
            for (int i = 0; i < interactiveActions.size(); i++) {
                // The index is written into the shared Bundle, and putExtras copies it in the same
                // iteration, so each button's intent keeps its own position. The receiver uses
                // that position to pick the clicked action. After the loop, the Bundle holds the
                // last index.
                data.putInt("key.clicked.button.index", i);
                Intent buttonIntent = new Intent(ObsalioPushBroadcastReceiver.ACTION_PUSH_BUTTON_CLICKED);
                buttonIntent.putExtras(data);
                buttonIntent.setPackage(packageName);
                requestCode = random.nextInt();
                PendingIntent buttonPIntent = PendingIntent.getBroadcast(context, requestCode, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                ObsalioInteractiveAction interactiveAction = interactiveActions.get(i);

                builder.addAction(ObsalioUtils.getActionIconId(context, interactiveAction.getActionIconName()), interactiveAction.getActionTitle(), buttonPIntent);
            }
        }

        return builder;
    }

    @Override
    public void notifyNotification(int notificationId, Notification notification) {
        // Posts the notification first, then marks the id active so that isNotificationActive
        // reflects what is shown. Reposting the same id replaces the notification and keeps it
        // active.
        notificationManager.notify(notificationId, notification);
        setNotificationState(notificationId, true);
    }

    @Override
    public void setNotificationState(int notificationId, boolean isActive) {
        if (isActive) {
            stateManager.putActiveNotification(notificationId);
        } else {
            stateManager.removeActiveNotification(notificationId);
        }
    }

    @Override
    public boolean isNotificationActive(int notificationId) {
        return stateManager.isNotificationActive(notificationId);
    }
}
