/*
 * Lists bookmarked news items, each showing its headline and 16:9 image with the spot text hidden.
 * A tap routes on the item's category id. "news" and "photonews" build a PaginationModel and hand
 * it to the BookmarkToDetail callback. "video" opens a player through Util.OpenPlayer on the
 * activity that ActivityManager reports as current, and any other category does nothing. The list
 * arrives in the constructor and is held as given.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.CustomCategoryActivity;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

public class BookmarkedNewsAdapter extends RecyclerView.Adapter<BookmarkedNewsAdapter.NewsHolder> {
    private Context context;
    private List<NewsItemsModel> bookmarkNews;
    /**
     * Set on every click to the tapped item's category id, so it holds the value from the most
     * recent tap.
     */
    private String type;
    private CustomCategoryActivity.BookmarkToDetail toDetail;

    public BookmarkedNewsAdapter(Context context, List<NewsItemsModel> bookmarkNews, CustomCategoryActivity.BookmarkToDetail toDetail) {
        this.context = context;
        this.bookmarkNews = bookmarkNews;
        this.toDetail = toDetail;

    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_dcolumn, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        NewsItemsModel item = bookmarkNews.get(position);
        if (item != null && item.getHaberBaslik() != null) {
            holder.txtHeader.setText(item.getHaberBaslik());
        }
        // The spot view is hidden in the holder constructor and again on each bind, so the
        // dual-column layout always shows just the headline and the image.
        holder.txtSpot.setVisibility(View.GONE);
        // Picasso is called only when the 16:9 photo URL is non-null and non-empty.
        if (item.getPhoto16x9() != null && !item.getPhoto16x9().equals("")) {
            Picasso.get().load(item.getPhoto16x9()).into(holder.imgMain);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (bookmarkNews != null)
            return bookmarkNews.size();
        else
            return 0;
    }

    public class NewsHolder extends RecyclerView.ViewHolder {
        TextView txtHeader, txtSpot;
        ImageView imgMain;
        ImageView imgShare;

        NewsHolder(final View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txt_news_main_header);
            txtSpot = itemView.findViewById(R.id.txt_news_spot);
            imgMain = itemView.findViewById(R.id.img_news_main);
            txtSpot.setVisibility(View.GONE);
            // The listener is set once per holder, and getAdapterPosition is read at tap time so
            // that recycled holders resolve to the row they currently show.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsItemsModel clickedItem = bookmarkNews.get(getAdapterPosition());
                    // The category id acts as the content-type switch: "news" or "photonews" open
                    // the detail view, "video" opens the player.
                    type = clickedItem.getKategoriId();
                    if (type.equals("news") || type.equals("photonews")) {
                        PaginationModel model = new PaginationModel();
                        // Only the id and the category are copied into the PaginationModel; the
                        // BookmarkToDetail callback receives that model together with the type.
                        model.setId(bookmarkNews.get(getAdapterPosition()).getHaberId());
                        model.setType(bookmarkNews.get(getAdapterPosition()).getKategoriId());
                        toDetail.setDetailModel(model, type);
                    } else if (type.equals("video")) {

                        // The stored URL is decoded once, and the result serves both as the video
                        // source and as the input to Util.controlVideoType, which picks the video
                        // type.
                        String deeplink = Util.decodeDeepLink(bookmarkNews.get(getAdapterPosition()).getUrl());
                        // The id, spot, title and short URL are packed under the keys "videoID",
                        // "videoSpot", "videoTitle" and "videoShare", then passed to
                        // Util.OpenPlayer alongside the VideoItem.
                        Bundle arguments = new Bundle();
                        arguments.putString("videoID", bookmarkNews.get(getAdapterPosition()).getHaberId());
                        arguments.putString("videoSpot", bookmarkNews.get(getAdapterPosition()).getHaberSpot());
                        arguments.putString("videoTitle", bookmarkNews.get(getAdapterPosition()).getHaberBaslik());
                        arguments.putString("videoShare", bookmarkNews.get(getAdapterPosition()).getShorturl());
                        Util.OpenPlayer(ActivityManager.getInstance().getCurrentActivity(),new VideoItem("VIDEO", new Video(deeplink, Util.controlVideoType(deeplink)), "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_NETWORK_CODE/YOUR_AD_UNIT&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"), arguments);
                    }
                }
            });
        }
    }
}
