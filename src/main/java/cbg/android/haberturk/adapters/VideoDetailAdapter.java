/*
 * Lays out a video's detail screen as four fixed rows: title, spot text, a share bar, and a
 * two-column grid of related videos. getItemViewType maps positions 0–3 to VideoDetailEnum values;
 * onCreateViewHolder inflates a layout per type, and onBindViewHolder fills it from the title,
 * spot and short URL given at construction. The static textSize, bookmarkID and bookmarkURL are
 * shared by every instance. Bookmark state and the saved favourite are built from the static
 * fields, so they must hold the current video's values when the share row binds or is tapped. Taps
 * in the related grid reach the MediaActivity.relatedVideoClick listener by position.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MediaActivity;
import cbg.android.haberturk.enums.VideoDetailEnum;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.VideoCategoryDetailModel;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so a size picked with the font button carries over to later instances of this
     * adapter. The starting value 17 is passed to setTextSize, which reads it in scaled pixels.
     */
    private static int textSize = 17;
    private Context context;
    private List<VideoCategoryDetailModel> videos;
    /**
     * Key into LocalStorageUtil.favourites and the id of the saved favourite. Nothing in this
     * class assigns it or bookmarkURL.
     */
    public static String bookmarkID;
    public static String bookmarkURL;
    private String videoSpot;
    private String videoTitle;
    private String videoShortUrl;
    private MediaActivity.relatedVideoClick clickListener;

    public VideoDetailAdapter(Context context, List<VideoCategoryDetailModel> videos, String videoSpot, String videoTitle,String videoShortUrl,MediaActivity.relatedVideoClick clickListener) {
        this.context = context;
        this.videos = videos;
        this.videoSpot = videoSpot;
        this.videoTitle = videoTitle;
        this.videoShortUrl = videoShortUrl;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type is the one getItemViewType produced, turned back into its enum.
        switch (VideoDetailEnum.fromInt(viewType)) {
            case TITLE: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_detail_text, viewGroup, false);
                holder = new TextViewHolder(view);

                break;
            }
            // Spot reuses the title's text layout; only the string and size set in
            // onBindViewHolder differ.
            case SPOT: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_detail_text, viewGroup, false);
                holder = new TextViewHolder(view);

                break;
            }
            case SHARE: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_detail_share, viewGroup, false);
                holder = new ShareSectionHolder(view);

                break;
            }
            case RELATEDVIDEOS: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_detail_related_news, viewGroup, false);
                holder = new RelatedVideosHolder(view);

                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own view type, so the casts below match the holder created for
        // that type.
        switch (VideoDetailEnum.fromInt(holder.getItemViewType())) {
            case TITLE: {
                final TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.text.setText(videoTitle);
                textViewHolder.text.setTextSize(textSize);

                break;
            }
            case SPOT: {
                final TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.text.setText(videoSpot);
                textViewHolder.text.setTextSize(textSize);

                break;
            }
            case SHARE: {
                final ShareSectionHolder shareHolder = (ShareSectionHolder) holder;

                // The bookmark view carries bookmarkID as its tag.
                shareHolder.imgBookmark.setTag(bookmarkID);
                // Videos show no update time, so the label is blanked on every bind.
                shareHolder.txtUpdateTime.setText("");

                // Util.fontSizeCalculator derives the next size from the current static value.
                // notifyDataSetChanged then rebinds all four rows, so the title and spot pick the
                // size up. Finally the button's parent is asked to treat the button as its focused
                // child.
                shareHolder.imgFontScale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textSize = Util.fontSizeCalculator(textSize);
                        VideoDetailAdapter.this.notifyDataSetChanged();
                        shareHolder.imgFontScale.getParent().requestChildFocus(shareHolder.imgFontScale,shareHolder.imgFontScale);
                    }
                });

                shareHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the short URL given at construction, not bookmarkURL.
                        Util.share(VideoDetailAdapter.this.context, videoShortUrl);
                    }
                });

                // The icon is chosen from the favourites map on each bind. After a toggle, any
                // later rebind shows the stored state.
                if (LocalStorageUtil.favourites.containsKey(bookmarkID)) {
                    shareHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                } else {
                    shareHolder.imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark));
                }

                break;
            }
            case RELATEDVIDEOS: {

                final RelatedVideosHolder relatedVideosHolder = (RelatedVideosHolder) holder;
                // A new inner adapter and a two-column GridLayoutManager are created on each bind
                // of this row, including every rebind caused by the font button.
                RelatedVideosAdapter relatedVideosAdapter = new RelatedVideosAdapter(context,videos, new RelatedVideosAdapter.OnRelatedVideosItemClick() {
                    @Override
                    public void onItemClicked(int position) {
                        // This position counts within the related-video list, not within this
                        // adapter's four rows.
                        clickListener.videoClick(position);
                    }
                });
                final GridLayoutManager manager = new GridLayoutManager(context, 2);
                relatedVideosHolder.rvRelated.setLayoutManager(manager);
                relatedVideosHolder.rvRelated.setAdapter(relatedVideosAdapter);
                break;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions beyond 3 would map to 0, but getItemCount limits the list to positions 0–3.
        int viewType = 0;
        switch (position) {
            case 0: {
                viewType = VideoDetailEnum.TITLE.getValue();
                break;
            }

            case 1: {
                viewType = VideoDetailEnum.SPOT.getValue();
                break;
            }
            case 2: {
                viewType = VideoDetailEnum.SHARE.getValue();
                break;
            }
            case 3: {
                viewType = VideoDetailEnum.RELATEDVIDEOS.getValue();
                break;
            }
            default: {
                break;
            }

        }
        return viewType;
    }

    /**
     * Builds the favourite entry for this video from the static bookmarkID and bookmarkURL, with
     * category "video" and an empty photo. Adding and removing each build a fresh model from the
     * same fields.
     */
    private NewsItemsModel createNewsModel() {
        NewsItemsModel newsItemsModel = new NewsItemsModel();
        newsItemsModel.setHaberId(bookmarkID);
        newsItemsModel.setPhoto16x9("");
        newsItemsModel.setKategoriId("video");
        newsItemsModel.setHaberBaslik(videoTitle);
        newsItemsModel.setHaberSpot(videoSpot);
        newsItemsModel.setShorturl(videoShortUrl);
        newsItemsModel.setUrl(bookmarkURL);

        return newsItemsModel;
    }

    @Override
    public int getItemCount() {
        // Must match the four cases in getItemViewType.
        return 4;
    }


    public class ShareSectionHolder extends RecyclerView.ViewHolder {
        TextView txtUpdateTime;
        TextView txtCreateTime;
        ImageView imgShare;
        ImageView imgBookmark;
        ImageView imgFontScale;

        public ShareSectionHolder(final View itemView) {
            super(itemView);
            txtUpdateTime = itemView.findViewById(R.id.txt_updateTime);
            txtCreateTime = itemView.findViewById(R.id.txt_createTime);
            // The creation-time label is hidden for videos, and bind never shows it again.
            txtCreateTime.setVisibility(View.GONE);
            imgShare = itemView.findViewById(R.id.img_share);
            imgBookmark = itemView.findViewById(R.id.img_bookmark);
            imgFontScale = itemView.findViewById(R.id.img_font_scale);

            // Toggles the favourite on the UI thread of the current activity from ActivityManager.
            // Whether to add or remove is decided from the favourites map at tap time, keyed by
            // bookmarkID, and the icon is flipped to match.
            itemView.findViewById(R.id.img_bookmark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (!LocalStorageUtil.favourites.containsKey(bookmarkID)) {
                                LocalStorageUtil.addToFavourites(createNewsModel());
                                imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
                            } else {
                                LocalStorageUtil.removeFavourite(createNewsModel());
                                imgBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark));
                            }
                        }
                    });
                }
            });
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public TextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txt_detail_text);
        }
    }

    public class RelatedVideosHolder extends RecyclerView.ViewHolder {
        RecyclerView rvRelated;
        TextView txtAllArticles;

        public RelatedVideosHolder(View itemView) {
            super(itemView);
            rvRelated = itemView.findViewById(R.id.rv_news_detail_related_news);
            txtAllArticles = itemView.findViewById(R.id.txt_all_articles);
            // The all-articles link is hidden in this row, and bind never shows it again.
            txtAllArticles.setVisibility(View.GONE);
        }
    }
}
