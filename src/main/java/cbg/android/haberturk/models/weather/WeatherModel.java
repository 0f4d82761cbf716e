/*
 * Represents one weather response: current conditions as strings, a nested list of DailyModel
 * days, a list of CityModel cities, and extra text such as html and a category URL. Gson fills the
 * fields from the JSON keys in the annotations. The class implements Parcelable so the whole tree,
 * nested lists included, can be put into a Bundle or Intent. Getters hand back the stored objects
 * directly, including the lists, so a caller that changes a returned list changes this model too.
 */
package cbg.android.haberturk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WeatherModel implements Parcelable {

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("id")
    private String id;

    @SerializedName("forecast_id")
    private String forecastId;

    @SerializedName("city_code")
    private String cityCode;

    @SerializedName("gun_adi")
    private String gunAdi;

    @SerializedName("hava_ikon")
    private String havaIkon;

    @SerializedName("derece_yuksek")
    private String dereceYuksek;

    @SerializedName("derece_alcak")
    private String dereceAlcak;

    @SerializedName("hava_durumu")
    private String havaDurumu;

    @SerializedName("tahmin_tarihi")
    private String tahminTarihi;

    @SerializedName("resim_ad")
    private String resimAd;

    @SerializedName("image")
    private String image;

    @SerializedName("imageLocal")
    private String imageLocal;

    @SerializedName("phrase")
    private String phrase;

    /**
     * This field is declared as ArrayList while sehirler is a List. Both go out through
     * writeTypedList and come back as ArrayList from createTypedArrayList.
     */
    @SerializedName("daily")
    private ArrayList<DailyModel> dailyModel;

    @SerializedName("html")
    private String html;

    @SerializedName("categoryUrl")
    private String categoryUrl;

    @SerializedName("sehirler")
    private List<CityModel> sehirler;

    /**
     * Only the annotation decides which JSON key Gson reads into these three fields. The field
     * names can change without affecting parsing.
     */
    @SerializedName("gorus")
    private String visibility;//gorus

    @SerializedName("ruzgarHizi")
    private String windSpeed;//ruzgarHizi

    @SerializedName("nemOrani")
    private String humidityRate;//nemOrani

    public String getCityName() {
        return cityName;
    }

    public String getId() {
        return id;
    }

    public String getForecastId() {
        return forecastId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getGunAdi() {
        return gunAdi;
    }

    public String getHavaIkon() {
        return havaIkon;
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

    public String getTahminTarihi() {
        return tahminTarihi;
    }

    public String getResimAd() {
        return resimAd;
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

    public ArrayList<DailyModel> getDailyModel() {
        return dailyModel;
    }

    public String getHtml() {
        return html;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public List<CityModel> getSehirler() {
        return sehirler;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getHumidityRate() {
        return humidityRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 21 values in a fixed order that the Parcel constructor mirrors exactly. The two
        // typed lists sit in the middle of the sequence, so inserting a field anywhere needs the
        // same insertion on the read side.
        dest.writeString(this.cityName);
        dest.writeString(this.id);
        dest.writeString(this.forecastId);
        dest.writeString(this.cityCode);
        dest.writeString(this.gunAdi);
        dest.writeString(this.havaIkon);
        dest.writeString(this.dereceYuksek);
        dest.writeString(this.dereceAlcak);
        dest.writeString(this.havaDurumu);
        dest.writeString(this.tahminTarihi);
        dest.writeString(this.resimAd);
        dest.writeString(this.image);
        dest.writeString(this.imageLocal);
        dest.writeString(this.phrase);
        // A null list is written as a length of -1, so it comes back as null rather than as an
        // empty list.
        dest.writeTypedList(this.dailyModel);
        dest.writeString(this.html);
        dest.writeString(this.categoryUrl);
        dest.writeTypedList(this.sehirler);
        dest.writeString(this.visibility);
        dest.writeString(this.windSpeed);
        dest.writeString(this.humidityRate);
    }

    /**
     * Leaves every field, lists included, null until Gson or a parcel fills them.
     */
    public WeatherModel() {
    }

    protected WeatherModel(Parcel in) {
        this.cityName = in.readString();
        this.id = in.readString();
        this.forecastId = in.readString();
        this.cityCode = in.readString();
        this.gunAdi = in.readString();
        this.havaIkon = in.readString();
        this.dereceYuksek = in.readString();
        this.dereceAlcak = in.readString();
        this.havaDurumu = in.readString();
        this.tahminTarihi = in.readString();
        this.resimAd = in.readString();
        this.image = in.readString();
        this.imageLocal = in.readString();
        this.phrase = in.readString();
        // Each list is rebuilt with its element type's CREATOR, which has to match the type that
        // writeTypedList wrote.
        this.dailyModel = in.createTypedArrayList(DailyModel.CREATOR);
        this.html = in.readString();
        this.categoryUrl = in.readString();
        this.sehirler = in.createTypedArrayList(CityModel.CREATOR);
        this.visibility = in.readString();
        this.windSpeed = in.readString();
        this.humidityRate = in.readString();
    }

    /**
     * Lets Parcel and Bundle rebuild a WeatherModel, along with its nested DailyModel and
     * CityModel lists, from the values written above.
     */
    public static final Parcelable.Creator<WeatherModel> CREATOR = new Parcelable.Creator<WeatherModel>() {
        @Override
        public WeatherModel createFromParcel(Parcel source) {
            return new WeatherModel(source);
        }

        @Override
        public WeatherModel[] newArray(int size) {
            return new WeatherModel[size];
        }
    };
}
