/*
 * An EditText that applies the Lato-Medium font from assets; each constructor chains to its
 * superclass and then calls init, so the font is set however the view is created.
 */
package com.online.psacademy.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditTextMedium extends EditText {
    public CustomEditTextMedium(Context context) {
        super(context);
        init();
    }

    public CustomEditTextMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomEditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // isInEditMode is true in layout previews, where asset loading is skipped and the default
        // typeface stays.
        if (!isInEditMode()) {
            // Each instance loads its own Typeface from the asset; a missing file makes
            // createFromAsset throw a RuntimeException.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Medium.ttf");
            setTypeface(tf);
        }
    }
}
