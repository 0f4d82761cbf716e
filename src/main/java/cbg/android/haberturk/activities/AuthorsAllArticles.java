/*
 * Lists the articles of one author, starting from a first page passed in the intent extras and
 * loading further pages from the ALLARTICLES endpoint as the list is scrolled. Two lists grow
 * together: articlesList backs the adapter, and paginationList collects the news ids handed to
 * NewsDetailActivity so it can page through every loaded article. onCreate fills both from the
 * "allArticles" extra before init builds the adapter. Each load-more increments currentPage and
 * calls getPaginationArticles, which appends the next page to both lists.
 */
package cbg.android.haberturk.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.AllArticlesAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.AllArticlesItemModel;
import cbg.android.haberturk.models.AllArticlesModel;
import cbg.android.haberturk.models.DetailClickModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AuthorsAllArticles extends BaseAppCompatActivity {

    private AllArticlesAdapter allArticlesAdapter;
    /**
     * onCreate resets it to 1, which makes the first load-more request page 2.
     */
    private int currentPage = 1;

    private RecyclerView rvAllArticles;
    private AllArticlesModel articlesModel;
    private Bundle allArticles;
    /**
     * Read from the "author_id" extra and sent as the keyword of every page request.
     */
    private String authorId;
    /**
     * Ids of all loaded articles in load order; passed whole to the detail screen together with
     * the index of the tapped one.
     */
    private ArrayList<PaginationModel> paginationList = new ArrayList<>();
    /**
     * Starts with a null entry at index 0, so the first article from the extras sits at position
     * 1; the shown code only appends to it.
     */
    private List<AllArticlesItemModel> articlesList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authors_all_articles);
        // Reset on every creation, so a recreated activity pages again from the first page held in
        // the extras.
        currentPage = 1;

        // Without extras the screen cannot be built: a failure toast is shown and the activity
        // closes before init runs.
        if (getIntent().getExtras() != null){
            allArticles = getIntent().getExtras();
            articlesModel = allArticles.getParcelable("allArticles");
            authorId = allArticles.getString("author_id");
            articlesList.add(null);
            articlesList.addAll(articlesModel.getArticles());
            paginationList.addAll(articlesModel.getIdList());
            init();
        }else {
            showToast(R.string.failed);
            finish();
        }


    }

    private void init() {

        rvAllArticles = findViewById(R.id.rv_author_all_article);
        allArticlesAdapter = new AllArticlesAdapter(this,articlesList, articlesModel,new AdapterItemClickListener() {
            @Override
            public void onItemClick(Object clickObject) {
                DetailClickModel clickModel = (DetailClickModel) clickObject;
                Bundle bundle = new Bundle();
                // The tapped article's id is looked up in paginationList to get the index the
                // detail screen opens at.
                int location = PaginationModel.containsLocation(paginationList,clickModel.getNewsId());

                bundle.putInt("newsDetail",location);
                bundle.putParcelableArrayList("newsPagination",paginationList);
                // FLAG_ACTIVITY_NO_HISTORY keeps the detail activity out of the task's history
                // once the user leaves it.
                openActivity(NewsDetailActivity.class,bundle, R.anim.slide_in_left,R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAllArticles.setLayoutManager(linearLayoutManager);
        rvAllArticles.setHasFixedSize(true);
        rvAllArticles.addItemDecoration(new CustomItemDecoration(30,30,30,30));
        rvAllArticles.setAdapter(allArticlesAdapter);

        rvAllArticles.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // The listener's page argument is ignored; the screen's own counter picks the requested
                // page.
                currentPage++;
                getPaginationArticles();
            }
        });


        // Util.setScreen is called only when both the author and the author's name are present;
        // otherwise it is skipped.
        if (articlesModel.getAuthor() != null && articlesModel.getAuthor().getYazarAdi() != null)
            Util.setScreen(articlesModel.getAuthor().getYazarAdi() + " Tüm Yazıları");

    }

    private void getPaginationArticles() {

        if (!isFinishing()) showLoading(R.string.please_wait);

        // The request carries authorId and the already incremented page number, and the response
        // is parsed into the same AllArticlesModel shape as the extras.
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.ALLARTICLES)
                .keyword(authorId)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        try {
                            Gson gson = new Gson();
                            AllArticlesModel model = gson.fromJson(response.toString(), AllArticlesModel.class);
                            // Ids and articles are appended from the same response in the same
                            // order, keeping paginationList in step with the loaded articles; a
                            // parse error skips both appends and the adapter refresh.
                            paginationList.addAll(model.getIdList());
                            articlesList.addAll(model.getArticles());
                            allArticlesAdapter.notifyDataSetChanged();


                        }catch (Exception e){
                            showToast(R.string.failed);
                            e.printStackTrace();
                        }
                        finally {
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
    public void finish() {
        super.finish();
        // Every finish, including the one after missing extras, slides the screen out to the
        // right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
