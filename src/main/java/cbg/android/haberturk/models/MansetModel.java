/*
 * Models a paged headline response. It holds a pagination flag as an int, a category URL, a list
 * of page blocks, and a list of PaginationModel entries taken from the JSON key idList. The only
 * constructor reads from a Parcel, and CREATOR exposes it so Android can rebuild the object.
 * writeToParcel writes the four fields in the same order that constructor reads them.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MansetModel implements Parcelable {

    @SerializedName("hasPagination")
    private int hasPagination;
    @SerializedName("categoryUrl")
    private String categoryUrl;
    @SerializedName("items")
    private List<MainPagesCategoryModel> categoryModelList = new ArrayList<>();
    /**
     * This field is filled from the JSON key idList rather than from a key matching its name, and
     * getPaginationNews returns it.
     */
    @SerializedName("idList")
    private ArrayList<PaginationModel> newsDetailPagination = new ArrayList<>();

    protected MansetModel(Parcel in) {
        this.hasPagination = in.readInt();
        this.categoryUrl = in.readString();
        this.categoryModelList = in.createTypedArrayList(MainPagesCategoryModel.CREATOR);
        this.newsDetailPagination = in.createTypedArrayList(PaginationModel.CREATOR);
    }

    public int getHasPagination() {
        return hasPagination;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public List<MainPagesCategoryModel> getCategoryModelList() {
        return categoryModelList;
    }

    public ArrayList<PaginationModel> getPaginationNews() {
        return newsDetailPagination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // hasPagination is a primitive written with writeInt, so it round-trips exactly. Both
        // lists use writeTypedList, which matches the createTypedArrayList calls in the
        // constructor.
        dest.writeInt(this.hasPagination);
        dest.writeString(this.categoryUrl);
        dest.writeTypedList(this.categoryModelList);
        dest.writeTypedList(this.newsDetailPagination);
    }

    public static final Creator<MansetModel> CREATOR = new Creator<MansetModel>() {
        @Override
        public MansetModel createFromParcel(Parcel source) {
            return new MansetModel(source);
        }

        @Override
        public MansetModel[] newArray(int size) {
            return new MansetModel[size];
        }
    };
}
