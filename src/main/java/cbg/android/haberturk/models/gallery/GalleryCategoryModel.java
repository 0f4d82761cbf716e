/*
 * Nine private strings are filled by Gson from the quoted JSON keys and read through getters only.
 * The object is flattened into a Parcel for passing between Android components. writeToParcel and
 * the Parcel constructor form a pair whose field order must stay identical.
 */
package cbg.android.haberturk.models.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GalleryCategoryModel implements Parcelable {

    @SerializedName("photo_16_9")
    private String photo_16_9;
    @SerializedName("image")
    private String image;
    @SerializedName("image2")
    private String image2;
    @SerializedName("image3")
    private String image3;
    @SerializedName("url")
    private String url;
    @SerializedName("shortUrl")
    private String shortUrl;
    @SerializedName("haber_baslik")
    private String haberBaslik;
    @SerializedName("kategori_adi")
    private String kategoriAdi;
    @SerializedName("color")
    private String color;

    public String getPhoto_16_9() {
        return photo_16_9;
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

    public String getUrl() {
        return url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public String getKategoriAdi() {
        return kategoriAdi;
    }

    public String getColor() {
        return color;
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photo_16_9);
        dest.writeString(this.image);
        dest.writeString(this.image2);
        dest.writeString(this.image3);
        dest.writeString(this.url);
        dest.writeString(this.shortUrl);
        dest.writeString(this.haberBaslik);
        dest.writeString(this.kategoriAdi);
        dest.writeString(this.color);
    }

    /**
     * Gson uses this constructor to create the object before it fills the fields.
     */
    public GalleryCategoryModel() {
    }

    /**
     * Reads back in the write order. It is protected, so only CREATOR and subclasses build from a
     * Parcel.
     */
    protected GalleryCategoryModel(Parcel in) {
        this.photo_16_9 = in.readString();
        this.image = in.readString();
        this.image2 = in.readString();
        this.image3 = in.readString();
        this.url = in.readString();
        this.shortUrl = in.readString();
        this.haberBaslik = in.readString();
        this.kategoriAdi = in.readString();
        this.color = in.readString();
    }

    /**
     * Must stay public static final and named CREATOR, because the Parcelable framework finds it
     * by reflection.
     */
    public static final Parcelable.Creator<GalleryCategoryModel> CREATOR = new Parcelable.Creator<GalleryCategoryModel>() {
        @Override
        public GalleryCategoryModel createFromParcel(Parcel source) {
            return new GalleryCategoryModel(source);
        }

        @Override
        public GalleryCategoryModel[] newArray(int size) {
            return new GalleryCategoryModel[size];
        }
    };
}
