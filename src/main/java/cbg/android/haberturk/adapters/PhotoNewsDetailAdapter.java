/*
 * Builds the scrolling detail screen for a photo-gallery news story in a RecyclerView: a header
 * row, one row per gallery item (photo or video), then a comments row and two grid rows of linked
 * stories. The constructor puts a null marker at index 0 of photoNewsItems so that adapter
 * positions 1..n line up with list indices, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all branch on that same position scheme. Click handlers are wired once per
 * holder in onCreateViewHolder and report back through the AdapterItemClickListener as
 * DetailClickModel values, or open a browser or the full-screen player. Binding also puts banner
 * ads into some photo rows, builds a PlayerManager for each video row, and records the title and
 * latest image URL that bookmarking later copies into a favourite entry. The static textSize is
 * shared by all instances and is changed by the font button.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.MediaPlayer.PlayerManager;
import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.enums.DetailClickModelEnum;
import cbg.android.haberturk.enums.PhotoNewsDetailTypeEnums;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.DetailClickModel;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.newsdetail.EngageyaRecsModel;
import cbg.android.haberturk.models.newsdetail.RelatedNewsModel;
import cbg.android.haberturk.models.photonews.PhotonewsDetailItemsModel;
import cbg.android.haberturk.models.photonews.PhotonewsDetailModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.PublisherRequestHelper;
import cbg.android.haberturk.utils.Util;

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

/**
 * Row positions for a model with n items: 0 header, 1..n gallery items, n+1 comments, n+2 a grid
 * built from the model's related news, n+3 a grid built from engageyaList; for n = 4, getItemCount
 * returns 8.
 */
