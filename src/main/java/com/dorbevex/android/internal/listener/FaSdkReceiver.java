/*
 * Single broadcast receiver for SDK actions. It initializes the SDK on every broadcast, then
 * dispatches on the intent action. Reboot re-registers geofences and the session action closes
 * sessions, and neither runs anything else. The remaining actions cover pending uploads,
 * connectivity changes, geofence transitions and notification events, which are handed to
 * PushManager, RequestService or the log manager. The static helpers build explicit intents and a
 * geofencing PendingIntent that target this receiver.
 */
package com.dorbevex.android.internal.listener;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.network.NetworkUtils;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.push.PushManager;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.internal.utils.ApiVersionChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

public class FaSdkReceiver extends BroadcastReceiver {

    /**
     * onReceive compares these with equalsIgnoreCase; ACTION_NETWORK and ACTION_REBOOT_COMPLETED
     * carry the platform broadcast names.
     */
    public static final String ACTION_SESSION = "com.dorbevex.android.session";
    public static final String ACTION_FORCE_UPLOAD = "com.dorbevex.android.send";
    public static final String ACTION_NETWORK = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ACTION_REBOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    public static final String ACTION_NOTIFICATION_DELETE = "com.dorbevex.android.notification.delete";
    public static final String ACTION_NOTIFICATION_BUTTON = "com.dorbevex.android.notification.button";
    public static final String ACTION_GEOFENCING = "com.dorbevex.android.geofencing";
    public static final String ACTION_NOTIFICATION = "com.dorbevex.android.notification.content";
    public static final String ACTION_LOCAL_NOTIFICATION = "com.dorbevex.android.notification.locale";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Make sure the DorbeVex SDK is initialized
        DorbeVex.init(context.getApplicationContext());

        // A null action makes every equalsIgnoreCase test false, so such a broadcast only runs
        // init.
        String action = intent.getAction();
        // When init has failed, only an error is logged and no action is handled.
        if (!DorbeVex.isInitialized()) {
            Ln.e(DorbeVex.class.getSimpleName(), "Dorbevex init() fails");
        } else if (ACTION_REBOOT_COMPLETED.equalsIgnoreCase(action)) {
            Hub.getGeofencingLocationRegister().register(context);
        } else if (ACTION_SESSION.equalsIgnoreCase(action)) {
            Hub.getLogManager().closeSessions();
        } else {
            // Force upload sits outside the else-if chain below; after running pending actions,
            // none of the later tests match its action.
            if (ACTION_FORCE_UPLOAD.equalsIgnoreCase(action)) {
                RequestService.executePendingActions(context);
            }

            if (ACTION_NETWORK.equalsIgnoreCase(action)) {
                onConnectivityChanged(context);
            } else if (ACTION_GEOFENCING.equalsIgnoreCase(action)) {
                processGeofencing(intent);
            } else if (ACTION_NOTIFICATION.equalsIgnoreCase(action)) {
                PushManager.processNotificationContentAction(context, intent);
            } else if (ACTION_NOTIFICATION_DELETE.equalsIgnoreCase(action)) {
                // Dismissing a notification forces a new session before the dismissal itself is
                // processed.
                Hub.getLogManager().forceNewSession();
                PushManager.processDismissNotification(context, intent);
            } else if (ACTION_NOTIFICATION_BUTTON.equalsIgnoreCase(action)) {
                PushManager.processNotificationButtonAction(context, intent);
            } else if (ACTION_LOCAL_NOTIFICATION.equalsIgnoreCase(action)) {
                PushManager.processLocalNotification(context, intent);
                // After a local notification is processed, in-app campaign display is resumed.
                NorleNor.InApp.resumeCampaignDisplay();
            }
        }
    }

    public static Intent getBroadCastIntent(Context context, String action) {
        // Setting the component makes this an explicit intent, delivered to this receiver class.
        Intent broadcast = new Intent(context, FaSdkReceiver.class);
        broadcast.setAction(action);
        return broadcast;
    }

    private void processGeofencing(Intent intent) {
        // This functionnality is available only on devices that support Google Play services.
        if (!ApiVersionChecker.supportGooglePlayService())
            return;

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // A missing event or one that reports an error ends processing with nothing logged.
        if (geofencingEvent == null || geofencingEvent.hasError())
            return;

        int transitionType = geofencingEvent.getGeofenceTransition();

        /* We are only interested by enter and exit events */
        if (transitionType != Geofence.GEOFENCE_TRANSITION_ENTER
                && transitionType != Geofence.GEOFENCE_TRANSITION_EXIT)
            return;

        List<Geofence> triggerList = geofencingEvent.getTriggeringGeofences();
        // Each triggering geofence is logged on its own with its request id, so one exit event
        // that covers two geofences yields two FALogNameUserExitedArea entries.
        for (Geofence trigger : triggerList) {
            String requestId = trigger.getRequestId();

            String name = "FALogNameUserEnteredArea";
            if (transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {
                name = "FALogNameUserExitedArea";
            }

            Hub.getLogManager().log(3, name, new Details(requestId));
        }
    }

    private void onConnectivityChanged(Context context) {
        String networkStatus = NetworkUtils.getNetworkType(context);

        // The status change is logged only while the app is in the foreground, but the
        // pending-actions handling below runs either way.
        if (Hub.getForegroundStateMonitor().isForeground()) {
            Hub.getLogManager().log(3, "FALogNameConnectionStatus", new Details(networkStatus));
        }

        // Choosing from the status above, this either cancels the pending-actions alarm or runs
        // pending actions right away.
        if (networkStatus == null || networkStatus == "none") {
            RequestService.cancelExecutePendingActionsAlarm(context);
        } else {
            RequestService.executePendingActions(context);
        }

        Ln.d("Networkstatus", networkStatus);
    }

    public static PendingIntent getGeofencingPendingIntent(Context context) {
        Intent intent = FaSdkReceiver.getBroadCastIntent(context, FaSdkReceiver.ACTION_GEOFENCING);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls resolve to the same
        // PendingIntent, with its extras updated, instead of creating new ones.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
