/*
 * Defines search result view kinds coded 0 to 2. fromInt scans the constants and returns the one
 * whose code matches, or null otherwise, as for fromInt(3).
 */
package cbg.android.haberturk.enums;

public enum SearchViewEnum {
    GENERIC(0), PERSON(1), WEATHER(2);

    private int value;

    SearchViewEnum(int value) {
        this.value = value;
    }

    public static SearchViewEnum fromInt(int gelen) {
        for (SearchViewEnum enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }
}
