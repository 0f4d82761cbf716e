/*
 * Describes one timed event: an int id, a type string, a track string, an int taken from the JSON
 * "name" key and a nested VideoContentOptions read from "popcornOptions". Gson fills it from JSON,
 * and the Parcelable methods copy it between components, with the nested options parcelled as a
 * whole object.
 */
package cbg.android.haberturk.models.PlayerContentModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TrackEvents implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("track")
    private String track;
    @SerializedName("name")
    private int name;
    @SerializedName("popcornOptions")
    private VideoContentOptions videoOptions;

    /**
     * Reads int, string, string, int, then the nested options, exactly as writeToParcel writes
     * them. Swapping any two reads would shift every later value.
     */
    protected TrackEvents(Parcel in) {
        id = in.readInt();
        type = in.readString();
        track = in.readString();
        name = in.readInt();
        videoOptions = in.readParcelable(VideoContentOptions.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(track);
        dest.writeInt(name);
        dest.writeParcelable(videoOptions, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TrackEvents> CREATOR = new Parcelable.Creator<TrackEvents>() {
        @Override
        public TrackEvents createFromParcel(Parcel in) {
            return new TrackEvents(in);
        }

        @Override
        public TrackEvents[] newArray(int size) {
            return new TrackEvents[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTrack() {
        return track;
    }

    public int getName() {
        return name;
    }

    public VideoContentOptions getVideoOptions() {
        return videoOptions;
    }

    public static Parcelable.Creator<TrackEvents> getCREATOR() {
        return CREATOR;
    }
}
