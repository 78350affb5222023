/*
 * Stand-in for Google Play services' GcmListenerService (com.google.android.gms.gcm), which no
 * registry serves. A push message reaches it the way Play services delivers one: the service is
 * started with an intent of action "com.google.android.c2dm.intent.RECEIVE" whose extras are the
 * message data plus the sender id under "from". The host (a test, the start runner) sends that
 * intent; the message is handed to onMessageReceived on the calling thread.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_FROM = "from";

    /**
     * @param from the sender id
     * @param data the message data
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString(EXTRA_FROM);
            data.remove(EXTRA_FROM);
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
