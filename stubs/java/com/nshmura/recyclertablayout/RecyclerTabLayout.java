// Stand-in for the RecyclerTabLayout library (not served here): a horizontal strip of tabs, one per
// page of a ViewPager, titled with the pager adapter's page titles.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs for a ViewPager, laid out by a horizontal RecyclerView, so a pager with very many pages (the
 * app's endless sliders) costs only the tabs on screen. Tapping a tab selects its page; the tab of
 * the pager's current page is shown selected and scrolled into the middle. The tabs follow the
 * pager when it selects another page, gets another adapter or its adapter's data changes.
 */
public class RecyclerTabLayout extends RecyclerView {

    private static final float SELECTED_ALPHA = 1f;
    private static final float UNSELECTED_ALPHA = 0.5f;

    private final LinearLayoutManager tabLayoutManager;
    private final TabAdapter tabAdapter = new TabAdapter();
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private int selectedPosition;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            followAdapter(newAdapter);
        }
    };

    private final DataSetObserver pagerDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            select(viewPager.getCurrentItem());
        }
    };

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(tabLayoutManager);
        setAdapter(tabAdapter);
    }

    /** Shows the pager's pages as tabs and keeps them in step with it from now on. */
    public void setUpWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        followAdapter(viewPager.getAdapter());
    }

    private void followAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(pagerDataObserver);
        }
        pagerAdapter = adapter;
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(pagerDataObserver);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selectedPosition = position;
        tabAdapter.notifyDataSetChanged();
        View tab = getChildAt(0);
        int tabWidth = tab != null ? tab.getWidth() : 0;
        tabLayoutManager.scrollToPositionWithOffset(position, Math.max(0, (getWidth() - tabWidth) / 2));
    }

    private class TabAdapter extends RecyclerView.Adapter<TabHolder> {

        @NonNull
        @Override
        public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            tab.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
            final TabHolder holder = new TabHolder(tab);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != NO_POSITION && viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull TabHolder holder, int position) {
            holder.title.setText(pagerAdapter.getPageTitle(position));
            boolean selected = position == selectedPosition;
            holder.title.setSelected(selected);
            holder.title.setAlpha(selected ? SELECTED_ALPHA : UNSELECTED_ALPHA);
        }

        @Override
        public int getItemCount() {
            return pagerAdapter != null ? pagerAdapter.getCount() : 0;
        }
    }

    private static class TabHolder extends RecyclerView.ViewHolder {

        final TextView title;

        TabHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
