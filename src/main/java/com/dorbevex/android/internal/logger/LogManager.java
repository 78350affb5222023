package com.dorbevex.android.internal.logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.Log;
import com.dorbevex.android.internal.object.Session;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;
import com.dorbevex.android.internal.service.CampaignService;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Writes the sessions and their logs to the database for RequestService to send, and checks the
 * triggers of the current campaigns against every log.
 * A session starts with the SDK and ends when the app has stayed in the background longer than
 * the maximum background time; a push opened later starts a new one.
 */
public class LogManager {

    private static final String TAG = DorbeVex.class.getName();
    private static final String LOG_ENTERED_AREA = "FALogNameUserEnteredArea";
    private static final String LOG_EXITED_AREA = "FALogNameUserExitedArea";
    private static final int LOG_TYPE_CRASH = 0;
    private static final int SESSION_ALARM_REQUEST_CODE = 1;

    private static long lastLocalId;

    private final Context context;
    private final Database database;
    private Session currentSession;
    private String userId;
    /** When the app went to the background, or 0 while it is in the foreground. */
    private long backgroundSince;

    public LogManager(Context context) {
        this.context = context;
        this.database = Hub.getDatabase();
    }

    /**
     * Loads the identified user, whose id goes with every log.
     */
    public void load() {
        userId = Configuration.getUserId();
    }

    public void log(int logType, String name) {
        log(logType, name, null);
    }

    /**
     * Stores the log in the current session (started if there is none) unless the user refused
     * the logs, or the location logs for an area entry or exit. The campaign triggers see every
     * log, stored or not.
     */
    public synchronized void log(int logType, String name, Details details) {
        evaluateCampaigns(logType, name, details);

        boolean locationLog = LOG_ENTERED_AREA.equals(name) || LOG_EXITED_AREA.equals(name);
        if (!Configuration.canCollectLogs() || (locationLog && !Configuration.canCollectLocationLogs())) {
            Ln.d(TAG, "Log not collected: " + name);
            return;
        }
        startSessionIfNecessary();
        Log log = new Log(logType, name, new Date(), currentSession.getLocalId(), details, userId);
        database.insertLog(log);
        // A crash is sent at once, other logs with the next batch
        RequestService.pendingAdded(context, logType == LOG_TYPE_CRASH);
    }

    /**
     * Logs made from now on, and those of the current session, carry this user id.
     */
    public synchronized void setUserId(String userId) {
        this.userId = userId;
        if (currentSession != null) {
            database.updateLogUserIdForSession(userId, currentSession.getLocalId());
        }
    }

    /**
     * Closes the sessions left open, then opens a new one, which counts as an app launch and
     * makes the campaigns shown in the last session eligible again.
     */
    public synchronized void startNewSession() {
        closeSessions();
        long now = System.currentTimeMillis();
        lastLocalId = Math.max(now, lastLocalId + 1);
        Session session = new Session(lastLocalId, new Date(now));
        database.insertSession(session);
        currentSession = session;
        database.resetCampaignsForNewSession();
        Configuration.incrementAppLaunchCount();
        Ln.d(TAG, "New session " + session.getLocalId());
        // The server gives the new session its id
        RequestService.pendingAdded(context, true);
    }

    public synchronized void startSessionIfNecessary() {
        if (currentSession == null) {
            startNewSession();
        }
    }

    public synchronized void forceNewSession() {
        startNewSession();
    }

    /**
     * Marks every open session closed; the next log or foreground starts a new one.
     */
    public synchronized void closeSessions() {
        List<Session> sessions = new ArrayList<Session>(database.getSessions());
        sessions.addAll(database.getSessionsWithoutSessionId());
        for (Session session : sessions) {
            if (!session.isClosed()) {
                database.markSessionClosed(session.getLocalId());
            }
        }
        currentSession = null;
    }

    /**
     * In the background, the logs are sent and the session is set to close after the maximum
     * background time. Back in the foreground before that, the session goes on.
     */
    public synchronized void setSessionForeground(boolean foreground) {
        long now = System.currentTimeMillis();
        long maxBackgroundMillis = Configuration.getMaximumBackgroundTimeWithinSession() * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent closeSession = PendingIntent.getBroadcast(context, SESSION_ALARM_REQUEST_CODE,
                FaSdkReceiver.getBroadCastIntent(context, FaSdkReceiver.ACTION_SESSION),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (foreground) {
            alarmManager.cancel(closeSession);
            if (currentSession == null || (backgroundSince > 0 && now - backgroundSince > maxBackgroundMillis)) {
                startNewSession();
            }
            backgroundSince = 0;
        } else {
            backgroundSince = now;
            alarmManager.set(AlarmManager.RTC_WAKEUP, now + maxBackgroundMillis, closeSession);
            RequestService.pendingAdded(context, true);
        }
    }

    /**
     * Counts the log for the trigger conditions that wait for it and marks the unless events it
     * matches. A campaign whose unless events are met is canceled; one whose triggers are met is
     * marked triggered (once a session) and queued for display.
     */
    private void evaluateCampaigns(int logType, String name, Details details) {
        if (!Configuration.isCampaignEnabled()) {
            return;
        }
        Location location = Hub.getFaLocationManager() != null ? Hub.getFaLocationManager().getLastLocation() : null;
        List<Campaign> triggered = new ArrayList<Campaign>();
        for (Campaign campaign : database.getCurrentCampaigns(true)) {
            if (campaign.isTriggered() || campaign.isCanceled()) {
                continue;
            }
            for (CampaignTriggerEventConf conf : campaign.getAllTriggerEventConfs()) {
                CampaignTriggerEvent event = conf.getEvent();
                if (event != null && event.matches(logType, name, details)) {
                    conf.setCount(conf.getCount() + 1);
                    database.updateCampaignEventConf(conf);
                }
            }
            for (CampaignTriggerEvent event : campaign.getAllUnlessEvents()) {
                if (!event.isUnlessEventTriggered() && event.matches(logType, name, details)) {
                    event.setUnlessEventTriggered(true);
                    database.updateCampaignEvent(event);
                }
            }
            if (campaign.shouldCancel()) {
                campaign.setCanceled(true);
                database.updateCampaign(campaign);
            } else if (campaign.shouldTrigger(location, name, Configuration.getAppLaunchCount())) {
                campaign.setTriggered(true);
                database.updateCampaign(campaign);
                triggered.add(campaign);
            }
        }
        CampaignService.addWaiting(context, triggered);
    }
}
