/*
 * Reports connectivity from the active network as one of three int codes, and isNetWorkOK
 * collapses those codes to a yes or no.
 */
package com.brivoza.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    public static final int NETWORK_TYPE_WIFI = 0;
    public static final int NETWORK_TYPE_3G = 1;
    public static final int NETWORK_TYPE_NONE = 2;

    public static int getNetworkType(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        // A missing active network and one that exists but is not connected both map to NONE.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NETWORK_TYPE_NONE;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        // Any connected transport other than WiFi falls into this code.
        return NETWORK_TYPE_3G;
    }

    public static boolean isNetWorkOK(Context context) {
        if (getNetworkType(context) != NETWORK_TYPE_NONE) {
            return true;
        }
        return false;
    }
}
