/*
 * Checks under Robolectric that the home feed's finance and weather bars open the shared detail
 * activity. The tapped entry must arrive as an intent extra and be shown in the choice box and the
 * web view. Picking another row in the search_list dialog must then load that entry. Finance
 * detail loads a page from the test server's URL, while weather detail loads HTML built in place
 * that refers to a bundled font. The second test empties both stored lists before launching the
 * captured detail intents and expects each to finish with the failed toast. The helpers find a bar
 * by its adapter class and drive the picker.
 */
package cbg.android.haberturk.weather;

import static cbg.android.haberturk.AppTestSupport.follow;
import static cbg.android.haberturk.AppTestSupport.idleFor;
import static cbg.android.haberturk.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.AppTestSupport;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.WeatherFinanceModuleActivity;
import cbg.android.haberturk.adapters.FinanceAdapter;
import cbg.android.haberturk.adapters.WeatherAdapter;
import cbg.android.haberturk.models.finance.FinanceDetailsModel;
import cbg.android.haberturk.models.weather.WeatherModel;
import cbg.android.haberturk.utils.LocalStorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;

/**
 * Weather and finance detail, opened from the home feed's finance and weather bars: the detail page
 * in the web view and the picker loading another instrument's or city's detail from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFinanceTest {

    @Test
    public void financeAndWeatherBarsOpenTheDetailAndThePickerLoadsAnother() throws Exception {
        MainActivity main = AppTestSupport.startHome();
        // The server's url is the prefix every finance page URL below is expected to start with.
        String site = AppTestSupport.server().url();

        RecyclerView financeBar = bar(main, FinanceAdapter.class);
        // All four entries must be bound before row 1 is tapped. Row 1 is expected to be EURTRY,
        // shown in the box as EURO.
        idleUntil("finance bar filled", () -> financeBar.getAdapter().getItemCount() == 4);
        financeBar.findViewHolderForAdapterPosition(1).itemView.performClick();
        WeatherFinanceModuleActivity finance = follow(WeatherFinanceModuleActivity.class);
        FinanceDetailsModel picked = finance.getIntent().getParcelableExtra("finance_detail");
        assertEquals("EURTRY", picked.getSecId());
        EditText choice = finance.findViewById(R.id.edt_list);
        assertEquals("EURO", choice.getText().toString());
        ShadowWebView web = shadowOf((WebView) finance.findViewById(R.id.webview));
        // For EURTRY the page is expected at site plus web/finans/eurtry. After picking row 2,
        // BIST 100, it is expected at web/finans/xu100.
        assertEquals(site + "web/finans/eurtry", web.getLastLoadedUrl());
        assertTrue(choice.isShown());
        pick(finance, choice, 2);
        // The choice box text is waited for first, and the extra idle then lets the web view load
        // the new URL before it is read.
        idleUntil("BIST 100 chosen", () -> choice.getText().toString().equals("BIST 100"));
        idleFor(500);
        assertEquals(site + "web/finans/xu100", web.getLastLoadedUrl());

        // Back does more than finish. It also starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
        // which brings back the home instance already in the task.
        finance.onBackPressed();
        Intent back = AppTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(finance.isFinishing());
        RecyclerView weatherBar = bar(main, WeatherAdapter.class);
        // The weather bar's click target is weather_container inside the row, not the row itself
        // as with the finance bar.
        weatherBar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weather_container).performClick();
        WeatherFinanceModuleActivity weather = follow(WeatherFinanceModuleActivity.class);
        WeatherModel city = weather.getIntent().getParcelableExtra("weather_detail");
        assertEquals("İstanbul", city.getCityName());
        EditText cityChoice = weather.findViewById(R.id.edt_list);
        assertEquals("İstanbul", cityChoice.getText().toString());
        ShadowWebView weatherWeb = shadowOf((WebView) weather.findViewById(R.id.webview));
        // Weather detail is HTML given to loadDataWithBaseURL rather than a URL. The font it names
        // must exist as an asset, which is checked by reading one byte of it.
        String page = weatherWeb.getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h7><b>İstanbul</b><br>Bugün:"));
        assertTrue(page, page.contains("file:///android_asset/fonts/ProximaNova-Regular.otf"));
        try (InputStream font = weather.getAssets().open("fonts/ProximaNova-Regular.otf")) {
            assertTrue(font.read() >= 0);
        }
        pick(weather, cityChoice, 1);
        // Row 1 is expected to be Ankara. The test waits on the page content, since the load
        // finishes after the pick.
        idleUntil("Ankara shown", () -> weatherWeb.getLastLoadDataWithBaseURL().data.contains("<b>Ankara</b>"));
        assertEquals("Ankara", cityChoice.getText().toString());
    }

    @Test
    public void withNoStoredInstrumentsOrCitiesTheDetailReportsTheFailure() {
        MainActivity main = AppTestSupport.startHome();
        RecyclerView financeBar = bar(main, FinanceAdapter.class);
        idleUntil("finance bar filled", () -> financeBar.getAdapter().getItemCount() == 4);
        financeBar.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The detail intents are only captured, not launched, so the stored lists can be emptied
        // before either activity starts.
        Intent finance = AppTestSupport.nextStarted();
        bar(main, WeatherAdapter.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weather_container).performClick();
        Intent weather = AppTestSupport.nextStarted();
        // With both stored lists set to empty JSON arrays, each detail activity is expected to
        // finish at launch and show the failed string as a toast.
        LocalStorageUtil.saveFinanceModel("[]");
        LocalStorageUtil.saveWeatherModel("[]");
        for (Intent detail : new Intent[] {finance, weather}) {
            assertTrue(AppTestSupport.<WeatherFinanceModuleActivity>launch(detail).isFinishing());
            assertEquals(main.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
            // Resetting means the second pass cannot succeed on the toast left by the first.
            ShadowToast.reset();
        }
    }

    /** Taps the choice box and the picker's row at the given position. */
    private static void pick(WeatherFinanceModuleActivity screen, EditText choice, int row) {
        // Opens the picker, then imitates a tap on a row. performItemClick gets a view from
        // getView(row, null, rows) and passes row as both position and id.
        choice.performClick();
        idleFor(200);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("search_list");
        assertNotNull(picker);
        ListView rows = picker.getView().findViewById(R.id.list_dialog_items);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        idleFor(200);
    }

    /** The home feed's horizontal bar whose adapter is of the given class, scrolled into view. */
    private static RecyclerView bar(MainActivity main, Class<?> adapter) {
        // The feed is one RecyclerView, and a holder exists only for a laid-out position, so rows
        // are scrolled in one at a time. Finance and weather bars share the
        // rv_weather_finance_generic id, so a row matches only when its adapter is of the wanted
        // class.
        RecyclerView list = main.findViewById(R.id.stickyHeaderNews);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View found = holder == null ? null : holder.itemView.findViewById(R.id.rv_weather_finance_generic);
            if (found instanceof RecyclerView && adapter.isInstance(((RecyclerView) found).getAdapter()))
                return (RecyclerView) found;
        }
        // Reaching here means no laid-out row held a bar of that adapter class.
        throw new AssertionError("no bar with " + adapter.getSimpleName());
    }
}
