package cbg.android.haberturk.nvideoplayer;

import cbg.android.haberturk.MediaPlayer.Video;

/**
 * What the player is asked to play. The title tells the player screen the mode: "TV", "RADIO" or
 * "VIDEO" (inline news videos pass an empty one). The VAST tag is the pre-roll ad request.
 */
public class VideoItem {

    private String title;
    private Video video;
    private String vastAdTagUrl;

    public VideoItem(String title, Video video, String vastAdTagUrl) {
        this.title = title;
        this.video = video;
        this.vastAdTagUrl = vastAdTagUrl;
    }

    public String getTitle() {
        return title;
    }

    public Video getVideo() {
        return video;
    }

    public String getVastAdTagUrl() {
        return vastAdTagUrl;
    }
}
