package com.dorbevex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dorbevex.android.internal.UrlManager;
import com.dorbevex.android.internal.service.RequestService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.sdk.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class DorbeVexSmokeTest {

    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void smoke() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("initialized=" + DorbeVex.isInitialized());
        UrlManager.setCustomURL(app, "http", server.getSdkHost());
        DorbeVex.logEvent("PV_Appli");
        Intent intent;
        int n = 0;
        while ((intent = shadowOf(app).getNextStartedService()) != null && n++ < 20) {
            System.out.println("service " + intent);
            if (intent.getComponent().getClassName().equals(RequestService.class.getName())) {
                Robolectric.buildIntentService(RequestService.class, intent).create().handleIntent();
            }
        }
        Robolectric.buildIntentService(RequestService.class, new Intent(app, RequestService.class).setAction("com.dorbevex.internal.request.EXECUTE_PENDING_ACTIONS")).create().handleIntent();
        System.out.println("sessions=" + server.getSessions());
        System.out.println("logs=" + server.getLogNames());
        System.out.println("tokens=" + server.getPushTokens());
        assertTrue(server.getLogNames().contains("PV_Appli"));
    }
}
