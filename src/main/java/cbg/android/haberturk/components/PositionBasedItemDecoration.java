package cbg.android.haberturk.components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing, in pixels, around the items from adapter position startPosition on; the items before
 * it get none.
 */
public class PositionBasedItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int startPosition;

    public PositionBasedItemDecoration(int left, int top, int right, int bottom, int startPosition) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.startPosition = startPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) >= startPosition)
            outRect.set(left, top, right, bottom);
        else
            outRect.set(0, 0, 0, 0);
    }
}
