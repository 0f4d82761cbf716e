/*
 * Opens the player screen the way the app does: by tapping a side-menu entry, a home item or a
 * news video's full-screen button, or by a push request. It then builds MediaActivity in
 * Robolectric from the intent that was started. Each test reads the ExoPlayer instance off the
 * screen's PlayerView and checks the media URI it was given and its play-when-ready flag across
 * the activity's lifecycle. It also checks the schedule, related-video and share rows around the
 * player. The static fields Util.videoItem, Util.radioActive and VideoDetailAdapter.bookmarkID
 * carry state between the launching screen and the player, so tests read them and some reset them
 * at the end.
 */
package cbg.android.haberturk.media;

import static cbg.android.haberturk.AppTestSupport.follow;
import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.MediaActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.utils.Util;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The player screen as a user reaches it: live TV and live radio from the side menu, a video from
 * the home feed, a news video continued in full screen. What ExoPlayer is given is checked; no
 * decoder runs here.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    @Test
    public void liveTvFromMenu() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        String base = AppTestSupport.server().url();
        AppTestSupport.tapMenu(main, "livestream");
        Intent started = nextStarted();
        assertEquals(MediaActivity.class.getName(), started.getComponent().getClassName());
        // Util.videoItem is set by the menu tap before the player screen exists, with the title TV
        // for the live TV entry.
        assertEquals("TV", Util.videoItem.getTitle());
        // setup() takes the screen through create, start, resume and visible, as it would be after
        // a real startActivity.
        ActivityController<MediaActivity> screen = Robolectric.buildActivity(MediaActivity.class, started).setup();
        MediaActivity act = screen.get();
        Player player = player(act);
        assertEquals(base + "stream/canli.m3u8", uri(player));
        // No decoder runs under Robolectric, so a failed prepare is accepted. Either a non-idle
        // state or an error shows that prepare was called.
        assertTrue("prepared", player.getPlaybackState() != Player.STATE_IDLE || player.getPlayerError() != null);
        RecyclerView schedule = act.findViewById(R.id.video_stream_list);
        // The schedule list fills asynchronously; the test waits for the 8 rows it expects from
        // the stub schedule.
        idleUntil("schedule listed", () -> schedule.getAdapter().getItemCount() == 8);
        assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date()), text(act, R.id.txt_date));
        String running = running();
        // The expected text follows running(): empty when no programme covers this minute,
        // otherwise the tv_stream label, a colon and the programme name.
        assertEquals(running == null ? "" : act.getString(R.string.tv_stream) + ": " + running, text(act, R.id.txt_stream));

        // The player follows the screen: paused, resumed, released.
        assertTrue(player.getPlayWhenReady());
        screen.pause();
        assertFalse(player.getPlayWhenReady());
        screen.resume();
        assertTrue(player.getPlayWhenReady());

        // Back does not just finish the screen; it starts MainActivity with CLEAR_TOP.
        act.onBackPressed();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // After destroy, the PlayerView must hold no player and the shared video item must be
        // cleared, so nothing keeps playing or leaks into the next screen.
        screen.pause().stop().destroy();
        assertNull(((PlayerView) act.findViewById(R.id.exo_player_view)).getPlayer());
        assertNull(Util.videoItem);
    }

    @Test
    public void liveRadioFromMenuPlaysAndPauses() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        String base = AppTestSupport.server().url();
        AppTestSupport.tapMenu(main, "liveradio");
        ActivityController<MediaActivity> screen = Robolectric.buildActivity(MediaActivity.class, nextStarted()).setup();
        MediaActivity act = screen.get();
        Player player = player(act);
        assertEquals(base + "stream/radyo.m3u8", uri(player));
        // Radio shows its own container and hides the video surface.
        assertEquals(View.VISIBLE, act.findViewById(R.id.radio_stream_container).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.exo_player_view).getVisibility());
        RecyclerView schedule = act.findViewById(R.id.radio_stream_list);
        idleUntil("schedule listed", () -> schedule.getAdapter().getItemCount() == 8);
        String running = running();
        assertEquals(running == null ? "" : running, text(act, R.id.radio_stream_now));

        // Util.radioActive follows the radio's play state; the play button toggles it together
        // with play-when-ready.
        assertTrue(Util.radioActive);
        View play = act.findViewById(R.id.img_play_radio);
        play.performClick();
        assertFalse(player.getPlayWhenReady());
        assertFalse(Util.radioActive);
        screen.pause().resume();
        assertFalse("paused by the user, it stays paused on return", player.getPlayWhenReady());
        play.performClick();
        assertTrue(player.getPlayWhenReady());
        assertTrue(Util.radioActive);
        screen.pause().stop().destroy();
        // Reset by hand, since the field is static and the last click left it true.
        Util.radioActive = false;
    }

    @Test
    public void videoFromHomeRelatedVideoAndFullScreen() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        String base = AppTestSupport.server().url();
        AppTestSupport.tapHomeItem(main, "Yeni akıllı telefon inceleme");
        Intent started = nextStarted();
        assertEquals("5003", started.getStringExtra("videoID"));
        ActivityController<MediaActivity> screen = Robolectric.buildActivity(MediaActivity.class, started).setup();
        MediaActivity act = screen.get();
        assertEquals(base + "stream/5003.mp4", uri(player(act)));
        RecyclerView detail = act.findViewById(R.id.video_stream_list);
        // related() returns an empty string until the grid row is bound, so this waits for the
        // related list to arrive. The expected list leaves out 5003 itself.
        idleUntil("related videos of 5003", () -> related(detail).equals("[Haftanın özeti: Gündemde neler oldu?, Derbinin geniş özeti, Piyasalarda haftanın değerlendirmesi]"));
        // Row 0 shows the title and row 1 the spot; row 2 holds the share button and row 3 the
        // related grid.
        assertEquals("Yeni akıllı telefon inceleme", row(detail, 0));
        assertEquals("Katlanabilir ekranlı yeni modeli inceledik.", row(detail, 1));
        detail.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual share intent, whose text is the video's web address.
        assertEquals(base + "web/h/5003", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A related video replaces the current one: its stream, its texts, its related videos.
        RecyclerView grid = detail.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rv_news_detail_related_news);
        // Grid position 1 is the second related title, Derbinin geniş özeti, whose stream is 5002.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Gives the new video's data time to arrive before the checks.
        idleFor(1500);
        assertEquals(base + "stream/5002.mp4", uri(player(act)));
        assertEquals("Derbinin geniş özeti", row(detail, 0));
        assertEquals("Derbide atılan goller ve tartışmalı pozisyonlar.", row(detail, 1));
        // The related list is rebuilt for 5002, and the video just left, 5003, now appears in it.
        assertEquals("[Haftanın özeti: Gündemde neler oldu?, Yeni akıllı telefon inceleme, Piyasalarda haftanın değerlendirmesi]", related(detail));
        // bookmarkID is static and must follow the video now shown.
        assertEquals("5002", cbg.android.haberturk.adapters.VideoDetailAdapter.bookmarkID);
        detail.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_share).performClick();
        assertEquals(base + "web/h/5002", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Full screen and back.
        View fullScreen = act.findViewById(R.id.exo_fullscreen_button);
        fullScreen.performClick();
        // Full screen means landscape orientation, the container below the player hidden and the
        // action bar gone; the second click restores all three.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        assertEquals(View.GONE, act.findViewById(R.id.tv_stream_container).getVisibility());
        assertFalse(act.getSupportActionBar().isShowing());
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_stream_container).getVisibility());
        assertTrue(act.getSupportActionBar().isShowing());
        screen.pause().stop().destroy();
    }

    @Test
    public void newsVideoContinuesFullScreen() {
        MainActivity main = AppTestSupport.startHome();
        String base = AppTestSupport.server().url();
        AppTestSupport.tapHomeItem(main, "Meclis yeni yasama yılına başladı");
        NewsDetailActivity news = follow(NewsDetailActivity.class);
        // Gives the article time to load its rows before they are searched.
        idleFor(1000);
        // The article's video, watched up to 12 s, goes full screen.
        View row = videoRow(news.getWindow().getDecorView());
        ((PlayerView) row.findViewById(R.id.player_view)).getPlayer().seekTo(12000);
        row.findViewById(R.id.exo_fullscreen_button).performClick();
        // The news screen starts the player with isFromNewsDetail, and the position reached inline
        // must carry over.
        Intent started = nextStarted();
        assertTrue(started.getBooleanExtra("isFromNewsDetail", false));
        ActivityController<MediaActivity> screen = Robolectric.buildActivity(MediaActivity.class, started).setup();
        MediaActivity act = screen.get();
        // Lets the player apply the carried position before it is read.
        idleFor(300);
        Player player = player(act);
        assertEquals(base + "stream/5001.mp4", uri(player));
        // 12000 ms is the position set inline above, so the new player starts there instead of at
        // 0.
        assertEquals(12000L, player.getCurrentPosition());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        assertEquals(View.GONE, act.findViewById(R.id.tv_stream_container).getVisibility());
        assertFalse(act.getSupportActionBar().isShowing());
        // Leaving full screen leaves the player.
        act.findViewById(R.id.exo_fullscreen_button).performClick();
        // Coming from a news article, the full-screen button on the player screen finishes it.
        assertTrue(act.isFinishing());
        screen.pause().stop().destroy();
    }

    /** Scrolls the article's lists until the row with the video player shows. */
    static View videoRow(View v) {
        // Only lists that are shown are scanned. Each position is scrolled to and idled 50 ms so
        // its holder binds, and the first row containing a full-screen button is returned.
        if (v instanceof RecyclerView && v.isShown()) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idleFor(50);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && holder.itemView.findViewById(R.id.exo_fullscreen_button) != null) return holder.itemView;
            }
        }
        // A RecyclerView is also a ViewGroup, so when its own scan finds nothing the search still
        // walks its attached children, then every other branch depth first. Null means no player
        // row was found anywhere.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = videoRow(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pushedVideoStreamFromServerAndUnknownVideo() {
        MainActivity main = AppTestSupport.startHome();
        String base = AppTestSupport.server().url();
        // Home's part of a video push (app://video/5004): the stream from VIDEO_DETAIL.
        main.requestPushNewsDetail("5004", "video");
        Intent started = nextStarted();
        assertEquals(MediaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5004", started.getStringExtra("videoID"));
        assertEquals("VIDEO", Util.videoItem.getTitle());
        assertEquals(base + "stream/5004.mp4", Util.videoItem.getVideo().getUrl());
        Util.videoItem = null;

        // An id the server has no video for must show the failure toast, start nothing and leave
        // Util.videoItem empty.
        main.requestPushNewsDetail("9999", "video");
        idleUntil("failure toast", () -> main.getString(R.string.failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(Util.videoItem);
    }

    /** The text of the video screen's title or spot row. */
    static String row(RecyclerView detail, int position) {
        // Throws NullPointerException if the position has no bound holder.
        return ((TextView) detail.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_detail_text)).getText().toString();
    }

    /** The titles the related-videos grid shows. */
    static String related(RecyclerView detail) {
        // Returns an empty string while position 3 is unbound, which keeps idleUntil polling
        // instead of failing.
        RecyclerView.ViewHolder holder = detail.findViewHolderForAdapterPosition(3);
        if (holder == null) return "";
        RecyclerView grid = holder.itemView.findViewById(R.id.rv_news_detail_related_news);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(i);
            // An unbound cell reads as a question mark, so the string cannot match an expected
            // list until every cell is bound. List.toString gives the bracketed, comma-separated
            // form the tests compare with.
            titles.add(h == null ? "?" : ((TextView) h.itemView.findViewById(R.id.txt_related_news)).getText().toString());
        }
        return titles.toString();
    }

    static Player player(MediaActivity act) {
        Player player = ((PlayerView) act.findViewById(R.id.exo_player_view)).getPlayer();
        // Fails with a message here, rather than a NullPointerException later, when the screen has
        // not attached a player.
        org.junit.Assert.assertNotNull("player set", player);
        return player;
    }

    static String uri(Player player) {
        // The URI of the media item currently set, which is what the app asked ExoPlayer to play;
        // nothing is decoded.
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    static String text(MediaActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The programme running now by the server's schedule (from its start minute to before its end), or null. */
    static String running() throws Exception {
        // Read from the same stub data the screen is served, so the expectation follows whatever
        // schedule.json holds.
        JSONArray programmes = new JSONObject(AppTestSupport.server().data("schedule.json")).getJSONArray("programmes");
        Calendar now = Calendar.getInstance();
        // Times are compared as zero-padded HH:mm strings, where text order equals time order. At
        // 14:05, a programme from 14:00 to 15:00 matches, since 14:05 is not before 14:00 and is
        // before 15:00.
        String hhmm = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        String found = null;
        // When several programmes match, the later one in the array wins; null means none covers
        // this minute.
        for (int i = 0; i < programmes.length(); i++) {
            JSONObject p = programmes.getJSONObject(i);
            if (hhmm.compareTo(p.getString("baslama_saati")) >= 0 && hhmm.compareTo(p.getString("bitis_saati")) < 0)
                found = p.getString("program_adi");
        }
        return found;
    }
}
