/*
 * Renders one news article in a RecyclerView. Each NewsTextModel in the detail model's text list
 * becomes one row, and three fixed rows follow: comments, related news, and either recommendations
 * or the author's other articles. getItemViewType maps each item's type string to a
 * NewsDetailTypeEnums value. onCreateViewHolder inflates the layout and wires click handlers that
 * look the item up again by adapter position, and onBindViewHolder fills the row. Navigation goes
 * to the AdapterItemClickListener as DetailClickModel objects, while outside links open through
 * ACTION_VIEW intents. Ad views, WebViews and the latest video's PlayerManager live in fields, and
 * private methods lay timed overlays over the video frame.
 */
package cbg.android.haberturk.adapters.NewsDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.MediaPlayer.PlayerManager;
import cbg.android.haberturk.MediaPlayer.PlayerViewEnum;
import cbg.android.haberturk.MediaPlayer.StatusObject;
import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.CommentListAdapter;
import cbg.android.haberturk.adapters.EngageyaAdapter;
import cbg.android.haberturk.adapters.InnerNewsAdapter;
import cbg.android.haberturk.adapters.OtherArticlesAdapter;
import cbg.android.haberturk.adapters.RelatedNewsAdapter;
import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.components.ParallaxStyle;
import cbg.android.haberturk.enums.DetailClickModelEnum;
import cbg.android.haberturk.enums.NewsDetailTypeEnums;
import cbg.android.haberturk.enums.NewsTypeEnum;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.DetailClickModel;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PlayerContentModels.VideoContentOptions;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.models.newsdetail.EngageyaRecsModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.models.newsdetail.NewsTextModel;
import cbg.android.haberturk.models.newsdetail.RelatedNewsModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.PublisherRequestHelper;
import cbg.android.haberturk.utils.ServiceHelper;
import cbg.android.haberturk.utils.Util;

