/*
 * Holds an author's article listing as Gson reads it: the author under yazar, a page string, the
 * article items and the pagination ids. It moves between screens as a Parcelable by writing the
 * nested author and then both lists, in that fixed order.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllArticlesModel implements Parcelable {

    @SerializedName("yazar")
    AuthorModel author;

    @SerializedName("page")
    String page;

    @SerializedName("items")
    List<AllArticlesItemModel> articles = new ArrayList<>();

    @SerializedName("idList")
    List<PaginationModel> idList = new ArrayList<>();

    protected AllArticlesModel(Parcel in) {
        // The nested author is read with its own class loader to match writeParcelable. The two
        // lists follow as typed lists, replacing the empty initial lists.
        author = in.readParcelable(AuthorModel.class.getClassLoader());
        page = in.readString();
        articles = in.createTypedArrayList(AllArticlesItemModel.CREATOR);
        idList = in.createTypedArrayList(PaginationModel.CREATOR);
    }

    public static final Creator<AllArticlesModel> CREATOR = new Creator<AllArticlesModel>() {
        @Override
        public AllArticlesModel createFromParcel(Parcel in) {
            return new AllArticlesModel(in);
        }

        @Override
        public AllArticlesModel[] newArray(int size) {
            return new AllArticlesModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(author, flags);
        dest.writeString(page);
        dest.writeTypedList(articles);
        // Each list is written with writeTypedList and read back with its own CREATOR in the same
        // order, articles first and ids second.
        dest.writeTypedList(idList);
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public String getPage() {
        return page;
    }

    public List<AllArticlesItemModel> getArticles() {
        return articles;
    }

    public List<PaginationModel> getIdList() {
        return idList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
