/*
 * Feeds a sticky-header grid with the sections of a category page. Each entry of mData becomes one
 * section, with a text header and its rows. getSectionItemViewType picks a row layout from the
 * section's type and key, and getSectionItemCount collapses the slider, most-read, horoscope and
 * web sections to a single row. onBindItemViewHolder then fills each holder, building nested pager
 * or horizontal-list adapters for those collapsed rows. News items without an id become ad slots
 * filled by initAd, every ad view created is kept in adViewList, and the static isSliderRefresh
 * flag asks the next bound slider row to reload or rewind.
 */
package cbg.android.haberturk.adapters.Category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.AstrologyActivity;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.adapters.HoroscopePagerAdapter;
import cbg.android.haberturk.adapters.LowerCuffAdapter;
import cbg.android.haberturk.adapters.MainPageMosts.MostsPagerAdapter;
import cbg.android.haberturk.adapters.MansetSliderAdapter;
import cbg.android.haberturk.adapters.PhotoNewsSliderAdapter;
import cbg.android.haberturk.components.ClickableViewPager;
import cbg.android.haberturk.components.CustomItemDecorationHorizontal;
import cbg.android.haberturk.enums.MainPageSectionEnums;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.CustomAreaModel;
import cbg.android.haberturk.models.MainPagesCategoryModel;
import cbg.android.haberturk.models.MostsModel;
import cbg.android.haberturk.models.NewsItemsModel;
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
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Sections are indexed by their position in mData. A null entry is allowed: it still gets a
 * header, with its label hidden, and one row bound as an empty, hidden web area.
 */
public class CategoryMainPageListAdapter extends StickyHeaderGridAdapter {
    /**
     * Static, so one decoration instance is shared by every instance of this adapter. Each
     * lower-slider and photo-slider holder adds it once, in its constructor, so the same spacing
     * values apply to all of those horizontal lists.
     */
    private static final CustomItemDecorationHorizontal horizontalItemDeco = new CustomItemDecorationHorizontal(5, 0, 20, 0);
    private List<MainPagesCategoryModel> mData;
    /**
     * Items of the manset slider. It is null until the slider row is first bound, and that null
     * check decides whether a bind builds the pager adapter or only refreshes it. Slider taps
     * index into this list modulo its size.
     */
    private List<NewsItemsModel> newsPagerList;
    private Context context;
    private FragmentManager fm;
    /**
     * Grows by one for each ad view created by initAd or initPublisherAd, including ad views that
     * never request an ad. Nothing in this class removes entries, and getAdViewList hands out this
     * same list object.
     */
    private List<AdManagerAdView> adViewList = new ArrayList<>();
    private MansetSliderAdapter mansetSliderAdapter;
    /**
     * A color resource id, not a color value: it is always resolved through ContextCompat.getColor
     * before use, for the most-read header background and the most-read tab strip.
     */
    private int tabColor;
    private MainPageAdapterClick clickListener;
    /**
     * Replaced by a new instance on every bind of the lower slider row, so the field holds only
     * the adapter of the latest bind; the photo slider field below works the same way.
     */
    private LowerCuffAdapter lowerCuffAdapter;
    private PhotoNewsSliderAdapter photoNewsSliderAdapter;
    /**
     * Source of the most-read row. Only the first model's items are read, and the row stays empty
     * when this list is null or empty.
     */
    private List<MostsModel> mostsModelList;
    /**
     * Set as the content URL on every ad request this adapter builds, for both the row ads and the
     * masthead.
     */
    private String contentUrl;
    /**
     * Static, so shared by every instance of this adapter. It is set outside this class and
     * cleared by whichever slider row consumes it first on bind; the manset slider leaves it set
     * on its first-bind path.
     */
    public static boolean isSliderRefresh;


    public CategoryMainPageListAdapter(int tabColor, String contentUrl, Context context, List<MainPagesCategoryModel> mainPagesCategoryModelList, List<MostsModel> mostsModelList,
                                       MainPageAdapterClick clickListener) {
        this.context = context;
        // Requires the context to be a CustomCategoryActivity; any other context throws
        // ClassCastException here. The fragment manager is used only by the most-read pager
        // adapter.
        this.fm = ((CustomCategoryActivity) context).getSupportFragmentManager();
        // Kept by reference, so later changes the caller makes to this list are seen on the next
        // section count or bind.
        this.mData = mainPagesCategoryModelList;
        this.tabColor = tabColor;
        this.contentUrl = contentUrl;
        this.clickListener = clickListener;
        this.mostsModelList = mostsModelList;
    }

