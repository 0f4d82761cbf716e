/*
 * Holds one article item read by Gson from the haber_id, haber_baslik, haber_metin and
 * giris_zamani keys, and can travel between screens as a Parcelable. Its four strings are written
 * and read in one fixed order.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AllArticlesItemModel implements Parcelable {

    @SerializedName("haber_id")
    String haberId;

    @SerializedName("haber_baslik")
    String haberBaslik;

    @SerializedName("haber_metin")
    String haberMetin;

    @SerializedName("giris_zamani")
    String girisZamani;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field needs the same change in both places, or values shift into the wrong fields.
     */
    protected AllArticlesItemModel(Parcel in) {
        haberId = in.readString();
        haberBaslik = in.readString();
        haberMetin = in.readString();
        girisZamani = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AllArticlesItemModel> CREATOR = new Creator<AllArticlesItemModel>() {
        @Override
        public AllArticlesItemModel createFromParcel(Parcel in) {
            return new AllArticlesItemModel(in);
        }

        @Override
        public AllArticlesItemModel[] newArray(int size) {
            return new AllArticlesItemModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(haberId);
        dest.writeString(haberBaslik);
        dest.writeString(haberMetin);
        dest.writeString(girisZamani);
    }

    public String getHaberId() {
        return haberId;
    }

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public String getHaberMetin() {
        return haberMetin;
    }

    public String getGirisZamani() {
        return girisZamani;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are among the parcelled contents.
        return 0;
    }
}
