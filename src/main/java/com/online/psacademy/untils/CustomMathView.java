/*
 * A WebView whose setText wraps the given markup in a bare html and body page and loads it as
 * UTF-8 HTML with no base URL, so relative references in the text have nothing to resolve against.
 */
package com.online.psacademy.untils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * CustomMathView: shows question text (HTML, maths) in a minimal page
 */
public class CustomMathView extends WebView {

    public CustomMathView(Context context) {
        super(context);
    }

    public CustomMathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        loadDataWithBaseURL(null, "<html><body>" + text + "</body></html>", "text/html", "utf-8", null);
    }
}
