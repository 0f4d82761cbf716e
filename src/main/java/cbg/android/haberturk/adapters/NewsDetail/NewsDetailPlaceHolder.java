/*
 * Shows one article inside NewsDetailActivity as a RecyclerView page, loading a news or photo-news
 * detail by id from JSON endpoints, parsing it with Gson and installing a matching adapter.
 * onCreateView picks the route from the arguments: a PaginationModel when the activity reports a
 * connection, otherwise an offline id looked up in the activity's stored details. Taps inside the
 * adapters come back through AdapterItemClickListener and start further requests or screens
 * (comments, related items, galleries, author articles, search, web view), usually followed by an
 * interstitial. One recommendations list is shared with the adapters and refilled in place.
 * Lifecycle and visibility callbacks pause, resume or free the adapters' web views, players and ad
 * views.
 */
package cbg.android.haberturk.adapters.NewsDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AuthorsAllArticles;
import cbg.android.haberturk.activities.NewsDetailActivity;
import cbg.android.haberturk.activities.SearchActivity;
import cbg.android.haberturk.activities.WebviewActivity;
import cbg.android.haberturk.adapters.PhotoNewsDetailAdapter;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.CustomItemDecoration;
import cbg.android.haberturk.enums.DetailClickModelEnum;
import cbg.android.haberturk.enums.NewsTypeEnum;
import cbg.android.haberturk.fragments.CommentsFragment;
import cbg.android.haberturk.fragments.PhotoDetailFragment;
import cbg.android.haberturk.fragments.PhotoSelectedFragment;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.AllArticlesModel;
import cbg.android.haberturk.models.DetailClickModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.models.gallery.GalleryDetailModel;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.models.newsdetail.EngageyaRecsModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.models.photonews.PhotonewsDetailModel;
import cbg.android.haberturk.obsalio.ObsalioConstants;
import cbg.android.haberturk.obsalio.ObsalioHelper;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.BluekaiHelper;
import cbg.android.haberturk.utils.PublisherRequestHelper;
import cbg.android.haberturk.utils.Util;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs its host to be a NewsDetailActivity: onCreateView, the scroll listener and onPause cast
 * getActivity() to it without a check.
 */
