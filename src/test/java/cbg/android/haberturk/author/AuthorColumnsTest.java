package cbg.android.haberturk.author;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.category.CategoryScreenTest.api;
import static cbg.android.haberturk.category.CategoryScreenTest.idList;
import static cbg.android.haberturk.category.CategoryScreenTest.ids;
import static cbg.android.haberturk.category.CategoryScreenTest.next;
import static cbg.android.haberturk.category.CategoryScreenTest.row;
import static cbg.android.haberturk.category.CategoryScreenTest.scrollToEnd;
import static cbg.android.haberturk.category.CategoryScreenTest.tabList;
import static cbg.android.haberturk.category.CategoryScreenTest.tabTitles;
import static cbg.android.haberturk.category.CategoryScreenTest.tapRow;
import static cbg.android.haberturk.category.CategoryScreenTest.text;
import static cbg.android.haberturk.category.CategoryScreenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AuthorCategoryActivity;
import cbg.android.haberturk.activities.AuthorsAllArticles;
import cbg.android.haberturk.activities.NewsAuthorCategoryActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.menu.MenuRoutesTest;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The authors' columns opened from the side menu, an author's all articles opened from a column's
 * author block, and the older authors list started by its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorColumnsTest {

    @Test
    public void columnsTabsListTheColumnsAndOpenTheTappedOne() throws Exception {
        NewsAuthorCategoryActivity authors = openColumns();
        // tab 0 (the columns' main page) takes the first category's title, the others list theirs
        assertEquals(List.of("Tümü", "Ekonomi", "Spor", "Gündem"), tabTitles(authors));
        // the selected title stands out from the strip, and tab 0 shows no close button without a sticky ad
        assertNotEquals(ContextCompat.getColor(authors, R.color.colorPrimary), ((TabLayout) authors.findViewById(R.id.tabs))
                .getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        // isShown is also false when any ancestor is hidden, so this only shows the button is not
        // on screen.
        assertFalse(authors.findViewById(R.id.isAdClose_sub).isShown());

        // The yazarlar answer lists sections, each with its own items array; section 0, item 1 is
        // the row tapped below.
        JSONArray sections = api("node.json?node_id=yazarlar").getJSONArray("items");
        // Section 0, offset 1 is the second row of the first section; row scrolls it into view
        // first.
        View column = row(authors.findViewById(R.id.rv_category_mainpage), 0, 1).itemView;
        assertEquals(sections.getJSONObject(0).getJSONArray("items").getJSONObject(1).getString("haber_baslik"),
                text(column, R.id.txt_news_main_header));
        column.performClick();
        Intent detail = next(NewsDetailActivity.class);
        // The detail receives the whole node's id list, not only the tapped section's.
        assertEquals(idList("node.json?node_id=yazarlar"), ids(detail));
        // The index points at "2006" within that list; if "2006" were third, newsDetail would be
        // 2.
        assertEquals(ids(detail).indexOf("2006"), detail.getIntExtra("newsDetail", -1));

        // Tab 1 is the first sub-category tab, whose list loads from the yazarlar-ekonomi node.
        RecyclerView columns = tabList(authors, R.id.pager_author_category, 1);
        assertEquals(titles(api("node.json?node_id=yazarlar-ekonomi").getJSONArray("items")), titles(columns));
        tapRow(columns, 2);
        detail = next(NewsDetailActivity.class);
        assertEquals(idList("node.json?node_id=yazarlar-ekonomi"), ids(detail));
        // In a sub-category list the row position is the pagination index itself, so tapping row 2
        // gives 2.
        assertEquals(2, detail.getIntExtra("newsDetail", -1));
    }

    @Test
    public void allArticlesOpenFromTheColumnsAuthorBlockAndPageThroughTheAuthorsColumns() throws Exception {
        NewsAuthorCategoryActivity authors = openColumns();
        // The first row of the first section opens a column whose detail holds the all-articles
        // link.
        row(authors.findViewById(R.id.rv_category_mainpage), 0, 0).itemView.performClick();
        NewsDetailActivity detail = AppTestSupport.launch(next(NewsDetailActivity.class));
        RecyclerView content = detail.findViewById(R.id.rv_content);
        idleUntil("column loaded", () -> content.getAdapter() != null && content.getAdapter().getItemCount() > 0);
        View link = null;
        // Each row is scrolled into view because only laid-out rows have view holders; the loop
        // stops at the first row that carries txt_all_articles.
        for (int i = 0; i < content.getAdapter().getItemCount() && link == null; i++) {
            content.scrollToPosition(i);
            idleFor(50);
            link = content.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_all_articles);
        }
        link.performClick();
        Intent intent = next(AuthorsAllArticles.class);
        // The author id travels as a string extra, not as an int.
        assertEquals("11", intent.getStringExtra("author_id"));

        // the author's header, then each of the author's columns once: pages 1, 2 and 3 in order
        List<String> all = new ArrayList<>();
        List<String> headlines = new ArrayList<>();
        // Pages 1 to 3 of the author's answer are joined in order, giving both the expected
        // headlines and the expected id list.
        for (int page = 1; page <= 3; page++) {
            all.addAll(idList("yazardetay.json?yazar_id=11&page=" + page));
            headlines.addAll(titles(api("yazardetay.json?yazar_id=11&page=" + page).getJSONArray("items")));
        }
        // An empty page 4 means the list must stop after page 3.
        assertEquals(0, api("yazardetay.json?yazar_id=11&page=4").getJSONArray("items").length());
        // The explicit type argument fixes launch's generic return type so findViewById can be
        // called on the result.
        RecyclerView list = AppTestSupport.<AuthorsAllArticles>launch(intent).findViewById(R.id.rv_author_all_article);
        // One more than the headline count, because position 0 holds the author's header.
        scrollToEnd(list, list.getAdapter()::getItemCount, headlines.size() + 1);
        list.scrollToPosition(0);
        idleFor(100);
        assertEquals("Ahmet Yıldız", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txt_authorName));
        for (int i = 0; i < headlines.size(); i++) {
            // Article rows start at position 1; the header shifts each headline by one.
            list.scrollToPosition(i + 1);
            idleFor(50);
            assertEquals(headlines.get(i), text(list.findViewHolderForAdapterPosition(i + 1).itemView, R.id.txt_article_header));
        }

        // Position headlines.size() is the last article row, again because of the header's offset.
        list.findViewHolderForAdapterPosition(headlines.size()).itemView.findViewById(R.id.btn_article_detail).performClick();
        Intent opened = next(NewsDetailActivity.class);
        assertEquals(all, ids(opened));
        // The last article is the last entry of the joined list, so its index is all.size() - 1.
        assertEquals(all.size() - 1, opened.getIntExtra("newsDetail", -1));
    }

    @Test
    public void olderAuthorsListStartedByItsIntentOpensAnAuthorsColumns() throws Exception {
        AppTestSupport.server();
        // Built without an intent, as the javadoc's older list is started.
        AuthorCategoryActivity authors = Robolectric.buildActivity(AuthorCategoryActivity.class).setup().get();
        RecyclerView list = authors.findViewById(R.id.list_authors_categories);
        idleUntil("authors loaded", () -> list.getAdapter().getItemCount() > 0);
        JSONArray names = api("node.json?node_id=yazar").getJSONArray("items");
        // The list has one row per item of the yazar node.
        assertEquals(names.length(), list.getAdapter().getItemCount());
        tapRow(list, 1);
        assertEquals(names.getJSONObject(1).getString("haber_baslik"),
                text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txt_author_category));

        // Both are checked because the fragment can be attached before its view has been created.
        idleUntil("author's columns", () -> detailOf(authors) != null && detailOf(authors).getView() != null);
        RecyclerView columns = detailOf(authors).getView().findViewById(R.id.rv_category_author_detail);
        assertEquals(titles(api("node.json?node_id=yazar_12").getJSONArray("items")), titles(columns));
        tapRow(columns, 1);
        Intent detail = next(NewsDetailActivity.class);
        assertEquals(idList("node.json?node_id=yazar_12"), ids(detail));
        assertEquals(1, detail.getIntExtra("newsDetail", -1));

        // Back closes the author's columns first and keeps the list
        authors.onBackPressed();
        idleFor(100);
        // Back removes the fragment from the container, so findFragmentById returns null.
        assertNull(detailOf(authors));
        assertFalse(authors.isFinishing());
    }

    private static NewsAuthorCategoryActivity openColumns() {
        NewsAuthorCategoryActivity authors = AppTestSupport.launch(MenuRoutesTest.openFromMenu(AppTestSupport.startHome(), "yazar"));
        // The idle gives the tabs and tab 0's first page time to load before a test reads them.
        idleFor(300);
        return authors;
    }

    private static Fragment detailOf(AuthorCategoryActivity authors) {
        // The author's columns fragment is looked up by its container id; null when none is shown.
        return authors.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
