package cbg.android.haberturk.models.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A topic that can be added to "my topics". category_section is kept only on the device: the
 * index of the section the topic was taken from, so it can go back there.
 */
public class TopicModel implements Parcelable {

    @SerializedName("kategori_id")
    private String kategoriId;
    @SerializedName("kategori_adi")
    private String kategoriAdi;
    @SerializedName("category_section")
    private int categorySection;

    protected TopicModel(Parcel in) {
        kategoriId = in.readString();
        kategoriAdi = in.readString();
        categorySection = in.readInt();
    }

    public static final Creator<TopicModel> CREATOR = new Creator<TopicModel>() {
        @Override
        public TopicModel createFromParcel(Parcel in) {
            return new TopicModel(in);
        }

        @Override
        public TopicModel[] newArray(int size) {
            return new TopicModel[size];
        }
    };

    public String getKategori_adi() {
        return kategoriAdi;
    }

    public int getCategory_section() {
        return categorySection;
    }

    public void setCategory_section(int categorySection) {
        this.categorySection = categorySection;
    }

    /**
     * The same topic when the ids match, also for a copy read back from storage.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TopicModel && kategoriId != null && kategoriId.equals(((TopicModel) o).kategoriId);
    }

    @Override
    public int hashCode() {
        return kategoriId == null ? 0 : kategoriId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kategoriId);
        dest.writeString(kategoriAdi);
        dest.writeInt(categorySection);
    }
}