public class PhotoNewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 holds null as the header marker and gallery items follow from index 1, so the list
     * size is the item count plus one.
     */
    private List<PhotonewsDetailItemsModel> photoNewsItems = new ArrayList<>();
    private PhotonewsDetailModel photonewsDetailModel;
    private Context context;
    /**
     * Set to the view's player each time the play control starts playback.
     */
    public Player playerReference;
    /**
     * Replaced on each video bind, so it refers to the player of the video row bound most
     * recently; the full-screen button reads its position.
     */
    public PlayerManager playerManager;
    private FrameLayout frmVideoContent;
    /**
     * Collects every ad view this adapter sets up, both inline banners and the masthead, and is
     * handed out by getAdViewList.
     */
    private List<AdManagerAdView> adViewList = new ArrayList<>();
    /**
     * Static, so a size chosen through one adapter carries over to later instances; it applies to
     * spot, caption and video text, not to the title.
     */
    private static int textSize = 17;
    private static int titleSize = 17 + 4;
    private AdapterItemClickListener itemClickListener;
    /**
     * Overwritten with each photo row's image as it binds; createNewsModel uses whatever value it
     * holds when a bookmark is tapped.
     */
    private String mainImgUrl;
    /**
     * Filled in when the header row binds and null until then.
     */
    private String newsTitle;
    private List<EngageyaRecsModel> engageyaList;

    public PhotoNewsDetailAdapter(Context context, PhotonewsDetailModel photonewsDetailModel, List<EngageyaRecsModel> engageyaRecsModels, AdapterItemClickListener adapterItemClickListener) {
        // Reserves the header slot so positions match list indices; getItems() must not return
        // null, or addAll throws.
        photoNewsItems.add(null);
        photoNewsItems.addAll(photonewsDetailModel.getItems());
        this.context = context;
        this.photonewsDetailModel = photonewsDetailModel;
        itemClickListener = adapterItemClickListener;
        this.engageyaList = engageyaRecsModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // fromInt maps the int from getItemViewType back to the enum. The cases must cover
        // every value that method returns.
        switch (PhotoNewsDetailTypeEnums.fromInt(viewType)) {
            case HEADER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_news_header_item,
                        parent, false);
                return new HeaderHolder(view);
            }

            case VIDEO: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photonews_detail_video,
                        parent, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(view);
                // Routes the player controls: play and pause go straight to the view's current
                // player, seeking ignores windowIndex and stays in the current window, and repeat
                // and shuffle requests have no effect.
                videoViewHolder.playerView.setControlDispatcher(new DefaultControlDispatcher() {
                    @Override
                    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                        if (playWhenReady) {
                            if (videoViewHolder.playerView.getPlayer() != null) {
                                videoViewHolder.playerView.getPlayer().setPlayWhenReady(true);
                                // Records which player was started last.
                                playerReference = videoViewHolder.playerView.getPlayer();
                            }
                        } else {
                            if (videoViewHolder.playerView.getPlayer() != null) {
                                videoViewHolder.playerView.getPlayer().setPlayWhenReady(false);
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                        if (player != null)
                            player.seekTo(positionMs);
                        return false;
                    }

                    @Override
                    public boolean dispatchSetRepeatMode(Player player, @Player.RepeatMode int repeatMode) {
                        return false;
                    }

                    @Override
                    public boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled) {
                        return false;
                    }

                });
                videoViewHolder.mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, since the holder may have been
                        // rebound to another row after it was created.
                        int adapterPosition = videoViewHolder.getAdapterPosition();
                        if (playerManager == null || adapterPosition >= photoNewsItems.size() || adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }

                        PhotonewsDetailItemsModel item = photoNewsItems.get(adapterPosition);
                        String controlVideoType = Util.controlVideoType(item.getVideoUrl());
                        // Ad tag URL handed to the full-screen player along with the video; its
                        // bracketed placeholders are sent as written.
                        String adUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/NETWORK_CODE/NewsApp//App_Android//Video//Preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]";
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromNewsDetail", true);
                        // The position comes from playerManager, so full screen starts from where
                        // the most recently bound video player stands.
                        bundle.putLong("playerPosition", playerManager.getPlayerPosition());
                        bundle.putString("videoShare", item.getVideoUrl());
                        Util.OpenPlayer(ActivityManager.getInstance().getCurrentActivity(), new VideoItem("VIDEO", new Video(item.getVideoUrl(), controlVideoType), adUrl), bundle);
                    }
                });

                return videoViewHolder;
            }

            case PHOTO_NEW:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_news_item,
                        parent, false);
                final PhotoHolder photoHolder = new PhotoHolder(view);
                // The tag read here is the whole detail model, set in onBindViewHolder, so the
                // bookmark toggles the story as a whole, keyed by its haberId, not the single
                // photo.
                photoHolder.imageBookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Toggle: add when the id is absent and show the filled icon,
                                // otherwise remove and show the outline icon; only additions send
                                // an analytics event.
                                if (!LocalStorageUtil.favourites.containsKey(((PhotonewsDetailModel) photoHolder.imageBookmark.getTag()).getHaberId())) {
                                    LocalStorageUtil.addToFavourites(createNewsModel((PhotonewsDetailModel) photoHolder.imageBookmark.getTag()));
                                    photoHolder.imageBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                                    Util.SendEventsToAll("ui_action", "Favorilere Ekleme", "");
                                } else {
                                    LocalStorageUtil.removeFavourite(createNewsModel((PhotonewsDetailModel) photoHolder.imageBookmark.getTag()));
                                    photoHolder.imageBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark));
                                }
                            }
                        });
                    }
                });
                photoHolder.imgFontScale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Util.fontSizeCalculator gives the next size; because textSize is static
                        // and read at bind time, notifyDataSetChanged rebinds every row so all
                        // text picks it up.
                        textSize = Util.fontSizeCalculator(textSize);
                        notifyDataSetChanged();
                        // Asks the parent to treat the tapped button as its focused child after
                        // the rebind.
                        photoHolder.imgFontScale.getParent().
                                requestChildFocus(photoHolder.imgFontScale, photoHolder.imgFontScale);
                    }
                });
                photoHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.share(context, photonewsDetailModel.getUrl());
                    }
                });

                photoHolder.imgPhotoNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position sent includes the header offset, so tapping the first photo
                        // sends "1", which is also its index in photoNewsItems.
                        int adapterPosition = photoHolder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < photoNewsItems.size())
                            itemClickListener.onItemClick(new DetailClickModel(String.valueOf(adapterPosition), DetailClickModelEnum.PHOTONEWSDETAIL.getValue()));
                    }
                });
                return photoHolder;

            case COMMENT:
                View viewComment = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_comment,
                        parent, false);
                CommentsHolder commentsHolder = new CommentsHolder(viewComment);

                // The comments row gets its own nested list, filled once at creation from the
                // model's comment items; binding only updates the show-all button.
                LinearLayoutManager commentsLayoutManager = new LinearLayoutManager(context);
                CommentListAdapter commentListAdapter = new CommentListAdapter(context, photonewsDetailModel);
                commentsHolder.rvComments.setLayoutManager(commentsLayoutManager);
                commentsHolder.rvComments.setAdapter(commentListAdapter);
                commentListAdapter.setCommentModelList(photonewsDetailModel.getCommentItems());

                commentsHolder.btnShowAllComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Carries no id; the listener only learns that all comments were asked
                        // for.
                        itemClickListener.onItemClick(new DetailClickModel(DetailClickModelEnum.ALLCOMMENTS.getValue()));
                    }
                });
                return commentsHolder;
            case RELATEDNEWS: {
                View viewRelatedNews = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_related_news,
                        parent, false);
                return new RelatedNewsHolder(viewRelatedNews);
            }

            case ENGAGEYA: {
                View viewRelatedNews = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_detail_related_news,
                        parent, false);
                return new EngageyaNewsHolder(viewRelatedNews);
            }
        }
        // Reached only when the view type matches none of the cases above.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Branches by the same position scheme as getItemViewType, so each holder cast below holds
        // only as long as both methods agree.
        if (position < photoNewsItems.size()) {
            final PhotonewsDetailItemsModel photoItem = photoNewsItems.get(position);
            // The null marker at index 0 identifies the header.
            if (position == 0 && photoItem == null) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Only registers the masthead and attaches its listener; no ad request is made
                // here.
                initPublisherAd(headerHolder.mastHead);
                headerHolder.txtCategory.setText(photonewsDetailModel.getKategoriAdi());
                int color = Util.colorEvaluator(photonewsDetailModel.getKategoriAdi(), context);
                // Tints the category label's background with the colour Util picks for that
                // category name.
                headerHolder.txtCategory.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                //set spot
                if (photonewsDetailModel.getHaberSpot().equals("")) {
                    headerHolder.txtSpot.setVisibility(View.GONE);
                } else {
                    headerHolder.txtSpot.setVisibility(View.VISIBLE);
                    headerHolder.txtSpot.setTextSize(textSize);
                    headerHolder.txtSpot.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    headerHolder.txtSpot.setText(photonewsDetailModel.getHaberSpot());
                }
                newsTitle = photonewsDetailModel.getHaberBaslik();
                headerHolder.txtTitle.setText(photonewsDetailModel.getHaberBaslik());
                // The title uses a fixed 26sp and does not follow textSize.
                headerHolder.txtTitle.setTextSize(26.0F);
                headerHolder.txtTitle.setLineSpacing(0, (float) 0.70); // line spacing 0.7 times the height of font
                // If the entry time or the source is missing, the date is blanked; otherwise
                // txtDate gets the change time with the source and txtCreateDate gets the entry
                // time.
                if (photonewsDetailModel.getGirisZamani() == null || photonewsDetailModel.getHaberKaynagi() == null || photonewsDetailModel.getGirisZamani() == null) {
                    headerHolder.txtDate.setText("");
                } else {
                    Util.setCalenderTime(headerHolder.txtDate, photonewsDetailModel.getDegisiklikZamani(), photonewsDetailModel.getHaberKaynagi(), true);
                    Util.setCalenderTime(headerHolder.txtCreateDate, photonewsDetailModel.getGirisZamani(), "", false);
                }
            } else if (photoItem.isVideo()) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // Builds a new PlayerManager for this row on every bind and stores it in
                // playerManager.
                createMediaPlayer(photoItem.getVideoUrl(), videoHolder.playerView);
                videoHolder.txtPhotoNews.setText(photoItem.getText());
                videoHolder.txtPhotoNews.setTextSize(textSize);
            } else {
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                // Must be set before the favourite check below and before any bookmark tap, since
                // both read the tag back.
                photoHolder.imageBookmark.setTag(photonewsDetailModel);
                // Rows at positions 2, 5, 8 and so on get an inline ad; with items at positions 1
                // to 4, only position 2 does.
                if (position == 2 || position % 3 == 2) {
                    photoHolder.adsContainer.setVisibility(View.VISIBLE);
                    // initAd returns early when the container already holds an ad, so a rebound
                    // holder does not get a second one.
                    initAd(photoHolder.adsContainer, context.getResources().getString(R.string.photo_news1));

                } else {
                    photoHolder.container.setVisibility(View.VISIBLE);
                    photoHolder.adsContainer.setVisibility(View.GONE);

                }
                // Picasso shows the placeholder drawable until the image arrives.
                Picasso.get().load(photoItem.getImage()).placeholder(R.drawable.bg_placeholder).into(photoHolder.imgPhotoNews);
                mainImgUrl = photoItem.getImage();
                photoHolder.txtPhotoNews.setText(photoItem.getText());
                photoHolder.txtPhotoNews.setTextSize(textSize);
                photoHolder.txtPhotoNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty link makes the caption tap do nothing.
                        if (photoItem.getLink() == null || photoItem.getLink().length() == 0) {
                            return;
                        }
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(photoItem.getLink()));
                        ActivityManager.getInstance().getCurrentActivity().startActivityForResult(browserIntent, 9999);
                    }
                });
                if (LocalStorageUtil.favourites.containsKey(((PhotonewsDetailModel) photoHolder.imageBookmark.getTag()).getHaberId())) {
                    photoHolder.imageBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                }
            }
        } else if (position == photoNewsItems.size()) {
            final CommentsHolder commentHolder = (CommentsHolder) holder;
            // The count arrives as a string and is parsed, so a non-numeric value throws
            // NumberFormatException; above 3 the button shows, e.g. "12" gives the label followed
            // by "(12)".
            if (photonewsDetailModel.getYorumSayisi() != null && (Integer.parseInt(photonewsDetailModel.getYorumSayisi())) > 3) {
                commentHolder.btnShowAllComments.setVisibility(View.VISIBLE);
                commentHolder.btnShowAllComments.setText(context.getResources().getString(R.string.show_comments) + "(" + photonewsDetailModel.getYorumSayisi() + ")");
                commentHolder.btnShowAllComments.setTextColor(Color.WHITE);

            } else {
                commentHolder.btnShowAllComments.setVisibility(View.GONE);
            }

        } else if (position == photoNewsItems.size() + 2) {
            final RelatedNewsHolder relatedNewsHolder = (RelatedNewsHolder) holder;
            EngageyaAdapter adapter = new EngageyaAdapter(context, engageyaList, new AdapterItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    EngageyaRecsModel engageyaRecsModel = (EngageyaRecsModel) object;
                    // Links on the site's own host open in the app: the id is the last
                    // dash-separated part of the URL, or the one before it when the last has no
                    // digit; e.g. ".../story-title-12345-detail" ends in "detail", which has no
                    // digit, so "12345" is used.
                    if (engageyaRecsModel.getUrl().contains("www.newsapp.example")) {
                        String[] urlParts = engageyaRecsModel.getUrl().split("-");
                        int length = urlParts.length;
                        String newsId = urlParts[length - 1];
                        if (!newsId.matches(".*\\d+.*")) {
                            newsId = urlParts[length - 2];
                        }
                        itemClickListener.onItemClick(new DetailClickModel(newsId, DetailClickModelEnum.TONEWSDETAIL.getValue()));

                    } else {
                        // Any other link opens externally through its click URL, in a new task.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(engageyaRecsModel.getClickUrl()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityManager.getInstance().getCurrentActivity().startActivityForResult(intent, 9999);
                    }
                }
            });

            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            relatedNewsHolder.rvRelatedNews.setLayoutManager(layoutManager);
            relatedNewsHolder.rvRelatedNews.setAdapter(adapter);
        } else if (position == photoNewsItems.size() + 1) {
            final EngageyaNewsHolder engageyaNewsHolder = (EngageyaNewsHolder) holder;
            engageyaNewsHolder.txtAll.setText(context.getString(R.string.engage_news));
            // The label text is set, then hidden.
            engageyaNewsHolder.txtAll.setVisibility(View.GONE);
            RelatedNewsAdapter adapter = new RelatedNewsAdapter(context, photonewsDetailModel.getRelatedNews(), new AdapterItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    RelatedNewsModel relatedNewsModel = (RelatedNewsModel) object;
                    String[] urlParts = relatedNewsModel.getUrl().split("/");
                    itemClickListener.onItemClick(new DetailClickModel(urlParts[3], DetailClickModelEnum.TONEWSDETAIL.getValue()));
                }
            });

            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            engageyaNewsHolder.rvEngageya.setLayoutManager(layoutManager);
            engageyaNewsHolder.rvEngageya.setAdapter(adapter);
        }
    }

    /**
     * Wraps the URL in a VideoItem with an empty type and ad URL, and initialises a new
     * PlayerManager on the given view.
     */
    private void createMediaPlayer(String videoUrl, PlayerView exoPlayerView) {
        VideoItem item = new VideoItem("", new Video(videoUrl, Util.controlVideoType(videoUrl)), "");
        playerManager = new PlayerManager(context, false, item);
        playerManager.init(context, exoPlayerView, false, true, null);
    }

    @Override
    public int getItemCount() {
        // Three fixed rows follow the header and items: comments and the two grids.
        return photoNewsItems.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < photoNewsItems.size()) {
            // Index 0 holding null is the header; any other non-null entry is a video or photo row
            // according to isVideo().
            if (photoNewsItems.get(position) == null && position == 0)
                return PhotoNewsDetailTypeEnums.HEADER.getValue();
            if (photoNewsItems.get(position) != null)
                return photoNewsItems.get(position).isVideo() ? PhotoNewsDetailTypeEnums.VIDEO.getValue() : PhotoNewsDetailTypeEnums.PHOTO_NEW.getValue();
        } else if (position == photoNewsItems.size()) {
            return PhotoNewsDetailTypeEnums.COMMENT.getValue();
        } else if (position == photoNewsItems.size() + 1) {
            return PhotoNewsDetailTypeEnums.ENGAGEYA.getValue();
        } else if (position == photoNewsItems.size() + 2) {
            return PhotoNewsDetailTypeEnums.RELATEDNEWS.getValue();
        }

        // Fallback when no branch matched, such as a null entry past index 0.
        return 0;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Releases the player attached to a video row as the row is recycled; the next bind of
        // that holder builds a new one through createMediaPlayer.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            if (videoViewHolder.playerView.getPlayer() != null)
                videoViewHolder.playerView.getPlayer().release();
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        PlayerView playerView;
        TextView txtPhotoNews;
        FrameLayout mFullScreenButton;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.player_view);
            txtPhotoNews = itemView.findViewById(R.id.txt_photo_news);
            mFullScreenButton = itemView.findViewById(R.id.exo_fullscreen_button);
            // Each new video holder overwrites the shared frmVideoContent field with its own
            // overlay frame.
            frmVideoContent = playerView.getOverlayFrameLayout();
        }
    }

    /**
     * container and adsContainer are switched by position in onBindViewHolder.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder {
        TextView txtPhotoNews;
        ImageView imgPhotoNews, imgShare, imgFontScale, imageBookmark;
        FrameLayout mFullScreenButton;
        LinearLayout container, adsContainer;

        PhotoHolder(@NonNull View itemView) {
            super(itemView);
            txtPhotoNews = itemView.findViewById(R.id.txt_photo_news);
            imgPhotoNews = itemView.findViewById(R.id.img_photo_news);
            imgShare = itemView.findViewById(R.id.img_share);
            imgFontScale = itemView.findViewById(R.id.img_font_scale);
            imageBookmark = itemView.findViewById(R.id.img_bookmark);
            container = itemView.findViewById(R.id.container);
            adsContainer = itemView.findViewById(R.id.ads_container);
        }
    }

    private class CommentsHolder extends RecyclerView.ViewHolder {
        TextView txtCommentSent, txtLabelShareIdeas;
        RecyclerView rvComments;
        Button btnShowAllComments, btnSendComment;
        EditText editTxtComment;

        CommentsHolder(@NonNull View itemView) {
            super(itemView);
            rvComments = itemView.findViewById(R.id.rv_comments);
            txtCommentSent = itemView.findViewById(R.id.txt_commentSent);
            btnShowAllComments = itemView.findViewById(R.id.btn_showAllComments);
            txtLabelShareIdeas = itemView.findViewById(R.id.txt_labelShareIdeas);
        }
    }

    /**
     * Holds the header views; its mastHead banner gets its listener on each header bind.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtSpot;
        TextView txtDate;
        TextView txtCategory;
        TextView txtCreateDate;
        AdManagerAdView mastHead;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_photo_title);
            txtSpot = itemView.findViewById(R.id.txt_photo_spot);
            txtDate = itemView.findViewById(R.id.txt_photo_date);
            txtCategory = itemView.findViewById(R.id.txt_photo_category);
            txtCreateDate = itemView.findViewById(R.id.txt_photo_create_date);
            mastHead = itemView.findViewById(R.id.photoNews_masthead);
        }
    }

    private class RelatedNewsHolder extends RecyclerView.ViewHolder {
        RecyclerView rvRelatedNews;
        TextView txtAllArticles;

        RelatedNewsHolder(@NonNull View itemView) {
            super(itemView);
            rvRelatedNews = itemView.findViewById(R.id.rv_news_detail_related_news);
            txtAllArticles = itemView.findViewById(R.id.txt_all_articles);
            // The "all articles" link is hidden for this row as soon as the holder is made.
            txtAllArticles.setVisibility(View.GONE);
        }
    }

    private class EngageyaNewsHolder extends RecyclerView.ViewHolder {
        RecyclerView rvEngageya;
        TextView txtAllArticles, txtAll;

        EngageyaNewsHolder(@NonNull View itemView) {
            super(itemView);
            rvEngageya = itemView.findViewById(R.id.rv_news_detail_related_news);
            txtAllArticles = itemView.findViewById(R.id.txt_all_articles);
            txtAll = itemView.findViewById(R.id.engage);
            txtAllArticles.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a banner once per empty container and loads it; both 300x250 (MEDIUM_RECTANGLE) and
     * 336x280 sizes are accepted.
     */
    private void initAd(final LinearLayout container, String adUnitId) {
        if (container.getChildAt(0) != null) {
            //Ad is already attached to view.
            return;
        }
        final AdManagerAdView adManagerAdView = new AdManagerAdView(context);
        adManagerAdView.setAdUnitId(adUnitId);
        AdSize _336x280 = new AdSize(336, 280);
        adManagerAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE, _336x280);

        // Passes the story URL as the content URL when one is present; otherwise sends the base
        // request from PublisherRequestHelper.
        if (photonewsDetailModel != null && photonewsDetailModel.getUrl() != null && !photonewsDetailModel.getUrl().equals("")) {
            AdManagerAdRequest adRequest = PublisherRequestHelper.getBuilder().setContentUrl(photonewsDetailModel.getUrl()).build();
            adManagerAdView.loadAd(adRequest);
        } else {
            AdManagerAdRequest adRequest = PublisherRequestHelper.getBuilder().build();

            adManagerAdView.loadAd(adRequest);

        }
        // Added to the container and registered before it loads; the listener below empties the
        // container on close or failure.
        container.addView(adManagerAdView);
        adViewList.add(adManagerAdView);
        adManagerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Emptying the container also lets a later initAd call on it load a new ad, since
                // the early-return check then finds no child.
                container.removeAllViews();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // Logs the failure kind with the ad unit id; every branch then ends in clearing
                // the container.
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
                }

                container.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad row once it is filled.
                container.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Unlike initAd, this neither creates nor loads the view; it only registers it and toggles its
     * visibility from ad events. Each header bind adds it to adViewList again.
     */
    private void initPublisherAd(final AdManagerAdView adManagerAdView) {
        adViewList.add(adManagerAdView);
        adManagerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adManagerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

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
                }

                adManagerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adManagerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the field itself, so the caller also sees ad views added by later binds.
     */
    public List<AdManagerAdView> getAdViewList() {
        return adViewList;
    }

    /**
     * Builds the favourites entry: id, category and short URL come from the passed model, while
     * image and title come from fields set during binding, so the title is null if the header row
     * has not been bound yet; the category id is fixed to "photonews".
     */
    private NewsItemsModel createNewsModel(PhotonewsDetailModel photonewsDetailModel) {
        NewsItemsModel newsItemsModel = new NewsItemsModel();
        newsItemsModel.setHaberId(photonewsDetailModel.getHaberId());
        newsItemsModel.setPhoto16x9(mainImgUrl);
        newsItemsModel.setKategoriAdi(photonewsDetailModel.getKategoriAdi());
        newsItemsModel.setKategoriId("photonews");
        newsItemsModel.setHaberBaslik(newsTitle);
        newsItemsModel.setShorturl(photonewsDetailModel.getShortUrl());

        return newsItemsModel;
    }
}
