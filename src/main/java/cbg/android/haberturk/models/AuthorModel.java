/*
 * Holds author details (image, name, e-mail and a date string) parsed by Gson and passed between
 * screens as a Parcelable. AllArticlesModel nests it under the yazar key.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthorModel implements Parcelable {

    @SerializedName("image")
    String imageSrc;

    @SerializedName("yazar_adi")
    String yazarAdi;

    @SerializedName("yazar_eposta")
    String yazarEposta;

    @SerializedName("date")
    String date;

    /**
     * Reads in the order writeToParcel writes: image, name, e-mail, date.
     */
    protected AuthorModel(Parcel in) {
        imageSrc = in.readString();
        yazarAdi = in.readString();
        yazarEposta = in.readString();
        date = in.readString();
    }

    public static final Creator<AuthorModel> CREATOR = new Creator<AuthorModel>() {
        @Override
        public AuthorModel createFromParcel(Parcel in) {
            return new AuthorModel(in);
        }

        @Override
        public AuthorModel[] newArray(int size) {
            return new AuthorModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageSrc);
        dest.writeString(yazarAdi);
        dest.writeString(yazarEposta);
        dest.writeString(date);
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getYazarAdi() {
        return yazarAdi;
    }

    public String getYazarEposta() {
        return yazarEposta;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
