/*
 * Enumerates the block kinds a news detail page can hold, from the main image and title through
 * embeds, comments and sound. fromInt maps an int code back by scanning all constants.
 */
package cbg.android.haberturk.enums;

/**
 * Value 3 is unassigned, so fromInt(3) returns null just like any out-of-range value.
 */
public enum NewsDetailTypeEnums {
    /**
     * Codes skip from TITLE(2) to NEWSCATEGORY(4), so ordinal and value differ from NEWSCATEGORY
     * onward: SPOT has ordinal 4 but value 5.
     */
    MAINIMAGE(0), SHARE(1), TITLE(2), NEWSCATEGORY(4), SPOT(5), BREAK(6), TEXT(7), SPECIALCHAR(8), INNERIMAGE(9), QUATO1(10), QUATO2(11), IFRAME(12),
    PARALLAX(13), GALLERY(14), IMAGECOMPARE(15), DIKEY(16), YATAY(17), VIDEO(18), RELATEDNEWS(19), ENGAGEYANEWS(20), WEBVIEW(21), COMMENTS(22),
    LINK(23), ADVERTISEMENT(24), TWITTER(25), YOUTUBE(26), TABLE(27), AUTHOR_SHARE(28), SECTION_TITLE(29), SOUND(30);

    private int value;

    NewsDetailTypeEnums(int value) {
        this.value = value;
    }

    public static NewsDetailTypeEnums fromInt(int gelen) {
        for (NewsDetailTypeEnums enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
