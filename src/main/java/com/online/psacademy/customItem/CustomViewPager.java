/*
 * Wraps ViewPager so that one flag gates both touch paths: when set, touches are neither
 * intercepted from the pages nor handled as swipes.
 */
package com.online.psacademy.customItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * CustomViewPager: a ViewPager whose swiping can be turned off
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so swiping works until disableScroll(true) is called, and it stays set until
     * called again.
     */
    private boolean disable = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll(boolean disable) {
        this.disable = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits so that when disabled the superclass never sees the event; page changes
        // can still be made from code through setCurrentItem.
        return !disable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !disable && super.onTouchEvent(event);
    }
}
