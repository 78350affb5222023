package com.dorbevex.android;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the external analytics SDKs whose events are forwarded through the AdaptiveSDK, and
 * whether that forwarding is on.
 */
class ExternalEventHandler {

    private static final Set<String> handledSDKs = new HashSet<String>();
    private static boolean handling = true;

    static synchronized void addExternalSDK(String sdkName) {
        if (sdkName != null) {
            handledSDKs.add(sdkName);
        }
    }

    static synchronized void removeExternalSDK(String sdkName) {
        handledSDKs.remove(sdkName);
    }

    /**
     * A copy, empty while the forwarding is stopped.
     */
    static synchronized Set<String> getHandledAnalyticsSDK() {
        return handling ? new HashSet<String>(handledSDKs) : new HashSet<String>();
    }

    static synchronized void stopHandlingExternalEvent() {
        handling = false;
    }

    static synchronized void startHandlingExternalEvent() {
        handling = true;
    }
}
