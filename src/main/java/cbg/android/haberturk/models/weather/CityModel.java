/*
 * Holds one city entry with an id, an ad value and a link. Gson fills each field from the JSON key
 * in its annotation, and the class implements Parcelable so it can be passed between Android
 * components.
 */
package cbg.android.haberturk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityModel implements Parcelable {

    @SerializedName("Id")
    private String id;

    @SerializedName("Ad")
    private String ad;

    @SerializedName("Link")
    private String link;

    public String getId() {
        return id;
    }

    public String getAd() {
        return ad;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in the same order that the Parcel constructor reads them
        // back. Reordering either side would shift every value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.ad);
        dest.writeString(this.link);
    }

    public CityModel() {
    }

    protected CityModel(Parcel in) {
        this.id = in.readString();
        this.ad = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<CityModel> CREATOR = new Parcelable.Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel source) {
            return new CityModel(source);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
