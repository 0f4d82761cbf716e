/*
 * Launches the splash screen against the local server as a returning user. A finished-request
 * listener on the shared Volley queue records each URL, which gives the load order. Stored config,
 * menu, finance, geo and weather values are compared with the server's raw answers, fetched
 * separately through get. The second test raises androidVersion in the server's config data and
 * expects a dialog that cannot be cancelled, no further start-up, and its positive button opening
 * the store page. That data is restored afterwards.
 */
package cbg.android.haberturk.start;

import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static cbg.android.haberturk.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.SplashScreenActivity;
import cbg.android.haberturk.service.base.ServiceConstants;
import cbg.android.haberturk.service.base.ServiceManager;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.NewsApiServer;

/**
 * The launcher screen: config, finance, geo and weather are loaded one after another and stored,
 * then the home screen opens for a returning user; a config asking for a newer app version stops
 * startup at the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startLoadsAndStoresConfigFinanceGeoWeatherThenOpensHome() throws Exception {
        AppTestSupport.server();
        // Marking the user as returning is what routes start-up to the home screen.
        LocalStorageUtil.setNewUser(false);
        // Clearing the static models means the checks below can only pass on values stored by this
        // start.
        LocalStorageUtil.appDefaults = null;
        LocalStorageUtil.geoModel = null;
        List<String> urls = new CopyOnWriteArrayList<>();
        // URLs are recorded as requests finish, so the list order shows the one-after-another
        // loading.
        RequestQueue.RequestFinishedListener<Object> listener = r -> urls.add(r.getUrl());
        ServiceManager.singleton().getRequestQueue().addRequestFinishedListener(listener);
        try {
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            Intent home = nextStarted();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            idleFor(1000);
            // After a further second of idling no second start appears, so home is opened only
            // once.
            assertNull("home is opened once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            String base = ServiceConstants.baseUrl;
            // The weather URL is built from the geo answer's country and city, the same values
            // asserted on geoModel below.
            String weather = base + "weather.json?country=TR&city=Istanbul";
            assertEquals(Arrays.asList(base + "configV2.json", base + "node.json?node_id=finans",
                    ServiceConstants.siteRoot + "dynamics/geoipj", weather), urls);

            JSONObject config = new JSONObject(get(base + "configV2.json"));
            // "110" is the server config's version, the value the second test raises to force the
            // update dialog.
            assertEquals("110", LocalStorageUtil.appDefaults.getAndroidVersion());
            assertEquals(config.getJSONArray("categories").toString(), new JSONArray(LocalStorageUtil.getMenu()).toString());
            assertEquals(new JSONObject(get(base + "node.json?node_id=finans")).getJSONArray("items").toString(),
                    new JSONArray(LocalStorageUtil.getFinanceModel()).toString());
            assertEquals("TR", LocalStorageUtil.geoModel.getCountry());
            assertEquals("Istanbul", LocalStorageUtil.geoModel.getCity());
            assertEquals(new JSONArray(get(weather)).toString(), new JSONArray(LocalStorageUtil.getWeatherModel()).toString());
        } finally {
            // The queue is a shared singleton, so the listener is removed even when an assertion
            // fails.
            ServiceManager.singleton().getRequestQueue().removeRequestFinishedListener(listener);
        }
    }

    @Test
    public void newerAndroidVersionInConfigShowsUpdateDialogAndStopsStartup() {
        NewsApiServer server = AppTestSupport.server();
        LocalStorageUtil.setNewUser(false);
        String config = server.data("config.json");
        // The replacement needs the exact compact text "androidVersion":"110"; if it is not found
        // nothing changes and the dialog wait times out.
        server.put("config.json", config.replace("\"androidVersion\":\"110\"", "\"androidVersion\":\"119\""));
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            idleUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(splash.getString(R.string.app_version_low),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(shadowOf((Dialog) dialog).isCancelable());
            idleFor(1000);
            assertNull("startup stops at the dialog", shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
            // The finance model stored in local storage is not valid JSON, since start-up halted
            // before the finance request.
            assertFalse("finance is never loaded", Util.isJSONValid(LocalStorageUtil.getFinanceModel()));

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The positive button opens the store page for the app's own package id.
            assertEquals("market://details?id=cbg.android.haberturk", store.getDataString());
        } finally {
            // Restores the original config so later tests see version 110 again.
            server.put("config.json", config);
        }
    }

    private static String get(String url) throws Exception {
        // Reads the whole raw body as UTF-8 for comparison with what the app stored.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
