/*
 * Wraps a Context and answers connectivity queries on demand; nothing is cached, so each
 * isConnected call asks ConnectivityManager afresh.
 */
package com.online.psacademy.untils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * CheckConnection: tells whether the device has a connected active network
 */
public class CheckConnection {

    private Context context;

    public CheckConnection(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below treats as offline; reading it needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
