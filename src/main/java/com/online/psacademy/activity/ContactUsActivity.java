/*
 * Shows the contact page in a WebView. onCreate binds the toolbar and finds the WebView, then
 * checks connectivity with CheckConnection. When connected, it configures the WebView, reads the
 * page address from Credentials.getContactUsUrl and loads it once the view's message queue runs.
 * When not connected, it shows only an alert asking the user to turn the internet on. Back and the
 * up arrow both return to DrawerActivity and finish this screen.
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

public class ContactUsActivity extends AppCompatActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    /**
     * Found with findViewById in onCreate before the connectivity check, so it is set in both
     * branches.
     */
    WebView contactUsView;
    CheckConnection chk;
    ProgressDialog dialog;

    String html = "";
    String mUrl = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        ButterKnife.inject(this);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(ContactUsActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        contactUsView = (WebView) findViewById(R.id.webviewContactUs);
        chk = new CheckConnection(this);
        if (chk.isConnected()) {
            toolTitle.setText("Contact Us");

            // Returning false keeps clicked links inside the WebView. This client is replaced by
            // the plain WebViewClient set a few lines below, which keeps link navigation inside
            // the WebView as well.
            contactUsView.setWebViewClient(new WebViewClient() {

                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            // An initial scale of 1 percent, together with overview mode and the wide viewport set
            // below, makes the page zoom out so its full width fits the view.
            contactUsView.setInitialScale(1);
            contactUsView.setWebChromeClient(new WebChromeClient());
            contactUsView.getSettings().setAllowFileAccess(true);
            contactUsView.getSettings().setPluginState(WebSettings.PluginState.ON);
            contactUsView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            contactUsView.setWebViewClient(new WebViewClient());
            contactUsView.getSettings().setJavaScriptEnabled(true);
            contactUsView.getSettings().setLoadWithOverviewMode(true);
            contactUsView.getSettings().setUseWideViewPort(true);
            // Turning the app cache off and using LOAD_NO_CACHE makes each load fetch the page
            // from the network rather than from a stored copy.
            contactUsView.getSettings().setAppCacheEnabled(false);
            contactUsView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            mUrl = Credentials.getContactUsUrl(this);
            // Posting defers the load until the view's message queue runs, after the view is
            // attached. mUrl is a field, so the Runnable reads the value assigned just above.
            contactUsView.post(new Runnable() {
                @Override
                public void run() {

                    int width = contactUsView.getWidth();
                    int height = contactUsView.getHeight();

                    contactUsView.loadUrl(mUrl);

                }


            });

        } else {
            // Without a connection no page is loaded, and the alert only dismisses itself, so the
            // WebView stays empty until the user leaves.
            getDialog();
        }


    }

    /**
     * true creates a progress dialog, shows it and stores it in dialog. false dismisses the stored
     * dialog, so a false call needs an earlier true call or dialog is null.
     */
    private void showDialog(boolean flag) {
        if (flag) {
            dialog = ProgressDialog.show(ContactUsActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the drawer screen and finishes this one instead of simply popping back.
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, DrawerActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * When run, it opens DrawerActivity from this screen without finishing it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            startActivity(new Intent(ContactUsActivity.this, DrawerActivity.class));
        }
    };

    private void getDialog() {


        // From Lollipop on, the alert uses the device-default light dialog theme, and older
        // versions use the builder's default theme. The message and the dismiss-only button are
        // the same in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(ContactUsActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setMessage("It looks like your internet connection is off. Please turn it on and again")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {

            new AlertDialog.Builder(ContactUsActivity.this)
                    .setMessage("It looks like your internet connection is off. Please turn it on and again")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }


    }
}
