/*
 * Lists main-page section kinds with codes 0 to 18, matching their declaration order. fromInt
 * turns a code back into its section by scanning values().
 */
package cbg.android.haberturk.enums;

public enum MainPageSectionEnums {
    VIEW_SLIDER(0), VIEW_GENERIC(1), VIEW_OVERLAP(2), VIEW_AUTHOR_PAGER(3), VIEW_MOSTS(4), VIEW_HOROSCOPES(5),
    VIEW_LOWER_SLIDER(6), VIEW_UPPER_SLIDER(7), ADVERTORIAL(8), WEBVIEW(9), FINANCE(10), WEATHER(11), STORIES(12),
    LAST_MINUTE_NEWS(13), IMAGE_VIEW_BLOCK(14), VIEW_CARICATURE_SLIDER(15), VIEW_MIDDLE_SLIDER(16), VIEW_VIDEO(17),
    VIEW_PHOTO_NEWS_SLIDER(18);

    private int value;

    MainPageSectionEnums(int value) {
        this.value = value;
    }

    public static MainPageSectionEnums fromInt(int gelen) {
        for (MainPageSectionEnums enums : MainPageSectionEnums.values()) {
            if (enums.getValue() == gelen) {
                return enums;
            }
        }
        // An unknown code such as 19 or -1 ends up here, and a null passed straight into a switch
        // throws NullPointerException, so check it first.
        return null;
    }

    public int getValue() {
        return value;
    }
}
