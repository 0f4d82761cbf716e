/*
 * Holds the settings of one timed overlay: start and end values, position and size, text styling,
 * and optional media, link, photoset, audio and map data, each filled by Gson from the JSON key on
 * its field. Absent strings stay null and absent numbers stay 0. The Parcel constructor and
 * writeToParcel walk the same 31 fields in the same order. The type field is left out of both
 * methods.
 */
package cbg.android.haberturk.models.PlayerContentModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class VideoContentOptions implements Parcelable {
    /**
     * Kept as a double so fractional values such as 2.5 survive both JSON parsing and parcelling
     * unchanged.
     */
    @SerializedName("start")
    private double start;
    @SerializedName("end")
    private double end;
    @SerializedName("target")
    private String target;
    @SerializedName("src")
    private String src;
    @SerializedName("linkSrc")
    private String linkSrc;
    @SerializedName("videoSrc")
    private String videoSrc;
    @SerializedName("videoText")
    private String videoText;
    @SerializedName("photosetId")
    private String photosetId;
    /**
     * The four layout values are doubles, written with writeDouble and read with readDouble, so a
     * value like 33.3 keeps its fraction.
     */
    @SerializedName("width")
    private double width;
    @SerializedName("height")
    private double height;
    @SerializedName("top")
    private double top;
    @SerializedName("left")
    private double left;
    @SerializedName("count")
    private int count;
    @SerializedName("text")
    private String text;
    @SerializedName("id")
    private int id;
    @SerializedName("fontColor")
    private String fontColor;
    @SerializedName("fontSize")
    private int fontSize;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    /**
     * The keys cross over here: "kj2" fills kjSpot and "kj" fills kjHeader.
     */
    @SerializedName("kj2")
    private String kjSpot;
    @SerializedName("kj")
    private String kjHeader;
    @SerializedName("shadowColor")
    private String shadowColor;
    @SerializedName("icon")
    private String icon;

    @SerializedName("linkUrl")
    private String linkUrl;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("audioUrl")
    private String audioUrl;
    /**
     * Kept as a string. Gson turns a JSON true or false into the text "true" or "false", so
     * callers compare the text themselves.
     */
    @SerializedName("loop")
    private String loop;
    /**
     * Filled from the JSON "lng" key.
     */
    @SerializedName("lng")
    private double longitude;
    /**
     * Parcelled right after longitude, so latitude follows longitude in both parcel methods. Keep
     * that pairing when editing either method so the two values are not swapped.
     */
    @SerializedName("lat")
    private double latitude;
    @SerializedName("location")
    private String locationTitle;
    @SerializedName("audioDesc")
    private String audioDesc;
    /**
     * The JSON "duration" value is stored as a raw string under the name pauseDuration, so any
     * numeric parsing is left to the caller.
     */
    @SerializedName("duration")
    private String pauseDuration;

    /**
     * Absent from both parcel methods. An instance rebuilt through CREATOR therefore has type null
     * until setType is called again.
     */
    private String type;

    /**
     * Each read must match its write in writeToParcel by position and by kind (double, int or
     * string). Parcel stores no field names, so reading a string where a double was written, or
     * skipping one field, corrupts every field after it.
     */
    protected VideoContentOptions(Parcel in) {
        start = in.readDouble();
        end = in.readDouble();
        target = in.readString();
        src = in.readString();
        linkSrc = in.readString();
        videoSrc = in.readString();
        videoText = in.readString();
        photosetId = in.readString();
        width = in.readDouble();
        height = in.readDouble();
        top = in.readDouble();
        left = in.readDouble();
        count = in.readInt();
        text = in.readString();
        id = in.readInt();
        fontColor = in.readString();
        fontSize = in.readInt();
        backgroundColor = in.readString();
        kjSpot = in.readString();
        kjHeader = in.readString();
        shadowColor = in.readString();
        icon = in.readString();
        linkUrl = in.readString();
        imageUrl = in.readString();
        audioUrl = in.readString();
        loop = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        locationTitle = in.readString();
        audioDesc = in.readString();
        pauseDuration = in.readString();
    }

    /**
     * Writes doubles, ints and strings in a fixed sequence that the constructor mirrors. A new
     * field must be placed at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(start);
        dest.writeDouble(end);
        dest.writeString(target);
        dest.writeString(src);
        dest.writeString(linkSrc);
        dest.writeString(videoSrc);
        dest.writeString(videoText);
        dest.writeString(photosetId);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeDouble(top);
        dest.writeDouble(left);
        dest.writeInt(count);
        dest.writeString(text);
        dest.writeInt(id);
        dest.writeString(fontColor);
        dest.writeInt(fontSize);
        dest.writeString(backgroundColor);
        dest.writeString(kjSpot);
        dest.writeString(kjHeader);
        dest.writeString(shadowColor);
        dest.writeString(icon);
        dest.writeString(linkUrl);
        dest.writeString(imageUrl);
        dest.writeString(audioUrl);
        dest.writeString(loop);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(locationTitle);
        dest.writeString(audioDesc);
        dest.writeString(pauseDuration);

    }

    /**
     * Zero because no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getLoop() {
        return loop;
    }


    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public String getTarget() {
        return target;
    }

    public String getSrc() {
        return src;
    }

    public String getLinkSrc() {
        return linkSrc;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public String getPauseDuration() {
        return pauseDuration;
    }

    public String getVideoText() {
        return videoText;
    }

    public String getPhotosetId() {
        return photosetId;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getTop() {
        return top;
    }

    public double getLeft() {
        return left;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCount() {
        return count;
    }

    /**
     * Used by readParcelable in TrackEvents to rebuild this object from a parcel. newArray lets
     * the platform allocate typed arrays.
     */
    public static final Parcelable.Creator<VideoContentOptions> CREATOR = new Parcelable.Creator<VideoContentOptions>() {
        @Override
        public VideoContentOptions createFromParcel(Parcel in) {
            return new VideoContentOptions(in);
        }

        @Override
        public VideoContentOptions[] newArray(int size) {
            return new VideoContentOptions[size];
        }
    };

    public static Parcelable.Creator<VideoContentOptions> getCREATOR() {
        return CREATOR;
    }

    public String getType() {
        return type;
    }

    /**
     * The only setter in the class; it fills the type field, which is not parcelled.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getKjHeader() {
        return kjHeader;
    }

    public String getKjSpot() {
        return kjSpot;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public int getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getAudioDesc() {
        return audioDesc;
    }
}
