/*
 * TextView subclass that shows its text in the LATO-ITALIC_2 asset font, except in the layout
 * editor preview.
 */
package com.online.psacademy.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextItalic extends TextView {
    /**
     * Unlike the other two constructors, this one does not call init, so a view built in code
     * keeps the default typeface.
     */
    public CustomTextItalic(Context context) {
        super(context);
    }

    public CustomTextItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomTextItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // isInEditMode is true inside the layout editor preview, where asset loading is skipped.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/LATO-ITALIC_2.TTF");
            setTypeface(tf);
        }
    }
}
