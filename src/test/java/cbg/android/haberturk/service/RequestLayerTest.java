/*
 * Starts a private HttpServer on a free local port that records each request's path and raw query
 * and answers according to words in the query. Against it, the tests check how each builder
 * appends keyword and page to a URL, and how error answers reach the listener. Separately, they
 * check which URL ServiceManager maps each RequestSuffix to, built from the site-root setting.
 */
package cbg.android.haberturk.service;

import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.service.base.ServiceConstants;
import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceArrayResponse;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.interfaces.IServiceStringResponse;
import cbg.android.haberturk.service.requests.BaseJsonArrayRequest;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.service.requests.BaseStringRequest;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The first commit's request layer: the url each endpoint gets, the order in which each builder
 * appends keyword and page, and how an error answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private HttpServer server;
    private String local;
    /**
     * Handler threads add entries while the test thread reads them, so a copy-on-write list is
     * used.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // Port 0 lets the OS choose a free port, which is read back when building local.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            seen.add(ex.getRequestURI().getPath() + "?" + query);
            int status = 200;
            // Any query containing "ok" gets "[]" and any other "{}", unless it contains "missing"
            // (404 with a JSON error field) or "broken" (500 with HTML).
            String body = query.contains("ok") ? "[]" : "{}";
            if (query.contains("missing")) {
                status = 404;
                body = "{\"error\":\"Haber bulunamadı\"}";
            } else if (query.contains("broken")) {
                status = 500;
                body = "<html>sunucu hatası</html>";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length comes from the UTF-8 bytes, not the string, because "ı" takes two bytes.
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // local ends in "node_id=", so whatever the builder appends first becomes the id.
        local = "http://127.0.0.1:" + server.getAddress().getPort() + "/node.json?node_id=";
    }

    @After
    public void tearDown() {
        // stop(0) closes at once, freeing the port before the next test.
        server.stop(0);
    }

    @Test
    public void endpointUrlsComeFromTheSiteSetting() {
        ServiceManager manager = ServiceManager.singleton();
        String base = ServiceConstants.baseUrl;
        // Most endpoints hang off siteRoot plus "mapi_5_0_3/". The broadcast schedule and geo
        // endpoints use siteRoot directly, and ENGAGEYA maps to an empty string.
        assertEquals(System.getProperty("news.siteRoot") + "mapi_5_0_3/", base);
        assertEquals(base + "node.json?node_id=", manager.getCategoryRequestUrl(RequestSuffix.CATEGORY));
        assertEquals(base + "nodejson.json?node_id=", manager.getCategoryRequestUrl(RequestSuffix.CATEGORYNEW));
        assertEquals(base + "node.json?node_id=mansetV6", manager.getCategoryRequestUrl(RequestSuffix.HOMEPAGE));
        assertEquals(base + "news_sections.json?news_id=", manager.getCategoryRequestUrl(RequestSuffix.NEWS_DETAIL));
        assertEquals(base + "new_search.json?query=", manager.getCategoryRequestUrl(RequestSuffix.SEARCH));
        assertEquals(base + "comment.json", manager.getCategoryRequestUrl(RequestSuffix.WRITECOMMENT));
        assertEquals(ServiceConstants.siteRoot + "tv/mapi_1_0_0/node.json?node_id=yayinakisi",
                manager.getCategoryRequestUrl(RequestSuffix.YAYINAKISI));
        assertEquals(ServiceConstants.siteRoot + "dynamics/geoipj", manager.getCategoryRequestUrl(RequestSuffix.GEO_LOCATION));
        assertEquals("", manager.getCategoryRequestUrl(RequestSuffix.ENGAGEYA));
    }

    @Test
    public void objectBuilderAppendsKeywordThenPageAndArrayAndStringPageThenKeyword() {
        final String[] done = new String[3];
        // Worked cases: object builder with keyword "ok1" and page 2 gives "node_id=ok1&page=2"
        // (keyword first). Array builder on "…ok2" with "&city=34" and page 3 gives
        // "ok2&page=3&city=34" (page first), and the string builder does the same. Each slot is
        // filled on success or error, so the wait does not depend on how "[]" parses.
        new BaseJsonObjectRequest.Builder().url(local).keyword("ok1").page(2).serviceListener(new IServiceObjectResponse() {
            @Override public void onSuccess(JSONObject response) { done[0] = "ok"; }
            @Override public void onError(String errorMessage) { done[0] = errorMessage; }
        }).build();
        new BaseJsonArrayRequest.Builder().url(local + "ok2").keyword("&city=34").page(3).serviceListener(new IServiceArrayResponse() {
            @Override public void onSuccess(JSONArray response) { done[1] = "ok"; }
            @Override public void onError(String errorMessage) { done[1] = errorMessage; }
        }).build();
        new BaseStringRequest.Builder().url(local + "ok3").keyword("&x=1").page(4).serviceListener(new IServiceStringResponse() {
            @Override public void onSuccess(String response) { done[2] = "ok"; }
            @Override public void onError(String errorMessage) { done[2] = errorMessage; }
        }).build();
        idleUntil("three answers", () -> done[0] != null && done[1] != null && done[2] != null);
        org.junit.Assert.assertTrue(seen.toString(), seen.contains("/node.json?node_id=ok1&page=2"));
        org.junit.Assert.assertTrue(seen.toString(), seen.contains("/node.json?node_id=ok2&page=3&city=34"));
        org.junit.Assert.assertTrue(seen.toString(), seen.contains("/node.json?node_id=ok3&page=4&x=1"));
        // an object request without a page or keyword appends nothing
        final String[] plain = new String[1];
        // With neither keyword nor page set, the URL is sent unchanged.
        new BaseJsonObjectRequest.Builder().url(local + "ok4").serviceListener(new IServiceObjectResponse() {
            @Override public void onSuccess(JSONObject response) { plain[0] = "ok"; }
            @Override public void onError(String errorMessage) { plain[0] = errorMessage; }
        }).build();
        idleUntil("answer", () -> plain[0] != null);
        org.junit.Assert.assertTrue(seen.toString(), seen.contains("/node.json?node_id=ok4"));
    }

    @Test
    public void errorBodyFieldIsPassedOnAndAnythingElseFails() {
        final String[] errors = new String[2];
        new BaseJsonObjectRequest.Builder().url(local + "missing").serviceListener(new IServiceObjectResponse() {
            @Override public void onSuccess(JSONObject response) { errors[0] = "success"; }
            @Override public void onError(String errorMessage) { errors[0] = errorMessage; }
        }).build();
        new BaseJsonObjectRequest.Builder().url(local + "broken").serviceListener(new IServiceObjectResponse() {
            @Override public void onSuccess(JSONObject response) { errors[1] = "success"; }
            @Override public void onError(String errorMessage) { errors[1] = errorMessage; }
        }).build();
        idleUntil("both errors", () -> errors[0] != null && errors[1] != null);
        // A JSON error body hands its "error" value to onError; an HTML 500 body is reported as
        // "Failed".
        assertEquals("Haber bulunamadı", errors[0]);
        assertEquals("Failed", errors[1]);
    }
}
