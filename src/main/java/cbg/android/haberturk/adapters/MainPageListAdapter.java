/*
 * Turns a list of main-page sections into rows of a grid with section headers, one row per
 * section, and picks the row's layout from the section's type string. getSectionItemViewType maps
 * that string to a view type. onCreateItemViewHolder inflates the layout and, for the horizontal
 * lists, builds a nested adapter that routes item clicks to clickListener and sends a ui_action
 * event. onBindItemViewHolder then pushes the section's items into the holder, sets up pagers,
 * loads ads or web content. Public static refresh flags, set from outside, make the next matching
 * bind reload a slider or scroll a list back to its first item. Every ad view this adapter loads
 * is kept in adViewList, which getAdViewList hands out.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.adapters.MainPageAuthor.AuthorPagerAdapter1;
import cbg.android.haberturk.adapters.MainPageMosts.MostsPagerAdapter;
import cbg.android.haberturk.components.ClickableViewPager;
import cbg.android.haberturk.components.CustomItemDecorationHorizontal;
import cbg.android.haberturk.components.GridSpacingItemDecoration;
import cbg.android.haberturk.enums.MainPageSectionEnums;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.CustomAreaModel;
import cbg.android.haberturk.models.MainPagesCategoryModel;
import cbg.android.haberturk.models.MostsModel;
import cbg.android.haberturk.models.NewsItemModel;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.finance.FinanceModel;
import cbg.android.haberturk.models.weather.WeatherModel;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.PublisherRequestHelper;
import cbg.android.haberturk.utils.Util;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the main page. Each entry of mData is one section with a hidden header and exactly
 * one item, whose layout is picked from the section's type string. Nested adapters for several
 * section types are kept in fields when their holders are made; onBindItemViewHolder feeds data
 * to the adapter of the holder it binds.
 */
public class MainPageListAdapter extends StickyHeaderGridAdapter {
    /**
     * Static, so they are shared by every instance of this adapter and can be set from outside
     * before a rebind. isMainSliderRefresh and isMidSliderRefresh are cleared by the slider bind
     * that uses them. isSliderRefresh is cleared by the first last-minute, story, author or
     * lower-cuff bind that sees it. The caricature and upper-cuff binds read isSliderRefresh but
     * leave it set.
     */
    public static boolean isSliderRefresh, isMidSliderRefresh, isMainSliderRefresh;
    /**
     * One decoration instance, built once per class load, is added to the staggered RecyclerView
     * of every generic holder this adapter creates.
     */
    private static final GridSpacingItemDecoration staggeredSpaceDecoration = new GridSpacingItemDecoration(2, 20, true);
    /**
     * This one horizontal decoration instance is shared by the story, author, last-minute and both
     * cuff RecyclerViews, each adding it in its holder's constructor.
     */
    private static final CustomItemDecorationHorizontal horizontalItemDeco = new CustomItemDecorationHorizontal(5, 0, 20, 0);
    /**
     * One entry per section. getSectionCount treats null as zero sections, and every bind indexes
     * this list with the section number.
     */
    private List<MainPagesCategoryModel> mData;
    private List<WeatherModel> weatherModels;
    private List<MostsModel> mostsModelList;
    private List<FinanceModel> financeList;

    private AuthorPagerAdapter1 authorPagerAdapter1;
    private StoryPagerAdapter storyPagerAdapter;
    private AuthorStoryPagerAdapter authorStoryPagerAdapter;
    private LastMinuteNewsPagerAdapter lastMinuteNewsPagerAdapter;
    private FinanceAdapter financeAdapter;
    private UpperCuffAdapter upperCuffAdapter;
    private LowerCuffAdapter lowerCuffAdapter;

    private Context context;
    private FragmentManager fm;
    /**
     * Keys are the section indexes whose slider pager has been set up at least once. Only
     * containsKey is read, and entries are never removed, so a key stays in the map after its
     * section is gone.
     */
    private HashMap<Integer, ArrayList<NewsItemsModel>> newsPagerList = new HashMap<>();
    private MainPageAdapterClick clickListener;
    /**
     * Collects every AdManagerAdView this adapter loads: each advertorial view made in initAd and
     * each masthead passed to initPublisherAd. Last-minute binds remove a masthead before
     * destroying it.
     */
    private List<AdManagerAdView> adViewList = new ArrayList<>();
    /**
     * Receives true while a slider pager is idle and false while it is being dragged or is
     * settling. See the page change listeners in onBindItemViewHolder.
     */
    private MainActivity.RefreshLayout refreshset;

    /**
     * Stores the given references as they are. The lists are not copied, so later changes made by
     * the caller show up on the next bind.
     */
    public MainPageListAdapter(List<MainPagesCategoryModel> mData, Context context, FragmentManager fm, List<FinanceModel> financeList
            , List<WeatherModel> weatherModels, List<MostsModel> mostsModelList, MainPageAdapterClick clickListener, MainActivity.RefreshLayout refreshset) {
        this.mData = mData;
        this.context = context;
        this.clickListener = clickListener;
        this.fm = fm;
        this.mostsModelList = mostsModelList;
        this.weatherModels = weatherModels;
        this.financeList = financeList;
        this.refreshset = refreshset;
    }

