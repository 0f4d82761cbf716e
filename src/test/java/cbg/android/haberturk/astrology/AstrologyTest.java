package cbg.android.haberturk.astrology;

import static cbg.android.haberturk.AppTestSupport.follow;
import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AstrologyActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.adapters.HoroscopePagerAdapter;
import cbg.android.haberturk.fragments.AstrologyDetailItemFragment;
import cbg.android.haberturk.models.NewsItemsModel;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;


/**
 * Astrology: the signs grid with the author's header opened from the menu, a sign's four period
 * tabs, Back closing the detail first, and the sign pre-selected by the category screen's strip.
 */
@RunWith(RobolectricTestRunner.class)
public class AstrologyTest {

    @Test
    public void menuOpensSignsGridAndSignOpensItsPeriodTabs() {
        MainActivity main = AppTestSupport.startHome();
        AppTestSupport.tapMenu(main, "astroloji");
        AstrologyActivity astro = follow(AstrologyActivity.class);
        // The default of true makes this fail when the extra is absent, so the menu route has to
        // put false explicitly.
        assertFalse(astro.getIntent().getBooleanExtra("isSpecificHoros", true));
        RecyclerView grid = astro.findViewById(R.id.astrology_recycler);
        // Waiting on the count of twelve, not on a fixed delay, ties the wait to the signs answer
        // having arrived and been bound.
        idleUntil("signs loaded", () -> grid.getAdapter().getItemCount() == 12);
        idleFor(200);
        assertEquals("Burçlar ve gökyüzü hareketleri üzerine günlük, haftalık, aylık ve yıllık yorumlar.",
                ((TextView) astro.findViewById(R.id.txt_astrology_header)).getText().toString());
        // Position 1 is the grid's second sign; findViewHolderForAdapterPosition gives null for a
        // row that is not laid out, so this relies on the grid showing it.
        View boga = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Boğa", ((TextView) boga.findViewById(R.id.txt_astrology_name)).getText().toString());
        // The expected start date keeps its trailing space, so any trimming of the bound text
        // would fail this check.
        assertEquals("20 Nisan ", ((TextView) boga.findViewById(R.id.txt_astrology_date_start)).getText().toString());

        String shown = open(astro, boga);
        assertTrue(shown, shown.contains("Boğa burcu için bugün sabırlı davranmanız kazandıracak."));
        TabLayout tabs = astro.findViewById(R.id.astrology_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Günlük", tabs.getTabAt(0).getText().toString());
        assertEquals("Yıllık", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        idleFor(300);
        // The pager's offscreen pages stay VISIBLE children, so the joined text may also hold
        // neighbouring periods; the checks only ask that the wanted strings are present.
        shown = texts(astro.findViewById(R.id.astrology_pager));
        assertTrue(shown, shown.contains("Yıllık Boğa"));
        assertTrue(shown, shown.contains("Bu yıl Boğa burcu için sabırlı davranmanız kazandıracak."));

        // The first Back takes down the detail pager and its period fragments but must leave the
        // activity running.
        astro.onBackPressed();
        idleFor(200);
        assertNull(astro.findViewById(R.id.astrology_pager));
        for (Fragment left : astro.getSupportFragmentManager().getFragments())
            assertFalse("the period pages leave with the detail", left instanceof AstrologyDetailItemFragment);
        assertFalse(astro.isFinishing());
        // The same grid reference still works after Back, so the grid survives while the detail is
        // shown.
        shown = open(astro, grid.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(shown, shown.contains("Koç burcu için bugün"));
        // No "Boğa" text may remain, proving the second detail does not keep pages from the first.
        assertFalse(shown, shown.contains("Boğa"));
        astro.onBackPressed();
        idleFor(200);
        // Back with no detail open finishes the activity.
        astro.onBackPressed();
        assertTrue(astro.isFinishing());
    }

    @Test
    public void horoscopeStripOpensTheSignPreSelected() throws Exception {
        // The returned server is unused; the call is made only for what it sets up before the
        // activity is built.
        AppTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AstrologyActivity.class)
                .putExtra("isSpecificHoros", true).putExtra("position", 2);
        ActivityController<AstrologyActivity> screen = Robolectric.buildActivity(AstrologyActivity.class, intent).setup();
        AstrologyActivity astro = screen.get();
        // A null sign skips the tap and only waits for the pre-selected detail.
        String shown = open(astro, null);
        assertTrue(shown, shown.contains("İkizler burcu için bugün iletişim yeteneğiniz ön planda."));

        // Turning the device re-creates the open detail and its period pages.
        astro = screen.recreate().get();
        idleFor(300);
        assertEquals(4, ((TabLayout) astro.findViewById(R.id.astrology_tab)).getTabCount());
        shown = texts(astro.findViewById(R.id.astrology_pager));
        assertTrue(shown, shown.contains("İkizler burcu için bugün iletişim yeteneğiniz ön planda."));

        // An answer without signs leaves nothing to pre-select: the grid stays empty.
        String data = AppTestSupport.server().data("astrology.json");
        // The current answer is saved first so the finally block can put it back for the tests
        // that follow.
        AppTestSupport.server().put("astrology.json", new JSONObject(data).put("signs", new JSONArray()).toString());
        try {
            astro = Robolectric.buildActivity(AstrologyActivity.class, intent).setup().get();
            // A fixed wait is used because the expected outcome is the pager never appearing,
            // which has no event to wait for.
            idleFor(1000);
            assertNull(astro.findViewById(R.id.astrology_pager));
            assertFalse(astro.isFinishing());
        } finally {
            AppTestSupport.server().put("astrology.json", data);
        }
    }

    @Test
    public void horoscopePageLeavesItsPagerWhenDestroyed() {
        AppTestSupport.server();
        AstrologyActivity astro = Robolectric.buildActivity(AstrologyActivity.class).setup().get();
        List<NewsItemsModel> signs = new Gson().fromJson("[{\"burc\": \"Koç\", \"tarih\": \"21.03 - 19.04\"}]",
                new TypeToken<List<NewsItemsModel>>() { }.getType());
        // A no-op callback is enough, as this test never clicks a page.
        HoroscopePagerAdapter adapter = new HoroscopePagerAdapter(astro, signs, position -> { });
        // A plain FrameLayout stands in for the pager's container, since instantiateItem and
        // destroyItem only take a ViewGroup.
        ViewGroup pager = new android.widget.FrameLayout(astro);
        // A page past the offscreen limit is destroyed and later created again.
        adapter.destroyItem(pager, 0, adapter.instantiateItem(pager, 0));
        adapter.instantiateItem(pager, 0);
        // One child means destroyItem removed the first page's view before the second was added; a
        // count of 2 would show the old view left behind.
        assertEquals(1, pager.getChildCount());
    }

    /** Taps the sign (none: waits for the pre-selected one) and returns what its detail shows. */
    private static String open(AstrologyActivity astro, View sign) {
        // The click goes to the inner container view inside the grid cell, not to the cell's
        // itemView.
        if (sign != null) sign.findViewById(R.id.astrology_container).performClick();
        idleUntil("detail shown", () -> astro.findViewById(R.id.astrology_pager) != null);
        idleFor(300);
        return texts(astro.findViewById(R.id.astrology_pager));
    }

    /** The texts a view shows, each followed by "|". */
    public static String texts(View v) {
        // A hidden or gone view adds nothing, nor do any of its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView ends the recursion; the trailing "|" stops a substring check from matching
        // across two separate views.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
