/*
 * Defines two post kinds whose text equals their names. fromString matches case-insensitively, so
 * "vote" gives VOTE; anything else, null included, gives null.
 */
package cbg.android.haberturk.enums;

public enum PostTypeEnum {
    YORUM("YORUM"), VOTE("VOTE");

    private String text;

    PostTypeEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public static PostTypeEnum fromString(String text) {
        for (PostTypeEnum b : PostTypeEnum.values()) {
            if (b.text.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
