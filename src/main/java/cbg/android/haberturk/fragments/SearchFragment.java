/*
 * Shows one tab of search results. It sends the activity's search key joined with this tab's type
 * to the search endpoint, fills shared lists from the response and binds them to a sectioned
 * adapter. Further pages are appended as the list scrolls. The first response clears every list
 * and builds a new adapter, while later pages only add to the lists and notify the adapter.
 * Tapping an item routes by a segment of its URL to a gallery, video, news-detail or web-view
 * screen. News items carry the collected id list along, so the detail screen can page through the
 * loaded results.
 */
package cbg.android.haberturk.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.GalleryDetailActivity;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.activities.SearchActivity;
import cbg.android.haberturk.activities.WebviewActivity;
import cbg.android.haberturk.adapters.SearchAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.EndlessRecyclerViewScrollListener;
import cbg.android.haberturk.components.PositionBasedItemDecoration;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.PersonEventInstitutionPlaceModel;
import cbg.android.haberturk.models.SearchModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.models.weather.WeatherModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.Util;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends BaseFragment {

    private RecyclerView rvSearch;
    private SearchAdapter searchAdapter;
    /**
     * Result items from every loaded page, in arrival order. The adapter built in init receives
     * this same list object, and the field is never reassigned: it is only cleared or appended to.
     */
    private List<NewsItemsModel> searchResults = new ArrayList<>();
    /**
     * After a first-page load this holds exactly one entry, the person/event/institution/place
     * block of that response, because it is cleared just before the add.
     */
    private List<PersonEventInstitutionPlaceModel> personModels = new ArrayList<>();
    private PersonEventInstitutionPlaceModel personEventInstitutionPlaceModel;
    /**
     * Weather entries come only from the first-page response; load-more pages do not touch this
     * list.
     */
    private List<WeatherModel> weatherModels = new ArrayList<>();
    /**
     * Argument key under which newInstance stores the tab type and onCreateView reads it back.
     */
    private static final String SEARCH_TYPE = "search_type";
    private String searchType, searchKey;
    /**
     * This tab's own page counter. onCreateView resets it to 0 for each key and each load-more adds
     * one.
     */
    private int currentPage;
    /**
     * Pagination entries gathered from the first search group of each page, in page order. The
     * whole list goes to the news detail screen when a tapped item is found in it, and it is
     * cleared with the other lists on a first-page load.
     */
    private ArrayList<PaginationModel> idList = new ArrayList<>();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SearchFragment() {

    }

    /**
     * Returns a new fragment rather than configuring this one. The type goes into the arguments
     * bundle so onCreateView can read it back even after the framework recreates the fragment.
     */
    public SearchFragment newInstance(String searchType) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_TYPE, searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        rvSearch = view.findViewById(R.id.rv_search);

        // Key and type are read only when arguments exist. The key comes from the hosting
        // SearchActivity, so this fragment must live in that activity or the cast fails.
        if (getArguments() != null) {
            searchType = getArguments().getString(SEARCH_TYPE);
            searchKey = ((SearchActivity) getActivity()).searchKey;
        }
        // The pager hands back this same fragment for a new key, so paging starts over here.
        currentPage = 0;
        // The first page is requested before the layout manager is set. The adapter is attached
        // later, in init, once the response arrives.
        getSearchList(searchKey, searchType);
        final StickyHeaderGridLayoutManager layoutManager = new StickyHeaderGridLayoutManager(1);
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.addItemDecoration(new PositionBasedItemDecoration(45, 20, 45, 20, 3));
        // When the listener asks for more, the fragment ignores the listener's page argument. It
        // advances its own counter, and getPaginationData sends that counter.
        rvSearch.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                currentPage++;
                getPaginationData(searchKey, searchType);
            }
        });
        return view;
    }

    /**
     * Builds the adapter over the three shared lists and attaches it, routing item clicks to
     * openDetail. It runs on each successful first-page response, so a new key always gets a fresh
     * adapter.
     */
    private void init() {
        searchAdapter = new SearchAdapter(getActivity(), searchResults, personModels, weatherModels,
                new MainPageAdapterClick() {
                    @Override
                    public void onItemClick(NewsItemsModel newsItemsModel) {
                        openDetail(newsItemsModel);
                    }
                });
        rvSearch.setAdapter(searchAdapter);
    }

    /**
     * Loads the first page, with no page value set on the request. The keyword is key and type
     * concatenated: key "abc" with type "x" is sent as "abcx".
     */
    private void getSearchList(String searchKey, String searchType) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.SEARCH)
                .keyword(searchKey + searchType)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Lists are cleared inside the success callback, not before the
                            // request, so old results stay visible until new ones arrive. Clearing
                            // in place keeps the fields on the same objects that were handed to
                            // the adapter.
                            clearResults();
                            SearchModel model = new Gson().fromJson(response.toString(), SearchModel.class);
                            personEventInstitutionPlaceModel = model.getPersonEventInstitutionPlaceModel();
                            // Pagination ids come only from the first search group, while the loop
                            // below takes items from every group. An empty group list throws here
                            // and ends in the no-result toast.
                            idList.addAll(model.getSearchItems().get(0).getPaginationList());
                            personModels.add(personEventInstitutionPlaceModel);
                            weatherModels.addAll(model.getWeatherModelList());

                            for (int i = 0; i < model.getSearchItems().size(); i++) {
                                searchResults.addAll(model.getSearchItems().get(i).getItems());
                            }
                            init();
                        } catch (Exception e) {
                            showToast(R.string.no_result);
                            e.printStackTrace();
                        } finally {
                            // The loading dialog is dismissed whether or not parsing succeeded.
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String jsonResponse) {
                        hideLoading();
                        showToast(R.string.failed);
                    }
                }).build();
    }

    /**
     * Loads page currentPage for the same keyword and appends to the lists. Nothing is cleared,
     * and the existing adapter is only notified, so rows already shown keep their places.
     */
    private void getPaginationData(String searchKey, String searchType) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.SEARCH)
                .keyword(searchKey + searchType)
                .page(currentPage)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            SearchModel model = new Gson().fromJson(response.toString(), SearchModel.class);
                            for (int i = 0; i < model.getSearchItems().size(); i++) {
                                searchResults.addAll(model.getSearchItems().get(i).getItems());
                            }
                            // The new page's ids are appended after the old ones, so idList stays
                            // in the same order as the result pages.
                            idList.addAll(model.getSearchItems().get(0).getPaginationList());
                            searchAdapter.notifyAllSectionsDataSetChanged();
                        } catch (Exception e) {
                            showToast(R.string.failed);
                            e.printStackTrace();
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String jsonResponse) {
                        hideLoading();
                        showToast(R.string.failed);
                    }
                }).build();
    }

    /**
     * Empties all four lists in place. It is called only at the start of a first-page success,
     * before the new data is added.
     */
    private void clearResults() {
        personModels.clear();
        searchResults.clear();
        weatherModels.clear();
        idList.clear();
    }

    private void openDetail(NewsItemsModel newsItemsModel) {
        String[] urlSegments = newsItemsModel.getUrl().split("/");
        // The URL is split on "/", and segment 2 picks the route. For example, "/a/gallery/123"
        // gives ["", "a", "gallery", "123"], so the type is "gallery" and the id is "123". A URL
        // with fewer than three segments throws here, and a gallery URL needs four.
        switch (urlSegments[2]) {
            case "gallery":
                requestGalleryDetail(RequestSuffix.GALLERYDETAIL, urlSegments[3]);
                break;
            case "video":
                requestVideoDetail(newsItemsModel);
                break;
            case "photonews":
            // Both news kinds take one path and pass their segment on as the pagination type.
            case "news":
                checkPaginationArrayContainNewsID(urlSegments[2], newsItemsModel);
                break;
            // Any other type opens the raw URL in the web view. The no-history flag keeps that
            // screen off the back stack once the user leaves it.
            default:
                Bundle bundle = new Bundle();
                bundle.putString("url", newsItemsModel.getUrl());
                openActivity(WebviewActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                break;
        }
    }

    /**
     * Fetches a gallery by id and opens the gallery screen with the parsed model. The switch acts
     * only on GALLERYDETAIL, so any other type just hides the loading dialog.
     */
    private void requestGalleryDetail(final RequestSuffix type, String galeryId) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(type)
                .keyword(galeryId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            switch (type) {
                                case GALLERYDETAIL:
                                    GalleryDetailModel galleryDetailModel = gson.fromJson(response.toString(), GalleryDetailModel.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("galleryDetail", galleryDetailModel);
                                    openActivity(GalleryDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String jsonResponse) {
                        hideLoading();
                        showToast(R.string.failed);
                    }
                }).build();
    }

    private void requestVideoDetail(NewsItemsModel newsItemsModel) {
        // No request is made for video. The playable URL is decoded from the item's link and its
        // type is chosen by Util.controlVideoType. Id, spot, title and share link travel in the
        // bundle alongside the player item.
        String videoUrl = Util.decodeDeepLink(newsItemsModel.getUrl());
        Bundle bundle = new Bundle();
        bundle.putString("videoID", newsItemsModel.getVideoId());
        bundle.putString("videoSpot", newsItemsModel.getHaberSpot());
        bundle.putString("videoTitle", newsItemsModel.getHaberBaslik());
        bundle.putString("videoShare", newsItemsModel.getShorturl());
        Util.OpenPlayer(getActivity(), new VideoItem("VIDEO", new Video(videoUrl, Util.controlVideoType(videoUrl)), "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_NETWORK_CODE/ExampleNews//App_Android//Video//Preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"), bundle);
    }

    /**
     * Opens the news detail screen at this item's position in idList when the item is found there,
     * so the screen can move through the loaded results. Otherwise it sends a one-entry list built
     * from the item's type and id, starting at position 0.
     */
    private void checkPaginationArrayContainNewsID(String type, NewsItemsModel newsItemsModel) {
        Bundle bundle = new Bundle();

        // A result of -1 means the id is not in idList; any other value is passed as the start
        // index.
        if (PaginationModel.containsLocation(idList, newsItemsModel.getHaberId()) != -1) {
            bundle.putInt("newsDetail", PaginationModel.containsLocation(idList, newsItemsModel.getHaberId()));
            bundle.putParcelableArrayList("newsPagination", idList);
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            ArrayList<PaginationModel> paginationList = new ArrayList<>();
            PaginationModel paginationModel = new PaginationModel();
            paginationModel.setType(type);
            paginationModel.setId(newsItemsModel.getHaberId());
            paginationList.add(paginationModel);
            bundle.putInt("newsDetail", 0);
            bundle.putParcelableArrayList("newsPagination", paginationList);
            openActivity(NewsDetailActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
