/*
 * Reads the device's active network through ConnectivityManager to report whether one is usable
 * and to classify it as none, Wifi or WWAN. Both public methods go through getActiveNetwork and
 * the same test, which needs a non-null NetworkInfo that reports itself available.
 */
package com.dorbevex.android.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helper class to read the state of the active network
 *
 */
public final class NetworkUtils {

    public static final String NETWORK_NO = "none";

    private static final String NETWORK_WIFI = "Wifi";
    private static final String NETWORK_WWAN = "WWAN";

    private NetworkUtils() {}

    public static boolean isActiveNetworkAvailable(Context context) {
        return isActiveNetworkAvailable(getActiveNetwork(context));
    }

    private static boolean isActiveNetworkAvailable(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isAvailable();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo ni = getActiveNetwork(context);
        String result;
        // Checked before the switch so ni is never dereferenced when there is no active network.
        if (!isActiveNetworkAvailable(ni)) {
            result = NetworkUtils.NETWORK_NO;
        } else {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    result = NetworkUtils.NETWORK_WIFI;
                    break;
                // Ethernet is reported as Wifi, so the result only separates Wi-Fi or wired links
                // from all other transports.
                case ConnectivityManager.TYPE_ETHERNET:
                    result = NetworkUtils.NETWORK_WIFI;
                    break;
                // Every other connection type, mobile included, is reported as WWAN.
                default:
                    result = NetworkUtils.NETWORK_WWAN;
            }

        }

        return result;
    }

}
