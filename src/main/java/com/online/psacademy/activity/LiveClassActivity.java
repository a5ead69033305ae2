/*
 * Plays a live class in landscape inside an AdvancedWebView and shows a side chat page in a second
 * web view, both keyed by the channel id from the intent. onCreate loads both pages only when a
 * connection check passes. Otherwise it shows an offline alert and the player field stays null,
 * which is why every lifecycle forward checks it. Menu items switch to the portrait screen with
 * the same session, toggle the chat panel, or leave for the channel list, which back also reaches.
 */
package com.online.psacademy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

import im.delight.android.webview.AdvancedWebView;

public class LiveClassActivity extends AppCompatActivity implements AdvancedWebView.Listener {
    Toolbar toolbar;
    CustomTextMedium toolTitle;
    RelativeLayout sideClickLinearLayout;
    WebView chatView;
    CheckConnection chk;
    String mchannelId, mTitle, mChatUrl;
    private AdvancedWebView mWebView;
    /**
     * Tracks whether the chat panel is shown; the chat menu item flips it.
     */
    public boolean isClicked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the screen to landscape in either direction, following the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // FLAG_SECURE keeps the class out of screenshots, screen recordings and the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_live_class);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolTitle = (CustomTextMedium) findViewById(R.id.toolbar_title);
        sideClickLinearLayout = (RelativeLayout) findViewById(R.id.side_click);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        chatView = (WebView) findViewById(R.id.webviewchat);
        chk = new CheckConnection(LiveClassActivity.this);
        if (chk.isConnected()) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                mchannelId = b.getString("id");
                mTitle = b.getString("title");
            }
            toolTitle.setText(mTitle);
            mWebView = (AdvancedWebView) findViewById(R.id.mWebView);
            // Registers this activity for page, error and download callbacks, all of which are
            // empty here.
            mWebView.setListener(this, this);
            // Lets the stream start playing without a tap on the page.
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            mWebView.loadUrl("https://classes.example/myliveclass.php?c=" + mchannelId);
            // A plain WebViewClient keeps chat links loading inside this view instead of handing
            // them to a browser.
            chatView.setWebViewClient(new WebViewClient());
            chatView.setWebChromeClient(new WebChromeClient());
            chatView.getSettings().setJavaScriptEnabled(true);
            // Overview mode with a wide viewport fits the chat page to the width of the panel.
            chatView.getSettings().setLoadWithOverviewMode(true);
            chatView.getSettings().setUseWideViewPort(true);
            // Identifies the student to the chat by stored user name and center id, always as a
            // non-admin, in the same channel as the video. The address is kept so the portrait
            // screen can reuse it.
            mChatUrl = "https://chat.classes.example/?username=" + Credentials.getUserName(LiveClassActivity.this) +
                    "&center=" + Credentials.getCenterId(LiveClassActivity.this) + "&isadmin=false" +
                    "&channel=" + mchannelId;
            chatView.loadUrl(mChatUrl);
        } else {
            getDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // A false result from the player ends handling here and the screen stays. Otherwise, or
        // when there is no player, back opens the channel list.
        if (mWebView != null && !mWebView.onBackPressed()) {
            return;
        }
        startActivity(new Intent(this, TwitchChannelActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch below checks a different id, so at most one acts before super runs.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, TwitchChannelActivity.class));
            finish();
        }

        if (item.getItemId() == R.id.live) {
            // Hands over the channel, title and chat address so the portrait screen rebuilds the
            // same session, then closes this one.
            Intent intent = new Intent(this, LiveClassPortraitActivity.class);
            intent.putExtra("id", mchannelId);
            intent.putExtra("title", mTitle);
            intent.putExtra("chat_url", mChatUrl);
            startActivity(intent);
            finish();
        }

        if (item.getItemId() == R.id.livechat) {
            isClicked = !isClicked;
            sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into the same menu, so their items appear together.
        getMenuInflater().inflate(R.menu.live_menu, menu);
        getMenuInflater().inflate(R.menu.live_chat, menu);
        return true;
    }

    private void getDialog() {
        new AlertDialog.Builder(LiveClassActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed after super, and below it is paused and destroyed before super, so
        // it follows the activity's own state changes.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mWebView != null) {
            // Forwards results so the web view receives the outcome of activities it launched.
            mWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Page events are received but not acted on.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
