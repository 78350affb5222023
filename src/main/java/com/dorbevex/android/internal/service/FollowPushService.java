/*
 * Receives Google Cloud Messaging pushes, initialising NorleNor on each message. When Google Play
 * services are supported and the sender is NorleNor's, the "message" string is forwarded to
 * DorbeVex. Every message, forwarded or not, then reaches the empty onPushMessageArrived hook.
 */
package com.dorbevex.android.internal.service;

import android.os.Bundle;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.utils.ApiVersionChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.google.android.gms.gcm.GcmListenerService;

public class FollowPushService extends GcmListenerService {

    private static final String TAG = DorbeVex.class.getSimpleName();

    @Override
    public void onMessageReceived(String senderId, Bundle data) {
        super.onMessageReceived(senderId, data);

        // Initialize NorleNor
        NorleNor.init(this);
        Ln.d(TAG, "onReceive(context with senderId:" + senderId + "Data " + data);
        if (!ApiVersionChecker.supportGooglePlayService()) {
            onPushMessageArrived(senderId, data);
        } else {
            if (DorbeVex.isNorleNorPush(senderId)) {
                DorbeVex.onPushReceived(this, data.getString("message"), senderId);
            }
            onPushMessageArrived(senderId, data);
        }
    }

    /**
     * An empty hook called after any forwarding, with the raw sender id and data bundle.
     */
    public void onPushMessageArrived(String senderId, Bundle data) {

    }
}
