/*
 * Loads the horoscope list and the author header for the astrology screen with one category
 * request, then shows the horoscopes in a four-column staggered grid. Tapping a horoscope sends a
 * second request for its detail and shows the result in a fragment over the fragment container. If
 * the intent asks for one horoscope, that detail opens by itself once the list load ends. The back
 * and home buttons close an open detail fragment first, and leave the activity only when no
 * fragment is open.
 */
package cbg.android.haberturk.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.AstrologyAdapter;
import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.fragments.AstrologyDetailFragment;
import cbg.android.haberturk.models.AstrologyAuthorModel;
import cbg.android.haberturk.models.AstrologyDetailModel;
import cbg.android.haberturk.models.HoroscopesModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.BluekaiHelper;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class AstrologyActivity extends BaseAppCompatActivity implements View.OnClickListener, AstrologyAdapter.OnAstrologyItemClick {
    /**
     * The adapter shares this list, the list-load callback adds to it, and onItemClicked reads
     * from it by index.
     */
    private ArrayList<HoroscopesModel> astrologyList = new ArrayList<>();
    private TextView txtAstrologyHeader;
    private ImageView imgHeader;
    private AstrologyAdapter astrologyAdapter;
    /**
     * This is non-null only while a detail fragment is shown, and onBackPressed uses it to choose
     * between closing the fragment and leaving the screen.
     */
    private Fragment currentFragment;
    /**
     * This is read only when selectSpecificHoroscope is true, so the -1 start value is never used
     * as an index.
     */
    private int selectedHoroscope = -1;
    private boolean selectSpecificHoroscope = false;

    //Activity Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astrology);
        // With no extras the screen never calls init and closes after a failure toast.
        if (getIntent().getExtras() != null) {
            // A missing "isSpecificHoros" key reads as false, and a missing "position" key reads
            // as 0.
            if (getIntent().getExtras().getBoolean("isSpecificHoros")) {
                selectedHoroscope = getIntent().getExtras().getInt("position");
                selectSpecificHoroscope = true;
            } else {
                selectSpecificHoroscope = false;
            }
            init();
            Util.setScreen("Astroloji");
        } else {
            showToast(R.string.failed);
            finish();
        }
    }

    // Initialization Methods
    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        imgHeader = findViewById(R.id.img_astrology_header);
        txtAstrologyHeader = findViewById(R.id.txt_astrology_header);
        // The success callback calls notifyDataSetChanged on astrologyAdapter, so the response is
        // expected to arrive after this method has created the adapter below.
        getAstrologyList();


        RecyclerView recyclerView= findViewById(R.id.astrology_recycler);
        astrologyAdapter = new AstrologyAdapter(this, astrologyList,this);
        // Four spans per row, and items may move between spans to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(astrologyAdapter);
    }

    private void getAstrologyList() {
        if (!isFinishing()) {
            showLoading(R.string.please_wait);
        }

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword("astroloji")
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // The "yazar" object fills the header before the list is parsed, so a
                            // bad author object skips the whole list and goes to the catch.
                            AstrologyAuthorModel authorModel = gson.fromJson(response.get("yazar").toString(), AstrologyAuthorModel.class);
                            updateUi(authorModel);
                            // Each element of the "burclar" array becomes one HoroscopesModel,
                            // added in array order.
                            for (int i = 0; i < response.getJSONArray("burclar").length(); i++) {
                                HoroscopesModel horoscopesModel = gson.fromJson(response.getJSONArray("burclar").get(i).toString(), HoroscopesModel.class);
                                astrologyList.add(horoscopesModel);
                            }
                            astrologyAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {

                            // This runs after both a successful parse and a parse failure, so a
                            // horoscope requested through the intent is opened once the list load
                            // ends, with selectedHoroscope used as an index into astrologyList
                            // when the list holds that index.
                            if (!isFinishing()) {
                                hideLoading();
                            }
                            if (selectSpecificHoroscope && selectedHoroscope < astrologyList.size()) {
                                onItemClicked(selectedHoroscope);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                    }
                })
                .build();
    }

    // UI Updater Methods
    private void updateUi(final AstrologyAuthorModel astrologyAuthor) {
        // The view updates are posted through the app's main-thread poster, so the callback may
        // run on any thread.
        HaberturkApp.getSingleton().getMainThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                // The image loads only for a non-null, non-empty URL, while the text is set in
                // every case.
                if (astrologyAuthor.getYazarResim() != null && !astrologyAuthor.getYazarResim().equals("")) {
                    Picasso.get().load(astrologyAuthor.getYazarResim()).placeholder(R.drawable.bg_placeholder).into(imgHeader);
                }
                txtAstrologyHeader.setText(astrologyAuthor.getYazi());
            }
        });
    }

    // Overrided Methods
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the detail fragment before it closes the activity.
        if (currentFragment == null) {
            super.onBackPressed();
        } else {
            removeFragment();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // position is an index into astrologyList, from the grid or from the intent's "position"
        // extra.
        requestAstrologyDetail(astrologyList.get(position));
    }

    private void requestAstrologyDetail(final HoroscopesModel horoscopesModel) {
        // The fourth "/"-separated piece of the URL is used as the category keyword, e.g. "/x/y/z"
        // splits to "", "x", "y", "z" and gives "z". A URL with fewer pieces throws here, before
        // the loading dialog is shown.
        String category = horoscopesModel.getUrl().split("/")[3];
        if (!isFinishing()) {
            showLoading(R.string.please_wait);
        }
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(category)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // getString throws when "categoryUrl" is missing, which goes to the
                            // catch and its failure toast, and the literal text "null" is treated
                            // like an empty value below.
                            String categoryUrl = response.getString("categoryUrl") == null ? "" : response.getString("categoryUrl");
                            if (!categoryUrl.equals("") && !categoryUrl.equals("null")) {
                                // For a categoryUrl of "abc" this sends "&phint=page=abc".
                                String params = "&phint=page="+categoryUrl;
                                BluekaiHelper.sendBluekaiEvent(params);
                            }
                            // The whole response is mapped to the detail model, which the fragment
                            // gets together with the tapped horoscope.
                            AstrologyDetailModel astrologyDetailModel = gson.fromJson(response.toString(), AstrologyDetailModel.class);
                            AstrologyDetailFragment astrologyDetailFragment = new AstrologyDetailFragment();
                            astrologyDetailFragment.setModels(horoscopesModel, astrologyDetailModel);
                            openFragment(astrologyDetailFragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        }
                    }

                    // A detail failure shows a toast, while a list-load error only hides the
                    // loading dialog.
                    @Override
                    public void onError(String error) {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        showToast(R.string.failed);
                    }
                })
                .build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same back logic, and the event is still passed
        // to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openFragment(Fragment fragment) {
        // currentFragment is set before the commit so that back handling sees the new fragment at
        // once, and the commit allowing state loss lets this run from a network callback even
        // after state is saved.
        currentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, currentFragment)
                .commitAllowingStateLoss();
    }

    private void removeFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .remove(currentFragment)
                .commitAllowingStateLoss();
        // Clearing the reference makes the next back press leave the activity.
        currentFragment = null;
    }
}
