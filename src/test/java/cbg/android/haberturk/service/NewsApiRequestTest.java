/*
 * Sends requests through the app's request builder to the local server started before each test,
 * and parses the answers with Gson into the app's models. The helper get blocks by idling the
 * looper until the listener fills a one-element slot, then requires a JSON object. Covered here
 * are home-page paging, news detail lookup by id including an unknown id, search in newest order
 * with a no-hit key, and a posted comment read back.
 */
package cbg.android.haberturk.service;

import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.models.MansetModel;
import cbg.android.haberturk.models.SearchModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.ServiceHelper;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's request layer against the stand-in API server, pointed at it by the site setting.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsApiRequestTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private static JSONObject get(RequestSuffix suffix, String keyword, int page) {
        // A one-element array lets the anonymous listener store its result, because the listener
        // can only capture effectively final locals. The slot holds either the JSON object or the
        // error string, which then becomes the assertion message.
        final Object[] answer = new Object[1];
        new BaseJsonObjectRequest.Builder().url(suffix).keyword(keyword).page(page).serviceListener(new IServiceObjectResponse() {
            @Override public void onSuccess(JSONObject response) { answer[0] = response; }
            @Override public void onError(String errorMessage) { answer[0] = errorMessage; }
        }).build();
        // Callers pass -1 as the page where the endpoint takes none.
        idleUntil(suffix + " " + keyword + " answered", () -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    @Test
    public void homeNodePagesUntilTheLastPage() {
        // Pages 1, 2 and 4 are fetched: the first says more pages follow, the second starts with a
        // different category key, and page 4 reports no further pagination.
        MansetModel first = new Gson().fromJson(get(RequestSuffix.HOMEPAGE, "", 1).toString(), MansetModel.class);
        MansetModel second = new Gson().fromJson(get(RequestSuffix.HOMEPAGE, "", 2).toString(), MansetModel.class);
        MansetModel last = new Gson().fromJson(get(RequestSuffix.HOMEPAGE, "", 4).toString(), MansetModel.class);
        assertEquals(1, first.getHasPagination());
        assertNotEquals(first.getCategoryModelList().get(0).getKey(), second.getCategoryModelList().get(0).getKey());
        assertEquals(0, last.getHasPagination());
    }

    @Test
    public void newsDetailIsLookedUpByIdAndAnUnknownIdIsAnError() {
        NewsDetailModel news = new Gson().fromJson(get(RequestSuffix.NEWS_DETAIL, "1002", -1).toString(), NewsDetailModel.class);
        assertEquals("1002", news.getHaberId());
        final String[] error = new String[1];
        // An unknown id must reach onError with the server's own message, not the generic "Failed"
        // the layer uses for a non-JSON error body.
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.NEWS_DETAIL).keyword("999999").serviceListener(new IServiceObjectResponse() {
            @Override public void onSuccess(JSONObject response) { error[0] = "success"; }
            @Override public void onError(String errorMessage) { error[0] = errorMessage; }
        }).build();
        idleUntil("error", () -> error[0] != null);
        assertNotEquals("success", error[0]);
        assertNotEquals("Failed", error[0]);
    }

    @Test
    public void searchFindsArticlesByQueryInEachOrder() {
        // The order is passed inside the keyword, because the keyword is appended straight after
        // "query=", giving "query=meclis&order=desc".
        SearchModel newest = new Gson().fromJson(get(RequestSuffix.SEARCH, "meclis&order=desc", -1).toString(), SearchModel.class);
        SearchModel none = new Gson().fromJson(get(RequestSuffix.SEARCH, "zzzz&order=desc", -1).toString(), SearchModel.class);
        assertTrue(newest.getSearchItems().get(0).getItems().get(0).getHaberBaslik().toLowerCase().contains("meclis"));
        assertTrue(none.getSearchItems().isEmpty());
    }

    @Test
    public void writtenCommentIsReadBack() throws Exception {
        // nanoTime makes the text unique, so an earlier run's comment cannot satisfy the check.
        String text = "Okur yorumu " + System.nanoTime();
        ServiceHelper.getInstance().sendComment("1003", text);
        // Sending is asynchronous, so each poll issues a new comments request. A JSONException
        // from a missing "items" array counts as not yet stored, but the AssertionError from get
        // is not caught.
        idleUntil("comment stored", () -> {
            try {
                JSONArray items = get(RequestSuffix.COMMENTS, "1003", -1).getJSONArray("items");
                return items.toString().contains(text);
            } catch (Exception e) {
                return false;
            }
        });
    }
}
