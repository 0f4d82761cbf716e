/*
 * Holds the four string fields of a related-news entry, set by Gson from the annotated JSON keys
 * and carried between Android components as a Parcelable.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RelatedNewsModel implements Parcelable {

    @SerializedName("haber_baslik")
    private String haberBaslik;
    @SerializedName("haber_spot")
    private String haberSpot;
    @SerializedName("photo_16_9")
    private String photo169;
    /**
     * Unlike the other three fields, this one is public, so it can be read or set directly as well
     * as through getUrl.
     */
    @SerializedName("url")
    public String url;

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public String getHaberSpot() {
        return haberSpot;
    }

    public String getPhoto169() {
        return photo169;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in declaration order, and the Parcel constructor reads them back in
     * that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.haberBaslik);
        dest.writeString(this.haberSpot);
        dest.writeString(this.photo169);
        dest.writeString(this.url);
    }

    /**
     * No-arg constructor that Gson can use to create instances before filling the fields.
     */
    public RelatedNewsModel() {
    }

    protected RelatedNewsModel(Parcel in) {

        this.haberBaslik = in.readString();
        this.haberSpot = in.readString();
        this.photo169 = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<RelatedNewsModel> CREATOR = new Parcelable.Creator<RelatedNewsModel>() {
        @Override
        public RelatedNewsModel createFromParcel(Parcel source) {
            return new RelatedNewsModel(source);
        }

        @Override
        public RelatedNewsModel[] newArray(int size) {
            return new RelatedNewsModel[size];
        }
    };
}
