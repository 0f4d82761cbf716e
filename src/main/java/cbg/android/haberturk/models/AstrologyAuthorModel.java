/*
 * Holds an astrology author's name, picture and text from the yazar, yazar_resim and yazi keys,
 * and can be passed in a Parcel.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AstrologyAuthorModel implements Parcelable {

    @SerializedName("yazar")
    private String yazar;

    @SerializedName("yazar_resim")
    private String yazarResim;

    @SerializedName("yazi")
    private String yazi;

    public String getYazar() {
        return yazar;
    }

    public String getYazarResim() {
        return yazarResim;
    }

    public String getYazi() {
        return yazi;
    }

    public static final Creator<AstrologyAuthorModel> CREATOR = new Creator<AstrologyAuthorModel>() {
        @Override
        public AstrologyAuthorModel createFromParcel(Parcel source) {
            return new AstrologyAuthorModel(source);
        }

        @Override
        public AstrologyAuthorModel[] newArray(int size) {
            return new AstrologyAuthorModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in the order the Parcel constructor reads them, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.yazar);
        dest.writeString(this.yazarResim);
        dest.writeString(this.yazi);
    }

    /**
     * Leaves every field null until Gson or the Parcel constructor fills it.
     */
    public AstrologyAuthorModel() {
    }

    protected AstrologyAuthorModel(Parcel in) {
        this.yazar = in.readString();
        this.yazarResim = in.readString();
        this.yazi = in.readString();
    }
}
