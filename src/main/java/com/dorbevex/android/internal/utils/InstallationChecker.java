package com.dorbevex.android.internal.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorbevex.android.internal.Configuration;

/**
 * Installation check of debug builds: a crash whose message holds "com.norlenor.crash_test"
 * proves the crash reporting works, and the next start tells the developer so.
 */
public class InstallationChecker {

    public static void showValidatorAtStart(boolean show) {
        Configuration.showValidator(show);
    }

    /**
     * True in a debug build after a test crash, until the validator has been shown.
     */
    public static boolean isCrashedByTest() {
        return Configuration.shouldShowValidator();
    }

    /**
     * Shows the validation once.
     */
    public static void displayValidator(Context context) {
        Toast.makeText(context.getApplicationContext(), "NorleNor SDK: the test crash was received, crash reporting works", Toast.LENGTH_LONG).show();
        Configuration.showValidator(false);
    }
}
