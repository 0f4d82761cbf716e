package cbg.android.haberturk.models;

import com.google.gson.annotations.SerializedName;

/**
 * One side-menu entry from the config's "categories" array. isWebView is the string "1" for an
 * entry that opens webViewUrl in the web view.
 */
public class CategoriesModel {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("isWebView")
    private String isWebView;
    @SerializedName("webViewUrl")
    private String webViewUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIsWebView() {
        return isWebView;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }
}