    @Override
    public int getSectionItemViewType(int section, int offset) {
        // Matching is on the exact, case-sensitive string, so "advertorial" in lower case falls to
        // the default. A section whose type is null makes this switch throw a
        // NullPointerException.
        switch (mData.get(section).getType()) {
            case "slider1":
                return MainPageSectionEnums.VIEW_SLIDER.getValue();
            case "slider2":
                return MainPageSectionEnums.VIEW_LOWER_SLIDER.getValue();
            case "slider3":
                return MainPageSectionEnums.VIEW_UPPER_SLIDER.getValue();
            case "karikatur":
                return MainPageSectionEnums.VIEW_CARICATURE_SLIDER.getValue();
            case "news":
                return MainPageSectionEnums.VIEW_GENERIC.getValue();
            case "last_minute_news":
                return MainPageSectionEnums.LAST_MINUTE_NEWS.getValue();
            case "stories":
                return MainPageSectionEnums.STORIES.getValue();
            case "Advertorial":
                return MainPageSectionEnums.ADVERTORIAL.getValue();
            case "author":
                return MainPageSectionEnums.VIEW_AUTHOR_PAGER.getValue();
            case "finans_bar":
                return MainPageSectionEnums.FINANCE.getValue();
            case "weather_bar":
                return MainPageSectionEnums.WEATHER.getValue();
            case "mostContent":
                return MainPageSectionEnums.VIEW_MOSTS.getValue();
            case "custom_web_view":
                return MainPageSectionEnums.WEBVIEW.getValue();
            case "slider4":
                return MainPageSectionEnums.VIEW_MIDDLE_SLIDER.getValue();
            case "image_view_block":
                return MainPageSectionEnums.IMAGE_VIEW_BLOCK.getValue();
            // Unknown types are shown as a generic news grid, the same as "news". So a new type
            // string needs its own case here and in both create and bind, or it silently renders
            // as a generic row.
            default:
                return MainPageSectionEnums.VIEW_GENERIC.getValue();
        }
    }

    @Override
    public int getSectionCount() {
        // A null list yields an empty page rather than an exception.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getSectionItemCount(int section) {
        // Each section is exactly one row. So the position passed to onBindItemViewHolder is
        // always 0, and the section index alone picks the data.
        return 1;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Headers are inflated for every section but are hidden both in the holder's constructor
        // and in onBindHeaderViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_header_view, parent, false);
        return new MainPageHeaderHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every constant that getSectionItemViewType can return has its own case here. The null
        // default is reached only for a view type outside that set.
        switch (MainPageSectionEnums.fromInt(viewType)) {
            case VIEW_SLIDER:
                View viewSLiderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_slider_layout1, parent, false);
                return new MainPageSliderHolder(viewSLiderView);
            case VIEW_GENERIC:
                View viewGenericView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_page_recycler_item, parent, false);
                ViewHolderGeneric viewHolderGeneric = new ViewHolderGeneric(viewGenericView);

