/*
 * Wraps a list of MostsModel groups together with an int pagination flag and a category URL from
 * JSON, and makes the whole structure Parcelable. Writing it hands each group to MostsModel, which
 * in turn writes its MainPagesCategoryModel blocks, so one Parcel holds the full nested tree.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MansetMostsModel implements Parcelable {
    @SerializedName("hasPagination")
    private int hasPagination;
    @SerializedName("categoryUrl")
    private String categoryUrl;
    /**
     * The list starts empty, so when Gson builds the object through the public no-arg constructor,
     * a missing items key yields an empty list instead of null.
     */
    @SerializedName("items")
    private ArrayList<MostsModel> categoryModelList = new ArrayList<>();

    public MansetMostsModel() {
    }

    protected MansetMostsModel(Parcel in) {
        this.hasPagination = in.readInt();
        this.categoryUrl = in.readString();
        this.categoryModelList = in.createTypedArrayList(MostsModel.CREATOR);
    }

    public int getHasPagination() {
        return hasPagination;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public ArrayList<MostsModel> getCategoryModelList() {
        return categoryModelList;
    }

    public static final Creator<MansetMostsModel> CREATOR = new Creator<MansetMostsModel>() {
        @Override
        public MansetMostsModel createFromParcel(Parcel in) {
            return new MansetMostsModel(in);
        }

        @Override
        public MansetMostsModel[] newArray(int size) {
            return new MansetMostsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hasPagination);
        dest.writeString(this.categoryUrl);
        dest.writeTypedList(this.categoryModelList);
    }
}
