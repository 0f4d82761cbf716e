/*
 * Shows in-app messages as views laid over the current activity's content and reacts to them being
 * shown, dismissed, opened or expiring. show() clears any earlier message through the state
 * manager, then inflates a new view and passes in the UIHandler, which implements the view's
 * visibility listener. The listener callbacks record the view and post ADD_VIEW or REMOVE_VIEW to
 * a handler on the main looper, so view changes run on the UI thread whichever thread calls them.
 * When a message has an id, the callbacks also send events through the request sender, and they
 * broadcast an intent carrying the message as JSON. A single-thread scheduler removes a message
 * once its time-to-live runs out.
 */
package com.obsalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
class InAppMessageManager implements InAppMessageProvider {

    private final ActionPerformer actionPerformer;
    private final RequestSender requestSender;
    private final StateManager stateManager;
    private final ImageFetcher imageFetcher;
    private final UIHandler uiHandler;
    /**
     * One background thread runs the time-to-live removals; its task only posts to uiHandler.
     */
    private final ScheduledExecutorService scheduler;
    private final Gson gson;

    @Inject
    InAppMessageManager(ActionPerformer actionPerformer,
                        RequestSender requestSender,
                        StateManager stateManager,
                        ImageFetcher imageFetcher,
                        @Named("gson") Gson gson) {
        this.actionPerformer = actionPerformer;
        this.requestSender = requestSender;
        this.stateManager = stateManager;
        this.imageFetcher = imageFetcher;
        // Bound to the main looper, so handleMessage, and with it every add or remove of the view,
        // runs on the UI thread.
        this.uiHandler = new UIHandler(Looper.getMainLooper());
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.gson = gson;
    }

    @Override
    public void show(Context context, InAppMessage inAppMessage) {

        // Without a current activity there is nowhere to attach the view, so the message is
        // dropped rather than queued.
        if (stateManager.getCurrentActivity() == null) {
            return;
        }

        //First remove the current in-app message from views.
        stateManager.removeInAppMessage();

        // uiHandler implements the view's OnVisibilityChangedListener and is passed in here.
        new InAppMessageView(context, inAppMessage, imageFetcher, uiHandler).inflate();
    }

    @Override
    public boolean isShown() {
        // This stays null until a callback records a view, so before that nothing counts as shown.
        if (uiHandler.getInAppMessageView() == null) {
            return false;
        }

        return uiHandler.getInAppMessageView().isShown();
    }

    /**
     * Also serves as the Callable that the scheduler runs to remove a message when its
     * time-to-live ends.
     */
    class UIHandler extends Handler implements InAppMessageView.OnVisibilityChangedListener, Callable<InAppMessageView> {

        private static final int ADD_VIEW = 0;
        private static final int REMOVE_VIEW = 1;

        /**
         * The last view passed to any callback. addView, removeView and call() act on whatever
         * this holds at the moment they run.
         */
        private InAppMessageView inAppMessageView;

        /**
         * The time-to-live removal still pending for the last shown message, if any.
         */
        private ScheduledFuture<InAppMessageView> timeToLiveRemoval;

        UIHandler(Looper looper) {
            super(looper);
        }

        InAppMessageView getInAppMessageView() {
            return inAppMessageView;
        }

        void setInAppMessageView(InAppMessageView inAppMessageView) {
            this.inAppMessageView = inAppMessageView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes other than ADD_VIEW and REMOVE_VIEW are ignored.
            switch (msg.what) {
                case ADD_VIEW:
                    addView();
                    break;
                case REMOVE_VIEW:
                    removeView();
                    break;
            }
        }

