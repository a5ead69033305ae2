// Stand-in for the KaTeX MathView (katex.hourglass.in:mathlib, not served here):
// a WebView that shows the given text in a plain HTML page, without typesetting the math.
package katex.hourglass.in.mathlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    private String displayText = "";
    private int textSize = 16;

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayText(String text) {
        displayText = text;
        show();
    }

    public void setTextSize(int size) {
        textSize = size;
        show();
    }

    private void show() {
        loadDataWithBaseURL(null, "<html><body style=\"font-size:" + textSize + "px\">" + displayText + "</body></html>",
                "text/html", "utf-8", null);
    }
}
