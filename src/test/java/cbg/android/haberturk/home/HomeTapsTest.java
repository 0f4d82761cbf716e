/*
 * Drives the home screen's list in Robolectric and checks, tap by tap, which screen each kind of
 * feed item starts and with what extras. The kinds covered are a slider page, a sponsored link,
 * articles, a photo article, a gallery, a video and a web-only entry, and last an article tapped
 * with no network. Rows are reached by position through the shared row helper, and items are
 * clicked through tap, which scrolls first so the holder exists. Each started intent is taken off
 * the queue by expect or nextStarted, in the order the taps happened. The first test edits the
 * stub server's home.json and puts it back in a finally block.
 */
package cbg.android.haberturk.home;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static cbg.android.haberturk.home.HomeFeedTest.get;
import static cbg.android.haberturk.home.HomeFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.GalleryDetailActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.MediaActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.activities.WebviewActivity;
import cbg.android.haberturk.components.ClickableViewPager;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.service.base.ServiceConstants;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.NewsApiServer;

/**
 * Taps on the home feed's items: each kind of item opens its screen with the extras it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTapsTest {

    /**
     * Adapter positions of the home list's rows. CUFFS is also used as an index into the page's
     * items array, so the test takes the two orders to match.
     */
    private static final int SLIDER = 0, CUFFS = 4, NEWS = 6, LATEST = 14;

    @Test
    public void tapsOpenDetailGalleryPlayerWebViewOrLinkByItemKind() throws Exception {
        NewsApiServer server = AppTestSupport.server();
        String home = server.data("home.json");
        // One item of the last list points at a plain web page: a kind of link the app has no screen for.
        server.put("home.json", home.replace("[\"1023\",\"1024\",\"1025\",\"1009\"]",
                "[\"1023\",\"1024\",{\"ref\":\"1025\",\"url\":\"{base}web/saglik/grip\"},\"1009\"]"));
        // The edit is undone in finally, so the changed home.json does not outlive this test even
        // when an assertion fails.
        try {
            MainActivity main = AppTestSupport.startHome();
            RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
            // The first page of the same node, fetched directly. Its idList is the reference the
            // detail screen's pagination extras are compared with.
            JSONObject page = new JSONObject(get(ServiceConstants.baseUrl + "node.json?node_id=mansetV6&page=1"));
            List<String> ids = ids(page.getJSONArray("idList"));

            ClickableViewPager slider = row(list, SLIDER).findViewById(R.id.pager_1x1);
            // Moves the slider five pages ahead of where it stands, onto the entry the assertion
            // below names as category 600.
            slider.setCurrentItem(slider.getCurrentItem() + 5);
            slider.performClick();
            Intent web = expect(WebviewActivity.class);
            assertEquals("category 600 opens its short url", ServiceConstants.siteRoot + "web/h/1010", web.getStringExtra("url"));
            // NO_HISTORY keeps the web view out of the back stack once the user leaves it.
            assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

            // The entry the lower slider shows at position 2. Its url must come back unchanged as
            // the VIEW intent's data.
            JSONObject advertorial = page.getJSONArray("items").getJSONObject(CUFFS).getJSONArray("items").getJSONObject(2);
            tap(row(list, CUFFS).findViewById(R.id.rv_main_page_lower_slider), 2);
            Intent link = nextStarted();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(advertorial.getString("url"), link.getDataString());
            // The link is started for a result, with 9999 as its request code.
            assertEquals(9999, shadowOf(main).getNextStartedActivityForResult().requestCode);

            RecyclerView news = row(list, NEWS).findViewById(R.id.rv_mainpage_staggered);
            tap(news, 0);
            Intent detail = expect(NewsDetailActivity.class);
            // The detail screen opens at the tapped article's index in the full id list, not at 0.
            // If 1007 is third in idList, the extra is 2; the default of -1 makes a missing extra
            // fail.
            assertEquals(ids.indexOf("1007"), detail.getIntExtra("newsDetail", -1));
            // The overload for PaginationModel lists turns the parcelled pagination back into ids,
            // so the whole list is compared in order.
            assertEquals(ids, ids(detail.<PaginationModel>getParcelableArrayListExtra("newsPagination")));
            assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            tap(news, 3);
            detail = expect(NewsDetailActivity.class);
            assertEquals(ids.indexOf("3002"), detail.getIntExtra("newsDetail", -1));
            // Position 3 is a photo article. Its pagination entry carries the type photonews at
            // its own index.
            assertEquals("photonews", detail.<PaginationModel>getParcelableArrayListExtra("newsPagination").get(ids.indexOf("3002")).getType());

            tap(news, 4);
            GalleryDetailModel gallery = expect(GalleryDetailActivity.class).getParcelableExtra("galleryDetail");
            assertEquals("4002", gallery.getGaleriId());

            tap(news, 5);
            Intent player = expect(MediaActivity.class);
            assertEquals("5003", player.getStringExtra("videoID"));
            assertEquals("Yeni akıllı telefon inceleme", player.getStringExtra("videoTitle"));
            // The video item is handed over through the static Util.videoItem, not the intent. It
            // is cleared afterwards so later steps and tests start without it.
            assertEquals("VIDEO", Util.videoItem.getTitle());
            assertEquals(server.url() + "stream/5003.mp4", Util.videoItem.getVideo().getUrl());
            assertEquals(Video.VideoType.MP4, Util.videoItem.getVideo().getType());
            Util.videoItem = null;

            tap(row(list, LATEST).findViewById(R.id.rv_mainpage_staggered), 2);
            assertEquals("an unknown kind opens the web view", ServiceConstants.siteRoot + "web/saglik/grip",
                    expect(WebviewActivity.class).getStringExtra("url"));
        } finally {
            server.put("home.json", home);
        }
    }

    @Test
    public void offlineTapOpensTheOfflineCopiesOfTheLoadedPages() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
        // Row count after the first page; page 2 is detected by this count growing.
        int firstPage = list.getAdapter().getItemCount();
        // Asks for the row just before half of that count. The next line then waits until page 2
        // has been appended.
        row(list, firstPage / 2 - 1);
        AppTestSupport.idleUntil("page 2 loaded", () -> list.getAdapter().getItemCount() > firstPage);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap must produce the offline extras built from the
        // mansetoffline.json pages checked below.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(row(list, firstPage / 2 + 1).findViewById(R.id.rv_mainpage_staggered), 0);
        Intent detail = expect(NewsDetailActivity.class);
        List<String> offline = new ArrayList<>();
        // Rebuilds the expected offline list page by page until the summed item counts reach half
        // the adapter's rows. For example, 40 rows with pages of 12 and 10 items stop after p=2,
        // because 12 is below 20 and then 22 is not.
        for (int p = 1, shown = 0; shown < list.getAdapter().getItemCount() / 2; p++) {
            shown += new JSONObject(get(ServiceConstants.baseUrl + "node.json?node_id=mansetV6&page=" + p)).getJSONArray("items").length();
            offline.addAll(ids(new JSONObject(get(ServiceConstants.baseUrl + "mansetoffline.json?page=" + p)).getJSONArray("idList")));
        }
        assertEquals(offline.indexOf("1026"), detail.getIntExtra("newsDetail", -1));
        assertEquals(offline, detail.getStringArrayListExtra("newsPaginationOffline"));
        // The same ids, and the article under its id, are also held in LocalStorageUtil's static
        // list and map.
        assertEquals(offline, LocalStorageUtil.getStringList());
        assertEquals("1026", LocalStorageUtil.getHashMap().get("1026").getHaberId());
    }

    /**
     * Takes the next started intent off the queue and checks its target class, so each call
     * consumes one start in order.
     */
    private static Intent expect(Class<?> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Scrolls first and idles 200 ms so the holder at that position gets bound. An off-screen
     * position would have no holder, and the null check would fail.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idleFor(200);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        holder.itemView.performClick();
    }

    /**
     * Entries may be plain values or objects carrying an id field; toString also covers numeric
     * ids.
     */
    private static List<String> ids(JSONArray idList) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < idList.length(); i++) {
            Object id = idList.get(i);
            ids.add(id instanceof JSONObject ? ((JSONObject) id).getString("id") : id.toString());
        }
        return ids;
    }

    private static List<String> ids(List<PaginationModel> pagination) {
        List<String> ids = new ArrayList<>();
        for (PaginationModel model : pagination) ids.add(model.getId());
        return ids;
    }
}
