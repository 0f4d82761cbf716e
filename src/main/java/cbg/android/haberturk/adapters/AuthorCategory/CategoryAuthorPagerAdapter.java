/*
 * Provides pager pages from a list of CategoryType, one page per entry, each titled with the
 * entry's category name. Position 0 gets a CategoryAuthorMainPageFragment carrying the shared
 * CategoryMainPageModel under the key "categoryModel". Every later position gets a
 * CategoryAuthorPlaceHolder built for that entry's category id.
 */
package cbg.android.haberturk.adapters.AuthorCategory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cbg.android.haberturk.fragments.CategoryAuthorMainPageFragment;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;
import cbg.android.haberturk.models.categories.CategoryType;

import java.util.List;

public class CategoryAuthorPagerAdapter extends FragmentPagerAdapter {
    private List<CategoryType> authorCategoryType;
    private CategoryMainPageModel authorCategoryModel;

    public CategoryAuthorPagerAdapter(FragmentManager fm,
                                      List<CategoryType> authorCategoryType,
                                      CategoryMainPageModel authorCategoryModel) {
        super(fm);
        this.authorCategoryType = authorCategoryType;
        this.authorCategoryModel = authorCategoryModel;
    }

    @Override
    public Fragment getItem(int position) {
        // Entry 0's own CategoryType is not read. Its page shows the model passed to the
        // constructor.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("categoryModel", authorCategoryModel);

            CategoryAuthorMainPageFragment fragment = new CategoryAuthorMainPageFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            return new CategoryAuthorPlaceHolder().newInstance(authorCategoryType.get(position).getCategoryId());
        }
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return authorCategoryType != null ? authorCategoryType.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list gives an empty title instead of an exception.
        return authorCategoryType != null ? authorCategoryType.get(position).getCategoryName() : "";
    }
}
