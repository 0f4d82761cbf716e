/*
 * Groups a key string and a type string with a list of MainPagesCategoryModel blocks read from
 * JSON. It serializes the group to and from a Parcel, writing the list with writeTypedList and
 * restoring it with MainPagesCategoryModel.CREATOR.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MostsModel implements Parcelable {
    @SerializedName("key")
    private String key;
    @SerializedName("type")
    private String type;
    @SerializedName("items")
    private ArrayList<MainPagesCategoryModel> items = new ArrayList<>();

    protected MostsModel(Parcel in) {
        this.key = in.readString();
        this.type = in.readString();
        // The read order key, type, items mirrors writeToParcel. The list is rebuilt element by
        // element with the nested creator, and a list that was null when written comes back as
        // null.
        this.items = in.createTypedArrayList(MainPagesCategoryModel.CREATOR);
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public ArrayList<MainPagesCategoryModel> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.type);
        dest.writeTypedList(this.items);
    }

    public static final Creator<MostsModel> CREATOR = new Creator<MostsModel>() {
        @Override
        public MostsModel createFromParcel(Parcel in) {
            return new MostsModel(in);
        }

        @Override
        public MostsModel[] newArray(int size) {
            return new MostsModel[size];
        }
    };
}
