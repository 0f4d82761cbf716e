package cbg.android.haberturk;

import static cbg.android.haberturk.AppTestSupport.follow;
import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.SplashScreenActivity;
import cbg.android.haberturk.activities.WalkthroughActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start command (README): runs the stand-in API server, starts the app's launcher activity
 * under Robolectric as Android would, goes through the first-run walkthrough to the home screen,
 * prints what the home screen shows and saves a screenshot to target/screenshots/home.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in API server: " + AppTestSupport.server().url());
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        WalkthroughActivity walkthrough = follow(WalkthroughActivity.class);
        androidx.viewpager.widget.ViewPager pager = walkthrough.findViewById(R.id.pager_walkthrough);
        pager.setCurrentItem(3);
        idleFor(200);
        walkthrough.findViewById(R.id.txt_proceed).performClick();
        MainActivity main = follow(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
        idleUntil("home feed loaded", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idleFor(1500);

        View decor = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }

        // The list lays out only the rows on screen: scroll down the feed (which loads its next
        // pages as a user's scrolling does) and gather what each screenful shows.
        Set<String> texts = new LinkedHashSet<>();
        collect(decor, texts);
        for (int i = 0; i < 200 && (list.canScrollVertically(1) || waited(list)); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            idleFor(300);
            collect(decor, texts);
        }
        System.out.println("Home screen shows, top to bottom:");
        for (String t : texts) System.out.println("  " + t);
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** Gives a next page that is still on its way time to arrive at the bottom of the list. */
    private static boolean waited(RecyclerView list) {
        idleFor(1000);
        return list.canScrollVertically(1);
    }

    private static void collect(View v, Set<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
