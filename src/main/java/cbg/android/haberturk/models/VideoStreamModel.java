/*
 * Holds six string values from the JSON keys program_adi, baslama_saati, bitis_saati, image,
 * image_dikey and url. Gson fills them, and the object passes between components as a Parcelable.
 * The parcel layout is those six strings in declaration order, shared by the Parcel constructor
 * and writeToParcel.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoStreamModel implements Parcelable {

    @SerializedName("program_adi")
    private String programAdi;

    /**
     * Kept as the raw JSON string; nothing here parses or validates it.
     */
    @SerializedName("baslama_saati")
    private String baslamaSaati;

    @SerializedName("bitis_saati")
    private String bitisSaati;

    @SerializedName("image")
    private String image;

    @SerializedName("image_dikey")
    private String imageDikey;

    @SerializedName("url")
    private String url;

    public String getProgramAdi() {
        return programAdi;
    }

    public String getBaslamaSaati() {
        return baslamaSaati;
    }

    public String getBitisSaati() {
        return bitisSaati;
    }

    public String getImage() {
        return image;
    }

    public String getImageDikey() {
        return imageDikey;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Order must match writeToParcel exactly, since Parcel keeps only values and not names. A
     * mismatch shifts every later field, for example putting the image value into bitisSaati.
     */
    protected VideoStreamModel(Parcel in) {
        programAdi = in.readString();
        baslamaSaati = in.readString();
        bitisSaati = in.readString();
        image = in.readString();
        imageDikey = in.readString();
        url = in.readString();
    }

    /**
     * Leaves all six fields null until Gson or other code fills them.
     */
    public VideoStreamModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programAdi);
        dest.writeString(baslamaSaati);
        dest.writeString(bitisSaati);
        dest.writeString(image);
        dest.writeString(imageDikey);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoStreamModel> CREATOR = new Creator<VideoStreamModel>() {
        @Override
        public VideoStreamModel createFromParcel(Parcel in) {
            return new VideoStreamModel(in);
        }

        @Override
        public VideoStreamModel[] newArray(int size) {
            return new VideoStreamModel[size];
        }
    };
}
