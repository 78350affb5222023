/*
 * Asks the Context whether this app's own process, by its current pid and uid, holds a permission.
 * Location counts as granted when either the fine or the coarse permission is held.
 */
package com.dorbevex.android.internal.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionsUtils {

    /**
     * True when the app holds the fine or the coarse location permission.
     */
    public static boolean hasGrantedLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasGetTaskPermission(Context context) {
        return isGranted(context, Manifest.permission.GET_TASKS);
    }

    /**
     * Any answer other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
     */
    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
