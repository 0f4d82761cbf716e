/*
 * Holds app-wide default settings read from JSON, each field taking its value from the key in its
 * SerializedName annotation, and carries them between Android components as a Parcelable. Almost
 * every setting is kept as a raw string, so callers must parse any flag or version value
 * themselves. The one nested object, customAreaModel, is itself Parcelable. writeToParcel and the
 * Parcel constructor must walk the twelve fields in the same order, because a Parcel stores values
 * by position and not by name.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DefaultsModel implements Parcelable {

    @SerializedName("startingNode")
    private String startingNode;
    @SerializedName("mapiCommentAllow")
    private String mapiCommentAllow;
    @SerializedName("mapiAdvertise")
    private String mapiAdvertise;
    @SerializedName("videoAdvertise")
    private String videoAdvertise;
    @SerializedName("showHTDocunIcon")
    private String showHTDocunIcon;
    @SerializedName("trackingScript")
    private String trackingScript;
    @SerializedName("liveStream")
    private String liveStream;
    @SerializedName("liveStreamRtmp")
    private String liveStreamRtmp;
    @SerializedName("liveRadio")
    private String liveRadio;
    /**
     * JSON key custom_area maps to a nested object, so this field stays null when the key is
     * absent from the response.
     */
    @SerializedName("custom_area")
    private CustomAreaModel customAreaModel;
    @SerializedName("iosVersion")
    private String iosVersion;
    @SerializedName("androidVersion")
    private String androidVersion;

    /**
     * Gson uses this empty constructor to create the instance before it fills fields, so every
     * field starts null until deserialization sets it.
     */
    public DefaultsModel() {
    }

    public String getStartingNode() {
        return startingNode;
    }

    public String getMapiCommentAllow() {
        return mapiCommentAllow;
    }

    public String getMapiAdvertise() {
        return mapiAdvertise;
    }

    public String getVideoAdvertise() {
        return videoAdvertise;
    }

    public String getShowHTDocunIcon() {
        return showHTDocunIcon;
    }

    public String getTrackingScript() {
        return trackingScript;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public String getLiveStreamRtmp() {
        return liveStreamRtmp;
    }

    public String getLiveRadio() {
        return liveRadio;
    }

    public CustomAreaModel getCustomAreaModel() {
        return customAreaModel;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel, and calls newArray when
     * it needs a typed array of this class.
     */
    public static final Creator<DefaultsModel> CREATOR = new Creator<DefaultsModel>() {
        @Override
        public DefaultsModel createFromParcel(Parcel source) {
            return new DefaultsModel(source);
        }

        @Override
        public DefaultsModel[] newArray(int size) {
            return new DefaultsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startingNode);
        dest.writeString(this.mapiCommentAllow);
        dest.writeString(this.mapiAdvertise);
        dest.writeString(this.videoAdvertise);
        dest.writeString(this.showHTDocunIcon);
        dest.writeString(this.trackingScript);
        dest.writeString(this.liveStream);
        dest.writeString(this.liveStreamRtmp);
        dest.writeString(this.liveRadio);
        // writeParcelable records the concrete class name before the object's data, which is why
        // the reading side needs a class loader. A null customAreaModel is written as null and
        // read back as null.
        dest.writeParcelable(this.customAreaModel, flags);
        dest.writeString(this.iosVersion);
        dest.writeString(this.androidVersion);
    }

    protected DefaultsModel(Parcel in) {
        this.startingNode = in.readString();
        this.mapiCommentAllow = in.readString();
        this.mapiAdvertise = in.readString();
        this.videoAdvertise = in.readString();
        this.showHTDocunIcon = in.readString();
        this.trackingScript = in.readString();
        this.liveStream = in.readString();
        this.liveStreamRtmp = in.readString();
        this.liveRadio = in.readString();
        // The CustomAreaModel class loader lets the Parcel resolve the class name stored by
        // writeParcelable. This read must stay tenth so that it matches the write order.
        this.customAreaModel = in.readParcelable(CustomAreaModel.class.getClassLoader());
        this.iosVersion = in.readString();
        this.androidVersion = in.readString();
    }
}
