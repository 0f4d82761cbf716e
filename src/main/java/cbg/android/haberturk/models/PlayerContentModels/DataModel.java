/*
 * Carries a list of media entries and one stream address string. Gson fills them from the JSON
 * keys "media" and "convertedVideo", and the object travels between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order: the typed media list first, then the string.
 */
package cbg.android.haberturk.models.PlayerContentModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class DataModel implements Parcelable {
    @SerializedName("media")
    private List<MediaModel> mediaModels = new ArrayList<>();
    @SerializedName("convertedVideo")
    private String videoHLS;

    protected DataModel(Parcel in) {
        // createTypedArrayList rebuilds each entry through MediaModel.CREATOR and replaces the
        // empty default list. A list written as null comes back null, not empty.
        mediaModels = in.createTypedArrayList(MediaModel.CREATOR);
        videoHLS = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mediaModels);
        dest.writeString(videoHLS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DataModel> CREATOR = new Parcelable.Creator<DataModel>() {
        @Override
        public DataModel createFromParcel(Parcel in) {
            return new DataModel(in);
        }

        @Override
        public DataModel[] newArray(int size) {
            return new DataModel[size];
        }
    };

    public List<MediaModel> getMediaModels() {
        return mediaModels;
    }

    public String getVideoHLS() {
        return videoHLS;
    }

    public static Parcelable.Creator<DataModel> getCREATOR() {
        return CREATOR;
    }
}
