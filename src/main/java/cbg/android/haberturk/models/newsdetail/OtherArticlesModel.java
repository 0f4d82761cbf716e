/*
 * Holds one article entry, mapped by Gson from the annotated JSON keys and made Parcelable so it
 * can be passed between Android components. All five fields are strings, read back in the Parcel
 * constructor in exactly the order writeToParcel writes them.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtherArticlesModel implements Parcelable {

    /**
     * The field name contains a non-ASCII letter, and the getter below uses the same spelling; the
     * JSON key comes from the annotation, not from this name.
     */
    @SerializedName("giris_zamani")
    private String girisZamanı;
    @SerializedName("haber_baslik")
    private String haberBaslik;
    @SerializedName("yazar_id")
    private String yazarId;
    @SerializedName("tip_id")
    private String tipId;
    @SerializedName("haber_id")
    private String haberId;

    /**
     * Reads the strings in the order writeToParcel writes them; changing one order without the
     * other shifts every value into the wrong field.
     */
    protected OtherArticlesModel(Parcel in) {
        girisZamanı = in.readString();
        haberBaslik = in.readString();
        yazarId = in.readString();
        tipId = in.readString();
        haberId = in.readString();
    }

    public static final Creator<OtherArticlesModel> CREATOR = new Creator<OtherArticlesModel>() {
        @Override
        public OtherArticlesModel createFromParcel(Parcel in) {
            return new OtherArticlesModel(in);
        }

        @Override
        public OtherArticlesModel[] newArray(int size) {
            return new OtherArticlesModel[size];
        }
    };

    public String getGirisZamanı() {
        return girisZamanı;
    }

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public String getYazarId() {
        return yazarId;
    }

    public String getTipId() {
        return tipId;
    }

    public String getHaberId() {
        return haberId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(girisZamanı);
        dest.writeString(haberBaslik);
        dest.writeString(yazarId);
        dest.writeString(tipId);
        dest.writeString(haberId);
    }
}
