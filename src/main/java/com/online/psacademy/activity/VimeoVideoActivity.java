/*
 * Plays one embedded video. onCreate marks the window secure, styles the toolbar and, only when
 * CheckConnection reports a connection, sets up a WebView. It then reads the title and embed
 * markup from the intent extras and loads an HTML page built around that markup. Without a
 * connection it shows an alert instead and the WebView is never set up. Back and the up button
 * simply finish the activity, returning to whatever screen started it.
 */
package com.online.psacademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.CheckConnection;

public class VimeoVideoActivity extends AppCompatActivity {

    /**
     * html starts empty and is filled in onCreate; the posted runnable reads it again later.
     */
    String mTitle, mId, membedData,html = "";
    ProgressDialog dialog;
    WebView displayVideo;
    CheckConnection chk;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            startActivity(new Intent(VimeoVideoActivity.this, VimeoVideosActivity.class));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_vimeo_video);

        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.ic_back);
        drawable.setColorFilter(ContextCompat.getColor(VimeoVideoActivity.this,
                R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The WebView is looked up directly rather than injected like the toolbar views.
        displayVideo = (WebView)findViewById(R.id.webview);


        chk=new CheckConnection(this);

        // All WebView settings and the reading of extras happen inside this branch, so offline the
        // title is never set.
        if (chk.isConnected()) {
            displayVideo.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            displayVideo.setInitialScale(1);
            displayVideo.setWebChromeClient(new WebChromeClient());
            displayVideo.getSettings().setAllowFileAccess(true);
            displayVideo.getSettings().setPluginState(WebSettings.PluginState.ON);
            // The second call wins, so plugins load on demand.
            displayVideo.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            // Replaces the client set above; the default client likewise keeps link navigation
            // inside this WebView.
            displayVideo.setWebViewClient(new WebViewClient());
            // Enabled so scripts in the embedded markup can run.
            displayVideo.getSettings().setJavaScriptEnabled(true);

            // Overview mode with a wide viewport zooms the page out so its full width fits the
            // view.
            displayVideo.getSettings().setLoadWithOverviewMode(true);
            displayVideo.getSettings().setUseWideViewPort(true);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;


            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mId = extras.getString("id");
                mTitle = extras.getString("title");
                // embed_data is inserted unchanged as the page body below.
                membedData = extras.getString("embed_data");
            }
            toolTitle.setText(mTitle);

            String htmlIframe = "<iframe src=\"" + membedData
                    + "\" width=\"675\" height=\"330\" frameborder=\"0\" allowfullscreen></iframe>";

            // The embed markup from the extras becomes the whole body of a black page with no
            // margin or padding; the stylesheet link is relative and resolves against the base URL
            // given when loading.
            html = "<!DOCTYPE html>" +
                    "<html> <head> " +
                    "<meta charset=\"UTF-8\">" +
                    "<meta name=\"viewport\" content=\"target-densitydpi=high-dpi\" />" +
                    " <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> " +
                    "<link rel=\"stylesheet\" media=\"screen and (-webkit-device-pixel-ratio:1.5)\" " +
                    "href=\"hdpi.css\" /></head> " +
                    "<body style=\"background:black;margin:0 0 0 0; padding:0 0 0 0;\"> " + membedData
                    + " </body> </html> ";
            // Loading with a base URL lets relative references such as hdpi.css resolve against
            // that origin instead of a blank one.
            displayVideo.loadDataWithBaseURL("http://vimeo.com", html, "text/html", "UTF-8", null);

            // Queued on the main thread to run after the current work, loading the same page again
            // once the view is attached.
            displayVideo.post(new Runnable() {
                @Override
                public void run() {
                    int width = displayVideo.getWidth();
                    int height = displayVideo.getHeight();
                    displayVideo.loadDataWithBaseURL("http://vimeo.com", html, "text/html", "utf-8", null);
                }
            });
        } else {
            // Offline, only the alert is shown and nothing retries when the connection comes back.
            getDialog();
        }

    }

    private void showDialog(boolean isShow) {
        if (isShow) {
            dialog = ProgressDialog.show(VimeoVideoActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();

        }
    }

    @Override
    public void onBackPressed() {
        // finish returns to the previous activity on the stack.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    private void getDialog() {
        AlertDialog.Builder builder;
        // From API 21 on, the alert uses the device default light dialog theme; older versions
        // take the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(VimeoVideoActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(VimeoVideoActivity.this);
        }
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
