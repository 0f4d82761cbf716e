// Stand-in for the ScrollParallaxImageView library (not served here): an ImageView whose drawing a
// ParallaxStyle shifts or scales by where the view is on screen, redrawn as the screen scrolls.
package com.gjiazhe.scrollparallaximageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * An ImageView for layouts. With a {@link ParallaxStyle} set, every draw first lets the style
 * transform the canvas, given the view's position on screen; the view redraws whenever something
 * on screen scrolls, so the image moves against the scroll.
 */
public class ScrollParallaxImageView extends ImageView {

    /** Turns the view's on-screen position into a canvas transform. */
    public interface ParallaxStyle {

        void onAttachedToImageView(ScrollParallaxImageView view);

        void onDetachedFromImageView(ScrollParallaxImageView view);

        void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y);
    }

    private final int[] location = new int[2];
    private ParallaxStyle parallaxStyle;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            invalidate();
        }
    };

    public ScrollParallaxImageView(Context context) {
        super(context);
    }

    public ScrollParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the style (null for none); the old one is told it is detached, the new one attached. */
    public void setParallaxStyles(ParallaxStyle style) {
        if (parallaxStyle != null) {
            parallaxStyle.onDetachedFromImageView(this);
        }
        parallaxStyle = style;
        if (parallaxStyle != null) {
            parallaxStyle.onAttachedToImageView(this);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (parallaxStyle == null) {
            super.onDraw(canvas);
            return;
        }
        getLocationOnScreen(location);
        int saveCount = canvas.save();
        parallaxStyle.transform(this, canvas, location[0], location[1]);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
