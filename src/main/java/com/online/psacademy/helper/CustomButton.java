/*
 * Button subclass that sets its typeface to the Aller_Lt font from the app's assets, whichever of
 * its three constructors creates it.
 */
package com.online.psacademy.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
        init(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses getContext() rather than its context parameter. It loads the font file from assets
     * again for every button created.
     */
    void init(Context context) {
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/Aller_Lt.ttf");
        setTypeface(type);
    }
}