    @Override
    public int getSectionCount() {
        return mData.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        // Example: a section keyed "manset" with eight items yields one row, holding the whole
        // slider, while a section keyed "Ekonomi" with eight items yields eight rows, one per
        // item.
        MainPagesCategoryModel pagesCategoryModel = mData.get(section);
        // A null section still counts one row, so it keeps its place in the grid;
        // getSectionItemViewType turns that row into a hidden web area.
        if (pagesCategoryModel == null)
            return 1;
        String key = pagesCategoryModel.getKey();
        // These sections render all their items inside a single row
        return key.equals("Burçlar") || key.equals("En Çoklar") || key.equals("manset") || key.equals("mansetalti") || key.equals("Foto Haber") || key.equals("webView") ? 1 : mData.get(section).getItems().size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.main_page_header_view, parent, false);
        return new MainPageHeaderHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // fromInt maps the int produced by getSectionItemViewType back to the enum, so the layout
        // chosen here always follows the type that method assigned to the section.
        switch (MainPageSectionEnums.fromInt(itemType)) {
            case VIEW_SLIDER:
                view = inflater.inflate(R.layout.main_slider_layout, parent, false);
                MainPageSliderHolder sliderHolder = new MainPageSliderHolder(view);
                // The masthead ad request starts when the holder is created, not on bind. Binding
                // never touches mastHead, so a rebound slider holder keeps whatever ad it already
                // loaded.
                initPublisherAd(sliderHolder.mastHead);
                return sliderHolder;
            case VIEW_GENERIC:
                view = inflater.inflate(R.layout.mainpage_dcolumn, parent, false);
                return new ViewHolderGeneric(view);
            case VIEW_LOWER_SLIDER:
                view = inflater.inflate(R.layout.mainpage_lower_recycler_slider, parent, false);
                return new ViewHolderLowerRecyclerSlider(view);
            case VIEW_PHOTO_NEWS_SLIDER:
                view = inflater.inflate(R.layout.category_page_photo_news_recycler_slider, parent, false);
                return new ViewHolderPhotoNewsRecyclerSlider(view);
            case VIEW_OVERLAP:
                view = inflater.inflate(R.layout.mainpage_dcolumn_overlap, parent, false);
                return new ViewHolderGenericOverlap(view);
            case VIEW_AUTHOR_PAGER:
                view = inflater.inflate(R.layout.main_page_author_row, parent, false);
                return new MainPageViewHolderAuthor(view);
            case VIEW_MOSTS:
                view = inflater.inflate(R.layout.main_page_most_read, parent, false);
                return new MainPageViewHolderMosts(view);
            case VIEW_HOROSCOPES:
                view = inflater.inflate(R.layout.mainpage_horoscope_viewpager, parent, false);
                return new MainPageViewHolderHoroscopes(view);

            case WEBVIEW:
                view = inflater.inflate(R.layout.main_page_webview_item, parent, false);
                return new MainPageViewHolderWebview(view);

        }
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        MainPageHeaderHolder headerHolder = (MainPageHeaderHolder) holder;
        // The first three sections show a header label only when their key is "Foto Haber". Later
        // sections always show their key in upper case, with "En Çoklar" in white on the tab
        // color. A null section shows no label.
        if (mData.get(position) == null) {
            headerHolder.txtLabelView.setVisibility(View.GONE);
            return;
        }
        // The position here is the section index, the same index used for mData.
        switch (position) {
            case 0:
            case 1:
            case 2:
                if (mData.get(position).getKey().equals("Foto Haber")) {
                    headerHolder.txtLabelView.setVisibility(View.VISIBLE);
                    headerHolder.txtLabelView.setText(mData.get(position).getKey().toUpperCase());
                    headerHolder.txtLabelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    headerHolder.txtLabelView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    headerHolder.txtLabelView.setVisibility(View.GONE);
                }
                break;
            default:
                headerHolder.txtLabelView.setVisibility(View.VISIBLE);
                if (mData.get(position).getKey().equals("En Çoklar")) {
                    headerHolder.txtLabelView.setText(mData.get(position).getKey().toUpperCase());
                    headerHolder.txtLabelView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    headerHolder.txtLabelView.setBackgroundColor(ContextCompat.getColor(context, this.tabColor));
                } else {
                    headerHolder.txtLabelView.setText(mData.get(position).getKey().toUpperCase());
                    headerHolder.txtLabelView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    headerHolder.txtLabelView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                break;
        }
    }


    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, final int section, final int position) {
        // This lookup runs before the type switch for every row. A single-row section (web area,
        // most read) may have no items, and a null section none at all; the item is null then.
        List<NewsItemsModel> sectionItems = mData.get(section) != null ? mData.get(section).getItems() : null;
        NewsItemsModel newsItemsModel = sectionItems != null && position < sectionItems.size() ? sectionItems.get(position) : null;
        switch (MainPageSectionEnums.fromInt(holder.getSectionItemViewType())) {
            case VIEW_SLIDER:
                MainPageSliderHolder sliderHolder = (MainPageSliderHolder) holder;
                // The first bind builds the slider adapter, starts the pager at the adapter's
                // center position, links the tab strip and wires taps. Later binds do nothing
                // unless isSliderRefresh is set; then the existing adapter receives the section's
                // current items.
                if (newsPagerList == null) {
                    newsPagerList = mData.get(section).getItems();
                    mansetSliderAdapter = new MansetSliderAdapter(context);
                    mansetSliderAdapter.addAll(newsPagerList);
                    sliderHolder.viewPager.setAdapter(mansetSliderAdapter);
                    sliderHolder.viewPager.setCurrentItem(mansetSliderAdapter.getCenterPosition(0));
                    sliderHolder.tabLayout.setUpWithViewPager(sliderHolder.viewPager);
                    sliderHolder.viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pagePosition) {
                            // The pager position is reduced modulo the list size before lookup:
                            // with 5 items, page 12 opens item 12 % 5 = 2.
                            clickListener.onItemClick(newsPagerList.get(pagePosition % newsPagerList.size()));
                        }
                    });
                } else if (isSliderRefresh && mansetSliderAdapter != null) {
                    newsPagerList = mData.get(section).getItems();
                    // The refresh reuses the existing adapter and calls notifyDataSetChanged, so
                    // the pager redraws with the new items without being rebuilt.
                    mansetSliderAdapter.addAll(newsPagerList);
                    mansetSliderAdapter.notifyDataSetChanged();
                    isSliderRefresh = false;
                }
                break;
            case VIEW_GENERIC:
                final ViewHolderGeneric viewHolderGeneric = (ViewHolderGeneric) holder;
                // An item with a news id is shown as a story card. An item without one is an ad
                // slot whose zone id comes from the same item, and only one of the two containers
                // is visible.
                if (newsItemsModel.getHaberId() != null) {
                    viewHolderGeneric.container.setVisibility(View.VISIBLE);
                    viewHolderGeneric.adsContainer.setVisibility(View.GONE);
                    // An ad still loading for this row's earlier ad slot must not show here.
                    viewHolderGeneric.adsContainer.removeAllViews();
                    Picasso.get().load(newsItemsModel.getPhoto16x9()).placeholder(R.drawable.bg_placeholder).into(viewHolderGeneric.imgMain);
                    viewHolderGeneric.txtHeader.setText(newsItemsModel.getHaberBaslik());
                    // The spot line is set to GONE when it is missing or empty, so it takes no
                    // space instead of showing a blank line.
                    if (newsItemsModel.getHaberSpotAnasayfa() != null && !newsItemsModel.getHaberSpotAnasayfa().equals("")) {
                        viewHolderGeneric.txtSpot.setText(newsItemsModel.getHaberSpotAnasayfa());
                        viewHolderGeneric.txtSpot.setVisibility(View.VISIBLE);
                    } else
                        viewHolderGeneric.txtSpot.setVisibility(View.GONE);
                } else {
                    viewHolderGeneric.container.setVisibility(View.GONE);
                    viewHolderGeneric.adsContainer.setVisibility(View.VISIBLE);
                    // initAd leaves an ad already placed in this container for the same zone, so
                    // scrolling a row off screen and back does not request that ad again.
                    initAd(viewHolderGeneric.adsContainer, newsItemsModel.getZoneID());
                }
                break;
            case VIEW_LOWER_SLIDER:
                ViewHolderLowerRecyclerSlider viewHolderLowerRecyclerSlider = (ViewHolderLowerRecyclerSlider) holder;
                // A fresh layout manager and LowerCuffAdapter are built on every bind of this row,
                // so the list always shows the section's current items. A tap forwards the item to
                // the click listener and sends a "Surmanset" ui_action event.
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                lowerCuffAdapter = new LowerCuffAdapter(context, newsItem -> {
                    clickListener.onItemClick(newsItem);
                    Util.SendEventsToAll("ui_action", "Surmanset", "Surmanset");
                });
                viewHolderLowerRecyclerSlider.rvMainPageSlider.setLayoutManager(horizontalLayoutManager);
                viewHolderLowerRecyclerSlider.rvMainPageSlider.setAdapter(lowerCuffAdapter);
                lowerCuffAdapter.setLowerCuffList(mData.get(section).getItems());
                // When set, the flag rewinds the horizontal list to its first item and is consumed
                // here, so no other slider row sees it.
                if (isSliderRefresh) {
                    viewHolderLowerRecyclerSlider.rvMainPageSlider.scrollToPosition(0);
                    isSliderRefresh = false;
                }
                break;
            case VIEW_PHOTO_NEWS_SLIDER:
                ViewHolderPhotoNewsRecyclerSlider viewHolderPhotoNewsRecyclerSlider = (ViewHolderPhotoNewsRecyclerSlider) holder;
                LinearLayoutManager photoNewsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // Built the same way as the lower slider, with its own adapter type and
                // RecyclerView; a tap also forwards the item and sends the same event.
                photoNewsSliderAdapter = new PhotoNewsSliderAdapter(context, newsItem -> {
                    clickListener.onItemClick(newsItem);
                    Util.SendEventsToAll("ui_action", "Surmanset", "Surmanset");
                });
                viewHolderPhotoNewsRecyclerSlider.rvCategoryPageSlider.setLayoutManager(photoNewsLayoutManager);
                viewHolderPhotoNewsRecyclerSlider.rvCategoryPageSlider.setAdapter(photoNewsSliderAdapter);
                photoNewsSliderAdapter.setPhotoNewsItems(mData.get(section).getItems());
                if (isSliderRefresh) {
                    viewHolderPhotoNewsRecyclerSlider.rvCategoryPageSlider.scrollToPosition(0);
                    isSliderRefresh = false;
                }
                break;
            case VIEW_OVERLAP:
                ViewHolderGenericOverlap viewHolderGenericOverlap = (ViewHolderGenericOverlap) holder;
                // Same split as the generic row: a news id gives a story with its spot and
                // headline, and no id gives an ad slot for the item's zone.
                if (newsItemsModel.getHaberId() != null) {
                    viewHolderGenericOverlap.container.setVisibility(View.VISIBLE);
                    viewHolderGenericOverlap.adsContainer.setVisibility(View.GONE);
                    viewHolderGenericOverlap.adsContainer.removeAllViews();
                    viewHolderGenericOverlap.txtNewsMediaSpot.setText(newsItemsModel.getHaberSpotAnasayfa());
                    viewHolderGenericOverlap.txtNewsMediaHeader.setText(newsItemsModel.getHaberBaslik());
                    // The image load is skipped when the photo URL is null or empty.
                    if (newsItemsModel.getPhoto16x9() != null && !newsItemsModel.getPhoto16x9().equals("")) {
                        Picasso.get().load(newsItemsModel.getPhoto16x9()).placeholder(R.drawable.bg_placeholder).into(viewHolderGenericOverlap.imgNewsMedia);
                    }
                } else {
                    viewHolderGenericOverlap.container.setVisibility(View.GONE);
                    viewHolderGenericOverlap.adsContainer.setVisibility(View.VISIBLE);
                    initAd(viewHolderGenericOverlap.adsContainer, newsItemsModel.getZoneID());
                }
                break;
            case VIEW_AUTHOR_PAGER:
                MainPageViewHolderAuthor authorHolder = (MainPageViewHolderAuthor) holder;
                // Author rows fill their views only for items carrying a news id. The author photo
                // is loaded from getMansetResim2 and cropped to a circle.
                if (newsItemsModel.getHaberId() != null) {
                    if (newsItemsModel.getMansetResim2() != null && !newsItemsModel.getMansetResim2().equals("")) {
                        Picasso.get().load(newsItemsModel.getMansetResim2()).placeholder(R.drawable.bg_placeholder).transform(new CropCircleTransformation()).into(authorHolder.imgAuthor);
                    }
                    authorHolder.txtAuthorSpot.setText(newsItemsModel.getHaberBaslik());
                    authorHolder.txtAuthorName.setText(newsItemsModel.getYazarAdi());
                }
                break;
            case VIEW_MOSTS:
                MainPageViewHolderMosts holderMosts = (MainPageViewHolderMosts) holder;
                // This row is built from the list passed to the constructor, not from the
                // section's items, and only its first model is used; one with no items (or none
                // at all) shows no most-read panel.
                List<MainPagesCategoryModel> mosts = this.mostsModelList != null && !this.mostsModelList.isEmpty() ? this.mostsModelList.get(0).getItems() : null;
                if (mosts != null && !mosts.isEmpty()) {
                    // The pager adapter uses the activity's fragment manager, so each most-read
                    // page is a fragment.
                    MostsPagerAdapter adapterMosts = new MostsPagerAdapter(fm, this.mostsModelList.get(0).getItems());
                    int listItemHeight = Util.getSizeMetrics(115, context, "DP");
                    int viewPagerAdditionalSize = Util.getSizeMetrics(60, context, "DP");
                    holderMosts.tabMosts.setBackgroundColor(ContextCompat.getColor(context, tabColor));
                    // The panel height is the number of entries in the first tab, times one row
                    // height, plus room for the tabs. Example: five entries give 5 × 115 dp + 60
                    // dp = 635 dp, each part converted by Util.getSizeMetrics.
                    int compositeHeight = (this.mostsModelList.get(0).getItems().get(0).getItems().size() * listItemHeight) + viewPagerAdditionalSize;
                    holderMosts.pnlMosts.getLayoutParams().height = compositeHeight;
                    holderMosts.pagerMosts.setAdapter(adapterMosts);
                    // setupWithViewPager runs after setAdapter, so the scrollable tabs are created
                    // from the adapter's pages.
                    holderMosts.tabMosts.setTabMode(TabLayout.MODE_SCROLLABLE);
                    holderMosts.tabMosts.setupWithViewPager(holderMosts.pagerMosts);
                }
                break;
            case VIEW_HOROSCOPES:
                MainPageViewHolderHoroscopes horoscopesHolder = (MainPageViewHolderHoroscopes) holder;
                // The tap callback ignores its pos argument. It opens AstrologyActivity at the
                // pager's current page, with isSpecificHoros set to true.
                HoroscopePagerAdapter horoscopePagerAdapter = new HoroscopePagerAdapter(context, mData.get(section).getItems(), pos -> {
                    int currentItem = horoscopesHolder.pagerHoroscope.getCurrentItem();
                    Intent intent = new Intent(context, AstrologyActivity.class);
                    intent.putExtra("isSpecificHoros", true);
                    intent.putExtra("position", currentItem);
                    context.startActivity(intent);
                });
                horoscopesHolder.pagerHoroscope.getCurrentItem();
                horoscopesHolder.pagerHoroscope.setAdapter(horoscopePagerAdapter);
                break;
            case WEBVIEW:
                MainPageViewHolderWebview webViewHolder = (MainPageViewHolderWebview) holder;
                // A null section reaches here too; setCustomArea hides the WebView when the model
                // is null.
                CustomAreaModel customAreaModel = mData.get(section) != null ? mData.get(section).getCustomWebArea() : null;
                setCustomArea(webViewHolder.customWebview, customAreaModel);
                break;

        }

    }

    @Override
    public int getSectionItemViewType(int section, int position) {
        // The view type is chosen from the section type, but getSectionItemCount collapses rows by
        // key. The two must agree, so that a mosts, horoscope, slider or webView section yields
        // exactly one row. The one row of a null section is an empty web area, which stays hidden.
        if (mData.get(section) == null)
            return MainPageSectionEnums.WEBVIEW.getValue();
        // The type must be non-null, since a switch on a null String throws NullPointerException.
        // Example: type "news" with key "Foto Haber" gives VIEW_PHOTO_NEWS_SLIDER; type "video"
        // and any unlisted type give VIEW_GENERIC.
        String type = mData.get(section).getType();
        String key = mData.get(section).getKey();
        switch (type) {
            case "news":
                if (key.equals("manset")) {
                    return MainPageSectionEnums.VIEW_SLIDER.getValue();
                } else if (key.equals("mansetalti")) {
                    return MainPageSectionEnums.VIEW_LOWER_SLIDER.getValue();
                } else if (key.equals("Foto Haber")) {
                    return MainPageSectionEnums.VIEW_PHOTO_NEWS_SLIDER.getValue();
                }
                return MainPageSectionEnums.VIEW_GENERIC.getValue();
            case "author":
                return MainPageSectionEnums.VIEW_AUTHOR_PAGER.getValue();
            case "mostContent":
                return MainPageSectionEnums.VIEW_MOSTS.getValue();
            case "burclar":
                return MainPageSectionEnums.VIEW_HOROSCOPES.getValue();
            case "newMedia":
                return MainPageSectionEnums.VIEW_OVERLAP.getValue();
            case "video":
                return MainPageSectionEnums.VIEW_GENERIC.getValue();
            case "webView":
                return MainPageSectionEnums.WEBVIEW.getValue();
            default:
                return MainPageSectionEnums.VIEW_GENERIC.getValue();
        }
    }


    /**
     * Story card plus ad container; binding shows exactly one of the two, chosen by whether the
     * item has a news id.
     */
    private class ViewHolderGeneric extends ItemViewHolder {
        TextView txtHeader;
        CardView container;
        LinearLayout adsContainer;
        ImageView imgMain, imgShare;
        TextView txtSpot;

        ViewHolderGeneric(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.news_main_container);
            adsContainer = itemView.findViewById(R.id.ads_container);
            txtHeader = itemView.findViewById(R.id.txt_news_main_header);
            txtSpot = itemView.findViewById(R.id.txt_news_spot);
            imgMain = itemView.findViewById(R.id.img_news_main);
            imgShare = itemView.findViewById(R.id.img_share);
            // Maps the flat adapter position back to the section index and the offset within that
            // section, then reads the item from mData at tap time. Only items whose type is null
            // are forwarded to the click listener.
            itemView.setOnClickListener(view -> {
                int section = getAdapterPositionSection(getAdapterPosition());
                int position = getItemSectionOffset(section, getAdapterPosition());
                NewsItemsModel newsItem = mData.get(section).getItems().get(position);
                if (newsItem.getType() == null) {
                    clickListener.onItemClick(newsItem);
                }
            });
        }
    }

    private class ViewHolderLowerRecyclerSlider extends ItemViewHolder {
        RecyclerView rvMainPageSlider;

        private ViewHolderLowerRecyclerSlider(View itemView) {
            super(itemView);
            rvMainPageSlider = itemView.findViewById(R.id.rv_main_page_lower_slider);
            // The shared decoration is added once per holder here rather than on bind, so
            // rebinding never stacks extra spacing on the list.
            rvMainPageSlider.addItemDecoration(horizontalItemDeco);
        }
    }

    private class ViewHolderPhotoNewsRecyclerSlider extends ItemViewHolder {
        RecyclerView rvCategoryPageSlider;

        private ViewHolderPhotoNewsRecyclerSlider(View itemView) {
            super(itemView);
            rvCategoryPageSlider = itemView.findViewById(R.id.rv_category_photo_news_slider);
            rvCategoryPageSlider.addItemDecoration(horizontalItemDeco);
        }
    }

    /**
     * Holds the most-read pager, its tab strip and the panel whose height onBindItemViewHolder
     * computes from the entry count.
     */
    private class MainPageViewHolderMosts extends ItemViewHolder {
        ViewPager pagerMosts;
        TabLayout tabMosts;
        LinearLayout pnlMosts;

        MainPageViewHolderMosts(View itemView) {
            super(itemView);
            pagerMosts = itemView.findViewById(R.id.pager_mosts);
            tabMosts = itemView.findViewById(R.id.tab_mosts);
            pnlMosts = itemView.findViewById(R.id.pnl_most_read);

        }
    }

    private class MainPageViewHolderHoroscopes extends ItemViewHolder {
        ViewPager pagerHoroscope;

        MainPageViewHolderHoroscopes(View itemView) {
            super(itemView);
            pagerHoroscope = itemView.findViewById(R.id.pager_horoscope);
        }
    }

    private class ViewHolderGenericOverlap extends ItemViewHolder {
        RelativeLayout container;
        LinearLayout adsContainer;
        TextView txtNewsMediaHeader;
        TextView txtNewsMediaSpot;
        ImageView imgNewsMedia;

        ViewHolderGenericOverlap(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            adsContainer = itemView.findViewById(R.id.ads_container);
            txtNewsMediaHeader = itemView.findViewById(R.id.txt_newsHeader);
            txtNewsMediaSpot = itemView.findViewById(R.id.txt_newsSpot);
            imgNewsMedia = itemView.findViewById(R.id.img_news_main);
            // Same tap mapping as the generic card: section and offset come from the adapter
            // position, and items with a non-null type are not forwarded.
            itemView.setOnClickListener(view -> {
                int section = getAdapterPositionSection(getAdapterPosition());
                int position = getItemSectionOffset(section, getAdapterPosition());
                NewsItemsModel newsItemsModel = mData.get(section).getItems().get(position);
                if (newsItemsModel.getType() == null) {
                    clickListener.onItemClick(newsItemsModel);
                }
            });
        }
    }

    /**
     * Wraps the WebView that setCustomArea configures, sizes and shows or hides.
     */
    private class MainPageViewHolderWebview extends ItemViewHolder {
        WebView customWebview;

        public MainPageViewHolderWebview(View itemView) {
            super(itemView);
            customWebview = itemView.findViewById(R.id.custom_area);
        }
    }

    private class MainPageViewHolderAuthor extends ItemViewHolder {
        TextView txtAuthorSpot, txtAuthorName;
        ImageView imgAuthor;
        ViewPager pagerAuthor;

        MainPageViewHolderAuthor(View itemView) {
            super(itemView);
            txtAuthorName = itemView.findViewById(R.id.txt_authorName);
            txtAuthorSpot = itemView.findViewById(R.id.txt_authorSpot);
            imgAuthor = itemView.findViewById(R.id.img_author);
            // Same tap mapping as the other news rows, applied to the author row.
            itemView.setOnClickListener(view -> {
                int section = getAdapterPositionSection(getAdapterPosition());
                int position = getItemSectionOffset(section, getAdapterPosition());
                NewsItemsModel newsItem = mData.get(section).getItems().get(position);
                if (newsItem.getType() == null) {
                    clickListener.onItemClick(newsItem);
                }
            });
        }
    }

    /**
     * Holds the manset pager, the tab strip linked to it on first bind, and the masthead ad view
     * that starts loading when the holder is created.
     */
    private class MainPageSliderHolder extends ItemViewHolder implements ViewPager.OnPageChangeListener {
        ClickableViewPager viewPager;
        RecyclerTabLayout tabLayout;
        AdManagerAdView mastHead;

        MainPageSliderHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.pager_16x9);
            tabLayout = itemView.findViewById(R.id.recycler_tab_layout);
            mastHead = itemView.findViewById(R.id.main_masthead);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MainPageHeaderHolder extends HeaderViewHolder {
        TextView txtLabelView;

        MainPageHeaderHolder(View itemView) {
            super(itemView);
            txtLabelView = itemView.findViewById(R.id.txt_main_page_header);
        }
    }

    /**
     * Shows the WebView only for a model that is non-null and active; anything else, or any
     * exception while setting it up, leaves it GONE. JavaScript is enabled and the background is
     * made transparent on every call, whether or not the area is shown.
     */
    private void setCustomArea(WebView customAreaWebView, CustomAreaModel customAreaModel) {
        customAreaWebView.getSettings();
        customAreaWebView.setBackgroundColor(Color.TRANSPARENT);
        customAreaWebView.getSettings().setJavaScriptEnabled(true);
        try {
            if (customAreaModel != null && customAreaModel.isActive()) {
                // The cast requires the WebView's parent to be a LinearLayout; a
                // ClassCastException here is caught below and hides the area.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customAreaWebView.getLayoutParams();

                params.gravity = Gravity.CENTER;
                float dp = 5;
                // A 5 dp top margin in pixels: on a screen with density 2.0 this is 10 px.
                params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // The model's height is a string of dp. Example: "250" at density 2.0 gives 500
                // px. A non-numeric height throws NumberFormatException, which the catch turns
                // into a hidden area.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(customAreaModel.getHeight()), context.getResources().getDisplayMetrics());
                customAreaWebView.setLayoutParams(params);
                customAreaWebView.setWebChromeClient(new WebChromeClient());
                customAreaWebView.loadUrl(customAreaModel.getAreaUrl());
                customAreaWebView.setVisibility(View.VISIBLE);
                customAreaWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            } else
                customAreaWebView.setVisibility(View.GONE);
        } catch (Exception e) {
            customAreaWebView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the live list itself, not a copy, so the caller sees ad views added by later binds.
     */
    public List<AdManagerAdView> getAdViewList() {
        return adViewList;
    }


    private void initAd(LinearLayout linearLayout, String zoneId) {
        // A container that already holds this zone's ad is never given a second ad on rebind; one
        // holding another zone's ad is emptied. The close and fail callbacks empty it, so the next
        // bind requests a fresh ad.
        if (linearLayout.getChildAt(0) != null) {
            if (java.util.Objects.equals(linearLayout.getChildAt(0).getTag(), zoneId))
                return;
            linearLayout.removeAllViews();
        }
        AdManagerAdView adDetailView = new AdManagerAdView(context);
        // The zone id is stored as the view's tag; the reuse check at the top of this method
        // compares a container's first child against it.
        adDetailView.setTag(zoneId);
        // With a null or empty zone the ad view is still added, but it never loads. It then
        // occupies the container, and the check above skips it on later binds of that zone.
        if (zoneId != null && !zoneId.equals("")) {
            adDetailView.setAdUnitId(zoneId);
            // Two sizes are accepted for the slot: the standard medium rectangle and 336 × 280.
            AdSize adSize = new AdSize(336, 280);
            adDetailView.setAdSizes(AdSize.MEDIUM_RECTANGLE, adSize);
            // A new request is built for each ad, carrying this adapter's content URL.
            AdManagerAdRequest adRequest = PublisherRequestHelper.getBuilder().setContentUrl(contentUrl).build();
            adDetailView.loadAd(adRequest);
        }
        linearLayout.addView(adDetailView);
        // Added even when no ad is requested. It stays in the list after a callback empties its
        // container, because nothing here removes it.
        adViewList.add(adDetailView);
        adDetailView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing empties the container, so the next bind of the row finds no child and
                // creates a new ad.
                linearLayout.removeAllViews();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Each error code only changes the logged message, which includes the ad unit id;
                // every case then empties the container.
                switch (adError.getCode()) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("PublisherAdRequest", "INTERNAL_ERROR: " + adDetailView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("PublisherAdRequest", "INVALID_REQUEST: " + adDetailView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("PublisherAdRequest", "NETWORK_ERROR: " + adDetailView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.e("PublisherAdRequest", "NO_FILL: " + adDetailView.getAdUnitId());
                        break;
                    default:
                        Log.e("PublisherAdRequest", "Unknown Error: " + adDetailView.getAdUnitId());
                        break;
                }
                linearLayout.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container is shown once the ad has loaded, while the ad is still in it.
                if (adDetailView.getParent() == linearLayout)
                    linearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unlike initAd, this never adds or removes the view and sets no ad unit id here. It only
     * switches the given view's visibility: hidden on close or failure, shown once an ad loads.
     */
    private void initPublisherAd(AdManagerAdView adDetailView) {
        AdManagerAdRequest adManagerAdRequest = PublisherRequestHelper.getBuilder().setContentUrl(contentUrl).build();
        adDetailView.loadAd(adManagerAdRequest);
        adViewList.add(adDetailView);
        adDetailView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adDetailView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // As in initAd, the error code only selects the logged message; every failure ends
                // by hiding the masthead.
                switch (adError.getCode()) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("PublisherAdRequest", "INTERNAL_ERROR: " + adDetailView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("PublisherAdRequest", "INVALID_REQUEST: " + adDetailView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("PublisherAdRequest", "NETWORK_ERROR: " + adDetailView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.e("PublisherAdRequest", "NO_FILL: " + adDetailView.getAdUnitId());
                        break;
                    default:
                        Log.e("PublisherAdRequest", "Unknown Error: " + adDetailView.getAdUnitId());
                        break;
                }
                adDetailView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adDetailView.setVisibility(View.VISIBLE);
            }
        });
    }

    public interface astrologyClick {
        void clickListener(int pos);
    }

}
