/*
 * Holds push notification frequency settings coded 0 to 3, with NONE at 3. fromInt returns the
 * constant holding a code, or null for a value outside 0–3.
 */
package cbg.android.haberturk.enums;

public enum PushFrequencyEnum {
    CRUCIAL_NEWS(0), DAILY_NEWS(1), ALL_PUSHES(2), NONE(3);

    private int value;

    PushFrequencyEnum(int value) {
        this.value = value;
    }

    public static PushFrequencyEnum fromInt(int gelen) {
        for (PushFrequencyEnum enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
