/*
 * Describes one category tab from the JSON: its URL, id, display name, and whether it opens as a
 * web view at a separate URL. It parcels its five fields in declaration order, and the reading
 * constructor must keep that same order.
 */
package cbg.android.haberturk.models.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryType implements Parcelable {

    @SerializedName("url")
    private String categoryUrl;

    @SerializedName("cat_id")
    private String categoryId;

    @SerializedName("kategori_adi")
    private String categoryName;

    /**
     * A boxed Boolean, so an absent key can stay null after Gson decoding; isWebView() folds null
     * into false.
     */
    @SerializedName("is_webview")
    private Boolean isWebView;

    @SerializedName("webview_url")
    private String webViewUrl;

    protected CategoryType(Parcel in) {
        categoryUrl = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        // Any nonzero byte becomes true, so after a parcel round trip this field is never null.
        isWebView = in.readByte() != 0;
        webViewUrl = in.readString();
    }

    public static final Creator<CategoryType> CREATOR = new Creator<CategoryType>() {
        @Override
        public CategoryType createFromParcel(Parcel in) {
            return new CategoryType(in);
        }

        @Override
        public CategoryType[] newArray(int size) {
            return new CategoryType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryUrl);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        // A missing "is_webview" in the JSON leaves the field null; treat it as false
        dest.writeByte((byte) (Boolean.TRUE.equals(isWebView) ? 1 : 0));
        // Null is written as an empty string, so an instance rebuilt from a parcel returns "" from
        // getWebViewUrl() where the original returned null.
        dest.writeString(webViewUrl == null ? "" : webViewUrl);
    }


    public String getCategoryUrl() {
        return categoryUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public boolean isWebView() {
        return Boolean.TRUE.equals(isWebView);
    }

    public static Parcelable.Creator<CategoryType> getCREATOR() {
        return CREATOR;
    }


}
