/*
 * Groups a list of topics under a category name decoded by Gson. It parcels the pair as a string
 * followed by a typed list of TopicModel entries, and reads them back in that same order.
 */
package cbg.android.haberturk.models.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicItemModel implements Parcelable {
    @SerializedName("name")
    private String categoryName;
    @SerializedName("topics")
    private ArrayList<TopicModel> items = new ArrayList<TopicModel>();

    protected TopicItemModel(Parcel in) {
        this.categoryName = in.readString();
        this.items = in.createTypedArrayList(TopicModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.items);
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the stored list itself, not a copy. After unparceling it is null if a null list was
     * written.
     */
    public ArrayList<TopicModel> getItems() {
        return items;
    }

    /**
     * Static accessor that returns the same CREATOR instance held in the field below.
     */
    public static Parcelable.Creator<TopicItemModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TopicItemModel> CREATOR = new Parcelable.Creator<TopicItemModel>() {
        @Override
        public TopicItemModel createFromParcel(Parcel in) {
            return new TopicItemModel(in);
        }

        @Override
        public TopicItemModel[] newArray(int size) {
            return new TopicItemModel[size];
        }
    };
}