public class NewsDetailPlaceHolder extends BaseFragment  {
    /**
     * Bundle key under which newInstance stores a Parcelable PaginationModel; despite the name it
     * holds the whole model, not just an id.
     */
    private static final String NEWS_ID = "news_id";
    /**
     * Bundle key for the plain string that onCreateView uses to look up a stored detail in the
     * activity's offline data.
     */
    private static final String NEWS_ID_OFFLINE = "news_id_offline";
    private RecyclerView rvNewsContent;
    private NewsDetailModel newsDetailContent;
    /**
     * Replaced by a new list on every comments response and handed to the CommentsFragment that
     * opens next.
     */
    private List<CommentModel> commentsList;
    /**
     * One list for the fragment's whole life: it is passed to each adapter at construction, and
     * getEngageyaData clears and refills this same instance before notifying the adapter.
     */
    private List<EngageyaRecsModel> engageyaNews = new ArrayList<>();
    /**
     * The adapter currently shown for a news or new-media page; each new page replaces it, and the
     * old one is handed to releaseAdapter.
     */
    private NewsDetailAdapter newsDetailAdapter;
    private PhotoNewsDetailAdapter photoNewsDetailAdapter;
    /**
     * Only assigned when a single photo is opened from a photo-news page.
     */
    private PhotoSelectedFragment selectedPhotoFragment;
    /**
     * The last fragment that openFragment placed over the page in frm_commentContainer.
     */
    private Fragment currentFragment = null;
    /**
     * Set in onAttach and used for the layout manager and the adapters, so it is null until the
     * fragment is attached.
     */
    private Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Although it is an instance method, it builds and returns a separate fragment and leaves this
     * one unchanged; the PaginationModel goes in as a Parcelable under NEWS_ID.
     */
    protected NewsDetailPlaceHolder newInstance(PaginationModel pagination) {
        NewsDetailPlaceHolder fragment = new NewsDetailPlaceHolder();
        Bundle args = new Bundle();
        args.putParcelable(NEWS_ID, pagination);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Offline counterpart of newInstance: only the lookup key is stored, under NEWS_ID_OFFLINE,
     * and the detail itself is read from the activity later.
     */
    protected NewsDetailPlaceHolder newInstanceOffline(String id) {
        NewsDetailPlaceHolder fragment = new NewsDetailPlaceHolder();
        Bundle args = new Bundle();
        args.putString(NEWS_ID_OFFLINE, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail_item, container, false);
        rvNewsContent = view.findViewById(R.id.rv_content);
        rvNewsContent.setLayoutManager(new LinearLayoutManager(context));
        // Keeps one off-screen item view cached; the page's rows can hold web views, players and
        // ads.
        rvNewsContent.setItemViewCacheSize(1);
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // so updates skip a full relayout.
        rvNewsContent.setHasFixedSize(true);
        rvNewsContent.addItemDecoration(new CustomItemDecoration(0, 0, 0, 20));
        // Runs on every scroll step and drives two separate pieces of activity UI from the current
        // offset and direction.
        rvNewsContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sub masthead shows only after the activity has loaded it and the content has
                // scrolled more than 250 px; for example an offset of 300 with isStickyLoaded true
                // shows it, and an offset of 200 hides it again.
                if (((NewsDetailActivity) getActivity()).isStickyLoaded && recyclerView.computeVerticalScrollOffset() > 250)
                    ((NewsDetailActivity) getActivity()).stickyMastheadSub.setVisibility(View.VISIBLE);
                else
                    ((NewsDetailActivity) getActivity()).stickyMastheadSub.setVisibility(View.GONE);
                // Scrolling up or not at all (dy <= 0) restores the normal system bars; any
                // downward step switches them to low profile.
                if (dy <= 0) {
                    ((NewsDetailActivity) getActivity()).getDecorViewFromParent().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else
                    ((NewsDetailActivity) getActivity()).getDecorViewFromParent().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        });
        // Online loading needs both arguments and a connection; if either is missing, the offline
        // branch reads NEWS_ID_OFFLINE instead.
        if (getArguments() != null && ((NewsDetailActivity) getActivity()).getIsConnected()) {
            PaginationModel pagination = getArguments().getParcelable(NEWS_ID);
            Log.d("TEST:", "requestEvaluator");
            // A null pagination means there is nothing to load, so the whole activity is finished
            // rather than leaving an empty page.
            if (pagination != null) {
                requestEvaluator(pagination);
            } else {
                getActivity().finish();
            }
        } else {
            String offlineId = getArguments().getString(NEWS_ID_OFFLINE);
            // The id is used as a key into the activity's offline details; generateOffline accepts
            // a null result and then builds no new adapter.
            generateOffline(((NewsDetailActivity) getActivity()).getDetailOffline().get(offlineId));
        }
        return view;
    }

