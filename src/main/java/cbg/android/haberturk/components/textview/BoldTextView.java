/*
 * Forces bold text on each of the three construction paths. It applies the BOLD style to the
 * current typeface after the superclass has applied the XML attributes, so a textStyle set in the
 * layout is overridden.
 */
package cbg.android.haberturk.components.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that always shows its text in bold.
 */
public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        super(context);
        // Must come after super, which applies the XML attributes; if it ran earlier, those
        // attributes would replace it.
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
