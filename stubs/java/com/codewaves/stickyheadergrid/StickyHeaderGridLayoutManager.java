// Stand-in for the sticky-header grid library's StickyHeaderGridLayoutManager (not served for
// androidx): RecyclerView's own GridLayoutManager with every section header taking a full row.
package com.codewaves.stickyheadergrid;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out a {@link StickyHeaderGridAdapter} as a vertical grid of spanCount columns: each header
 * fills a whole row and its items follow it in the columns. Headers scroll with the list (none is
 * pinned). Being a GridLayoutManager, it also offers findFirstVisibleItemPosition and the rest.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    private RecyclerView.Adapter<?> adapter;
    private int headerBottomOverlapMargin;

    public StickyHeaderGridLayoutManager(int spanCount) {
        // GridLayoutManager does not use the context.
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getSpanCount() > 1 && adapter instanceof StickyHeaderGridAdapter
                        && ((StickyHeaderGridAdapter) adapter).getItemSectionOffset(
                        ((StickyHeaderGridAdapter) adapter).getAdapterPositionSection(position), position) < 0) {
                    return getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * How far a pinned header would reach over the items below it. No header is pinned here, so the
     * value is only kept.
     */
    public void setHeaderBottomOverlapMargin(int bottomMargin) {
        this.headerBottomOverlapMargin = bottomMargin;
    }

    /**
     * Adapter position of the first header on screen, going down from the top; with fullyVisible,
     * only a header shown whole counts. RecyclerView.NO_POSITION when there is none.
     */
    public int getFirstVisibleHeaderPosition(boolean fullyVisible) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!StickyHeaderGridAdapter.isHeaderViewType(getItemViewType(child))) {
                continue;
            }
            boolean shown = fullyVisible
                    ? child.getTop() >= top && child.getBottom() <= bottom
                    : child.getBottom() > top && child.getTop() < bottom;
            if (shown) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * 0 while the list's first row (a header, even an empty one) sits at the top, so the list can
     * no longer scroll up and a pull there reaches a SwipeRefreshLayout around it.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        View first = getChildAt(0);
        if (first != null && getPosition(first) == 0 && getDecoratedTop(first) >= getPaddingTop()) {
            return 0;
        }
        return super.computeVerticalScrollOffset(state);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        adapter = view.getAdapter();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = newAdapter;
    }
}
