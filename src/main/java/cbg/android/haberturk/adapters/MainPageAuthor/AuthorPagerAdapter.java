/*
 * Pages a list of authors two per fragment for a ViewPager. The constructor splits the list into
 * partitions, and getCount derives the page total from the same list. getItem builds an
 * AuthorPlaceHolder from a copy of one partition.
 */
package cbg.android.haberturk.adapters.MainPageAuthor;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cbg.android.haberturk.models.NewsItemsModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AuthorPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<NewsItemsModel> authorData;
    private List<List<NewsItemsModel>> partitions;

    public AuthorPagerAdapter(FragmentManager fragmentManager, ArrayList<NewsItemsModel> author) {
        super(fragmentManager);
        this.authorData = author;
        partition(authorData);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        AuthorPlaceHolder placeHolder = new AuthorPlaceHolder();
        ArrayList<NewsItemsModel> subList = new ArrayList<>();

        // Partitions are subList views of the author list, so they are copied into an ArrayList,
        // the type the fragment's Bundle argument needs.
        subList.addAll(partitions.get(position));
        placeHolder = placeHolder.newInstance(position,subList);

        return placeHolder;
    }

    @Override
    public int getCount() {

        return (authorData != null) ? calculateNumberOfPages() : 0;
    }

    private int calculateNumberOfPages() {
        float itemCountPerPage = 2;

        // Float division makes an odd count round up: 5 authors give 5 / 2f = 2.5, so 3 pages.
        return (int) Math.ceil(authorData.size() / itemCountPerPage);
    }

    private void partition(ArrayList<NewsItemsModel> author) {

        float pageItemCount = 2;

        // A null or empty list leaves partitions null, but getCount is then 0, so getItem is not
        // called.
        if (author != null && author.size() != 0) {
            partitions = new LinkedList<>();

            for (int i = 0; i < author.size(); i += pageItemCount) {
                partitions.add(
                        author.subList(i, Math.min(i + (int) pageItemCount, author.size()))
                );
            }
        }
    }

    @Override
    public float getPageWidth(int position) {
        return 0.80f;
    }
}
