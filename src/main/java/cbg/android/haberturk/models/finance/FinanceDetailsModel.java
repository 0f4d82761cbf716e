/*
 * Carries the detail view of one security or market item as Gson decodes it from JSON. That covers
 * identifiers and names; quote values such as last, bid, ask, high, low and previous price and the
 * changes; volume, currency, last update time and an html string. Every one of its 19 fields is a
 * String, so numeric values stay exactly as received, and any arithmetic needs the caller to parse
 * them. As a Parcelable, writeToParcel writes the fields in declaration order and the Parcel
 * constructor reads them back in that same order.
 */
package cbg.android.haberturk.models.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FinanceDetailsModel implements Parcelable {

    @SerializedName("sec_id")
    private String secId;

    @SerializedName("sec_code")
    private String secCode;

    @SerializedName("sec_type")
    private String secType;

    @SerializedName("sec_name")
    private String secName;

    @SerializedName("sec_long_name")
    private String secLongName;

    @SerializedName("ibs_sembol")
    private String ibsSembol;

    /**
     * Held as text like the prices; nothing here parses it or applies it to the price strings.
     */
    @SerializedName("num_decimals")
    private String numDecimals;

    /**
     * Prices and changes keep the server's formatting untouched; no rounding or locale handling
     * happens in this class.
     */
    @SerializedName("last_price")
    private String lastPrice;

    @SerializedName("bid")
    private String bid;

    @SerializedName("ask")
    private String ask;

    @SerializedName("price_high")
    private String priceHigh;


    @SerializedName("price_low")
    private String priceLow;


    @SerializedName("previous_price")
    private String previousPrice;


    @SerializedName("percent_change")
    private String percentChange;


    @SerializedName("price_change")
    private String priceChange;


    @SerializedName("volume")
    private String volume;


    @SerializedName("currency")
    private String currency;


    /**
     * Stored as the raw string from the JSON; no date parsing is done here.
     */
    @SerializedName("last_update_time")
    private String lastUpdateTime;

    @SerializedName("html")
    private String html;


    /**
     * The Android framework calls this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<FinanceDetailsModel> CREATOR = new Creator<FinanceDetailsModel>() {
        @Override
        public FinanceDetailsModel createFromParcel(Parcel source) {
            return new FinanceDetailsModel(source);
        }

        @Override
        public FinanceDetailsModel[] newArray(int size) {
            return new FinanceDetailsModel[size];
        }
    };

    public String getSecId() {
        return secId;
    }

    public String getSecCode() {
        return secCode;
    }

    public String getSecType() {
        return secType;
    }

    public String getSecName() {
        return secName;
    }

    public String getSecLongName() {
        return secLongName;
    }

    public String getIbsSembol() {
        return ibsSembol;
    }

    public String getNumDecimals() {
        return numDecimals;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getBid() {
        return bid;
    }

    public String getAsk() {
        return ask;
    }

    public String getPriceHigh() {
        return priceHigh;
    }

    public String getPriceLow() {
        return priceLow;
    }

    public String getPreviousPrice() {
        return previousPrice;
    }

    public String getPercentChange() {
        return percentChange;
    }

    public String getPriceChange() {
        return priceChange;
    }

    public String getVolume() {
        return volume;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Makes nineteen writeString calls in declaration order. Because every field is a String, a
     * mismatch with the reading constructor would not fail loudly; it would put values into the
     * wrong fields. Null fields are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.secId);
        dest.writeString(this.secCode);
        dest.writeString(this.secType);
        dest.writeString(this.secName);
        dest.writeString(this.secLongName);
        dest.writeString(this.ibsSembol);
        dest.writeString(this.numDecimals);
        dest.writeString(this.lastPrice);
        dest.writeString(this.bid);
        dest.writeString(this.ask);
        dest.writeString(this.priceHigh);
        dest.writeString(this.priceLow);
        dest.writeString(this.previousPrice);
        dest.writeString(this.percentChange);
        dest.writeString(this.priceChange);
        dest.writeString(this.volume);
        dest.writeString(this.currency);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.html);
    }

    /**
     * No-argument constructor; every field stays null until something assigns it.
     */
    public FinanceDetailsModel() {
    }

    /**
     * Must read in the same order that writeToParcel writes, starting at secId and ending at html.
     */
    protected FinanceDetailsModel(Parcel in) {
        this.secId = in.readString();
        this.secCode = in.readString();
        this.secType = in.readString();
        this.secName = in.readString();
        this.secLongName = in.readString();
        this.ibsSembol = in.readString();
        this.numDecimals = in.readString();
        this.lastPrice = in.readString();
        this.bid = in.readString();
        this.ask = in.readString();
        this.priceHigh = in.readString();
        this.priceLow = in.readString();
        this.previousPrice = in.readString();
        this.percentChange = in.readString();
        this.priceChange = in.readString();
        this.volume = in.readString();
        this.currency = in.readString();
        this.lastUpdateTime = in.readString();
        this.html = in.readString();
    }
}
