/*
 * Holds a page of topic categories together with a pagination marker decoded by Gson. It parcels
 * them as a string followed by a typed list of TopicItemModel entries, which the Parcel
 * constructor reads back in that same order.
 */
package cbg.android.haberturk.models.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicListModel implements Parcelable {
    /**
     * Kept as the raw string from the JSON; this class never interprets it as a boolean.
     */
    @SerializedName("hasPagination")
    private String hasPagination;
    @SerializedName("items")
    private ArrayList<TopicItemModel> items = new ArrayList<TopicItemModel>();

    protected TopicListModel(Parcel in) {
        this.hasPagination = in.readString();
        // Each element is rebuilt with TopicItemModel.CREATOR, so that class's own write and read
        // order must also match.
        this.items = in.createTypedArrayList(TopicItemModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hasPagination);
        dest.writeTypedList(this.items);
    }

    public String getHasPagination() {
        return hasPagination;
    }

    public ArrayList<TopicItemModel> getItems() {
        return items;
    }

    public static Parcelable.Creator<TopicListModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TopicListModel> CREATOR = new Parcelable.Creator<TopicListModel>() {
        @Override
        public TopicListModel createFromParcel(Parcel in) {
            return new TopicListModel(in);
        }

        @Override
        public TopicListModel[] newArray(int size) {
            return new TopicListModel[size];
        }
    };
}
