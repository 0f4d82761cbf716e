/*
 * Opens the search screen with a key extra, as an article tag does, and reads each tab's list from
 * the pager's fragments. Every adapter row is bound into a fresh holder and flattened to its
 * texts. Result rows are compared with pages fetched directly from the local server's
 * new_search.json for the same key, order and page. Section rows (weather, person card) come
 * before the results, so comparisons start at a fixed offset. Tabs 0–2 map to the orders in
 * ORDERS. Paging is triggered by scrolling a list to its last position, and taps are checked
 * through the next started intent.
 */
package cbg.android.haberturk.search;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.GalleryDetailActivity;
import cbg.android.haberturk.activities.MediaActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.activities.SearchActivity;
import cbg.android.haberturk.adapters.SearchAdapter;
import cbg.android.haberturk.astrology.AstrologyTest;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.models.weather.WeatherModel;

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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Search: a key from an article's tag or typed with Enter, three tabs asking the server with their
 * order and paging on scroll, the weather, person card and results sections, and taps.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void tagAndTypedKeyShowSectionsAndThreeOrderedTabsPagingOnScroll() throws Exception {
        AppTestSupport.server();
        // For "istanbul" the list holds 8 rows: the weather row sits at 1, the person card at 3,
        // and rows 5–7 are page 0 of the newest order.
        SearchActivity search = open("istanbul");
        RecyclerView newest = list(search, 0);
        idleUntil("istanbul results", () -> rows(newest).size() == 8);
        List<String> rows = rows(newest);
        assertTrue(rows.get(1), rows.get(1).startsWith("İstanbul|"));
        assertTrue(rows.get(3), rows.get(3).startsWith("İstanbul|Türkiye'nin en kalabalık şehri."));
        assertEquals(expected("istanbul", "desc", 0), rows.subList(5, 8));
        TabLayout tabs = search.findViewById(R.id.pnlTabSearch);
        // Tab titles are joined with spaces to check both their text and their order.
        assertEquals("YENİ ESKİ İLGİLİ", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        type(search, "yeni");
        // For "yeni" each tab holds 12 rows: 4 section rows, then pages 0 and 1 of that tab's
        // order in rows 4–11.
        for (int tab = 0; tab < 3; tab++) {
            RecyclerView results = list(search, tab);
            List<String> shown = expected("yeni", ORDERS[tab], 0);
            shown.addAll(expected("yeni", ORDERS[tab], 1));
            idleUntil(ORDERS[tab] + " pages 0 and 1", () -> rows(results).size() == 12);
            idleFor(300);
            assertEquals(ORDERS[tab], shown, rows(results).subList(4, 12));
        }
        RecyclerView oldest = list(search, 1);
        // Scrolling the oldest tab to its last row (11) loads page 2, so the list grows to 16 and
        // rows 12–15 equal that page.
        oldest.scrollToPosition(11);
        idleUntil("oldest page 2", () -> rows(oldest).size() == 16);
        assertEquals(expected("yeni", "asc", 2), rows(oldest).subList(12, 16));

        // The first result of the newest tab is at row 4; the detail intent carries the 8 results
        // of pages 0 and 1 (sections excluded) plus the index of the tapped one.
        list(search, 0).findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        ArrayList<PaginationModel> pages = detail.getParcelableArrayListExtra("newsPagination");
        assertEquals("1001", pages.get(detail.getIntExtra("newsDetail", -1)).getId());
        assertEquals(8, pages.size());
        // Row 9 is scrolled into view first, because findViewHolderForAdapterPosition returns null
        // for a position that is not laid out.
        oldest.scrollToPosition(9);
        idleFor(200);
        oldest.findViewHolderForAdapterPosition(9).itemView.performClick();
        Intent player = nextStarted();
        assertEquals(MediaActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("5003", player.getStringExtra("videoID"));
    }

    @Test
    public void galleryHitOpensGalleryPagingStopsAtTheLastPageAndNoHitsSaysSo() throws Exception {
        AppTestSupport.server();
        SearchActivity search = open("doğa fotoğrafları");
        RecyclerView newest = list(search, 0);
        // The gallery key yields 5 rows, and its hit at row 4 opens the gallery screen with its
        // model as a parcelable extra.
        idleUntil("gallery hit", () -> rows(newest).size() == 5);
        newest.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent gallery = nextStarted();
        assertEquals(GalleryDetailActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("4001", ((GalleryDetailModel) gallery.getParcelableExtra("galleryDetail")).getGaleriId());

        SearchActivity all = open("yeni");
        RecyclerView related = list(all, 2);
        // Five scroll-to-end passes go past the server's last page. The check below compares every
        // row after the sections with pages 0–3, so a repeated or extra page would make it fail.
        for (int i = 0; i < 5; i++) {
            idleFor(300);
            related.scrollToPosition(related.getAdapter().getItemCount() - 1);
        }
        idleFor(500);
        List<String> shown = new ArrayList<>();
        for (int page = 0; page < 4; page++) shown.addAll(expected("yeni", "related", page));
        assertEquals(shown, rows(related).subList(4, rows(related).size()));
        // a second typed key pages from its own first page in every tab
        type(all, "oldu");
        for (int tab = 0; tab < 3; tab++) {
            RecyclerView results = list(all, tab);
            List<String> pages = expected("oldu", ORDERS[tab], 0);
            pages.addAll(expected("oldu", ORDERS[tab], 1));
            idleUntil(ORDERS[tab] + " second key's pages", () -> {
                List<String> now = rows(results);
                return now.size() > pages.size() && now.subList(now.size() - pages.size(), now.size()).equals(pages);
            });
        }

        open("zzzz");
        // A key with no hits is reported only by the toast text.
        idleUntil("no result toast", () -> "Sonuç bulunamadı.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tomorrowIsTheSecondDayAndRowsWithoutPicturesStillBind() {
        AppTestSupport.server();
        SearchActivity search = open("istanbul");
        RecyclerView newest = list(search, 0);
        idleUntil("istanbul results", () -> rows(newest).size() == 8);
        String celcius = search.getString(R.string.celcius);
        String weather = rows(newest).get(1);
        // The weather row must contain the 15-degree value and not the 19-degree one, which ties
        // the shown day to the second day of the forecast.
        assertTrue(weather, weather.contains("15" + celcius) && !weather.contains("19" + celcius));

        // A result without a photo bound to the holder of one with a photo; a city without an icon.
        Gson gson = new Gson();
        // Two items built by hand: the first has an image URL on the local server, the second has
        // an empty photo field.
        List<NewsItemsModel> items = gson.fromJson("[{\"haber_baslik\": \"Fotoğraflı\", \"haber_spot\": \"Bir\", \"photo_16_9\": \""
                + AppTestSupport.server().url() + "img/red.png\"}, {\"haber_baslik\": \"Fotoğrafsız\", \"haber_spot\": \"İki\", \"photo_16_9\": \"\"}]",
                new TypeToken<List<NewsItemsModel>>() { }.getType());
        List<WeatherModel> cities = gson.fromJson("[{\"city_name\": \"Rize\", \"image\": \"\", \"daily\": []}]",
                new TypeToken<List<WeatherModel>>() { }.getType());
        SearchAdapter adapter = new SearchAdapter(search, items, new ArrayList<>(), cities, null);
        RecyclerView.ViewHolder row = adapter.createViewHolder(newest, adapter.getItemViewType(5));
        // Binding position 6 into the holder already bound to 5 checks that the row without a
        // photo shows only its own texts and that the empty URL does not throw.
        adapter.bindViewHolder(row, 5);
        adapter.bindViewHolder(row, 6);
        assertEquals("Fotoğrafsız|İki|", AstrologyTest.texts(row.itemView));
        RecyclerView.ViewHolder city = adapter.createViewHolder(newest, adapter.getItemViewType(1));
        // The city row binds with an empty icon and still shows the city name.
        adapter.bindViewHolder(city, 1);
        assertTrue(AstrologyTest.texts(city.itemView).contains("Rize|"));
    }

    /**
     * Indexed by tab position, so ORDERS[tab] is the order value that tab sends.
     */
    private static final String[] ORDERS = {"desc", "asc", "related"};

    /** A key typed on the search screen and sent with Enter. */
    private static void type(SearchActivity search, String text) {
        EditText key = search.findViewById(R.id.edt_search);
        key.setText(text);
        // Enter is sent as a key-down followed by a key-up, as a keyboard produces it.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The search screen as an article's tag opens it. */
    private static SearchActivity open(String key) {
        // The key travels in the "searchKey" extra; setup() runs the activity through to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchKey", key);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static RecyclerView list(SearchActivity search, int tab) {
        // The tag follows FragmentPagerAdapter's naming, "android:switcher:<pager id>:<position>".
        // If the tab's fragment is not created yet this throws a NullPointerException.
        return search.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_search_container + ":" + tab)
                .getView().findViewById(R.id.rv_search);
    }

    /** Every row of a result list as its texts, bound from the list's adapter. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Every position is rendered through a newly created holder, so off-screen rows are
        // counted too. A list whose adapter is still null gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(AstrologyTest.texts(row.itemView));
        }
        return rows;
    }

    /** The rows (title|spot|) of one page of the server's answer. */
    private static List<String> expected(String key, String order, int page) throws Exception {
        URL url = new URL(AppTestSupport.server().url() + "mapi_5_0_3/new_search.json?query=" + key + "&order=" + order + "&page=" + page);
        // The "\\A" delimiter makes next() return the whole body. Only the first section's items
        // are read, and the list is mutable so callers can append further pages.
        try (InputStream in = url.openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray items = new JSONObject(all.next()).getJSONArray("items").getJSONObject(0).getJSONArray("items");
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < items.length(); i++)
                rows.add(items.getJSONObject(i).getString("haber_baslik") + "|" + items.getJSONObject(i).getString("haber_spot") + "|");
            return rows;
        }
    }
}
