/*
 * Provides pager pages for a category screen. Position 0 gets a CategoryMainPageFragment carrying
 * the shared CategoryMainPageModel under "categoryModel", and each later position gets a
 * CategoryPlaceHolder for that CategoryType. The first tab's title is a fixed literal, and the
 * other tabs use their category name.
 */
package cbg.android.haberturk.adapters.Category;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cbg.android.haberturk.fragments.CategoryMainPageFragment;
import cbg.android.haberturk.models.categories.CategoryMainPageModel;
import cbg.android.haberturk.models.categories.CategoryType;

import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    private List<CategoryType> categories;
    private CategoryMainPageModel categoryModel;

    public CategoryPagerAdapter(FragmentManager fm, List<CategoryType> categories, CategoryMainPageModel categoryModel) {
        super(fm);
        this.categories = categories;
        this.categoryModel = categoryModel;
    }

    @Override
    public Fragment getItem(int position) {
        // This is read before the branch, so position 0 also needs an entry in categories even
        // though only later positions use it.
        CategoryType categoryType = categories.get(position);
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("categoryModel", categoryModel);

            CategoryMainPageFragment fragment = new CategoryMainPageFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            return new CategoryPlaceHolder().newInstance(categoryType);
        }
    }

    @Override
    public int getCount() {
        // categories must be non-null here, unlike in the author pager.
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // The first tab's title ignores entry 0's name.
            return "Ana Sayfa";
        }
        return categories.get(position).getCategoryName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to the base class.
        super.destroyItem(container, position, object);
    }
}
