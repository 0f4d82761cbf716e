/*
 * Holds one feed entry parsed by Gson and lets it travel between Android components through the
 * Parcelable contract. Each @SerializedName maps a JSON key onto a field. The Parcel constructor
 * and writeToParcel form a matched pair: writeToParcel emits every field in one fixed sequence,
 * and the constructor reads them back in that same sequence. So a field added, removed or moved in
 * one must change at the same position in the other. Booleans go over the wire as single bytes,
 * height as an int, and stories as a typed list built by StoryItemModel.CREATOR. Apart from the
 * getters, the few setters are the only way to change an entry once built.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsItemsModel implements Parcelable {

    /**
     * Empty constructor for code that builds entries by hand and fills them through the setters.
     * Gson also uses a no-arg constructor when one exists, so the stories initializer runs and the
     * list starts empty, not null, when the JSON has no stories key.
     */
    public NewsItemsModel() {

    }

    /**
     * Rebuilds an entry from a Parcel written by writeToParcel. Each read consumes the next value,
     * so reading out of order shifts every later value onto the wrong field. For example, swapping
     * the tipId and yayinId reads would put each value into the other field, with nothing to
     * signal it.
     */
    protected NewsItemsModel(Parcel in) {
        haberId = in.readString();
        tipId = in.readString();
        yayinId = in.readString();
        color = in.readString();
        yayinTarihi = in.readString();
        girisZamani = in.readString();
        degisiklikZamani = in.readString();
        haberBaslik = in.readString();
        haberSeoBaslik = in.readString();
        haberSpot = in.readString();
        yazarAdi = in.readString();
        imageKutu = in.readString();
        uid = in.readString();
        url = in.readString();
        httpurl = in.readString();
        shorturl = in.readString();
        // A byte reads back as true for any non-zero value, matching the 1 or 0 that writeToParcel
        // stores. isAdvertorial, isWebView and isWebViewEnabled use the same scheme.
        isCuffVisible = in.readByte() != 0;
        kategoriId = in.readString();
        kategoriAdi = in.readString();
        isAdvertorial = in.readByte() != 0;
        mansetPhoto = in.readString();
        mansetResim = in.readString();
        photo16x9 = in.readString();
        photo1x1 = in.readString();
        okumaSure = in.readString();
        okumaBirim = in.readString();
        okumaSbirim = in.readString();
        videoKategoriId = in.readString();
        videoId = in.readString();
        mansetResim1 = in.readString();
        mansetResim2 = in.readString();
        mansetResim3 = in.readString();
        mansetResim4 = in.readString();
        mansetResim5 = in.readString();
        mansetResim6 = in.readString();
        mansetResim7 = in.readString();
        mansetResim8 = in.readString();
        mansetResim9 = in.readString();
        mansetResim10 = in.readString();
        haberSpotAnasayfa = in.readString();
        horoscope = in.readString();
        date = in.readString();
        image = in.readString();
        image1 = in.readString();
        type = in.readString();
        zoneID = in.readString();
        fluidAds = in.readString();
        id = in.readString();
        time = in.readString();
        name = in.readString();
        link = in.readString();
        video = in.readString();
        avatar = in.readString();
        newsId = in.readString();
        // height is read as a primitive int and autoboxed, so an entry whose height was null
        // before parceling comes back with 0, never null.
        height = in.readInt();
        isWebView = in.readByte() != 0;
        isWebViewEnabled = in.readByte() != 0;
        buttonText = in.readString();
        webViewUrl = in.readString();
        title = in.readString();
        // The list is rebuilt through StoryItemModel.CREATOR, which must read exactly what
        // StoryItemModel writes for each element, since writeTypedList stores it as the last
        // value.
        stories = in.createTypedArrayList(StoryItemModel.CREATOR);
    }

    /**
     * Factory the Android framework uses to recreate entries from a Parcel. SearchItemModel also
     * passes it to createTypedArrayList to rebuild whole lists of entries.
     */
    public static final Creator<NewsItemsModel> CREATOR = new Creator<NewsItemsModel>() {
        @Override
        public NewsItemsModel createFromParcel(Parcel in) {
            return new NewsItemsModel(in);
        }

        @Override
        public NewsItemsModel[] newArray(int size) {
            return new NewsItemsModel[size];
        }
    };

    public String getZoneID() {
        return zoneID;
    }

    public boolean isAdvertorial() {
        return isAdvertorial;
    }

    public String getFluidAds() {
        return fluidAds;
    }

    public String getType() {
        return type;
    }

    @SerializedName("haber_id")
    private String haberId;

    @SerializedName("tip_id")
    private String tipId;

    @SerializedName("yayin_id")
    private String yayinId;

    @SerializedName("color")
    private String color;

    @SerializedName("yayin_tarihi")
    private String yayinTarihi;

    @SerializedName("giris_zamani")
    private String girisZamani;

    @SerializedName("degisiklik_zamani")
    private String degisiklikZamani;

    @SerializedName("haber_baslik")
    private String haberBaslik;

    @SerializedName("haber_seo_baslik")
    private String haberSeoBaslik;

    @SerializedName("haber_spot")
    private String haberSpot;

    @SerializedName("yazar_adi")
    private String yazarAdi;

    @SerializedName("imageKutu")
    private String imageKutu;

    @SerializedName("uid")
    private String uid;

    @SerializedName("url")
    private String url;

    @SerializedName("httpurl")
    private String httpurl;

    @SerializedName("shorturl")
    private String shorturl;

    /**
     * The field name and the JSON key differ here. Renaming the Java field is harmless, but
     * changing the annotation string stops Gson from filling this flag.
     */
    @SerializedName("manset_baslik_gorunur")
    private boolean isCuffVisible;

    @SerializedName("kategori_id")
    private String kategoriId;

    @SerializedName("kategori_adi")
    private String kategoriAdi;

    @SerializedName("is_advertorial")
    private boolean isAdvertorial;

    @SerializedName("mansetPhoto")
    private String mansetPhoto;

    @SerializedName("mansetResim")
    private String mansetResim;

    @SerializedName("photo_16_9")
    private String photo16x9;

    @SerializedName("okuma_sure")
    private String okumaSure;

    @SerializedName("okuma_birim")
    private String okumaBirim;

    @SerializedName("okuma_sbirim")
    private String okumaSbirim;

    @SerializedName("video_kategori_id")
    private String videoKategoriId;

    @SerializedName("video_id")
    private String videoId;

    @SerializedName("mansetResim1")
    private String mansetResim1;

    @SerializedName("mansetResim2")
    private String mansetResim2;

    @SerializedName("mansetResim3")
    private String mansetResim3;

    @SerializedName("mansetResim4")
    private String mansetResim4;

    @SerializedName("mansetResim5")
    private String mansetResim5;

    @SerializedName("mansetResim6")
    private String mansetResim6;

    @SerializedName("mansetResim7")
    private String mansetResim7;

    @SerializedName("mansetResim8")
    private String mansetResim8;

    @SerializedName("mansetResim9")
    private String mansetResim9;

    @SerializedName("mansetResim10")
    private String mansetResim10;

    @SerializedName("haber_spot_anasayfa")
    private String haberSpotAnasayfa;

    @SerializedName("burc")
    private String horoscope;

    @SerializedName("tarih")
    private String date;

    @SerializedName("image")
    private String image;

    @SerializedName("image1")
    private String image1;

    @SerializedName("type")
    private String type;

    /**
     * zoneID and fluidAds take the Android-specific keys "zoneIDAndroid" and "fluidAdsAndroid",
     * not plain "zoneID" or "fluidAds".
     */
    @SerializedName("zoneIDAndroid")
    private String zoneID;

    @SerializedName("fluidAdsAndroid")
    private String fluidAds;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    @SerializedName("time")
    private String time;

    @SerializedName("video")
    private String video;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("newsId")
    private String newsId;

    /**
     * Starts as an empty list, so getStories returns an empty list instead of null in two cases:
     * entries built with the no-arg constructor, and entries parsed from JSON without a stories
     * key.
     */
    @SerializedName("stories")
    private ArrayList<StoryItemModel> stories = new ArrayList<>();

    /**
     * Distinct from isWebView below. This flag is read from "is_web_view_enable" and that one from
     * "isWebView", and each is parceled as its own byte.
     */
    @SerializedName("is_web_view_enable")
    private boolean isWebViewEnabled;

    public String getHaberId() {
        return haberId;
    }

    public String getYayinId() {
        return yayinId;
    }

    public String getColor() {
        return color;
    }

    public String getYayinTarihi() {
        return yayinTarihi;
    }

    public String getGirisZamani() {
        return girisZamani;
    }

    public String getDegisiklikZamani() {
        return degisiklikZamani;
    }

    public String getHaberBaslik() {
        return haberBaslik;
    }

    public String getHaberSeoBaslik() {
        return haberSeoBaslik;
    }

    public String getHaberSpot() {
        return haberSpot;
    }

    public String getYazarAdi() {
        return yazarAdi;
    }

    public String getImageKutu() {
        return imageKutu;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public String getShorturl() {
        return shorturl;
    }

    public String getKategoriId() {
        return kategoriId;
    }

    public String getKategoriAdi() {
        return kategoriAdi;
    }

    public String getMansetPhoto() {
        return mansetPhoto;
    }

    public String getMansetResim() {
        return mansetResim;
    }

    public String getPhoto16x9() {
        return photo16x9;
    }

    public String getPhoto1x1() {
        return photo1x1;
    }

    public String getOkumaSure() {
        return okumaSure;
    }

    public String getOkumaBirim() {
        return okumaBirim;
    }

    public String getOkumaSbirim() {
        return okumaSbirim;
    }

    public String getVideoKategoriId() {
        return videoKategoriId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getMansetResim1() {
        return mansetResim1;
    }

    public String getMansetResim2() {
        return mansetResim2;
    }

    public String getMansetResim3() {
        return mansetResim3;
    }

    public String getMansetResim4() {
        return mansetResim4;
    }

    public String getMansetResim5() {
        return mansetResim5;
    }

    public String getMansetResim6() {
        return mansetResim6;
    }

    public String getMansetResim7() {
        return mansetResim7;
    }

    public String getMansetResim8() {
        return mansetResim8;
    }

    public String getMansetResim9() {
        return mansetResim9;
    }

    public String getMansetResim10() {
        return mansetResim10;
    }

    public String getHaberSpotAnasayfa() {
        return haberSpotAnasayfa;
    }

    public String getTipId() {
        return tipId;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }

    public boolean isCuffVisible() {
        return isCuffVisible;
    }

    public void setHaberId(String haberId) {
        this.haberId = haberId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public void setHaberBaslik(String haberBaslik) {
        this.haberBaslik = haberBaslik;
    }

    public void setHaberSpot(String haberSpot) {
        this.haberSpot = haberSpot;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public void setKategoriId(String kategoriId) {
        this.kategoriId = kategoriId;
    }

    public void setKategoriAdi(String kategoriAdi) {
        this.kategoriAdi = kategoriAdi;
    }

    public void setPhoto16x9(String photo16x9) {
        this.photo16x9 = photo16x9;
    }

    public void setOkumaSure(String okumaSure) {
        this.okumaSure = okumaSure;
    }

    public void setOkumaSbirim(String okumaSbirim) {
        this.okumaSbirim = okumaSbirim;
    }

    public String getNewsId() {
        return newsId;
    }

    public boolean isWebView() {
        return isWebView;
    }

    public boolean isWebViewEnabled() { return isWebViewEnabled; }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the boxed value. It may be null for a freshly parsed entry without a height key, but
     * it is 0 after a trip through a Parcel.
     */
    public Integer getHeight() {
        return height;
    }

    /**
     * photo1x1 through height are declared after the getters but are still parceled at the
     * positions fixed by writeToParcel and the Parcel constructor. Declaration order has no effect
     * on either.
     */
    @SerializedName("photo_1_1")
    private String photo1x1;

    @SerializedName("isWebView")
    private boolean isWebView;

    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("web_view_url")
    private String webViewUrl;

    @SerializedName("title")
    private String title;

    /**
     * Boxed Integer, so a missing JSON key leaves it null. writeToParcel checks for null before
     * writing, because unboxing null for writeInt would throw NullPointerException.
     */
    @SerializedName("height")
    private Integer height;

    /**
     * Returns the live list, not a copy. A caller's changes show up in this entry and in whatever
     * writeToParcel later writes.
     */
    public ArrayList<StoryItemModel> getStories() {
        return stories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(haberId);
        dest.writeString(tipId);
        dest.writeString(yayinId);
        dest.writeString(color);
        dest.writeString(yayinTarihi);
        dest.writeString(girisZamani);
        dest.writeString(degisiklikZamani);
        dest.writeString(haberBaslik);
        dest.writeString(haberSeoBaslik);
        dest.writeString(haberSpot);
        dest.writeString(yazarAdi);
        dest.writeString(imageKutu);
        dest.writeString(uid);
        dest.writeString(url);
        dest.writeString(httpurl);
        dest.writeString(shorturl);
        // Booleans are stored as one byte, 1 for true and 0 for false, which is the form the
        // constructor's != 0 test expects.
        dest.writeByte((byte) (isCuffVisible ? 1 : 0));
        dest.writeString(kategoriId);
        dest.writeString(kategoriAdi);
        dest.writeByte((byte) (isAdvertorial ? 1 : 0));
        dest.writeString(mansetPhoto);
        dest.writeString(mansetResim);
        dest.writeString(photo16x9);
        dest.writeString(photo1x1);
        dest.writeString(okumaSure);
        dest.writeString(okumaBirim);
        dest.writeString(okumaSbirim);
        dest.writeString(videoKategoriId);
        dest.writeString(videoId);
        dest.writeString(mansetResim1);
        dest.writeString(mansetResim2);
        dest.writeString(mansetResim3);
        dest.writeString(mansetResim4);
        dest.writeString(mansetResim5);
        dest.writeString(mansetResim6);
        dest.writeString(mansetResim7);
        dest.writeString(mansetResim8);
        dest.writeString(mansetResim9);
        dest.writeString(mansetResim10);
        dest.writeString(haberSpotAnasayfa);
        dest.writeString(horoscope);
        dest.writeString(date);
        dest.writeString(image);
        dest.writeString(image1);
        dest.writeString(type);
        dest.writeString(zoneID);
        dest.writeString(fluidAds);
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(video);
        dest.writeString(avatar);
        dest.writeString(newsId);
        // A null height is written as 0, which is why a parceled copy never reports null from
        // getHeight.
        dest.writeInt(height != null ? height : 0);
        dest.writeByte((byte) (isWebView ? 1 : 0));
        dest.writeByte((byte) (isWebViewEnabled ? 1 : 0));
        dest.writeString(buttonText);
        // A null webViewUrl is written as an empty string. A copy rebuilt from the Parcel
        // therefore reports "" where the original reported null, so a null test gives different
        // answers for the two.
        dest.writeString(webViewUrl != null ? webViewUrl : "");
        dest.writeString(title);
        // Written last, matching the final createTypedArrayList read in the constructor.
        dest.writeTypedList(stories);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
