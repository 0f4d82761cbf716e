/*
 * Holds one compact finance entry decoded by Gson: id, name, last price, percent change, a
 * direction value, an icon reference and a link. It shares the sec_id, sec_name, last_price and
 * percent_change JSON keys with FinanceDetailsModel. It is a Parcelable whose seven String fields
 * are written and read back in declaration order.
 */
package cbg.android.haberturk.models.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FinanceModel implements Parcelable {

    @SerializedName("sec_id")
    private String secId;


    @SerializedName("sec_name")
    private String secName;


    @SerializedName("last_price")
    private String lastPrice;


    @SerializedName("percent_change")
    private String percentChange;


    /**
     * Kept as the raw string; this class attaches no meaning to its values.
     */
    @SerializedName("direction")
    private String direction;


    @SerializedName("icon")
    private String icon;


    @SerializedName("link")
    private String link;

    public static final Creator<FinanceModel> CREATOR = new Creator<FinanceModel>() {
        @Override
        public FinanceModel createFromParcel(Parcel source) {
            return new FinanceModel(source);
        }

        @Override
        public FinanceModel[] newArray(int size) {
            return new FinanceModel[size];
        }
    };

    public String getSecId() {
        return secId;
    }

    public String getSecName() {
        return secName;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getPercentChange() {
        return percentChange;
    }

    public String getDirection() {
        return direction;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven fields in declaration order. The Parcel constructor below must read them in
     * the same order, or values land in the wrong fields without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.secId);
        dest.writeString(this.secName);
        dest.writeString(this.lastPrice);
        dest.writeString(this.percentChange);
        dest.writeString(this.direction);
        dest.writeString(this.icon);
        dest.writeString(this.link);
    }

    /**
     * No-argument constructor; every field starts as null.
     */
    public FinanceModel() {
    }

    protected FinanceModel(Parcel in) {
        this.secId = in.readString();
        this.secName = in.readString();
        this.lastPrice = in.readString();
        this.percentChange = in.readString();
        this.direction = in.readString();
        this.icon = in.readString();
        this.link = in.readString();
    }
}
