/*
 * Drives the first-run path under Robolectric. A splash start with the new-user flag set must
 * route to the walkthrough, whose four-page pager and dot indicator are checked before the last
 * page's push choice is made. Each test reaches the walkthrough through openFromFirstStart and
 * acts on the last page. It then checks the stored preference through LocalStorageUtil and the
 * frequency on the current Obsalio user through sentFrequency. The user in place before a test is
 * captured with the test instance and put back after the test, so a user set by one test does not
 * carry into the next.
 */
package cbg.android.haberturk.start;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.launch;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.SplashScreenActivity;
import cbg.android.haberturk.activities.WalkthroughActivity;
import cbg.android.haberturk.obsalio.HTObsalioUser;
import cbg.android.haberturk.utils.LocalStorageUtil;

import com.obsalio.Obsalio;
import com.obsalio.ObsalioUser;
import com.obsalio.internal.Optional;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The first-run walkthrough reached from the launcher: four pages with the dot indicator, the push
 * frequency chosen on the last page is saved and sent to the push service, then home; the next
 * start goes straight home.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {

    /**
     * JUnit 4 builds a new instance for each test method, so this captures the user as it was just
     * before that test ran.
     */
    private final ObsalioUser userBefore = Obsalio.getUser();

    @After
    public void tearDown() {
        Obsalio.updateUser(userBefore);
    }

    @Test
    public void firstRunWalksFourPagesThenSavesAndSendsChosenFrequencyAndOpensHome() throws Exception {
        WalkthroughActivity walkthrough = openFromFirstStart();
        ViewPager pager = walkthrough.findViewById(R.id.pager_walkthrough);
        // The adapter count establishes the four pages, and assertDots then checks that the
        // indicator agrees, with the first dot selected.
        assertEquals(4, pager.getAdapter().getCount());
        assertDots(walkthrough, 0);
        // Jumps straight to index 3, the last of pages 0 to 3, and idles before the dots are read
        // again.
        pager.setCurrentItem(3);
        idleFor(200);
        assertDots(walkthrough, 3);

        // Choosing the only-crucial option must end up as 0 after proceeding, both in the local
        // preference and on the user the app holds.
        walkthrough.findViewById(R.id.btn_onlyCrucial).performClick();
        idleFor(100);
        walkthrough.findViewById(R.id.txt_proceed).performClick();
        assertEquals(0, LocalStorageUtil.getPushPref());
        // sentFrequency reads the user Obsalio now holds, so a match here shows the choice reached
        // that user and not only local storage.
        assertEquals(Integer.valueOf(0), sentFrequency());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());

        // Nothing here resets the new-user flag, so the route from this second splash start
        // depends on what the walkthrough stored.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals("a second start skips the walkthrough", MainActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    @Test
    public void denyingPushesSavesNoneAndClearsTheFrequency() throws Exception {
        WalkthroughActivity walkthrough = openFromFirstStart();
        ((ViewPager) walkthrough.findViewById(R.id.pager_walkthrough)).setCurrentItem(3);
        idleFor(200);
        // Deny stores 3 as soon as it is tapped, before proceed, and is shown in the
        // walkthrough_selected colour.
        TextView deny = walkthrough.findViewById(R.id.txt_unregisterPushService);
        deny.performClick();
        assertEquals("saved at once", 3, LocalStorageUtil.getPushPref());
        assertEquals(ContextCompat.getColor(walkthrough, R.color.walkthrough_selected), deny.getCurrentTextColor());
        // After proceed the value is still 3, sentFrequency returns null because no frequency is
        // held, and the new-user flag is cleared.
        walkthrough.findViewById(R.id.txt_proceed).performClick();
        assertEquals(3, LocalStorageUtil.getPushPref());
        assertNull(sentFrequency());
        assertFalse(LocalStorageUtil.checkNewUser());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());
    }

    /**
     * Setup shared by both tests: prepare the server, mark the user as new, and run the splash
     * screen through setup. The splash must start the walkthrough with FLAG_ACTIVITY_NO_HISTORY,
     * and the captured intent is launched to get the live activity.
     */
    private static WalkthroughActivity openFromFirstStart() {
        AppTestSupport.server();
        // This must be set before the splash runs, because the splash's routing is what the
        // assertions below check.
        LocalStorageUtil.setNewUser(true);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent intent = nextStarted();
        assertEquals(WalkthroughActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        return launch(intent);
    }

    /**
     * Expects exactly four bullet TextViews. The dot at selected must be in the selected_indicator
     * colour and every other dot opaque white, 0xFFFFFFFF. For example, selected 3 expects dots 0
     * to 2 white and dot 3 coloured.
     */
    private static void assertDots(WalkthroughActivity walkthrough, int selected) {
        LinearLayout dots = walkthrough.findViewById(R.id.pnl_indicator);
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView dot = (TextView) dots.getChildAt(i);
            assertEquals("•", dot.getText().toString());
            int colour = i == selected ? ContextCompat.getColor(walkthrough, R.color.selected_indicator) : 0xFFFFFFFF;
            assertEquals("dot " + i, colour, dot.getCurrentTextColor());
        }
    }

    /** The push frequency of the user last sent to the push service stand-in. */
    private static Integer sentFrequency() throws Exception {
        // The field is declared on HTObsalioUser, so it is read by reflection. Field.get throws
        // IllegalArgumentException if the user Obsalio holds is not an HTObsalioUser.
        Field field = HTObsalioUser.class.getDeclaredField("pushAraliklari");
        field.setAccessible(true);
        return ((Optional<Integer>) field.get(Obsalio.getUser())).get();
    }
}
