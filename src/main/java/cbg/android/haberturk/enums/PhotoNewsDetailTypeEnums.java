/*
 * Names the row kinds of a photo-news detail list, with codes 0 to 5 in declaration order. fromInt
 * scans values() and returns null for any other code.
 */
package cbg.android.haberturk.enums;

public enum PhotoNewsDetailTypeEnums {
    HEADER(0), PHOTO_NEW(1), COMMENT(2), ENGAGEYA(3), RELATEDNEWS(4), VIDEO(5);

    private int value;

    PhotoNewsDetailTypeEnums(int value) {
        this.value = value;
    }

    public static PhotoNewsDetailTypeEnums fromInt(int gelen) {
        for (PhotoNewsDetailTypeEnums enumDegeri : values()) {
            if (enumDegeri.getValue() == gelen)
                return enumDegeri;
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
