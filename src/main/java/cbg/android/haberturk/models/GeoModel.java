package cbg.android.haberturk.models;

import com.google.gson.annotations.SerializedName;

/**
 * The device's location as the geo service reports it.
 */
public class GeoModel {

    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
