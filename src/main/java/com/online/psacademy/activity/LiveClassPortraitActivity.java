/*
 * Shows a live class in portrait: after a connectivity check it reads the channel id, title and
 * chat URL from the launching intent, loads the class page for that channel into mWebView and a
 * chat page into chatView, and otherwise shows an offline alert. Toolbar items open
 * TwitchChannelActivity or LiveClassActivity, or toggle the chat panel. mWebView is assigned only
 * on the connected path, so each lifecycle forward checks it for null first. getTwitchData fetches
 * a channel name with credential headers and writes a player page into displayVideo.
 */
package com.online.psacademy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveClassPortraitActivity extends AppCompatActivity implements AdvancedWebView.Listener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.side_click)
    RelativeLayout sideClickLinearLayout;
    /**
     * Chat page view, looked up by id in onCreate rather than injected.
     */
    WebView chatView;
    /**
     * mChannelUrl is filled from the same "id" extra as mchannelId.
     */
    String mChannelUrl, mTitle;
    ProgressDialog dialog;
    CheckConnection chk;
    String mchannelId;
    WebView displayVideo;
    private String currentVideoID = "";
    private AdvancedWebView mWebView;
    /**
     * Player page markup, rebuilt both in onCreate and in getTwitchData; only getTwitchData loads
     * it into a view.
     */
    String mChatUrl, html = "";
    private Handler mHandler = new Handler();

    /**
     * Tracks whether the chat side panel is shown; it starts false, so the first livechat tap
     * makes the panel visible.
     */
    public boolean isClicked = false;
    /**
     * When run, opens TwitchChannelActivity; it runs only if posted to mHandler.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(LiveClassPortraitActivity.this, TwitchChannelActivity.class));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_portrait_live_class);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // Tints the back arrow white; SRC_ATOP keeps the icon's shape and replaces its colour.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        chatView = (WebView) findViewById(R.id.webviewchat);
        chk = new CheckConnection(LiveClassPortraitActivity.this);
        // Everything that loads content depends on a connection; offline, only the alert is shown
        // and mWebView stays null.
        if (chk.isConnected()) {
            Bundle b = getIntent().getExtras();
            // Without extras, these fields stay null and the string concatenations below insert
            // the text "null".
            if (b != null) {
                mchannelId = b.getString("id");
                mTitle = b.getString("title");
                mChatUrl = b.getString("chat_url");
                mChannelUrl = b.getString("id");
            }
            String channelid=mchannelId;
            toolTitle.setText(mTitle);
            // Builds a page that embeds a 675 by 330 player for the channel id with controls off
            // and volume at 1.0; the script source is relative, so it resolves against whatever
            // base URL the page is loaded with.
            html = "<html><body bgcolor=\"000000\"><script src=\"js/embed/v1.js\"></script><div id=\"twitch-embed\"></div><script type=\"text/javascript\">";
            html = html + "var meta = document.createElement('meta');meta.setAttribute('name', 'viewport');meta.setAttribute('content', 'width=device-width');";
            html = html + "document.getElementsByTagName('head')[0].appendChild(meta);var options = {width: 675,height: 330,channel: \"" +channelid
                    + "\", controls: false};";
            html = html + "var player = new Twitch.Player(\"twitch-embed\", options); player.showPlayerControls(false); player.setVolume(1.0);</script></body></html>";
            mWebView = (AdvancedWebView) findViewById(R.id.mWebView);
            mWebView.setListener(this, this);
            // Lets media in the class page start playing without a tap.
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // The class page receives the channel id as query parameter c.
            mWebView.loadUrl("https://classes.example/myliveclass.php?c="+mchannelId);
            chatView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            // Together with overview mode and wide viewport below, an initial scale of 1 lets the
            // chat page be zoomed out to fit the view width.
            chatView.setInitialScale(1);
            chatView.setWebChromeClient(new WebChromeClient());
            chatView.getSettings().setAllowFileAccess(true);
            chatView.getSettings().setPluginState(WebSettings.PluginState.ON);
            chatView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            // This client replaces the one set above; the default WebViewClient keeps link
            // navigation inside chatView instead of handing it to another app.
            chatView.setWebViewClient(new WebViewClient());
            chatView.getSettings().setJavaScriptEnabled(true);
            chatView.getSettings().setLoadWithOverviewMode(true);
            chatView.getSettings().setUseWideViewPort(true);
            // Overwrites the chat_url extra with a URL built from the stored user name, center id
            // and channel id; this value is what the live menu item passes on to
            // LiveClassActivity.
            mChatUrl = "https://chat.classes.example/?username="+ Credentials.getUserName(LiveClassPortraitActivity.this)+
                    "&center="+Credentials.getCenterId(LiveClassPortraitActivity.this)+"&isadmin=false"+
                    "&channel="+mchannelId;
            // Posting defers the load to the view's message queue, so it runs after onCreate
            // returns.
            chatView.post(new Runnable() {
                @Override
                public void run() {
                    chatView.loadUrl(mChatUrl);
                }
            });
        } else {
            getDialog();
        }
    }

    private void getTwitchData() {
        // The progress dialog stays up until the success branch or the non-success branch
        // dismisses it; a JSON parse failure or a non-auth network error leaves it showing.
        showDialog(true);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://api.tutor-service.example/api/GetTwitchChannel?studentId=" + Credentials.getUserID(this), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Response Twitch::", "Response Twitch::::" + response);
                try {
                    JSONObject jsonOBJ = new JSONObject(response);
                    String status = jsonOBJ.optString("status");
                    // Only a status of exactly "success" leads to loading the player; optString
                    // returns an empty string when the key is absent, so that case takes the else
                    // branch.
                    if (status.equals("success")) {
                        showDialog(false);
                        JSONObject feed = jsonOBJ.getJSONObject("data");
                        String channelName = feed.optString("channel_name");
                        html = "<html><body bgcolor=\"000000\"><script src=\"js/embed/v1.js\"></script><div id=\"twitch-embed\"></div><script type=\"text/javascript\">";
                        html = html + "var meta = document.createElement('meta');meta.setAttribute('name', 'viewport');meta.setAttribute('content', 'width=device-width');";
                        html = html + "document.getElementsByTagName('head')[0].appendChild(meta);var options = {width: 675,height: 330,channel: \"" + channelName
                                + "\"};";
                        html = html + "var player = new Twitch.Player(\"twitch-embed\", options); player.showPlayerControls(false); player.setVolume(1.0);</script></body></html>";
                        displayVideo.post(new Runnable() {
                            @Override
                            public void run() {
                                // The player host is the base URL, so the relative script path in
                                // html resolves against it.
                                displayVideo.loadDataWithBaseURL("https://player.twitch.tv/", html, "text/html", "utf-8", null);
                            }
                        });
                    } else {
                        showDialog(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An auth failure clears the stored credentials and opens LoginActivity; any other
                // error is ignored here.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(LiveClassPortraitActivity.this);
                    Intent mIntent = new Intent(LiveClassPortraitActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Basic auth value from the stored email and password; for example "a:b" encodes
                // to "YTpi", giving "Basic YTpi". NO_WRAP keeps the Base64 on one line so the
                // header has no line breaks.
                String creds = String.format("%s:%s", Credentials.getUserEmail(LiveClassPortraitActivity.this), Credentials.getUserPassword(LiveClassPortraitActivity.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(LiveClassPortraitActivity.this));
                return headers;
            }
        };
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(strReq);
        // Sets a 500000 ms timeout with zero retries, so each call makes at most one attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Shows or dismisses the single dialog held in the dialog field; calling it with false needs
     * an earlier call with true, or dialog is null.
     */
    private void showDialog(boolean b) {
        if (b) {
            dialog = ProgressDialog.show(LiveClassPortraitActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When mWebView.onBackPressed() returns false, the press stops here; otherwise, or with no
        // mWebView, the user goes to TwitchChannelActivity and this screen closes.
        if (mWebView != null && !mWebView.onBackPressed()) {
            return;
        }
        Intent intent=new Intent(this,TwitchChannelActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and live each start another screen and finish this one; every branch then falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent=new Intent(this,TwitchChannelActivity.class);
            startActivity(intent);
            finish();
        }

        if (item.getItemId() == R.id.live) {
            Intent intent=new Intent(this,LiveClassActivity.class);
            // Hands on the channel id, title and rebuilt chat URL so LiveClassActivity opens the
            // same class.
            intent.putExtra("id",mchannelId);
            intent.putExtra("title",mTitle);
            intent.putExtra("chat_url",mChatUrl);
            startActivity(intent);
            finish();

        }

        if (item.getItemId() == R.id.livechat) {
            // Each tap flips the flag: false becomes true and shows the panel, and a second tap
            // hides it again.
            isClicked = !isClicked;
            sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus are inflated into the same menu, so the toolbar shows items from each.
        getMenuInflater().inflate(R.menu.live_menu, menu);
        getMenuInflater().inflate(R.menu.live_chat, menu);
        return true;
    }


    private void getDialog() {
        AlertDialog.Builder builder;
        // From Lollipop on, the alert uses the device default light dialog theme; older versions
        // use the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(LiveClassPortraitActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(LiveClassPortraitActivity.this);
        }
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Resumes the web view after the activity resumes; onPause below pauses it before the
            // superclass call.
            mWebView.onResume();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the web view before the activity is torn down.
            mWebView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mWebView != null) {
            // Forwards results so mWebView can handle activities it started itself.
            mWebView.onActivityResult(requestCode, resultCode, intent);
        }

    }


    /**
     * The five AdvancedWebView.Listener callbacks below have empty bodies, so page start, finish,
     * error, download and external-link events have no effect on this screen.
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
