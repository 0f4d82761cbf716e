/*
 * Resets the typeface to the NORMAL style on each construction path after the superclass has
 * applied the XML attributes, so a bold or italic textStyle from the layout is dropped.
 * Typeface.create keeps the current family and changes only the style.
 */
package cbg.android.haberturk.components.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that always shows its text in the regular (not bold) weight.
 */
public class RegularTextView extends AppCompatTextView {

    public RegularTextView(Context context) {
        super(context);
        // getTypeface may be null when no typeface has been set; Typeface.create accepts a null
        // family and then returns the default family in the NORMAL style.
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }

    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }
}
