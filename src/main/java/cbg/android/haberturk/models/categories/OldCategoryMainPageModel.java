/*
 * Older shape of the category page response. It has the same pagination flag, id list and category
 * URL as CategoryMainPageModel, but its items are NewsItemsModel entries and it has no category
 * tab list. Gson fills it from JSON, and it crosses Android components as a Parcelable, written
 * and read in one fixed field order.
 */
package cbg.android.haberturk.models.categories;

import android.os.Parcel;
import android.os.Parcelable;

import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OldCategoryMainPageModel implements Parcelable {
    @SerializedName("items")
    private List<NewsItemsModel> categoryModelList = new ArrayList<>();


    @SerializedName("hasPagination")
    private int hasPagination;

    @SerializedName("idList")
    private ArrayList<PaginationModel> newsDetailPagination= new ArrayList<>();

    @SerializedName("categoryUrl")
    private String categoryUrl;


    /**
     * The order must mirror writeToParcel: the int, the string, the items, then the id list.
     * Unlike CategoryMainPageModel there is no tab list to read, so the two parcel formats cannot
     * be read as each other.
     */
    protected OldCategoryMainPageModel(Parcel in) {
        hasPagination = in.readInt();
        categoryUrl = in.readString();
        categoryModelList = in.createTypedArrayList(NewsItemsModel.CREATOR);
        newsDetailPagination = in.createTypedArrayList(PaginationModel.CREATOR);
    }


    public int getHasPagination() {
        return hasPagination;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public List<NewsItemsModel> getCategoryModelList() {
        return categoryModelList;
    }

    public ArrayList<PaginationModel> getNewsDetailPagination() {
        return newsDetailPagination;
    }

    /**
     * Static accessor that returns the same CREATOR constant as the public field.
     */
    public static Parcelable.Creator<OldCategoryMainPageModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields holds a file descriptor.
        return 0;
    }

    public static final Creator<OldCategoryMainPageModel> CREATOR = new Creator<OldCategoryMainPageModel>() {
        @Override
        public OldCategoryMainPageModel createFromParcel(Parcel in) {
            return new OldCategoryMainPageModel(in);
        }

        @Override
        public OldCategoryMainPageModel[] newArray(int size) {
            return new OldCategoryMainPageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hasPagination);
        parcel.writeString(this.categoryUrl);
        parcel.writeTypedList(this.categoryModelList);
        parcel.writeTypedList(this.newsDetailPagination);
    }
}
