/*
 * Codes vote states as 0 for dislike, 1 for like and 2 for not voted. fromInt maps a stored code
 * back to its state and gives null for any other int.
 */
package cbg.android.haberturk.enums;

public enum VoteValueEnums {
    DISLIKE(0), LIKE(1), NOTVOTED(2);

    private int value;

    VoteValueEnums(int value) {
        this.value = value;
    }

    public static VoteValueEnums fromInt(int gelen) {
        for (VoteValueEnums enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
