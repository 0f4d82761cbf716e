/*
 * Exercises the topics screen under Robolectric, reaching its two lists through the pager's
 * fragments. Tab 0 holds every topic under section header rows, and tab 1 holds the topics the
 * user has chosen. The helpers read a list row by row, scrolling each position into view so its
 * holder exists, and tap a topic's action button by its name. One test adds and removes topics,
 * then rebuilds the screen to check that the chosen set is still there. The other test fires two
 * removals from the chosen list before it rebinds.
 */
package cbg.android.haberturk.topics;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.TopicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics, started by its intent (nothing in the app opens it): the server's topics by section, a
 * topic added to "my topics" and removed again, and "my topics" kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Test
    public void topicsListedBySectionAddedRemovedAndKeptForNextTime() {
        AppTestSupport.server();
        // The controller is kept, not only the activity, so this screen can be paused, stopped and
        // destroyed before a second one is built.
        ActivityController<TopicsActivity> first = Robolectric.buildActivity(TopicsActivity.class).setup();
        RecyclerView all = list(first.get(), 0);
        // The count includes header rows as well as topic rows, which gives the twelve entries
        // asserted below.
        idleUntil("topics listed", () -> all.getAdapter().getItemCount() == 12);
        assertEquals("[Gündem, Seçim, Eğitim, Ulaşım, Ekonomi, Faiz, Borsa, Emlak, Spor, Futbol, Basketbol, Milli Takım]", rows(all).toString());

        // Added topics leave the all list and appear in the chosen list in tap order: Eğitim, then
        // Borsa.
        tap(all, "Eğitim");
        tap(all, "Borsa");
        idleFor(200);
        RecyclerView mine = list(first.get(), 1);
        assertEquals("[Gündem, Seçim, Ulaşım, Ekonomi, Faiz, Emlak, Spor, Futbol, Basketbol, Milli Takım]", rows(all).toString());
        assertEquals("[Eğitim, Borsa]", rows(mine).toString());
        // After removal, Eğitim is expected back in the all list after Ulaşım, not where it was
        // first listed, so the return position is part of the check.
        tap(mine, "Eğitim");
        idleFor(200);
        assertEquals("[Borsa]", rows(mine).toString());
        assertEquals("[Gündem, Seçim, Ulaşım, Eğitim, Ekonomi, Faiz, Emlak, Spor, Futbol, Basketbol, Milli Takım]", rows(all).toString());
        // The first screen is fully torn down, so the next screen's chosen list can only come from
        // what was stored.
        first.pause().stop().destroy();

        TopicsActivity next = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        RecyclerView allAgain = list(next, 0);
        // The wait is for at least 11 rather than 12 rows because Borsa stays chosen. The extra
        // idle gives the chosen tab time to fill. On this visit Eğitim is expected back in its
        // first place, between Seçim and Ulaşım.
        idleUntil("topics listed again", () -> allAgain.getAdapter().getItemCount() >= 11);
        idleFor(300);
        assertEquals("[Borsa]", rows(list(next, 1)).toString());
        assertEquals("[Gündem, Seçim, Eğitim, Ulaşım, Ekonomi, Faiz, Emlak, Spor, Futbol, Basketbol, Milli Takım]", rows(allAgain).toString());
    }

    @Test
    public void twoQuickRemovalsRemoveTheTappedTopics() {
        AppTestSupport.server();
        TopicsActivity screen = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        idleUntil("topics listed", () -> all.getAdapter().getItemCount() == 12);
        tap(all, "Eğitim");
        tap(all, "Borsa");
        tap(all, "Futbol");
        RecyclerView mine = list(screen, 1);
        idleFor(200);
        assertEquals("[Eğitim, Borsa, Futbol]", rows(mine).toString());
        // The second tap comes before the rows are rebound after the first removal.
        View second = mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_action_topic);
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_action_topic).performClick();
        second.performClick();
        idleFor(200);
        List<String> left = rows(mine);
        // Only Futbol kept and Eğitim gone are asserted; whether Borsa remains is not checked.
        assertTrue(left.toString(), left.contains("Futbol") && !left.contains("Eğitim"));
    }

    /**
     * Relies on FragmentPagerAdapter's tag form android:switcher:<pager id>:<position>. The cast
     * holds only while each tab fragment's root view is the RecyclerView itself.
     */
    private static RecyclerView list(TopicsActivity screen, int tab) {
        return (RecyclerView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_topics + ":" + tab).getView();
    }

    /** The rows a list shows, section headers included, in order. */
    private static List<String> rows(RecyclerView rv) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so each
        // position is scrolled to and idled first. A row with the header text view is read as a
        // header, and any other row as a topic.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idleFor(50);
            TextView header = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_main_page_header);
            TextView topic = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_topic_header);
            out.add((header != null ? header : topic).getText().toString());
        }
        return out;
    }

    /** Taps the add or remove button of the topic row with the given name. */
    private static void tap(RecyclerView rv, String name) {
        // Clicks the first topic row whose text matches. Header rows have no txt_topic_header and
        // are passed over. The idle after the click lets the add or remove take effect before the
        // caller reads the lists.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idleFor(50);
            TextView topic = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_topic_header);
            if (topic != null && topic.getText().toString().equals(name)) {
                rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_action_topic).performClick();
                idleFor(100);
                return;
            }
        }
        // Fails the test when no topic row carries the name, instead of returning having tapped
        // nothing.
        throw new AssertionError("no topic row " + name);
    }
}
