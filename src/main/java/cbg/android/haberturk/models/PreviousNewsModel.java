/*
 * Carries the same five JSON-mapped strings as NextNewsModel, here for a preceding article. The
 * object is parceled by writing and reading haberId, baslik, kategoriAdi, image and url in that
 * order, so the two methods must be changed together.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreviousNewsModel implements Parcelable {
    @SerializedName("haber_id")
    private String haberId;
    @SerializedName("baslik")
    private String baslik;
    @SerializedName("kategori_adi")
    private String kategoriAdi;
    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;

    public String getHaberId() {
        return haberId;
    }

    public String getBaslik() {
        return baslik;
    }

    public String getKategoriAdi() {
        return kategoriAdi;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Factory the framework uses to recreate instances, or null-filled arrays of a requested size,
     * from a Parcel.
     */
    public static final Creator<PreviousNewsModel> CREATOR = new Creator<PreviousNewsModel>() {
        @Override
        public PreviousNewsModel createFromParcel(Parcel in) {
            return new PreviousNewsModel(in);
        }

        @Override
        public PreviousNewsModel[] newArray(int size) {
            return new PreviousNewsModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(haberId);
        dest.writeString(baslik);
        dest.writeString(kategoriAdi);
        dest.writeString(image);
        dest.writeString(url);
    }

    public PreviousNewsModel() {
    }

    /**
     * Mirrors writeToParcel one read per string. A null written for any field is read back as
     * null.
     */
    protected PreviousNewsModel(Parcel in) {
        haberId = in.readString();
        baslik = in.readString();
        kategoriAdi = in.readString();
        image = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
