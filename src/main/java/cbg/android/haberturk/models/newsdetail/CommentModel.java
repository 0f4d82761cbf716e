/*
 * A comment from the news detail JSON, with boxed Integer counters and an optional nested
 * sub_comment of the same type, which lets one object hold a chain of replies. Parcelling writes
 * the four strings, then the three Integers, then the nested comment. That nested comment
 * recursively writes its own fields and its own sub-comment.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentModel implements Parcelable {

    @SerializedName("yorum_id")
    private String yorumId;
    @SerializedName("comment")
    private String comment;
    @SerializedName("time")
    private String time;
    @SerializedName("user")
    private String user;
    /**
     * Boxed Integer rather than int, so a missing JSON value stays null instead of 0. writeValue
     * and readValue below carry that null through a Parcel.
     */
    @SerializedName("depth")
    private Integer depth;
    @SerializedName("like")
    private Integer like;
    @SerializedName("dislike")
    private Integer dislike;
    /**
     * Has the enclosing class's type, so one object can hold a chain such as comment, reply,
     * reply, each level a separate CommentModel.
     */
    @SerializedName("sub_comment")
    private CommentModel subComment;

    public String getYorumId() {
        return yorumId;
    }

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }

    public String getUser() {
        return user;
    }

    public Integer getDepth() {
        return depth;
    }

    public Integer getLike() {
        return like;
    }

    public Integer getDislike() {
        return dislike;
    }

    public CommentModel getSubComment() {
        return subComment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.yorumId);
        dest.writeString(this.comment);
        dest.writeString(this.time);
        dest.writeString(this.user);
        // writeValue tags each value with its type, which lets a null Integer round-trip as null;
        // readValue in the constructor relies on the same tags.
        dest.writeValue(this.depth);
        dest.writeValue(this.like);
        dest.writeValue(this.dislike);
        // writeParcelable stores the class name before the contents so readParcelable can find
        // CommentModel's CREATOR. A null subComment is written as a null marker and reads back as
        // null, which ends the recursion.
        dest.writeParcelable(this.subComment, flags);
    }

    public CommentModel() {
    }

    protected CommentModel(Parcel in) {
        this.yorumId = in.readString();
        this.comment = in.readString();
        this.time = in.readString();
        this.user = in.readString();
        this.depth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.like = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dislike = (Integer) in.readValue(Integer.class.getClassLoader());
        // The class loader resolves the written class name to CommentModel when rebuilding the
        // nested comment.
        this.subComment = in.readParcelable(CommentModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}
