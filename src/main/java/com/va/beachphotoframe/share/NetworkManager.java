/*
 * Reports whether the device has an active network that is connected or still connecting, by
 * asking ConnectivityManager for its active NetworkInfo. When there is no active network at all,
 * the answer is false.
 */
package com.va.beachphotoframe.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {
    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
        return (networkInfo != null && (networkInfo.isConnectedOrConnecting()));
    }
}
