package com.dorbevex.android.internal.campaign;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Main-thread handler whose delayed tasks are kept under a key (a campaign identifier), so that a
 * pending display can be cancelled.
 */
public class CancellableHandler extends Handler {

    private final Map<String, Runnable> references = new HashMap<String, Runnable>();

    public CancellableHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * A task posted again under the same key replaces the pending one.
     */
    public synchronized void postCancellableDelayed(Runnable runnable, long delayMillis, String key) {
        cancelDelayed(key);
        references.put(key, runnable);
        postDelayed(runnable, delayMillis);
    }

    /**
     * Forgets the task of the key, e.g. once it has run.
     */
    public synchronized void removeReference(String key) {
        references.remove(key);
    }

    public synchronized void cancelDelayed(String key) {
        Runnable runnable = references.remove(key);
        if (runnable != null) {
            removeCallbacks(runnable);
        }
    }
}
