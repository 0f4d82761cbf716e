package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of an "idList": the id of a detail page and its type ("news" or "photonews"). The
 * detail pager swipes through a list of these.
 */
public class PaginationModel implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;

    public PaginationModel() {
    }

    protected PaginationModel(Parcel in) {
        id = in.readString();
        type = in.readString();
    }

    public static final Creator<PaginationModel> CREATOR = new Creator<PaginationModel>() {
        @Override
        public PaginationModel createFromParcel(Parcel in) {
            return new PaginationModel(in);
        }

        @Override
        public PaginationModel[] newArray(int size) {
            return new PaginationModel[size];
        }
    };

    /**
     * Index of the first entry whose id equals the given id, or -1 when there is none.
     */
    public static int containsLocation(List<PaginationModel> list, String id) {
        if (list == null || id == null)
            return -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && id.equals(list.get(i).getId()))
                return i;
        }
        return -1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
    }
}
