package cbg.android.haberturk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.SplashScreenActivity;
import cbg.android.haberturk.models.CategoriesModel;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.NewsApiServer;

/**
 * What the tests and the start command share: the stand-in API server on this machine (the app's
 * site setting points at it), the host's part that Robolectric leaves out (Picasso's manifest
 * provider), and running the main looper while requests come back on other threads.
 */
public final class AppTestSupport {

    private static NewsApiServer server;
    private static Object lastApplication;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server once per Robolectric sandbox and points news.siteRoot at it; must
     * run before the app builds its first request url.
     */
    public static NewsApiServer server() {
        if (Boolean.getBoolean("app.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        if (server == null) {
            server = NewsApiServer.start(0);
            System.setProperty("news.siteRoot", server.url());
        }
        if (lastApplication != RuntimeEnvironment.getApplication()) {
            lastApplication = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(PicassoProvider.class);
            newProcess();
        }
        return server;
    }

    /**
     * Robolectric gives each test a new Application but keeps static state: forget the activities
     * and the push target of an earlier test, as a new process would.
     */
    private static void newProcess() {
        try {
            ActivityManager manager = ActivityManager.getInstance();
            java.lang.reflect.Field activities = ActivityManager.class.getDeclaredField("activities");
            activities.setAccessible(true);
            ((java.util.List<?>) activities.get(manager)).clear();
            java.lang.reflect.Field current = ActivityManager.class.getDeclaredField("currentActivity");
            current.setAccessible(true);
            current.set(manager, null);
            manager.resetPushValues();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for about the given time: each step advances the fake clock by 50 ms
     * and gives the request threads 20 ms of real time (the clock in here is Robolectric's).
     */
    public static void idleFor(long millis) {
        for (long i = 0; i <= millis / 50; i++) step();
    }

    /** Runs the main looper until cond holds; fails after about timeoutMillis of real time. */
    public static void idleUntil(String what, BooleanSupplier cond, long timeoutMillis) {
        boolean done = cond.getAsBoolean();
        for (long i = 0; i < timeoutMillis / 20 && !done; i++) {
            step();
            done = cond.getAsBoolean();
        }
        assertTrue(what, done);
    }

    public static void idleUntil(String what, BooleanSupplier cond) {
        idleUntil(what, cond, 15000);
    }

    /** The next activity intent the app started, waiting for it while the looper runs. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        idleUntil("an activity is started", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next started activity, checks its class and starts it. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent next = nextStarted();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /**
     * Starts the app from its launcher activity as a returning user (walkthrough done) and returns
     * the home screen once its feed has loaded.
     */
    public static MainActivity startHome() {
        server();
        LocalStorageUtil.setNewUser(false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        MainActivity main = follow(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
        idleUntil("home feed loaded", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * Opens the side menu with home's FAB (unless it is open) and taps the grid item of the given
     * config category id.
     */
    public static void tapMenu(MainActivity main, String id) {
        if (main.getSupportFragmentManager().findFragmentByTag("menu") == null) {
            main.findViewById(R.id.fab_menu).performClick();
            idleFor(200);
        }
        List<CategoriesModel> items = main.getMenuList();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) index = i;
        }
        assertTrue("menu has " + id, index >= 0);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("menu").getView().findViewById(R.id.rv_menu_buttons);
        grid.scrollToPosition(index);
        idleFor(100);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(index);
        org.junit.Assert.assertEquals(items.get(index).getName(), ((TextView) holder.itemView.findViewById(R.id.txt_menu_item_name)).getText().toString());
        holder.itemView.performClick();
    }

    /** Scrolls the home feed until an item with this title shows and taps it. */
    public static void tapHomeItem(MainActivity main, String title) {
        RecyclerView feed = main.findViewById(R.id.stickyHeaderNews);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            idleFor(100);
            View item = find(feed, title, null);
            if (item != null) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("home feed shows " + title);
    }

    /** The nearest view with a click listener around a shown text view with this text. */
    private static View find(View v, String text, View tappable) {
        if (v.hasOnClickListeners()) tappable = v;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown() && tappable != null) return tappable;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, tappable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
