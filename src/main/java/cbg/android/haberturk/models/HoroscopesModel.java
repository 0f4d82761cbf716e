/*
 * Holds one entry of four strings read from the JSON keys burc, tarih, image and url, and passes
 * it between Android components as a Parcelable.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HoroscopesModel implements Parcelable {
    @SerializedName("burc")
    private String burc;
    @SerializedName("tarih")
    private String tarih;
    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;

    /**
     * Gson uses this no-arg constructor, so any of the four fields whose key is missing from the
     * JSON stays null.
     */
    public HoroscopesModel() {
    }

    public String getBurc() {
        return burc;
    }

    public String getTarih() {
        return tarih;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<HoroscopesModel> CREATOR = new Creator<HoroscopesModel>() {
        @Override
        public HoroscopesModel createFromParcel(Parcel source) {
            return new HoroscopesModel(source);
        }

        @Override
        public HoroscopesModel[] newArray(int size) {
            return new HoroscopesModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order burc, tarih, image, url must match the read order in the Parcel
        // constructor, because the Parcel keeps only positions. Null strings come back as null
        // after the round trip.
        dest.writeString(this.burc);
        dest.writeString(this.tarih);
        dest.writeString(this.image);
        dest.writeString(this.url);
    }

    protected HoroscopesModel(Parcel in) {
        this.burc = in.readString();
        this.tarih = in.readString();
        this.image = in.readString();
        this.url = in.readString();
    }
}
