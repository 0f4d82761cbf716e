/*
 * Checks the home feed in Robolectric against the same JSON the app fetches. get() reads each home
 * page, the weather and the finance node directly, so the expected texts come from the served data
 * rather than constants. A Volley finish listener records every request URL; startHome registers
 * it on the ServiceManager queue before home starts, and tearDown removes it. Every feed section
 * takes two adapter positions and its row sits at 2 * section + 1, which row() scrolls to the top
 * of the list. check() then picks, by the section's "type", the text or view state that the row
 * must show.
 */
package cbg.android.haberturk.home;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.fragments.MenuFragment;
import cbg.android.haberturk.service.base.ServiceConstants;
import cbg.android.haberturk.service.base.ServiceManager;

import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home feed from the app's start: each section of the home pages in order with its items,
 * endless paging up to page 4 with the offline copies of the same pages, pull to refresh, the side
 * menu and the sticky ad.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * A copy-on-write list lets the listener append while the test iterates, streams or prints it,
     * without a ConcurrentModificationException.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final RequestQueue.RequestFinishedListener<Object> recorder = r -> requests.add(r.getUrl());

    @After
    public void tearDown() {
        // The queue is a singleton that outlives the test, so without removal each test's recorder
        // would stay attached and keep collecting URLs.
        ServiceManager.singleton().getRequestQueue().removeRequestFinishedListener(recorder);
    }

    @Test
    public void feedShowsEverySectionOfPagesOneToFourInOrderAndPagingStopsThere() throws Exception {
        MainActivity main = startHome();
        RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
        List<JSONObject> sections = new ArrayList<>();
        for (int page = 1; page <= 4; page++) {
            // The sections of pages 1 to 4 are concatenated in page order, the order the feed
            // should show them.
            JSONArray items = new JSONObject(get(home(page))).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) sections.add(items.getJSONObject(i));
        }
        // Weather and finance rows show data from their own endpoints, so the expected city and
        // first finance name are read from those.
        String city = new JSONArray(get(ServiceConstants.baseUrl + "weather.json?country=TR&city=Istanbul"))
                .getJSONObject(0).getString("city_name");
        String finance = new JSONObject(get(ServiceConstants.baseUrl + "node.json?node_id=finans"))
                .getJSONArray("items").getJSONObject(0).getString("sec_name");

        for (int s = 0; s < sections.size(); s++) {
            final int section = s;
            // Section s exists once the count exceeds its row position 2 * s + 1; for s = 3 that
            // means at least 8 items, and scrolling to each row triggers the next page.
            idleUntil("section " + s + " loaded", () -> list.getAdapter().getItemCount() > 2 * section + 1);
            check(row(list, s), sections.get(s), finance, city);
        }
        // A second pass in reverse makes rows bind again from recycled holders, which must still
        // show their own section's data.
        for (int s = sections.size() - 1; s >= 0; s--) {
            check(row(list, s), sections.get(s), finance, city);
        }
        assertEquals(2 * sections.size(), list.getAdapter().getItemCount());
        // Scrolling to the last row and idling gives the feed a chance to ask for page 5, which
        // must never be requested.
        row(list, sections.size() - 1);
        idleFor(1000);
        for (int page = 1; page <= 4; page++) {
            assertTrue(requests.toString(), requests.contains(home(page)));
            // Every home page is paired with a request for its offline copy with the same page
            // number.
            assertTrue(requests.toString(), requests.contains(ServiceConstants.baseUrl + "mansetoffline.json?page=" + page));
        }
        assertTrue(requests.toString(), requests.stream().noneMatch(u -> u.endsWith("page=5")));
        assertEquals(2 * sections.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsPageOneAndPagingStartsOver() throws Exception {
        MainActivity main = startHome();
        RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
        int firstPage = list.getAdapter().getItemCount();
        // firstPage / 2 - 1 is the last section of page 1; with 10 items it is section 4 at
        // position 9, and reaching it loads page 2.
        row(list, firstPage / 2 - 1);
        idleUntil("page 2 loaded", () -> list.getAdapter().getItemCount() > firstPage);
        list.scrollToPosition(0);
        idleFor(1000);
        // Clearing the list makes the later checks see only requests made by the refresh.
        requests.clear();

        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_MainPage);
        long t = SystemClock.uptimeMillis();
        // The drag runs from y = 50 to 800 in 20-pixel steps and lifts at 800, with the list at
        // its top so the layout takes the gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 800; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue("the pull at the top starts a refresh", refresh.isRefreshing());
        // The spinner calls the listener when its view animation ends, which needs drawn frames
        // that the host does not run: that call is made here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The list was cleared, so a page 1 URL here was requested by the refresh.
        idleUntil("page 1 reloaded", () -> requests.contains(home(1)));
        idleFor(500);
        // The refresh drops the appended pages and leaves exactly the first page's count.
        assertEquals(firstPage, list.getAdapter().getItemCount());
        JSONObject first = new JSONObject(get(home(1))).getJSONArray("items").getJSONObject(0);
        // The first section's row must show the title of that section's first item from the fresh
        // page 1.
        assertTrue(texts(row(list, 0)).contains(first.getJSONArray("items").getJSONObject(0).getString("haber_baslik")));

        row(list, firstPage / 2 - 1);
        idleUntil("page 2 again", () -> list.getAdapter().getItemCount() > firstPage);
        // Paging starts over from page 2 instead of continuing past the pages loaded before the
        // refresh.
        assertTrue(requests.toString(), requests.contains(home(2)));
    }

    @Test
    public void fabOpensSideMenuBackClosesItAndFailedStickyAdStaysHidden() {
        MainActivity main = startHome();
        RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
        View sticky = main.findViewById(R.id.sticky_masthead);
        list.scrollBy(0, 600);
        idleFor(500);
        // The offset check confirms the list really scrolled before the sticky ad's visibility is
        // read.
        assertTrue(list.computeVerticalScrollOffset() > 2);
        assertEquals(View.GONE, sticky.getVisibility());
        // The close button of the sticky ad stays hidden along with the ad.
        assertEquals(View.GONE, main.findViewById(R.id.isAdClose).getVisibility());

        View fab = main.findViewById(R.id.fab_menu);
        // with no sticky ad the button sits at the bottom, not over the toolbar
        assertTrue(fab.isShown() && fab.getTop() > ((View) fab.getParent()).getHeight() / 2);
        fab.performClick();
        idleFor(200);
        // The menu is a MenuFragment added under the tag "menu", and its button list is present
        // once it is shown.
        Fragment menu = main.getSupportFragmentManager().findFragmentByTag("menu");
        assertTrue(menu instanceof MenuFragment);
        assertNotNull(main.findViewById(R.id.rv_menu_buttons));
        // Back with the menu closed would end the process: only press it while the menu is open.
        assertEquals(true, fab.getTag());
        main.onBackPressed();
        idleFor(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("menu"));
        assertEquals(false, fab.getTag());
        assertFalse(main.isFinishing());
    }

    /** What the section's row shows of its data: its first item, tab titles, web area, ad slot. */
    private static void check(View row, JSONObject data, String finance, String city) throws Exception {
        // Each type maps to one expected text; the Advertorial, web view and image block cases
        // check view state instead and return early.
        String type = data.getString("type");
        List<String> texts = texts(row);
        JSONArray items = data.getJSONArray("items");
        String expected;
        switch (type) {
            case "finans_bar": expected = finance; break;
            case "weather_bar": expected = city; break;
            case "stories": expected = items.getJSONObject(0).getString("name"); break;
            case "author": expected = items.getJSONObject(0).getString("yazar_adi"); break;
            case "mostContent":
                // Every tab key of a mostContent section must appear among the row's texts, and
                // the first tab's first title is expected too.
                for (int t = 0; t < items.length(); t++) assertTrue(texts.toString(), texts.contains(items.getJSONObject(t).getString("key")));
                expected = items.getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("haber_baslik");
                break;
            case "Advertorial":
                assertEquals("ad slot hidden after no fill", View.GONE, row.findViewById(R.id.ads_container).getVisibility());
                return;
            case "custom_web_view":
                WebView area = row.findViewById(R.id.custom_area);
                assertEquals(View.VISIBLE, area.getVisibility());
                assertEquals(data.getJSONObject("custom_area").getString("area_url"), shadowOf(area).getLastLoadedUrl());
                return;
            case "image_view_block":
                ImageView block = row.findViewById(R.id.img_block);
                idleUntil("image block loaded", () -> block.getDrawable() != null);
                return;
            default: expected = items.getJSONObject(0).getString("haber_baslik");
        }
        // The failure message carries the section key, its type, the expected text and all visible
        // texts.
        assertTrue(data.getString("key") + " (" + type + ") shows " + expected + ": " + texts, texts.contains(expected));
    }

    private MainActivity startHome() {
        AppTestSupport.server();
        // The recorder is registered before home starts, so the first page request is captured
        // too.
        ServiceManager.singleton().getRequestQueue().addRequestFinishedListener(recorder);
        return AppTestSupport.startHome();
    }

    private static String home(int page) {
        return ServiceConstants.baseUrl + "node.json?node_id=mansetV6&page=" + page;
    }

    /** Scrolls the section's row to the top of the list and returns it once laid out. */
    static View row(RecyclerView list, int section) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2 * section + 1, 0);
        idleFor(300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2 * section + 1);
        assertNotNull("row of section " + section, holder);
        return holder.itemView;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the view's own visibility is checked, but the recursion stops at any non-visible
        // view, so text under a hidden parent is never collected.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole response is read and decoded as UTF-8, and try-with-resources closes the
            // stream even when reading fails.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
