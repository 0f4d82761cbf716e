/*
 * Holds one news item's image string, target url, tracking url, optional height and web-view flag
 * from JSON. It writes these to a Parcel so the item can move between Android components.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsItemModel implements Parcelable {
    @SerializedName("image")
    private String imageSrc;
    @SerializedName("url")
    private String url;
    @SerializedName("trackingUrl")
    private String trackingUrl;
    /**
     * Height is a boxed Integer, so a missing height key leaves it null after Gson parsing.
     */
    @SerializedName("height")
    private Integer height;
    @SerializedName("isWebView")
    private boolean isWebView;

    protected NewsItemModel(Parcel in) {
        this.imageSrc = in.readString();
        this.url = in.readString();
        this.trackingUrl = in.readString();
        // readInt returns a primitive that is autoboxed, so an item whose height was null before
        // parceling comes back with a height of 0, not null.
        this.height = in.readInt();
        this.isWebView = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageSrc);
        dest.writeString(this.url);
        dest.writeString(this.trackingUrl);
        // A Parcel has no nullable int, so a null height is written as 0. For example, height null
        // writes 0 and height 250 writes 250.
        dest.writeInt(this.height != null ? this.height : 0);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the constructor
        // treats any non-zero byte as true.
        dest.writeByte((byte) (this.isWebView ? 1 : 0));
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getUrl() {
        return url;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public Integer getHeight() {
        return height;
    }

    public boolean isWebView() {
        return isWebView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NewsItemModel> CREATOR = new Parcelable.Creator<NewsItemModel>() {
        @Override
        public NewsItemModel createFromParcel(Parcel source) {
            return new NewsItemModel(source);
        }

        @Override
        public NewsItemModel[] newArray(int size) {
            return new NewsItemModel[size];
        }
    };
}
