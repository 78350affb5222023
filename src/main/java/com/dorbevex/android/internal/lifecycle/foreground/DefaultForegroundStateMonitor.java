package com.dorbevex.android.internal.lifecycle.foreground;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.utils.Ln;

/**
 * This component listen to {@link Application.ActivityLifecycleCallbacks} callbacks and proceeds its foreground state monitoring.
 * Thus, being foreground means that at least one activity has been started and is visible.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DefaultForegroundStateMonitor extends ForegroundStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = DorbeVex.class.getName();

    /**
     * Counts activities started but not yet stopped. A change from 0 to 1 reports foreground, and
     * from 1 to 0 reports background. Moving between two activities of the app keeps the count
     * above zero when the next one starts before the previous stops.
     */
    private int activityCount = 0;
    private Context context;

    public DefaultForegroundStateMonitor(Context context, ForegroundStateListener listener) {
        super(listener);
        this.context = context;
    }

    /**
     * This component listen to application's activities lifecycle events.
     * This must be called once, and will proceed every components foreground state monitoring.
     * Please note this will be effective only from ICE_CREAM_SANDWICH Android level.
     */
    @Override
    public void start() {
        // Callbacks are registered on the application, so every activity of the app is counted.
        // Registering twice would count each activity twice.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        Ln.d(TAG, "onActivityStopped(" + activity + ") : " + activityCount);
        if (activityCount == 0) {
            foregroundStateChanged(false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        Ln.d(TAG, "onActivityStarted(" + activity + ") : " + activityCount);
        if (activityCount == 1) {
            foregroundStateChanged(true);
        }
    }

   @Override
    public void onActivityResumed(Activity activity) {
       Ln.d(TAG, "onActivitySResumed(" + activity + ") : " + activityCount);
       // Forwarded on every resume, whatever the count, so the listener sees each activity that
       // comes back to the front.
       listener.onActivityLaunched(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

}
