/*
 * Supplies news detail pages in one of two modes, fixed by which constructor is used. The online
 * mode pages through PaginationModel entries, and the offline mode pages through plain string ids.
 * getItem builds each page as a NewsDetailPlaceHolder with newInstance or newInstanceOffline, to
 * match the mode. The page count is the list's size taken at construction, and a null list counts
 * as zero pages.
 */
package cbg.android.haberturk.adapters.NewsDetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cbg.android.haberturk.models.PaginationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for detail page of a news
 * <p/>
 */
@SuppressWarnings("deprecation")
public class NewsDetailPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> newsIdPaginationOffline;
    private List<PaginationModel> newsIdPagination;
    /**
     * The size is captured once in the constructor, so getCount does not follow later changes to
     * the list passed in.
     */
    private int size;
    /**
     * This flag is true for the PaginationModel constructor and false for the string constructor.
     * getItem reads it to decide which list and which factory to use.
     */
    private boolean isConnected;

    public NewsDetailPagerAdapter(FragmentManager fm, ArrayList<PaginationModel> newsIdPagination) {
        super(fm);
        this.newsIdPaginationOffline = new ArrayList<>();
        this.newsIdPagination = new ArrayList<>();
        this.newsIdPagination = newsIdPagination;
        this.size = newsIdPagination != null ? newsIdPagination.size() : 0;
        this.isConnected = true;
    }

    public NewsDetailPagerAdapter(FragmentManager fm, List<String> newsIdPaginationOffline) {
        super(fm);
        this.newsIdPaginationOffline = new ArrayList<>();
        this.newsIdPagination = new ArrayList<>();
        this.newsIdPaginationOffline = newsIdPaginationOffline;
        this.size = newsIdPaginationOffline != null ? newsIdPaginationOffline.size() : 0;
        this.isConnected = false;
    }

    @Override
    public Fragment getItem(int position) {
        NewsDetailPlaceHolder detailPlaceHolder = new NewsDetailPlaceHolder();
        // Only the list that belongs to the current mode is read. The other list stays the empty
        // one created in the constructor.
        return isConnected ? detailPlaceHolder.newInstance(newsIdPagination.get(position)) :
                detailPlaceHolder.newInstanceOffline(newsIdPaginationOffline.get(position));
    }

    @Override
    public int getCount() {
        return size;
    }
}
