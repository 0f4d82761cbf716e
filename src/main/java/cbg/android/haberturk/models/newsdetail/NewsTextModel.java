/*
 * Holds one content block of a news detail. Gson fills it from the JSON keys named in the
 * @SerializedName annotations, and it is passed between Android components as a Parcelable. Gson
 * writes the fields by reflection, and the class exposes them through getters, with a setter only
 * for the video newscut URL. The Parcel constructor and writeToParcel form a pair. The constructor
 * must read every field in the same order, with the matching read method, that writeToParcel used,
 * so adding or moving a field means changing both together.
 */
package cbg.android.haberturk.models.newsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a String except the three Integer layout values and the three lists, and most
 * getters return null when their key is absent from the block's JSON.
 */
public class NewsTextModel implements Parcelable {


    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("categoryID")
    private String categoryID;
    @SerializedName("color")
    private String color;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("devam")
    private String devam;
    @SerializedName("float")
    private String _float;

    @SerializedName("font_family")
    private String fontFamily;
    @SerializedName("font_size")
    private String fontSize;
    @SerializedName("font_weight")
    private String fontWeight;

    @SerializedName("html")
    private String html;
    @SerializedName("image")
    private String image;
    @SerializedName("image1")
    private String image1;
    @SerializedName("image2")
    private String image2;
    @SerializedName("imageUrl")
    private String imageUrl;


    /**
     * Integer rather than int, so an absent key stays null instead of becoming 0; writeValue and
     * readValue keep that null across a parcel.
     */
    @SerializedName("line_height")
    private Integer lineHeight;

    @SerializedName("link")
    private String link;
    @SerializedName("link1")
    private String link1;
    @SerializedName("link2")
    private String link2;
    @SerializedName("linkText")
    private String linkText;
    /**
     * Starts null, unlike the two string lists below, so it is null whenever the key is absent; a
     * null list also comes back as null after parceling.
     */
    @SerializedName("list")
    private List<InnerContentModel> list = null;
    @SerializedName("margin_right")
    private Integer marginRight;
    @SerializedName("metin1")
    private String metin1;
    @SerializedName("newscut_url")
    private String videoNewscutUrl;
    @SerializedName("padding")
    private Integer padding;
    @SerializedName("searchText")
    private List<String> searchText = new ArrayList<>();
    @SerializedName("source")
    private String source;
    @SerializedName("specialTextAll")
    private List<String> specialTexts = new ArrayList<>();
    @SerializedName("src")
    private String src;
    @SerializedName("text")
    private String text;
    @SerializedName("text1")
    private String text1;
    @SerializedName("text2")
    private String text2;
    @SerializedName("text_decoration")
    private String textDecoration;
    @SerializedName("title")
    private String title;
    @SerializedName("twitter_id")
    private String twitterID;
    @SerializedName("type")
    private String type;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private String width;
    @SerializedName("zoneIDAndroid")
    private String zoneIdAndroid;


    /**
     * Gson creates instances through this no-arg constructor, which is what lets the field
     * initialisers above take effect.
     */
    public NewsTextModel() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Each read consumes the next
     * value in sequence, so this order must mirror that method line for line; otherwise values
     * land in the wrong fields or a list read hits string data.
     */
    protected NewsTextModel(Parcel in) {
        type = in.readString();
        imageUrl = in.readString();
        text = in.readString();
        categoryID = in.readString();
        fontSize = in.readString();
        fontWeight = in.readString();
        width = in.readString();
        color = in.readString();
        _float = in.readString();
        // readValue reads the type tag written by writeValue, so a null Integer comes back as
        // null; the cast assumes the writer stored an Integer or null.
        lineHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        padding = (Integer) in.readValue(Integer.class.getClassLoader());
        marginRight = (Integer) in.readValue(Integer.class.getClassLoader());
        backgroundColor = in.readString();
        fontFamily = in.readString();
        devam = in.readString();
        src = in.readString();
        text1 = in.readString();
        text2 = in.readString();
        url = in.readString();
        image = in.readString();
        link = in.readString();
        linkText = in.readString();
        image1 = in.readString();
        image2 = in.readString();
        // Recreates each InnerContentModel through its own CREATOR, after reading the length that
        // writeTypedList stored first.
        list = in.createTypedArrayList(InnerContentModel.CREATOR);
        link1 = in.readString();
        metin1 = in.readString();
        link2 = in.readString();
        html = in.readString();
        updateTime = in.readString();
        createTime = in.readString();
        source = in.readString();
        textDecoration = in.readString();
        title = in.readString();
        twitterID = in.readString();
        // specialTexts is read before searchText because writeToParcel writes them in that order.
        specialTexts = in.createStringArrayList();
        searchText = in.createStringArrayList();
        videoNewscutUrl = in.readString();
        zoneIdAndroid = in.readString();
    }