                // Two vertical columns with items of varying height. The layout manager is new for
                // each holder, because a RecyclerView needs a LayoutManager instance of its own.
                StaggeredGridLayoutManager staggeredManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // The inner list's size depends only on its parent row, so item changes inside it
                // need no re-measure of the inner RecyclerView.
                viewHolderGeneric.rvStaggeredParent.setHasFixedSize(true);
                viewHolderGeneric.rvStaggeredParent.setLayoutManager(staggeredManager);
                viewHolderGeneric.rvStaggeredParent.addItemDecoration(staggeredSpaceDecoration);
                // Without this the inner grid would take part in nested scrolling; with it off,
                // the whole page scrolls as one list.
                viewHolderGeneric.rvStaggeredParent.setNestedScrollingEnabled(false);
                return viewHolderGeneric;
            case LAST_MINUTE_NEWS:
                View viewLastMinuteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_last_minute_news_recycler, parent, false);
                ViewHolderLastMinuteRecycler viewHolderLastMinute = new ViewHolderLastMinuteRecycler(viewLastMinuteView);
                // Horizontal orientation, not reversed, so the first item starts at the left edge.
                LinearLayoutManager recyclerLastMinute = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // The adapter goes into a field and the holder's list; the LAST_MINUTE_NEWS bind
                // pushes data into the adapter of the holder it binds.
                lastMinuteNewsPagerAdapter = new LastMinuteNewsPagerAdapter(context, new MainPageAdapterClick() {
                    @Override
                    public void onItemClick(NewsItemsModel newsItem) {
                        clickListener.onItemClick(newsItem);
                        Util.SendEventsToAll("ui_action", "LastMinuteNews", "LastMinuteNews");
                    }
                });
                viewHolderLastMinute.rvLastMinute.setLayoutManager(recyclerLastMinute);
                viewHolderLastMinute.rvLastMinute.setAdapter(lastMinuteNewsPagerAdapter);
                // The masthead starts loading when the holder is created. Its listener later shows
                // or hides it, and the bind may destroy and reload it.
                initPublisherAd(viewHolderLastMinute.mastHead);
                return viewHolderLastMinute;
            case STORIES:
                View viewStoryView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mainpage_stories_recycler, parent, false);
                ViewHolderStoryRecycler viewHolderStory = new ViewHolderStoryRecycler(viewStoryView);
                LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                // The storyPagerAdapter field is overwritten every time a story holder is created.
                // The bind therefore reads the adapter back from the holder's RecyclerView.
                storyPagerAdapter = new StoryPagerAdapter(context, new MainPageAdapterClick() {
                    @Override
                    public void onItemClick(NewsItemsModel storyItem) {
                        clickListener.onItemClick(storyItem);
                        Util.SendEventsToAll("ui_action", "Story", "Story");
                    }
                });
                viewHolderStory.rvStory.setLayoutManager(recyclerLayoutManager);
                viewHolderStory.rvStory.setAdapter(storyPagerAdapter);
                return viewHolderStory;
            case VIEW_AUTHOR_PAGER:
                View viewAuthorStoryView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_page_author_stories_recycler, parent, false);
                ViewHolderAuthorStoryRecycler viewHolderAuthorStory = new ViewHolderAuthorStoryRecycler(viewAuthorStoryView);
                LinearLayoutManager authorRecyclerLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                // The click sends an event labelled for the author list, separate from the story
                // event above, so the two can be told apart.
                authorStoryPagerAdapter = new AuthorStoryPagerAdapter(context, new MainPageAdapterClick() {
                    @Override
                    public void onItemClick(NewsItemsModel newsItem) {
                        clickListener.onItemClick(newsItem);
                        Util.SendEventsToAll("ui_action", "Anasayfa Yazarlar", "Anasayfa Yazarlar");
                    }
                });

                viewHolderAuthorStory.rvStoryAuthor.setLayoutManager(authorRecyclerLayoutManager);
                viewHolderAuthorStory.rvStoryAuthor.setAdapter(authorStoryPagerAdapter);
                return viewHolderAuthorStory;
            case VIEW_MOSTS:
                View mostsPagerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_page_most_read, parent, false);
                return new MainPageViewHolderMosts(mostsPagerView);
            case VIEW_LOWER_SLIDER:
                View lowerRecyclerSliderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mainpage_lower_recycler_slider, parent, false);
                ViewHolderLowerRecyclerSlider viewHolderLowerSlider = new ViewHolderLowerRecyclerSlider(lowerRecyclerSliderView);
                LinearLayoutManager recyclerLowerSliderLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                // The lower and upper cuff lists are built the same way. They differ only in
                // layout, adapter type and the label of the event sent on click.
                lowerCuffAdapter = new LowerCuffAdapter(context, new MainPageAdapterClick() {
                    @Override
                    public void onItemClick(NewsItemsModel newsItem) {
                        clickListener.onItemClick(newsItem);
                        Util.SendEventsToAll("ui_action", "Surmanset", "Surmanset");
                    }
                });
                viewHolderLowerSlider.rvMainPageSlider.setLayoutManager(recyclerLowerSliderLayout);
                viewHolderLowerSlider.rvMainPageSlider.setAdapter(lowerCuffAdapter);
                return viewHolderLowerSlider;
            case VIEW_UPPER_SLIDER:
                View upperRecyclerSliderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mainpage_upper_recycler_slider, parent, false);
                ViewHolderUpperRecyclerSlider viewHolderUpperSlider = new ViewHolderUpperRecyclerSlider(upperRecyclerSliderView);
                LinearLayoutManager recyclerUpperSliderLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                upperCuffAdapter = new UpperCuffAdapter(context, new MainPageAdapterClick() {
                    @Override
                    public void onItemClick(NewsItemsModel newsItem) {
                        clickListener.onItemClick(newsItem);
                        Util.SendEventsToAll("ui_action", "Ozel Manset", "Ozel Manset");
                    }
                });
                viewHolderUpperSlider.rvMainPageSlider.setLayoutManager(recyclerUpperSliderLayout);
                viewHolderUpperSlider.rvMainPageSlider.setAdapter(upperCuffAdapter);
                return viewHolderUpperSlider;
            case ADVERTORIAL:
                View adsView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.publisher_ads_layout, parent, false);
                return new ViewHolderAdvertorial(adsView);
            case FINANCE:
                View financeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_weather_finance_item, parent, false);
                MainPageViewHolderFinance viewHolderFinance = new MainPageViewHolderFinance(financeView);
                // The financeAdapter field always refers to the adapter of the most recently
                // created finance holder, and the FINANCE bind writes data through this field.
                financeAdapter = new FinanceAdapter(context);
                // Span count 2 with horizontal orientation gives two rows that scroll sideways.
                // For example, 6 finance entries form 3 columns of 2.
                GridLayoutManager financeManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
                viewHolderFinance.rvFinance.setLayoutManager(financeManager);
                viewHolderFinance.rvFinance.setAdapter(financeAdapter);
                return viewHolderFinance;
            case WEATHER:
                View weatherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_weather_finance_item, parent, false);
                MainPageViewHolderWeather viewHolderWeather = new MainPageViewHolderWeather(weatherView);
                LinearLayoutManager weatherManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                // Needs a non-null, non-empty weatherModels when a weather section is shown, since
                // get(0) is read here. If the first model has no daily data, the adapter gets only
                // the list. Otherwise it also gets that model's city name and daily model.
                WeatherAdapter weatherAdapter = weatherModels.get(0).getDailyModel() == null ? new WeatherAdapter(context, weatherModels) : new WeatherAdapter(context, weatherModels.get(0).getCityName(), weatherModels.get(0).getDailyModel(), weatherModels);
                viewHolderWeather.rvWeather.setLayoutManager(weatherManager);
                viewHolderWeather.rvWeather.setAdapter(weatherAdapter);
                return viewHolderWeather;
            case VIEW_CARICATURE_SLIDER:
                View caricatureSliderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_caricature_slider_layout, parent, false);
                // The caricature layout still uses MainPageSliderHolder, so it must contain the
                // same pager and tab ids; findViewById returns null for any id the layout lacks.
                return new MainPageSliderHolder(caricatureSliderView);
            case WEBVIEW:
                View customWebView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_page_webview_item, parent, false);
                return new MainPageViewHolderWebview(customWebView);
            case VIEW_MIDDLE_SLIDER:
                View midSliderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_slider_layout1, parent, false);
                // The middle slider reuses the main slider layout. Its own view type keeps its
                // binding and refresh flag separate from the main slider.
                return new MainPageSliderHolder(midSliderView);
            case IMAGE_VIEW_BLOCK:
                View viewImageBlock = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.main_page_image_block, parent, false);
                return new MainPageViewHolderImageBlock(viewImageBlock);
            default:
                return null;
        }
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, final int section) {
        MainPageHeaderHolder headerViewHolder = (MainPageHeaderHolder) viewHolder;
        // Called for every section. It hides the label, and the holder's constructor has already
        // hidden the whole header panel, so no section shows a header.
        headerViewHolder.txtLabelView.setVisibility(View.GONE);
    }

    @Override
    public void onBindItemViewHolder(final ItemViewHolder viewHolder, final int section, final int position) {
        // The switch uses the holder's own view type, so the cast in each case matches the holder
        // that onCreateItemViewHolder built for that type.
        switch (MainPageSectionEnums.fromInt(viewHolder.getSectionItemViewType())) {
            case VIEW_SLIDER:
                final MainPageSliderHolder mainPageSliderHolder = (MainPageSliderHolder) viewHolder;
                // A fresh adapter is built on every bind. It is attached only in the setup branch
                // or the refresh branch below; otherwise the pager keeps the adapter it already
                // has.
                final MansetSliderAdapter1 mansetSliderAdapter1 = new MansetSliderAdapter1(context);

                // The pager is fully set up only on the first bind of a section to this holder. The
                // section index is remembered in newsPagerList and in the pager's tag, so later
                // binds of the same section to the same holder skip the setup and the listener is
                // not added twice, while a new or recycled holder gets its own pager set up.
                if (!newsPagerList.containsKey(section) || !Integer.valueOf(section).equals(mainPageSliderHolder.viewPager.getTag())) {
                    final ArrayList<NewsItemsModel> newsItems = mData.get(section).getItems();
                    newsPagerList.put(section, newsItems);
                    mainPageSliderHolder.viewPager.setTag(section);
                    mansetSliderAdapter1.addAll(newsItems);
                    mainPageSliderHolder.viewPager.setAdapter(mansetSliderAdapter1);
                    // The pager opens at the position the adapter reports as the centre for item
                    // 0. The click handler below reduces pager positions with a modulo, so items
                    // repeat across positions.
                    mainPageSliderHolder.viewPager.setCurrentItem(mansetSliderAdapter1.getCenterPosition(0));
                    // Links the tab strip to this pager, so its indicator follows the selected
                    // page.
                    mainPageSliderHolder.tabLayout.setUpWithViewPager(mainPageSliderHolder.viewPager);
                    // The listener is added, not set, which is why the guard above keeps it to one
                    // per setup of a holder.
                    mainPageSliderHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // Only SCROLL_STATE_IDLE sends true. Dragging and settling both send
                            // false until the pager comes to rest.
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                refreshset.set(true);
                            } else
                                refreshset.set(false);

                        }
                    });
                } else if (isMainSliderRefresh) {
                    // Refresh path: the pager was already set up for this section on this holder,
                    // and an outside caller asked for a reload. The fresh adapter is filled with
                    // the current items and swapped in.
                    Log.d("TEST:: ", "mainSliderRefresh: " + section);
                    mansetSliderAdapter1.addAll(mData.get(section).getItems());
                    mansetSliderAdapter1.notifyDataSetChanged();
                    mainPageSliderHolder.viewPager.setAdapter(mansetSliderAdapter1);
                    mainPageSliderHolder.viewPager.setCurrentItem(mansetSliderAdapter1.getCenterPosition(0));
                    // Cleared here, so only the first main slider bound after the flag was set
                    // reloads. Later binds skip the refresh branch.
                    isMainSliderRefresh = false;
                }

                // Set on every bind, replacing the previous item click listener. Each click
                // therefore reads the items of the section captured by this bind.
                mainPageSliderHolder.viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
                    @Override
                    public void onItemClick(int viewPosition) {
                        ArrayList<NewsItemsModel> newsItems = mData.get(section).getItems();
                        // Reduces a pager position to an item index: with 5 items, position 12
                        // gives 12 % 5 = 2. An empty item list would make the modulo divide by
                        // zero and throw an ArithmeticException.
                        clickListener.onItemClick(newsItems.get(viewPosition % newsItems.size()));
                        Util.SendEventsToAll("ui_action", "Manset", "Manset");
                    }
                });
                break;
            case VIEW_MIDDLE_SLIDER:
                final MainPageSliderHolder midSliderHolder = (MainPageSliderHolder) viewHolder;
                final MansetSliderAdapter1 midSliderAdapter = new MansetSliderAdapter1(context);

                // Same guard as the main slider. Section indexes are shared in newsPagerList, but
                // they never collide, because each section has one view type.
                if (!newsPagerList.containsKey(section) || !Integer.valueOf(section).equals(midSliderHolder.viewPager.getTag())) {
                    final ArrayList<NewsItemsModel> newsItems = mData.get(section).getItems();
                    newsPagerList.put(section, newsItems);
                    midSliderHolder.viewPager.setTag(section);
                    midSliderAdapter.addAll(newsItems);
                    midSliderHolder.viewPager.setAdapter(midSliderAdapter);
                    midSliderHolder.viewPager.setCurrentItem(midSliderAdapter.getCenterPosition(0));
                    midSliderHolder.tabLayout.setUpWithViewPager(midSliderHolder.viewPager);
                    midSliderHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                refreshset.set(true);
                            } else
                                refreshset.set(false);

                        }
                    });
                } else if (isMidSliderRefresh) {
                    // Reload path for the middle slider, driven by its own flag,
                    // isMidSliderRefresh.
                    Log.d("TEST:: ", "midSlider refresh: " + section);
                    midSliderAdapter.addAll(mData.get(section).getItems());
                    midSliderAdapter.notifyDataSetChanged();
                    midSliderHolder.viewPager.setAdapter(midSliderAdapter);
                    midSliderHolder.viewPager.setCurrentItem(midSliderAdapter.getCenterPosition(0));
                    // Cleared after the first middle slider reloads, so other binds are not
                    // affected.
                    isMidSliderRefresh = false;
                }

                midSliderHolder.viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
                    @Override
                    public void onItemClick(int viewPosition) {
                        ArrayList<NewsItemsModel> newsItems = mData.get(section).getItems();
                        clickListener.onItemClick(newsItems.get(viewPosition % newsItems.size()));
                        Util.SendEventsToAll("ui_action", "Manset", "Manset");
                    }
                });
                break;
            case VIEW_CARICATURE_SLIDER:
                final MainPageSliderHolder caricatureSliderHolder = (MainPageSliderHolder) viewHolder;
                final CaricatureSliderAdapter caricatureSliderAdapter = new CaricatureSliderAdapter(context);

                // Same setup-once guard as the other sliders, with a CaricatureSliderAdapter in
                // place of the headline adapter.
                if (!newsPagerList.containsKey(section) || !Integer.valueOf(section).equals(caricatureSliderHolder.viewPager.getTag())) {
                    final ArrayList<NewsItemsModel> newsItems = mData.get(section).getItems();
                    newsPagerList.put(section, newsItems);
                    caricatureSliderHolder.viewPager.setTag(section);
                    caricatureSliderAdapter.addAll(newsItems);
                    caricatureSliderHolder.viewPager.setAdapter(caricatureSliderAdapter);
                    caricatureSliderHolder.viewPager.setCurrentItem(caricatureSliderAdapter.getCenterPosition(0));
                    caricatureSliderHolder.tabLayout.setUpWithViewPager(caricatureSliderHolder.viewPager);
                    caricatureSliderHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                refreshset.set(true);
                            } else
                                refreshset.set(false);

                        }
                    });
                } else if (isSliderRefresh) {
                    // The caricature reload is driven by the shared isSliderRefresh flag, which
                    // this branch reads but does not clear. Its value is left for the list binds
                    // below.
                    Log.d("TEST:: ", "caricatureRefresh: " + section);
                    caricatureSliderAdapter.addAll(mData.get(section).getItems());
                    caricatureSliderAdapter.notifyDataSetChanged();
                    caricatureSliderHolder.viewPager.setAdapter(caricatureSliderAdapter);
                    caricatureSliderHolder.viewPager.setCurrentItem(caricatureSliderAdapter.getCenterPosition(0));
                }

                // Clicks send the same event label as the headline sliders.
                caricatureSliderHolder.viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
                    @Override
                    public void onItemClick(int viewPosition) {
                        ArrayList<NewsItemsModel> newsItems = mData.get(section).getItems();
                        clickListener.onItemClick(newsItems.get(viewPosition % newsItems.size()));
                        Util.SendEventsToAll("ui_action", "Manset", "Manset");
                    }
                });
                break;
            case VIEW_GENERIC:

                ViewHolderGeneric viewHolderGeneric = (ViewHolderGeneric) viewHolder;
                // Builds a new staggered adapter on every bind, so the generic grid always shows
                // the section's current item list.
                viewHolderGeneric.bindStaggeredRecycler(mData.get(section).getItems());
                break;
            case LAST_MINUTE_NEWS:
                ViewHolderLastMinuteRecycler viewHolderLastMinute = (ViewHolderLastMinuteRecycler) viewHolder;
                // position is always 0 here, since each section has one item. The masthead is
                // reloaded only when the last-minute row is the first section of the page.
                if (section == 0 && position == 0) {
                    // The old ad view is taken out of the tracked list before it is destroyed.
                    // initPublisherAd adds the same view back when it loads again, so the list
                    // does not gather duplicates.
                    adViewList.remove(viewHolderLastMinute.mastHead);
                    viewHolderLastMinute.mastHead.destroy();
                    initPublisherAd(viewHolderLastMinute.mastHead);
                } else {
                    adViewList.remove(viewHolderLastMinute.mastHead);
                    // When the row is not first, the masthead is destroyed and hidden. A holder
                    // recycled from section 0 therefore stops showing its ad.
                    viewHolderLastMinute.mastHead.destroy();
                    viewHolderLastMinute.mastHead.setVisibility(View.GONE);
                }
                // Data goes into this holder's own adapter, not the field, which belongs to the most
                // recently created last-minute holder.
                ((LastMinuteNewsPagerAdapter) viewHolderLastMinute.rvLastMinute.getAdapter()).setData(mData.get(section).getItems());
                // Scrolls back to the first item and consumes the shared flag. After this bind,
                // the story, author and lower-cuff binds no longer see it.
                if (isSliderRefresh) {
                    viewHolderLastMinute.rvLastMinute.scrollToPosition(0);
                    isSliderRefresh = false;
                }
                break;
            case STORIES:
                ViewHolderStoryRecycler viewHolderStoryRecycler = (ViewHolderStoryRecycler) viewHolder;
                ((StoryPagerAdapter) viewHolderStoryRecycler.rvStory.getAdapter()).setData(mData.get(section).getItems());
                // Uses the same shared flag as the last-minute list. Whichever of these lists
                // binds first after a refresh takes the scroll-to-start and clears the flag.
                if (isSliderRefresh) {
                    viewHolderStoryRecycler.rvStory.scrollToPosition(0);
                    isSliderRefresh = false;
                }
                break;
            case VIEW_AUTHOR_PAGER:
                ViewHolderAuthorStoryRecycler viewHolderAuthorStoryRecycler = (ViewHolderAuthorStoryRecycler) viewHolder;
                ((AuthorStoryPagerAdapter) viewHolderAuthorStoryRecycler.rvStoryAuthor.getAdapter()).setData(mData.get(section).getItems());

                if (isSliderRefresh) {
                    viewHolderAuthorStoryRecycler.rvStoryAuthor.scrollToPosition(0);
                    isSliderRefresh = false;
                }
                break;
            case VIEW_MOSTS:
                MainPageViewHolderMosts mainPageViewHolderMosts = (MainPageViewHolderMosts) viewHolder;
                if (mostsModelList != null && !mostsModelList.isEmpty()) {
                    // Only the first mosts model's items feed the pager, through the
                    // FragmentManager passed to the constructor. A new pager adapter is built on
                    // every bind. A null or empty mosts list leaves the pager as it was.
                    MostsPagerAdapter mostsPagerAdapter = new MostsPagerAdapter(fm, mostsModelList.get(0).getItems());
                    mainPageViewHolderMosts.pagerMosts.setAdapter(mostsPagerAdapter);
                    // Scrollable mode lets any number of tabs fit by scrolling sideways instead of
                    // squeezing them.
                    mainPageViewHolderMosts.tabMosts.setTabMode(TabLayout.MODE_SCROLLABLE);
                    mainPageViewHolderMosts.tabMosts.setupWithViewPager(mainPageViewHolderMosts.pagerMosts);
                }
                break;
            case VIEW_LOWER_SLIDER:
                ViewHolderLowerRecyclerSlider viewHolderLowerRecyclerSlider = (ViewHolderLowerRecyclerSlider) viewHolder;
                ((LowerCuffAdapter) viewHolderLowerRecyclerSlider.rvMainPageSlider.getAdapter()).setLowerCuffList(mData.get(section).getItems());

                // Lower cuff list: the same scroll-to-start rule, and it also consumes the shared
                // flag.
                if (isSliderRefresh) {
                    viewHolderLowerRecyclerSlider.rvMainPageSlider.scrollToPosition(0);
                    isSliderRefresh = false;
                }
                break;
            case VIEW_UPPER_SLIDER:
                ViewHolderUpperRecyclerSlider viewHolderUpperRecyclerSlider = (ViewHolderUpperRecyclerSlider) viewHolder;
                // A null section model hides the list. The items go into this holder's own
                // adapter, not the field, which belongs to the most recently created holder.
                if (upperCuffAdapter != null && mData.get(section) != null) {
                    ((UpperCuffAdapter) viewHolderUpperRecyclerSlider.rvMainPageSlider.getAdapter()).setUpperCuffItems(mData.get(section).getItems());
                } else {
                    //None item data
                    viewHolderUpperRecyclerSlider.rvMainPageSlider.setVisibility(View.GONE);
                }

                // The upper cuff scrolls back when the flag is set but does not clear it. The flag
                // stays set for the next list that binds.
                if (isSliderRefresh) {
                    viewHolderUpperRecyclerSlider.rvMainPageSlider.scrollToPosition(0);
                }

                break;
            case ADVERTORIAL:
                ViewHolderAdvertorial viewHolderAdvertorial = (ViewHolderAdvertorial) viewHolder;
                // initAd does nothing if the container already holds this section's ad view.
                // Rebinding therefore does not request a second ad unless an earlier close or
                // failure emptied the container, or the holder showed another zone's ad.
                initAd(viewHolderAdvertorial.pnlAdsContainer, mData.get(section).getZoneID());
                break;
            case FINANCE:
                // Writes financeList into the field adapter, the one of the most recently created
                // finance holder, rather than reading the adapter from the holder being bound.
                financeAdapter.setFinanceModelsList(financeList);
                break;
            case WEBVIEW:

                MainPageViewHolderWebview mainPageViewHolderWebview = (MainPageViewHolderWebview) viewHolder;
                // The custom area may be null or inactive; setCustomArea then hides the WebView.
                CustomAreaModel customAreaModel = mData.get(section).getCustomWebArea();
                setCustomArea(mainPageViewHolderWebview.customWebview, customAreaModel);

                break;
            case IMAGE_VIEW_BLOCK:
                MainPageViewHolderImageBlock mainPageViewHolderImageBlock = (MainPageViewHolderImageBlock) viewHolder;
                // The row shows one image from the section's single item, not from its item list.
                final NewsItemModel item = mData.get(section).getItem();
                // The image fills its parent in both directions. The params are replaced on each
                // bind.
                LinearLayout.LayoutParams imgBlockLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mainPageViewHolderImageBlock.imgBlock.setLayoutParams(imgBlockLayout);

                mainPageViewHolderImageBlock.imgBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap opens the item's URL with ACTION_VIEW, started from the activity
                        // that ActivityManager reports as current.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                        ActivityManager.getInstance().getCurrentActivity().startActivityForResult(intent, 9999);
                    }
                });

                // Picasso loads the image source into the view asynchronously.
                Picasso.get().load(item.getImageSrc()).into(mainPageViewHolderImageBlock.imgBlock);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSectionHeaderSticky(int section) {
        // No section header stays pinned while scrolling; the headers are hidden anyway.
        return false;
    }

    /**
     * Puts one ad view for the zone into the container and starts loading it. The ad unit id is
     * the zone id, and the view is tagged with the zone id so later binds can detect it.
     */
    private void initAd(final LinearLayout adsContainer, String zoneId) {
        if (adsContainer.getChildAt(0) != null) {
            // A recycled holder that shows another zone's ad is emptied for this zone's ad.
            if (java.util.Objects.equals(adsContainer.getChildAt(0).getTag(), zoneId))
                return;
            // Emptying the container drops the old zone's view from the layout. Its entry in
            // adViewList is not removed here.
            adsContainer.removeAllViews();
        }
        final AdManagerAdView adManagerAdView = new AdManagerAdView(context);
        // This tag is what the early return above compares against.
        adManagerAdView.setTag(zoneId);
        adManagerAdView.setAdUnitId(zoneId);

        // The view accepts two sizes, the standard medium rectangle and a 336 by 280 size, so the
        // server may fill either.
        AdSize nativeAdSize = new AdSize(336, 280);
        adManagerAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE,nativeAdSize);

        AdManagerAdRequest adRequest;
        // With a context, the request carries the main-content URL string resource as its content
        // URL. Without one, the plain builder from PublisherRequestHelper is used.
        if (context != null) {
            adRequest = PublisherRequestHelper.getBuilder().setContentUrl(context.getString(R.string.main_content)).build();
        } else {
            adRequest = PublisherRequestHelper.getBuilder().build();
        }
        // Loading starts before the view is added to the container and before the listener is set.
        // Load results are reported through the listener set below.
        adManagerAdView.loadAd(adRequest);
        adsContainer.addView(adManagerAdView);
        // Tracked so that whoever holds getAdViewList can reach every ad view this adapter made.
        adViewList.add(adManagerAdView);

        // All three callbacks change the container, not just the ad view. A closed or failed ad
        // leaves an empty, hidden container, and the next bind then requests a fresh ad.
        adManagerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Emptying the container removes the view the tag check looks for, so a later bind
                // of this section loads a new ad.
                adsContainer.removeAllViews();
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // Only logs which failure happened, labelled with the ad unit id. Codes not listed
                // fall to the unknown-error line.
                switch (loadAdError.getCode()) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("PublisherAdRequest", "INTERNAL_ERROR: " + adManagerAdView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("PublisherAdRequest", "INVALID_REQUEST: " + adManagerAdView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("PublisherAdRequest", "NETWORK_ERROR: " + adManagerAdView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.e("PublisherAdRequest", "NO_FILL: " + adManagerAdView.getAdUnitId());
                        break;
                    default:
                        Log.e("PublisherAdRequest", "Unknown Error: " + adManagerAdView.getAdUnitId());
                        break;
                }

                // Hides the row's space when no ad can be shown.
                adsContainer.removeAllViews();
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("PublisherAdRequest", "Loaded: " + adManagerAdView.getAdUnitId());
                // The container becomes visible only on a successful load, so a slot that has
                // never loaded keeps whatever visibility it had.
                adsContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads a masthead ad into a view from the layout, whose ad unit comes from the layout. The
     * request is built the same way as in initAd.
     */
    private void initPublisherAd(final AdManagerAdView mastHead) {
        AdManagerAdRequest adRequest;
        if (context != null) {
            adRequest = PublisherRequestHelper.getBuilder().setContentUrl(context.getString(R.string.main_content)).build();
        } else {
            adRequest = PublisherRequestHelper.getBuilder().build();
        }
        mastHead.loadAd(adRequest);
        // Added on each call. The last-minute bind removes the view first, so a reload leaves one
        // entry.
        adViewList.add(mastHead);

        mastHead.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Unlike the advertorial container, a closed masthead is only hidden, not removed.
                mastHead.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                switch (loadAdError.getCode()) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("PublisherAdRequest", "INTERNAL_ERROR: " + mastHead.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("PublisherAdRequest", "INVALID_REQUEST: " + mastHead.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("PublisherAdRequest", "NETWORK_ERROR: " + mastHead.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.e("PublisherAdRequest", "NO_FILL: " + mastHead.getAdUnitId());
                        break;
                    default:
                        Log.e("PublisherAdRequest", "Unknown Error: " + mastHead.getAdUnitId());
                        break;
                }
                // Any failure hides the masthead, after logging the error code and ad unit.
                mastHead.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mastHead.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so changes by the caller affect what this adapter tracks.
     */
    public List<AdManagerAdView> getAdViewList() {
        return adViewList;
    }

    private void setCustomArea(WebView customAreaWebView, CustomAreaModel customAreaModel) {
        // These two settings apply even when the area ends up hidden below.
        customAreaWebView.setBackgroundColor(Color.TRANSPARENT);
        customAreaWebView.getSettings().setJavaScriptEnabled(true);

        try {
            // Inactive or null models hide the WebView. Any exception inside the block, such as a
            // non-numeric height or layout params that are not LinearLayout params, also hides it
            // through the catch.
            if (customAreaModel != null && customAreaModel.isActive()) {
                // The cast requires the WebView's parent to be a LinearLayout. If it is not, the
                // ClassCastException is caught and the area is hidden.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) customAreaWebView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                // Converts 5 dp to pixels for the current screen: at density 2.0 that is 10 px.
                layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // The model's height string is read as dp. A height of "250" at density 2.0 gives
                // 500 px, and a non-numeric string throws NumberFormatException, which is caught.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(customAreaModel.getHeight()), context.getResources().getDisplayMetrics());
                customAreaWebView.setLayoutParams(layoutParams);

                // For an instance of this class itself the simple name matches, so no
                // WebViewClient is set. Only a subclass with another name gets a plain
                // WebViewClient.
                if (!this.getClass().getSimpleName().equals("MainPageListAdapter")) {
                    customAreaWebView.setWebViewClient(new WebViewClient());
                }

                customAreaWebView.setWebChromeClient(new WebChromeClient());
                // The area URL is loaded on every bind, so a rebind reloads the page.
                customAreaWebView.loadUrl(customAreaModel.getAreaUrl());
                customAreaWebView.setVisibility(View.VISIBLE);

                // A new listener, with its own down time, replaces the previous one on each bind.
                customAreaWebView.setOnTouchListener(new View.OnTouchListener() {

                    // Taps up to 100 ms count as clicks. For example, down at 1000 ms and up at
                    // 1080 ms gives 80 ms and opens the redirect; 150 ms does not.
                    private static final long MAX_TOUCH_DURATION = 100;
                    private long mDownTime = 0;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mDownTime = motionEvent.getEventTime();
                                break;
                            case MotionEvent.ACTION_UP:
                                // Measured from the last ACTION_DOWN. Longer presses, such as
                                // scrolls, do not redirect.
                                if ((motionEvent.getEventTime() - mDownTime) <= MAX_TOUCH_DURATION) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customAreaModel.getRedirectUrl()));
                                    ActivityManager.getInstance().getCurrentActivity().startActivityForResult(intent, 9999);
                                }
                                break;
                        }
                        // Returning false lets the WebView handle the event too, so scrolling and
                        // page clicks still work.
                        return false;
                    }
                });
            } else {

                customAreaWebView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while setting up the area leaves it hidden rather than half-configured.
            customAreaWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the header panel and label. The panel is hidden at construction, so headers take no
     * space.
     */
    private class MainPageHeaderHolder extends HeaderViewHolder {
        TextView txtLabelView;
        LinearLayout pnlHeader;

        MainPageHeaderHolder(View itemView) {
            super(itemView);
            pnlHeader = itemView.findViewById(R.id.pnl_Header);
            txtLabelView = itemView.findViewById(R.id.txt_main_page_header);
            pnlHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the main, middle and caricature sliders. The masthead and custom-area views are
     * looked up but not used by this adapter's binds.
     */
    private class MainPageSliderHolder extends ItemViewHolder {
        ClickableViewPager viewPager;
        RecyclerTabLayout tabLayout;
        AdManagerAdView mastHead;
        WebView wvCustomArea;

        MainPageSliderHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.pager_1x1);
            tabLayout = itemView.findViewById(R.id.recycler_tab_layout);
            mastHead = itemView.findViewById(R.id.main_masthead);
            wvCustomArea = itemView.findViewById(R.id.custom_area);
        }
    }

    private class ViewHolderStoryRecycler extends ItemViewHolder {
        RecyclerView rvStory;

        public ViewHolderStoryRecycler(View itemView) {
            super(itemView);
            rvStory = itemView.findViewById(R.id.rv_stories);
            // Decorations are added once per holder, in the constructor, so rebinding does not
            // stack spacing.
            rvStory.addItemDecoration(horizontalItemDeco);
        }
    }

    private class ViewHolderAuthorStoryRecycler extends ItemViewHolder {
        RecyclerView rvStoryAuthor;

        public ViewHolderAuthorStoryRecycler(View itemView) {
            super(itemView);
            rvStoryAuthor = itemView.findViewById(R.id.rv_author_stories);
            rvStoryAuthor.addItemDecoration(horizontalItemDeco);
        }
    }

    /**
     * The masthead lives in the last-minute row. It is loaded when the holder is created and
     * reloaded or destroyed on bind.
     */
    private class ViewHolderLastMinuteRecycler extends ItemViewHolder {
        RecyclerView rvLastMinute;
        AdManagerAdView mastHead;

        public ViewHolderLastMinuteRecycler(View itemView) {
            super(itemView);
            rvLastMinute = itemView.findViewById(R.id.rv_last_minute_news);
            rvLastMinute.addItemDecoration(horizontalItemDeco);
            mastHead = itemView.findViewById(R.id.main_masthead);
        }
    }

    private class MainPageViewHolderMosts extends ItemViewHolder {
        LinearLayout pnlHeaderMosts;
        ViewPager pagerMosts;
        TabLayout tabMosts;

        MainPageViewHolderMosts(View itemView) {
            super(itemView);
            pnlHeaderMosts = itemView.findViewById(R.id.pnl_most_section_header);
            pagerMosts = itemView.findViewById(R.id.pager_mosts);
            tabMosts = itemView.findViewById(R.id.tab_mosts);
            // The mosts header panel is forced visible, whatever the layout's default visibility.
            pnlHeaderMosts.setVisibility(View.VISIBLE);
        }
    }

    private class ViewHolderLowerRecyclerSlider extends ItemViewHolder {
        RecyclerView rvMainPageSlider;

        private ViewHolderLowerRecyclerSlider(View itemView) {
            super(itemView);
            rvMainPageSlider = itemView.findViewById(R.id.rv_main_page_lower_slider);
            rvMainPageSlider.addItemDecoration(horizontalItemDeco);
        }
    }

    private class ViewHolderUpperRecyclerSlider extends ItemViewHolder {
        RecyclerView rvMainPageSlider;

        public ViewHolderUpperRecyclerSlider(View itemView) {
            super(itemView);
            rvMainPageSlider = itemView.findViewById(R.id.rv_main_upper_page_slider);
            rvMainPageSlider.addItemDecoration(horizontalItemDeco);
        }
    }

    private class ViewHolderAdvertorial extends ItemViewHolder {
        LinearLayout pnlAdsContainer;

        private ViewHolderAdvertorial(View itemView) {
            super(itemView);
            pnlAdsContainer = itemView.findViewById(R.id.ads_container);
        }
    }

    private class ViewHolderGeneric extends ItemViewHolder {

        RecyclerView rvStaggeredParent;

        ViewHolderGeneric(View itemView) {
            super(itemView);
            rvStaggeredParent = itemView.findViewById(R.id.rv_mainpage_staggered);
        }

        /**
         * Builds a fresh staggered adapter each time it is called. Clicks go straight to
         * clickListener, without the ui_action event the other lists send.
         */
        void bindStaggeredRecycler(List<NewsItemsModel> mData) {

            MainPageStaggeredAdapter mainPageStaggeredAdapter = new MainPageStaggeredAdapter(context, new MainPageAdapterClick() {
                @Override
                public void onItemClick(NewsItemsModel newsItem) {
                    clickListener.onItemClick(newsItem);
                }
            });
            // Must come before setAdapter: RecyclerView.Adapter.setHasStableIds throws
            // IllegalStateException once the adapter has registered observers.
            mainPageStaggeredAdapter.setHasStableIds(true);
            rvStaggeredParent.setAdapter(mainPageStaggeredAdapter);
            // Data is set after the adapter is attached, so the RecyclerView is already observing
            // and picks up the list.
            mainPageStaggeredAdapter.setList(mData);
        }

    }

    private class MainPageViewHolderWeather extends ItemViewHolder {
        RecyclerView rvWeather;

        public MainPageViewHolderWeather(View itemView) {
            super(itemView);
            rvWeather = itemView.findViewById(R.id.rv_weather_finance_generic);
        }
    }

    private class MainPageViewHolderFinance extends ItemViewHolder {
        RecyclerView rvFinance;

        public MainPageViewHolderFinance(View itemView) {
            super(itemView);
            rvFinance = itemView.findViewById(R.id.rv_weather_finance_generic);
        }
    }

    private class MainPageViewHolderWebview extends ItemViewHolder {
        WebView customWebview;

        public MainPageViewHolderWebview(View itemView) {
            super(itemView);
            customWebview = itemView.findViewById(R.id.custom_area);
        }
    }

    private class MainPageViewHolderImageBlock extends ItemViewHolder {
        ImageView imgBlock;

        public MainPageViewHolderImageBlock(View itemView) {
            super(itemView);
            imgBlock = itemView.findViewById(R.id.img_block);
        }
    }
}
