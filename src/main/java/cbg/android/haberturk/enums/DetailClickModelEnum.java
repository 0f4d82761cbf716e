/*
 * Tags the actions a detail screen can raise, from sharing to opening all articles, with codes 0
 * to 11. fromInt scans every constant and returns null when none carries the code.
 */
package cbg.android.haberturk.enums;

public enum DetailClickModelEnum {
    SHARE(0), FONT_SCALE(1), BOOKMARK(2), ALLCOMMENTS(3), TONEWSDETAIL(4), PHOTONEWSDETAIL(5), ENGAGEYA(6), RELATEDNEWS(7), GALLERY(8), TOSEARCH(9), TOWEBVIEW(10), TOALLARTICLES(11);

    private int value;

    DetailClickModelEnum(int value) {
        this.value = value;
    }

    public static DetailClickModelEnum fromInt(int gelen) {
        for (DetailClickModelEnum enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
