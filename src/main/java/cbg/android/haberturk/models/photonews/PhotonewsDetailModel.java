/*
 * Carries the full detail of a photo-news story as Gson decodes it, and moves it between Android
 * components as a Parcelable. Besides plain strings, it nests next and previous news links,
 * related news, the PhotonewsDetailItemsModel entries and the comments. Each nested type must
 * supply its own parcel support. The getters return fields as stored, including the live lists.
 * writeToParcel and the Parcel constructor walk the fields in one shared order that differs from
 * declaration order, so any change must be made identically in both.
 */
package cbg.android.haberturk.models.photonews;

import android.os.Parcel;
import android.os.Parcelable;

import cbg.android.haberturk.models.NextNewsModel;
import cbg.android.haberturk.models.PreviousNewsModel;
import cbg.android.haberturk.models.newsdetail.CommentModel;
import cbg.android.haberturk.models.newsdetail.RelatedNewsModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Every scalar value, counts and ids included, is kept as the string received. No parsing or
 * validation happens in this class.
 */
public class PhotonewsDetailModel implements Parcelable {
    @SerializedName("haber_id")
    private String haberId;
    @SerializedName("tip_id")
    private String tipId;
    @SerializedName("blog_id")
    private String blogId;
    @SerializedName("blog_bolum_id")
    private String blogBolumId;
    @SerializedName("manset_tip_id")
    private String mansetTipId;
    @SerializedName("yazar_id")
    private String yazarId;
    @SerializedName("giris_zamani")
    private String girisZamani;
    @SerializedName("degisiklik_zamani")
    private String degisiklikZamani;
    @SerializedName("haber_baslik")
    private String haberBaslik;
    @SerializedName("haber_spot")
    private String haberSpot;
    @SerializedName("haber_metin")
    private String haberMetin;
    @SerializedName("zincir_adi")
    private String zincirAdi;
    @SerializedName("sira_no")
    private String siraNo;
    @SerializedName("haber_anasayfa_spotu")
    private String haberAnasayfaSpotu;
    @SerializedName("resimli")
    private String resimli;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("rand_number")
    private String randNumber;
    /**
     * These two may be null when the key is absent. writeParcelable and readParcelable carry a
     * null through unchanged.
     */
    @SerializedName("nextNews")
    private NextNewsModel nextNews;
    @SerializedName("previousNews")
    private PreviousNewsModel previousNews;
    /**
     * Starts as an empty list, so a response lacking the key yields an empty list instead of null
     * when Gson builds the object through the no-argument constructor. An explicit JSON null still
     * leaves null here, and so does unparceling a list that was written as null.
     */
    @SerializedName("ilgilihaberler")
    private List<RelatedNewsModel> relatedNews = new ArrayList<>();
    @SerializedName("image")
    private String image;
    @SerializedName("image2")
    private String image2;
    @SerializedName("image3")
    private String image3;
    @SerializedName("image4")
    private String image4;
    @SerializedName("photo_16_9")
    private String photo_16_9;
    @SerializedName("MansetResim")
    private String mansetResim;
    @SerializedName("haber_seo_baslik")
    private String haberSeoBaslik;
    @SerializedName("url")
    private String url;
    @SerializedName("shortUrl")
    private String shortUrl;
    @SerializedName("yorum_sayisi")
    private String yorumSayisi;
    @SerializedName("yazar_adi")
    private String yazarAdi;
    @SerializedName("kategori_adi")
    private String kategoriAdi;
    @SerializedName("haber_kaynagi")
    private String haberKaynagi;
    /**
     * The photo entries of the story, each decoded as a PhotonewsDetailItemsModel. This list has
     * the same empty-list default as the other lists.
     */
    @SerializedName("items")
    private List<PhotonewsDetailItemsModel> items = new ArrayList<>();
    @SerializedName("yorum")
    private List<CommentModel> commentItems = new ArrayList<>();
    @SerializedName("post_url")
    private String commentPostUrl;
    @SerializedName("yayin_id")
    private String yayinId;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this model.
     * getRelatedNews and getItems behave the same way.
     */
    public List<CommentModel> getCommentItems() {
        return commentItems;
    }

    public String getHaberId() {
        return haberId;
    }

