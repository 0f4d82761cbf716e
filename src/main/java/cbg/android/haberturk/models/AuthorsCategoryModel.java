/*
 * Holds an authors-category entry with image, link and headline read by Gson, and supports
 * transport in a Parcel.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthorsCategoryModel implements Parcelable {

    @SerializedName("image")
    private String image;

    @SerializedName("url")
    private String url;

    @SerializedName("haber_baslik")
    private String haberBaslik;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public static final Creator<AuthorsCategoryModel> CREATOR = new Creator<AuthorsCategoryModel>() {
        @Override
        public AuthorsCategoryModel createFromParcel(Parcel source) {
            return new AuthorsCategoryModel(source);
        }

        @Override
        public AuthorsCategoryModel[] newArray(int size) {
            return new AuthorsCategoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three strings go out in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeString(this.haberBaslik);
    }

    /**
     * Leaves every field null until Gson or the Parcel constructor fills it.
     */
    public AuthorsCategoryModel() {
    }

    protected AuthorsCategoryModel(Parcel in) {
        this.image = in.readString();
        this.url = in.readString();
        this.haberBaslik = in.readString();
    }
}
