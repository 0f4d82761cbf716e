/*
 * Names two row kinds, a header and an article, each tied to an int. fromInt maps an int back to
 * its constant by a linear scan and returns null for any unmatched int.
 */
package cbg.android.haberturk.enums;

/**
 * Each constant's int is what fromInt matches, not its ordinal.
 */
public enum AllArticlesTypeEnums {
    HEADER(0), ARTICLE(1);

    private int value;

    AllArticlesTypeEnums(int value) {
        this.value = value;
    }

    public static AllArticlesTypeEnums fromInt(int gelen) {
        for (AllArticlesTypeEnums enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
