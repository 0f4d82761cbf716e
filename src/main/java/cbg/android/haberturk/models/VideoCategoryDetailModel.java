/*
 * Holds one entry of a video category listing as thirteen string values. Gson reads them from the
 * JSON keys named on each field, and the object passes between components as a Parcelable. Because
 * every field is a String, the parcel is thirteen strings in a fixed order, and the Parcel
 * constructor and writeToParcel must share that order. The public no-argument constructor leaves
 * all fields null.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoCategoryDetailModel implements Parcelable {

    @SerializedName("haber_baslik")
    private String haberBaslik;

    @SerializedName("haber_spot")
    private String haberSpot;

    @SerializedName("image")
    private String image;

    @SerializedName("image2")
    private String image2;

    @SerializedName("image3")
    private String image3;

    @SerializedName("image4")
    private String image4;

    /**
     * The JSON key is kept verbatim as the field name, unlike haber_baslik, which maps to
     * haberBaslik.
     */
    @SerializedName("photo_16_9")
    private String photo_16_9;

    @SerializedName("url")
    private String url;

    @SerializedName("o_gezio")
    private String o_gezio;

    @SerializedName("shortUrl")
    private String shortUrl;

    @SerializedName("httpurl")
    private String httpurl;

    /**
     * Ids arrive and stay as strings, so leading zeros or non-numeric ids pass through unchanged
     * and comparisons must use equals.
     */
    @SerializedName("video_id")
    private String video_id;

    @SerializedName("haber_id")
    private String haber_id;

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public String getHaberSpot() {
        return haberSpot;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getPhoto_16_9() {
        return photo_16_9;
    }

    public String getUrl() {
        return url;
    }

    public String getO_gezio() {
        return o_gezio;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getHaber_id() {
        return haber_id;
    }

    /**
     * Reads the thirteen strings in exactly the order writeToParcel writes them, and a null
     * written by writeString reads back as null. Inserting a field in one method but not the other
     * shifts every later value by one.
     */
    protected VideoCategoryDetailModel(Parcel in) {
        haberBaslik = in.readString();
        haberSpot = in.readString();
        image = in.readString();
        image2 = in.readString();
        image3 = in.readString();
        image4 = in.readString();
        photo_16_9 = in.readString();
        url = in.readString();
        o_gezio = in.readString();
        shortUrl = in.readString();
        httpurl = in.readString();
        video_id = in.readString();
        haber_id = in.readString();
    }

    /**
     * Leaves every field null. Gson can use it to create the instance before filling fields from
     * JSON.
     */
    public VideoCategoryDetailModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(haberBaslik);
        dest.writeString(haberSpot);
        dest.writeString(image);
        dest.writeString(image2);
        dest.writeString(image3);
        dest.writeString(image4);
        dest.writeString(photo_16_9);
        dest.writeString(url);
        dest.writeString(o_gezio);
        dest.writeString(shortUrl);
        dest.writeString(httpurl);
        dest.writeString(video_id);
        dest.writeString(haber_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by the platform when a parcel holding this type is read. newArray supports typed
     * arrays, such as those carried in extras.
     */
    public static final Creator<VideoCategoryDetailModel> CREATOR = new Creator<VideoCategoryDetailModel>() {
        @Override
        public VideoCategoryDetailModel createFromParcel(Parcel in) {
            return new VideoCategoryDetailModel(in);
        }

        @Override
        public VideoCategoryDetailModel[] newArray(int size) {
            return new VideoCategoryDetailModel[size];
        }
    };
}
