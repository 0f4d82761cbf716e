/*
 * Drives the comment flows of the article detail through the real screens and checks the outcome
 * both in the widgets and, for votes, replies and new comments, in the JSON the test server lists
 * afterwards. The tests share the opening, scrolling and tapping helpers of NewsDetailTest and use
 * comments, comment and num here to read server state by walking every page of the comment
 * endpoint. openAllComments needs the article page to be loaded first, because it scrolls that
 * page to the all-comments button. comment and num look only at article 1001.
 */
package cbg.android.haberturk.detail;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.AppTestSupport.server;
import static cbg.android.haberturk.detail.NewsDetailTest.T1001;
import static cbg.android.haberturk.detail.NewsDetailTest.container;
import static cbg.android.haberturk.detail.NewsDetailTest.openFromHome;
import static cbg.android.haberturk.detail.NewsDetailTest.page;
import static cbg.android.haberturk.detail.NewsDetailTest.pageText;
import static cbg.android.haberturk.detail.NewsDetailTest.scrollTo;
import static cbg.android.haberturk.detail.NewsDetailTest.show;
import static cbg.android.haberturk.detail.NewsDetailTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.adapters.CommentListAdapter;
import cbg.android.haberturk.components.CommentToCommentFragment;
import cbg.android.haberturk.fragments.CommentsFragment;
import cbg.android.haberturk.models.newsdetail.CommentModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Comments of an article as a user reaches them from the news detail: the first comments, all
 * comments with paging, votes, replies and new comments, each read back from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Test
    public void allCommentsPageAndVotesReachTheServer() {
        // pageText waits until the article page shows this text, so the page's rows are bound
        // before openAllComments scrolls it for the all-comments button.
        NewsDetailActivity detail = openFromHome(T1001);
        pageText(detail, "Yeni dönemin hayırlı olmasını diliyorum.");
        RecyclerView list = openAllComments(detail);
        // Page 1 holds four threads with their replies; scrolling down adds page 2, then paging stops.
        int rows = comments("1001").length();
        // rows is the server's total item count over all pages. Each wait round scrolls to the
        // last row so the list asks for its next page, and the wait ends once the adapter holds
        // exactly that many rows; 3000 is the limit handed to idleUntil.
        idleUntil("page 2", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == rows;
        }, 3000);
        // Scrolling to the end again and idling checks that reaching the last row after the final
        // page adds nothing: the count must still equal the server total.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(1000);
        assertEquals(rows, list.getAdapter().getItemCount());
        show(list, "Haber için teşekkürler.");

        // The server count is read before the tap. The row's counter must rise at once, before any
        // confirmation, and the wait then checks that the vote also reached the server.
        int like = num("70004", "like");
        // rowOf returns the whole row, so the like button and its counter are found in the same
        // row and not in another comment.
        android.view.View row = rowOf(list, "Bütçe takvimi çok sıkışık görünüyor.");
        row.findViewById(R.id.imgBtn_like).performClick();
        assertEquals(String.valueOf(like + 1), ((TextView) row.findViewById(R.id.txt_numLikes)).getText().toString());
        idleUntil("like counted", () -> num("70004", "like") == like + 1);
        // For the dislike only the server side is checked: tapRow clicks the dislike button in the
        // row with this text, and the wait reads comment 70002 until its count has gone up by one.
        int dislike = num("70002", "dislike");
        tapRow(list, "Katılıyorum, uzlaşma şart.", R.id.imgBtn_dislike);
        idleUntil("dislike counted", () -> num("70002", "dislike") == dislike + 1);
    }

    @Test
    public void replyAndNewCommentAreSentAndReadBackAnEmptyOneIsNot() {
        NewsDetailActivity detail = openFromHome(T1001);
        pageText(detail, "Yeni dönemin hayırlı olmasını diliyorum.");
        RecyclerView list = openAllComments(detail);

        // The reply button opens a dialog fragment tagged commentToComment; the short idle lets
        // the fragment manager add it before the lookup by tag.
        tapRow(list, "Tören çok güzeldi.", R.id.imgBtn_sendSubComment);
        idleFor(100);
        CommentToCommentFragment dialog = (CommentToCommentFragment) detail.getSupportFragmentManager().findFragmentByTag("commentToComment");
        EditText reply = dialog.getDialog().findViewById(R.id.edt_reply);
        reply.setText("Ben de oradaydım.");
        dialog.getDialog().findViewById(R.id.btn_send_reply).performClick();
        // The wait reads the reply as the sub_comment object of comment 70007 on the server;
        // optJSONObject gives null until that object exists, which keeps the wait going.
        idleUntil("reply stored", () -> comment("70007").optJSONObject("sub_comment") != null
                && comment("70007").optJSONObject("sub_comment").optString("comment").equals("Ben de oradaydım."));

        idleFor(500);
        // Both values are snapshots taken before the blank submission: the server's item total and
        // the number of log lines under the ServiceHelper tag.
        int count = comments("1001").length();
        int sent = ShadowLog.getLogsForTag("ServiceHelper").size();
        EditText box = container(detail).requireView().findViewById(R.id.edt_comment);
        // Only spaces: the submit must treat this as empty.
        box.setText("   ");
        container(detail).requireView().findViewById(R.id.btn_make_comment).performClick();
        idleFor(500);
        // Nothing went out: ServiceHelper logs every answer it gets.
        assertEquals(sent, ShadowLog.getLogsForTag("ServiceHelper").size());
        box.setText("Bütçe takvimini merakla bekliyoruz.");
        container(detail).requireView().findViewById(R.id.btn_make_comment).performClick();
        // The wait ends when the server lists exactly one more item than before the submit.
        idleUntil("comment stored", () -> comments("1001").length() == count + 1);
        // Index 0 of the combined list is the first item of page 1.
        assertEquals("Bütçe takvimini merakla bekliyoruz.", comments("1001").optJSONObject(0).optString("comment"));

        // Read again: the new comment leads the list, the reply follows its comment.
        detail.onBackPressed();
        // Back removes the comments fragment from the container; waiting until it is gone makes
        // openAllComments build a fresh list from the server instead of finding the old one.
        idleUntil("comments closed", () -> container(detail) == null);
        RecyclerView again = openAllComments(detail);
        show(again, "Bütçe takvimini merakla bekliyoruz.");
        show(again, "Ben de oradaydım.");
    }

    @Test
    public void commentsWithoutCountsShowZeroAndTakeVotes() {
        NewsDetailActivity detail = openFromHome(T1001);
        pageText(detail, "Yeni dönemin hayırlı olmasını diliyorum.");
        // Uses the comment list inside the article page, not the all-comments screen, and sets its
        // data directly, so no server reply is involved.
        RecyclerView list = scrollTo(page(detail), R.id.rv_comments);
        // The API leaves out a comment's like and dislike counts, with and without a reply, and a
        // reply's.
        ((CommentListAdapter) list.getAdapter()).setCommentModelList(new Gson().fromJson("["
                + "{\"yorum_id\": \"70001\", \"comment\": \"Sayısız yorum\", \"user\": \"Okur\","
                + " \"sub_comment\": {\"yorum_id\": \"70002\", \"comment\": \"Yanıt\", \"user\": \"Okur\"}},"
                + "{\"yorum_id\": \"70004\", \"comment\": \"Tek yorum\", \"user\": \"Okur\"}]",
                new TypeToken<List<CommentModel>>() { }.getType()));
        // The short idle lets the RecyclerView rebind its rows for the new list before the rows
        // are searched.
        idleFor(200);
        android.view.View row = rowOf(list, "Sayısız yorum");
        // A comment whose JSON has no like or dislike count shows 0 in both counters, not an empty
        // text.
        assertEquals("0", ((TextView) row.findViewById(R.id.txt_numLikes)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.txt_numDisLikes)).getText().toString());
        android.view.View single = rowOf(list, "Tek yorum");
        // Starting from a missing count, one like and one dislike on the same row must give 1 in
        // each counter, so the missing value is counted as 0 and each vote changes only its own
        // counter.
        single.findViewById(R.id.imgBtn_like).performClick();
        single.findViewById(R.id.imgBtn_dislike).performClick();
        assertEquals("1", ((TextView) single.findViewById(R.id.txt_numLikes)).getText().toString());
        assertEquals("1", ((TextView) single.findViewById(R.id.txt_numDisLikes)).getText().toString());
    }

    /**
     * Opens the all-comments screen from the article page and returns its list. The first wait
     * needs a CommentsFragment with a view in frm_commentContainer, because the list lives in that
     * view. The second wait covers the adapter being set and filled after the view exists, so the
     * returned list has at least one row.
     */
    private static RecyclerView openAllComments(NewsDetailActivity detail) {
        scrollTo(page(detail), R.id.btn_showAllComments).performClick();
        idleUntil("comments open", () -> container(detail) instanceof CommentsFragment && container(detail).getView() != null);
        RecyclerView list = container(detail).requireView().findViewById(R.id.comments_recyclerview);
        idleUntil("comments shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Climbs from the matched text view to the list's direct child, which is the whole row; show
     * has already failed the test if no row carries the text.
     */
    private static android.view.View rowOf(RecyclerView list, String text) {
        android.view.View v = show(list, text);
        while (v.getParent() != list) v = (android.view.View) v.getParent();
        return v;
    }

    /** All rows the server lists for the article (every page), top comments and replies. */
    static JSONArray comments(String newsId) {
        // Asks for page 1, 2 and so on and appends every item in order until a page reports
        // hasPagination 0. For example, a page 1 with hasPagination 1 followed by a page 2 with 0
        // gives page 1's items and then page 2's.
        JSONArray all = new JSONArray();
        try {
            for (int page = 1; ; page++) {
                JSONObject answer = get("mapi_5_0_3/commentv2.json?news_id=" + newsId + "&page=" + page);
                JSONArray items = answer.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) all.put(items.get(i));
                if (answer.getInt("hasPagination") == 0) return all;
            }
        } catch (Exception e) {
            // Any network or JSON failure, a missing items or hasPagination key included, becomes
            // an AssertionError, so callers, lambdas given to idleUntil among them, need no
            // checked-exception handling.
            throw new AssertionError(e);
        }
    }

    /** One comment of article 1001 as the server lists it. */
    static JSONObject comment(String yorumId) {
        // All pages are fetched again on each call, so repeated calls inside a wait see the
        // server's current state.
        JSONArray all = comments("1001");
        for (int i = 0; i < all.length(); i++) {
            // The first item of the combined list whose yorum_id matches is returned.
            if (all.optJSONObject(i).optString("yorum_id").equals(yorumId)) return all.optJSONObject(i);
        }
        throw new AssertionError("no comment " + yorumId);
    }

    /**
     * optInt gives -1 when the key is missing or not a number, so a missing count shows up as -1
     * in a failed comparison rather than as an exception.
     */
    static int num(String yorumId, String key) {
        return comment(yorumId).optInt(key, -1);
    }

    /**
     * The path is resolved against the test server's base URL and the whole body is parsed as one
     * UTF-8 JSON object; try-with-resources closes the stream even when parsing fails.
     */
    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(server().url() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
