/*
 * Pairs a title string with one nested DataModel read from the JSON "data" key, and parcels both
 * for hand-off between components. The title is written before the nested object, and the
 * constructor reads them back in that order.
 */
package cbg.android.haberturk.models.PlayerContentModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class NewsCutModel implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("data")
    private DataModel dataModel;

    protected NewsCutModel(Parcel in) {
        title = in.readString();
        // Passing DataModel's class loader lets the parcel resolve the class name that
        // writeParcelable stored with the object. A null dataModel is written as null and reads
        // back as null.
        dataModel = in.readParcelable(DataModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(dataModel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NewsCutModel> CREATOR = new Parcelable.Creator<NewsCutModel>() {
        @Override
        public NewsCutModel createFromParcel(Parcel in) {
            return new NewsCutModel(in);
        }

        @Override
        public NewsCutModel[] newArray(int size) {
            return new NewsCutModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public static Parcelable.Creator<NewsCutModel> getCREATOR() {
        return CREATOR;
    }
}
