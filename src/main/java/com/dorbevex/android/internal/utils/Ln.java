/*
 * Static wrappers over android.util.Log that share one verbose flag: only d depends on it. Every
 * message goes through String.valueOf, so a null message is logged as "null".
 */
package com.dorbevex.android.internal.utils;

import android.util.Log;

/**
 * SDK logging: debug lines are written only in verbose mode, warnings and errors always.
 */
public class Ln {

    /**
     * Process-wide and false at start, so debug lines stay silent until setVerbose(true).
     */
    private static boolean verbose = false;

    public static void setVerbose(boolean status) {
        verbose = status;
    }

    public static void d(String tag, String message) {
        if (verbose) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
