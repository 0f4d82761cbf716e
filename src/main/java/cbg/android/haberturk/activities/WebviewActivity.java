/*
 * Loads the address from the "url" extra into a WebView with JavaScript and DOM storage enabled,
 * and closes with a failure toast when the extra is missing or empty. The view is looked up only
 * after that check, so onDestroy must allow webView to still be null.
 */
package cbg.android.haberturk.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import cbg.android.haberturk.R;
import cbg.android.haberturk.base.BaseAppCompatActivity;

/**
 * Shows the page of the "url" extra. Links open inside the page; Back leaves the screen.
 */
public class WebviewActivity extends BaseAppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String url = getIntent().getExtras() != null ? getIntent().getExtras().getString("url") : null;
        if (url == null || url.equals("")) {
            showToast(R.string.failed);
            finish();
            return;
        }

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps in this view instead of handing them to a browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it ends the screen just as
            // Back does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroying the view frees its page and scripts when the screen ends.
            webView.destroy();
        }
        super.onDestroy();
    }
}
