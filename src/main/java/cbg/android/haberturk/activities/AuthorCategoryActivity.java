/*
 * Shows a list of authors fetched from the category endpoint with the keyword "yazar", and on a
 * row tap fetches that author's page and shows it in a fragment over the list. getItems fills
 * authorsCategoryList, the same list the adapter is built with, and then notifies the adapter.
 * onItemClicked feeds requestCategoryDetail, which stores the new fragment in currentFragment, and
 * onBackPressed reads that field to choose between removing the fragment and leaving the screen.
 * Each request shows a loading dialog and hides it on both the success and error paths unless the
 * activity is finishing.
 */
package cbg.android.haberturk.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.AuthorsCategoryAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.fragments.AuthorDetailCategoryFragment;
import cbg.android.haberturk.models.AuthorsCategoryModel;
import cbg.android.haberturk.models.categories.OldCategoryMainPageModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b>Description :</b><br>
 * Yazarlar sayfası için oluşturuldu.
 * Yazarlar sayfası {@link  IServiceObjectResponse} ile handle edilirken.
 * Yazarın detayını göstermek için {@link  AuthorDetailCategoryFragment} eklendi
 *
 *
 */

public class AuthorCategoryActivity extends BaseAppCompatActivity implements View.OnClickListener, AuthorsCategoryAdapter.OnAuthorsCategoryItemClick {

    /**
     * Built in init over authorsCategoryList, so appending to that list and calling
     * notifyDataSetChanged is how fetched authors reach the screen.
     */
    private AuthorsCategoryAdapter categoryAdapter;
    private ArrayList<AuthorsCategoryModel> authorsCategoryList = new ArrayList<>();
    /**
     * The author detail fragment now on screen, or null when only the list is shown; set in
     * requestCategoryDetail and cleared in onBackPressed.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        init();
        Util.setScreen("Yazarlar");
    }

    private void init() {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        // The request is issued before the adapter below is created, and the success callback
        // calls notifyDataSetChanged on categoryAdapter, so it relies on that field being assigned
        // by the time the response is handled.
        getItems();
        categoryAdapter = new AuthorsCategoryAdapter(this,authorsCategoryList,this);
        RecyclerView rvAuthors = findViewById(R.id.list_authors_categories);
        rvAuthors.setLayoutManager(new LinearLayoutManager(this));
        rvAuthors.setAdapter(categoryAdapter);
        rvAuthors.scrollToPosition(0);
    }

    private void getItems() {

        if (!isFinishing()) showLoading(R.string.please_wait);

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword("yazar")
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        try {
                            Gson gson = new Gson();
                            // A missing "items" key or a value that is not a JSONArray throws here
                            // and ends in the catch; a parse error later in the loop leaves
                            // earlier authors in the list but skips notifyDataSetChanged.
                            JSONArray array = (JSONArray) response.get("items");
                            for (int i=0;i<array.length();i++){

                                AuthorsCategoryModel authorsCategoryModel = gson.fromJson(array.get(i).toString(),AuthorsCategoryModel.class);
                                authorsCategoryList.add(authorsCategoryModel);

                            }
                            categoryAdapter.notifyDataSetChanged();


                        }catch (Exception e){
                            e.printStackTrace();
                            showToast(R.string.failed);
                        }
                        finally {
                            // Runs after both success and parse failure, so the dialog is hidden
                            // either way; it is left alone once the activity is finishing.
                            if (!isFinishing()) hideLoading();
                        }

                    }

                    @Override
                    public void onError(String message) {
                        if (!isFinishing()) hideLoading();
                        showToast(R.string.failed);
                    }
                }).build();
    }

    @Override
    public void onClick(View v) {
        // Only img_back is handled; any other id falls through and does nothing.
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;

        }
    }

    /**
     * <p>
     *  Yazar detayı fragment tipinde eklendiğinden dolayı <br>
     *  bir önceki yazar listesi sayfasına dönmek için backstack stratejisi kullanılacakken<br>
     *  onBackPressed fragment seviyesinde handle edildi.<br>
     *
     * </p>
     */
    @Override
    public void onBackPressed() {

        // With no detail fragment the default back behaviour runs, which closes the activity
        // through the overridden finish and its slide animation.
        if (currentFragment == null){
            super.onBackPressed();
        }
        else{
            // Removing the tracked fragment, rather than popping a back stack, is what returns the
            // user to the list; commitAllowingStateLoss lets the commit go through even after
            // state has been saved.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
            currentFragment = null;
        }


    }

    @Override
    public void onItemClicked(int position) {

        // The author key is the fourth "/"-separated piece of the item URL: for "a/b/c/d" split
        // gives [a, b, c, d] and index 3 is "d". A URL with fewer than three slashes throws
        // ArrayIndexOutOfBoundsException here.
        requestCategoryDetail(authorsCategoryList.get(position).getUrl().split("/")[3],authorsCategoryList.get(position).getHaberBaslik());
    }

    private void requestCategoryDetail(String authorSuffix,String toolbarTitle) {

        if (!isFinishing()) showLoading(R.string.please_wait);

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword(authorSuffix)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        try {
                            Gson gson = new Gson();
                            Util.setScreen("Yazar Listesi");

                            // The whole response is mapped to one model and handed to the fragment
                            // as its "authorModel" parcelable argument.
                            OldCategoryMainPageModel authorModel = gson.fromJson(response.toString(),OldCategoryMainPageModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("authorModel",authorModel);
                            currentFragment = new AuthorDetailCategoryFragment();
                            currentFragment.setArguments(bundle);
                            // replace swaps the container's content without adding to the back
                            // stack, which is why currentFragment is kept for onBackPressed;
                            // commitAllowingStateLoss allows the commit if the response arrives
                            // after the activity saved its state.
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,currentFragment).commitAllowingStateLoss();

                        }catch (Exception e){
                            e.printStackTrace();
                            showToast(R.string.failed);
                        }
                        finally {
                            if (!isFinishing()) hideLoading();
                        }

                    }

                    @Override
                    public void onError(String message) {
                        showToast(R.string.failed);
                        if (!isFinishing()) hideLoading();
                    }
                }).build();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same fragment-or-finish logic as the back key,
        // and the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after each finish, including the one from the default back behaviour, so every
        // exit through finish slides the screen out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