    /**
     * Android uses this static CREATOR to unparcel instances and to allocate arrays of them.
     */
    public static final Creator<NewsTextModel> CREATOR = new Creator<NewsTextModel>() {
        @Override
        public NewsTextModel createFromParcel(Parcel in) {
            return new NewsTextModel(in);
        }

        @Override
        public NewsTextModel[] newArray(int size) {
            return new NewsTextModel[size];
        }
    };

    public String getZoneIdAndroid() {
        return zoneIdAndroid;
    }

    public String getVideoNewscutUrl() {
        return videoNewscutUrl;
    }

    public void setVideoNewscutUrl(String videoNewscutUrl) {
        this.videoNewscutUrl = videoNewscutUrl;
    }

    public List<String> getSearchText() {
        return searchText;
    }

    public List<String> getSpecialTexts() {
        return specialTexts;
    }

    public String getTwitterID() {
        return twitterID;
    }

    public String getTitle() {
        return title;
    }

    public String getTextDecoration() {
        return textDecoration;
    }


    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSource() {
        return source;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }


    public String getWidth() {
        return width;
    }

    public String getColor() {
        return color;
    }

    public String get_float() {
        return _float;
    }

    public Integer getLineHeight() {
        return lineHeight;
    }

    public Integer getPadding() {
        return padding;
    }

    public Integer getMarginRight() {
        return marginRight;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getDevam() {
        return devam;
    }

    public String getSrc() {
        return src;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public List<InnerContentModel> getList() {
        return list;
    }

    public String getLink1() {
        return link1;
    }

    public String getMetin1() {
        return metin1;
    }

    public String getLink2() {
        return link2;
    }

    public String getHtml() {
        return html;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the same shared CREATOR instance.
     */
    public static Creator<NewsTextModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens every field into the parcel in a fixed order that the Parcel constructor replays;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(imageUrl);
        dest.writeString(text);
        dest.writeString(categoryID);
        dest.writeString(fontSize);
        dest.writeString(fontWeight);
        dest.writeString(width);
        dest.writeString(color);
        dest.writeString(_float);
        // Unlike writeString, writeValue writes a type tag before the number, which is what lets a
        // null Integer survive.
        dest.writeValue(lineHeight);
        dest.writeValue(padding);
        dest.writeValue(marginRight);
        dest.writeString(backgroundColor);
        dest.writeString(fontFamily);
        dest.writeString(devam);
        dest.writeString(src);
        dest.writeString(text1);
        dest.writeString(text2);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(link);
        dest.writeString(linkText);
        dest.writeString(image1);
        dest.writeString(image2);
        // Writes the list's size, then each element through InnerContentModel's own writeToParcel;
        // a null list is written as a marker that reads back as null.
        dest.writeTypedList(list);
        dest.writeString(link1);
        dest.writeString(metin1);
        dest.writeString(link2);
        dest.writeString(html);
        dest.writeString(updateTime);
        dest.writeString(createTime);
        dest.writeString(source);
        dest.writeString(textDecoration);
        dest.writeString(title);
        dest.writeString(twitterID);
        dest.writeStringList(specialTexts);
        dest.writeStringList(searchText);
        dest.writeString(videoNewscutUrl);
        dest.writeString(zoneIdAndroid);
    }


}
