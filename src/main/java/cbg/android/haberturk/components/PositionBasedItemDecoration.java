package cbg.android.haberturk.components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing, in pixels, around the items from adapter position startPosition on; the items before
 * it get none.
 */
public class PositionBasedItemDecoration extends CustomItemDecoration {

    private final int startPosition;

    public PositionBasedItemDecoration(int left, int top, int right, int bottom, int startPosition) {
        super(left, top, right, bottom);
        this.startPosition = startPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) >= startPosition)
            super.getItemOffsets(outRect, view, parent, state);
        else
            outRect.set(0, 0, 0, 0);
    }
}
