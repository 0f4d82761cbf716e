package cbg.android.haberturk.application;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cbg.android.haberturk.obsalio.NGPushActionCallbacks;
import cbg.android.haberturk.obsalio.NGWebWidgetCallbacks;
import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.utils.ActivityManager;

import com.obsalio.Obsalio;

/**
 * The application. At start it readies the request layer, starts the push service with the
 * app's push callbacks and lets ActivityManager follow the activities.
 */
public class HaberturkApp extends Application {

    private static HaberturkApp singleton;

    private Handler mainThreadPoster;
    private HandlerThread backgroundThread;
    private Handler backgroundThreadPoster;

    public static HaberturkApp getSingleton() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;

        mainThreadPoster = new Handler(Looper.getMainLooper());
        backgroundThread = new HandlerThread("background");
        backgroundThread.start();
        backgroundThreadPoster = new Handler(backgroundThread.getLooper());

        ServiceManager.with(this);
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());

        Obsalio.init(this);
        Obsalio.setPushActionCallbacks(new NGPushActionCallbacks());
        Obsalio.setWebWidgetCallbacks(new NGWebWidgetCallbacks());
    }

    @Override
    public void onTerminate() {
        backgroundThread.quitSafely();
        super.onTerminate();
    }

    /**
     * Runs posted work on the main thread.
     */
    public Handler getMainThreadPoster() {
        return mainThreadPoster;
    }

    /**
     * Runs posted work one after another on a single background thread.
     */
    public Handler getBackgroundThreadPoster() {
        return backgroundThreadPoster;
    }
}