    /**
     * Routes by the pagination's type string: "news" and "photonews" each start their own request
     * and set the screen name for analytics; any other type loads nothing.
     */
    private void requestEvaluator(PaginationModel pagination) {
        switch (pagination.getType()) {
            case "news":
                getNewsDetail(pagination.getId());
                Util.setScreen("Haber Detay");
                break;
            case "photonews":
                getPhotonewsDetail(pagination.getId());
                Util.setScreen("Foto Haber");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the new-media variant of the news adapter (first argument true). Its click handling
     * lacks the web-view and all-articles actions of setNewsPage, and any action, including an
     * unmatched one, still requests an interstitial afterwards.
     */
    private void setNewMediaPage(final NewsDetailModel newsDetailModel) {
        // The page's previous adapter, e.g. before a related news tap, is released once replaced.
        NewsDetailAdapter previous = newsDetailAdapter;
        newsDetailAdapter = new NewsDetailAdapter(true, context, engageyaNews, newsDetailModel, new AdapterItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                DetailClickModel clickModel = (DetailClickModel) object;
                switch (DetailClickModelEnum.fromInt(clickModel.getAction())) {
                    case ALLCOMMENTS:
                        getCommentsNews(newsDetailModel);
                        break;
                    case TONEWSDETAIL:
                        getNewsDetail(clickModel.getNewsId());
                        break;
                    case PHOTONEWSDETAIL:
                        getPhotonewsDetail(clickModel.getNewsId());
                        break;
                    case GALLERY:
                        requestGalleryDetail(RequestSuffix.GALLERYDETAIL, clickModel.getNewsId());
                        break;
                    case TOSEARCH:
                        Bundle bundleSearch = new Bundle();
                        bundleSearch.putString("searchKey", clickModel.getNewsId());
                        openActivity(SearchActivity.class, bundleSearch, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                        break;

                }
                // Runs after every click, including actions the switch does not handle.
                openInterstitial(true);
            }
        });
        // Started after the new adapter is assigned, so when the recommendations arrive they
        // notify this adapter; the NEWS type string is passed, which selects newsDetailAdapter in
        // getEngageyaData.
        getEngageyaData(newsDetailModel.getUrl(), NewsTypeEnum.NEWS.getText());
        newsDetailAdapter.setHasStableIds(false);
        // The new adapter is attached before the old one is released, so the RecyclerView has let
        // go of the old item views before their web views and players are destroyed.
        rvNewsContent.setAdapter(newsDetailAdapter);
        releaseAdapter(previous);
    }

    /**
     * Builds the standard news adapter (first argument false). Each click first records "Haber
     * Detay" as the screen, then dispatches the action, then requests an interstitial. This
     * handler also covers web view links and the author's article list.
     */
    private void setNewsPage(final NewsDetailModel newsDetailModel) {
        // The page's previous adapter, e.g. before a related news tap, is released once replaced.
        NewsDetailAdapter previous = newsDetailAdapter;
        newsDetailAdapter = new NewsDetailAdapter(false, context, engageyaNews, newsDetailModel, new AdapterItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                DetailClickModel clickModel = (DetailClickModel) object;
                Util.setScreen("Haber Detay");
                switch (DetailClickModelEnum.fromInt(clickModel.getAction())) {
                    case ALLCOMMENTS:
                        getCommentsNews(newsDetailModel);
                        break;
                    case TONEWSDETAIL:
                        getNewsDetail(clickModel.getNewsId());
                        break;
                    case PHOTONEWSDETAIL:
                        getPhotonewsDetail(clickModel.getNewsId());
                        break;
                    case GALLERY:
                        requestGalleryDetail(RequestSuffix.GALLERYDETAIL, clickModel.getNewsId());
                        break;
                    case TOSEARCH:
                        Bundle bundleSearch = new Bundle();
                        bundleSearch.putString("searchKey", clickModel.getNewsId());
                        openActivity(SearchActivity.class, bundleSearch, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                        break;
                    case TOWEBVIEW:
                        Bundle bundleWebView = new Bundle();
                        bundleWebView.putString("url", clickModel.getNewsId());
                        // FLAG_ACTIVITY_NO_HISTORY keeps the web view activity out of the back
                        // stack once the user leaves it.
                        openActivity(WebviewActivity.class, bundleWebView, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                        break;
                    case TOALLARTICLES:
                        requestAllArticles(clickModel.getNewsId());
                        break;
                }
                openInterstitial(true);
            }
        });
        getEngageyaData(newsDetailModel.getUrl(), NewsTypeEnum.NEWS.getText());
        newsDetailAdapter.setHasStableIds(false);
        rvNewsContent.setAdapter(newsDetailAdapter);
        releaseAdapter(previous);
    }

    /**
     * Fetches a news detail by id and lets the response's tipId decide which page to build, since
     * an id reached from a link can turn out to be a different kind of content. NEWS and AUTHOR
     * send different analytics events before building the page and sending the Bluekai page hint;
     * ADVERTORIAL only builds the page; NEWMEDIA uses the new-media adapter; PHOTONEWS restarts
     * with getPhotonewsDetail using the same id.
     */
    public void getNewsDetail(final String newsId) {
        Log.d("TEST: newsId ", newsId);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.NEWS_DETAIL)
                .keyword(newsId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // Kept in a field as well as passed on, so it holds the most recently
                            // parsed news detail.
                            newsDetailContent = gson.fromJson(response.toString(), NewsDetailModel.class);
                            String category = newsDetailContent.getTipId();
                            switch (NewsTypeEnum.fromString(category)) {
                                case NEWS:
                                    sendNewsReadedEvent(newsDetailContent, category);
                                    setNewsPage(newsDetailContent);
                                    BluekaiHelper.sendBluekaiEvent("&phint=page=" + newsDetailContent.getUrl());
                                    break;
                                case PHOTONEWS:
                                    getPhotonewsDetail(newsId);
                                    break;
                                case AUTHOR:
                                    sendArticleReadedEvent(newsDetailContent, category);
                                    setNewsPage(newsDetailContent);
                                    BluekaiHelper.sendBluekaiEvent("&phint=page=" + newsDetailContent.getUrl());
                                    break;
                                case ADVERTORIAL:
                                    setNewsPage(newsDetailContent);
                                    break;
                                case NEWMEDIA:
                                    setNewMediaPage(newsDetailContent);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            checkVisible();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // The "NoConnectionError" message is not toasted here; every other error
                        // goes through checkVisible.
                        if (!message.equals("NoConnectionError"))
                            checkVisible();
                    }
                }).build();
    }

    /**
     * Photo-news counterpart of getNewsDetail: only a PHOTONEWS tipId builds a photo page and
     * sends the Bluekai hint, while NEWS, AUTHOR and ADVERTORIAL hand the same id back to
     * getNewsDetail.
     */
    private void getPhotonewsDetail(final String newsId) {
        Log.d("TEST: photoNewsId ", newsId);
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.PHOTONEWS_DETAIL)
                .keyword(newsId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            PhotonewsDetailModel photonewsDetail = gson.fromJson(response.toString(), PhotonewsDetailModel.class);
                            String category = photonewsDetail.getTipId();
                            switch (NewsTypeEnum.fromString(category)) {
                                case NEWS:
                                case AUTHOR:
                                    getNewsDetail(newsId);
                                    break;
                                case ADVERTORIAL:
                                    getNewsDetail(newsId);
                                    break;
                                case PHOTONEWS:
                                    setPhotonewsPage(photonewsDetail);
                                    BluekaiHelper.sendBluekaiEvent("&phint=page=" + photonewsDetail.getUrl());
                                    break;
                            }
                        } catch (Exception e) {
                            // Unlike the news request, the exception is not printed; the user only
                            // gets the gated failure toast.
                            checkVisible();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!message.equals("NoConnectionError"))
                            checkVisible();
                    }
                }).build();
    }

    /**
     * Builds the photo-news adapter. Inside it, TONEWSDETAIL loads the id as photo news again, and
     * PHOTONEWSDETAIL opens a single image by the position carried in the click's news id.
     */
    private void setPhotonewsPage(final PhotonewsDetailModel photoNewsDetail) {
        photoNewsDetailAdapter = new PhotoNewsDetailAdapter(context, photoNewsDetail, engageyaNews, new AdapterItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                DetailClickModel clickModel = (DetailClickModel) object;
                Util.setScreen("Foto Haber");
                switch (DetailClickModelEnum.fromInt(clickModel.getAction())) {
                    case ALLCOMMENTS:
                        getCommentsPhotonews(photoNewsDetail);
                        break;
                    case TONEWSDETAIL:
                        getPhotonewsDetail(clickModel.getNewsId());
                        break;
                    case PHOTONEWSDETAIL:
                        // The news id field carries a 1-based image position here, converted to a
                        // number and checked in openSelected.
                        openSelected(Integer.parseInt(clickModel.getNewsId()), photoNewsDetail);
                        break;

                }
                // Every action shows an interstitial except opening a single photo, so paging
                // through images is not interrupted.
                openInterstitial(!DetailClickModelEnum.fromInt(clickModel.getAction()).equals(DetailClickModelEnum.PHOTONEWSDETAIL));
            }
        });
        // Passing the PHOTONEWS type makes the recommendations response notify
        // photoNewsDetailAdapter instead of the news adapter.
        getEngageyaData(photoNewsDetail.getUrl(), NewsTypeEnum.PHOTONEWS.getText());
        rvNewsContent.setAdapter(photoNewsDetailAdapter);
    }

    /**
     * Loads comments for the photo news's haber id, turns each element of the "items" array into a
     * CommentModel and opens a CommentsFragment with the list and the detail model. An empty array
     * still opens the fragment with an empty list.
     */
    private void getCommentsPhotonews(final PhotonewsDetailModel photoNewsDetail) {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.COMMENTS)
                .keyword(photoNewsDetail.getHaberId())
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            CommentModel comment;
                            JSONArray jsonArray = response.getJSONArray("items");
                            commentsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                comment = gson.fromJson(jsonArray.get(i).toString(), CommentModel.class);
                                commentsList.add(comment);
                            }
                            CommentsFragment fragment = new CommentsFragment();
                            fragment.setArguments(commentsList, photoNewsDetail);
                            openFragment(fragment);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            checkVisible();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!message.equals("NoConnectionError"))
                            checkVisible();
                    }
                }).build();
    }

    /**
     * Fetches recommendations for a page URL and refills the shared engageyaNews list, then
     * refreshes the adapter that the type string selects. Failures end silently: onError does
     * nothing and a JSON error is only printed.
     */
    private void getEngageyaData(String url, final String type) {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.ENGAGEYA)
                .keyword(url)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The clear happens before "recs" is read, so a response without that
                            // array leaves the list empty and no adapter is notified.
                            engageyaNews.clear();
                            Gson gson = new Gson();
                            EngageyaRecsModel engageyaRecs;
                            JSONArray jsonArray = response.getJSONArray("recs");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                engageyaRecs = gson.fromJson((jsonArray.get(i).toString()), EngageyaRecsModel.class);
                                engageyaNews.add(engageyaRecs);
                            }

                            // AUTHOR and ADVERTORIAL types refresh no adapter; the list is still
                            // refilled and will show on the next redraw.
                            switch (NewsTypeEnum.fromString(type)) {
                                case NEWS:
                                    newsDetailAdapter.notifyDataSetChanged();
                                    break;
                                case PHOTONEWS:
                                    photoNewsDetailAdapter.notifyDataSetChanged();
                                    break;
                                case AUTHOR:
                                    break;
                                case ADVERTORIAL:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                }).build();
    }

    /**
     * News counterpart of getCommentsPhotonews: same "items" parsing into a fresh list, the same
     * CommentsFragment, and the same error handling.
     */
    private void getCommentsNews(final NewsDetailModel newsDetail) {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.COMMENTS)
                .keyword(newsDetail.getHaberId())
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            CommentModel comment;
                            JSONArray jsonArray = response.getJSONArray("items");
                            commentsList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                comment = gson.fromJson(jsonArray.get(i).toString(), CommentModel.class);
                                commentsList.add(comment);
                            }
                            CommentsFragment fragment = new CommentsFragment();
                            fragment.setArguments(commentsList, newsDetail);
                            openFragment(fragment);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            checkVisible();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!message.equals("NoConnectionError")) {
                            checkVisible();
                        }
                    }
                }).build();
    }

    /**
     * Hides the activity's navigation and puts the fragment over the page in frm_commentContainer,
     * adding a back-stack entry so Back returns to the article. Without an activity only
     * currentFragment is updated, and a null fragment is ignored.
     */
    private void openFragment(Fragment fragment) {
        if (fragment != null) {
            if (getActivity() != null)
                ((NewsDetailActivity) getActivity()).makeNavigationsGone();
            currentFragment = fragment;
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.frm_commentContainer, currentFragment)
                        .commitAllowingStateLoss();
        }
    }

    /**
     * Opens one image of a photo news by a 1-based position. An empty or null item list, or a
     * position of 0 or less, returns without opening anything.
     */
    private void openSelected(int selectedIndex, PhotonewsDetailModel dataModel) {
        Bundle bundle = new Bundle();
        if (dataModel.getItems() == null || dataModel.getItems().size() == 0) {
            return;
        }
        // Converts to a 0-based index: position 3 reads items.get(2), and position 0 becomes -1
        // and stops at the next check.
        selectedIndex--;
        if (selectedIndex < 0) {
            return;
        }
        bundle.putString("imgUrl", dataModel.getItems().get(selectedIndex).getImage());
        selectedPhotoFragment = new PhotoSelectedFragment();
        selectedPhotoFragment.setArguments(bundle);
        openFragment(selectedPhotoFragment);
    }

    /**
     * Returning to the page refreshes both adapters and resumes their ad views and web views.
     * Players are explicitly paused and set not to play when ready, so video never restarts on its
     * own after a return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (photoNewsDetailAdapter != null) {
            photoNewsDetailAdapter.notifyDataSetChanged();
            for (AdManagerAdView adView : photoNewsDetailAdapter.getAdViewList()) {
                adView.resume();
            }
            if (photoNewsDetailAdapter.playerManager != null) {
                photoNewsDetailAdapter.playerManager.pausePlayer();
            }
            if (photoNewsDetailAdapter.playerReference != null) {
                photoNewsDetailAdapter.playerReference.setPlayWhenReady(false);
            }
        }
        if (newsDetailAdapter != null) {
            newsDetailAdapter.notifyDataSetChanged();
            if (newsDetailAdapter.getWvInstances() != null) {
                for (WebView wvInstance : newsDetailAdapter.getWvInstances()) {
                    wvInstance.onResume();
                }
            }
            if (newsDetailAdapter.playerManager != null) {
                newsDetailAdapter.playerManager.pausePlayer();
            }
            if (newsDetailAdapter.playerReference != null) {
                newsDetailAdapter.playerReference.setPlayWhenReady(false);
            }
            for (AdManagerAdView adView : newsDetailAdapter.getAdViewList()) {
                adView.resume();
            }
        }
    }

    /**
     * Hides the sticky sub masthead, which the scroll listener may have shown, then pauses ads,
     * web views and players of whichever adapters exist.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((NewsDetailActivity) getActivity()).stickyMastheadSub.setVisibility(View.GONE);
        if (photoNewsDetailAdapter != null) {
            for (AdManagerAdView adView : photoNewsDetailAdapter.getAdViewList()) {
                adView.pause();
            }
            if (photoNewsDetailAdapter.playerManager != null) {
                photoNewsDetailAdapter.playerManager.pausePlayer();
            }
            if (photoNewsDetailAdapter.playerReference != null) {
                photoNewsDetailAdapter.playerReference.setPlayWhenReady(false);
            }
        }
        if (newsDetailAdapter != null) {
            if (newsDetailAdapter.getWvInstances() != null) {
                for (WebView wvInstance : newsDetailAdapter.getWvInstances()) {
                    wvInstance.onPause();
                }
            }
            if (newsDetailAdapter.playerManager != null) {
                newsDetailAdapter.playerManager.pausePlayer();
            }
            if (newsDetailAdapter.playerReference != null) {
                newsDetailAdapter.playerReference.setPlayWhenReady(false);
            }
            for (AdManagerAdView adView : newsDetailAdapter.getAdViewList()) {
                adView.pause();
            }
        }
    }

    /**
     * Frees the photo adapter's ad views and player, purging the player manager's handler before
     * releasing it, then frees the current news adapter the same way through releaseAdapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoNewsDetailAdapter != null) {
            for (AdManagerAdView adView : photoNewsDetailAdapter.getAdViewList()) {
                adView.destroy();
            }
            if (photoNewsDetailAdapter.playerReference != null) {
                photoNewsDetailAdapter.playerReference.release();
            }
            if (photoNewsDetailAdapter.playerManager != null) {
                photoNewsDetailAdapter.playerManager.purgeHandler();
                photoNewsDetailAdapter.playerManager.release();
            }
        }
        releaseAdapter(newsDetailAdapter);

    }

    /**
     * Frees the web views, players and ad views of an adapter that no longer shows: one replaced
     * by a new page, or the last one at onDestroy. A null adapter is skipped.
     */
    private void releaseAdapter(NewsDetailAdapter adapter) {
        if (adapter == null)
            return;
        // The web view list may be null and is checked first; the ad view list is iterated without
        // a check.
        if (adapter.getWvInstances() != null) {
            for (WebView wvInstance : adapter.getWvInstances()) {
                wvInstance.destroy();
            }
        }
        if (adapter.playerReference != null) {
            adapter.playerReference.release();
        }
        if (adapter.playerManager != null) {
            // The handler is purged before the manager is released.
            adapter.playerManager.purgeHandler();
            adapter.playerManager.release();
        }
        for (AdManagerAdView adView : adapter.getAdViewList()) {
            adView.destroy();
        }
    }

    /**
     * Requests the first page (0) of an author's articles and opens AuthorsAllArticles with the
     * parsed model and the author id. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that
     * activity to the top instead of stacking another.
     */
    private void requestAllArticles(final String authorId) {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.ALLARTICLES)
                .keyword(authorId)
                .page(0)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("allArticles", gson.fromJson(response.toString(), AllArticlesModel.class));
                            bundle.putString("author_id", authorId);
                            openActivity(AuthorsAllArticles.class, bundle,
                                    R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Unlike the other loaders, this shows the failure toast directly, without
                        // the visibility check of checkVisible; a parse failure on success is only
                        // printed.
                        if (!message.equals("NoConnectionError"))
                            showToast(R.string.failed);
                    }
                }).build();
    }

    /**
     * Shows a loading indicator while a gallery detail is fetched, then opens it at its first
     * image. The indicator is hidden in both paths: by the finally block on success and at the
     * start of onError.
     */
    private void requestGalleryDetail(final RequestSuffix url, String newsId) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder()
                .url(url)
                .keyword(newsId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            if (getActivity() != null) {
                                ((NewsDetailActivity) getActivity()).makeNavigationsGone();
                            }
                            GalleryDetailModel dataModel = gson.fromJson(response.toString(), GalleryDetailModel.class);
                            // Index 0 here selects the GalleryDetailModel overload, which opens
                            // the gallery at its first image.
                            openSelected(0, dataModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            checkVisible();
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        if (!message.equals("NoConnectionError"))
                            checkVisible();
                    }
                }).build();
    }

    /**
     * Opens the full gallery in PhotoDetailFragment starting at selectedIndex. Unlike
     * openFragment, this uses getFragmentManager and adds no back-stack entry.
     */
    private void openSelected(int selectedIndex, GalleryDetailModel dataModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("galleryDetailModel", dataModel);
        bundle.putInt("selectedIndex", selectedIndex);
        PhotoDetailFragment photoDetailFragment = new PhotoDetailFragment();
        photoDetailFragment.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .replace(R.id.frm_commentContainer, photoDetailFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the failure toast only while the fragment's user-visible hint is true and it is
     * attached, so a failed request on a page that is not shown, or one already detached, stays
     * silent.
     */
    private void checkVisible() {
        if (getUserVisibleHint() && isAdded()) {
            showToast(R.string.failed);
        }
    }

    /**
     * Sends the author-read analytics event with the category and getYazanAdi. If a put throws,
     * the object built so far is still sent.
     */
    private void sendArticleReadedEvent(NewsDetailModel newsDetailModel, String category) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("MainCategoryID", category);
            jsonObject.put("YazarId", newsDetailModel.getYazanAdi());
        } catch (JSONException e) {
            Log.e("Error", e.getMessage());
        }
        ObsalioHelper.getInstance().sendCustomEventWithData(ObsalioConstants.YAZAROKUNDU.name(), jsonObject);
    }

    /**
     * Same pattern as sendArticleReadedEvent, but for the news-read event, carrying the news's
     * haber id.
     */
    private void sendNewsReadedEvent(NewsDetailModel newsDetailModel, String category) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("MainCategoryID", category);
            jsonObject.put("NewsId", newsDetailModel.getHaberId());
        } catch (JSONException e) {
            Log.e("Error", e.getMessage());
        }
        ObsalioHelper.getInstance().sendCustomEventWithData(ObsalioConstants.HABEROKUNDU.name(), jsonObject);
    }

    /**
     * Asks the host activity to show an interstitial only when the flag is true and the fragment
     * is still attached.
     */
    private void openInterstitial(boolean shouldOpen) {
        if (getActivity() != null && shouldOpen) {
            ((NewsDetailActivity) getActivity()).showInterstitialAd();
        }
    }

    /**
     * Builds a news adapter from a stored detail with no recommendations list (null), choosing the
     * new-media variant only for a NEWMEDIA tipId. Its click handler checks for a null click model
     * and shows no interstitial, but reuses the same loaders as the online pages.
     */
    private void generateOffline(final NewsDetailModel newsDetailModel) {
        if (newsDetailModel != null && newsDetailModel.getTipId() != null) {
            boolean isNewMedia = false;
            switch (NewsTypeEnum.fromString(newsDetailModel.getTipId())) {
                case NEWMEDIA:
                    isNewMedia = true;
                    break;
            }

            newsDetailAdapter = new NewsDetailAdapter(isNewMedia, context, null, newsDetailModel, new AdapterItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    DetailClickModel clickModel = (DetailClickModel) object;
                    if (clickModel != null) {
                        switch (DetailClickModelEnum.fromInt(clickModel.getAction())) {
                            case ALLCOMMENTS:
                                getCommentsNews(newsDetailModel);
                                break;
                            case TONEWSDETAIL:
                                getNewsDetail(clickModel.getNewsId());
                                break;
                            case PHOTONEWSDETAIL:
                                getPhotonewsDetail(clickModel.getNewsId());
                                break;
                            case GALLERY:
                                requestGalleryDetail(RequestSuffix.GALLERYDETAIL, clickModel.getNewsId());
                                break;
                            case TOSEARCH:
                                Bundle bundleSearch = new Bundle();
                                bundleSearch.putString("searchKey", clickModel.getNewsId());
                                openActivity(SearchActivity.class, bundleSearch, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                                break;
                        }
                    }
                }
            });
        }
        // When the model or its tipId is null, no adapter is built here, so this installs an
        // adapter only if one is already held from earlier.
        if (newsDetailAdapter != null) {
            newsDetailAdapter.setHasStableIds(false);
            rvNewsContent.setAdapter(newsDetailAdapter);
        }
    }

    /**
     * Acts only while the fragment's view is shown (isVisible). Losing visibility pauses players
     * and web views; gaining it resumes web views and loads a fresh ad request into the first ad
     * view of each adapter. Ad views are not paused on hide.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (isVisible()) {
            if (!visible) {
                if (photoNewsDetailAdapter != null) {
                    if (photoNewsDetailAdapter.playerManager != null) {
                        photoNewsDetailAdapter.playerManager.pausePlayer();
                    }
                    if (photoNewsDetailAdapter.playerReference != null) {
                        photoNewsDetailAdapter.playerReference.setPlayWhenReady(false);
                    }
                }
                if (newsDetailAdapter != null) {
                    if (newsDetailAdapter.getWvInstances() != null) {
                        for (WebView wvInstance : newsDetailAdapter.getWvInstances()) {
                            wvInstance.onPause();
                        }
                    }
                    if (newsDetailAdapter.playerManager != null) {
                        newsDetailAdapter.playerManager.pausePlayer();
                    }
                    if (newsDetailAdapter.playerReference != null) {
                        newsDetailAdapter.playerReference.setPlayWhenReady(false);
                    }
                }
            } else {
                if (newsDetailAdapter != null) {
                    if (newsDetailAdapter.getWvInstances() != null) {
                        for (WebView wvInstance : newsDetailAdapter.getWvInstances()) {
                            if (wvInstance != null) {
                                wvInstance.onResume();
                            }
                        }
                    }
                }
                if (newsDetailAdapter != null) {
                    // Only index 0 is reloaded; any further ad views in the list keep their
                    // current ads.
                    if (newsDetailAdapter.getAdViewList() != null && newsDetailAdapter.getAdViewList().size() != 0) {
                        if (newsDetailAdapter.getAdViewList().get(0) != null) {
                            newsDetailAdapter.getAdViewList().get(0).loadAd(PublisherRequestHelper.getBuilder().build());
                        }
                    }
                }

                if (photoNewsDetailAdapter != null) {
                    if (photoNewsDetailAdapter.getAdViewList() != null && photoNewsDetailAdapter.getAdViewList().size() != 0) {
                        if (photoNewsDetailAdapter.getAdViewList().get(0) != null) {
                            photoNewsDetailAdapter.getAdViewList().get(0).loadAd(PublisherRequestHelper.getBuilder().build());
                        }
                    }
                }
            }
        }
    }
}
