/*
 * Names the row kinds of a video detail list, coded 0 to 3 in declaration order. fromInt returns
 * the constant holding a given code, or null when none does.
 */
package cbg.android.haberturk.enums;

public enum VideoDetailEnum {
    TITLE(0), SPOT(1), SHARE(2), RELATEDVIDEOS(3);

    private int value;

    VideoDetailEnum(int value) {
        this.value = value;
    }

    public static VideoDetailEnum fromInt(int gelen) {
        for (VideoDetailEnum enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
