/*
 * Drives the SDK end to end under Robolectric. Each test starts a Host with its SdkServer, clears
 * the SDK's static init flags by reflection and initialises it again. Each then performs app
 * actions and checks what the server received or what the shadowed Android services show.
 * Robolectric only records started services and does not fire alarms on its own. So runServices
 * takes each recorded RequestService or CampaignService intent and runs it by hand, and
 * sendPendingData finds the pending-actions alarm and moves time past it through the host. Tests
 * call runServices after steps that start services and sendPendingData before reading server logs.
 */
package com.dorbevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.activities.DeviceIdActivity;
import com.dorbevex.android.internal.activities.DialogActivity;
import com.dorbevex.android.internal.activities.RichCampaignActivity;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.service.CampaignService;
import com.dorbevex.android.internal.service.FollowPushService;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.view.BannerView;
import com.dorbevex.android.view.RichInAppView;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.gcm.GcmListenerService;
import com.norlenor.NorleNor;

import daldalor.malakoff.ui.login.Home;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.Host;
import stubs.sdk.SdkServer;

/** The jobs of the bundled SDK, run against its stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DorbeVexJobsTest {

    private Host host;
    private SdkServer server;
    private Application app;

    @Before
    public void startSdk() throws Exception {
        host = new Host(true);
        server = host.sdk;
        app = host.app;
        // The SDK keeps its state for the life of the process, which Robolectric keeps from test to test:
        // it is started again on this test's application, pointed at the stand-in server.
        setField(DorbeVex.class, null, "initDone", false);
        setField(Hub.class, Hub.INSTANCE, "init", false);
        setField(Configuration.class, Configuration.INSTANCE, "init", false);
        setField(RequestService.class, null, "alarmSet", false);
        // Campaign display is unpaused explicitly, because a pause set during an earlier test
        // would otherwise still hold in this process.
        Configuration.setPauseCampaignDisplay(false);
        DorbeVex.init(app);
        // Services started by init are run now, so each test begins with those requests already
        // handled.
        runServices();
    }

    @After
    public void stopServer() {
        // startSdk builds a new Host for every test, so this test's host is stopped here.
        host.stop();
    }

    @Test
    public void theScreensEventsAndTheMembersAttributesReachTheServerFromTheStart() {
        // Starts from the splash screen and logs in through the app's own screens. The events
        // checked below therefore come from the app's code, not from direct logEvent calls in the
        // test.
        host.logIn(host.startSplash(), "1000001", "Sante2020");
        // The member stays on the dashboard until the SDK's alarm for pending data goes off
        host.letTimePass(Duration.ofSeconds(11));
        // containsAll checks that each name is present, not their order or how often they arrived.
        assertTrue(server.getLogNames().containsAll(List.of("PV_Appli", "BTN_Connexion_Identification",
                "PV_Connexion_Identification_Reussie", "PV_Espace_Client")));
        // anyMatch is used because other attributes can arrive as well; only the profilPrevoyance
        // one with a true value is required.
        assertTrue(server.getAttributes().stream().anyMatch(attribute -> attribute.path("attribute_key").asText().equals("profilPrevoyance")
                && attribute.path("attribute_value").asBoolean()));
    }

    @Test
    public void sessionEventsAndUserAttributesReachTheServer() {
        Robolectric.buildActivity(DeviceIdActivity.class).setup();
        DorbeVex.logEvent("PV_Appli", "accueil");
        NorleNor.UserAttributes.setBoolean("profilRetraite", true);
        sendPendingData();

        // The newest session is compared, so sessions posted earlier in the test do not matter;
        // the log must carry that same sessionId.
        ObjectNode session = server.getSessions().get(server.getSessions().size() - 1);
        assertEquals("daldalor.malakoff", session.path("sessionData").path("bundleId").asText());
        assertEquals("android-id-1", session.path("sessionData").path("deviceId").asText());
        ObjectNode log = findLog("PV_Appli");
        assertEquals("accueil", log.path("logDetails").asText());
        assertEquals(session.path("sessionId").asText(), log.path("sessionId").asText());
        ObjectNode attribute = server.getAttributes().get(0);
        assertEquals("profilRetraite", attribute.path("attribute_key").asText());
        assertTrue(attribute.path("attribute_value").asBoolean());
        // split on ":" keeps only the part of the push token before the first colon.
        assertEquals("stand-in", server.getPushTokens().get("android-id-1").path("deviceToken").asText().split(":")[0]);
    }

    @Test
    public void logsAreNotSentAfterTheUserOptsOut() {
        // With collection refused, both logs are dropped rather than held. The final check on
        // FALogNameCrash after opting back in shows it was not sent late once consent returned.
        DorbeVex.setCollectLogsAuthorization(false);
        DorbeVex.logEvent("PV_Appli");
        DorbeVex.logEvent("FALogNameCrash");
        sendPendingData();
        assertFalse(server.getLogNames().contains("PV_Appli"));

        DorbeVex.setCollectLogsAuthorization(true);
        DorbeVex.logEvent("PV_Connexion_Identification_Reussie");
        sendPendingData();
        // Opting back in makes the SDK emit its own FALogNameUserOptedIn log, sent with the later
        // app log.
        assertTrue(server.getLogNames().contains("FALogNameUserOptedIn"));
        assertTrue(server.getLogNames().contains("PV_Connexion_Identification_Reussie"));
        assertFalse(server.getLogNames().contains("FALogNameCrash"));
    }

    @Test
    public void locationAuthorisationStartsAndStopsLocationUpdates() {
        // Permission and an enabled GPS provider are set up first, so the only thing deciding
        // whether listeners are registered is the authorisation flag.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(DeviceIdActivity.class).setup();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        DorbeVex.setCollectLocationLogsAuthorization(true);
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        DorbeVex.setCollectLocationLogsAuthorization(false);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        // Sending the network action to FaSdkReceiver makes the SDK record
        // FALogNameConnectionStatus, which reaches the server once the alarm fires.
        new FaSdkReceiver().onReceive(app, new Intent(FaSdkReceiver.ACTION_NETWORK));
        sendPendingData();
        assertTrue(server.getLogNames().contains("FALogNameConnectionStatus"));
    }

    @Test
    public void campaignTriggeredByAnEventOpensItsDialogWhoseButtonOpensTheApp() {
        Robolectric.buildActivity(DeviceIdActivity.class).setup();
        // Services are run after each step because Robolectric only records them. The dialog is
        // expected only after the services started by the event have run.
        runServices();
        DorbeVex.logEvent("PV_Connexion_Identification_Reussie");
        runServices();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch the recorded intent itself, so DialogActivity is built from
        // it here, which shows the AlertDialog read next.
        Robolectric.buildActivity(DialogActivity.class, started).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retrouvez vos remboursements santé dans votre espace client.",
                ((TextView) dialog.findViewById(daldalor.malakoff.R.id.content_view)).getText().toString());
        Button button = (Button) dialog.findViewById(R.id.button2);
        assertEquals("Mes remboursements", button.getText().toString());
        button.performClick();

        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The link of the tapped button is kept under the push_notif key of the push_notif
        // preferences file.
        assertEquals("ecp://A", app.getSharedPreferences("push_notif", 0).getString("push_notif", null));
        sendPendingData();
        assertTrue(server.getLogNames().contains("FALogNameDismissedClassicCampaign"));
    }

    @Test
    public void richCampaignOpensItsPageFromHome() {
        // On Home, once the campaigns have loaded, the member taps "Informations & contacts"
        Activity rich = host.tap(host.startSplash(), "Informations & contacts");

        assertEquals(RichCampaignActivity.class, rich.getClass());
        View page = ((ViewGroup) rich.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page instanceof RichInAppView);
        // Only the end of the loaded URL is checked, so the server's base address does not matter.
        assertTrue(shadowOf(find(page, WebView.class)).getLastLoadedUrl().endsWith("/rich/c-nouveautes.html"));
    }

    @Test
    public void bannerCampaignIsShownOnTheNextScreen() {
        // The first activity and runServices let the SDK fetch its campaigns. The banner is looked
        // for on a second screen opened afterwards, which is why DeviceIdActivity is built twice.
        Robolectric.buildActivity(DeviceIdActivity.class).setup();
        runServices();
        Activity next = Robolectric.buildActivity(DeviceIdActivity.class).setup().get();
        assertNotNull(find(next.getWindow().getDecorView(), BannerView.class));
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensTheAppAndKeepsItInTheInbox() {
        // EXTRA_FROM carries DorbeVex's sender id and message carries the payload. The test later
        // expects dlu as the stored link and the c entry as the message's rubrique param.
        Intent push = new Intent(GcmListenerService.ACTION_RECEIVE).putExtra(GcmListenerService.EXTRA_FROM, DorbeVex.getGcmSenderId())
                .putExtra("message", "{\"aps\":{\"alert\":\"Votre remboursement est disponible\","
                        + "\"other\":{\"FA\":{\"i\":\"p-remb\",\"dlu\":\"ecp://A\",\"c\":[{\"k\":\"rubrique\",\"v\":\"sante\"}]}}}}");
        // startCommand hands the push intent to FollowPushService as the system would deliver it.
        Robolectric.buildService(FollowPushService.class, push).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(1, NorleNor.Push.getAll().size());
        assertFalse(NorleNor.Push.getAll().get(0).isRead());

        // The user taps the notification
        new FaSdkReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ecp://A", app.getSharedPreferences("push_notif", 0).getString("push_notif", null));
        NorleNor.Message message = NorleNor.Push.getAll().get(0);
        assertTrue(message.isRead());
        assertEquals("sante", message.getParams().get("rubrique"));

        // Read state can be changed back: markAsUnread resets it, and delete removes the only
        // message, leaving the inbox empty.
        NorleNor.Push.markAsUnread(message.getId());
        assertFalse(NorleNor.Push.get(message.getId()).isRead());
        NorleNor.Push.delete(message.getId());
        assertTrue(NorleNor.Push.getAll().isEmpty());
        sendPendingData();
        assertTrue(server.getLogNames().contains("FALogNameApplicationOpenedFromPushMessage"));
    }

    @Test
    public void deviceIdScreenRegistersATestDevice() throws Exception {
        Activity screen = Robolectric.buildActivity(DeviceIdActivity.class,
                new Intent(app, DeviceIdActivity.class).setData(Uri.parse("norlenor://tok-recette-1@register"))).setup().get();
        find(screen.getWindow().getDecorView(), Button.class).performClick();
        // The registration request completes off the main thread, so the test polls up to 100
        // times at 50 ms, about 5 s, for the server to record the device. It then waits 100 ms
        // more and drains the main looper so the screen can show the result.
        for (int i = 0; i < 100 && server.getRegisteredDevices().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("android-id-1", server.getRegisteredDevices().get(0).path("dvId").asText());
        TextView result = find(screen.getWindow().getDecorView(), TextView.class);
        assertTrue(result.getText().toString().contains("Terminal de recette"));
    }

    // ---- host's part

    /** Runs the SDK services the app has started, as the system would, until none is left. */
    private void runServices() {
        // Capped at 100 rounds so services that keep starting others cannot hang the test. Idling
        // the main looper first lets posted work start its services before the next intent is
        // read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                return;
            }
            // Intents for any other service are taken off the queue and not run.
            String service = intent.getComponent().getClassName();
            if (service.equals(RequestService.class.getName())) {
                // buildIntentService with handleIntent runs the service's work synchronously on
                // the test thread.
                Robolectric.buildIntentService(RequestService.class, intent).create().handleIntent();
            } else if (service.equals(CampaignService.class.getName())) {
                Robolectric.buildIntentService(CampaignService.class, intent).create().handleIntent();
            }
        }
    }

    /** Time passes until the SDK's alarm for pending data has gone off (the host fires it). */
    private void sendPendingData() {
        runServices();
        // due becomes the longest delay among scheduled pending-actions alarms, or 0 if there are
        // none. For example, an alarm set 10 s ahead gives 10000, and time then moves 10200 ms,
        // 200 ms past the trigger.
        long due = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (RequestService.ACTION_EXECUTE_PENDING_ACTIONS.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                // Alarms already in the past give a negative delay, which max keeps from lowering
                // due below 0.
                due = Math.max(due, alarm.getTriggerAtMs() - System.currentTimeMillis());
            }
        }
        host.letTimePass(Duration.ofMillis(due + 200));
    }

    private ObjectNode findLog(String name) {
        for (ObjectNode log : server.getLogs()) {
            if (name.equals(log.path("logName").asText())) {
                return log;
            }
        }
        // The failure lists every log name received, to show what arrived instead.
        throw new AssertionError(name + " not received: " + server.getLogNames());
    }

    /** The first view of the type in the tree, depth first. */
    private static <T extends View> T find(View view, Class<T> type) {
        // The starting view itself is tested first, so a root of the requested type is returned
        // directly.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing in the subtree matches; callers that use the result directly then fail
        // with NullPointerException.
        return null;
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on type itself, not inherited ones.
        // setAccessible allows writing private fields, and a null target writes a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
