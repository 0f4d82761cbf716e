package cbg.android.haberturk.components;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gjiazhe.scrollparallaximageview.ScrollParallaxImageView;

/**
 * Vertical parallax: the image is cropped to fill the view and moves through it more slowly than
 * the view moves across the screen, from its top part while the view is at the bottom of the
 * screen to its bottom part while the view is at the top.
 */
public class ParallaxStyle implements ScrollParallaxImageView.ParallaxStyle {

    @Override
    public void onAttachedToImageView(ScrollParallaxImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onDetachedFromImageView(ScrollParallaxImageView view) {
    }

    @Override
    public void transform(ScrollParallaxImageView view, Canvas canvas, int x, int y) {
        Drawable drawable = view.getDrawable();
        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            return;

        // Height of the image as CENTER_CROP scales it; only the part beyond the view can move.
        float scale = Math.max((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        float spare = drawable.getIntrinsicHeight() * scale - viewHeight;
        if (spare <= 0)
            return;

        int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        // 0 when the view's bottom touches the screen's top, 1 when its top touches the screen's
        // bottom.
        float progress = (float) (y + viewHeight) / (screenHeight + viewHeight);
        progress = Math.max(0f, Math.min(1f, progress));
        canvas.translate(0, (progress - 0.5f) * spare);
    }
}
