/*
 * Carries one day's forecast entry as ten strings. Gson fills each field from the JSON key in its
 * annotation, and Parcelable lets a list of them travel inside WeatherModel or between Android
 * components. Nothing is parsed or converted: temperatures, dates and icons stay as the strings
 * received, and the getters return them unchanged.
 */
package cbg.android.haberturk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DailyModel implements Parcelable {

    @SerializedName("gun_adi")
    private String gunAdi;

    @SerializedName("forecast_id")
    private String forecastId;

    @SerializedName("hava_ikon")
    private String havaIkon;

    @SerializedName("tahmin_tarihi")
    private String tahminTarihi;

    @SerializedName("image")
    private String image;

    @SerializedName("imageLocal")
    private String imageLocal;

    @SerializedName("phrase")
    private String phrase;

    @SerializedName("derece_yuksek")
    private String dereceYuksek;

    @SerializedName("derece_alcak")
    private String dereceAlcak;

    @SerializedName("hava_durumu")
    private String havaDurumu;

    public String getGunAdi() {
        return gunAdi;
    }

    public String getForecastId() {
        return forecastId;
    }

    public String getHavaIkon() {
        return havaIkon;
    }

    public String getTahminTarihi() {
        return tahminTarihi;
    }

    public String getImage() {
        return image;
    }

    public String getImageLocal() {
        return imageLocal;
    }

    public String getPhrase() {
        return phrase;
    }

    public String getDereceYuksek() {
        return dereceYuksek;
    }

    public String getDereceAlcak() {
        return dereceAlcak;
    }

    public String getHavaDurumu() {
        return havaDurumu;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors, which matches the fact that only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format, because the Parcel constructor reads the same ten
        // strings in the same sequence. Adding a field means putting it at the same position on
        // both sides.
        dest.writeString(this.gunAdi);
        dest.writeString(this.forecastId);
        dest.writeString(this.havaIkon);
        dest.writeString(this.tahminTarihi);
        dest.writeString(this.image);
        dest.writeString(this.imageLocal);
        dest.writeString(this.phrase);
        dest.writeString(this.dereceYuksek);
        dest.writeString(this.dereceAlcak);
        dest.writeString(this.havaDurumu);
    }

    /**
     * Leaves every field null. Values come only from Gson or from a parcel, since the class has no
     * setters.
     */
    public DailyModel() {
    }

    protected DailyModel(Parcel in) {
        this.gunAdi = in.readString();
        this.forecastId = in.readString();
        this.havaIkon = in.readString();
        this.tahminTarihi = in.readString();
        this.image = in.readString();
        this.imageLocal = in.readString();
        this.phrase = in.readString();
        this.dereceYuksek = in.readString();
        this.dereceAlcak = in.readString();
        this.havaDurumu = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances and arrays, for example through createTypedArrayList
     * in WeatherModel.
     */
    public static final Parcelable.Creator<DailyModel> CREATOR = new Parcelable.Creator<DailyModel>() {
        @Override
        public DailyModel createFromParcel(Parcel source) {
            return new DailyModel(source);
        }

        @Override
        public DailyModel[] newArray(int size) {
            return new DailyModel[size];
        }
    };
}
