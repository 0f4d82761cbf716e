/*
 * Hands out one lazily created ad request builder that every caller shares. Each getBuilder call
 * adds a keyword to that same builder, so keywords accumulate across calls. The no-argument form
 * re-adds the last keyword given, which starts out empty.
 */
package cbg.android.haberturk.utils;

import com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder;

public class PublisherRequestHelper {

    private static Builder builder;
    private static String keyword = "";

    public static final int large_rect_width = 336;
    public static final int large_rect_height = 280;

    public static Builder getBuilder(String _keyword) {
        if (builder == null) builder = new Builder();
        keyword = _keyword;
        builder.addKeyword(_keyword);
        addKeyword();
        return builder;
    }

    public static Builder getBuilder() {
        if (builder == null) builder = new Builder();
        builder.addKeyword(keyword);
        addKeyword();
        return builder;
    }


    private static void addKeyword(){

    }

}
