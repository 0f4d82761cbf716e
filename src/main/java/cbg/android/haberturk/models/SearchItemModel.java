/*
 * Describes one group of search results: a key, a type, a pagination value kept as a string, a
 * category URL, the group's NewsItemsModel entries and a list of PaginationModel entries. Gson
 * fills it from JSON. The Parcel constructor and writeToParcel pass the same six values in the
 * same order, and each list is rebuilt by its element type's CREATOR.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchItemModel implements Parcelable {
    @SerializedName("key")
    private String key;
    @SerializedName("type")
    private String type;
    /**
     * Kept as a String here, unlike the int read from the same JSON key in OfflineModel, so
     * callers compare text rather than numbers.
     */
    @SerializedName("hasPagination")
    private String hasPagination;
    @SerializedName("categoryUrl")
    private String categoryUrl;
    @SerializedName("items")
    private List<NewsItemsModel> items = new ArrayList<>();

    /**
     * Filled from the JSON key "idList", although it holds PaginationModel objects rather than
     * plain ids.
     */
    @SerializedName("idList")
    private ArrayList<PaginationModel> paginationList = new ArrayList<>();


    protected SearchItemModel(Parcel in) {
        key = in.readString();
        type = in.readString();
        hasPagination = in.readString();
        categoryUrl = in.readString();
        // Each element is read by NewsItemsModel.CREATOR, so this list depends on NewsItemsModel's
        // own read and write order staying matched.
        items = in.createTypedArrayList(NewsItemsModel.CREATOR);
        paginationList = in.createTypedArrayList(PaginationModel.CREATOR);
    }

    public static final Creator<SearchItemModel> CREATOR = new Creator<SearchItemModel>() {
        @Override
        public SearchItemModel createFromParcel(Parcel in) {
            return new SearchItemModel(in);
        }

        @Override
        public SearchItemModel[] newArray(int size) {
            return new SearchItemModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeString(hasPagination);
        dest.writeString(categoryUrl);
        dest.writeTypedList(items);
        dest.writeTypedList(paginationList);
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getHasPagination() {
        return hasPagination;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public List<NewsItemsModel> getItems() {
        return items;
    }

    public ArrayList<PaginationModel> getPaginationList() {
        return paginationList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
