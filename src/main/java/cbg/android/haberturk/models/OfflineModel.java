/*
 * Groups parsed NewsDetailModel entries keyed by string, together with a separate list of string
 * ids, a pagination value and a category URL, and moves the group between components as a
 * Parcelable. writeToParcel flattens the map into a count followed by key and value pairs. The
 * Parcel constructor reads that count and rebuilds the map from that many pairs before reading the
 * id list.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import cbg.android.haberturk.models.newsdetail.NewsDetailModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OfflineModel implements Parcelable {

    @SerializedName("hasPagination")
    private int hasPagination;

    @SerializedName("categoryUrl")
    private String categoryUrl;

    /**
     * Filled from the JSON key "items". idList is kept apart from this map, so its order survives
     * parceling even though HashMap iteration order may differ between the original and the copy.
     */
    @SerializedName("items")
    private Map<String, NewsDetailModel> offlineItem = new HashMap<>();

    @SerializedName("idList")
    private ArrayList<String> idList = new ArrayList<>();

    protected OfflineModel(Parcel in) {
        hasPagination = in.readInt();
        categoryUrl = in.readString();
        // Example: a map with two entries is stored as the int 2, then key, value, key, value. The
        // loop runs twice, and the HashMap is presized to that count.
        int size = in.readInt();
        offlineItem = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // readParcelable needs NewsDetailModel's class loader to resolve the class name that
            // writeParcelable stores before each value.
            offlineItem.put(in.readString(), in.readParcelable(NewsDetailModel.class.getClassLoader()));
        }
        idList = in.createStringArrayList();
    }

    public OfflineModel() {
    }

    public static final Creator<OfflineModel> CREATOR = new Creator<OfflineModel>() {
        @Override
        public OfflineModel createFromParcel(Parcel in) {
            return new OfflineModel(in);
        }

        @Override
        public OfflineModel[] newArray(int size) {
            return new OfflineModel[size];
        }
    };

    public int getHasPagination() {
        return hasPagination;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public Map<String, NewsDetailModel> getOfflineItem() {
        return offlineItem;
    }

    public ArrayList<String> getIdList() {
        return idList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasPagination);
        dest.writeString(categoryUrl);
        // Writing the size first tells the constructor how many key and value pairs follow.
        dest.writeInt(offlineItem.size());
        for (Map.Entry<String, NewsDetailModel> entry : offlineItem.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeStringList(idList);
    }
}
