/*
 * Defines sort orders for a search, each holding a query-string fragment that starts with "&".
 * fromString matches a whole fragment such as "&order=ASC" case-insensitively, and otherwise
 * returns null.
 */
package cbg.android.haberturk.enums;

public enum SearchEnum {
    ASCENDING("&order=asc"), DESCENDING("&order=desc"), RELATED("&order=related");

    private String text;

    SearchEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static SearchEnum fromString(String text) {
        for (SearchEnum b : SearchEnum.values()) {
            if (b.text.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
