/*
 * Gives the finance and weather types fixed int codes 0 and 1, with no reverse lookup.
 */
package cbg.android.haberturk.enums;

public enum WeatherFinanceTypeEnum {
    FINANCE(0), WEATHER(1);

    private final int value;

    WeatherFinanceTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