import com.github.belvarex.BeforeAfterSlider;
import com.gjiazhe.scrollparallaximageview.ScrollParallaxImageView;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * All article data comes from the NewsDetailModel and the engageya list given to the constructor,
 * and no setter replaces them, so showing another article takes a new adapter. Rows past the text
 * list read the model and fields directly rather than a list item.
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Body rows: a position p below size() binds item p. The value of size() also anchors the
     * three trailing rows at size(), size()+1 and size()+2.
     */
    private List<NewsTextModel> newsTextItems;
    /**
     * Given to a RelatedNewsAdapter once, when the RELATEDNEWS row is created; binding never
     * touches it again.
     */
    private List<RelatedNewsModel> relatedNewsList;
    /**
     * Passed in separately from the detail model. It fills a two-column grid in the last row
     * unless the article's type id is the author type.
     */
    private List<EngageyaRecsModel> engageyaList;
    /**
     * Started by a PAUSE overlay; when it finishes it resumes the shared playerManager.
     */
    private CountDownTimer pauseTimer;
    /**
     * Handed to the CommentListAdapter that is built when the COMMENTS row is created.
     */
    private List<CommentModel> commentsList;
    private AdapterItemClickListener itemClickListener;
    /**
     * Every AdManagerAdView made by initAd is appended here and never removed, even when its
     * container is emptied on close or failure. getAdViewList hands out this same list.
     */
    private List<AdManagerAdView> adViewList = new ArrayList<>();
    /**
     * LOOP overlay state read by removeView. numberOfLoops is the limit parsed from the last LOOP
     * overlay shown, and -1 means looping has ended. loopCount counts the LOOP overlays shown so
     * far.
     */
    private int numberOfLoops = 1;
    private int loopCount = 0;
    /**
     * numberOfComments holds the count as text and is parsed only when the comments row binds.
     * mainImgUrl stays null until the MAINIMAGE row binds, and it becomes the photo of any
     * favourite saved from a share row.
     */
    private String numberOfComments,mainImgUrl;
    private Context context;
    private NewsDetailModel newsDetailModel;
    /**
     * Static, so one size is shared by every adapter instance and carries over from one article to
     * the next for the life of the process. The font buttons step textSize through
     * Util.fontSizeCalculator and keep titleTextSize at textSize + 4; for example, 17 gives 21.
     */
    private static int textSize = 17, titleTextSize = textSize+4;
    /**
     * Overlay options keyed by overlay id. calculateViewStatus looks them up with ids from
     * timeList, and removeView with the tag of the view being removed.
     */
    private WeakHashMap<Integer, VideoContentOptions> videoContentMap = null;
    /**
     * Fixed at construction. It picks the alternate header layout for MAINIMAGE in both create and
     * bind, so the holder cast always matches. It also skips the masthead ad on TITLE and the
     * dates on share rows.
     */
    private boolean isNewMedia;
    /**
     * timeList holds the overlays' time windows, and seenObject holds those currently on screen.
     * calculateViewStatus adds or removes at most one entry of each kind per call.
     */
    private List<StatusObject> seenObject, temp_seenObject,timeList;
    /**
     * True from the moment a PAUSE overlay pauses the player until its timer resumes it.
     */
    private boolean isPausedFromJson = false;
    /**
     * Overlay frame of the PlayerView in the most recently constructed VideoViewHolder; every
     * overlay view is added to and removed from this frame.
     */
    private FrameLayout frmVideoContent;
    /**
     * Pixel sizes that overlay percentages are scaled against: height here, width below.
     */
    private int playerHeight;
    private int playerWidth;
    private List<VideoContentOptions> contentOptions;
    /**
     * The player that last started playing through a video row's control dispatcher.
     */
    protected Player playerReference;
    /**
     * Manager for the most recently bound video row; it is replaced on each VIDEO bind.
     */
    protected PlayerManager playerManager;
    /**
     * The PlayerView that playerManager was initialised on, compared by identity when a row is
     * recycled.
     */
    private PlayerView playerManagerView;
    /**
     * Turkish locale for upper-casing in search matching. Under it a lower-case i becomes a dotted
     * capital İ, so matching follows Turkish case rules.
     */
    private Locale tr;
    private Bundle mapViewBundle;
    /**
     * Captured when the TITLE row binds and used as the favourite's title; it is null before that.
     */
    private String newsTitle;
    /**
     * Every WebView created by a WebviewHolder. The list is allocated with the first one and only
     * grows, because recycling does not remove entries.
     */
    private List<WebView> wvInstances;


    /**
     * newsDetailModel must be non-null, and so must its text list, because getItemCount and
     * getItemViewType read that list's size with no null check. The Turkish locale is built once
     * here for search matching.
     */
    public NewsDetailAdapter(boolean isNewMedia, Context context, List<EngageyaRecsModel> engageyaList, NewsDetailModel newsDetailModel, AdapterItemClickListener itemClickListener) {
        this.context = context;
        this.newsTextItems = newsDetailModel.getHaberMetin();
        this.relatedNewsList = newsDetailModel.getIlgilihaberler();
        this.engageyaList = engageyaList;
        this.commentsList = newsDetailModel.getYorum();
        this.numberOfComments = newsDetailModel.getYorumSayisi();
        this.itemClickListener = itemClickListener;
        this.newsDetailModel = newsDetailModel;
        this.isNewMedia = isNewMedia;
        tr = new Locale("tr", "TR");
    }

    /**
     * Layouts are shared: news_detail_text serves every text-like type and news_detail_webview
     * every embed type, so those types differ only in holder class and binding. Handlers attached
     * here outlive a single bind, so they read the current item by getAdapterPosition at click
     * time instead of capturing a position. RELATEDNEWS, ENGAGEYANEWS and COMMENTS get their
     * nested adapters here, once per holder. A type that matches no case gets null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (NewsDetailTypeEnums.fromInt(viewType)) {
            case MAINIMAGE:
                // Must agree with the cast in onBindViewHolder, which tests the same flag; both
                // layouts sit under the one MAINIMAGE view type.
                if(isNewMedia){
                View viewNewMedia = LayoutInflater.from(parent.getContext()).inflate(R.layout.newmedia_detail_header, parent, false);
                return new NewMediaImageViewHolder(viewNewMedia);
                }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_image, parent, false);
                return new ImageViewHolder(view);
            }

            // TEXT, NEWSCATEGORY, SPOT, QUATO1, QUATO2, SPECIALCHAR and LINK all build a
            // SpotViewHolder over this layout. Their looks come only from binding, so each bind
            // has to set colours and sizes again.
            case TEXT:
                View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                return new SpotViewHolder(textView);

            case NEWSCATEGORY:
                View textViewCategory = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                return new SpotViewHolder(textViewCategory);

            case INNERIMAGE:
                View innerImageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_image, parent, false);
                return new InnerImageViewHolder(innerImageView);

            // TITLE and SECTION_TITLE share this holder and the masthead ad view in its layout,
            // but only TITLE loads an ad into it.
            case TITLE:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                return new TitleViewHolder(titleView);

            case SECTION_TITLE:
                View sectionTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                return new TitleViewHolder(sectionTitleView);

            case SOUND:
                View soundView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_sound, parent, false);
                return new SoundViewHolder(soundView);

            case SPOT:
                View spotView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                return new SpotViewHolder(spotView);

            case QUATO1:
                View quato1View = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                return new SpotViewHolder(quato1View);

            // The only quote type that reacts to a tap: the whole row opens the item's link in an
            // outside app.
            case QUATO2:
                View quatoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                final SpotViewHolder spotViewHolder = new SpotViewHolder(quatoView);
                spotViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns NO_POSITION (-1) while the row is being
                        // removed or is not yet laid out. Positions at or past size() are the
                        // trailing fixed rows. Both cases are ignored.
                        int pos = spotViewHolder.getAdapterPosition();
                        if (pos >= newsTextItems.size() || pos == RecyclerView.NO_POSITION)
                            return;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // Quotes read getLink, while LINK rows read getUrl.
                        String url = newsTextItems.get(spotViewHolder.getAdapterPosition()).getLink();
                        // A quote without a link opens nothing.
                        if (url == null)
                            return;
                        i.setData(Uri.parse(url.equals("") || url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url));
                        // The adapter holds a plain Context that may not be an Activity, and
                        // starting an activity from a non-Activity context needs NEW_TASK.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Skips the launch when no installed app handles the URI; starting it
                        // anyway would throw ActivityNotFoundException.
                        if (i.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(i);
                        }
                    }
                });
                return spotViewHolder;

            case SPECIALCHAR:

                View specialCharView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                return new SpotViewHolder(specialCharView);

            case IFRAME:
                View iframeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_webview, parent, false);
                return new WebviewHolder(iframeView);

            case WEBVIEW:
                View webView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_webview, parent, false);
                return new WebviewHolder(webView);

            case VIDEO:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_video, parent, false);
                final VideoViewHolder videoViewHolder = new VideoViewHolder(videoView);
                // Routes play and pause to the player currently attached to this holder's view,
                // not the player the callback passes in, and records that player when play starts.
                // Repeat and shuffle requests do nothing, so those controls have no effect.
                videoViewHolder.playerView.setControlDispatcher(new DefaultControlDispatcher() {
                    @Override
                    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                        if (playWhenReady){
                            if (videoViewHolder.playerView.getPlayer()!= null){
                                videoViewHolder.playerView.getPlayer().setPlayWhenReady(true);
                                // Lets other code reach whichever inline video was started last.
                                playerReference= videoViewHolder.playerView.getPlayer();
                            }
                        }else{
                            if (videoViewHolder.playerView.getPlayer()!= null)
                                videoViewHolder.playerView.getPlayer().setPlayWhenReady(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                        // windowIndex is ignored, so the seek stays within the current window.
                        if (player!=null)
                            player.seekTo(positionMs);
                        return false;
                    }

                    @Override
                    public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
                        return false;
                    }

                    @Override
                    public boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled) {
                        return false;
                    }
                });
                // Opens the fullscreen player for this row's URL, starting at playerManager's
                // position, and passes the short URL for sharing. The position comes from the
                // shared manager, which belongs to the most recently bound video.
                videoViewHolder.mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = videoViewHolder.getAdapterPosition();
                        // No manager exists until some VIDEO row has bound, and the position must
                        // still point into the text list.
                        if (playerManager != null && pos < newsTextItems.size() && pos != RecyclerView.NO_POSITION)
                        {
                            Bundle extras = new Bundle();
                            // Keys read by the player screen: a flag for the news-detail origin,
                            // the position in milliseconds, and the share URL.
                            extras.putBoolean("isFromNewsDetail", true);
                            extras.putLong("playerPosition", playerManager.getPlayerPosition());
                            extras.putString("videoShare", newsDetailModel.getShortUrl());
                            Util.OpenPlayer(ActivityManager.getInstance().getCurrentActivity(),
                                    new VideoItem("VIDEO", new Video(newsTextItems.get(pos).getUrl(), Util.controlVideoType(newsTextItems.get(pos).getUrl())),
                                            "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=YOUR_AD_UNIT_ID&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"), extras);
                        }


                    }
                });
                return videoViewHolder;

            // Filled once here. onBindViewHolder binds nothing past the comments row, so this
            // content reflects the lists as they were at creation time. The header label is given
            // text and then hidden.
            case RELATEDNEWS:
                View inner = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_innernews, parent, false);
                InnerNewsHolder innerNewsHolder = new InnerNewsHolder(inner);
                innerNewsHolder.txtAll.setText("Bakmadan Geçme: ");
                innerNewsHolder.txtAll.setVisibility(View.GONE);
                // Author articles, and articles with no type id, get the empty holder with no
                // nested adapter.
                if (newsDetailModel.getTipId() == null || newsDetailModel.getTipId().equals(NewsTypeEnum.AUTHOR.getText()))
                    return innerNewsHolder;
                RelatedNewsAdapter relatedNewsAdapter = new RelatedNewsAdapter(context, relatedNewsList, new AdapterItemClickListener() {
                    @Override
                    public void onItemClick(Object object) {
                        RelatedNewsModel model = (RelatedNewsModel) object;
                        String[] urlParts = model.getUrl().split("/");
                        itemClickListener.onItemClick(new DetailClickModel(urlParts[3], DetailClickModelEnum.TONEWSDETAIL.getValue()));
                    }
                });
                // Related news are shown in two columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                innerNewsHolder.rvInner.setLayoutManager(gridLayoutManager);
                innerNewsHolder.rvInner.setAdapter(relatedNewsAdapter);
                return innerNewsHolder;

            case PARALLAX:
                View parallax = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_parallax, parent, false);
                return new ParallaxImageHolder(parallax);

            case DIKEY:
                View dikey = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_innernews, parent, false);
                return new InnerNewsHolder(dikey);

            case YATAY:
                View yatay = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_innernews, parent, false);
                return new InnerNewsHolder(yatay);

            case IMAGECOMPARE:
                View imageCompare = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_imagecompare, parent, false);
                return new ImageCompareHolder(imageCompare);

            case ENGAGEYANEWS:
                View relatedNews = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_related_news, parent, false);
                RelatedNewsHolder relatedNewsHolder = new RelatedNewsHolder(relatedNews);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                // Author articles list the author's other articles vertically, with the
                // all-articles link shown. Every other article, including one with no type id,
                // gets the EngageyaAdapter grid with the link hidden.
                if (newsDetailModel.getTipId()!= null && newsDetailModel.getTipId().equals(NewsTypeEnum.AUTHOR.getText()))
                {
                    OtherArticlesAdapter otherArticlesAdapter = new OtherArticlesAdapter(context, new AdapterItemClickListener() {
                        @Override
                        public void onItemClick(Object object) {
                            itemClickListener.onItemClick(object);
                        }
                    });

                    relatedNewsHolder.rvRelatedNews.setLayoutManager(linearLayoutManager);
                    relatedNewsHolder.rvRelatedNews.setAdapter(otherArticlesAdapter);
                    otherArticlesAdapter.setOtherArticlesList(newsDetailModel.getOtherArticles());
                    relatedNewsHolder.txtAllArticles.setVisibility(View.VISIBLE);
                }
                else
                {
                    relatedNewsHolder.txtAllArticles.setVisibility(View.GONE);
                    EngageyaAdapter engageyaAdapter = new EngageyaAdapter(context, engageyaList, new AdapterItemClickListener() {
                        @Override
                        public void onItemClick(Object object) {
                            EngageyaRecsModel model = (EngageyaRecsModel) object;
                            // Links on the site's own host open in the app's detail screen.
                            // Anything else opens its click URL in an outside app.
                            if (model.getUrl() != null && model.getUrl().contains("www.newsportal.example"))
                            {
                                String controlUrl = model.getUrl();
                                String itemId;
                                // Author URLs: the id is the part of the last path segment before
                                // its first hyphen, so ".../yazarlar/name/98765-some-title" gives
                                // "98765".
                                if (controlUrl.contains("yazarlar"))
                                {
                                    String temp = controlUrl.substring(controlUrl.lastIndexOf("/") + 1);
                                    int index = temp.indexOf("-");
                                    itemId = temp.substring(0, index);
                                }
                                else
                                {
                                    String urlArr[] = controlUrl.split("-");
                                    if (urlArr[urlArr.length - 1].matches(".*\\d+.*"))
                                        itemId = urlArr[urlArr.length - 1];
                                    else
                                        itemId = urlArr[urlArr.length - 2];
                                }
                                // The click URL goes to ServiceHelper before the in-app navigation
                                // starts.
                                ServiceHelper.getInstance().sendInternalEngageya(model.getClickUrl());
                                itemClickListener.onItemClick(new DetailClickModel(itemId, DetailClickModelEnum.TONEWSDETAIL.getValue()));
                            }
                            else
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Outside links open the click URL, not getUrl.
                                intent.setData(Uri.parse(model.getClickUrl()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (intent.resolveActivity(context.getPackageManager()) != null)
                                    context.startActivity(intent);
                            }
                        }

                    });
                    GridLayoutManager gridEngageyaLayoutManager = new GridLayoutManager(context, 2);
                    relatedNewsHolder.rvRelatedNews.setLayoutManager(gridEngageyaLayoutManager);
                    relatedNewsHolder.rvRelatedNews.setAdapter(engageyaAdapter);
                }
                // Attached in both branches, but the text is visible only for author articles, and
                // a tap does nothing when there is no author id.
                relatedNewsHolder.txtAllArticles.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (newsDetailModel.getYazarId() != null)
                            itemClickListener.onItemClick(new DetailClickModel(newsDetailModel.getYazarId(), DetailClickModelEnum.TOALLARTICLES.getValue()));
                    }
                });
                return relatedNewsHolder;

            case BREAK:
                View viewBreak = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_break, parent, false);
                return new BreakHolder(viewBreak);

            case COMMENTS:
                View newsDetailComment = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_comment, parent, false);
                // The comment list and its show-all handler are set up here. Binding only sets the
                // header text and the show-all button's visibility and label.
                CommentsHolder commentsHolder = new CommentsHolder(newsDetailComment);
                LinearLayoutManager commentsLayoutManager = new LinearLayoutManager(context);
                CommentListAdapter commentListAdapter = new CommentListAdapter(context, newsDetailModel);

                commentsHolder.rvComments.setLayoutManager(commentsLayoutManager);
                commentsHolder.rvComments.setAdapter(commentListAdapter);
                commentListAdapter.setCommentModelList(commentsList);

                commentsHolder.btnShowAllComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(new DetailClickModel(DetailClickModelEnum.ALLCOMMENTS.getValue()));
                    }
                });
                return commentsHolder;

            case SHARE:
                View newsDetailShare = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_share, parent, false);
                // SHARE and AUTHOR_SHARE wire the same three buttons with copies of this code. The
                // bookmark handler reads the NewsDetailModel from the icon's tag, which binding
                // sets, so the row must have been bound before a tap.
                final ShareSectionHolder shareSectionHolder = new ShareSectionHolder(newsDetailShare);
                shareSectionHolder.imgBookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the favourite by haberId in LocalStorageUtil.favourites, posted
                        // through the application's main-thread poster. If the article is absent,
                        // it is added, the icon is filled and the analytics event is sent. If
                        // present, it is removed and the outline icon returns.
                        HaberturkApp.getSingleton().getMainThreadPoster().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!LocalStorageUtil.favourites.containsKey(((NewsDetailModel) shareSectionHolder.imgBookmark.getTag()).getHaberId())) {
                                    // createNewsModel reads mainImgUrl and newsTitle, so the
                                    // stored photo and title are whatever the MAINIMAGE and TITLE
                                    // rows recorded when they last bound.
                                    LocalStorageUtil.addToFavourites(createNewsModel((NewsDetailModel) shareSectionHolder.imgBookmark.getTag()));
                                    shareSectionHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                                    Util.SendEventsToAll("ui_action", "Favorilere Ekleme", "");
                                }
                                else {
                                    LocalStorageUtil.removeFavourite(createNewsModel((NewsDetailModel) shareSectionHolder.imgBookmark.getTag()));
                                    shareSectionHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark));
                                }
                            }
                        });
                    }
                });
                shareSectionHolder.imgFontScale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Steps the shared static size, then notifyDataSetChanged rebinds every
                        // row so TEXT rows pick up the new size. Titles and spots set fixed sizes
                        // and do not change.
                        textSize = Util.fontSizeCalculator(textSize);
                        titleTextSize = textSize +4;
                        notifyDataSetChanged();
                        // Reports the font button as the focused child of its parent after the
                        // full rebind.
                        shareSectionHolder.imgFontScale.getParent().requestChildFocus(shareSectionHolder.imgFontScale, shareSectionHolder.imgFontScale);

                    }
                });
                shareSectionHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.share(context, newsDetailModel.getUrl());
                    }
                });
                return shareSectionHolder;

            case AUTHOR_SHARE:
                View authorShareSection = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_share, parent, false);
                // Same wiring as SHARE; the two copies must be changed together.
                final ShareSectionHolder authorShareSectionHolder = new ShareSectionHolder(authorShareSection);
                authorShareSectionHolder.imgBookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HaberturkApp.getSingleton().getMainThreadPoster().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!LocalStorageUtil.favourites.containsKey(((NewsDetailModel) authorShareSectionHolder.imgBookmark.getTag()).getHaberId())) {
                                    LocalStorageUtil.addToFavourites(createNewsModel((NewsDetailModel) authorShareSectionHolder.imgBookmark.getTag()));
                                    authorShareSectionHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                                    Util.SendEventsToAll("ui_action", "Favorilere Ekleme", "");
                                }
                                else {
                                    LocalStorageUtil.removeFavourite(createNewsModel((NewsDetailModel) authorShareSectionHolder.imgBookmark.getTag()));
                                    authorShareSectionHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark));
                                }
                            }
                        });
                    }
                });
                authorShareSectionHolder.imgFontScale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textSize = Util.fontSizeCalculator(textSize);
                        titleTextSize = textSize +4;
                        notifyDataSetChanged();
                        authorShareSectionHolder.imgFontScale.getParent().requestChildFocus(authorShareSectionHolder.imgFontScale, authorShareSectionHolder.imgFontScale);

                    }
                });
                authorShareSectionHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Util.share(context, newsDetailModel.getUrl());
                    }
                });
                return authorShareSectionHolder;

            case LINK:
                View linkView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_text, parent, false);
                // Tapping anywhere on the text opens the item's getUrl in an outside app.
                final SpotViewHolder linkViewHolder = new SpotViewHolder(linkView);
                linkViewHolder.txtSpot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = linkViewHolder.getAdapterPosition();
                        if (pos >= newsTextItems.size() || pos == RecyclerView.NO_POSITION)
                            return;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String url = newsTextItems.get(linkViewHolder.getAdapterPosition()).getUrl();
                        intent.setData(Uri.parse(url == null || url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(context.getPackageManager()) != null)
                            context.startActivity(intent);
                    }
                });
                return linkViewHolder;

            // The ad is created at bind time by initAd, at most once per container.
            case ADVERTISEMENT:

                View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.publisher_ads_layout, parent, false);
                return new AdsHolder(adsView);

            case GALLERY:
                View galleryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_gallery, parent, false);
                GalleryViewHolder galleryViewHolder = new GalleryViewHolder(galleryView);
                galleryViewHolder.imgInnerGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = galleryViewHolder.getAdapterPosition();
                        if (pos >= newsTextItems.size() || pos == RecyclerView.NO_POSITION)
                            return;
                        String url = newsDetailModel.getHaberMetin().get(pos).getUrl();
                        String[] urlParts = url.split("/");
                        itemClickListener.onItemClick(new DetailClickModel(urlParts[3], DetailClickModelEnum.GALLERY.getValue()));
                    }
                });
                return galleryViewHolder;

            // TWITTER, YOUTUBE, TABLE, IFRAME and WEBVIEW all use WebviewHolder, and each new
            // holder adds its WebView to wvInstances.
            case TWITTER:
                View twitterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_webview, parent, false);
                return new WebviewHolder(twitterView);

            case YOUTUBE:
                View youtubeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_webview, parent, false);
                return new WebviewHolder(youtubeView);

            case TABLE:
                View tableView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_webview, parent, false);
                return new WebviewHolder(tableView);

        }
        return null;
    }

    /**
     * Body rows are cast by view type, which getItemViewType derived from the same item, so each
     * cast matches the holder that onCreateViewHolder made. Position size() binds the comments
     * header and button, while size()+1 and size()+2 bind nothing because their content was set at
     * creation. Holders are reused within a type, so any property one bind changes must be set
     * again on the next bind of that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (position < newsTextItems.size())
        {
            final NewsTextModel model = newsTextItems.get(position);
            switch (NewsDetailTypeEnums.fromInt(holder.getItemViewType())) {
                case MAINIMAGE:
                    // Same flag as at creation, so the cast matches the inflated layout.
                    if(isNewMedia){
                        NewMediaImageViewHolder header_holder = (NewMediaImageViewHolder) holder;
                        Picasso.get().load(model.getImageUrl()).placeholder(R.drawable.bg_placeholder).into(header_holder.imgMain);
                        // The category slot shows the item's source.
                        header_holder.txtCategory.setText(model.getSource());
                        // The date is written only when the item has one.
                        if (model.getUpdateTime() != null) Util.setCalenderTime(header_holder.txtDate, model.getUpdateTime(), "", false);
                        header_holder.txtHeaderTitle.setText(model.getTitle());
                        // Draws the text panel above the header image.
                        header_holder.pnlContent.bringToFront();
                    }
                    else{
                    ImageViewHolder viewHolder = (ImageViewHolder) holder;
                    Picasso.get().load(model.getImageUrl()).placeholder(R.drawable.bg_placeholder).into(viewHolder.imgMain);
                    }

                    // Kept for favourites saved from the share row.
                    mainImgUrl = model.getImageUrl();
                    break;

                case TEXT:
                    SpotViewHolder textHolder = (SpotViewHolder) holder;
                    String text = "";
                    // The feed can carry a literal backslash followed by n. The regex matches that
                    // two-character pair and turns it into a blank line, so the four characters A,
                    // backslash, n, B become A, two line breaks, then B.
                    if (model.getText().contains("\\n"))
                        text = model.getText().replaceAll("\\\\n", "\n\n");
                    else
                        text = model.getText();
                    // Three paths: bold special phrases plus any search terms, search terms alone,
                    // or plain text. Both span paths set LinkMovementMethod so the search spans
                    // can take taps.
                    if (model.getSpecialTexts() != null && model.getSpecialTexts().size() != 0) {
                        Spannable boldText = new SpannableStringBuilder(text);
                        for (int i = 0; i < model.getSpecialTexts().size(); i++) {
                            // Each special phrase is bolded at its first occurrence only, from
                            // indexOf to indexOf plus the phrase length.
                            int endIndex = text.indexOf(model.getSpecialTexts().get(i)) + model.getSpecialTexts().get(i).length();
                            boldText.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(model.getSpecialTexts().get(i)), endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (model.getSearchText() != null && model.getSearchText().size() != 0) {
                            for(int i = 0; i < model.getSearchText().size(); i++){
                                // Search terms match case-insensitively because both sides are
                                // upper-cased in the Turkish locale. Only the first match gets the
                                // underline, the red colour and the tap span. The indexes found in
                                // the upper-cased text are applied to the original text.
                                if (text.toUpperCase(tr).contains(model.getSearchText().get(i).toUpperCase(tr))){
                                    int lastIndex = text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)) + model.getSearchText().get(i).toUpperCase(tr).length();
                                    boldText.setSpan(new UnderlineSpan(), text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)), lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    boldText.setSpan(new ForegroundColorSpan(Color.RED), text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)), lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            Spanned spanned = ((Spanned) ((TextView) view).getText());
                                            // Reads back the text under this span from the
                                            // TextView, so the search request carries the term as
                                            // it appears in the article rather than as it was
                                            // listed.
                                            if (spanned != null && !String.valueOf(spanned).equals(""))
                                                itemClickListener.onItemClick(new DetailClickModel(String.valueOf(spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this))), DetailClickModelEnum.TOSEARCH.getValue()));
                                        }
                                    };
                                    boldText.setSpan(clickableSpan, text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)), lastIndex , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                        textHolder.txtSpot.setText(boldText);
                        // Without a movement method, ClickableSpans receive no taps.
                        textHolder.txtSpot.setMovementMethod(LinkMovementMethod.getInstance());
                        // Body text follows the shared font-scale size.
                        textHolder.txtSpot.setTextSize(textSize);
                    }
                    else if (model.getSearchText() != null && model.getSearchText().size() != 0) {
                        Spannable boldText = new SpannableStringBuilder(text);
                        for(int i = 0; i < model.getSearchText().size(); i++){
                            if (text.toUpperCase(tr).contains(model.getSearchText().get(i).toUpperCase(tr))){
                                int lastIndex = text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)) + model.getSearchText().get(i).toUpperCase(tr).length();
                                // Same search highlighting as in the branch above, for text
                                // without special phrases.
                                boldText.setSpan(new UnderlineSpan(), text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)), lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                boldText.setSpan(new ForegroundColorSpan(Color.RED), text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)), lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        Spanned spanned = ((Spanned) ((TextView) view).getText());
                                        if (spanned != null && !String.valueOf(spanned).equals(""))
                                            itemClickListener.onItemClick(new DetailClickModel(String.valueOf(spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this))), DetailClickModelEnum.TOSEARCH.getValue()));
                                    }
                                };
                                boldText.setSpan(clickableSpan, text.toUpperCase(tr).indexOf(model.getSearchText().get(i).toUpperCase(tr)), lastIndex , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        textHolder.txtSpot.setText(boldText);
                        textHolder.txtSpot.setMovementMethod(LinkMovementMethod.getInstance());
                        textHolder.txtSpot.setTextSize(textSize);
                    }
                    else {
                        textHolder.txtSpot.setText(text);
                        textHolder.txtSpot.setTextSize(textSize);
                    }

                    // Set on every bind because TEXT holders are reused, and a coloured item would
                    // otherwise pass its colour to the next one. Color.parseColor takes forms such
                    // as "#RRGGBB".
                    if(model.getColor()!= null)
                        textHolder.txtSpot.setTextColor(Color.parseColor(model.getColor()));
                    else
                        textHolder.txtSpot.setTextColor(Color.BLACK);
                    break;

                case NEWSCATEGORY:
                    // An empty category leaves the row as the layout has it. Otherwise
                    // Util.colorEvaluator picks a colour from the category name, and it tints the
                    // background drawable with SRC_ATOP.
                    if(model.getText() != null && !model.getText().equals("")){
                        SpotViewHolder textViewCategory = (SpotViewHolder) holder;

                        textViewCategory.txtSpot.setBackground(ContextCompat.getDrawable(context,R.drawable.category_background));
                        textViewCategory.txtSpot.getBackground().setColorFilter(Util.colorEvaluator(model.getText(),context), PorterDuff.Mode.SRC_ATOP);
                        // 10 px padding around the category label.
                        textViewCategory.txtSpot.setPadding(10, 10, 10 ,10);
                        textViewCategory.txtSpot.setText(model.getText());
                        textViewCategory.txtSpot.setTextColor(Color.WHITE);}
                    break;

                case INNERIMAGE:
                    InnerImageViewHolder innerHolder = (InnerImageViewHolder) holder;
                    // 70 px of padding on each side.
                    innerHolder.imgInnerImage.setPadding(70,0,70,0);
                    Picasso.get().load(model.getSrc()).placeholder(R.drawable.bg_placeholder).into(innerHolder.imgInnerImage);
                    break;

                case TITLE:
                    TitleViewHolder titleHolder = (TitleViewHolder) holder;
                    titleHolder.txtTitle.setText(model.getText());
                    // Titles use fixed sizes, 26 here and 24 for section titles, so the font
                    // button does not change them. The 0.7 multiplier tightens the line spacing.
                    titleHolder.txtTitle.setTextSize(26);
                    titleHolder.txtTitle.setLineSpacing(0,(float) 0.7);
                    // The typeface is loaded from assets again on every bind.
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Saira-v4-latin_latin-ext-900.ttf");
                    titleHolder.txtTitle.setTypeface(tf, Typeface.BOLD);
                    newsTitle = model.getText();
                    // The masthead is requested again on every bind of the title row, including
                    // the rebind after a font change.
                    if (!isNewMedia)
                        initAdManager(titleHolder.mastHead);
                    break;

                case SECTION_TITLE:
                    // Section titles get the same styling as titles at size 24 and load no
                    // masthead.
                    TitleViewHolder sectionTitle = (TitleViewHolder) holder;
                    sectionTitle.txtTitle.setText(model.getText());
                    sectionTitle.txtTitle.setTextSize(24);
                    sectionTitle.txtTitle.setLineSpacing(0,(float) 0.7);
                    Typeface tfSection = Typeface.createFromAsset(context.getAssets(), "fonts/Saira-v4-latin_latin-ext-900.ttf");
                    sectionTitle.txtTitle.setTypeface(tfSection, Typeface.BOLD);                    break;

                case SOUND:
                    SoundViewHolder soundViewHolder = (SoundViewHolder) holder;
                    break;

                case SPOT:
                    SpotViewHolder spotViewHolder = (SpotViewHolder) holder;
                    // An empty spot hides its text view.
                    if (model.getText()!= null && !model.getText().equals("")){
                        spotViewHolder.txtSpot.setText(model.getText());
                        spotViewHolder.txtSpot.setTextSize(18);
                        spotViewHolder.txtSpot.setTypeface(null, Typeface.NORMAL);
                        // Spots use a fixed size of 18 and the primary colour, so the font button
                        // does not affect them.
                        spotViewHolder.txtSpot.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                    else{
                        spotViewHolder.txtSpot.setVisibility(View.GONE);
                    }

                    break;

                case QUATO1:
                    SpotViewHolder quatoHolder1 = (SpotViewHolder) holder;
                    quatoHolder1.txtSpot.setBackground(ContextCompat.getDrawable(context, R.drawable.quato_background));
                    quatoHolder1.txtSpot.setTextColor(ContextCompat.getColor(context, R.color.quato_text));
                    quatoHolder1.txtSpot.setPadding(15, 15, 15, 15);
                    // Quote text is text1, followed by text2 after blank lines when text2 is set.
                    String quatoSpot = model.getText1();
                    if (model.getText2() != null && !model.getText2().equals(""))
                        quatoSpot += " \n  \n " + model.getText2();
                    quatoHolder1.txtSpot.setText(quatoSpot);
                    break;

                case QUATO2:
                    SpotViewHolder quatoHolder2 = (SpotViewHolder) holder;
                    quatoHolder2.txtSpot.setBackground(ContextCompat.getDrawable(context, R.drawable.quato_background));
                    quatoHolder2.txtSpot.setTextColor(ContextCompat.getColor(context, R.color.quato_text));
                    quatoHolder2.txtSpot.setPadding(15, 15, 15, 15);
                    // Built the same way as QUATO1; the tap handler was attached at creation.
                    String quatoSpot2 = model.getText1();
                    if (model.getText2() != null && !model.getText2().equals(""))
                        quatoSpot2 += " \n  \n " + model.getText2();
                    quatoHolder2.txtSpot.setText(quatoSpot2);

                    break;

                case SPECIALCHAR:
                    SpotViewHolder specialCharHolder = (SpotViewHolder) holder;
                    // Text and continuation are joined, and the first part is drawn in the fixed
                    // colour at 1.5 times the size. When text is null, only the first character
                    // gets these spans.
                    String spotText = model.getText() + model.getDevam();

                    Spannable spotSpan = new SpannableString(spotText);
                    if (model.getText() != null) {
                        spotSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#990033")), 0, model.getText().length(), 0);
                        spotSpan.setSpan(new RelativeSizeSpan(1.5f), 0, model.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spotSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#990033")), 0, 1, 0);
                        spotSpan.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    specialCharHolder.txtSpot.setText(spotSpan);

                    break;

                case IFRAME:
                    WebviewHolder iframeHolder = (WebviewHolder) holder;

                    // The URL is HTML-escaped before it goes into the single-quoted src attribute,
                    // so a quote inside it cannot end the attribute. String.valueOf turns a null
                    // URL into the text "null".
                    String iframeSpot = "<iframe width='100%' class='iframe' style='border: 0; min-height:350px;' id='iframe' " +
                            " src='" + TextUtils.htmlEncode(String.valueOf(model.getUrl())) + "' frameborder='0'>\n" +
                            "</iframe>";
                    iframeHolder.wvDetail.getSettings().setJavaScriptEnabled(true);
                    // Loaded as data with no base URL, with JavaScript on for the framed page.
                    iframeHolder.wvDetail.loadData(iframeSpot, "text/html; charset=utf-8", "UTF-8");
                    break;

                case WEBVIEW:
                    WebviewHolder webViewHolder = (WebviewHolder) holder;
                    // Generic embed HTML gets DOM storage, JavaScript and a WebChromeClient.
                    webViewHolder.wvDetail.getSettings().setDomStorageEnabled(true);
                    webViewHolder.wvDetail.getSettings().setJavaScriptEnabled(true);
                    webViewHolder.wvDetail.setWebChromeClient(new WebChromeClient());
                    // Instagram embed markup, recognised by data-instgrm-permalink, gets
                    // instagram.com as its base URL so relative URLs resolve against that host.
                    // Any other HTML loads with no base URL.
                    if (model.getHtml() != null && model.getHtml().contains("data-instgrm-permalink"))
                        webViewHolder.wvDetail.loadDataWithBaseURL("http://www.instagram.com", model.getHtml(), "text/html", "UTF-8", null);
                    else
                        webViewHolder.wvDetail.loadData(model.getHtml(), "text/html", "UTF-8");
                    break;

                case TWITTER:
                    WebviewHolder twitterHolder = (WebviewHolder) holder;
                    twitterHolder.wvDetail.getSettings().setJavaScriptEnabled(true);
                    // With a WebViewClient set, links tapped inside the embed load in this WebView
                    // instead of being handed to another app.
                    twitterHolder.wvDetail.setWebViewClient(new WebViewClient());
                    twitterHolder.wvDetail.getSettings().setDomStorageEnabled(true);
                    twitterHolder.wvDetail.setWebChromeClient(new WebChromeClient());
                    // The embed markup loads against a twitter.com base URL, after JavaScript and
                    // DOM storage are enabled.
                    twitterHolder.wvDetail.loadDataWithBaseURL("https://twitter.com", model.getHtml(), "text/html", "utf-8", null);

                    break;

                case YOUTUBE:
                    WebviewHolder youtubeHolder = (WebviewHolder) holder;
                    youtubeHolder.wvDetail.getSettings().setJavaScriptEnabled(true);
                    youtubeHolder.wvDetail.setWebViewClient(new WebViewClient());
                    youtubeHolder.wvDetail.setWebChromeClient(new WebChromeClient());
                    // Same setup as the Twitter row, with a youtube.com base URL and without
                    // enabling DOM storage.
                    youtubeHolder.wvDetail.loadDataWithBaseURL("https://youtube.com", model.getHtml(), "text/html", "utf-8", null);
                    break;

                case TABLE:

                    WebviewHolder tableHolder = (WebviewHolder) holder;
                    tableHolder.wvDetail.setWebChromeClient(new WebChromeClient());
                    // Table HTML loads without a base URL, and this bind does not turn JavaScript
                    // on.
                    tableHolder.wvDetail.loadData(model.getHtml(), "text/html", "UTF-8");
                    break;

                case VIDEO:
                    VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                    // Each bind builds a new player for this row and makes it the shared
                    // playerManager.
                    createMediaPlayer(model.getUrl(), videoViewHolder.playerView);
                    break;

                case PARALLAX:
                    ParallaxImageHolder parallaxImageHolder = (ParallaxImageHolder) holder;
                    Picasso.get().load(model.getImage()).into(parallaxImageHolder.imgParallax);
                    // The caption is brought in front of the parallax image.
                    parallaxImageHolder.imgParallax.setParallaxStyles(new ParallaxStyle());
                    parallaxImageHolder.txtParallax.setText(model.getText());
                    parallaxImageHolder.txtParallax.bringToFront();
                    break;

                case DIKEY:
                    InnerNewsHolder dikeyHolder = (InnerNewsHolder) holder;
                    // DIKEY lists its inner items vertically and YATAY in a two-column grid. Both
                    // build a new InnerNewsAdapter on every bind and pass clicks straight through.
                    LinearLayoutManager lineerManager = new LinearLayoutManager(context);
                    InnerNewsAdapter dikeyAdapter = new InnerNewsAdapter(context, model.getList(), new AdapterItemClickListener() {
                        @Override
                        public void onItemClick(Object object) {
                            itemClickListener.onItemClick(object);
                        }
                    });
                    dikeyHolder.rvInner.setLayoutManager(lineerManager);
                    dikeyHolder.rvInner.setAdapter(dikeyAdapter);
                    break;

                case YATAY:
                    InnerNewsHolder yatayHolder = (InnerNewsHolder) holder;
                    InnerNewsAdapter yatayAdapter = new InnerNewsAdapter(context, model.getList(), new AdapterItemClickListener() {
                        @Override
                        public void onItemClick(Object object) {
                            itemClickListener.onItemClick(object);
                        }
                    });
                    GridLayoutManager gridNewsDetailLayoutManager = new GridLayoutManager(context, 2);
                    yatayHolder.rvInner.setLayoutManager(gridNewsDetailLayoutManager);
                    yatayHolder.rvInner.setAdapter(yatayAdapter);
                    break;

                case IMAGECOMPARE:
                    ImageCompareHolder imageCompareHolder = (ImageCompareHolder) holder;
                    // image2 is the before side and image1 the after side.
                    imageCompareHolder.imageCompare.setBeforeImage(model.getImage2());
                    imageCompareHolder.imageCompare.setAfterImage(model.getImage1());
                    break;

                case SHARE:
                    ShareSectionHolder shareSectionHolder = (ShareSectionHolder) holder;
                    // The bookmark handler set at creation reads the model from this tag.
                    shareSectionHolder.imgBookmark.setTag(newsDetailModel);
                    if(!isNewMedia){
                        // Update and creation times are written only for standard media, and the
                        // creation line carries the source.
                        Util.setCalenderTime(shareSectionHolder.txtUpdateTime, model.getUpdateTime(), "", true);
                        Util.setCalenderTime(shareSectionHolder.txtCreateTime, model.getCreateTime(), model.getSource(), false);
                    }
                    // Only the filled icon is set here, and only when the article is already a
                    // favourite.
                    if (LocalStorageUtil.favourites.containsKey((((NewsDetailModel) shareSectionHolder.imgBookmark.getTag()).getHaberId())))
                        shareSectionHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                    break;

                case AUTHOR_SHARE:
                    ShareSectionHolder authorShareSectionHolder = (ShareSectionHolder) holder;
                    authorShareSectionHolder.imgBookmark.setTag(newsDetailModel);
                    if(!isNewMedia){
                        Util.setCalenderTime(authorShareSectionHolder.txtUpdateTime, model.getUpdateTime(), "", true);
                        Util.setCalenderTime(authorShareSectionHolder.txtCreateTime, model.getCreateTime(), model.getSource(), false);
                    }
                    if (LocalStorageUtil.favourites.containsKey(((NewsDetailModel) authorShareSectionHolder.imgBookmark.getTag()).getHaberId()))
                        authorShareSectionHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                    break;

                case LINK:
                    SpotViewHolder linkViewHolder = (SpotViewHolder) holder;
                    linkViewHolder.txtSpot.setText(model.getText());
                    // ORs in the underline flag, keeping the other paint flags.
                    linkViewHolder.txtSpot.setPaintFlags(linkViewHolder.txtSpot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;

                case GALLERY:
                    GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
                    Picasso.get().load(model.getImage()).into(galleryViewHolder.imgInnerGallery);
                    break;

                case ADVERTISEMENT:
                    AdsHolder adsHolder = (AdsHolder) holder;
                    // Uses the item's Android zone id when present, and otherwise the news_detail
                    // string resource.
                    if (model.getZoneIdAndroid() != null)
                        initAd(adsHolder.adsContainer, model.getZoneIdAndroid());
                    else
                        initAd(adsHolder.adsContainer, context.getString(R.string.news_detail));
                    break;
            }
        }
        else if (position == newsTextItems.size())
        {
            // Position size() is the comments row. Its header says related news for any type id
            // other than the author type, and other articles for author articles or a missing type
            // id.
            CommentsHolder commentsHolder = (CommentsHolder) holder;

            if (newsDetailModel.getTipId() != null && !newsDetailModel.getTipId().equals(NewsTypeEnum.AUTHOR.getText()))
                commentsHolder.txtHeaderOfRecycler.setText(context.getString(R.string.related_news));

            else
                commentsHolder.txtHeaderOfRecycler.setText(context.getString(R.string.other_articles));
            // The count arrives as text. Above 3, the button shows with the count appended, so
            // "12" gives the show_comments string followed by "(12)". At 3 or fewer, the button is
            // hidden.
            if (numberOfComments!= null && Integer.parseInt(numberOfComments) > 3){
                commentsHolder.btnShowAllComments.setVisibility(View.VISIBLE);
                commentsHolder.btnShowAllComments.setText(context.getResources().getString(R.string.show_comments) + "(" + numberOfComments + ")");
                commentsHolder.btnShowAllComments.setTextColor(Color.WHITE);
            }else commentsHolder.btnShowAllComments.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a banner inside the container unless it already holds a child, so a rebind such as
     * the one after a font change does not stack a second ad. Close and failure empty the
     * container, which lets a later bind try again. The container is made visible only once an ad
     * loads.
     */
    private void initAd(final LinearLayout container, String adUnitId) {
        if (container.getChildAt(0) != null)
            return;
        final AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(adUnitId);
        // Two sizes are allowed: the standard medium rectangle (300 × 250) and 336 × 280.
        AdSize adSize = new AdSize(336, 280);
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE, adSize);
        // The article URL is sent as the content URL when present.
        if (newsDetailModel != null && newsDetailModel.getUrl() != null && !newsDetailModel.getUrl().equals(""))
            adView.loadAd(PublisherRequestHelper.getBuilder().setContentUrl(newsDetailModel.getUrl()).build());
        else
            adView.loadAd(PublisherRequestHelper.getBuilder().build());
        container.addView(adView);
        // Recorded for getAdViewList even if this ad later fails.
        adViewList.add(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Emptying the container lets the next bind of this row create a fresh ad view.
                container.removeAllViews();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Logs the kind of failure together with the ad unit id.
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
                // Emptied on every failure, so the child check in initAd passes again on the next
                // bind.
                container.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container becomes visible only here, after a successful load.
                container.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The title row's masthead gets a fresh plain request on each call, without the content URL
     * that initAd sends. It is hidden on close or failure and shown once an ad loads.
     */
    private void initAdManager(final AdManagerAdView mastHead) {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mastHead.loadAd(adRequest);
        mastHead.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mastHead.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mastHead.setVisibility(View.GONE);
                Log.d("TEST: ", "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("TEST:","onAdLoaded");
                mastHead.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AdManagerAdView> getAdViewList() {
        return adViewList;
    }

    @Override
    public int getItemCount() {
        // Text items plus the comments, related-news and last rows, so 10 items give 13 rows at
        // positions 0 to 12.
        return newsTextItems.size() + 3;
    }

    /**
     * Item types map by exact string, so case matters: "innerImage" matches and "innerimage" does
     * not. Positions size() to size()+2 are the fixed rows.
     */
    @Override
    public int getItemViewType(int position) {

        if (position < newsTextItems.size()) {
            // The type must be non-null, because a switch on a null String throws
            // NullPointerException.
            String type = newsTextItems.get(position).getType();
            switch (type) {
                case "mainimage":
                    return NewsDetailTypeEnums.MAINIMAGE.getValue();
                case "text":
                    return NewsDetailTypeEnums.TEXT.getValue();
                case "innerImage":
                    return NewsDetailTypeEnums.INNERIMAGE.getValue();
                case "title":
                    return NewsDetailTypeEnums.TITLE.getValue();
                case "section_title":
                    return NewsDetailTypeEnums.SECTION_TITLE.getValue();
                case "sound":
                    return NewsDetailTypeEnums.SOUND.getValue();
                case "spot":
                    return NewsDetailTypeEnums.SPOT.getValue();
                case "quato1":
                    return NewsDetailTypeEnums.QUATO1.getValue();
                case "quato2":
                    return NewsDetailTypeEnums.QUATO2.getValue();
                case "specialChar":
                    return NewsDetailTypeEnums.SPECIALCHAR.getValue();
                case "link":
                    return NewsDetailTypeEnums.LINK.getValue();
                case "iframe":
                    return NewsDetailTypeEnums.IFRAME.getValue();
                case "webView":
                    return NewsDetailTypeEnums.WEBVIEW.getValue();
                case "video":
                    return NewsDetailTypeEnums.VIDEO.getValue();
                case "twitter":
                    return NewsDetailTypeEnums.TWITTER.getValue();
                case "youtube":
                    return NewsDetailTypeEnums.YOUTUBE.getValue();
                case "table":
                    return NewsDetailTypeEnums.TABLE.getValue();
                case "advertisement":
                    return NewsDetailTypeEnums.ADVERTISEMENT.getValue();
                case "parallax":
                    return NewsDetailTypeEnums.PARALLAX.getValue();
                case "dikey":
                    return NewsDetailTypeEnums.DIKEY.getValue();
                case "yatay":
                    return NewsDetailTypeEnums.YATAY.getValue();
                case "gallery":
                    return NewsDetailTypeEnums.GALLERY.getValue();
                case "share":
                    return NewsDetailTypeEnums.SHARE.getValue();
                case "break":
                    return NewsDetailTypeEnums.BREAK.getValue();
                case "author_share":
                    return NewsDetailTypeEnums.AUTHOR_SHARE.getValue();
                case "imageCompare":
                    return NewsDetailTypeEnums.IMAGECOMPARE.getValue();
                case "newsCategory":
                    return NewsDetailTypeEnums.NEWSCATEGORY.getValue();
            }
        } else if (position == newsTextItems.size())
            return NewsDetailTypeEnums.COMMENTS.getValue();
        else if (position == newsTextItems.size() + 1)
            return NewsDetailTypeEnums.RELATEDNEWS.getValue();
        else if (position == newsTextItems.size() + 2)
            return NewsDetailTypeEnums.ENGAGEYANEWS.getValue();

        // Unknown type strings and positions past size()+2 get 0.
        return 0;
    }

    /**
     * Alternate header for new media: an image with the title, date and category in a panel over
     * it.
     */
    private class NewMediaImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imgMain;
        TextView txtHeaderTitle, txtDate, txtCategory;
        LinearLayout pnlContent;

        NewMediaImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMain = itemView.findViewById(R.id.img_header_new_media);
            txtHeaderTitle = itemView.findViewById(R.id.txt_new_media_title);
            txtDate = itemView.findViewById(R.id.txt_new_media_updateTime);
            txtCategory = itemView.findViewById(R.id.txt_new_media_category);
            pnlContent = itemView.findViewById(R.id.pnl_content);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imgMain;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imgMain = itemView.findViewById(R.id.img_detail);
        }
    }

    /**
     * Same layout and view id as ImageViewHolder; INNERIMAGE rows bind it with side padding.
     */
    private class InnerImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imgInnerImage;

        InnerImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imgInnerImage = itemView.findViewById(R.id.img_detail);
        }
    }

    /**
     * Shares news_detail_text with SpotViewHolder and also looks up the masthead ad view in it.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        AdManagerAdView mastHead;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_detail_text);
            mastHead = itemView.findViewById(R.id.news_masthead);
        }
    }

    private class SpotViewHolder extends RecyclerView.ViewHolder {

        TextView txtSpot;

        SpotViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSpot = itemView.findViewById(R.id.txt_detail_text);
        }
    }

    /**
     * Holds the last row's list and the link to the author's articles.
     */
    private class RelatedNewsHolder extends RecyclerView.ViewHolder {

        RecyclerView rvRelatedNews;
        TextView txtAllArticles;
        TextView txtAll;

        RelatedNewsHolder(@NonNull View itemView) {
            super(itemView);
            rvRelatedNews = itemView.findViewById(R.id.rv_news_detail_related_news);
            txtAllArticles = itemView.findViewById(R.id.txt_all_articles);
            txtAll = itemView.findViewById(R.id.engage);
        }
    }

    /**
     * Used for RELATEDNEWS, DIKEY and YATAY; only RELATEDNEWS sets its label, and then hides it.
     */
    private class InnerNewsHolder extends RecyclerView.ViewHolder {

        RecyclerView rvInner;
        TextView txtAll;

        public InnerNewsHolder(@NonNull View itemView) {
            super(itemView);
            rvInner = itemView.findViewById(R.id.rv_news_detail_inner_news);
            txtAll = itemView.findViewById(R.id.engage);
        }
    }

    /**
     * Each construction registers its WebView in the adapter-wide wvInstances list, creating the
     * list on first use.
     */
    protected class WebviewHolder extends RecyclerView.ViewHolder {

        WebView wvDetail;
        WebviewHolder(@NonNull View itemView) {
            super(itemView);
            wvDetail = itemView.findViewById(R.id.wv_news);
            if(wvInstances == null){
                wvInstances = new ArrayList<>();
            }
            wvInstances.add(wvDetail);
        }
    }

    /**
     * Construction points frmVideoContent at this holder's overlay frame. Overlays therefore
     * follow the most recently created video holder, which need not be the most recently bound
     * one.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        PlayerView playerView;
        FrameLayout mFullScreenButton;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.player_view);
            mFullScreenButton = itemView.findViewById(R.id.exo_fullscreen_button);
            frmVideoContent = playerView.getOverlayFrameLayout();
        }
    }

    /**
     * Used by both SHARE and AUTHOR_SHARE rows.
     */
    private class ShareSectionHolder extends RecyclerView.ViewHolder {

        TextView txtUpdateTime, txtCreateTime;
        ImageView imgShare, imgBookmark, imgFontScale;

        ShareSectionHolder(@NonNull View itemView) {
            super(itemView);
            txtUpdateTime = itemView.findViewById(R.id.txt_updateTime);
            imgShare = itemView.findViewById(R.id.img_share);
            imgBookmark = itemView.findViewById(R.id.img_bookmark);
            imgFontScale = itemView.findViewById(R.id.img_font_scale);
            txtCreateTime = itemView.findViewById(R.id.txt_createTime);

        }
    }

    private class ParallaxImageHolder extends RecyclerView.ViewHolder {
        TextView txtParallax;
        ScrollParallaxImageView imgParallax;

        ParallaxImageHolder(@NonNull View itemView) {
            super(itemView);
            txtParallax = itemView.findViewById(R.id.txt_parallaxNewsDetail);
            imgParallax = itemView.findViewById(R.id.parallax_newsDetail);
        }
    }

    /**
     * SOUND rows bind nothing, and this holder looks up no view.
     */
    private class SoundViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        SoundViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView imgInnerGallery;

        GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            imgInnerGallery = itemView.findViewById(R.id.img_newsDetailGallery);
        }
    }

    /**
     * Binding uses only the list, the header and the show-all button.
     */
    private class CommentsHolder extends RecyclerView.ViewHolder {
        RecyclerView rvComments;
        Button btnSendComment, btnShowAllComments;
        EditText editTxtComment;
        TextView txtCommentSent, txtLabelShareIdeas, txtHeaderOfRecycler;

        CommentsHolder(@NonNull View itemView) {
            super(itemView);
            rvComments = itemView.findViewById(R.id.rv_comments);
            txtCommentSent = itemView.findViewById(R.id.txt_commentSent);
            txtLabelShareIdeas = itemView.findViewById(R.id.txt_labelShareIdeas);
            btnShowAllComments = itemView.findViewById(R.id.btn_showAllComments);
            txtHeaderOfRecycler = itemView.findViewById(R.id.txt_recycler_header);
        }
    }

    /**
     * initAd adds at most one banner to adsContainer.
     */
    private class AdsHolder extends RecyclerView.ViewHolder {

        LinearLayout adsContainer;

        AdsHolder(@NonNull View itemView) {
            super(itemView);
            adsContainer = itemView.findViewById(R.id.ads_container);
        }
    }

    /**
     * Before-and-after slider for IMAGECOMPARE rows.
     */
    private class ImageCompareHolder extends RecyclerView.ViewHolder {

        BeforeAfterSlider imageCompare;

        ImageCompareHolder(@NonNull View itemView) {
            super(itemView);
            imageCompare = itemView.findViewById(R.id.beforeafter_newsDetail);
        }
    }

    /**
     * BREAK rows show the layout as inflated and are never bound.
     */
    private class BreakHolder extends RecyclerView.ViewHolder {

        View breakView;
        BreakHolder(@NonNull View itemView) {
            super(itemView);
            breakView = itemView.findViewById(R.id.view_break);

        }
    }

    /**
     * Each bind of a VIDEO row replaces the shared playerManager. The fullscreen button and
     * overlay pause/resume therefore always act on the most recently bound video. The player the
     * row's view held before is released, since nothing else reaches it once the view shows the
     * new one; other rows' players stay.
     */
    private void createMediaPlayer(String videoUrl, PlayerView exoPlayerView) {
        // The inline item has no title and no ad tag, and its video type comes from the URL
        // through Util.controlVideoType.
        VideoItem videoItem = new VideoItem("", new Video(videoUrl,
                Util.controlVideoType(videoUrl)), "");
        if (exoPlayerView.getPlayer() != null)
            exoPlayerView.getPlayer().release();
        playerManager = new PlayerManager(context, false, videoItem);
        // Kept so that onViewRecycled can tell whether the shared manager plays in the row being
        // recycled.
        playerManagerView = exoPlayerView;
        playerManager.init(context, exoPlayerView, false, true, null);
        Log.d("TEST:","createMediaPlayer");
    }

    /**
     * Looks up a video by id, then opens it fullscreen under the given title. The current activity
     * must be a BaseAppCompatActivity, because the loading, toast and hide calls all cast it to
     * that type.
     */
    private void getVideoDetail(final String haberBaslik, String id)
    {
        ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).showLoading(R.string.please_wait);
        new BaseJsonObjectRequest.Builder().url(RequestSuffix.VIDEO_DETAIL).keyword(id)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        try {
                            // Any exception, such as a missing "url" field, ends in the failure
                            // toast, and finally always hides the loading indicator.
                            String videoUrl = Util.decodeDeepLink(response.getString("url"));
                            Util.OpenPlayer(ActivityManager.getInstance().getCurrentActivity(),
                                    new VideoItem(haberBaslik, new Video(videoUrl, Util.controlVideoType(videoUrl)),
                                            "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=YOUR_AD_UNIT_ID&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"), null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).showToast(R.string.failed);
                        } finally {
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).hideLoading();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Every error except "NoConnectionError" hides the loading indicator and
                        // shows the failure toast; that one does neither here.
                        if (!error.equals("NoConnectionError")) {
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).hideLoading();
                            ((BaseAppCompatActivity) ActivityManager.getInstance().getCurrentActivity()).showToast(R.string.failed);
                        }
                    }
                }).build();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only video rows hold players. The recycled row's player is released, and the shared
        // playerManager too when it plays in this row; another row's video keeps playing.
        if ((holder instanceof VideoViewHolder)){
            VideoViewHolder videoHolder = (VideoViewHolder) (holder);
            if (videoHolder.playerView.getPlayer()!= null)
                videoHolder.playerView.getPlayer().release();
            // Identity comparison: the shared manager is released only if it was initialised on
            // this exact view.
            if (playerManager!= null && playerManagerView == videoHolder.playerView)
                playerManager.release();
        }

    }

    /**
     * Builds the favourites entry from the detail model. Photo and title come from mainImgUrl and
     * newsTitle, which earlier binds recorded, and the category id is always "news".
     */
    private NewsItemsModel createNewsModel(NewsDetailModel model) {
        NewsItemsModel newsItemsModel = new NewsItemsModel();
        newsItemsModel.setHaberId(model.getHaberId());
        newsItemsModel.setTipId(model.getTipId());
        newsItemsModel.setUrl(model.getUrl());
        newsItemsModel.setPhoto16x9(mainImgUrl);
        newsItemsModel.setKategoriAdi(model.getKategoriAdi());
        newsItemsModel.setKategoriId("news");
        newsItemsModel.setHaberBaslik(newsTitle);
        newsItemsModel.setOkumaSbirim(model.getOkumaSbirim());
        newsItemsModel.setShorturl(model.getShortUrl());
        return newsItemsModel;
    }

    /**
     * Null until the first WebView holder is created.
     */
    protected List<WebView> getWvInstances(){
        return wvInstances;
    }

    /**
     * Updates the overlays for a playback time. It first adds the first unseen overlay whose
     * window contains the time, then removes the first shown overlay whose window no longer
     * strictly contains it, and each loop stops after one change. With a window of 5 to 10, time 7
     * shows the overlay and time 11 removes it.
     */
    private void calculateViewStatus(final int time) {
        Log.e("TOTIME::", String.valueOf(time));
        for (int i = 0; i < timeList.size() ; i++) {

            if(time >= timeList.get(i).getStartTime() && time <= timeList.get(i).getEndTime() && !seenObject.contains(timeList.get(i))){

                seenObject.add(timeList.get(i));
                // The overlay's options are found by the id of the time entry.
                prepareOverlayVideoContent(videoContentMap.get(timeList.get(i).getId()));
                break;
            }
        }
        //decide which object should stay, which one should be destroyed!
        temp_seenObject = seenObject;
        for (int j = 0; j < temp_seenObject.size(); j++) {
            if(time <= temp_seenObject.get(j).getStartTime() || time >= temp_seenObject.get(j).getEndTime()){
                removeView(temp_seenObject.get(j).getId());
                // Removes by index, and the break right after it keeps the loop from using shifted
                // indexes.
                seenObject.remove(j);
                break;
            }
        }
    }

    /**
     * Builds the overlay for one options entry. Visual types get a view tagged with the overlay
     * id, which is how removeView finds it. The view is added to frmVideoContent and sized as
     * percentages of the player: with playerWidth 1080, a width of 50 gives 540 px and a left of
     * 10 gives a 108 px margin. Percentages are truncated first, so 12.7 counts as 12, and the
     * integer product is divided afterwards, so 607 × 33 / 100 is 200.
     */
    private void prepareOverlayVideoContent(final VideoContentOptions videoOptions){

        switch (PlayerViewEnum.fromString(videoOptions.getType())){

            case VIDEO:
                Log.e("AddView", "Type Video " + videoOptions.getId());
                ImageView imgVideo = new ImageView(context);
                imgVideo.setTag(videoOptions.getId());
                imgVideo.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(videoOptions.getSrc()).into(imgVideo);
                // Added before sizing: a view made with new has no layout params until the frame
                // assigns its own FrameLayout params on addView, so the reads below depend on this
                // order.
                frmVideoContent.addView(imgVideo);
                imgVideo.getLayoutParams().height = playerHeight * Double.valueOf(videoOptions.getHeight()).intValue()/ 100;
                imgVideo.getLayoutParams().width = playerWidth * Double.valueOf(videoOptions.getWidth()).intValue()/ 100;

                Log.e("TESTHF::", String.valueOf(imgVideo.getLayoutParams().height));
                Log.e("TESTWF::", String.valueOf(imgVideo.getLayoutParams().width));
                FrameLayout.LayoutParams lpVideo = (FrameLayout.LayoutParams) imgVideo.getLayoutParams();
                lpVideo.setMargins(playerWidth * Double.valueOf(videoOptions.getLeft()).intValue() / 100, playerHeight * Double.valueOf(videoOptions.getTop()).intValue() / 100, 0, 0);
                imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
            case KJ:
                Log.e("AddView", "Type KJ " + videoOptions.getId());
                // Inflated without a parent, so the frame supplies its FrameLayout params when the
                // view is added.
                RelativeLayout kjLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_overlay_kj, null, false);
                kjLayout.setTag(videoOptions.getId());
                TextView kjHeader = kjLayout.findViewById(R.id.txt_kj_header);
                TextView kjSpot = kjLayout.findViewById(R.id.txt_kj_spot);
                // Colours come from the options as strings parsed with Color.parseColor.
                kjSpot.setBackgroundColor(Color.parseColor(videoOptions.getBackgroundColor()));
                kjHeader.setBackgroundColor(Color.parseColor(videoOptions.getShadowColor()));
                kjHeader.setText(videoOptions.getKjHeader());
                kjSpot.setText(videoOptions.getKjSpot());
                kjSpot.setTextColor(Color.parseColor(videoOptions.getFontColor()));
                kjHeader.setTextColor(Color.parseColor(videoOptions.getFontColor()));
                frmVideoContent.addView(kjLayout);

                FrameLayout.LayoutParams lpKj = (FrameLayout.LayoutParams) kjLayout.getLayoutParams();
                // The KJ layout gets the same percentage geometry as the image overlays.
                lpKj.height = playerHeight * Double.valueOf(videoOptions.getHeight()).intValue() / 100;
                lpKj.width = playerWidth * Double.valueOf(videoOptions.getWidth()).intValue() / 100;
                lpKj.setMargins(playerWidth * Double.valueOf(videoOptions.getLeft()).intValue() / 100, playerHeight * Double.valueOf(videoOptions.getTop()).intValue() / 100, 0, 0);
                kjLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;

            case GALLERY:
                Log.e("AddView", "Type Gallery " + videoOptions.getId());

                ImageView imgGallery = new ImageView(context);
                imgGallery.setTag(videoOptions.getId());
                imgGallery.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(videoOptions.getSrc()).into(imgGallery);
                frmVideoContent.addView(imgGallery);
                // Gallery overlays build their image view exactly as the VIDEO type does.
                imgGallery.getLayoutParams().height = playerHeight * Double.valueOf(videoOptions.getHeight()).intValue()/ 100;
                imgGallery.getLayoutParams().width = playerWidth * Double.valueOf(videoOptions.getWidth()).intValue()/ 100;

                FrameLayout.LayoutParams lpGallery = (FrameLayout.LayoutParams) imgGallery.getLayoutParams();
                lpGallery.setMargins(playerWidth * Double.valueOf(videoOptions.getLeft()).intValue() / 100, playerHeight * Double.valueOf(videoOptions.getTop()).intValue() / 100, 0, 0);
                imgGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
            case POPUP:
                Log.e("AddView", "Type Popup " + videoOptions.getId());
                ConstraintLayout popupLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.video_overlay_popup, null, false);
                TextView popupText = popupLayout.findViewById(R.id.txt_popup);
                ImageView popupImage = popupLayout.findViewById(R.id.img_popup);
                popupLayout.setTag(videoOptions.getId());
                frmVideoContent.addView(popupLayout);

                popupText.setText(videoOptions.getText());
                popupText.setTextColor(Color.parseColor(videoOptions.getFontColor()));
                // The icon is a drawable resource name taken from the options and resolved at
                // runtime in this app's package.
                popupImage.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(videoOptions.getIcon(), "drawable", context.getPackageName())));

                FrameLayout.LayoutParams lpPopup = (FrameLayout.LayoutParams) popupLayout.getLayoutParams();
                // A height of 0 falls back to 150 px.
                if (videoOptions.getHeight() != 0)
                    lpPopup.height = playerHeight * Double.valueOf(videoOptions.getHeight()).intValue() / 100;
                else
                    lpPopup.height = 150;
                lpPopup.width = playerWidth * Double.valueOf(videoOptions.getWidth()).intValue() / 100;
                lpPopup.setMargins(playerWidth * Double.valueOf(videoOptions.getLeft()).intValue() / 100, playerHeight * Double.valueOf(videoOptions.getTop()).intValue() / 100, 0, 0);
                popupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.e("TEST::", "POPUP");
                    }
                });
                break;
            case LOOP:
                Log.e("AddView", "Type Loop " + videoOptions.getId());
                // LOOP adds no view. It sets the loop limit and counts one more loop for
                // removeView to act on.
                numberOfLoops = Integer.parseInt(videoOptions.getLoop());
                loopCount++;
                break;
            case PAUSE:
                Log.e("AddView", "Type Pause " + videoOptions.getId());
                // Pauses the shared player for the given number of seconds: "3" gives a 3000 ms
                // timer whose tick interval equals its length. onFinish resumes the player and
                // clears the flag.
                playerManager.pausePlayer();
                isPausedFromJson = true;
                pauseTimer = new CountDownTimer(Integer.valueOf(videoOptions.getPauseDuration()) * 1000, Integer.valueOf(videoOptions.getPauseDuration()) * 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        playerManager.resumePlayer();
                        isPausedFromJson = false;
                        cancel();
                    }
                }.start();
                break;
            // EMPTY and MAP add nothing.
            case EMPTY:

                break;
            case TEXT:
                Log.e("AddView", "Type Text " + videoOptions.getId());

                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor(videoOptions.getFontColor()));
                textView.setIncludeFontPadding(false);
                textView.setPadding(3, 3, 3, 3);
                textView.setBackgroundColor(Color.parseColor(videoOptions.getBackgroundColor()));
                textView.setText(videoOptions.getText());
                textView.setTag(videoOptions.getId());
                frmVideoContent.addView(textView);

                // A height of 0 keeps the height the frame assigned on addView.
                if (videoOptions.getHeight() != 0)
                    textView.getLayoutParams().height = playerHeight * Double.valueOf(videoOptions.getHeight()).intValue()/ 100;

                textView.getLayoutParams().width = playerWidth * Double.valueOf(videoOptions.getWidth()).intValue()/ 100;
                FrameLayout.LayoutParams lpLayout = (FrameLayout.LayoutParams) textView.getLayoutParams();
                textView.setGravity(Gravity.CENTER);
                lpLayout.setMargins(playerWidth * Double.valueOf(videoOptions.getLeft()).intValue() / 100, playerHeight * Double.valueOf(videoOptions.getTop()).intValue() / 100, 0, 0);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case MAP:
                break;
            // Same image overlay as the VIDEO and GALLERY types.
            case IMAGE:
                Log.e("AddView", "Type Image " + videoOptions.getId());
                ImageView imgView = new ImageView(context);
                imgView.setTag(videoOptions.getId());
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.get().load(videoOptions.getSrc()).into(imgView);
                frmVideoContent.addView(imgView);
                imgView.getLayoutParams().height = playerHeight * Double.valueOf(videoOptions.getHeight()).intValue()/ 100;
                imgView.getLayoutParams().width = playerWidth * Double.valueOf(videoOptions.getWidth()).intValue()/ 100;
                ((FrameLayout.LayoutParams) imgView.getLayoutParams()).setMargins(playerWidth * Double.valueOf(videoOptions.getLeft()).intValue() / 100, playerHeight * Double.valueOf(videoOptions.getTop()).intValue() / 100, 0, 0);
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            default:
                Log.e("AddView", "Type Unknown " + videoOptions.getId());

                break;

        }

    }

    /**
     * Removes the overlay view with this tag, then decides whether playback jumps back to the
     * overlay's start. The start is multiplied by 1000 for seekToPos after its fraction is
     * dropped, so 12.5 seeks to 12000.
     */
    private void removeView(final int tag) {
        Log.e("RemoveView", "ID: " + tag);
        frmVideoContent.removeView(frmVideoContent.findViewWithTag(tag));
        // A LOOP overlay seeks back while its count stays within the limit. With a limit of "2",
        // the first pass has loopCount 1 and seeks back, and the second has 2 and seeks back. The
        // third has 3, falls through and sets the limit to -1.
        if (videoContentMap.get(tag).getType().equals(PlayerViewEnum.LOOP.toString()) && numberOfLoops != -1 && loopCount <= numberOfLoops) {
            playerManager.seekToPos(Double.valueOf(videoContentMap.get(tag).getStart()).longValue() * 1000);
            return;
        }

        // Reached by other overlays and by a LOOP past its limit. A limit of 0 seeks back to this
        // overlay's start. Any other limit becomes -1, which stops the seek in the check above.
        if (numberOfLoops == 0)
            playerManager.seekToPos(Double.valueOf(videoContentMap.get(tag).getStart()).longValue() * 1000);
        else
            numberOfLoops = -1;

    }
}
