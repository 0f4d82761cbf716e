/*
 * Holds one entry of a photo-news detail as Gson decodes it from the keys named in the
 * SerializedName annotations, and lets that entry move between Android components as a Parcelable.
 * Gson fills the private fields, and callers read them through the getters. writeToParcel and the
 * Parcel constructor copy all nine strings in one fixed order, and both sides must keep that
 * order.
 */
package cbg.android.haberturk.models.photonews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotonewsDetailItemsModel implements Parcelable {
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
    @SerializedName("video")
    private String video;
    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }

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

    public String getVideoUrl() {
        return video;
    }

    /**
     * True only when the video string is neither null nor empty. A null or "" value gives false,
     * and any other text, even a single space, gives true. The return type is a boxed Boolean, but
     * the expression can never produce null.
     */
    public Boolean isVideo() {
        return getVideoUrl() != null && !getVideoUrl().isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in the same order the Parcel constructor reads them. Adding, removing
     * or reordering a write without the same change there shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.small);
        dest.writeString(this.text);
        dest.writeString(this.baslik);
        dest.writeString(this.spot);
        dest.writeString(this.metin);
        dest.writeString(this.oGezio);
        dest.writeString(this.video);
        dest.writeString(this.link);
    }

    public PhotonewsDetailItemsModel() {
    }

    protected PhotonewsDetailItemsModel(Parcel in) {
        this.image = in.readString();
        this.small = in.readString();
        this.text = in.readString();
        this.baslik = in.readString();
        this.spot = in.readString();
        this.metin = in.readString();
        this.oGezio = in.readString();
        this.video = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<PhotonewsDetailItemsModel> CREATOR = new Parcelable.Creator<PhotonewsDetailItemsModel>() {
        @Override
        public PhotonewsDetailItemsModel createFromParcel(Parcel source) {
            return new PhotonewsDetailItemsModel(source);
        }

        @Override
        public PhotonewsDetailItemsModel[] newArray(int size) {
            return new PhotonewsDetailItemsModel[size];
        }
    };
}
