/*
 * Drives the gallery screens in Robolectric along the three ways a user reaches them: the side
 * menu's "galeri" item, a gallery tapped on the home feed, and a stored push. Each test starts
 * home through AppTestSupport, follows the started intents into GalleryCategoryActivity or
 * GalleryDetailActivity, and polls the main looper with idleUntil or idleFor until lists, pages
 * and images settle. The push fields live on the ActivityManager singleton and are cleared after
 * every test. One test swaps the server's "nodes.json" inside try/finally so the other tests keep
 * the original data. The static helpers scroll a row or pager page into view before reading its
 * text, image or caption.
 */
package cbg.android.haberturk.gallery;

import static cbg.android.haberturk.AppTestSupport.follow;
import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.GalleryCategoryActivity;
import cbg.android.haberturk.activities.GalleryDetailActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.utils.ActivityManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Galleries as a user reaches them: the menu's "galeri" item (categories, a category's pages, a
 * gallery), a gallery tapped on the home feed (thumbnails, photos, ad slots, share), a gallery push.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @After
    public void clearPush() {
        // The push test leaves category, detail category and id on this singleton; if they were
        // kept, the next test's startHome would open the gallery categories the way that test
        // shows.
        ActivityManager.getInstance().resetPushValues();
    }

    @Test
    public void menuGalleryCategoriesPageAndOpenGallery() {
        MainActivity main = AppTestSupport.startHome();
        // Tapping the menu item starts an intent rather than opening a fragment; nextStarted takes
        // that intent so it can be launched by hand.
        AppTestSupport.tapMenu(main, "galeri");
        Intent started = nextStarted();
        assertEquals("galeri", started.getStringExtra("category"));
        GalleryCategoryActivity act = AppTestSupport.launch(started);
        RecyclerView categories = act.findViewById(R.id.list_gallery_categories);
        RecyclerView items = act.findViewById(R.id.list_gallery_category_detail);
        // The adapter fills asynchronously, so the count is polled until the three categories
        // arrive.
        idleUntil("categories listed", () -> categories.getAdapter().getItemCount() == 3);
        assertEquals("Gezi", rowText(categories, 0));
        assertEquals("Mizah", rowText(categories, 2));

        click(categories, 0);
        // galeri-gezi: 4001, 4003 on page 0, 4005 on page 1, then no more pages.
        idleUntil("both pages of Gezi", () -> items.getAdapter().getItemCount() == 3);
        // The extra idle lets any further page request run; the unchanged count of 3 shows paging
        // stops once the second page reports no more pages.
        idleFor(1000);
        assertEquals(3, items.getAdapter().getItemCount());
        // Categories and their galleries share one activity; opening a category hides one list and
        // shows the other.
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("Yılın en iyi doğa fotoğrafları", rowText(items, 0));
        assertEquals("Karadeniz'de sonbahar renkleri", rowText(items, 2));

        // Row 1 is the second Gezi gallery, 4003, which arrives with its three photos in the
        // "galleryDetail" extra.
        click(items, 1);
        Intent detail = nextStarted();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        GalleryDetailModel gallery = detail.getParcelableExtra("galleryDetail");
        assertEquals("4003", gallery.getGaleriId());
        assertEquals("Tarihi yarımadada bir gün", gallery.getGaleriBaslik());
        assertEquals(3, gallery.getItems().size());

        // Back: items → categories → home.
        act.onBackPressed();
        // The first back only swaps the lists back, and the null next-started intent shows no
        // activity was launched for it.
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, items.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        act.onBackPressed();
        // The second back goes home through an intent with FLAG_ACTIVITY_CLEAR_TOP and finishes
        // this activity.
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(act.isFinishing());
    }

    @Test
    public void rowsWithoutAPhotoShowThePlaceholderNotAnEarlierRowsPhoto() throws Exception {
        // six more categories without a photo, so their rows reuse rows that showed one, and a
        // Magazin gallery without a photo where Gezi's first gallery showed one
        String original = AppTestSupport.server().data("nodes.json");
        // The parsed copy is edited, and the untouched string is kept so the finally block can
        // restore it.
        JSONObject nodes = new JSONObject(original);
        JSONArray categories = nodes.getJSONObject("galeri").getJSONObject("response").getJSONArray("items");
        for (int i = 0; i < 6; i++) {
            // Each added row is re-parsed from row 2's text, so setting its title and empty photo
            // changes only the copy and never row 2 itself.
            categories.put(new JSONObject(categories.getJSONObject(2).toString()).put("haber_baslik", "Ek " + i).put("photo_16_9", ""));
        }
        // Magazin's items mix a reference object whose photo is empty with a bare id, and both
        // count as rows (two below).
        nodes.put("galeri-magazin", new JSONObject("{\"response\": {\"categoryUrl\": \"galeri/magazin\", \"hasPagination\": 0,"
                + " \"items\": [{\"ref\": \"4002\", \"photo_16_9\": \"\"}, \"4004\"]}}"));
        AppTestSupport.server().put("nodes.json", nodes.toString());
        try {
            MainActivity main = AppTestSupport.startHome();
            AppTestSupport.tapMenu(main, "galeri");
            GalleryCategoryActivity act = AppTestSupport.launch(nextStarted());
            RecyclerView list = act.findViewById(R.id.list_gallery_categories);
            RecyclerView items = act.findViewById(R.id.list_gallery_category_detail);
            // Nine rows are the three original categories plus the six added ones.
            idleUntil("categories listed", () -> list.getAdapter().getItemCount() == 9);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                ImageView image = image(list, i);
                // The first three rows are waited on until a photo loads, so the view holders
                // recycled for rows 3 to 8 have shown one; those later rows are read at once, and
                // any leftover photo would show up as "photo".
                if (i < 3) idleUntil("photo of row " + i, () -> shows(image).equals("photo"));
                else shown.add(shows(image));
            }
            idleFor(500);
            assertEquals(Collections.nCopies(6, "placeholder"), shown);

            click(list, 0);
            idleUntil("Gezi", () -> items.getAdapter().getItemCount() == 3);
            // Gezi's first gallery row shows a photo, so the holder that Magazin's first row
            // reuses starts out with one.
            idleUntil("photo of Gezi's first gallery", () -> shows(image(items, 0)).equals("photo"));
            act.onBackPressed();
            click(list, 1);
            idleUntil("Magazin", () -> items.getAdapter().getItemCount() == 2);
            assertEquals("Kırmızı halıda şık anlar", rowText(items, 0));
            idleFor(1000);
            // After a second of idling the photo-less Magazin row still shows the placeholder, not
            // Gezi's photo.
            assertEquals("placeholder", shows(image(items, 0)));
        } finally {
            AppTestSupport.server().put("nodes.json", original);
        }
    }

    @Test
    public void galleryFromHomeGridPhotosAdsShareAndGrid() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        AppTestSupport.tapHomeItem(main, "Kırmızı halıda şık anlar");
        // The tap on the home feed reaches GalleryDetailActivity, which follow picks up and runs.
        GalleryDetailActivity act = follow(GalleryDetailActivity.class);
        idleFor(500);
        RecyclerView grid = act.findViewById(R.id.gallery_detail_recycler);
        // The grid holds one thumbnail per photo, so three; the ad slot only adds a page to the
        // pager.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Opened on the first photo; 3 photos and one ad slot (after the first) make 4 pages.
        ViewPager pager = act.findViewById(R.id.photonews_detail_pager);
        assertEquals("Kırmızı halıda şık anlar", text(act, R.id.txt_photo_detail_category));
        assertEquals("1/4", text(act, R.id.txt_photo_detail_header));
        assertEquals("Gecenin en şık ismi.", caption(pager));
        act.findViewById(R.id.photo_detail_next).performClick();
        idleFor(500);
        assertEquals("2/4", text(act, R.id.txt_photo_detail_header));
        // Page 2 is the ad slot: caption returns null because the photo panel is not visible
        // there.
        assertNull("ad slot", caption(pager));
        act.findViewById(R.id.photo_detail_next).performClick();
        idleFor(500);
        assertEquals("3/4", text(act, R.id.txt_photo_detail_header));
        assertEquals("Siyah beyaz uyum.", caption(pager));
        act.findViewById(R.id.photo_detail_previous).performClick();
        idleFor(500);
        assertEquals("2/4", text(act, R.id.txt_photo_detail_header));

        act.findViewById(R.id.photo_detail_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share chooser wraps an ACTION_SEND whose text is the server's web link for gallery
        // 4002.
        assertEquals(AppTestSupport.server().url() + "web/h/4002", send.getStringExtra(Intent.EXTRA_TEXT));

        // The grid button shows the thumbnails again; a thumbnail opens its photo.
        act.findViewById(R.id.photo_detail_itemgrid).performClick();
        idleFor(300);
        // The grid button removes the pager fragment from its container, which makes the thumbnail
        // grid visible again.
        assertNull(act.getSupportFragmentManager().findFragmentById(R.id.gallery_detail_container));
        assertTrue(grid.isShown());
        // Thumbnail 2 maps to page index 3 because the ad after the first photo shifts later
        // photos by one, so the header reads "4/4".
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleFor(500);
        // The pager is looked up again because opening a thumbnail builds a new pager.
        ViewPager opened = act.findViewById(R.id.photonews_detail_pager);
        assertEquals("4/4", text(act, R.id.txt_photo_detail_header));
        assertEquals("Işıltılı tasarımlar.", caption(opened));
        // Thumbnail 1 lands on page index 2, the caption seen earlier on "3/4".
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(500);
        assertEquals("Siyah beyaz uyum.", caption((ViewPager) act.findViewById(R.id.photonews_detail_pager)));
    }

    @Test
    public void galleryPushOpensItsGalleryAndBackGoesHome() {
        AppTestSupport.server();
        ActivityManager push = ActivityManager.getInstance();
        // What the push handler keeps for app://galeri/galeri-magazin/9999 (no such gallery) when
        // the app starts from it: home opens the gallery categories.
        push.setCategory("galeri");
        push.setDetailCategory("galeri-magazin");
        push.setNewsId("9999");
        AppTestSupport.startHome();
        GalleryCategoryActivity act = follow(GalleryCategoryActivity.class);
        RecyclerView items = act.findViewById(R.id.list_gallery_category_detail);
        idleUntil("Magazin galleries", () -> items.getVisibility() == View.VISIBLE && items.getAdapter().getItemCount() == 2);
        idleFor(500);
        assertEquals("Kırmızı halıda şık anlar", rowText(items, 0));
        // No detail activity was started for the unknown id 9999.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The first back returns from the gallery list to the categories, and the second leaves
        // for home.
        act.onBackPressed();
        act.onBackPressed();
        // Home comes back and stays home.
        MainActivity home = follow(MainActivity.class);
        idleFor(1000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent also passes: home must not start the category screen again from the push
        // values it already handled.
        assertTrue(next == null || !next.getComponent().getClassName().equals(GalleryCategoryActivity.class.getName()));

        // A push while home is shown (app://galeri/galeri-gezi/4005): the gallery on Gezi's
        // second page opens.
        push.setCategory("galeri");
        push.setDetailCategory("galeri-gezi");
        push.setNewsId("4005");
        // 4005 is on Gezi's second page, so the category screen has to page past its first page to
        // find it and open the detail.
        home.requestPushNewsDetail("4005", "galeri");
        follow(GalleryCategoryActivity.class);
        Intent detail = nextStarted();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4005", ((GalleryDetailModel) detail.getParcelableExtra("galleryDetail")).getGaleriId());
        // The category is blanked once the push is handled, so the push is not replayed.
        assertEquals("", push.getCategory());
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The caption of the page the pager shows, null for an ad page. */
    static String caption(ViewPager pager) throws Exception {
        // ViewPager keeps pages beside the current one as children in no fixed order, so its
        // private layout-param field "position" is read through reflection to find the child at
        // getCurrentItem.
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == pager.getCurrentItem()) {
                if (page.findViewById(R.id.pnl_galleryItemContainer).getVisibility() != View.VISIBLE) return null;
                return ((TextView) page.findViewById(R.id.txt_photo_detail)).getText().toString();
            }
        }
        // Reached only when no child has the current position, for example before the pager has
        // laid out its pages.
        throw new AssertionError("no page shown");
    }

    static ImageView image(RecyclerView list, int position) {
        // Scrolling and idling make the row bound and laid out, so the holder lookup finds it.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_news_main);
    }

    /** What an image view shows: a loaded "photo", the "placeholder", "none" or "other". */
    static String shows(ImageView image) {
        Drawable drawable = image.getDrawable();
        if (drawable == null) return "none";
        // Picasso wraps the images it loads in a drawable of this class, so a match means a loaded
        // photo.
        if (drawable.getClass().getSimpleName().equals("PicassoDrawable")) return "photo";
        // Any other drawable is traced through its Robolectric shadow to the resource it came
        // from.
        return shadowOf(drawable).getCreatedFromResId() == R.drawable.bg_placeholder ? "placeholder" : "other";
    }

    static String rowText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(200);
        TextView header = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_news_main_header);
        // The assertion rejects a row whose header exists but is hidden.
        assertTrue(header.isShown());
        return header.getText().toString();
    }

    static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        // The click goes to the row's container view, not to itemView.
        holder.itemView.findViewById(R.id.news_main_container).performClick();
    }
}
