/*
 * Carries one ongoing-news item with five string fields, read by Gson from the JSON keys in its
 * annotations and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must list the fields in the same order, which starts with haberId even though the
 * fields are declared with baslik first.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The fields are public and also have setters, so they can be changed either directly or through
 * the setters.
 */
public class OnGoingNewsModel implements Parcelable {
    @SerializedName("baslik")
    public String baslik;
    @SerializedName("haber_id")
    public String haberId;
    @SerializedName("kategori_adi")
    public String kategoriAdi;

    @SerializedName("image")
    public String image;
    @SerializedName("url")
    public String url;

    /**
     * This is the only constructor, and it needs a parcel. Each read takes the next string written
     * by writeToParcel, so the order must match that method exactly.
     */
    protected OnGoingNewsModel(Parcel in) {
        haberId = in.readString();
        baslik = in.readString();
        kategoriAdi = in.readString();
        image = in.readString();
        url = in.readString();

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(haberId);
        parcel.writeString(baslik);
        parcel.writeString(kategoriAdi);
        parcel.writeString(image);
        parcel.writeString(url);
    }


    /**
     * Used by Android to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<OnGoingNewsModel> CREATOR = new Parcelable.Creator<OnGoingNewsModel>() {
        @Override
        public OnGoingNewsModel createFromParcel(Parcel in) {
            return new OnGoingNewsModel(in);
        }

        @Override
        public OnGoingNewsModel[] newArray(int size) {
            return new OnGoingNewsModel[size];
        }
    };

    public String getHaberId() {
        return haberId;
    }

    public void setHaberId(String haberId) {
        this.haberId = haberId;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getKategoriAdi() {
        return kategoriAdi;
    }

    public void setKategoriAdi(String kategoriAdi) {
        this.kategoriAdi = kategoriAdi;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static Creator<OnGoingNewsModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
