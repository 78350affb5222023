/*
 * Drives the SmartPush client against a local SdkServer. Each delegate callback is recorded as a
 * line in a queue, and the tests read that queue with a timeout because the calls finish off the
 * test thread. Every test gets a fresh server on a free port and a fixed ANDROID_ID, so the device
 * id the server reports is predictable.
 */
package com.welvalin.pcs.smartpush.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.sdk.SdkServer;

/** Register, push and unregister reach the push server; a wrong application token is refused. */
@RunWith(RobolectricTestRunner.class)
public class SmartPushTest {

    private SdkServer server;
    /**
     * This queue is shared between the delegate callbacks and the test thread. poll with a timeout
     * returns null when no callback arrives, so assertEquals fails instead of the test hanging.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();

    private final SmartPushDelegate delegate = new SmartPushDelegate.AbstractSmartPushDelegate() {
        public void registrationSucceeded(String deviceId) { results.add("registered " + deviceId); }
        public void registrationFailed(Throwable t) { results.add("registration failed"); }
        public void unregistrationSucceeded() { results.add("unregistered"); }
        public void pushSucceeded() { results.add("pushed"); }
        public void pushFailed(Throwable t) { results.add("push failed"); }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the client learns the real address from
        // getSmartPushUrl.
        server = SdkServer.start(0);
        // The server keys each registration on this id joined to the application id, as in
        // "android-id-1/malakoff".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SmartPush smartPush(String token) {
        return SmartPush.getBuilder(RuntimeEnvironment.getApplication()).withServerUrl(server.getSmartPushUrl())
                .withApplicationId("malakoff").withApplicationToken(token).withDelegate(delegate).build();
    }

    @Test
    public void registerPushAndUnregisterReachThePushServer() throws Exception {
        SmartPush push = smartPush("jeton-malakoff");
        push.register("reg-1", Collections.singletonMap("profil", "retraite"));
        assertEquals("registered android-id-1", results.poll(10, TimeUnit.SECONDS));
        assertTrue(server.getSmartPushRegistrations().get("android-id-1/malakoff").get("customData").contains("reg-1"));

        push.push("android-id-1", "Bonjour", Collections.singletonMap("rubrique", "sante"));
        assertEquals("pushed", results.poll(10, TimeUnit.SECONDS));
        assertEquals("Bonjour", server.getSmartPushes().get(0).get("text"));

        push.unregister();
        assertEquals("unregistered", results.poll(10, TimeUnit.SECONDS));
        assertTrue(server.getSmartPushRegistrations().isEmpty());
    }

    @Test
    public void aWrongApplicationTokenIsRefused() throws Exception {
        // Null custom data is accepted here; only the failure callback is expected.
        smartPush("mauvais-jeton").register("reg-1", null);
        assertEquals("registration failed", results.poll(10, TimeUnit.SECONDS));
    }
}
