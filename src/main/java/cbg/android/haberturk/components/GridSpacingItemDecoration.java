/*
 * Computes offsets for each item so that every column has the same width and each gap between
 * columns adds up to spacing. The column comes from the layout params' span index when the layout
 * manager supplies one, and otherwise from position modulo spanCount. The left and right offsets
 * are then split in proportion to the column.
 */
package cbg.android.haberturk.components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even spacing, in pixels, between the columns and rows of a grid (GridLayoutManager or
 * StaggeredGridLayoutManager). With includeEdge the outer edges get the same spacing.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Fallback column that assumes each item fills exactly one span in order; the span index
        // from the layout params replaces it when one is available.
        int column = position % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // A negative span index means none is known yet, so the modulo value is kept.
            if (spanIndex >= 0)
                column = spanIndex;
        } else if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (spanIndex >= 0)
                column = spanIndex;
        }

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30. Each inner gap is 10+20 = 30, and each
            // outer edge is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only items in the first row by adapter position get top spacing. The bottom offset
            // of every row supplies the gap below it.
            if (position < spanCount)
                outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0. The inner gaps are 20+10 = 30, and the outer
            // edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // The row gap comes from the top offset of every row after the first, so the grid has
            // no spacing above or below it.
            if (position >= spanCount)
                outRect.top = spacing;
        }
    }
}
