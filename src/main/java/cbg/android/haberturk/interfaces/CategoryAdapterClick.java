/*
 * Click callback for category lists that passes the tapped news item together with the pagination
 * list it belongs to.
 */
package cbg.android.haberturk.interfaces;

import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PaginationModel;

import java.util.ArrayList;

public interface CategoryAdapterClick {
    void onItemClick(ArrayList<PaginationModel> paginationList, NewsItemsModel newsItemsModel);
}
