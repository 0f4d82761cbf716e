/*
 * Holds a title and a text that Gson parses from the JSON keys "title" and "text", and lets that
 * pair be passed between screens as a Parcelable. The Parcel constructor and writeToParcel must
 * keep the same order, title and then text, because a Parcel stores values by position only.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The person, event, institution or place card of a search result.
 */
public class PersonEventInstitutionPlaceModel implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;

    /**
     * This is the only constructor and it takes a Parcel. Gson still builds instances from JSON,
     * because without a no-argument constructor it allocates objects without calling any
     * constructor.
     */
    protected PersonEventInstitutionPlaceModel(Parcel in) {
        title = in.readString();
        text = in.readString();
    }

    public static final Creator<PersonEventInstitutionPlaceModel> CREATOR = new Creator<PersonEventInstitutionPlaceModel>() {
        @Override
        public PersonEventInstitutionPlaceModel createFromParcel(Parcel in) {
            return new PersonEventInstitutionPlaceModel(in);
        }

        @Override
        public PersonEventInstitutionPlaceModel[] newArray(int size) {
            return new PersonEventInstitutionPlaceModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        // 0 means none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
    }
}
