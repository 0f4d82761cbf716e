/*
 * Shows a list of news items in a RecyclerView, in two row layouts chosen by position. setList
 * stores the list and triggers a full redraw, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that stored list. Each holder fills in a headline, an image, a type
 * icon and an optional ad. The two shared helpers pick the type icon from the item's url and put
 * one Ad Manager fluid ad into the row's container, hiding the container again when the ad fails
 * to load or is closed.
 */
package cbg.android.haberturk.adapters

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cbg.android.haberturk.R
import cbg.android.haberturk.interfaces.MainPageAdapterClick
import cbg.android.haberturk.models.NewsItemsModel
import cbg.android.haberturk.utils.PublisherRequestHelper

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.squareup.picasso.Picasso

/**
 * The context supplies string resources and the ad views, and click receives the item behind any
 * tapped row.
 */
class MainPageStaggeredAdapter(
    private val context: Context,
    private val click: MainPageAdapterClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means no list yet; getItemCount then reports 0, so RecyclerView asks for no types or
     * bindings and the !! reads further down are not reached.
     */
    private var mData: List<NewsItemsModel>? = null

    /**
     * The comparison uses equals, so passing the current list, or an equal one, skips the redraw;
     * passing null empties the list.
     */
    fun setList(mData: List<NewsItemsModel>?) {
        if (this.mData != mData) {
            this.mData = mData
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder is declared before it is built so that the click lambdas can capture it and
        // read its current position when the tap happens.
        lateinit var holder: RecyclerView.ViewHolder
        if (viewType == R.layout.main_page_shrink_item) {
            holder = ShrinkedViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.main_page_shrink_item, parent, false)
            )
            holder.itemView.setOnClickListener {
                // The position is read at click time, so a recycled holder reports the item it
                // shows now; NO_POSITION, which a row being removed can report, is ignored.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    click.onItemClick(mData?.get(holder.adapterPosition))
                }
            }
        } else {
            holder = EnlargedViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.main_page_enlarge_item, parent, false)
            )
            holder.itemView.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    click.onItemClick(mData?.get(holder.adapterPosition))
                }
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    /**
     * Each holder type is filled by its own bind method; the holder type was fixed by the view
     * type given to onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShrinkedViewHolder) {
            holder.bindShrinked(mData!![position])
        } else if (holder is EnlargedViewHolder) {
            holder.bindEnlarged(mData!![position])
        }
    }

    /**
     * The layout id itself is the view type. With 5 items, positions 0 and 4 use the shrink layout
     * and 1 to 3 the enlarge layout; a single item at position 0 gets the shrink layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 || position == mData!!.size - 1) {
            R.layout.main_page_shrink_item
        } else {
            R.layout.main_page_enlarge_item
        }
    }

    /**
     * An inner class, so it can reach the adapter's context and its helpers newsTypeEvaluator and
     * initAd.
     */
    private inner class ShrinkedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtSpotShrinked: TextView = itemView.findViewById(R.id.txt_spot_shrink)
        private val imgShrinked: ImageView = itemView.findViewById(R.id.img_mainpage_shrink)
        private val imgShrinkNewsType: ImageView = itemView.findViewById(R.id.img_shrink_news_type)
        private val adsShrinked: LinearLayout = itemView.findViewById(R.id.ads_container)

        fun bindShrinked(news: NewsItemsModel) {
            // Advertorial headlines are wrapped in the advertorial_notation string, then styled.
            if (news.isAdvertorial) {
                val s = SpannableString(
                    context.getString(R.string.advertorial_notation, news.haberBaslik)
                )
                // Both spans cover the last seven characters of the formatted string: for a
                // 30-character string, offsets 23 to 30 turn gray and shrink to 60% size.
                s.setSpan(ForegroundColorSpan(Color.GRAY), s.length - 7, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                s.setSpan(
                    RelativeSizeSpan(0.6f),
                    s.length - 7, s.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                txtSpotShrinked.text = s
            } else {
                txtSpotShrinked.text = news.haberBaslik
            }
            // An empty address, which Picasso rejects, loads nothing and shows the placeholder.
            Picasso.get()
                .load(news.mansetResim9?.ifEmpty { null })
                .placeholder(R.drawable.bg_placeholder)
                .into(imgShrinked)
            // The icon view is reused between rows, so this call decides its visibility on every
            // bind.
            newsTypeEvaluator(imgShrinkNewsType, news.url)
            val fluidAds = news.fluidAds
            // Items without fluidAds request no ad and leave the container as it is.
            if (fluidAds != null) {
                initAd(adsShrinked, fluidAds)
            }
        }
    }

    /**
     * Does the same work as the shrink holder, but loads the image from mansetResim2 instead of
     * mansetResim9.
     */
    private inner class EnlargedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val txtSpotEnlarge: TextView = itemView.findViewById(R.id.txt_spot_enlarge)
        private val imgEnlarge: ImageView = itemView.findViewById(R.id.img_mainpage_enlarge)
        private val imgEnlargeNewsType: ImageView = itemView.findViewById(R.id.img_enlarge_news_type)
        private val adsEnlarged: LinearLayout = itemView.findViewById(R.id.ads_container)

        fun bindEnlarged(news: NewsItemsModel) {
            if (news.isAdvertorial) {
                val s = SpannableString(
                    context.getString(R.string.advertorial_notation, news.haberBaslik)
                )
                s.setSpan(ForegroundColorSpan(Color.GRAY), s.length - 7, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                s.setSpan(
                    RelativeSizeSpan(0.6f),
                    s.length - 7, s.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                txtSpotEnlarge.text = s
            } else {
                txtSpotEnlarge.text = news.haberBaslik
            }
            // An empty address, which Picasso rejects, loads nothing and shows the placeholder.
            Picasso.get()
                .load(news.mansetResim2?.ifEmpty { null })
                .placeholder(R.drawable.bg_placeholder)
                .into(imgEnlarge)
            newsTypeEvaluator(imgEnlargeNewsType, news.url)
            val fluidAds = news.fluidAds
            if (fluidAds != null) {
                initAd(adsEnlarged, fluidAds)
            }
        }
    }

    /**
     * Picks the icon from the third "/"-separated segment. For example, "a/b/video/1" splits into
     * ["a", "b", "video", "1"] and shows the video icon; other segments hide it, and a recycled
     * row shows it again for a video or gallery. A value with a slash but fewer than three
     * segments makes parts[2] throw. A null, empty or slash-free value leaves the icon as it was.
     */
    private fun newsTypeEvaluator(newsType: ImageView, newsUrl: String?) {
        if (!newsUrl.isNullOrEmpty()) {
            if (newsUrl.contains("/")) {
                // Leading empty segments are kept, so "/video/1" splits into ["", "video", "1"],
                // parts[2] is "1", and the icon is hidden.
                val parts = newsUrl.split("/".toRegex())
                newsType.visibility = View.VISIBLE
                when (parts[2]) {
                    "video" -> newsType.setImageResource(R.drawable.ic_news_type_video)
                    "gallery" -> newsType.setImageResource(R.drawable.ic_news_type_gallery)
                    else -> newsType.visibility = View.GONE
                }
            }
        }
    }

    private fun initAd(container: LinearLayout, adTag: String) {
        if (container.getChildAt(0) != null) {
            // if an ad was already displayed on display, do not call it again
            return
        }

        // Each new ad uses adTag as its unit id and the fluid size, and its request sets the
        // main_content string as the content URL.
        val adView = AdManagerAdView(context)
        adView.adUnitId = adTag
        adView.setAdSizes(AdSize.FLUID)
        adView.loadAd(
            PublisherRequestHelper
                .getBuilder()
                .setContentUrl(context.getString(R.string.main_content))
                .build()
        )
        // The view is added to the container at once, so a later bind on this container finds a
        // child and returns early.
        container.addView(adView)

        // The listener callbacks arrive after the load has finished, and they change only this
        // container's visibility and children.
        adView.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // Clearing the children lets the next initAd on this container request a new ad;
                // the container stays GONE until that ad's onAdLoaded.
                container.removeAllViews()
                container.visibility = View.GONE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // Each error code is logged with the unit id, then every branch falls through to
                // the same clearing and hiding.
                when (adError.code) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> Log.e("AdManagerAdRequest", "INTERNAL_ERROR: " + adView.adUnitId)
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> Log.e("AdManagerAdRequest", "INVALID_REQUEST: " + adView.adUnitId)
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> Log.e("AdManagerAdRequest", "NETWORK_ERROR: " + adView.adUnitId)
                    AdRequest.ERROR_CODE_NO_FILL -> Log.e("AdManagerAdRequest", "NO_FILL: " + adView.adUnitId)
                    else -> Log.e("AdManagerAdRequest", "Unknown Error: " + adView.adUnitId)
                }
                container.removeAllViews()
                container.visibility = View.GONE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // The container is shown only once an ad has loaded, which undoes an earlier GONE
                // from a failed or closed ad.
                container.visibility = View.VISIBLE
            }
        }
    }
}
