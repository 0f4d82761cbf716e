/*
 * Full news article detail: strings for ids, author and category data, four typed lists and two
 * OnGoingNewsModel links, all filled by Gson from the keys in the SerializedName annotations. The
 * object travels between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must keep the same sequence of strings, typed lists and nested parcelables. yayinId is private
 * and has no setter, so only Gson or a Parcel sets it. yazarId and otherArticles also lack setters
 * but are public fields. The list getters and setters return and store the caller's list
 * reference.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailModel implements Parcelable {

    /**
     * Gson calls this no-argument constructor, so the list initializers below run.
     */
    public NewsDetailModel() {
    }

    /**
     * Reads in writeToParcel's order, which differs from the field declaration order: the four
     * lists sit between yorumSayisi and url, and the two OnGoingNewsModel values come last. The
     * list initializers run before this body, and each createTypedArrayList result then replaces
     * them, so a list written as null reads back as null.
     */
    protected NewsDetailModel(Parcel parcel) {
        haberId = parcel.readString();
        yazarId = parcel.readString();
        tipId = parcel.readString();
        yazarAdi = parcel.readString();
        commentPostUrl = parcel.readString();
        yazarEposta = parcel.readString();
        yazanAdi = parcel.readString();
        yazanAvatar = parcel.readString();
        yazanTwitter = parcel.readString();
        yazanFacebook = parcel.readString();
        kategoriId = parcel.readString();
        kategoriAdi = parcel.readString();
        oGezio = parcel.readString();
        yorumSayisi = parcel.readString();
        // Each typed list needs its element type's CREATOR and must be read at the same position
        // where writeTypedList wrote it.
        yorum = parcel.createTypedArrayList(CommentModel.CREATOR);
        otherArticles = parcel.createTypedArrayList(OtherArticlesModel.CREATOR);
        haberMetin = parcel.createTypedArrayList(NewsTextModel.CREATOR);
        ilgilihaberler = parcel.createTypedArrayList(RelatedNewsModel.CREATOR);
        url = parcel.readString();
        yayinId = parcel.readString();
        shortUrl = parcel.readString();
        okumaBirim = parcel.readString();
        okumaSbirim = parcel.readString();
        // readParcelable uses this class loader to resolve the class name that writeParcelable
        // stored. A link written as null reads back as null.
        nextNews = parcel.readParcelable(OnGoingNewsModel.class.getClassLoader());
        previousNews = parcel.readParcelable(OnGoingNewsModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(haberId);
        parcel.writeString(yazarId);
        parcel.writeString(tipId);
        parcel.writeString(yazarAdi);
        parcel.writeString(commentPostUrl);
        parcel.writeString(yazarEposta);
        parcel.writeString(yazanAdi);
        parcel.writeString(yazanAvatar);
        parcel.writeString(yazanTwitter);
        parcel.writeString(yazanFacebook);
        parcel.writeString(kategoriId);
        parcel.writeString(kategoriAdi);
        parcel.writeString(oGezio);
        parcel.writeString(yorumSayisi);
        parcel.writeTypedList(yorum);
        parcel.writeTypedList(otherArticles);
        parcel.writeTypedList(haberMetin);
        parcel.writeTypedList(ilgilihaberler);
        parcel.writeString(url);
        parcel.writeString(yayinId);
        parcel.writeString(shortUrl);
        parcel.writeString(okumaBirim);
        parcel.writeString(okumaSbirim);
        // Passes the caller's flags on, so the nested objects are written under the same write
        // flags as this one.
        parcel.writeParcelable(nextNews, flags);
        parcel.writeParcelable(previousNews, flags);
    }

    /**
     * Android rebuilds instances through this field; getCREATOR below returns the same instance.
     */
    public static final Creator<NewsDetailModel> CREATOR = new Creator<NewsDetailModel>() {
        @Override
        public NewsDetailModel createFromParcel(Parcel in) {
            return new NewsDetailModel(in);
        }

        @Override
        public NewsDetailModel[] newArray(int size) {
            return new NewsDetailModel[size];
        }
    };

    @SerializedName("haber_id")
    public String haberId;
    @SerializedName("yazar_id")
    public String yazarId;
    @SerializedName("tip_id")
    public String tipId;
    @SerializedName("yazar_adi")
    public String yazarAdi;
    /**
     * Private unlike most of its neighbours, and its Java name differs from the JSON key post_url;
     * getCommentPostUrl and setCommentPostUrl are its only accessors.
     */
    @SerializedName("post_url")
    private String commentPostUrl;
    @SerializedName("yazar_eposta")
    public String yazarEposta;
    @SerializedName("yazan_adi")
    public String yazanAdi;
    @SerializedName("yazan_avatar")
    public String yazanAvatar;
    @SerializedName("yazan_twitter")
    public String yazanTwitter;
    @SerializedName("yazan_facebook")
    public String yazanFacebook;
    @SerializedName("kategori_id")
    public String kategoriId;
    @SerializedName("kategori_adi")
    public String kategoriAdi;
    @SerializedName("o_gezio")
    public String oGezio;
    @SerializedName("yorum_sayisi")
    public String yorumSayisi;
    @SerializedName("url")
    public String url;
    /**
     * Private with only a getter, so it changes only through Gson or the Parcel constructor.
     */
    @SerializedName("yayin_id")
    private String yayinId;
    @SerializedName("shortUrl")
    public String shortUrl;
    @SerializedName("okuma_birim")
    public String okumaBirim;
    @SerializedName("okuma_sbirim")
    public String okumaSbirim;
    /**
     * Both links start as null and stay null when the JSON lacks the key; writeParcelable and
     * readParcelable carry that null through a Parcel.
     */
    @SerializedName("nextNews")
    public OnGoingNewsModel nextNews;
    @SerializedName("previousNews")
    public OnGoingNewsModel previousNews;
    /**
     * These four lists start empty, so an absent JSON key gives an empty list. A setter called
     * with null still leaves null, which the parcel methods carry through unchanged.
     */
    @SerializedName("yorum")
    public List<CommentModel> yorum = new ArrayList<>();
    @SerializedName("otherArticles")
    public List<OtherArticlesModel> otherArticles = new ArrayList<>();
    @SerializedName("haber_metin")
    public List<NewsTextModel> haberMetin = new ArrayList<>();
    @SerializedName("ilgilihaberler")
    public List<RelatedNewsModel> ilgilihaberler = new ArrayList<>();

    public String getHaberId() {
        return haberId;
    }

    public void setHaberId(String haberId) {
        this.haberId = haberId;
    }

    public String getTipId() {
        return tipId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public String getYazarAdi() {
        return yazarAdi;
    }

    public void setYazarAdi(String yazarAdi) {
        this.yazarAdi = yazarAdi;
    }

    public String getYazarEposta() {
        return yazarEposta;
    }

    public void setYazarEposta(String yazarEposta) {
        this.yazarEposta = yazarEposta;
    }

    public String getYazanAdi() {
        return yazanAdi;
    }

    public void setYazanAdi(String yazanAdi) {
        this.yazanAdi = yazanAdi;
    }

    public String getYazanAvatar() {
        return yazanAvatar;
    }

    public void setYazanAvatar(String yazanAvatar) {
        this.yazanAvatar = yazanAvatar;
    }

    public String getYazanTwitter() {
        return yazanTwitter;
    }

    public void setYazanTwitter(String yazanTwitter) {
        this.yazanTwitter = yazanTwitter;
    }

    public String getYazanFacebook() {
        return yazanFacebook;
    }

    public void setYazanFacebook(String yazanFacebook) {
        this.yazanFacebook = yazanFacebook;
    }

    public String getKategoriId() {
        return kategoriId;
    }

    public void setKategoriId(String kategoriId) {
        this.kategoriId = kategoriId;
    }

    public String getKategoriAdi() {
        return kategoriAdi;
    }

    public void setKategoriAdi(String kategoriAdi) {
        this.kategoriAdi = kategoriAdi;
    }

    public String getoGezio() {
        return oGezio;
    }

    public void setoGezio(String oGezio) {
        this.oGezio = oGezio;
    }

    public String getYorumSayisi() {
        return yorumSayisi;
    }

    public void setYorumSayisi(String yorumSayisi) {
        this.yorumSayisi = yorumSayisi;
    }

    /**
     * Returns the stored list itself, so adding a comment through it changes this model directly.
     */
    public List<CommentModel> getYorum() {
        return yorum;
    }

    /**
     * Stores the caller's list as is; a null passed here is parcelled as null and read back as
     * null.
     */
    public void setYorum(List<CommentModel> yorum) {
        this.yorum = yorum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getOkumaBirim() {
        return okumaBirim;
    }

    public void setOkumaBirim(String okumaBirim) {
        this.okumaBirim = okumaBirim;
    }

    public String getOkumaSbirim() {
        return okumaSbirim;
    }

    public void setOkumaSbirim(String okumaSbirim) {
        this.okumaSbirim = okumaSbirim;
    }

    public List<RelatedNewsModel> getIlgilihaberler() {
        return ilgilihaberler;
    }

    public void setIlgilihaberler(List<RelatedNewsModel> ilgilihaberler) {
        this.ilgilihaberler = ilgilihaberler;
    }

    public OnGoingNewsModel getNextNews() {
        return nextNews;
    }

    public void setNextNews(OnGoingNewsModel nextNews) {
        this.nextNews = nextNews;
    }

    public OnGoingNewsModel getPreviousNews() {
        return previousNews;
    }

    public void setPreviousNews(OnGoingNewsModel previousNews) {
        this.previousNews = previousNews;
    }

    public List<NewsTextModel> getHaberMetin() {
        return haberMetin;
    }

    public void setHaberMetin(List<NewsTextModel> haberMetin) {
        this.haberMetin = haberMetin;
    }

    /**
     * Static accessor returning the same CREATOR instance the framework uses.
     */
    public static Creator<NewsDetailModel> getCREATOR() {
        return CREATOR;
    }

    public String getYazarId() {
        return yazarId;
    }

    public List<OtherArticlesModel> getOtherArticles() {
        return otherArticles;
    }

    public String getCommentPostUrl() {
        return commentPostUrl;
    }

    public void setCommentPostUrl(String commentPostUrl) {
        this.commentPostUrl = commentPostUrl;
    }

    public String getYayinId() {
        return yayinId;
    }

    /**
     * Returns 0, declaring no file descriptors in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
