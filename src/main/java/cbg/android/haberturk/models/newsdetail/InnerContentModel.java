/*
 * Gson fills the three strings from the "url", "image" and "title" keys of the server JSON. The
 * Parcelable part lets the item travel in an Intent or Bundle by writing and reading the fields in
 * one fixed order.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One linked article inside an article's "list" block: its deep link, image and title.
 */
public class InnerContentModel implements Parcelable {

    @SerializedName("url")
    private String url;
    @SerializedName("image")
    private String image;
    @SerializedName("title")
    private String title;

    /**
     * Reads url, image and title in the same order that writeToParcel writes them. Adding or
     * reordering a field in one place but not the other shifts every value read after it.
     */
    protected InnerContentModel(Parcel in) {
        url = in.readString();
        image = in.readString();
        title = in.readString();
    }

    public static final Creator<InnerContentModel> CREATOR = new Creator<InnerContentModel>() {
        @Override
        public InnerContentModel createFromParcel(Parcel in) {
            return new InnerContentModel(in);
        }

        @Override
        public InnerContentModel[] newArray(int size) {
            return new InnerContentModel[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(title);
    }
}
