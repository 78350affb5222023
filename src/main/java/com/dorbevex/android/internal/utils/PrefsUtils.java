package com.dorbevex.android.internal.utils;

import android.content.SharedPreferences;
import android.os.Build;

public class PrefsUtils {

    /**
     * Writes in the background where the platform can (API 9 and later), else synchronously.
     */
    public static void commitOrApply(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
