/*
 * Describes a configurable display area: width and height as strings, the area URL, a redirect
 * URL, and active and in-app flags. Gson reads it from JSON, and it travels through Parcels with
 * the two booleans stored as single bytes.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomAreaModel implements Parcelable {

    @SerializedName("width")
    private String width;

    @SerializedName("height")
    private String height;

    @SerializedName("area_url")
    private String areaUrl;

    @SerializedName("redirect_url")
    private String redirectUrl;

    @SerializedName("is_active")
    private boolean isActive;

    @SerializedName("in_app")
    private boolean inApp;

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getAreaUrl() {
        return areaUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isInApp() {
        return inApp;
    }

    public boolean isActive() {
        return isActive;
    }

    public static final Creator<CustomAreaModel> CREATOR = new Creator<CustomAreaModel>() {
        @Override
        public CustomAreaModel createFromParcel(Parcel source) {
            return new CustomAreaModel(source);
        }

        @Override
        public CustomAreaModel[] newArray(int size) {
            return new CustomAreaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.areaUrl);
        dest.writeString(this.redirectUrl);
        // Booleans go in as 1 or 0 bytes, inApp before isActive. The Parcel constructor reads them
        // in that order and treats any nonzero byte as true.
        dest.writeByte(this.inApp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    }

    public CustomAreaModel() {
    }

    protected CustomAreaModel(Parcel in) {
        this.width = in.readString();
        this.height = in.readString();
        this.areaUrl = in.readString();
        this.redirectUrl = in.readString();
        // This order must mirror writeToParcel; swapping these two lines would exchange the flags.
        this.inApp = in.readByte() != 0;
        this.isActive = in.readByte() != 0;
    }
}