    public String getTipId() {
        return tipId;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getBlogBolumId() {
        return blogBolumId;
    }

    public String getMansetTipId() {
        return mansetTipId;
    }

    public String getYazarId() {
        return yazarId;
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

    public String getHaberSpot() {
        return haberSpot;
    }

    public String getHaberMetin() {
        return haberMetin;
    }

    public String getZincirAdi() {
        return zincirAdi;
    }

    public String getSiraNo() {
        return siraNo;
    }

    public String getHaberAnasayfaSpotu() {
        return haberAnasayfaSpotu;
    }

    public String getResimli() {
        return resimli;
    }

    public String getUserId() {
        return userId;
    }

    public String getRandNumber() {
        return randNumber;
    }

    public NextNewsModel getNextNews() {
        return nextNews;
    }

    public PreviousNewsModel getPreviousNews() {
        return previousNews;
    }

    public List<RelatedNewsModel> getRelatedNews() {
        return relatedNews;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getPhoto_16_9() {
        return photo_16_9;
    }

    public String getMansetResim() {
        return mansetResim;
    }

    public String getHaberSeoBaslik() {
        return haberSeoBaslik;
    }

    public String getUrl() {
        return url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getYorumSayisi() {
        return yorumSayisi;
    }

    public String getYazarAdi() {
        return yazarAdi;
    }

    public String getKategoriAdi() {
        return kategoriAdi;
    }

    public String getHaberKaynagi() {
        return haberKaynagi;
    }

    public List<PhotonewsDetailItemsModel> getItems() {
        return items;
    }

    public String getCommentPostUrl() {
        return commentPostUrl;
    }

    public String getYayinId() {
        return yayinId;
    }

    /**
     * No field of this class holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the identity and text strings first, then the two nested objects and the related
     * news. More strings follow, then the items and comment lists, and finally yayinId before
     * commentPostUrl. The constructor reads in exactly this sequence, so swapping only the last
     * two writes would silently exchange those two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.haberId);
        dest.writeString(this.tipId);
        dest.writeString(this.blogId);
        dest.writeString(this.blogBolumId);
        dest.writeString(this.mansetTipId);
        dest.writeString(this.yazarId);
        dest.writeString(this.girisZamani);
        dest.writeString(this.degisiklikZamani);
        dest.writeString(this.haberBaslik);
        dest.writeString(this.haberSpot);
        dest.writeString(this.haberMetin);
        dest.writeString(this.zincirAdi);
        dest.writeString(this.siraNo);
        dest.writeString(this.haberAnasayfaSpotu);
        dest.writeString(this.resimli);
        dest.writeString(this.userId);
        dest.writeString(this.randNumber);
        // writeParcelable records the concrete class name ahead of the object's data so
        // readParcelable can rebuild it later. The flags argument is passed on unchanged.
        dest.writeParcelable(this.nextNews, flags);
        dest.writeParcelable(this.previousNews, flags);
        // writeTypedList stores the size and then each element without class names, so the reader
        // must supply the element type's CREATOR. A null list is written as a size of -1.
        dest.writeTypedList(this.relatedNews);
        dest.writeString(this.image);
        dest.writeString(this.image2);
        dest.writeString(this.image3);
        dest.writeString(this.image4);
        dest.writeString(this.photo_16_9);
        dest.writeString(this.mansetResim);
        dest.writeString(this.haberSeoBaslik);
        dest.writeString(this.url);
        dest.writeString(this.shortUrl);
        dest.writeString(this.yorumSayisi);
        dest.writeString(this.yazarAdi);
        dest.writeString(this.kategoriAdi);
        dest.writeString(this.haberKaynagi);
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.commentItems);
        dest.writeString(this.yayinId);
        dest.writeString(this.commentPostUrl);
    }

    /**
     * Lets Gson create instances through this constructor, so the field initializers run before
     * JSON values are applied.
     */
    public PhotonewsDetailModel() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading every value in the
     * same order. CREATOR is what calls this constructor.
     */
    protected PhotonewsDetailModel(Parcel in) {
        this.haberId = in.readString();
        this.tipId = in.readString();
        this.blogId = in.readString();
        this.blogBolumId = in.readString();
        this.mansetTipId = in.readString();
        this.yazarId = in.readString();
        this.girisZamani = in.readString();
        this.degisiklikZamani = in.readString();
        this.haberBaslik = in.readString();
        this.haberSpot = in.readString();
        this.haberMetin = in.readString();
        this.zincirAdi = in.readString();
        this.siraNo = in.readString();
        this.haberAnasayfaSpotu = in.readString();
        this.resimli = in.readString();
        this.userId = in.readString();
        this.randNumber = in.readString();
        // Passing each model class's loader lets the Parcel resolve the class name that
        // writeParcelable stored.
        this.nextNews = in.readParcelable(NextNewsModel.class.getClassLoader());
        this.previousNews = in.readParcelable(PreviousNewsModel.class.getClassLoader());
        // createTypedArrayList reads the size and builds each element with the given CREATOR. It
        // returns null when the list was written as null, so after unparceling a list may be null
        // even though it starts empty.
        this.relatedNews = in.createTypedArrayList(RelatedNewsModel.CREATOR);
        this.image = in.readString();
        this.image2 = in.readString();
        this.image3 = in.readString();
        this.image4 = in.readString();
        this.photo_16_9 = in.readString();
        this.mansetResim = in.readString();
        this.haberSeoBaslik = in.readString();
        this.url = in.readString();
        this.shortUrl = in.readString();
        this.yorumSayisi = in.readString();
        this.yazarAdi = in.readString();
        this.kategoriAdi = in.readString();
        this.haberKaynagi = in.readString();
        this.items = in.createTypedArrayList(PhotonewsDetailItemsModel.CREATOR);
        this.commentItems = in.createTypedArrayList(CommentModel.CREATOR);
        this.yayinId = in.readString();
        this.commentPostUrl = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild instances from a parcel. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PhotonewsDetailModel> CREATOR = new Parcelable.Creator<PhotonewsDetailModel>() {
        @Override
        public PhotonewsDetailModel createFromParcel(Parcel source) {
            return new PhotonewsDetailModel(source);
        }

        @Override
        public PhotonewsDetailModel[] newArray(int size) {
            return new PhotonewsDetailModel[size];
        }
    };
}
