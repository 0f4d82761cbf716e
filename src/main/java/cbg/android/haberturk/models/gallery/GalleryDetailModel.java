/*
 * Top-level gallery detail with fifteen strings plus a list of GalleryDetailItemModel, mapped from
 * JSON by Gson and passed between Android components as a Parcel. When parcelled, the strings go
 * first and the item list last. Each item is written by its own writeToParcel and rebuilt by
 * GalleryDetailItemModel.CREATOR, so that class's field order matters here too. The getters expose
 * stored values and have no matching setters; the list getter returns the live field.
 */
package cbg.android.haberturk.models.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GalleryDetailModel implements Parcelable {
    @SerializedName("galeri_id")
    private String galeriId;
    @SerializedName("galeri_baslik")
    private String galeriBaslik;
    @SerializedName("galeri_spot")
    private String galeriSpot;
    @SerializedName("galeri_metin")
    private String galeriMetin;
    @SerializedName("yayin_id")
    private String yayinId;
    @SerializedName("galeri_bolum_id")
    private String galeriBolumId;
    @SerializedName("galeri_bolum_tanim")
    private String galeriBolumTanim;
    @SerializedName("giris_tarihi")
    private String girisTarihi;
    @SerializedName("giris_zamani")
    private String girisZamani;
    @SerializedName("gosterim_tarihi")
    private String gosterimTarihi;
    @SerializedName("yorum_adedi")
    private String yorumAdedi;
    @SerializedName("galeri_hit")
    private String galeriHit;
    @SerializedName("average_value")
    private String averageValue;
    @SerializedName("url")
    private String url;
    @SerializedName("shortUrl")
    private String shortUrl;
    /**
     * Starts empty, so when the JSON has no items key Gson leaves an empty list rather than null.
     * The Parcel constructor replaces it with whatever createTypedArrayList returns.
     */
    @SerializedName("items")
    private List<GalleryDetailItemModel> items = new ArrayList<>();

    /**
     * Gson creates the object through this empty constructor, so the items initializer above runs
     * before any field is set.
     */
    public GalleryDetailModel() {
    }

    /**
     * Reads strictly in writeToParcel's order: the fifteen strings, then the typed list. This
     * assignment overwrites the field initializer, so a null list written by writeTypedList comes
     * back as null here, not as an empty list.
     */
    protected GalleryDetailModel(Parcel in) {
        this.galeriId = in.readString();
        this.galeriBaslik = in.readString();
        this.galeriSpot = in.readString();
        this.galeriMetin = in.readString();
        this.yayinId = in.readString();
        this.galeriBolumId = in.readString();
        this.galeriBolumTanim = in.readString();
        this.girisTarihi = in.readString();
        this.girisZamani = in.readString();
        this.gosterimTarihi = in.readString();
        this.yorumAdedi = in.readString();
        this.galeriHit = in.readString();
        this.averageValue = in.readString();
        this.url = in.readString();
        this.shortUrl = in.readString();
        // Each element is built by GalleryDetailItemModel.CREATOR. For example, a list of 3 items
        // is written as a count of 3 followed by three flattened items; this call reads the count
        // and creates 3 objects.
        this.items = in.createTypedArrayList(GalleryDetailItemModel.CREATOR);
    }

    /**
     * Framework entry point for unparcelling, which must keep this exact public static final name.
     */
    public static final Creator<GalleryDetailModel> CREATOR = new Creator<GalleryDetailModel>() {
        @Override
        public GalleryDetailModel createFromParcel(Parcel source) {
            return new GalleryDetailModel(source);
        }

        @Override
        public GalleryDetailModel[] newArray(int size) {
            return new GalleryDetailModel[size];
        }
    };

    public String getGaleriId() {
        return galeriId;
    }

    public String getGaleriBaslik() {
        return galeriBaslik;
    }

    public String getGaleriSpot() {
        return galeriSpot;
    }

    public String getGaleriMetin() {
        return galeriMetin;
    }

    public String getYayinId() {
        return yayinId;
    }

    public String getGaleriBolumId() {
        return galeriBolumId;
    }

    public String getGaleriBolumTanim() {
        return galeriBolumTanim;
    }

    public String getGirisTarihi() {
        return girisTarihi;
    }

    public String getGirisZamani() {
        return girisZamani;
    }

    public String getGosterimTarihi() {
        return gosterimTarihi;
    }

    public String getYorumAdedi() {
        return yorumAdedi;
    }

    public String getGaleriHit() {
        return galeriHit;
    }

    public String getAverageValue() {
        return averageValue;
    }

    public String getUrl() {
        return url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this model.
     */
    public List<GalleryDetailItemModel> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.galeriId);
        dest.writeString(this.galeriBaslik);
        dest.writeString(this.galeriSpot);
        dest.writeString(this.galeriMetin);
        dest.writeString(this.yayinId);
        dest.writeString(this.galeriBolumId);
        dest.writeString(this.galeriBolumTanim);
        dest.writeString(this.girisTarihi);
        dest.writeString(this.girisZamani);
        dest.writeString(this.gosterimTarihi);
        dest.writeString(this.yorumAdedi);
        dest.writeString(this.galeriHit);
        dest.writeString(this.averageValue);
        dest.writeString(this.url);
        dest.writeString(this.shortUrl);
        dest.writeTypedList(this.items);
    }
}
