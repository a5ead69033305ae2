/*
 * Opens a chat page in a WebView for the current user. The toolbar's home arrow and the back key
 * both open DrawerActivity and finish this screen. After ButterKnife binds the toolbar and the up
 * arrow is tinted white, onCreate checks connectivity. When connected, it titles the screen,
 * configures the WebView for JavaScript, a fit-to-width view and no caching, and loads a chat URL
 * built from the user name, center id and channel stored in Credentials. Without a connection it
 * only shows an alert.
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
import android.view.MenuItem;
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
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

public class ChatUsActivity extends AppCompatActivity {

    String html = "", mUrl = "";

    WebView chatUsView;
    CheckConnection chk;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chatus);

        // Binding has to follow setContentView, because toolbar and toolTitle come from that
        // layout and setSupportActionBar uses the toolbar right after.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The back icon is tinted with SRC_ATOP, so only its visible pixels turn white.
        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        String newurl = i.getStringExtra("url");
        chatUsView = (WebView) findViewById(R.id.webviewChatUs);

        chk = new CheckConnection(ChatUsActivity.this);

        // When offline, the WebView is left unconfigured and unloaded and only the alert below is
        // shown.
        if (chk.isConnected()) {
            toolTitle.setText("Chat With Us");


            chatUsView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    return false; // let the WebView load the URL itself
                }
            });

            // Starting at the smallest zoom, with overview mode and a wide viewport, makes the
            // chat page open scaled to the view's width.
            chatUsView.setInitialScale(1);
            chatUsView.setWebChromeClient(new WebChromeClient());
            chatUsView.getSettings().setAllowFileAccess(true);
            chatUsView.getSettings().setPluginState(WebSettings.PluginState.ON);
            chatUsView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            chatUsView.setWebViewClient(new WebViewClient());
            chatUsView.getSettings().setJavaScriptEnabled(true);
            chatUsView.getSettings().setLoadWithOverviewMode(true);
            chatUsView.getSettings().setUseWideViewPort(true);
            // With caching turned off, every open requests the chat page fresh from the network.
            chatUsView.getSettings().setAppCacheEnabled(false);
            chatUsView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // The query joins the stored user name, center id and channel with a fixed
            // isadmin=false, so only those three values vary between users.
            mUrl = "https://chat.academy.example/?username=" + Credentials.getUserName(ChatUsActivity.this) + "&center="+ Credentials.getCenterId(ChatUsActivity.this) +"&isadmin=false&channel=" + Credentials.getChatUsChannel(ChatUsActivity.this);

            // loadUrl is posted to the view so that it runs once the view is attached, after
            // onCreate returns.
            chatUsView.post(new Runnable() {
                @Override
                public void run() {
                    int popupWidth = chatUsView.getWidth();
                    int popupHeight = chatUsView.getHeight();

                    chatUsView.loadUrl(mUrl);

                }
            });

        } else {
            getDialog();
        }
    }



    /**
     * show(false) dismisses the stored dialog, so it only works after a show(true) has created
     * one.
     */
    private void showDialog(boolean show) {
        if (show) {

            dialog = ProgressDialog.show(ChatUsActivity.this, "",
                    "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ChatUsActivity.this, DrawerActivity.class));
        finish();
    }

    /**
     * With no break, the home case falls through to the superclass call after starting
     * DrawerActivity and finishing.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(ChatUsActivity.this, DrawerActivity.class));
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void getDialog() {
        AlertDialog.Builder alertDialog = null;
        // Lollipop and later get the light device-default dialog theme; earlier versions use the
        // activity theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        // Pressing the button only closes the alert, so the screen stays open with an empty
        // WebView.
        alertDialog.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(ChatUsActivity.this, DrawerActivity.class));
        }
    };
}
