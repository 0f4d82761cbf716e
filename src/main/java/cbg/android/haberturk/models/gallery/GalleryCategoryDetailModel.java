/*
 * Holds one entry of a gallery category response. Gson fills the private strings from the JSON
 * keys named in each SerializedName, and Android's Parcelable mechanism copies the object between
 * components. There are no setters, so values change only through Gson's reflection or the Parcel
 * constructor.
 */
package cbg.android.haberturk.models.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GalleryCategoryDetailModel implements Parcelable {

    @SerializedName("haber_baslik")
    private String haberBaslik;
    @SerializedName("haber_spot")
    private String haberSpot;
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

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public String getHaberSpot() {
        return haberSpot;
    }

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

    /**
     * Returns 0, declaring no file descriptors in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.haberBaslik);
        dest.writeString(this.haberSpot);
        dest.writeString(this.photo_16_9);
        dest.writeString(this.image);
        dest.writeString(this.image2);
        dest.writeString(this.image3);
        dest.writeString(this.url);
    }

    /**
     * Left empty for Gson, which creates instances through it and then sets the fields by
     * reflection.
     */
    public GalleryCategoryDetailModel() {
    }

    protected GalleryCategoryDetailModel(Parcel in) {
        this.haberBaslik = in.readString();
        this.haberSpot = in.readString();
        this.photo_16_9 = in.readString();
        this.image = in.readString();
        this.image2 = in.readString();
        this.image3 = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances, so renaming
     * it breaks unparcelling. newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<GalleryCategoryDetailModel> CREATOR = new Parcelable.Creator<GalleryCategoryDetailModel>() {
        @Override
        public GalleryCategoryDetailModel createFromParcel(Parcel source) {
            return new GalleryCategoryDetailModel(source);
        }

        @Override
        public GalleryCategoryDetailModel[] newArray(int size) {
            return new GalleryCategoryDetailModel[size];
        }
    };
}
