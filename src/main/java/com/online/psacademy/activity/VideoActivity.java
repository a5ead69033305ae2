/*
 * Plays one YouTube video in a web view by loading the embed page for the videoId extra, with the
 * window marked secure against screen capture. The toolbar arrow simply finishes, returning to
 * whatever screen opened this one.
 */
package com.online.psacademy.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class VideoActivity extends AppCompatActivity {

    Toolbar toolbar;
    CustomTextMedium toolTitle;
    WebView displayVideo;
    String mVideoId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView. FLAG_SECURE blocks screenshots and recording of the video.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_vimeo_video);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolTitle = (CustomTextMedium) findViewById(R.id.toolbar_title);
        displayVideo = (WebView) findViewById(R.id.webview);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        drawable.setColorFilter(ContextCompat.getColor(VideoActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolTitle.setText("Video");

        mVideoId = getIntent().getStringExtra("videoId");
        // A plain WebViewClient keeps navigation inside this view rather than opening a browser.
        displayVideo.setWebViewClient(new WebViewClient());
        displayVideo.setWebChromeClient(new WebChromeClient());
        // The embedded player needs JavaScript, and it is allowed to start playback without a tap.
        displayVideo.getSettings().setJavaScriptEnabled(true);
        displayVideo.getSettings().setMediaPlaybackRequiresUserGesture(false);
        displayVideo.loadUrl("https://www.youtube.com/embed/" + mVideoId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the toolbar arrow is handled here; the back key keeps its default behaviour.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
