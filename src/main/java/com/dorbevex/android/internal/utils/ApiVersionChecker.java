package com.dorbevex.android.internal.utils;

import android.content.Context;

/**
 * Tells whether the Google Play services parts the SDK uses (push token, push listener,
 * geofencing) are available to the app.
 */
public class ApiVersionChecker {

    /**
     * True when the Play services push and location APIs are bundled with the app.
     */
    public static boolean supportGooglePlayService() {
        try {
            Class.forName("com.google.android.gms.iid.InstanceID");
            Class.forName("com.google.android.gms.location.GeofencingEvent");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Checked before asking Play services for a push token.
     */
    public static boolean checkPlayServices(Context context) {
        return context != null && supportGooglePlayService();
    }
}
