/*
 * Drives the push-preference screen under Robolectric and checks three things: which button shows
 * the filled drawable for the stored preference, that proceed writes the choice both to local
 * storage and to the user object handed to the push service, and that deny stores its value at
 * once. Selection is read back as the drawable resource id of each button. The sent value is read
 * from a private field by reflection. The stored values used here map as follows: 0 is
 * only-crucial, 1 is daily news, 2 is all pushes and 3 is deny.
 */
package cbg.android.haberturk.push;

import static cbg.android.haberturk.AppTestSupport.follow;
import static cbg.android.haberturk.AppTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.PushSettingsActivity;
import cbg.android.haberturk.astrology.AstrologyTest;
import cbg.android.haberturk.obsalio.HTObsalioUser;
import cbg.android.haberturk.utils.LocalStorageUtil;

import com.obsalio.Obsalio;
import com.obsalio.internal.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Push settings from the menu's "tercihlerim": the saved frequency pre-selected, a frequency
 * button selecting it, proceed saving and sending it to the push service; deny saving "none".
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

    @Test
    public void menuOpensSettingsWithSavedChoiceAndProceedSavesAndSendsTheNewOne() throws Exception {
        // Home is started before the preference is written, so the settings screen opened from the
        // menu reads the saved 1 when it builds.
        MainActivity main = AppTestSupport.startHome();
        LocalStorageUtil.savePushPref(1);
        AppTestSupport.tapMenu(main, "tercihlerim");
        PushSettingsActivity settings = follow(PushSettingsActivity.class);
        // Bitwise test of the launch intent, so the screen is not kept in the back stack once
        // left.
        assertTrue((settings.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // Lets posted main-looper work run so the saved selection is applied before the drawables
        // are read.
        idleFor(100);
        // With preference 1, only-crucial stays at its plain b1 drawable while daily news takes
        // its filled bfill2.
        assertEquals(R.drawable.entry_screen_b1, drawable(settings, R.id.btn_onlyCrucial));
        assertEquals(R.drawable.entry_screen_bfill2, drawable(settings, R.id.btn_dailyNews));

        // Tapping all-pushes moves the selection: daily news falls back to b2 and all-pushes takes
        // bfill3; proceed then stores and sends 2.
        settings.findViewById(R.id.btn_allPushes).performClick();
        idleFor(100);
        assertEquals(R.drawable.entry_screen_b2, drawable(settings, R.id.btn_dailyNews));
        assertEquals(R.drawable.entry_screen_bfill3, drawable(settings, R.id.btn_allPushes));
        settings.findViewById(R.id.txt_proceed).performClick();
        assertEquals(2, LocalStorageUtil.getPushPref());
        assertEquals(Integer.valueOf(2), sentFrequency().get());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void denySavesNoneAtOnceAndProceedClearsTheFrequencyAtThePushService() throws Exception {
        AppTestSupport.server();
        // Stored 0 selects only-crucial, so its drawable starts filled (bfill1) and deny can be
        // seen clearing it.
        LocalStorageUtil.savePushPref(0);
        PushSettingsActivity settings = Robolectric.buildActivity(PushSettingsActivity.class).setup().get();
        idleFor(100);
        assertEquals(R.drawable.entry_screen_bfill1, drawable(settings, R.id.btn_onlyCrucial));
        TextView deny = settings.findViewById(R.id.txt_unregisterPushService);
        // Deny stores 3 without waiting for proceed, unfills only-crucial and colours its own text
        // as selected, yet keeps the screen open.
        deny.performClick();
        assertEquals(3, LocalStorageUtil.getPushPref());
        assertEquals(R.drawable.entry_screen_b1, drawable(settings, R.id.btn_onlyCrucial));
        assertEquals(ContextCompat.getColor(settings, R.color.walkthrough_selected), deny.getCurrentTextColor());
        Obsalio.updateUser(null);
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.txt_proceed).performClick();
        // For the stored 3, proceed sends a frequency attribute that holds no value.
        assertNull(sentFrequency().get());
        assertTrue(settings.isFinishing());

        // Opened again, "none" is the one shown chosen.
        PushSettingsActivity again = Robolectric.buildActivity(PushSettingsActivity.class).setup().get();
        // A fresh screen reads the stored 3, so deny is shown chosen and no frequency button is
        // filled.
        idleFor(100);
        assertEquals(ContextCompat.getColor(again, R.color.walkthrough_selected),
                ((TextView) again.findViewById(R.id.txt_unregisterPushService)).getCurrentTextColor());
        assertEquals(R.drawable.entry_screen_b1, drawable(again, R.id.btn_onlyCrucial));
    }

    /**
     * Returns the resource id the button's drawable was inflated from, so assertions compare
     * R.drawable ids rather than images.
     */
    private static int drawable(PushSettingsActivity screen, int button) {
        return shadowOf(((ImageView) screen.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    /** The frequency attribute of the user last sent to the push service. */
    private static Optional<?> sentFrequency() throws Exception {
        // Field.get throws if the push service's current user is not an HTObsalioUser, or if the
        // field name changes.
        Field field = HTObsalioUser.class.getDeclaredField("pushAraliklari");
        field.setAccessible(true);
        return (Optional<?>) field.get(Obsalio.getUser());
    }
}
