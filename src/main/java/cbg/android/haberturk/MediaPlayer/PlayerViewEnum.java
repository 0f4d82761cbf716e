package cbg.android.haberturk.MediaPlayer;

/**
 * Kinds of timed overlay on a news video. The text equals the constant's name.
 */
public enum PlayerViewEnum {
    VIDEO("VIDEO"), KJ("KJ"), GALLERY("GALLERY"), POPUP("POPUP"), LOOP("LOOP"), PAUSE("PAUSE"), EMPTY("EMPTY"),
    TEXT("TEXT"), MAP("MAP"), IMAGE("IMAGE");

    private String text;

    PlayerViewEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Case-insensitive match; returns null for null or unknown text.
     */
    public static PlayerViewEnum fromString(String text) {
        for (PlayerViewEnum b : PlayerViewEnum.values()) {
            if (b.text.equalsIgnoreCase(text)) {
                return b;
            }
        }
        return null;
    }
}
