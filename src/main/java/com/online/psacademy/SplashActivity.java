/*
 * Shows a splash layout, then routes to the drawer screen or the login screen depending on whether
 * a login is saved. onCreate checks connectivity first. With a connection, exitSplash schedules
 * the routing after a short delay; without one, getDialog shows a notice whose button closes this
 * screen. The activity finishes itself once it has routed or the notice's button is pressed.
 */
package com.online.psacademy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

/**
 * SplashActivity: activity to show splash ui
 */
public class SplashActivity extends AppCompatActivity {

    /**********
     * Member Variable
     **************/
    private Intent intent;
    private Handler handler;
    private Runnable runnable;
    CheckConnection chk;

    /**********
     * on Activity Create state
     **************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
         chk=new CheckConnection(this);

        if(chk.isConnected()){
            exitSplash();
        }else {
            getDialog();
        }

    }//onCreate

    /**********
     * Handle by Runnable Class to Move other Activity
     **************/
    public void exitSplash() {
        // Handler() binds to the current thread's looper, so run executes on the main thread after
        // the 800 ms delay.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.i("run", "run: ");

                // The saved-login flag picks the destination; each branch finishes the splash so
                // back does not return to it.
                if (Credentials.getSaveUserLogin(SplashActivity.this)) {
                    intent = new Intent(SplashActivity.this, DrawerActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        handler.postDelayed(runnable, 800);// time set
    }

    private void getDialog() {
        AlertDialog.Builder alertDialogBuilder;
        // From API 21 the dialog uses the device default light dialog theme; older versions use
        // the activity theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(this);
        }
        alertDialogBuilder
                .setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // The button only closes the dialog and the splash screen; it does not check
                    // the connection again.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

}//SplashActivity
