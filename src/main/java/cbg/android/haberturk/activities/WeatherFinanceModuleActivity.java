/*
 * Shows the detail of one finance instrument or one city's weather in a WebView, depending on
 * which parcelable the starting intent carries. The instruments and weather data are read from
 * local storage first, and the names of either the instruments or the cities fill a list that the
 * text field opens as a dialog. Picking an entry sets selectedPosition and requests that entry's
 * detail from the service; the response is then drawn into the text field and the WebView.
 * webViewType, chosen once in init, decides which list, request and WebView loading mode are used.
 */
package cbg.android.haberturk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cbg.android.haberturk.R;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.components.ListDialogFragment;
import cbg.android.haberturk.enums.WeatherFinanceTypeEnum;
import cbg.android.haberturk.models.finance.FinanceDetailsModel;
import cbg.android.haberturk.models.finance.FinanceModel;
import cbg.android.haberturk.models.weather.CityModel;
import cbg.android.haberturk.models.weather.WeatherModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceArrayResponse;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonArrayRequest;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.BluekaiHelper;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherFinanceModuleActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private EditText edtList;
    /**
     * Holds the names shown in the picker, in the same order as financeList or cities, so a picked
     * index is used directly on those lists.
     */
    private ArrayList<String> items = new ArrayList<>();
    private List<CityModel> cities = new ArrayList<>();
    private LinearLayout pnlSearch;
    /**
     * Stays null if init finishes early.
     */
    private WeatherFinanceTypeEnum webViewType;
    /**
     * -1 means no entry has matched yet. Once set, it indexes items and the active list, and both
     * detail requests build their keyword from it.
     */
    private int selectedPosition = -1;

    private List<WeatherModel> weatherModels = new ArrayList<>();
    private List<FinanceModel> financeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_finance_module);

        // initLocals has to fill the lists first, because init checks them to decide which mode,
        // if any, can be shown.
        initLocals();
        this.init();
    }

    private void init() {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }

        TextView txtListHeader = findViewById(R.id.txt_list_header);
        webView = findViewById(R.id.webview);

        edtList = findViewById(R.id.edt_list);
        pnlSearch = findViewById(R.id.pnl_search);

        edtList.setOnClickListener(this);
        FinanceDetailsModel finance = null;

        if (getIntent() != null && getIntent().getExtras() != null) {

            finance = getIntent().getExtras().getParcelable("finance_detail");
            WeatherModel weather = getIntent().getExtras().getParcelable("weather_detail");

            // Without stored instruments or cities the detail cannot be shown and fails below.
            if (finance != null && !financeList.isEmpty()) {
                // When both extras are present, finance is chosen.
                webViewType = WeatherFinanceTypeEnum.FINANCE;
                getSupportActionBar().setTitle("");
                txtListHeader.setText(getResources().getString(R.string.your_choice));

                initFinance(finance);
                // The search panel is hidden only in finance mode.
                pnlSearch.setVisibility(View.GONE);
                Util.setScreen("Finans");

            } else if (weather != null && !weatherModels.isEmpty() && (weatherModels.get(0).getSehirler() != null || weatherModels.size() > 3)) {
                webViewType = WeatherFinanceTypeEnum.WEATHER;
                getSupportActionBar().setTitle("");

                txtListHeader.setText(getResources().getString(R.string.choose_city));
                // Uses the cities of the first stored weather model, or of the fourth if the first
                // has none; the branch is taken only when that model is stored.
                cities = weatherModels.get(weatherModels.get(0).getSehirler() != null ? 0 : 3).getSehirler();

                // Only the weather branch sends a page event here; finance sends its event after a
                // detail request.
                BluekaiHelper.sendBluekaiEvent("&phint=page=" + weather.getCategoryUrl());
                initWeather(weather);

                Util.setScreen("Hava Durumu");
            } else {
                showToast(R.string.failed);
                finish();
            }
        } else {
            showToast(R.string.failed);
            finish();
        }
    }

    /**
     *  Set Selected Finance Model
     *  Edit Text Value
     *  WebView
     */
    private void initFinance(FinanceDetailsModel finance) {
        // Fills items with every instrument name and finds the intent's instrument by secId; if
        // several match, the last one wins, and with no match the first entry is shown. For
        // example, with three stored instruments where the second has the same secId,
        // selectedPosition becomes 1 and the second name and link are used.
        items.clear();
        for (int i =0; i<financeList.size();i++){
            items.add(financeList.get(i).getSecName());
            if (financeList.get(i).getSecId().equals(finance.getSecId())){
                selectedPosition = i;
            }
        }
        edtList.setText(items.get(selectedPosition != -1 ? selectedPosition : 0));
        LoadCustomWebView(financeList.get(selectedPosition != -1 ? selectedPosition : 0).getLink());
    }

    /**
     *  Set Selected Finance Model
     *  Edit Text Value
     *  WebView
     */
    private void drawFinance(FinanceDetailsModel finance) {
        // Matches the response by name against items, not by id; if no name matches,
        // selectedPosition keeps the index picked in the dialog. items must still hold the names
        // from initFinance, since the loop runs over financeList's size.
        for (int i = 0; i< financeList.size(); i++) {
            if (items.get(i).equals(finance.getSecName())) {
                selectedPosition = i;
            }
        }
        edtList.setText(items.get(selectedPosition));
        LoadCustomWebView(financeList.get(selectedPosition).getLink());
    }

    /**
     *  Set Selected Weather Model
     *  Edit Text Value
     *  WebView
     */
    private void initWeather(WeatherModel weather) {
        // Works like initFinance but over the chosen cities, matched by id; the page HTML comes
        // from the intent's weather model itself, not from the city list.
        items.clear();
        for (int i =0; i<cities.size();i++){
            items.add(cities.get(i).getAd());
            if (cities.get(i).getId().equals(weather.getId())){
                selectedPosition = i;
            }
        }
        edtList.setText(items.get(selectedPosition != -1 ? selectedPosition : 0));
        LoadCustomWebView(weather.getHtml());
    }

    /**
     *  Set Selected Weather Model
     *  Edit Text Value
     *  WebView
     */
    private void drawWeather(WeatherModel weather) {
        // The response's city name is compared with the names in items; without a match, the index
        // picked in the dialog stays in force.
        for (int i = 0; i< cities.size(); i++) {
            if (items.get(i).equals(weather.getCityName())) {
                selectedPosition = i;
            }
        }
        edtList.setText(items.get(selectedPosition));
        LoadCustomWebView(weather.getHtml());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.edt_list:
                showCustomDialog();
                break;
        }
    }

    private void showCustomDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A picker left under the same tag is removed in the same transaction, so only one is
        // shown; addToBackStack lets Back pop the dialog.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("search_list");

        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        Bundle bundle = new Bundle();
        bundle.putString("header", getResources().getString(R.string.search_key));
        bundle.putStringArrayList("items", items);

        ListDialogFragment searchList = new ListDialogFragment();
        searchList.setArguments(bundle);
        searchList.show(ft, "search_list");

        // The listener is set after show; the result it receives is used as an index into items.
        searchList.setOnDialogDismissed(new ListDialogFragment.OnDialogDismissed() {
            @Override
            public void setResult(int result) {
                edtList.setText(items.get(result));
                // selectedPosition is set before the request, since both detail methods build
                // their keyword from it.
                selectedPosition = result;
                if (webViewType == WeatherFinanceTypeEnum.FINANCE) {
                    getFinanceDetail();
                }
                else {
                    getWeatherDetail();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void LoadCustomWebView(String data) {
        // The wrapped HTML is used only in weather mode; in finance mode data is taken as a URL
        // and loaded as it is.
        String output = createCustomFont(data);

        if (webViewType == WeatherFinanceTypeEnum.FINANCE) {
            // JavaScript and DOM storage are turned on only for finance pages.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webView.loadUrl(data);

            webView.setWebChromeClient(new WebChromeClient());

            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient() {
            });
        } else if (webViewType == WeatherFinanceTypeEnum.WEATHER) {
            webView.loadDataWithBaseURL(null, output, "text/html", "utf-8", "about:blank");
        }
    }

    public String createCustomFont(String data) {
        // Wraps the text in an h7 element whose style uses a font bundled in the app's assets.
        String head = "<html>\n" +
                "    <head>\n" +
                "        <meta http-equiv=\"content-type\" content=\"text/html;\" charset=\"UTF-8\">\n" +
                "            <style>\n" +
                "                @font-face {\n" +
                "                    font-family: \"ProximaNova-Regular\";\n" +
                "                    src: url('file:///android_asset/fonts/ProximaNova-Regular.otf');\n" +
                "                }\n" +
                "                h7 { font-family:\"ProximaNova-Regular\"; color:#4C4C4C; font-size:16sp;}\n" +
                "            </style>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "<h7>";

        String bottom = "</h7>\n" +
                "    </body>\n" +
                "</html>";

        return head + data + bottom;
    }

    private void getFinanceDetail() {
        if (!isFinishing()) {
            showLoading(R.string.please_wait);
        }

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.FINANCE_DETAIL)
                .keyword(financeList.get(selectedPosition).getSecId())
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        try {
                            FinanceDetailsModel finance = new Gson().fromJson(response.toString(), FinanceDetailsModel.class);
                            // The page hint is the instrument name lowercased with its spaces
                            // removed; for example, Gold Price gives goldprice.
                            BluekaiHelper.sendBluekaiEvent("&phint=page=" + finance.getSecName().toLowerCase().replaceAll(" ", "").trim());
                            drawFinance(finance);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!isFinishing()) {
                            // Passes the failure message to showLoading and hides it again right
                            // away.
                            showLoading(R.string.failed);
                            hideLoading();
                        }
                    }
                }).build();
    }

    private void getWeatherDetail() {
        if (!isFinishing()) {
            showLoading(R.string.please_wait);
        }

        new BaseJsonArrayRequest.Builder()
                .url(RequestSuffix.WEATHER_DETAIL)
                .keyword(cities.get(selectedPosition).getId())
                .serviceListener(new IServiceArrayResponse() {
                    @Override
                    public void onSuccess(JSONArray response) {
                        try {
                            // Only the first element of the returned array is used; an empty array
                            // throws and ends in the failure toast.
                            WeatherModel weather = new Gson().fromJson(response.get(0).toString(), WeatherModel.class);
                            drawWeather(weather);

                        } catch (Exception e) {
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!isFinishing()) {
                            showLoading(R.string.failed);
                            hideLoading();
                        }
                    }
                }).build();
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started with CLEAR_TOP before super finishes this activity.
        openActivity(MainActivity.class, null, R.anim.slide_in_right, R.anim.slide_out_right, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish, including the early ones in init.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void initLocals() {
        // Any parse failure stops loading at that point. The lists keep the entries read so far,
        // and the weather list stays empty if finance parsing fails; init then reports the failure
        // for a list that is empty.
        try {
            Gson gson = new Gson();
            // Both lists are stored as JSON array strings, and Gson parses each element on its
            // own.
            JSONArray finance = new JSONArray(LocalStorageUtil.getFinanceModel());
            for (int i = 0; i < finance.length(); i++) {
                FinanceModel financeModel = gson.fromJson(finance.get(i).toString(), FinanceModel.class);
                financeList.add(financeModel);
            }

            JSONArray weather = new JSONArray(LocalStorageUtil.getWeatherModel());
            for (int i = 0; i < weather.length(); i++) {
                WeatherModel weatherModel = gson.fromJson(weather.get(i).toString(), WeatherModel.class);
                weatherModels.add(weatherModel);
            }
        } catch (Exception e) {

            if (!isFinishing()) {
                showLoading(R.string.failed);
                hideLoading();
            }
        }
    }
}
