/*
 * Binds a list of news items into one reusable row layout that holds both a news card and an ad
 * slot, and chooses per row which of the two is visible. A row whose item has no news id becomes
 * an ad row, unless the adapter's category id is "gc9". Ad rows get an Ad Manager banner built by
 * initAd, which tags each view with its ad unit and records it in adViewList. Tapping a row passes
 * the current item and the pagination list to the click interface.
 */
package cbg.android.haberturk.adapters.Category;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.interfaces.CategoryAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.utils.PublisherRequestHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategorySubPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and read both at bind time and at tap time. Changes made by
     * the caller must be followed by the matching notify call before the next bind.
     */
    private List<NewsItemsModel> subCategoryItem;
    private Context context;
    private String category_id;
    private CategoryAdapterClick clickListener;
    /**
     * Handed unchanged to every click callback along with the tapped item.
     */
    private ArrayList<PaginationModel> newsDetailPagination;


    /**
     * Attached as the content URL of every ad request this adapter makes.
     */
    private String contentUrl;
    /**
     * Collects each ad view initAd creates, in creation order, including views for which no
     * request was sent.
     */
    private List<AdManagerAdView> adViewList = new ArrayList<>();


    /**
     * All arguments are stored as given. category_id must be non-null, because onBindViewHolder
     * calls equals on it for every row that has no news id.
     */
    public CategorySubPageListAdapter(ArrayList<PaginationModel> newsDetailPagination, String contentUrl, String category_id, Context context, List<NewsItemsModel> subCategoryItem, CategoryAdapterClick itemLister) {
        this.context = context;
        this.subCategoryItem = subCategoryItem;
        this.contentUrl = contentUrl;
        this.clickListener = itemLister;
        this.category_id = category_id;
        this.newsDetailPagination = newsDetailPagination;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so any holder may be rebound from a news row to an ad row or back.
        // This is why bind sets the visibility of both parts every time.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_dcolumn, parent, false);
        return new ViewHolderGeneric(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderGeneric) {
            ViewHolderGeneric generic = (ViewHolderGeneric) holder;
            final NewsItemsModel item = subCategoryItem.get(position);

            // Example: an item with a null news id in category "gc9" takes the else branch and is
            // drawn as a news card from its own fields.
            if (item.getHaberId() == null && !category_id.equals("gc9")) {
                generic.container.setVisibility(View.GONE);
                generic.adsContainer.setVisibility(View.VISIBLE);
                // The item's zone id selects the ad unit. A row that keeps the same zone across
                // rebinds keeps its existing ad.
                initAd(generic.adsContainer, item.getZoneID());
            } else {
                generic.container.setVisibility(View.VISIBLE);
                generic.adsContainer.setVisibility(View.GONE);
                // An ad still loading for this row's earlier ad slot must not show on the news row.
                generic.adsContainer.removeAllViews();

                Picasso.get().load(item.getPhoto16x9()).placeholder(R.drawable.bg_placeholder).into(generic.imgMain);
                generic.txtHeader.setText(item.getHaberBaslik());

                // Hiding the spot when it is null or empty stops a recycled row from showing the
                // previous item's spot text.
                if (item.getHaberSpotAnasayfa() != null && !item.getHaberSpotAnasayfa().equals("")) {
                    generic.txtSpot.setText(item.getHaberSpotAnasayfa());
                    generic.txtSpot.setVisibility(View.VISIBLE);
                } else {
                    generic.txtSpot.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never calls bind on it.
        return subCategoryItem != null ? subCategoryItem.size() : 0;
    }

    /**
     * Declared as an inner class so its click listener can read the adapter's item list,
     * pagination list and listener.
     */
    public class ViewHolderGeneric extends RecyclerView.ViewHolder {


        CardView container;
        LinearLayout adsContainer;
        ImageView imgMain;
        TextView txtHeader;
        TextView txtSpot;

        ImageView imgShare;

        ViewHolderGeneric(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.news_main_container);
            adsContainer = itemView.findViewById(R.id.ads_container);
            txtHeader = itemView.findViewById(R.id.txt_news_main_header);
            txtSpot = itemView.findViewById(R.id.txt_news_spot);
            imgMain = itemView.findViewById(R.id.img_news_main);
            imgShare = itemView.findViewById(R.id.img_share);

            // Set once per holder. The item is looked up by the current adapter position at click
            // time, so the listener follows whatever item the row is bound to. A tap while the
            // row has no position (update, removal) is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final NewsItemsModel item = subCategoryItem.get(getAdapterPosition());
                    clickListener.onItemClick(newsDetailPagination, item);
                }
            });

        }
    }


    /**
     * Adds one ad view to the container and starts loading it. A container that already has this
     * ad unit's view is left alone, so rebinding the same holder doesn't stack a second ad; one
     * with another unit's view is emptied first.
     */
    private void initAd(final LinearLayout container, String adUnitID) {
        // Example: a container whose ad is tagged "A" and is rebound with "A" returns here.
        // Rebound with "B", it is emptied and a new view for "B" is built. Objects.equals also
        // matches null with null.
        if (container.getChildAt(0) != null) {
            if (java.util.Objects.equals(container.getChildAt(0).getTag(), adUnitID))
                return;
            container.removeAllViews();
        }

        final AdManagerAdView adView = new AdManagerAdView(context);
        // The tag is what the reuse check above compares, so it is set before anything else.
        adView.setTag(adUnitID);
        // With no zone ID the view is still added but no request is made. It then occupies the
        // container, so later binds with no zone ID skip it.
        if (adUnitID != null && !adUnitID.equals("")) {
            adView.setAdUnitId(adUnitID);
            // A custom 336×280 size is offered next to the standard medium rectangle, and either
            // one may be served.
            AdSize megaSize = new AdSize(336, 280);
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE, megaSize);
            // Start loading the ad in the background.
            adView.loadAd(PublisherRequestHelper.getBuilder().setContentUrl(contentUrl).build());
        }

        container.addView(adView);
        adViewList.add(adView);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Emptying the container means the next bind for this unit finds no child and
                // builds and requests a fresh ad.
                container.removeAllViews();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                switch (loadAdError.getCode()) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e("PublisherAdRequest", "INTERNAL_ERROR: " + adView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e("PublisherAdRequest", "INVALID_REQUEST: " + adView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e("PublisherAdRequest", "NETWORK_ERROR: " + adView.getAdUnitId());
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.e("PublisherAdRequest", "NO_FILL: " + adView.getAdUnitId());
                        break;
                    default:
                        Log.e("PublisherAdRequest", "Unknown Error: " + adView.getAdUnitId());

                }
                // A failed ad is removed after logging and is not retried here. A later bind of
                // the same row creates a new view and sends a new request.
                container.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown only while the ad is still in its row's container.
                if (adView.getParent() == container)
                    container.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the adapter's own list, so the caller also sees views added after this call.
     */
    public List<AdManagerAdView> getAdViewList() {
        return adViewList;
    }
}
