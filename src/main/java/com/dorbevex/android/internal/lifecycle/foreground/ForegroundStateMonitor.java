package com.dorbevex.android.internal.lifecycle.foreground;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.utils.Ln;

/**
 * Subclasses detect transitions and report them through foregroundStateChanged. That method caches
 * the state for isForeground.
 */
public abstract class ForegroundStateMonitor {

    public interface ForegroundStateListener {
        public void foregroundStateChanged(boolean currentForegroundState);
        public void onActivityLaunched(Activity activity);
    }

    private static final String TAG = DorbeVex.class.getName();

    protected ForegroundStateListener listener;
    /**
     * False until the first reported change.
     */
    private boolean foregroundState;

    public ForegroundStateMonitor(ForegroundStateListener listener) {
        this.listener = listener;
    }

    /**
     * This method must be called once, and will proceed its foreground state monitoring.
     */
    public abstract void start();

    /**
     * Notify the current foreground state.
     * @param currentState TRUE for foreground.
     */
    protected void foregroundStateChanged(boolean currentState) {
        // Cached before notifying, so isForeground already returns the new value inside the
        // listener callback.
        this.foregroundState = currentState;
        listener.foregroundStateChanged(currentState);
    }

    /**
     * Return the foreground state of this component.
     * @return TRUE if this component is on foreground.
     */
    public boolean isForeground() {
        return foregroundState;
    }

    /**
     * Instantiate the more adapted foreground state monitor, depending on the Android API level.
     * @param start You can start this component here, or manually with ForegroundStateMonitor.start()
     */
    public static ForegroundStateMonitor choose(Context context, ForegroundStateListener listener, boolean start) {
        ForegroundStateMonitor staticMonitor;

        // API level 14 (ICE_CREAM_SANDWICH) is the first level offering
        // ActivityLifecycleCallbacks. Older devices fall back to polling.
        if (Build.VERSION.SDK_INT >= 14) {
            staticMonitor =  new DefaultForegroundStateMonitor(context, listener);
        }
        else {
            Ln.d(TAG, "Android version < 4.0 do not accept ActivityLifecycleCallbacks, use the legacy monitor instead");
            staticMonitor = new LegacyForegroundStateMonitor(context, listener);
        }

        if (start)
            staticMonitor.start();

        return staticMonitor;
    }
}
