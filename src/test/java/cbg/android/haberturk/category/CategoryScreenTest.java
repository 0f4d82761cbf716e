package cbg.android.haberturk.category;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AstrologyActivity;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.activities.GalleryDetailActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.MediaActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.activities.WebviewActivity;
import cbg.android.haberturk.menu.MenuRoutesTest;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/**
 * The category screen as the side menu opens it: the tabbed categories (tab 0 and the sub-category
 * tabs), the video category, the bookmarks list and a plain category list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /**
     * Takes a node id and a page number; String.format(PAGE, "110", 2) gives
     * "nodejson.json?node_id=110&page=2".
     */
    private static final String PAGE = "nodejson.json?node_id=%s&page=%d";

    @Test
    public void tabZeroShowsTheCategoryPagesAndOpensWhatIsTapped() throws Exception {
        CustomCategoryActivity category = open(AppTestSupport.startHome(), "110");
        assertEquals(List.of("Ana Sayfa", "Politika", "Eğitim", "Canlı"), tabTitles(category));
        RecyclerView list = category.findViewById(R.id.rv_category_mainpage);
        // Tab 0's list uses a sectioned adapter; the cast throws ClassCastException if another
        // adapter is set.
        StickyHeaderGridAdapter adapter = (StickyHeaderGridAdapter) list.getAdapter();
        // Each item of a tab-0 page is one section, so the section count must equal the items'
        // length.
        JSONArray sections = api(String.format(PAGE, "110", 1)).getJSONArray("items");
        assertEquals(sections.length(), adapter.getSectionCount());
        // Section 3, offset 1 is the second row of the fourth section.
        View row = row(list, 3, 1).itemView;
        JSONObject item = sections.getJSONObject(3).getJSONArray("items").getJSONObject(1);
        assertEquals(item.getString("haber_baslik"), text(row, R.id.txt_news_main_header));
        row.performClick();
        Intent detail = next(NewsDetailActivity.class);
        // The detail receives all of page 1's ids, not only the tapped section's.
        assertEquals(idList(String.format(PAGE, "110", 1)), ids(detail));
        assertEquals(ids(detail).indexOf(item.getString("haber_id")), detail.getIntExtra("newsDetail", -1));

        // endless paging adds pages 2, 3 and 4, then asks no more (the server has a page 5)
        int pages = sections.length() + count(String.format(PAGE, "110", 2)) + count(String.format(PAGE, "110", 3))
                + count(String.format(PAGE, "110", 4));
        // scrollToEnd asserts equality after extra scrolls, so a request for page 5 would push the
        // count past this value and fail.
        scrollToEnd(list, adapter::getSectionCount, pages);

        // a tap in the "most read" block (page 2's first section) pages the detail through the
        // tab's articles, each page once
        RecyclerView mosts = row(list, sections.length(), 0).itemView.findViewById(R.id.rv_Mosts);
        idleUntil("most read rows", () -> mosts.getAdapter() != null && mosts.getAdapter().getItemCount() > 0);
        tapRow(mosts, 1);
        detail = next(NewsDetailActivity.class);
        // The expected list is pages 1 to 4's id lists joined in order, each page appearing once.
        List<String> all = idList(String.format(PAGE, "110", 1));
        all.addAll(idList(String.format(PAGE, "110", 2)));
        all.addAll(idList(String.format(PAGE, "110", 3)));
        all.addAll(idList(String.format(PAGE, "110", 4)));
        assertEquals(all, ids(detail));
        // The chosen index must land on "1008" within that joined list.
        assertEquals("1008", ids(detail).get(detail.getIntExtra("newsDetail", -1)));

        // The section after the most read block is a video row, which starts MediaActivity.
        row(list, sections.length() + 1, 0).itemView.performClick();
        assertEquals("5001", next(MediaActivity.class).getStringExtra("videoID"));
        // Util.videoItem is a static the tap fills in; it is read only after the player intent is
        // taken.
        assertEquals("VIDEO", Util.videoItem.getTitle());
        // The stream URL is built on the server's base URL.
        assertEquals(AppTestSupport.server().url() + "stream/5001.mp4", Util.videoItem.getVideo().getUrl());

        // pull to refresh reloads page 1 in place of all, and paging starts over
        refresh(category.findViewById(R.id.refresh_CategoryMainPage));
        // Reaching the same count again shows the refresh replaced the sections; appending would
        // overshoot and fail the equality in scrollToEnd.
        scrollToEnd(list, adapter::getSectionCount, pages);
    }

    @Test
    public void tabZeroRowsOpenSlidersPhotoNewsHoroscopesGalleriesAndWebPages() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        CustomCategoryActivity category = open(main, "150");
        RecyclerView list = category.findViewById(R.id.rv_category_mainpage);
        JSONArray sections = api(String.format(PAGE, "150", 1)).getJSONArray("items");

        ((ViewPager) row(list, 0, 0).itemView.findViewById(R.id.pager_16x9)).performClick();
        Intent detail = next(NewsDetailActivity.class);
        assertEquals(idList(String.format(PAGE, "150", 1)).indexOf("1004"), detail.getIntExtra("newsDetail", -1));

        // Section 2's photo news slider; its first row opens a pagination entry of type photonews.
        tapRow(row(list, 2, 0).itemView.findViewById(R.id.rv_category_photo_news_slider), 0);
        detail = next(NewsDetailActivity.class);
        PaginationModel opened = pagination(detail).get(detail.getIntExtra("newsDetail", -1));
        assertEquals("3003", opened.getId());
        assertEquals("photonews", opened.getType());

        ViewPager horoscopes = row(list, 3, 0).itemView.findViewById(R.id.pager_horoscope);
        assertEquals(12, horoscopes.getAdapter().getCount());
        // Moving without smooth scrolling leaves no animation to wait for.
        horoscopes.setCurrentItem(2, false);
        idleFor(100);
        String sign = sections.getJSONObject(3).getJSONArray("items").getJSONObject(2).getString("burc");
        // A ViewPager's child order does not follow page order, so each child is matched by its
        // shown sign name and only the match is tapped.
        for (int i = 0; i < horoscopes.getChildCount(); i++) {
            if (text(horoscopes.getChildAt(i), R.id.txt_horoscopeName).equals(sign))
                horoscopes.getChildAt(i).findViewById(R.id.pnl_horoscope_item).performClick();
        }
        Intent astrology = next(AstrologyActivity.class);
        assertTrue(astrology.getBooleanExtra("isSpecificHoros", false));
        // The tapped page's position travels to AstrologyActivity as the pre-selected sign.
        assertEquals(2, astrology.getIntExtra("position", -1));

        // Scrolling until page 2's sections are in place gives the gallery row below.
        scrollToEnd(list, ((StickyHeaderGridAdapter) list.getAdapter())::getSectionCount,
                sections.length() + count(String.format(PAGE, "150", 2)));
        // The second section of page 2 is a gallery row.
        row(list, sections.length() + 1, 0).itemView.performClick();
        GalleryDetailModel gallery = next(GalleryDetailActivity.class).getParcelableExtra("galleryDetail");
        assertEquals("4002", gallery.getGaleriId());

        // an advertorial under the headline (category 130) links to its web page
        category = open(main, "130");
        // Section 1's lower slider, third row, is the advertorial.
        tapRow(row(category.findViewById(R.id.rv_category_mainpage), 1, 0).itemView.findViewById(R.id.rv_main_page_lower_slider), 2);
        assertEquals(api(String.format(PAGE, "130", 1)).getJSONArray("items").getJSONObject(1).getJSONArray("items")
                .getJSONObject(2).getString("url"), next(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void subCategoryTabsListTheirNodeAndKeepItWhenShownAgain() throws Exception {
        CustomCategoryActivity category = open(AppTestSupport.startHome(), "110");
        // The first answer comes without a page parameter and the next with page=1; the two
        // together are the whole expected list.
        List<String> politika = titles(api("node.json?node_id=110-politika").getJSONArray("items"));
        politika.addAll(titles(api("node.json?node_id=110-politika&page=1").getJSONArray("items")));
        RecyclerView list = tabList(category, R.id.pager_category_container, 1);
        // An exact count proves paging stops after those two answers.
        scrollToEnd(list, list.getAdapter()::getItemCount, politika.size());
        assertEquals(politika, titles(list));

        // the web-view tab shows its page; back on tab 1 the list shows once, not twice
        WebView web = tab(category, R.id.pager_category_container, 3).findViewById(R.id.wv_sub_category);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Robolectric's WebView shadow records the last URL asked for, which is what is checked.
        assertEquals(AppTestSupport.server().url() + "web/gundem/canli", shadowOf(web).getLastLoadedUrl());
        list = tabList(category, R.id.pager_category_container, 1);
        scrollToEnd(list, list.getAdapter()::getItemCount, politika.size());
        // A list shown twice would double the count and fail the exact size in scrollToEnd.
        assertEquals(politika, titles(list));

        tapRow(list, 1);
        Intent detail = next(NewsDetailActivity.class);
        assertEquals(List.of("1001", "1008", "1013", "2008", "1010"), ids(detail));
        assertEquals(1, detail.getIntExtra("newsDetail", -1));
    }

    @Test
    public void tabZeroShowsAWebAreaAnEmptyMostReadAndASectionLeftNull() throws Exception {
        // sections as the server may send them: a web area and a "most read" block without
        // items, and a null entry between two sections
        String categories = AppTestSupport.server().data("categories.json");
        JSONObject data = new JSONObject(categories);
        // The four entries are appended to page 1 of category 110.
        JSONArray page = data.getJSONObject("110").getJSONArray("pages").getJSONArray(0);
        // "{base}" is replaced with the server's base URL, as the check on area's loaded URL
        // shows.
        page.put(new JSONObject("{\"key\": \"webView\", \"type\": \"webView\", \"items\": [], \"custom_area\": {\"height\": \"90\","
                + " \"area_url\": \"{base}web/ozel-alan/gundem\", \"is_active\": true}}"));
        page.put(new JSONObject("{\"key\": \"En Çoklar\", \"type\": \"mostContent\", \"items\": []}"));
        page.put(JSONObject.NULL);
        page.put(new JSONObject("{\"key\": \"Son\", \"type\": \"news\", \"items\": [\"1010\"]}"));
        AppTestSupport.server().put("categories.json", data.toString());
        try {
            CustomCategoryActivity category = open(AppTestSupport.startHome(), "110");
            RecyclerView list = category.findViewById(R.id.rv_category_mainpage);
            // Ten sections means all four appended entries become sections, the null one included;
            // the web area lands at section 6, so the page held six before.
            assertEquals(10, ((StickyHeaderGridAdapter) list.getAdapter()).getSectionCount());
            WebView area = row(list, 6, 0).itemView.findViewById(R.id.custom_area);
            assertEquals(View.VISIBLE, area.getVisibility());
            assertEquals(AppTestSupport.server().url() + "web/ozel-alan/gundem", shadowOf(area).getLastLoadedUrl());
            // Section 8 is the null entry: it still has a row, with its custom area gone.
            assertEquals(View.GONE, row(list, 8, 0).itemView.findViewById(R.id.custom_area).getVisibility());
            // Section 9 is the appended news section; its headline must match the API's ninth
            // section's first item.
            assertEquals(api(String.format(PAGE, "110", 1)).getJSONArray("items").getJSONObject(9).getJSONArray("items")
                    .getJSONObject(0).getString("haber_baslik"), text(row(list, 9, 0).itemView, R.id.txt_news_main_header));
        } finally {
            // Restoring the answer keeps later tests on the original data.
            AppTestSupport.server().put("categories.json", categories);
        }
    }

    @Test
    public void aMostReadBlockWithoutItemsShowsNoMostReadPanel() throws Exception {
        String categories = AppTestSupport.server().data("categories.json");
        JSONObject data = new JSONObject(categories);
        // Page index 1 is page 2 of category 110, whose first section is the most read block.
        data.getJSONObject("110").getJSONArray("pages").getJSONArray(1).getJSONObject(0).put("items", new JSONArray());
        AppTestSupport.server().put("categories.json", data.toString());
        try {
            RecyclerView list = open(AppTestSupport.startHome(), "110").findViewById(R.id.rv_category_mainpage);
            StickyHeaderGridAdapter adapter = (StickyHeaderGridAdapter) list.getAdapter();
            // The section count after page 1 marks where page 2 begins.
            int firstPage = adapter.getSectionCount();
            idleUntil("page 2 loaded", () -> {
                // Scrolling inside the condition re-triggers paging on every poll.
                list.scrollToPosition(adapter.getItemCount() - 1);
                return adapter.getSectionCount() > firstPage;
            });
            // The first section of page 2 is the emptied most read block, whose pager gets no
            // adapter.
            assertNull(((ViewPager) row(list, firstPage, 0).itemView.findViewById(R.id.pager_mosts)).getAdapter());
        } finally {
            AppTestSupport.server().put("categories.json", categories);
        }
    }

    @Test
    public void aWebViewTabStaysAWebViewWhenTheScreenIsMadeAgain() {
        Intent intent = MenuRoutesTest.openFromMenu(AppTestSupport.startHome(), "110");
        // A controller is kept, rather than using launch, so the screen can be re-created below.
        ActivityController<CustomCategoryActivity> screen = Robolectric.buildActivity(CustomCategoryActivity.class, intent).setup();
        idleFor(300);
        // Tab 3 is selected before the change so its page exists when state is saved.
        tab(screen.get(), R.id.pager_category_container, 3);
        // a configuration change makes the screen and its tabs again from their saved state
        screen.recreate();
        idleFor(300);
        // screen.get() now returns the new instance after recreate.
        WebView web = tab(screen.get(), R.id.pager_category_container, 3).findViewById(R.id.wv_sub_category);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(AppTestSupport.server().url() + "web/gundem/canli", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoCategoryTabsPlayTheTappedVideo() throws Exception {
        CustomCategoryActivity category = open(AppTestSupport.startHome(), "video");
        assertEquals(List.of("Ana Sayfa", "Gündem", "Spor", "Teknoloji"), tabTitles(category));
        RecyclerView main = category.findViewById(R.id.rv_category_mainpage);
        // page 1 fills less than the screen, so page 2 follows at once
        idleUntil("video pages 1 and 2", () -> ((StickyHeaderGridAdapter) main.getAdapter()).getSectionCount()
                == count(String.format(PAGE, "video", 1)) + count(String.format(PAGE, "video", 2)));

        RecyclerView list = tabList(category, R.id.pager_category_container, 1);
        JSONArray items = api("node.json?node_id=video-gundem").getJSONArray("items");
        // The video tab's rows follow the node's items in order.
        assertEquals(titles(items), titles(list));
        tapRow(list, 1);
        Intent player = next(MediaActivity.class);
        // The player gets the row's video id and title as extras.
        assertEquals(items.getJSONObject(1).getString("video_id"), player.getStringExtra("videoID"));
        assertEquals(items.getJSONObject(1).getString("haber_baslik"), player.getStringExtra("videoTitle"));
        assertEquals("VIDEO", Util.videoItem.getTitle());
        assertEquals(AppTestSupport.server().url() + "stream/5004.mp4", Util.videoItem.getVideo().getUrl());
    }

    @Test
    public void bookmarksListOpensTheSavedArticle() {
        MainActivity main = AppTestSupport.startHome();
        // favourites is static, so it is cleared here and again in the finally block to keep other
        // tests' saved items out.
        LocalStorageUtil.favourites.clear();
        try {
            LocalStorageUtil.addToFavourites(new com.google.gson.Gson().fromJson(
                    "{\"haber_id\":\"1002\",\"haber_baslik\":\"Kayıtlı haber\",\"kategori_id\":\"news\",\"url\":\"app://news/1002\"}",
                    NewsItemsModel.class));
            // banaozel opens the bookmarks list, which shows only the one saved article.
            RecyclerView list = open(main, "banaozel").findViewById(R.id.custom_category_recyclerview);
            assertEquals(List.of("Kayıtlı haber"), titles(list));
            tapRow(list, 0);
            Intent detail = next(NewsDetailActivity.class);
            assertEquals(0, detail.getIntExtra("newsDetail", -1));
            assertEquals(List.of("1002"), ids(detail));
            // The single pagination entry carries type "news".
            assertEquals("news", pagination(detail).get(0).getType());
        } finally {
            LocalStorageUtil.favourites.clear();
        }
    }

    @Test
    public void plainCategoryListPagesRefreshesAndOpensTheDetail() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        CustomCategoryActivity category = open(main, "dunya");
        RecyclerView list = category.findViewById(R.id.custom_category_recyclerview);
        List<String> all = titles(api("node.json?node_id=dunya").getJSONArray("items"));
        all.addAll(titles(api("node.json?node_id=dunya&page=1").getJSONArray("items")));
        // An empty third answer means paging must stop after two.
        assertEquals(0, count("node.json?node_id=dunya&page=2"));
        scrollToEnd(list, list.getAdapter()::getItemCount, all.size());
        assertEquals(all, titles(list));

        refresh(category.findViewById(R.id.custom_category_refresh_list));
        scrollToEnd(list, list.getAdapter()::getItemCount, all.size());
        // After refresh the same list shows, not a doubled one.
        assertEquals(all, titles(list));

        tapRow(list, 2);
        Intent detail = next(NewsDetailActivity.class);
        assertEquals(List.of("1007", "1026", "1027", "1028", "1029", "1030"), ids(detail));
        assertEquals(2, detail.getIntExtra("newsDetail", -1));

        // without extras there is no category to show
        assertTrue(Robolectric.buildActivity(CustomCategoryActivity.class).setup().get().isFinishing());
        assertEquals(main.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabZeroComesBackWholeFromTheParcelOfItsSavedState() throws Exception {
        // a page section may carry the home's image block, whose item can come without a height
        String saved = AppTestSupport.server().data("categories.json");
        JSONObject categories = new JSONObject(saved);
        // The added section's item has no height, which the saved state must still carry.
        categories.getJSONObject("110").getJSONArray("pages").getJSONArray(0).put(new JSONObject(
                "{\"key\":\"Kampanya\",\"type\":\"image_view_block\",\"items\":[],\"item\":{\"image\":\"{base}img/yellow.png\"}}"));
        AppTestSupport.server().put("categories.json", categories.toString());
        try {
            Intent intent = MenuRoutesTest.openFromMenu(AppTestSupport.startHome(), "110");
            ActivityController<CustomCategoryActivity> screen = Robolectric.buildActivity(CustomCategoryActivity.class, intent).setup();
            idleFor(300);

            // leaving the screen, Android parcels its saved state; coming back, it rebuilds it from that
            Bundle state = new Bundle();
            // pause and stop come before saving, in the order Android runs them when leaving a
            // screen.
            screen.pause().stop().saveInstanceState(state);
            Parcel parcel = Parcel.obtain();
            state.writeToParcel(parcel, 0);
            // The read position must be reset to 0, or createFromParcel would read from where
            // writing ended.
            parcel.setDataPosition(0);
            Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
            // recycle returns the parcel to the pool once the bundle has been read from it.
            parcel.recycle();
            // setup(restored) hands the rebuilt bundle to the new activity as its saved state.
            CustomCategoryActivity again = Robolectric.buildActivity(CustomCategoryActivity.class, intent).setup(restored).get();
            idleFor(300);
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
            // this finds tab 0's restored fragment.
            CategoryMainPageModel page = again.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager_category_container + ":0").requireArguments().getParcelable("categoryModel");
            NewsItemsModel first = page.getCategoryModelList().get(0).getItems().get(0);
            // The first item's square photo must match the server's answer, showing the item came
            // back whole.
            assertEquals(api(String.format(PAGE, "110", 1)).getJSONArray("items").getJSONObject(0).getJSONArray("items")
                    .getJSONObject(0).getString("photo_1_1"), first.getPhoto1x1());
        } finally {
            AppTestSupport.server().put("categories.json", saved);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static CustomCategoryActivity open(MainActivity main, String menuItem) {
        CustomCategoryActivity category = AppTestSupport.launch(MenuRoutesTest.openFromMenu(main, menuItem));
        // The idle gives the tabs and tab 0's first page time to load.
        idleFor(300);
        return category;
    }

    /** The stand-in server's answer for an API path, as the app reads it. */
    public static JSONObject api(String path) throws Exception {
        // Paths are relative to the API's "mapi_5_0_3/" prefix on the server's base URL; the body
        // is read whole as UTF-8.
        try (InputStream in = new URL(AppTestSupport.server().url() + "mapi_5_0_3/" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static List<String> idList(String path) throws Exception {
        JSONArray idList = api(path).getJSONArray("idList");
        List<String> ids = new ArrayList<>();
        // Each idList entry is an object whose "id" is kept; order is preserved.
        for (int i = 0; i < idList.length(); i++) ids.add(idList.getJSONObject(i).getString("id"));
        return ids;
    }

    private static int count(String path) {
        // Checked exceptions become AssertionError so count can be called inside idleUntil's
        // lambda.
        try {
            return api(path).getJSONArray("items").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> titles(JSONArray items) throws Exception {
        List<String> titles = new ArrayList<>();
        // Headlines are read from each item's "haber_baslik", in order.
        for (int i = 0; i < items.length(); i++) titles.add(items.getJSONObject(i).getString("haber_baslik"));
        return titles;
    }

    /** Headlines of the rows of a list, each row laid out in turn. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view first, since only laid-out rows have view holders.
            list.scrollToPosition(i);
            idleFor(50);
            titles.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.txt_news_main_header));
        }
        return titles;
    }

    public static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row at the section's offset of a sectioned list, scrolled into view. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int section, int offset) {
        StickyHeaderGridAdapter adapter = (StickyHeaderGridAdapter) list.getAdapter();
        // Each section starts with a header row; for section 2, offset 1 with earlier sections of
        // 3 and 2 items, position is 2, then 6, then 9.
        int position = offset + 1;
        for (int s = 0; s < section; s++) position += 1 + adapter.getSectionItemCount(s);
        list.scrollToPosition(position);
        idleFor(200);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Scrolls the list to its end until the measure reaches the expected value (endless paging),
     * then checks that further scrolling asks for nothing more.
     */
    public static void scrollToEnd(RecyclerView list, IntSupplier measure, int expected) {
        idleUntil("list grows to " + expected, () -> {
            // Each poll scrolls to the last row to trigger the next page, and stops once the
            // measure reaches the expected value.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return measure.getAsInt() >= expected;
        });
        // Three further scrolls with idles give any extra page request time to arrive.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idleFor(300);
        }
        // Equality, not at least, so a page loaded past the expected end fails here.
        assertEquals(expected, measure.getAsInt());
    }

    /** A pull on a SwipeRefreshLayout reaches its listener; waits until the reload has come. */
    public static void refresh(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) does not call the listener, so the private field is read by
        // reflection; getDeclaredField throws if the library renames it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Done once the app turns refreshing off after its reload.
        idleUntil("reloaded", () -> !layout.isRefreshing());
    }

    /** The next started screen, checked to be the expected one. */
    public static Intent next(Class<?> screen) {
        Intent intent = nextStarted();
        // Only the class name is compared, so extras are left to the caller.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static ArrayList<PaginationModel> pagination(Intent detail) {
        // newsPagination is the list of pages the detail steps through.
        return detail.getParcelableArrayListExtra("newsPagination");
    }

    public static List<String> ids(Intent detail) {
        List<String> ids = new ArrayList<>();
        for (PaginationModel model : pagination(detail)) ids.add(model.getId());
        return ids;
    }

    public static List<String> tabTitles(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        // Titles are read in tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /**
     * Taps the tab and returns its page's view. The pager's scroll to it ends as drawn frames
     * would end it (Robolectric draws none), so pages out of reach lose their views.
     */
    public static View tab(Activity screen, int pagerId, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).select();
        idleFor(400);
        ViewPager pager = screen.findViewById(pagerId);
        // Three computeScroll calls finish the scroll; pages outside the offscreen limit are then
        // destroyed as they would be on a device.
        for (int i = 0; i < 3; i++) pager.computeScroll();
        idleFor(400);
        // Found by FragmentPagerAdapter's tag; getView is null if the page's view was destroyed.
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + tab).getView();
    }

    /** The list of a sub-category tab, once its first page has come. */
    public static RecyclerView tabList(Activity screen, int pagerId, int tab) {
        RecyclerView list = tab(screen, pagerId, tab).findViewById(R.id.rv_category);
        // Waiting for a non-empty list means the tab's first page has arrived.
        idleUntil("tab list loaded", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }
}
