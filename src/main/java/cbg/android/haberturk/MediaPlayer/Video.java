package cbg.android.haberturk.MediaPlayer;

/**
 * A stream address and its kind. The kind is one of the VideoType constants; Util.controlVideoType
 * gives it from the address, and callers that know the kind (the live radio) pass it directly.
 */
public class Video {

    private String url;
    private String type;

    public Video(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    /**
     * HLS is an adaptive playlist (".m3u8"), MP4 a progressive file.
     */
    public static final class VideoType {
        public static final String HLS = "HLS";
        public static final String MP4 = "MP4";

        private VideoType() {
        }
    }
}
