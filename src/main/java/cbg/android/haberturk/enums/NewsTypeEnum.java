/*
 * Pairs news kinds with numeric string codes. fromString returns the constant whose code equals
 * the input ignoring case, and null for no match or a null input.
 */
package cbg.android.haberturk.enums;

public enum NewsTypeEnum {
    NEWS("4"), PHOTONEWS("9"), AUTHOR("2"), ADVERTORIAL("10"), NEWMEDIA("13");

    private String text;

    NewsTypeEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public static NewsTypeEnum fromString(String text) {
        for (NewsTypeEnum b : NewsTypeEnum.values()) {
            if (b.text.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
