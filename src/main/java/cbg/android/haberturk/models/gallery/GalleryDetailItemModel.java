/*
 * One image entry of a gallery detail: Gson maps seven JSON keys, including o_gezio, onto private
 * strings. The class round-trips through a Parcel, so GalleryDetailModel can store a list of these
 * items with writeTypedList and read them back with this class's CREATOR.
 */
package cbg.android.haberturk.models.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GalleryDetailItemModel implements Parcelable {
    @SerializedName("image")
    private String image;
    @SerializedName("small")
    private String small;
    @SerializedName("text")
    private String text;
    @SerializedName("baslik")
    private String baslik;
    @SerializedName("spot")
    private String spot;
    @SerializedName("metin")
    private String metin;
    @SerializedName("o_gezio")
    private String oGezio;

    public String getImage() {
        return image;
    }

    public String getSmall() {
        return small;
    }

    public String getText() {
        return text;
    }

    public String getBaslik() {
        return baslik;
    }

    public String getSpot() {
        return spot;
    }

    public String getMetin() {
        return metin;
    }

    public String getoGezio() {
        return oGezio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.small);
        dest.writeString(this.text);
        dest.writeString(this.baslik);
        dest.writeString(this.spot);
        dest.writeString(this.metin);
        dest.writeString(this.oGezio);
    }

    /**
     * Gson instantiates the class through this constructor and then sets the fields by reflection.
     */
    public GalleryDetailItemModel() {
    }

    protected GalleryDetailItemModel(Parcel in) {
        this.image = in.readString();
        this.small = in.readString();
        this.text = in.readString();
        this.baslik = in.readString();
        this.spot = in.readString();
        this.metin = in.readString();
        this.oGezio = in.readString();
    }

    /**
     * GalleryDetailModel passes this CREATOR to createTypedArrayList, so each list element is
     * rebuilt by the protected Parcel constructor.
     */
    public static final Creator<GalleryDetailItemModel> CREATOR = new Creator<GalleryDetailItemModel>() {
        @Override
        public GalleryDetailItemModel createFromParcel(Parcel source) {
            return new GalleryDetailItemModel(source);
        }

        @Override
        public GalleryDetailItemModel[] newArray(int size) {
            return new GalleryDetailItemModel[size];
        }
    };
}
