/*
 * Builds the pages of a gallery pager. Each list entry yields either a photo page with an HTML
 * caption, or an ad page when the entry is null. Every page is inflated fresh in instantiateItem,
 * added to the pager container, and returned as its own key object. destroyItem removes that view
 * again. A caption longer than three lines gets a "more" control that expands it. Ad views come
 * from initAd, which uses one ad unit from resources and records each view in adViewList.
 */
package cbg.android.haberturk.adapters.Gallery;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cbg.android.haberturk.R;
import cbg.android.haberturk.components.textview.RegularTextView;
import cbg.android.haberturk.models.gallery.GalleryDetailItemModel;
import cbg.android.haberturk.utils.PublisherRequestHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Null entries are meaningful: they mark the positions that become ad pages.
     */
    private List<GalleryDetailItemModel> pagerContents;
    private LayoutInflater layoutInflater;

    private String contentUrl;
    /**
     * Every ad view initAd creates is recorded here.
     */
    private List<AdManagerAdView> adViewList = new ArrayList<>();



    public GalleryPagerAdapter(Context context, String contentUrl, List<GalleryDetailItemModel> pagerSoruces) {
        this.context = context;
        this.contentUrl = contentUrl;
        layoutInflater = LayoutInflater.from(context);
        this.pagerContents = pagerSoruces;

    }

    @Override
    public int getCount() {
        // The count includes the null ad slots, so ads occupy real pager positions.
        return pagerContents.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == obj;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without attaching, then added to the container explicitly before returning,
        // because the pager expects instantiateItem to do that.
        View view = layoutInflater.inflate(R.layout.gallery_pager_item, container, false);

        LinearLayout pnlPagerContainer = view.findViewById(R.id.pnl_galleryItemContainer);
        LinearLayout adsContainer = view.findViewById(R.id.ads_container);
        ImageView imgDetail = view.findViewById(R.id.img_detail);
        final RegularTextView txtDetail = view.findViewById(R.id.txt_photo_detail);
        final RegularTextView txtDetailMore = view.findViewById(R.id.txt_photo_detail_more);

        GalleryDetailItemModel item = pagerContents.get(position);
        if (item != null) {
            pnlPagerContainer.setVisibility(View.VISIBLE);
            adsContainer.setVisibility(View.GONE);

            // With no image URL the ImageView keeps whatever the freshly inflated layout defines.
            if (item.getImage() != null && !item.getImage().equals("")) {
                Picasso.get().load(item.getImage()).placeholder(R.drawable.bg_placeholder).into(imgDetail);
            }

            // API 24 and later use FROM_HTML_MODE_LEGACY, and older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtDetail.setText(Html.fromHtml(pagerContents.get(position).getText(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                txtDetail.setText(Html.fromHtml(pagerContents.get(position).getText()));
            }

            // Resim açıklaması üç satırdan uzunsa devamı okunabilsin diye
            txtDetail.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a caption laid out in 5 lines shows the "more" control. One laid
                    // out in exactly 3 lines does not.
                    if (txtDetail.getLineCount() > 3) {
                        txtDetailMore.setVisibility(View.VISIBLE);
                        txtDetailMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                txtDetailMore.setVisibility(View.GONE);
                                // Lets the expanded caption scroll inside its view if it is still
                                // taller than the space given.
                                txtDetail.setMovementMethod(new ScrollingMovementMethod());
                                txtDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                txtDetail.setOnClickListener(null);
                                // Animates maxLines up to the full line count over 200 ms. With 7
                                // lines, every line becomes visible.
                                ObjectAnimator.ofInt(txtDetail, "maxLines", txtDetail.getLineCount()).setDuration(200).start();
                            }
                        });
                    } else {
                        // Short captions get their compound drawables cleared as well, matching
                        // the expanded state.
                        txtDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            });
        } else {
            // Every ad page uses the same ad unit from the photo_news1 string resource.
            initAd(adsContainer, context.getResources().getString(R.string.photo_news1));

            pnlPagerContainer.setVisibility(View.GONE);
            adsContainer.setVisibility(View.VISIBLE);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view, and with it any ad view inside, from the pager.
        container.removeView((View) object);
    }

    private void initAd(final LinearLayout container, String adUnitID) {

        // A container that already holds a view gets no second ad.
        if (container.getChildAt(0) != null)
            return;

        // CREATE NEW ADMANAGER VIEW
        final AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(adUnitID);
        AdSize megaSize = new AdSize(336, 280);
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE, megaSize);

        // The request carries this adapter's content URL.
        AdManagerAdRequest request = PublisherRequestHelper.getBuilder().setContentUrl(contentUrl).build();
        // Start loading the ad in the background.
        adView.loadAd(request);
        container.addView(adView);

        adViewList.add(adView);

        adView.setAdListener(new AdListener() {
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
                // A failed ad is removed after logging and is not retried within this page.
                container.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad empties its container, leaving the ad page blank.
                container.removeAllViews();
            }
        });

    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<AdManagerAdView> getAdViewList() {
        return adViewList;
    }
}
