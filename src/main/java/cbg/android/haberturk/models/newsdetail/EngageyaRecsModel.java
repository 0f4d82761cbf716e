/*
 * A recommendation entry whose five JSON strings are mapped by Gson and copied between components
 * as a Parcel. getClickUrl is the only getter that changes a value; every other getter returns its
 * field unchanged.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EngageyaRecsModel implements Parcelable {


    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("clickUrl")
    private String clickUrl;
    @SerializedName("thumbnail_path")
    private String thumbnailPath;
    @SerializedName("displayName")
    private String displayName;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getClickUrl() {
        return "https:" + clickUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.clickUrl);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.displayName);
    }

    public EngageyaRecsModel() {
    }

    protected EngageyaRecsModel(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.clickUrl = in.readString();
        this.thumbnailPath = in.readString();
        this.displayName = in.readString();
    }

    /**
     * Found by name by the Parcelable framework; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<EngageyaRecsModel> CREATOR = new Parcelable.Creator<EngageyaRecsModel>() {
        @Override
        public EngageyaRecsModel createFromParcel(Parcel source) {
            return new EngageyaRecsModel(source);
        }

        @Override
        public EngageyaRecsModel[] newArray(int size) {
            return new EngageyaRecsModel[size];
        }
    };
}
