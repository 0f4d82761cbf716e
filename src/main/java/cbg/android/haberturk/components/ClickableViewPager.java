/*
 * Reports taps on a ViewPager as item clicks that carry the current page index. Every touch goes
 * first through a GestureDetector in dispatchTouchEvent, before the pages or the pager's swipe
 * logic can consume it. A single tap-up calls performClick, which runs the normal click handling
 * and then hands getCurrentItem() to the listener set through setOnItemClickListener.
 */
package cbg.android.haberturk.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that tells its listener which page was tapped. A swipe is no tap.
 */
public class ClickableViewPager extends ViewPager {

    private OnItemClickListener onItemClickListener;
    private GestureDetector tapDetector;

    public ClickableViewPager(Context context) {
        super(context);
        setup(context);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        // Both constructors call setup, so the detector exists before the first touch;
        // dispatchTouchEvent would throw a NullPointerException without it.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sees every touch, also those that the pages' own views handle.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        // Keeps the view's own OnClickListener working. The result of the super call is ignored,
        // and the method always reports the click as handled.
        super.performClick();
        // With no listener set, a tap does nothing beyond the super call.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(getCurrentItem());
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
