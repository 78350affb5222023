package com.dorbevex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevex.android.internal.UrlManager;
import com.dorbevex.android.internal.activities.DeviceIdActivity;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.service.CampaignService;
import com.dorbevex.android.internal.service.FollowPushService;
import com.dorbevex.android.internal.service.RequestService;
import com.google.android.gms.gcm.GcmListenerService;
import com.norlenor.NorleNor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private void drain(Application app) {
        for (int n = 0; n < 50; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) return;
            System.out.println("service " + intent + " " + intent.getExtras());
            String cls = intent.getComponent().getClassName();
            if (cls.equals(RequestService.class.getName())) {
                Robolectric.buildIntentService(RequestService.class, intent).create().handleIntent();
            } else if (cls.equals(CampaignService.class.getName())) {
                Robolectric.buildIntentService(CampaignService.class, intent).create().handleIntent();
            }
        }
    }

    @Test
    public void smoke() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        System.out.println("initialized=" + DorbeVex.isInitialized());
        UrlManager.setCustomURL(app, "http", server.getSdkHost());
        Activity screen = Robolectric.buildActivity(DeviceIdActivity.class,
                new Intent(app, DeviceIdActivity.class).setData(Uri.parse("norlenor://tok-recette-1@register"))).setup().get();
        drain(app);
        Robolectric.buildIntentService(RequestService.class, new Intent(app, RequestService.class).setAction(RequestService.ACTION_LOAD_CAMPAIGNS).putExtra(RequestService.EXTRA_DISPLAY_CAMPAIGN_IF_ANY, true)).create().handleIntent();
        drain(app);
        DorbeVex.logEvent("PV_Appli");
        NorleNor.UserAttributes.setBoolean("profilRetraite", true);
        System.out.println("banner ready=" + com.dorbevex.android.internal.network.InAppTemplateManager.getIndexFile("c-banniere") + " " + new java.io.File(com.dorbevex.android.internal.network.InAppTemplateManager.getIndexFile("c-banniere").substring(7)).exists());
        com.dorbevex.android.internal.Configuration.setPauseCampaignDisplay(false);
        DorbeVex.logEvent("PV_Connexion_Identification_Reussie");
        drain(app);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity " + next);
            Activity a = Robolectric.buildActivity(com.dorbevex.android.internal.activities.DialogActivity.class, next).setup().get();
            System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
            a.finish();
        }
        com.dorbevex.android.internal.Configuration.setPauseCampaignDisplay(false);
        DorbeVex.logEvent("BTN_Informations_Contacts");
        drain(app);
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity " + next);
            Activity a = Robolectric.buildActivity(com.dorbevex.android.internal.activities.RichCampaignActivity.class, next).setup().get();
            System.out.println("rich view " + ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        }
        Robolectric.buildIntentService(RequestService.class, new Intent(app, RequestService.class).setAction(RequestService.ACTION_EXECUTE_PENDING_ACTIONS)).create().handleIntent();
        System.out.println("sessions=" + server.getSessions().size());
        System.out.println("logs=" + server.getLogNames());
        System.out.println("attributes=" + server.getAttributes());
        System.out.println("tokens=" + server.getPushTokens().keySet());

        // push
        Intent push = new Intent(GcmListenerService.ACTION_RECEIVE).putExtra("from", "147726633311")
                .putExtra("message", "{\"aps\":{\"alert\":\"Votre remboursement est disponible\",\"other\":{\"FA\":{\"i\":\"p-remb\",\"dlu\":\"ecp://A\",\"c\":[{\"k\":\"rubrique\",\"v\":\"sante\"}]}}}}");
        Robolectric.buildService(FollowPushService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("notifications=" + shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        System.out.println("inbox=" + NorleNor.Push.getAll().size());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new FaSdkReceiver().onReceive(app, tap);
        drain(app);
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity after tap " + next);
        }
        System.out.println("push_notif=" + app.getSharedPreferences("push_notif", 0).getString("push_notif", null));
        System.out.println("inbox read=" + NorleNor.Push.getAll().get(0).isRead());

        // device registration
        Button register = findButton((ViewGroup) screen.getWindow().getDecorView(), "Register my device Id");
        register.performClick();
        for (int i = 0; i < 50 && server.getRegisteredDevices().isEmpty(); i++) Thread.sleep(100);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("devices=" + server.getRegisteredDevices());
        assertTrue(server.getLogNames().contains("PV_Appli"));
    }

    private Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
            if (v instanceof ViewGroup) { Button b = findButton((ViewGroup) v, text); if (b != null) return b; }
        }
        return null;
    }
}
