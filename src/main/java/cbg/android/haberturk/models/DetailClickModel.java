/*
 * Holds an int action code and a news id, which may be absent. There are no setters and no JSON
 * mapping.
 */
package cbg.android.haberturk.models;

public class DetailClickModel {
    private String newsId;
    private int action;

    /**
     * This constructor leaves newsId null, so getNewsId returns null for objects built this way.
     */
    public DetailClickModel(int action) {
        this.action = action;
    }

    public DetailClickModel(String newsId,int action) {
        this.newsId = newsId;
        this.action = action;
    }

    public String getNewsId() {
        return newsId;
    }

    public int getAction() {
        return action;
    }
}
