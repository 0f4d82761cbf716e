/*
 * Holds one category page response that Gson decodes from JSON: the category tabs, the page's
 * items, a pagination flag, an id list for paging through news details, and the category URL.
 * Instances travel between Android components as a Parcelable. writeToParcel flattens the fields,
 * and CREATOR rebuilds them through the Parcel constructor, so both must keep the same field
 * order.
 */
package cbg.android.haberturk.models.categories;

import android.os.Parcel;
import android.os.Parcelable;

import cbg.android.haberturk.models.MainPagesCategoryModel;
import cbg.android.haberturk.models.PaginationModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryMainPageModel implements Parcelable {

    @SerializedName("categories")
    private List<CategoryType> categoryTypeList = new ArrayList<>();

    @SerializedName("items")
    private List<MainPagesCategoryModel> categoryModelList = new ArrayList<>();


    /**
     * Kept as the raw int from the JSON; nothing in this class reads it as a flag, and it is
     * parceled as a plain int.
     */
    @SerializedName("hasPagination")
    private int hasPagination;

    @SerializedName("idList")
    private ArrayList<PaginationModel> newsDetailPagination= new ArrayList<>();

    @SerializedName("categoryUrl")
    private String categoryUrl;


    /**
     * Reads in exactly the order writeToParcel writes: the int, the string, then the three lists.
     * Swapping any two steps would shift every later read. A list written as null comes back as
     * null rather than as an empty list.
     */
    protected CategoryMainPageModel(Parcel in) {
        hasPagination = in.readInt();
        categoryUrl = in.readString();
        categoryTypeList = in.createTypedArrayList(CategoryType.CREATOR);
        categoryModelList = in.createTypedArrayList(MainPagesCategoryModel.CREATOR);
        newsDetailPagination = in.createTypedArrayList(PaginationModel.CREATOR);
    }


    public int getHasPagination() {
        return hasPagination;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public List<CategoryType> getCategoryTypeList() {
        return categoryTypeList;
    }

    public List<MainPagesCategoryModel> getCategoryModelList() {
        return categoryModelList;
    }

    public ArrayList<PaginationModel> getNewsDetailPagination() {
        return newsDetailPagination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryMainPageModel> CREATOR = new Creator<CategoryMainPageModel>() {
        @Override
        public CategoryMainPageModel createFromParcel(Parcel in) {
            return new CategoryMainPageModel(in);
        }

        @Override
        public CategoryMainPageModel[] newArray(int size) {
            return new CategoryMainPageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hasPagination);
        parcel.writeString(this.categoryUrl);
        parcel.writeTypedList(this.categoryTypeList);
        parcel.writeTypedList(this.categoryModelList);
        parcel.writeTypedList(this.newsDetailPagination);
    }

}
