/*
 * Renders push notifications whose expanded view is a slider, a carousel or a product-discovery
 * grid, chosen by the push style number. Either public build turns a bundle into a push object
 * through NotificationHelper, picks a builder and hands both to one style method. That method
 * fills a RemoteViews, fetches pictures through ImageFetcher and posts the result via
 * notifyManager. Navigation is carried by broadcast PendingIntents whose copied bundle holds a
 * target index under KEY_CAROUSEL_PUSH_START_INDEX, and getCarouselCurrentStartIndex wraps
 * whatever index a bundle carries back into range.
 */
package com.obsalio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class CarouselPushManager implements CarouselBuilder {

    private final Context context;
    private final ImageFetcher imageFetcher;
    private final NotificationHelper notificationHelper;
    /**
     * Builders keyed by notification id; only the two-argument build stores one, and the
     * one-argument build reuses it, so later redraws of that id go through the same builder
     * object.
     */
    private final Map<Integer, NotificationCompat.Builder> notificationMap;
    /**
     * Bundle key for the item index to show; read on every draw and rewritten by
     * getCarouselActionPendingIntent.
     */
    static String KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.start.index";
    /**
     * Lowest valid index; an index below it wraps to the last item.
     */
    static int CAROUSEL_PUSH_START_INDEX = 0;

    @Inject
    public CarouselPushManager(Context context, ImageFetcher imageFetcher, NotificationHelper notificationHelper) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        this.notificationHelper = notificationHelper;
        notificationMap = new LinkedHashMap<>();
    }

    @Override
    public void build(Bundle bundle) {
        final int id = bundle.getInt("key.notification.id");
        final ObsalioPushObject push = notificationHelper.createPushObjectFromBundle(bundle);
        // Without a push object nothing is drawn or posted.
        if (push == null) return;
        if (notificationMap.containsKey(id)) {
            build(bundle, push, notificationMap.get(id));
        } else {
            // With no stored builder a fresh one is made for this id, but it is not put into
            // notificationMap on this path.
            build(bundle, push, notificationHelper.createNotification(bundle, push, id));
        }
    }

    @Override
    public void build(Bundle bundle, NotificationCompat.Builder notificationBuilder) {
        final int id = bundle.getInt("key.notification.id");
        final ObsalioPushObject push = notificationHelper.createPushObjectFromBundle(bundle);
        if (push == null) return;
        // Stored before drawing so that a later one-argument build for the same id reuses this
        // builder.
        notificationMap.put(id, notificationBuilder);
        build(bundle, push, notificationBuilder);
    }

    /**
     * Dispatches on the style number; a value other than 2, 3 or 4 matches no case, so nothing is
     * drawn or posted.
     */
    private void build(Bundle bundle, ObsalioPushObject push, NotificationCompat.Builder notificationBuilder) {
        // 2: slider, 3: carousel, 4: product discovery
        switch (push.getPushStyle().getPushStyle()) {
            case 2:
                applySliderPushStyle(bundle, push, notificationBuilder);
                break;
            case 3:
                applyCarouselPushStyle(bundle, push, notificationBuilder);
                break;
            case 4:
                applyProductDiscoveryPushStyle(bundle, push, notificationBuilder);
                break;
        }
    }

    /**
     * Shows one item at a time with the app's small icon, a title (the app title when the style's
     * title is empty) and the style's text. The picture is set only if its load completes; a
     * failed or cancelled load leaves the image view unset.
     */
    private void applySliderPushStyle(Bundle bundle, ObsalioPushObject push, NotificationCompat.Builder builder) {
        ObsalioPushStyle pushStyle = push.getPushStyle();
        int current = getCarouselCurrentStartIndex(bundle, pushStyle);
        int id = bundle.getInt("key.notification.id");
        ObsalioCarouselObject carouselObject = pushStyle.getCarouselObjects().get(current);
        final RemoteViews bigContentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_slider_notification_item);
        bigContentView.setImageViewResource(R.id.ivAppIcon, ObsalioUtils.getSmallIconId(context, pushStyle.getSmallIconName()));
        imageFetcher.fetch(carouselObject.getPicturePath(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                bigContentView.setImageViewBitmap(R.id.ivImage, bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, PushImageFetcher.BIG_PICTURE_WIDTH, PushImageFetcher.BIG_PICTURE_HEIGHT);
        if (TextUtils.isEmpty(pushStyle.getContentTitle())) {
            bigContentView.setTextViewText(R.id.tvTitle, ObsalioUtils.getApplicationTitle(context));
        } else {
            bigContentView.setTextViewText(R.id.tvTitle, pushStyle.getContentTitle());
        }
        bigContentView.setTextViewText(R.id.tvContent, pushStyle.getContentText());

        // The counter steps +1, -2, +1 so NEXT carries current+1, PREV current-1 and OPEN current;
        // with current 0 of 3 items they carry 1, -1 and 0, and -1 becomes 2 once
        // getCarouselCurrentStartIndex reads it. Each call also writes its value into the shared
        // bundle, which therefore ends holding current.
        current++;
        bigContentView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.NEXT", current));

        current--;
        current--;
        bigContentView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.PREV", current));

        current++;
        bigContentView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", current));

        // Posted as soon as fetch returns; the picture is in this post only if its load callback
        // has already run on this RemoteViews.
        notifyManager(bigContentView, builder, id);
    }


    private void applyCarouselPushStyle(Bundle bundle, ObsalioPushObject push, NotificationCompat.Builder builder) {
        ObsalioPushStyle pushStyle = push.getPushStyle();

        // One-element array so the anonymous load callback can step the index, which a captured
        // plain local cannot be.
        final int[] currentStartIndex = {getCarouselCurrentStartIndex(bundle, pushStyle)};
        int id = bundle.getInt("key.notification.id");
        ObsalioCarouselObject carouselObject = pushStyle.getCarouselObjects().get(currentStartIndex[0]);
        final RemoteViews bigContentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_carousel_notification_item);
        imageFetcher.fetch(carouselObject.getPicturePath(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                bigContentView.setImageViewBitmap(R.id.ivImageCurrent, bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, PushImageFetcher.CAROUSEL_PICTURE_WIDTH, PushImageFetcher.CAROUSEL_PICTURE_HEIGHT);
        if (!TextUtils.isEmpty(carouselObject.getContextTitle())) {
            bigContentView.setTextViewText(R.id.tvTitleCurrent, carouselObject.getContextTitle());
        }

        if (!TextUtils.isEmpty(carouselObject.getContextText())) {
            bigContentView.setTextViewText(R.id.tvContentCurrent, carouselObject.getContextText());
        }

        // The next item wraps with modulo: index 2 of 3 gives 0. With a single item, current and
        // next are the same item.
        final int nextStartIndex = (currentStartIndex[0] + 1) % pushStyle.getCarouselObjects().size();
        final ObsalioCarouselObject nextCarouselObject = pushStyle.getCarouselObjects().get(nextStartIndex);
        // The click intents and the only post for this style run when the next picture finishes
        // loading; if that load fails or is cancelled, nothing is posted from here.
        imageFetcher.fetch(nextCarouselObject.getPicturePath(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                bigContentView.setImageViewBitmap(R.id.ivImageNext, bitmap);

                if (!TextUtils.isEmpty(nextCarouselObject.getContextTitle())) {
                    bigContentView.setTextViewText(R.id.tvTitleNext, nextCarouselObject.getContextTitle());
                }

                if (!TextUtils.isEmpty(nextCarouselObject.getContextText())) {
                    bigContentView.setTextViewText(R.id.tvContentNext, nextCarouselObject.getContextText());
                }

                // Same +1, -2, +1 stepping as the slider, without modulo: NEXT from index 2 of 3
                // carries 3, which becomes 0 when getCarouselCurrentStartIndex reads it.
                currentStartIndex[0]++;
                bigContentView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.NEXT", currentStartIndex[0]));

                currentStartIndex[0]--;
                currentStartIndex[0]--;
                bigContentView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.PREV", currentStartIndex[0]));

                currentStartIndex[0]++;
                bigContentView.setOnClickPendingIntent(R.id.ivImageCurrent, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", currentStartIndex[0]));
                // The next picture opens its own item through the already wrapped index.
                bigContentView.setOnClickPendingIntent(R.id.ivImageNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", nextStartIndex));

                notifyManager(bigContentView, builder, id);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, PushImageFetcher.CAROUSEL_PICTURE_WIDTH, PushImageFetcher.CAROUSEL_PICTURE_HEIGHT);


    }

    /**
     * Shows the item at the current index as the main product with title, text and buy button,
     * above a grid of thumbnails for the first items.
     */
    private void applyProductDiscoveryPushStyle(final Bundle bundle, ObsalioPushObject push, NotificationCompat.Builder builder) {
        final ObsalioPushStyle pushStyle = push.getPushStyle();
        final int current = getCarouselCurrentStartIndex(bundle, pushStyle);
        final int id = bundle.getInt("key.notification.id");
        final RemoteViews bigContentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_product_discovery_notification_item);
        // Recorded first, so the grid is emptied before the addView actions that the load
        // callbacks append.
        bigContentView.removeAllViews(R.id.glThumps);

        // At most six thumbnails: with ten items only indices 0 to 5 are fetched and shown.
        int len = pushStyle.getCarouselObjects().size() >= 6 ? 6 : pushStyle.getCarouselObjects().size();
        for (int i = 0; i < len; i++) {
            ObsalioCarouselObject carouselObject = pushStyle.getCarouselObjects().get(i);
            final int finalIdx = i;
            imageFetcher.fetch(carouselObject.getPicturePath(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Only the callback for the current index fills the main area and adds the
                    // highlighted thumbnail; the others add plain ones. Thumbnails enter the grid
                    // in the order their loads complete, not by index.
                    if (finalIdx == current) {
                        if (bitmap != null) {
                            bigContentView.setImageViewBitmap(R.id.ivImage, bitmap);
                        }
                        if (!TextUtils.isEmpty(carouselObject.getContextTitle())) {
                            bigContentView.setTextViewText(R.id.tvTitle, carouselObject.getContextTitle());
                        }
                        if (!TextUtils.isEmpty(carouselObject.getContextText())) {
                            bigContentView.setTextViewText(R.id.tvContent, carouselObject.getContextText());
                        }
                        if (!TextUtils.isEmpty(carouselObject.getButtonText())) {
                            bigContentView.setTextViewText(R.id.tvBuy, carouselObject.getButtonText());
                        }
                        if (!TextUtils.isEmpty(carouselObject.getButtonBackgroundColor())) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse; the button then keeps its own background.
                            try {
                                bigContentView.setInt(R.id.tvBuy, "setBackgroundColor", Color.parseColor(carouselObject.getButtonBackgroundColor()));
                            } catch (IllegalArgumentException e) {
                            }
                        }
                        // Both the picture and the buy area open the current item.
                        bigContentView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", finalIdx));
                        bigContentView.setOnClickPendingIntent(R.id.rlBuy, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", finalIdx));
                        bigContentView.addView(R.id.glThumps, createProductDiscoveryThumpItem(bundle, bitmap, finalIdx, true));
                    } else {
                        bigContentView.addView(R.id.glThumps, createProductDiscoveryThumpItem(bundle, bitmap, finalIdx, false));
                    }
                    // Posted again with what this image filled in, since the post below can
                    // come before the images have loaded.
                    notifyManager(bigContentView, builder, id);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, PushImageFetcher.PRODUCT_DISCOVERY_PICTURE_WIDTH, PushImageFetcher.PRODUCT_DISCOVERY_PICTURE_HEIGHT);
        }

        notifyManager(bigContentView, builder, id);
    }

    /**
     * Builds one grid cell: grey corner frames mark the current item, transparent ones the rest,
     * and tapping the picture sends an ITEM broadcast with the cell's index. A null bitmap leaves
     * the cell's image unset.
     */
    private RemoteViews createProductDiscoveryThumpItem(Bundle bundle, Bitmap bitmap, int idx, boolean isCurrent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.obsalio_product_discovery_notification_thump_item);
        if (isCurrent) {
            remoteViews.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
            remoteViews.setInt(R.id.flRightCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
        } else {
            remoteViews.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.TRANSPARENT);
            remoteViews.setInt(R.id.flRightCorner, "setBackgroundColor", Color.TRANSPARENT);
        }
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.ivItemImage, bitmap);
        }
        remoteViews.setOnClickPendingIntent(R.id.ivItemImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.ITEM", idx));
        return remoteViews;
    }

    /**
     * Out-of-range values are replaced, not reduced modulo: with 4 items, -1 becomes 3, while both
     * 4 and 6 become 0. A bundle without the key reads as 0, the first item.
     */
    private int getCarouselCurrentStartIndex(Bundle bundle, ObsalioPushStyle pushStyle) {
        int current = bundle.getInt(KEY_CAROUSEL_PUSH_START_INDEX);
        if (current < CAROUSEL_PUSH_START_INDEX) {
            current = pushStyle.getCarouselObjects().size() - 1;
        } else if (current >= pushStyle.getCarouselObjects().size()) {
            current = CAROUSEL_PUSH_START_INDEX;
        }
        return current;
    }

    /**
     * Writes position into the caller's bundle before copying it into the intent, so each
     * PendingIntent keeps the value current at its creation and the bundle keeps the last one
     * written. Intent matching ignores extras, so intents sharing an action and a request code
     * would collapse into one under FLAG_UPDATE_CURRENT; the random request code keeps, for
     * example, the two OPEN intents of the carousel apart. The intent is limited to this app's
     * package.
     */
    private PendingIntent getCarouselActionPendingIntent(Bundle bundle, String action, int position) {
        Intent actionIntent = new Intent(action);
        bundle.putInt(KEY_CAROUSEL_PUSH_START_INDEX, position);
        actionIntent.putExtras(bundle);
        actionIntent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, new Random().nextInt(), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Once the notification is showing, setOnlyAlertOnce keeps redraws such as navigation taps and
     * late pictures from alerting again. The expanded view is set on the built Notification, and
     * posting under the same id replaces what is shown.
     */
    private void notifyManager(RemoteViews bigContentView, NotificationCompat.Builder builder, int id) {
        if (notificationHelper.isNotificationActive(id)) {
            builder.setOnlyAlertOnce(true);
        }
        Notification notification = builder.build();
        notification.bigContentView = bigContentView;
        notificationHelper.notifyNotification(id, notification);
    }
}
