/*
 * Assigns codes 0 to 2 to the share, font size and bookmark actions. fromInt maps a code back by a
 * linear scan and yields null when nothing matches.
 */
package cbg.android.haberturk.enums;

public enum ShareEnums {
    SHARE(0), FONT_SIZE(1), BOOKMARK(2);

    private int value;

    ShareEnums(int value) {
        this.value = value;
    }

    public static ShareEnums fromInt(int gelen) {
        for (ShareEnums enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
