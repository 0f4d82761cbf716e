/*
 * Describes one block of a main page as read from JSON. A block has a key and a type string, a
 * list of news items, a zone id taken from the key zoneIDAndroid, an optional single item and an
 * optional custom web area. It is Parcelable so a block can travel between Android components, and
 * its nested types are written with their own Parcelable logic.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainPagesCategoryModel implements Parcelable {

    @SerializedName("key")
    private String key;
    @SerializedName("type")
    private String type;
    @SerializedName("items")
    private ArrayList<NewsItemsModel> items = new ArrayList<>();
    @SerializedName("zoneIDAndroid")
    private String zoneID;
    @SerializedName("item")
    private NewsItemModel item;
    @SerializedName("custom_area")
    private CustomAreaModel customWebArea;

    public MainPagesCategoryModel() {
    }

    protected MainPagesCategoryModel(Parcel in) {
        this.key = in.readString();
        this.type = in.readString();
        // createTypedArrayList rebuilds the list written by writeTypedList through
        // NewsItemsModel.CREATOR, and it returns null if a null list was written.
        this.items = in.createTypedArrayList(NewsItemsModel.CREATOR);
        this.zoneID = in.readString();
        this.item = in.readParcelable(NewsItemModel.class.getClassLoader());
        this.customWebArea = in.readParcelable(CustomAreaModel.class.getClassLoader());
    }

    public String getZoneID() {
        return zoneID;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public CustomAreaModel getCustomWebArea() {
        return customWebArea;
    }

    public ArrayList<NewsItemsModel> getItems() {
        return items;
    }

    public NewsItemModel getItem() {
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.type);
        // The order key, type, items, zoneID, item, customWebArea is exactly the order the Parcel
        // constructor reads. Changing only one side shifts and corrupts every field after that
        // point.
        dest.writeTypedList(this.items);
        dest.writeString(this.zoneID);
        dest.writeParcelable(this.item, flags);
        dest.writeParcelable(this.customWebArea, flags);
    }

    public static final Creator<MainPagesCategoryModel> CREATOR = new Creator<MainPagesCategoryModel>() {
        @Override
        public MainPagesCategoryModel createFromParcel(Parcel source) {
            return new MainPagesCategoryModel(source);
        }

        @Override
        public MainPagesCategoryModel[] newArray(int size) {
            return new MainPagesCategoryModel[size];
        }
    };
}
