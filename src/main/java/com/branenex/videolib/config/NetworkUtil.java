/*
 * Reports whether the device has a connected active network, using the application instance that
 * SBApp.getInstance() returns.
 */
package com.branenex.videolib.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

/**
 * Network state from the app's ConnectivityManager; no active network counts as offline.
 */
public class NetworkUtil {
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) SBApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or when it is not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Gives the same answer as isOnline under a second name.
        return isOnline();
    }
}
