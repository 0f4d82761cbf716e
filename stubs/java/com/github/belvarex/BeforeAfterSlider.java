// Stand-in for the before/after image slider library (not served here): two images stacked, with a
// divider the user drags to show more of one or the other. Images load through the library's own
// extensions file kept in the tree (com/github/belvarex/extensions/Extensions.kt).
package com.github.belvarex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.belvarex.extensions.ExtensionsKt;

/**
 * The "after" image fills the view; the "before" image lies on top of it, shown only left of the
 * divider. Dragging across the view moves the divider (it starts in the middle). Both images take
 * the same box and crop alike, so they line up. The divider is drawn once both images are set.
 */
public class BeforeAfterSlider extends FrameLayout {

    private static final int DIVIDER_WIDTH_DP = 3;

    private final ImageView afterImage;
    private final ImageView beforeImage;
    private final Paint dividerPaint = new Paint();
    private final float dividerWidth;
    private final Rect beforeClip = new Rect();
    private boolean hasBefore;
    private boolean hasAfter;
    /** Divider place as a share of the width, 0 (left edge) to 1 (right edge). */
    private float split = 0.5f;

    public BeforeAfterSlider(Context context) {
        this(context, null);
    }

    public BeforeAfterSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeforeAfterSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        afterImage = newImage(context);
        beforeImage = newImage(context);
        addView(afterImage);
        addView(beforeImage);
        dividerPaint.setColor(Color.WHITE);
        dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIVIDER_WIDTH_DP,
                getResources().getDisplayMetrics());
    }

    private static ImageView newImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    public void setBeforeImage(String url) {
        ExtensionsKt.loadImage(beforeImage, url);
        hasBefore = true;
        invalidate();
    }

    public void setAfterImage(String url) {
        ExtensionsKt.loadImage(afterImage, url);
        hasAfter = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipBefore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The drag is sideways: a scrolling parent must not take it over.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasBefore && hasAfter) {
            float x = getWidth() * split;
            canvas.drawRect(x - dividerWidth / 2, 0, x + dividerWidth / 2, getHeight(), dividerPaint);
        }
    }

    private void moveTo(float x) {
        if (getWidth() > 0) {
            split = Math.max(0f, Math.min(1f, x / getWidth()));
            clipBefore();
            invalidate();
        }
    }

    private void clipBefore() {
        beforeClip.set(0, 0, Math.round(getWidth() * split), getHeight());
        beforeImage.setClipBounds(beforeClip);
    }
}
