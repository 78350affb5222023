/*
 * Detects foreground state on devices without lifecycle callbacks by polling. A Handler message
 * fires every INTERVAL ms, checks whether the screen is unlocked and whether this app's package
 * owns the top running task, and calls foregroundStateChanged only when the result differs from
 * the last one. Each handled message posts the next, and the chain continues only while
 * hasPermission is true. previousState starts false, so the first report happens only once the app
 * is seen in the foreground.
 */
package com.dorbevex.android.internal.lifecycle.foreground;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorbevex.android.internal.utils.PermissionsUtils;

import java.util.List;

@SuppressLint("HandlerLeak")
public class LegacyForegroundStateMonitor extends ForegroundStateMonitor {

    /**
     * Poll period in milliseconds: 1000 means one check per second.
     */
    private static final int INTERVAL = 1000;

    /**
     * Set once in the constructor, so a permission granted later is not picked up. When it is
     * false, start posts nothing and isForeground stays false.
     */
    boolean hasPermission = true;

    private boolean previousState;
    private Handler handler;
    private Context context;

    public LegacyForegroundStateMonitor(Context context, ForegroundStateListener listener) {
        super(listener);
        this.context = context;

        this.hasPermission = PermissionsUtils.hasGetTaskPermission(context);

        // Polls the foreground state every INTERVAL milliseconds
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (hasPermission) {
                    boolean newState = getCurrentForegroundState();
                    if (newState != previousState) {
                        previousState = newState;
                        foregroundStateChanged(newState);
                    }
                    // Rescheduling here keeps the polling going; the first message comes from
                    // start.
                    handler.sendEmptyMessageDelayed(0, INTERVAL);
                }
            }
        };
    }

    @Override
    public void start() {
        if(hasPermission) {
            handler.sendEmptyMessageDelayed(0, INTERVAL);
        }
    }

    private boolean getCurrentForegroundState() {
        boolean result = false;

        try {
            KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
            // A locked keyguard counts as background even when this app's activity is on top.
            if( km.inKeyguardRestrictedInputMode() ) {
                result = false;
            }
            else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for only the top task, which is the one compared against this package.
                List<ActivityManager.RunningTaskInfo> foregroundTaskInfo = am.getRunningTasks(1);

                if (foregroundTaskInfo.isEmpty())
                    result = false;
                else {
                    String foregroundAppPackageName = foregroundTaskInfo.get(0).topActivity.getPackageName();
                    // The package names are compared without regard to case.
                    result = foregroundAppPackageName.equalsIgnoreCase(context.getPackageName());
                }
            }
        }catch (SecurityException e){
            // considered as not in foreground if a SecurityException gets raised
        }

        // Stays false when a SecurityException is thrown.
        return result;
    }

}
