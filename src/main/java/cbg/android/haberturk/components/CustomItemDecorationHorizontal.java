package cbg.android.haberturk.components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing, in pixels, for a horizontal row: the left space only before the first item, the other
 * sides around every item.
 */
public class CustomItemDecorationHorizontal extends CustomItemDecoration {

    public CustomItemDecorationHorizontal(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) != 0)
            outRect.left = 0;
    }
}
