/*
 * Top-level search response that parses its three parts from JSON and parcels them in a fixed
 * order: the search groups, then the single PersonEventInstitutionPlaceModel, then the weather
 * list. The Parcel constructor reads in that same order, so reordering the writes in one place
 * means reordering the reads in the other.
 */
package cbg.android.haberturk.models;

import android.os.Parcel;
import android.os.Parcelable;

import cbg.android.haberturk.models.weather.WeatherModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result holding a list of SearchItemModel groups, one PersonEventInstitutionPlaceModel read from
 * "kisiOlayKurumYer", and a WeatherModel list.
 */
public class SearchModel implements Parcelable {

    @SerializedName("items")
    private List<SearchItemModel> searchItems = new ArrayList<>();

    @SerializedName("kisiOlayKurumYer")
    private PersonEventInstitutionPlaceModel personEventInstitutionPlaceModel;

    @SerializedName("havaDurumu")
    private List<WeatherModel> weatherModelList = new ArrayList<>();

    protected SearchModel(Parcel in) {
        searchItems = in.createTypedArrayList(SearchItemModel.CREATOR);
        // readParcelable needs the model's class loader to resolve the class name that
        // writeParcelable stores. The two lists do not need one, because they are read with their
        // known CREATOR.
        personEventInstitutionPlaceModel = in.readParcelable(PersonEventInstitutionPlaceModel.class.getClassLoader());
        weatherModelList = in.createTypedArrayList(WeatherModel.CREATOR);
    }

    public static final Creator<SearchModel> CREATOR = new Creator<SearchModel>() {
        @Override
        public SearchModel createFromParcel(Parcel in) {
            return new SearchModel(in);
        }

        @Override
        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };

    public List<SearchItemModel> getSearchItems() {
        return searchItems;
    }

    public PersonEventInstitutionPlaceModel getPersonEventInstitutionPlaceModel() {
        return personEventInstitutionPlaceModel;
    }

    public List<WeatherModel> getWeatherModelList() {
        return weatherModelList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(searchItems);
        // Written between the two typed lists. writeParcelable stores the class name before the
        // contents, matching the class-loader read in the constructor.
        dest.writeParcelable(personEventInstitutionPlaceModel, flags);
        dest.writeTypedList(weatherModelList);
    }
}