        @Override
        public void onShown(InAppMessageView inAppMessageView, InAppMessage inAppMessage) {

            // The view is stored before ADD_VIEW is posted, so addView, which runs later on the UI
            // thread, can find it.
            setInAppMessageView(inAppMessageView);

            sendEmptyMessage(ADD_VIEW);

            // The removal pending for an earlier message is cancelled, so it cannot remove this
            // one. A message without a time-to-live stays until it is dismissed, opened or
            // replaced. For example, a time-to-live of 30 removes the view after 30 seconds.
            if (timeToLiveRemoval != null) {
                timeToLiveRemoval.cancel(false);
            }
            if (inAppMessage.getTimeToLive() != null) {
                long durationInSeconds = inAppMessage.getTimeToLive();
                timeToLiveRemoval = scheduler.schedule(this, durationInSeconds, TimeUnit.SECONDS);
            }

            // TextUtils.isEmpty covers both null and empty ids. Messages without an id are still
            // shown and broadcast, but they cause no state update and no server event.
            if (!TextUtils.isEmpty(inAppMessage.getId())) {
                stateManager.updatePushIdAndPushInstanceId(inAppMessage.getId(), inAppMessage.getInstanceId());
                requestSender.sendRequestEvent(new EventPopupShown(inAppMessage.getId(), inAppMessage.getInstanceId()));
            }

            sendActionBroadcast(inAppMessageView.getContext(), "com.obsalio.inapp.intent.SHOWN", inAppMessage);

        }

        @Override
        public void onDismiss(InAppMessageView inAppMessageView, InAppMessage inAppMessage) {
            setInAppMessageView(inAppMessageView);
            // REMOVE_VIEW is posted before the event and the broadcast, but the removal itself
            // happens later on the UI thread.
            sendEmptyMessage(REMOVE_VIEW);

            if (!TextUtils.isEmpty(inAppMessage.getId())) {
                requestSender.sendRequestEvent(new EventPopupDismiss(inAppMessage.getId(), inAppMessage.getInstanceId()));
            }

            sendActionBroadcast(inAppMessageView.getContext(), "com.obsalio.inapp.intent.DISMISSED", inAppMessage);
        }

        @Override
        public void onOpen(InAppMessageView inAppMessageView, InAppMessage inAppMessage) {
            setInAppMessageView(inAppMessageView);
            sendEmptyMessage(REMOVE_VIEW);
            // The message's action runs with the view's context before the open event is sent.
            actionPerformer.performAction(inAppMessageView.getContext(), inAppMessage.getAction());

            if (!TextUtils.isEmpty(inAppMessage.getId())) {
                // Only the id is sent with the open event; the instance id is left out.
                requestSender.sendRequestEvent(new EventPushOpen(inAppMessage.getId()));
            }

            sendActionBroadcast(inAppMessageView.getContext(), "com.obsalio.inapp.intent.OPENED", inAppMessage);
        }

        /**
         * Runs on the scheduler thread, so it only posts REMOVE_VIEW and leaves the view change to
         * the UI thread. The returned view becomes the ScheduledFuture's result.
         */
        @Override
        public InAppMessageView call() throws Exception {
            sendEmptyMessage(REMOVE_VIEW);
            return inAppMessageView;
        }

        private void addView() {
            try {
                // A null activity, or a view that already has a parent, throws here. The exception
                // is logged at debug level and the message is not attached.
                Activity activity = stateManager.getCurrentActivity();
                View view = activity.findViewById(android.R.id.content);
                if (view instanceof ViewGroup) {
                    // The activity is stored as the view's tag, so removeView detaches the view
                    // from the activity it was added to even after another activity becomes
                    // current.
                    inAppMessageView.setTag(stateManager.getCurrentActivity());
                    ((ViewGroup) view).addView(inAppMessageView, inAppMessageView.generateLayoutParams());
                }
            } catch (Exception e) {
                Obsalio.logger().d("Add InAppMessageView failed.");
            }
        }

        private void removeView() {
            try {
                // If addView never set the tag, this throws, and the catch turns that into a debug
                // log.
                View view = ((Activity) inAppMessageView.getTag()).findViewById(android.R.id.content);
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).removeView(inAppMessageView);
                }
            } catch (Exception e) {
                Obsalio.logger().d("Remove InAppMessageView failed.");
            }
        }

        private void sendActionBroadcast(Context context, String action, InAppMessage inAppMessage) {
            Bundle extras = new Bundle();
            Intent actionIntent = new Intent(action);
            // The whole message is sent as JSON under the inappmsgkey extra, using the injected
            // Gson.
            actionIntent.putExtra("inappmsgkey", gson.toJson(inAppMessage));
            actionIntent.putExtras(extras);
            // setPackage limits delivery to receivers in the app's own package.
            actionIntent.setPackage(context.getPackageName());
            context.sendBroadcast(actionIntent);
        }

    }

}
