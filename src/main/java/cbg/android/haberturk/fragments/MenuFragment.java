/*
 * Builds a two-column grid of menu buttons from the host activity's menu list and decides what
 * each tap does. Items flagged as web views open their URL, and a few fixed ids open an activity
 * or a player directly. Other ids start a category request, and its JSON reply goes to the next
 * activity as a string extra. The listen and watch buttons repeat the "liveradio" and "livestream"
 * cases. All error paths go through checkVisible, which shows the failure toast only while the
 * fragment is visible and attached.
 */
package cbg.android.haberturk.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AstrologyActivity;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.activities.GalleryCategoryActivity;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.activities.NewsAuthorCategoryActivity;
import cbg.android.haberturk.activities.PushSettingsActivity;
import cbg.android.haberturk.activities.WebviewActivity;
import cbg.android.haberturk.adapters.MenuAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.components.GridSpacingItemDecoration;
import cbg.android.haberturk.models.CategoriesModel;
import cbg.android.haberturk.models.DefaultsModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The host activity must be a BaseAppCompatActivity, because every path casts getActivity() to it
 * to read the menu list or to close the menu.
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rvMenuButtons;

    /**
     * Set in onAttach, so it is available before onCreateView builds the grid; openLive also uses
     * it to start the player.
     */
    private Context context;
    /**
     * Grid layout constants passed to GridSpacingItemDecoration: two columns with a spacing of 20,
     * and includeEdge true so the outer edges get spacing too.
     */
    private static final int spacing = 20;
    private static final int spanCount = 2;

    private static final boolean includeEdge = true;

    public MenuFragment() {
    }


    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        this.context = c;
    }


    /**
     * init must run before setMenu, because setMenu reads rvMenuButtons, which init looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        init(view);
        setMenu();
        registerHandler(view);
        return view;
    }

    /**
     * Nothing extra is saved, so after recreation the grid is rebuilt from the activity's menu
     * list again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A tap on the menu_layout view goes to this fragment's onClick, which closes the menu with
     * true rather than false.
     */
    private void init(View v) {
        rvMenuButtons = v.findViewById(R.id.rv_menu_buttons);
        v.findViewById(R.id.menu_layout).setOnClickListener(this);

    }

    /**
     * Each tapped grid item is routed to selectCategoryRequest through the MenuClick callback
     * given to the adapter.
     */
    private void setMenu() {
        MenuAdapter adapter = new MenuAdapter(((BaseAppCompatActivity) getActivity()).getMenuList(), new MenuClick() {
            @Override
            public void item(CategoriesModel menuItem) {
                selectCategoryRequest(menuItem);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        rvMenuButtons.setLayoutManager(manager);
        rvMenuButtons.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        rvMenuButtons.setAdapter(adapter);
    }

    /**
     * The listen and watch buttons close the menu first and then run the same steps as the
     * "liveradio" and "livestream" menu cases.
     */
    private void registerHandler(View view) {
        view.findViewById(R.id.txt_listen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                try {
                    // getConfig only issues the config request, and its reply replaces
                    // LocalStorageUtil.appDefaults; the radio URL below is read from the defaults
                    // stored at the moment of the tap.
                    getConfig();
                    VideoItem item = new VideoItem("RADIO",
                            new Video(LocalStorageUtil.appDefaults.getLiveRadio(), Video.VideoType.HLS),
                            "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/31903365/Haberturk//App_Android//Video//Preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
                    Util.OpenPlayer(getActivity(), item, null);
                } catch (Exception e) {
                    checkVisible();
                }
            }
        });
        view.findViewById(R.id.txt_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                openLive();
            }
        });
    }

    /**
     * The callback the MenuAdapter invokes with the tapped category item.
     */
    public interface MenuClick {
        void item(CategoriesModel menuItem);
    }

    /**
     * getIsWebView() must not return null, since equals is called on it; "1" selects the web view
     * branch and any other value goes to the id switch.
     */
    private void selectCategoryRequest(CategoriesModel menuItem) {
        if (!menuItem.getIsWebView().equals("1")) {
            switch (menuItem.getId()) {
                case "astroloji":
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    Intent intent = new Intent(getActivity(), AstrologyActivity.class);
                    intent.putExtra("isSpecificHoros", false);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                // The author list is requested with the fixed keyword "yazarlar", not with the
                // item's own id.
                case "yazar":
                    getAuthorData("yazarlar");
                    break;
                case "galeri":
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    intent = new Intent(getActivity(), GalleryCategoryActivity.class);
                    intent.putExtra("category", menuItem.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    break;
                // The "1111" and "settings" ids do nothing here, and the menu stays open.
                case "1111":
                    break;
                case "livestream":
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    openLive();
                    break;
                case "liveradio":
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    try {
                        getConfig();
                        VideoItem item = new VideoItem("RADIO",
                                new Video(LocalStorageUtil.appDefaults.getLiveRadio(), Video.VideoType.HLS),
                                "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/31903365/Haberturk//App_Android//Video//Preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
                        Util.OpenPlayer(getActivity(), item, null);
                    } catch (Exception e) {
                        checkVisible();
                    }
                    break;
                case "tercihlerim":
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    openActivity(PushSettingsActivity.class, null, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                    break;
                case "settings":
                    break;
                case "banaozel":
                    // Favourites are reloaded first, so the size check sees the current stored
                    // list; with an empty list only a dialog is shown and the menu stays open.
                    LocalStorageUtil.getFavourites();
                    if (LocalStorageUtil.favourites.size() > 0)
                        getBookmarkedNews(menuItem.getId());
                    else {
                        // The dialog is skipped when the fragment has no activity or the activity
                        // is finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.no_favourite)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }

                    }

                    break;
                case "sondakika":
                    // Nothing happens when Util.isClassExist returns true for the named adapter
                    // class or when the item has no URL; otherwise the URL opens in the web view.
                    if (Util.isClassExist("cbg.android.haberturk.adapters.LatestNewsAdapter") || menuItem.getWebViewUrl() == null || menuItem.getWebViewUrl().equals(""))
                        break;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", menuItem.getWebViewUrl());
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    openActivity(WebviewActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
                    break;
                case "manset":
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    openActivity(MainActivity.class, null, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                    break;
                // These numeric ids and "video" use the CATEGORYNEW endpoint with page 1; any id
                // not listed falls to the plain CATEGORY endpoint.
                case "110":
                case "130":
                case "150":
                case "170":
                case "210":
                case "220":
                    getCategoryNewData(menuItem.getId());
                    break;
                case "video":
                    // Video çekilecek
                    getCategoryNewData(menuItem.getId());
                    break;
                default:
                    getCategoryData(menuItem.getId());
                    break;
            }
        } else {
            // A web view item with a null or empty URL is ignored and leaves the menu open.
            if (menuItem.getWebViewUrl() != null && !menuItem.getWebViewUrl().equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", menuItem.getWebViewUrl());
                ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                openActivity(WebviewActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
        }
    }

    /**
     * The raw response is passed on as a JSON string under "jsonObject". The new activity clears
     * the task. The finally block hides the loading dialog and, while the fragment still has an
     * activity, closes the menu even when opening fails. A failed request shows the failure toast.
     */
    private void getAuthorData(String id) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.CATEGORY).keyword(id).serviceListener(new IServiceObjectResponse() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                try {
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("jsonObject", jsonResponse.toString());
                    openActivity(NewsAuthorCategoryActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } catch (Exception e) {
                    checkVisible();
                    e.printStackTrace();
                } finally {
                    hideLoading();
                    if (getActivity() != null)
                        ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                }
            }

            @Override
            public void onError(String error) {
                // checkVisible hides the loading dialog only while the fragment is visible and
                // added; otherwise the dialog is left showing.
                checkVisible();
            }
        }).build();
    }

    /**
     * Works like getAuthorData, but the keyword is the category id, which is also passed on as
     * "categoryID" so CustomCategoryActivity knows which category it shows.
     */
    private void getCategoryData(final String categoryID) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.CATEGORY).keyword(categoryID).serviceListener(new IServiceObjectResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("jsonObject", jsonObject.toString());
                    bundle.putString("categoryID", categoryID);
                    openActivity(CustomCategoryActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } catch (Exception e) {
                    checkVisible();
                    e.printStackTrace();
                } finally {
                    hideLoading();
                    if (getActivity() != null)
                        ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                }
            }

            @Override
            public void onError(String error) {
                checkVisible();
            }
        }).build();
    }

    /**
     * Unlike getCategoryData, this uses the CATEGORYNEW endpoint with page 1 and launches with
     * flags 0, so the existing task is kept.
     */
    private void getCategoryNewData(final String categoryID) {
        showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.CATEGORYNEW).keyword(categoryID).page(1).serviceListener(new IServiceObjectResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryID", categoryID);
                    bundle.putString("jsonObject", jsonObject.toString());
                    openActivity(CustomCategoryActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                } catch (Exception e) {
                    checkVisible();
                    e.printStackTrace();
                } finally {
                    // Loading is hidden and the menu closed only while the fragment still has an
                    // activity.
                    if (getActivity() != null) {
                        hideLoading();
                        ((BaseAppCompatActivity) getActivity()).closeMenu(false);
                    }
                }
            }

            @Override
            public void onError(String error) {
                checkVisible();
            }
        }).build();
    }

    /**
     * No request is made: CustomCategoryActivity gets only the "categoryID" extra and no
     * "jsonObject".
     */
    private void getBookmarkedNews(String category) {
        ((BaseAppCompatActivity) getActivity()).closeMenu(false);
        Bundle bundle = new Bundle();
        bundle.putString("categoryID", category);
        openActivity(CustomCategoryActivity.class, bundle, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }


    /**
     * No loading dialog is shown here. The reply must contain a "streamUrl" string, and
     * Util.controlVideoType picks the player type from that URL; a missing field throws and ends
     * in the failure toast.
     */
    private void openLive() {
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.CATEGORY).keyword("livestream").serviceListener(new IServiceObjectResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    String streamUrl = jsonObject.getString("streamUrl");
                    VideoItem item = new VideoItem("TV",
                            new Video(streamUrl, Util.controlVideoType(streamUrl)),
                            "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/31903365/Haberturk//App_Android//Video//Preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
                    Util.OpenPlayer(context, item, null);
                } catch (Exception e) {
                    checkVisible();
                }
            }

            @Override
            public void onError(String error) {
                checkVisible();
            }
        }).build();
    }

    /**
     * The "defaults" object of the config reply is parsed with Gson into a DefaultsModel and
     * stored globally in LocalStorageUtil.appDefaults for later reads, such as the live radio URL.
     */
    private void getConfig() {
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.CONFIG).serviceListener(new IServiceObjectResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    final Gson gson = new Gson();
                    LocalStorageUtil.appDefaults = gson.fromJson(jsonObject.get("defaults").toString(), DefaultsModel.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    checkVisible();
                }
            }

            @Override
            public void onError(String error) {
                checkVisible();
            }
        }).build();
    }

    @Override
    public void onClick(View view) {
        // Only the menu_layout id is handled; any other clicked view is ignored.
        switch (view.getId()) {
            case R.id.menu_layout:
                ((BaseAppCompatActivity) getActivity()).closeMenu(true);
                break;
        }
    }

    /**
     * Both conditions must hold, so a request that fails after the fragment was hidden or detached
     * shows no toast and leaves loading as it was.
     */
    private void checkVisible() {
        if (getUserVisibleHint() && isAdded()) {
            showToast(R.string.failed);
            hideLoading();
        }
    }
}
