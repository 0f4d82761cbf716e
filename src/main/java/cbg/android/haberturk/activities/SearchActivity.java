/*
 * Shows search results in a tabbed ViewPager. A query comes either from the "searchKey" extra at
 * launch or from the Enter key in the search field. Each query is URL-encoded as UTF-8 and sent as
 * a Bluekai search event. A new SearchPagerAdapter is then built with the encoded key, the tab
 * strip is tied to the pager, and both become visible. Other screens can hide or show the tab
 * strip through shouldBeHidden.
 */
package cbg.android.haberturk.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.SearchPagerAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.utils.BluekaiHelper;
import cbg.android.haberturk.utils.Util;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.net.URLEncoder;

public class SearchActivity extends BaseAppCompatActivity {

    private EditText edtSearch;

    private ViewPager pagerSearch;

    private TabLayout pnlTabSearch;

    private AppBarLayout searchTabs;

    /**
     * Holds the URL-encoded form of the last query. If encoding failed, it holds the raw text or
     * the earlier value.
     */
    public String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        init();
        Util.setScreen("Search");
    }

    private void init() {
        pnlTabSearch = findViewById(R.id.pnlTabSearch);
        pagerSearch = findViewById(R.id.pager_search_container);
        edtSearch = findViewById(R.id.edt_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        searchTabs = findViewById(R.id.appBar_search);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(null);

        // Any extras bundle starts a search at once, using the string it carries under
        // "searchKey".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String key = extras.getString("searchKey");
            startSearch(key);
        }

        registerHandler();
    }

    private void registerHandler() {
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-up of Enter is handled, so one press runs one search instead of
                // firing on both down and up.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    edtSearch.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Blank or whitespace-only input is ignored, but the untrimmed text is what
                    // gets encoded.
                    if (!edtSearch.getText().toString().trim().equals("")) {
                        searchKey = edtSearch.getText().toString();
                        try {
                            // For example, "son dakika" becomes "son+dakika", since URLEncoder
                            // turns spaces into plus signs.
                            searchKey = URLEncoder.encode(searchKey, "UTF-8");
                            BluekaiHelper.sendBluekaiEvent("&phint=behavior=search-box-user");
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        }

                        setSearchPager(searchKey);

                        pagerSearch.setVisibility(View.VISIBLE);
                        searchTabs.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false lets the EditText still apply its default handling to the key.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts as back, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * true hides the tab strip (GONE) and false shows it. The null check lets calls made before
     * init do nothing.
     */
    public void shouldBeHidden(boolean state) {
        if (pnlTabSearch != null && state) {
            pnlTabSearch.setVisibility(View.GONE);

        } else if (pnlTabSearch != null) {
            pnlTabSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each search builds a fresh adapter, replacing the pages of the previous query. An offscreen
     * limit of 2 keeps up to two pages on each side alive.
     */
    private void setSearchPager(String searchKey) {
        SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), searchKey);
        pagerSearch.setOffscreenPageLimit(2);
        pnlTabSearch.setTabMode(TabLayout.MODE_FIXED);
        pnlTabSearch.setupWithViewPager(pagerSearch);
        pagerSearch.setAdapter(searchPagerAdapter);

    }


    /**
     * Same steps as the Enter path but with no blank check. If encoding throws, the pager is built
     * with whatever searchKey held before, which is null on first launch.
     */
    private void startSearch(String key) {
        try {
            searchKey = URLEncoder.encode(key, "UTF-8");
            BluekaiHelper.sendBluekaiEvent("&phint=behavior=search-box-user");
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.failed);
        }

        setSearchPager(searchKey);

        pagerSearch.setVisibility(View.VISIBLE);
        searchTabs.setVisibility(View.VISIBLE);
    }
}
