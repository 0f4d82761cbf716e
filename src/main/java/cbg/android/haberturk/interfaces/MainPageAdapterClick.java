/*
 * Click callback that passes a tapped news item; SearchFragment uses it to route to a detail
 * screen.
 */
package cbg.android.haberturk.interfaces;

import cbg.android.haberturk.models.NewsItemsModel;

public interface MainPageAdapterClick {
    void onItemClick(NewsItemsModel newsItemsModel);
}
