/*
 * Exercises the news detail screen end to end under Robolectric, starting each test from the home
 * screen and following the activity that the tap starts. Tests read the screen through the helpers
 * at the bottom: page finds the list of the pager's current fragment, and pageText, show,
 * scrollTo, views and tapRow step through that list one adapter position at a time, scrolling and
 * idling so each row is bound before it is searched. Lookups match only shown views, and taps go
 * to the nearest ancestor with a click listener or to a ClickableViewPager, as a user's tap would.
 * Where a test changes network state, server data or a stored favourite inside try, its finally
 * block puts it back.
 */
package cbg.android.haberturk.detail;

import static cbg.android.haberturk.AppTestSupport.follow;
import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static cbg.android.haberturk.AppTestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AuthorsAllArticles;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.activities.SearchActivity;
import cbg.android.haberturk.activities.WebviewActivity;
import cbg.android.haberturk.components.ClickableViewPager;
import cbg.android.haberturk.fragments.PhotoDetailFragment;
import cbg.android.haberturk.fragments.PhotoSelectedFragment;
import cbg.android.haberturk.models.AllArticlesModel;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;

import com.obsalio.Obsalio;
import com.obsalio.ObsalioPushObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The news detail screen as a user reaches it from the home feed: the pager over the feed's
 * articles (online, offline, and a push while it is open), the article blocks and what a tap on
 * them opens, bookmarks, share and font size, and the web view screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /**
     * Headline of article 1001 as home shows it; CommentsTest opens the same article with it.
     */
    static final String T1001 = "Meclis yeni yasama yılına başladı";

    @Test
    public void pagerShowsTappedArticleSwipesToNeighboursAndTakesAPush() {
        NewsDetailActivity detail = openFromHome(T1001);
        // The tapped item's start index is 0, and the pager receives the feed's articles in order
        // as PaginationModel entries, the third of them a photonews item.
        ArrayList<PaginationModel> list = detail.getIntent().getParcelableArrayListExtra("newsPagination");
        assertEquals(0, detail.getIntent().getIntExtra("newsDetail", -1));
        assertEquals("1001 1002 3001 1010", ids(list, 4));
        assertEquals("photonews", list.get(2).getType());
        String page = pageText(detail, T1001);
        assertTrue(page, page.contains("TBMM'de yeni yasama yılı törenle açıldı"));

        ViewPager pager = detail.findViewById(R.id.pager_news_detail);
        // Changing the current item makes the pager show that page; pageText then waits until it
        // shows the article's text.
        pager.setCurrentItem(1);
        assertTrue(pageText(detail, "Merkez Bankası faiz kararını açıkladı").contains("Para Politikası Kurulu"));
        pager.setCurrentItem(2);
        String photonews = pageText(detail, "Kapadokya'da balon festivali");
        for (String s : new String[]{"Gündem", "Yüzlerce balon gün doğumunda", "Haber Merkezi", "Peri bacaları renkli balonlarla süslendi.",
                "Festivalden görüntüler", "Festival programı için tıklayın.", "Kapadokya her mevsim çok güzel.", "Balon turu mutlaka yapılmalı."}) {
            assertTrue(s + " in " + photonews, photonews.contains(s));
        }

        // A news push while the screen is open goes in right after the current page.
        int pages = pager.getAdapter().getCount();
        Obsalio.openPush(detail, new ObsalioPushObject(Uri.parse("app://news/1005")));
        idleFor(200);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(pages + 1, pager.getAdapter().getCount());
        pageText(detail, "yerli batarya teknolojisiyle");
    }

    @Test
    public void offlineTapShowsTheStoredCopies() {
        MainActivity main = startHome();
        // The active network info is kept so finally can restore it; setting it to null makes the
        // app see no connection when the item is tapped.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            tapText(main.getWindow().getDecorView(), T1001);
            NewsDetailActivity detail = follow(NewsDetailActivity.class);
            // Offline, the intent carries the stored article ids instead of the feed's
            // PaginationModel list, and the start index is the position of 1001 in that stored
            // list.
            ArrayList<String> ids = detail.getIntent().getStringArrayListExtra("newsPaginationOffline");
            assertEquals(LocalStorageUtil.getStringList(), ids);
            assertEquals(ids.indexOf("1001"), detail.getIntent().getIntExtra("newsDetail", -1));
            assertFalse(detail.getIsConnected());
            assertTrue(pageText(detail, T1001).contains("Bütçe takvimi"));
            ViewPager pager = detail.findViewById(R.id.pager_news_detail);
            // The next pager page must also show its article while there is no network.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            assertTrue(pageText(detail, "Merkez Bankası faiz kararını açıkladı").contains("Para Politikası Kurulu"));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(active);
        }
    }

    @Test
    public void articleShowsItsBlocksAndTapsOpenTheirScreens() {
        NewsDetailActivity detail = openFromHome(T1001);
        // The all-comments label must carry the server's total item count, e.g. 9 listed items
        // give "Tüm Yorumlar (9)".
        String text = pageText(detail, T1001);
        for (String s : new String[]{"Gündem", "Bütçe takvimi", "“Bu yasama yılı reformların yılı olacak”",
                "Milletvekilleri ilk haftada", "Yasama yılının ilk günü uzlaşma günü olsun.", "Bütçe, milletin bütçesidir.",
                "Meclis çalışma takvimi için tıklayın", "Meclis binası yeni döneme hazır", "Ankara'da yeni kent parkı açıldı",
                "Kapadokya'da balon festivali", "Güncelleme: ", "Haber Merkezi", "Yeni dönemin hayırlı olmasını diliyorum.",
                "Katılıyorum, uzlaşma şart.", "Tüm Yorumlar (" + CommentsTest.comments("1001").length() + ")", "İlgili Haberler", "Dosya: Karadeniz'in saklı yaylaları"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
        RecyclerView rv = page(detail);
        // The embeds: table html, iframe, web view, twitter and youtube each load into a web view.
        StringBuilder loaded = new StringBuilder();
        // A web view may have been filled by loadData or by loadDataWithBaseURL, so both payloads
        // are gathered into one string and each embed's marker is searched there, whichever call
        // loaded it.
        for (View v : views(rv, WebView.class)) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) v);
            if (web.getLastLoadData() != null) loaded.append(web.getLastLoadData().data);
            if (web.getLastLoadDataWithBaseURL() != null) loaded.append(web.getLastLoadDataWithBaseURL().data);
        }
        for (String s : new String[]{"Komisyon çalışmaları", "web/harita/meclis", "Genel Kurul oturumu sürüyor", "twitter-tweet", "web/video/5001"}) {
            assertTrue(s + " in " + loaded, loaded.toString().contains(s));
        }
        // The before-after slider and the video player are checked only for being present in some
        // row.
        assertFalse(views(rv, com.github.belvarex.BeforeAfterSlider.class).isEmpty());
        assertFalse(views(rv, com.google.android.exoplayer2.ui.PlayerView.class).isEmpty());

        // A search word opens the search with it.
        TextView tag = (TextView) show(rv, "Meclis Başkanı");
        ((Spanned) tag.getText()).getSpans(0, tag.length(), ClickableSpan.class)[0].onClick(tag);
        // The first ClickableSpan in the tag text is fired directly, as a tap on it would;
        // nextStarted then gives the intent the app started.
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Meclis Başkanı", search.getStringExtra("searchKey"));

        // The gallery block opens that gallery over the page; Back closes it.
        scrollTo(rv, R.id.img_newsDetailGallery).performClick();
        // The gallery opens as a fragment in the comment container, and its model comes through
        // the fragment arguments; 4003 is the gallery the block must open.
        idleUntil("gallery", () -> container(detail) instanceof PhotoDetailFragment);
        GalleryDetailModel gallery = container(detail).requireArguments().getParcelable("galleryDetailModel");
        assertEquals("4003", gallery.getGaleriId());
        // Back removes the overlay fragment and leaves the article open; the wait checks that the
        // container is empty again.
        detail.onBackPressed();
        idleUntil("gallery closed", () -> container(detail) == null);

        // An inner photonews item loads it into the page; a photo tap opens the photo viewer.
        tapRow(rv, "Kapadokya'da balon festivali", 0);
        pageText(detail, "Peri bacaları renkli balonlarla süslendi.");
        tapRow(page(detail), "Peri bacaları renkli balonlarla süslendi.", R.id.img_photo_news);
        idleUntil("photo", () -> container(detail) instanceof PhotoSelectedFragment);
        // Only the end of the URL is compared, so the check does not depend on the host part.
        assertTrue(container(detail).requireArguments().getString("imgUrl").endsWith("img/yellow.png"));
        detail.onBackPressed();
        idleUntil("photo closed", () -> container(detail) == null);

        // A related item of the photonews loads that article into the page.
        tapRow(page(detail), "İstanbul'da yeni metro hattı hizmete açıldı", 0);
        pageText(detail, "Açılışın ardından ilk sefer yapıldı.");
    }

    @Test
    public void authorColumnListsOtherArticlesAndNewMediaShowsItsHeader() {
        NewsDetailActivity detail = openFromHome("Ahmet Yıldız");
        String text = pageText(detail, "Faiz kararının ardından piyasalar");
        assertTrue(text, text.contains("Ahmet Yıldız yazmaya devam edecek.") && text.contains("Yazarın Diğer Yazıları")
                && text.contains("Bütçe açığı nasıl kapanır?") && text.contains("Tüm Yazıları"));
        // The all-articles link starts AuthorsAllArticles with author id 11 and the already loaded
        // article list as a parcel, with this column first.
        scrollTo(page(detail), R.id.txt_all_articles).performClick();
        Intent articles = nextStarted();
        assertEquals(AuthorsAllArticles.class.getName(), articles.getComponent().getClassName());
        assertEquals("11", articles.getStringExtra("author_id"));
        AllArticlesModel model = articles.getParcelableExtra("allArticles");
        assertEquals("Faiz kararının ardından piyasalar", model.getArticles().get(0).getHaberBaslik());
        // Tapping another of the author's articles loads it into the same page.
        tapRow(page(detail), "Bütçe açığı nasıl kapanır?", 0);
        pageText(detail, "Bütçe açığının kalıcı olarak azalması");

        NewsDetailActivity news = openFromHome(T1001);
        pageText(news, T1001);
        // The new media item is tapped from the related rows; its page must show the Dosya
        // category header in txt_new_media_category.
        tapRow(page(news), "Dosya: Karadeniz'in saklı yaylaları", 0);
        String nm = pageText(news, "Rize'den Artvin'e");
        assertTrue(nm, nm.contains("Dosya: Karadeniz'in saklı yaylaları") && nm.contains("Yayla yolunda sis"));
        assertEquals(R.id.txt_new_media_category, show(page(news), "Dosya").getId());
    }

    @Test
    public void quoteWithoutLinkOpensNothingAndARelatedTapFreesTheOldPage() {
        // The regex drops the link field, with its leading comma and any spaces, whose value is
        // the {base}-prefixed butce-takvimi path, so the quote has no link; finally restores the
        // original JSON for later tests.
        String content = AppTestSupport.server().data("content.json");
        AppTestSupport.server().put("content.json", content
                .replaceAll(",\\s*\"link\"\\s*:\\s*\"\\{base\\}web/gundem/butce-takvimi\"", ""));
        try {
            NewsDetailActivity detail = openFromHome(T1001);
            pageText(detail, T1001);
            tapRow(page(detail), "Bütçe, milletin bütçesidir.", 0);
            idleFor(100);
            // No activity may have been started by the tap on the quote without a link.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // A related item rebuilds the page; the old page's web views are freed.
            ArrayList<View> webs = views(page(detail), WebView.class);
            assertFalse(webs.isEmpty());
            tapRow(page(detail), "Dosya: Karadeniz'in saklı yaylaları", 0);
            pageText(detail, "Rize'den Artvin'e");
            for (View web : webs) assertTrue(shadowOf((WebView) web).wasDestroyCalled());
        } finally {
            AppTestSupport.server().put("content.json", content);
        }
    }

    @Test
    public void bookmarkIsSavedListedAndRemovedShareAndFontSize() {
        // Removing any earlier bookmark of 1001 from the in-memory map makes the first tap save
        // it, since the button toggles.
        LocalStorageUtil.favourites.remove("1001");
        NewsDetailActivity detail = openFromHome(T1001);
        pageText(detail, T1001);
        RecyclerView rv = page(detail);
        View bookmark = scrollTo(rv, R.id.img_bookmark);
        bookmark.performClick();
        idleFor(100);
        // Clearing the map and reloading it with getFavourites shows the bookmark reached storage,
        // not only memory.
        LocalStorageUtil.favourites.clear();
        LocalStorageUtil.getFavourites();
        assertEquals(T1001, LocalStorageUtil.favourites.get("1001").getHaberBaslik());

        // The menu's bookmarks screen lists it.
        CustomCategoryActivity bookmarks = openBookmarks((MainActivity) ActivityManager.getInstance().getMainActivity());
        show((RecyclerView) bookmarks.findViewById(R.id.custom_category_recyclerview), T1001);

        // A second tap on the same button removes the bookmark; storage is read again the same way
        // to check it.
        scrollTo(rv, R.id.img_bookmark).performClick();
        idleFor(100);
        LocalStorageUtil.favourites.clear();
        LocalStorageUtil.getFavourites();
        assertFalse(LocalStorageUtil.favourites.containsKey("1001"));

        scrollTo(rv, R.id.img_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the article's web path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("web/gundem/meclis-yeni-yasama-yilina-basladi-1001"));

        TextView body = (TextView) show(rv, "Bütçe görüşmeleri Plan ve Bütçe Komisyonu");
        // Four taps on the font button: the first three each change the body size and the fourth
        // returns it to the start. Since after one or two taps the size still differs, the cycle
        // cannot be one or two taps long, so it is four. The body is looked up again each time
        // because the row may be rebound after a size change.
        float before = body.getTextSize();
        for (int i = 0; i < 4; i++) {
            scrollTo(rv, R.id.img_font_scale).performClick();
            idleFor(100);
            float now = ((TextView) show(rv, "Bütçe görüşmeleri Plan ve Bütçe Komisyonu")).getTextSize();
            assertTrue(before + " -> " + now, i < 3 ? now != before : now == before);
        }
    }

    @Test
    public void bookmarkOfAnArticleTheServerNoLongerHasShowsTheErrorToast() {
        AppTestSupport.server();
        // A favourite for id 1099 is stored directly, without the detail screen; finally removes
        // it so other tests' bookmark lists stay unchanged.
        NewsItemsModel gone = new NewsItemsModel();
        gone.setHaberId("1099");
        gone.setKategoriId("news");
        gone.setHaberBaslik("Kaldırılan haber");
        LocalStorageUtil.addToFavourites(gone);
        try {
            CustomCategoryActivity bookmarks = openBookmarks(startHome());
            tapRow((RecyclerView) bookmarks.findViewById(R.id.custom_category_recyclerview), "Kaldırılan haber", 0);
            NewsDetailActivity detail = follow(NewsDetailActivity.class);
            // The failure must show the app's failed string as a toast and leave the page list
            // with no adapter.
            idleUntil("error toast", () -> detail.getString(R.string.failed).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(page(detail).getAdapter() == null);
        } finally {
            LocalStorageUtil.removeFavourite(gone);
        }
    }

    @Test
    public void webViewLoadsTheUrlAndBackLeaves() {
        MainActivity main = startHome();
        // clickable stops at the ClickableViewPager holding the headline, since the walk ends at
        // any view of that type.
        ClickableViewPager slider = (ClickableViewPager) clickable(findText(main.getWindow().getDecorView(), T1001));
        // The slider moves five pages on without animation; the slide there opens the web view
        // screen, whose url extra must end with web/h/1010.
        slider.setCurrentItem(slider.getCurrentItem() + 5, false);
        slider.performClick();
        WebviewActivity web = follow(WebviewActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("web/h/1010"));
        // The web view must load exactly the URL passed in the intent.
        assertEquals(web.getIntent().getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.onBackPressed();
        // Back on the web view screen must finish the activity.
        assertTrue(web.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts home and taps the home list's item that shows this text. */
    static NewsDetailActivity openFromHome(String title) {
        AppTestSupport.tapHomeItem(startHome(), title);
        return follow(NewsDetailActivity.class);
    }

    /** The side menu's bookmarks item, as a user opens it from home. */
    static CustomCategoryActivity openBookmarks(MainActivity main) {
        // banaozel is the key tapMenu uses for the bookmarks item; the idle gives the list time to
        // fill.
        AppTestSupport.tapMenu(main, "banaozel");
        CustomCategoryActivity bookmarks = follow(CustomCategoryActivity.class);
        idleFor(200);
        return bookmarks;
    }

    /**
     * Joins the first n ids with single spaces, e.g. ids 1001, 1002 and 3001 give "1001 1002
     * 3001"; get throws IndexOutOfBoundsException if the list holds fewer than n entries.
     */
    static String ids(ArrayList<PaginationModel> list, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(i == 0 ? "" : " ").append(list.get(i).getId());
        return sb.toString();
    }

    /** The list of the pager's current page. */
    static RecyclerView page(NewsDetailActivity detail) {
        // The adapter is asked for the fragment at the current position. Before that fragment has
        // a view this returns null, which pageText treats as not ready yet.
        ViewPager pager = detail.findViewById(R.id.pager_news_detail);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView() == null ? null : f.getView().findViewById(R.id.rv_content);
    }

    /** Waits until the current page shows this text, then returns the text of all its rows. */
    static String pageText(NewsDetailActivity detail, String expected) {
        // One-element array so the lambda can hand out the text from its last round.
        String[] text = {""};
        idleUntil("page shows " + expected, () -> {
            RecyclerView rv = page(detail);
            if (rv == null || rv.getAdapter() == null) return false;
            StringBuilder sb = new StringBuilder();
            // Rows are bound only near the visible area, so each position is scrolled to and idled
            // before its holder is read. A position whose holder is still missing is skipped, and
            // the next wait round tries again.
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                idleFor(50);
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null) texts(h.itemView, sb);
            }
            // Back to the top so the next step starts from the first row.
            rv.scrollToPosition(0);
            text[0] = sb.toString();
            return text[0].contains(expected);
        });
        return text[0];
    }

    /**
     * The fragment shown in frm_commentContainer, the overlay these tests use for comments,
     * gallery and photo viewer; null when nothing is shown there.
     */
    static Fragment container(NewsDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.frm_commentContainer);
    }

    /** Scrolls the list until a view with this id shows and returns it. */
    @SuppressWarnings("unchecked")
    static <V extends View> V scrollTo(RecyclerView rv, int id) {
        // isShown makes a hidden view with the same id in an earlier row be passed over, so only a
        // view the user could tap is returned.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idleFor(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(id) != null && h.itemView.findViewById(id).isShown())
                return (V) h.itemView.findViewById(id);
        }
        throw new AssertionError("no view " + id);
    }

    /** Taps the view showing this text as a user would: its clickable ancestor gets the click. */
    static void tapText(View root, String text) {
        View v = findText(root, text);
        assertTrue("shown: " + text, v != null);
        clickable(v).performClick();
    }

    /** Taps, in the list's row that shows this text, the view with this id (0: the text's clickable ancestor). */
    static void tapRow(RecyclerView rv, String text, int id) {
        // With id 0 the clickable ancestor of the text is tapped. Otherwise the walk climbs to the
        // list's direct child, the row, and clicks the view with that id inside it, so the same id
        // in other rows can't be hit.
        View v = show(rv, text);
        if (id == 0) {
            clickable(v).performClick();
        } else {
            View row = v;
            while (row.getParent() != rv) row = (View) row.getParent();
            row.findViewById(id).performClick();
        }
    }

    /** Scrolls the list until a row shows this text and returns the text view. */
    static View show(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idleFor(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            View v = h == null ? null : findText(h.itemView, text);
            if (v != null) return v;
        }
        throw new AssertionError("no row shows " + text);
    }

    static View clickable(View v) {
        while (!v.hasOnClickListeners() && !(v instanceof ClickableViewPager)) v = (View) v.getParent();
        return v;
    }

    static View findText(View v, String text) {
        // isShown also checks ancestors, so text in a hidden subtree is never matched. Matching is
        // by substring, depth first, and the first hit wins.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static ArrayList<View> views(RecyclerView rv, Class<?> type) {
        // Rows are visited in position order. A view object met again at a later position, as when
        // a row view is reused, is added only once.
        ArrayList<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idleFor(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null) collect(h.itemView, type, out);
        }
        return out;
    }

    private static void collect(View v, Class<?> type, ArrayList<View> out) {
        if (type.isInstance(v) && !out.contains(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    static void texts(View v, StringBuilder sb) {
        // Appends each shown, non-empty TextView's text followed by " | ", depth first, so a
        // page's texts join into one string that callers search.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
