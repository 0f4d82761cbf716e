/*
 * Describes one story entry parsed by Gson. An entry can hold a nested list of StoryItemModel
 * under "stories", so the data forms a tree, and the whole tree is passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor share one fixed field order and handle the
 * children recursively through CREATOR. The class has getters but no setters, and getStories
 * returns the list field itself.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoryItemModel implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("newsId")
    private String newsId;
    @SerializedName("type")
    private String type;
    @SerializedName("time")
    private String time;
    /**
     * Gson fills this from a JSON boolean, and a missing key leaves it false.
     */
    @SerializedName("isWebView")
    private boolean isWebView;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("link")
    private String link;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("buttonText")
    private String buttonText;
    /**
     * The empty-list initializer runs only when a constructor runs. Gson finds no no-argument
     * constructor and allocates instances without one, so a missing "stories" key leaves null; the
     * Parcel constructor also replaces the field.
     */
    @SerializedName("stories")
    private ArrayList<StoryItemModel> stories = new ArrayList<>();

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel stores no field names,
     * so swapping two lines silently puts values in the wrong fields.
     */
    protected StoryItemModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        link = in.readString();
        time = in.readString();
        image = in.readString();
        avatar = in.readString();
        newsId = in.readString();
        // A list written as null comes back as null here, not as an empty list.
        stories = in.createTypedArrayList(StoryItemModel.CREATOR);
        isWebView = in.readByte() != 0;
        buttonText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(link);
        dest.writeString(time);
        dest.writeString(image);
        dest.writeString(avatar);
        dest.writeString(newsId);
        // Each child is written through its own writeToParcel, so the whole nested tree is copied
        // recursively.
        dest.writeTypedList(stories);
        // The boolean is sent as one byte, 1 for true and 0 for false, and read back as "not 0".
        dest.writeByte((byte) (isWebView ? 1 : 0));
        dest.writeString(buttonText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up the field named CREATOR to rebuild the class from a Parcel, and
     * createTypedArrayList in the constructor uses it for the children.
     */
    public static final Creator<StoryItemModel> CREATOR = new Creator<StoryItemModel>() {
        @Override
        public StoryItemModel createFromParcel(Parcel in) {
            return new StoryItemModel(in);
        }

        @Override
        public StoryItemModel[] newArray(int size) {
            return new StoryItemModel[size];
        }
    };

    public String getNewsId() {
        return newsId;
    }

    public boolean isWebView() {
        return isWebView;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<StoryItemModel> getStories() {
        // Returns the field itself, so changes the caller makes to the list change this model. It
        // can be null, as described for the field and the Parcel constructor.
        return stories;
    }
}
