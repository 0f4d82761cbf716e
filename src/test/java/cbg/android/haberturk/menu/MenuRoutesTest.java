/*
 * Opens the home screen's side menu, a fragment tagged menu that the FAB shows, and checks its
 * grid against the stub server's config.json and where each entry leads. openFromMenu taps an
 * entry by id, takes the started intent and asserts that the menu has closed; tap adds a check of
 * the target class. Most assertions then read the category JSON, ids and URLs the intent carries.
 * Some tests edit config.json or nodes.json on the server to produce an empty image or failed
 * category answers, and put the original back in finally. The static favourites list is cleared
 * before and after use.
 */
package cbg.android.haberturk.menu;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AstrologyActivity;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.activities.GalleryCategoryActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.MediaActivity;
import cbg.android.haberturk.activities.NewsAuthorCategoryActivity;
import cbg.android.haberturk.activities.PushSettingsActivity;
import cbg.android.haberturk.activities.WebviewActivity;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stub.server.NewsApiServer;

/**
 * The side menu opened by the home screen's FAB: its grid of the stored config's categories and
 * the screen each item opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuRoutesTest {

    @Test
    public void gridItemsOpenTheirScreensWithTheDataTheyAskedFor() throws Exception {
        NewsApiServer server = AppTestSupport.server();
        MainActivity main = AppTestSupport.startHome();
        openMenu(main);
        RecyclerView grid = menuView(main).findViewById(R.id.rv_menu_buttons);
        // One grid cell per category in config.json.
        assertEquals(new JSONObject(server.data("config.json")).getJSONArray("categories").length(), grid.getAdapter().getItemCount());

        // manset leads back to the home screen itself.
        tap(main, "manset", MainActivity.class);
        // Category entries carry their id and the category's whole answer as a JSON string; the
        // checks below read fields from that page.
        Intent intent = tap(main, "110", CustomCategoryActivity.class);
        assertEquals("110", intent.getStringExtra("categoryID"));
        JSONObject page = new JSONObject(intent.getStringExtra("jsonObject"));
        assertEquals("gundem", page.getString("categoryUrl"));
        assertEquals("110-politika", page.getJSONArray("categories").getJSONObject(0).getString("cat_id"));
        assertEquals("manset", page.getJSONArray("items").getJSONObject(0).getString("key"));

        intent = tap(main, "dunya", CustomCategoryActivity.class);
        assertEquals("dunya", intent.getStringExtra("categoryID"));
        page = new JSONObject(intent.getStringExtra("jsonObject"));
        assertEquals("dunya", page.getString("categoryUrl"));
        assertEquals("1007", page.getJSONArray("items").getJSONObject(0).getString("haber_id"));

        intent = tap(main, "yazar", NewsAuthorCategoryActivity.class);
        assertEquals("yazarlar", new JSONObject(intent.getStringExtra("jsonObject")).getString("categoryUrl"));
        assertEquals("galeri", tap(main, "galeri", GalleryCategoryActivity.class).getStringExtra("category"));
        // The default is true, so false proves the extra was set and not just missing.
        assertFalse(tap(main, "astroloji", AstrologyActivity.class).getBooleanExtra("isSpecificHoros", true));
        tap(main, "tercihlerim", PushSettingsActivity.class);
        // Web entries open the web view at a page on the stub server.
        assertEquals(server.url() + "web/sondakika", tap(main, "sondakika", WebviewActivity.class).getStringExtra("url"));
        assertEquals(server.url() + "web/secim", tap(main, "secim", WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void anItemWithAnEmptyImageShowsItsNameAndOpens() throws Exception {
        NewsApiServer server = AppTestSupport.server();
        String config = server.data("config.json");
        JSONObject changed = new JSONObject(config);
        // The third category, grid position 2, gets an empty image.
        changed.getJSONArray("categories").getJSONObject(2).put("image", "");
        server.put("config.json", changed.toString());
        try {
            MainActivity main = AppTestSupport.startHome();
            openMenu(main);
            RecyclerView grid = menuView(main).findViewById(R.id.rv_menu_buttons);
            // With no image the cell shows no drawable, and the next tap shows the entry still
            // opens its category.
            assertNull(((android.widget.ImageView) grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_menu_item_image)).getDrawable());
            assertEquals("110", tap(main, "110", CustomCategoryActivity.class).getStringExtra("categoryID"));
        } finally {
            server.put("config.json", config);
        }
    }

    @Test
    public void liveItemsOpenThePlayerWithTheirStreams() throws Exception {
        NewsApiServer server = AppTestSupport.server();
        MainActivity main = AppTestSupport.startHome();
        tap(main, "livestream", MediaActivity.class);
        assertEquals("TV", Util.videoItem.getTitle());
        // The expected stream is the livestream node's streamUrl, with the {base} placeholder
        // replaced by the server's address.
        String stream = new JSONObject(server.data("nodes.json")).getJSONObject("livestream")
                .getJSONObject("response").getString("streamUrl").replace("{base}", server.url());
        assertEquals(stream, Util.videoItem.getVideo().getUrl());

        tap(main, "liveradio", MediaActivity.class);
        // Radio opens the same player screen, with the title RADIO and the radio stream.
        assertEquals("RADIO", Util.videoItem.getTitle());
        assertEquals(server.url() + "stream/radyo.m3u8", Util.videoItem.getVideo().getUrl());
    }

    @Test
    public void bookmarksItemAndClosingTheMenu() {
        MainActivity main = AppTestSupport.startHome();
        // favourites is static; clearing it here and in finally makes the empty case certain and
        // leaves no entry behind.
        LocalStorageUtil.favourites.clear();
        try {
            AppTestSupport.tapMenu(main, "banaozel");
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // With no favourites, the entry shows a dialog and starts no screen.
            assertEquals(main.getString(R.string.no_favourite), dialog.getMessage().toString());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // One stored item is enough for banaozel to open its category screen.
            LocalStorageUtil.addToFavourites(new com.google.gson.Gson().fromJson(
                    "{\"haber_id\":\"1002\",\"haber_baslik\":\"Kayıtlı\",\"kategori_id\":\"news\",\"url\":\"app://news/1002\"}",
                    NewsItemsModel.class));
            assertEquals("banaozel", tap(main, "banaozel", CustomCategoryActivity.class).getStringExtra("categoryID"));
        } finally {
            LocalStorageUtil.favourites.clear();
        }

        // a tap on the menu's background closes it, and so does Back while it is open
        openMenu(main);
        // A click on the menu fragment's root view counts as the background tap.
        menuView(main).performClick();
        idleFor(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("menu"));
        // The FAB's tag records whether the menu is open: false once closed, true after opening.
        assertEquals(false, main.findViewById(R.id.fab_menu).getTag());
        openMenu(main);
        assertEquals(true, main.findViewById(R.id.fab_menu).getTag());
        // Back while the menu is open closes only the menu, and the activity keeps running.
        main.onBackPressed();
        idleFor(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("menu"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aFailedCategoryAnswerSaysSoAndALateOneOpensNothing() throws Exception {
        NewsApiServer server = AppTestSupport.server();
        MainActivity main = AppTestSupport.startHome();
        String nodes = server.data("nodes.json");
        JSONObject missing = new JSONObject(nodes);
        // Without these nodes, the requests for the yazar and dunya categories are expected to
        // fail.
        missing.remove("yazarlar");
        missing.remove("dunya");
        server.put("nodes.json", missing.toString());
        try {
            for (String id : new String[] {"yazar", "dunya"}) {
                AppTestSupport.tapMenu(main, id);
                AppTestSupport.idleUntil(id + " failure shown", () -> main.getString(R.string.failed).equals(ShadowToast.getTextOfLatestToast()));
                // After a failure, the loading dialog is hidden again and the menu stays open.
                assertFalse(id + " loading hidden", ShadowDialog.getLatestDialog().isShowing());
                assertNotNull(main.getSupportFragmentManager().findFragmentByTag("menu"));
                // Resetting the toast makes the next id wait for its own failure toast instead of
                // matching the one just shown.
                ShadowToast.reset();
            }
        } finally {
            server.put("nodes.json", nodes);
        }

        // The menu is closed before the category's answer comes.
        AppTestSupport.tapMenu(main, "110");
        // Back closes the menu while the 110 request is still pending; even after 1 s of idling,
        // its answer must start no screen.
        main.onBackPressed();
        idleFor(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static void openMenu(MainActivity main) {
        // Clicks the FAB only when no menu fragment exists, since the FAB toggles the menu. Called
        // with the menu already open, it just checks that the menu is there.
        if (main.getSupportFragmentManager().findFragmentByTag("menu") == null) {
            main.findViewById(R.id.fab_menu).performClick();
            idleFor(200);
        }
        assertNotNull(menuView(main));
    }

    static View menuView(MainActivity main) {
        // Assumes the menu fragment exists; with the menu closed this throws NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag("menu").getView();
    }

    private static Intent tap(MainActivity main, String id, Class<?> screen) {
        Intent intent = openFromMenu(main, id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the menu item and returns the screen it starts; the menu has closed. */
    public static Intent openFromMenu(MainActivity main, String id) {
        AppTestSupport.tapMenu(main, id);
        Intent intent = nextStarted();
        // A short idle lets the fragment removal finish before the check.
        idleFor(100);
        assertNull(id + " closes the menu", main.getSupportFragmentManager().findFragmentByTag("menu"));
        return intent;
    }
}
