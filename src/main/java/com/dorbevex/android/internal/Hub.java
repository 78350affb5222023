package com.dorbevex.android.internal;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.DorbeVexException;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.campaign.CancellableHandler;
import com.dorbevex.android.internal.crash.CrashHandler;
import com.dorbevex.android.internal.lifecycle.foreground.ForegroundStateMonitor;
import com.dorbevex.android.internal.location.FaLocationManager;
import com.dorbevex.android.internal.location.GeofencingLocationRegister;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.push.DefaultMessageHandler;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that contains all data needed by the DorbeVex SDK to work properly.
 */
public enum Hub {
    /**
     * The enum constant is created once by the JVM, so this is the only Hub instance.
     */
    INSTANCE;

    /** Tag */
    private static final String TAG = DorbeVex.class.getName();
    /** The configured message handler */
    private static MessageHandler messageHandler;

    /** Flag to know if the SDK is initialized or not */
    private boolean init = false;
    /** The location manager */
    private FaLocationManager faLocationManager;
    /** The database instance */
    private Database database;
    /** The managers that listen to the app lifecycle */
    private ForegroundStateMonitor foregroundStateMonitor;
    /** The manager that automatically add log entries to the database */
    private LogManager logManager;
    /** The crash handler that listen to exception */
    private CrashHandler crashHandler;
    /** The geofencing register */
    private GeofencingLocationRegister geofencingLocationRegister;
    /** The handler for in apps */
    private CancellableHandler campaignHandler;
    /** The pending intents of campaigns */
    private Map<String, PendingIntent> campaignPendingIntents = new HashMap<String, PendingIntent>();

    /**
     * Initialize DorbeVex.<br/>
     * This method must be called in the onCreate method of your Application object and the Application instance passed in the first argument <br/>
     * The call to this method is mandatory to be able to use DorbeVex.<br/>
     *
     * @param context The Application instance
     * @param appId The DorbeVex id
     */
    public static void init(Context context, String appId) {
        // Rejects null as well as any non-Application context, such as an Activity, before any
        // state is touched.
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException("Context passed to Hub.init() is not an Application one :" + context);
        }

        // Repeated calls return early. The flag is set only on the last line, so if a step below
        // throws, the next call runs the whole sequence again.
        if (INSTANCE.init) {
            Ln.d(TAG, "Hub.init was true, do nothing");
            return;
        }

        // The location manager is registered as a configuration listener before Configuration.init
        // runs below.
        INSTANCE.faLocationManager = FaLocationManager.init(context);
        Configuration.INSTANCE.addListener(INSTANCE.faLocationManager);
        INSTANCE.faLocationManager.start();

        // Database handler
        INSTANCE.database = new Database(context);

        // Configuration
        UrlManager.init(context);
        Configuration.init(context);
        Configuration.setDorbeVexId(appId);
        // This assigns the static field, so a handler passed to setMessageHandler before init is
        // replaced here by the manifest value.
        messageHandler = Configuration.loadMessageHandlerFromManifest();
        Configuration.saveGcmSenderId(Configuration.loadGcmSenderIdFromManifest());
        // Campaigns are turned off on wearables, whatever the configuration holds.
        if (Configuration.isWearable()) {
            // Disable campaign when on a watch
            Configuration.setCampaignEnabled(false);
        }

        // Session logger
        // Setup manager responsible to write analytics and session logs
        INSTANCE.logManager = new LogManager(context);
        // Loaded before the foreground listener and the session calls below, all of which use
        // logManager.
        INSTANCE.logManager.load();

        // Create a listener to manage foreground state of the app
        INSTANCE.foregroundStateMonitor = ForegroundStateMonitor.choose(context, new ForegroundStateMonitor.ForegroundStateListener() {

            // Besides logging and refreshing services, the foreground state drives in-app campaign
            // display: resumed on entering foreground, paused on leaving it.
            @Override
            public void foregroundStateChanged(boolean isForeground) {

                // Track the foreground state
                INSTANCE.logManager.setSessionForeground(isForeground);

                // Refresh services when launching the app.
                RequestService.foregroundStateChanged(context, isForeground);
                INSTANCE.faLocationManager.foregroundStateChanged(isForeground);

                if (isForeground) {
                    NorleNor.InApp.resumeCampaignDisplay();
                } else {
                    NorleNor.InApp.pauseCampaignDisplay();
                }
            }

            @Override
            public void onActivityLaunched(Activity appContext) {
                // A banner is offered on every launched activity unless campaigns are paused.
                if (!Configuration.shouldPauseCampaign()) {
                    DorbeVex.showBanner(appContext);
                }
            }
        }, true);

        // Register event handler
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler installed before this one is handed to CrashHandler rather than dropped.
        INSTANCE.crashHandler = new CrashHandler(previousHandler, context);
        Thread.setDefaultUncaughtExceptionHandler(INSTANCE.crashHandler);

        // Close existing sessions, when crash and session not closed
        INSTANCE.logManager.closeSessions();

        // Service that will send data
        RequestService.init(context);

        // Create geofencing register
        INSTANCE.geofencingLocationRegister = new GeofencingLocationRegister();
        // Create campaign handler
        INSTANCE.campaignHandler = new CancellableHandler();
        // Replaces the map created by the field initializer, so pending intents stored before init
        // are discarded.
        INSTANCE.campaignPendingIntents = new HashMap<String, PendingIntent>();

        // The new session starts only after sessions left open by an earlier run have been closed.
        INSTANCE.logManager.startNewSession();

        // Set last, so init counts as done only after every step above has succeeded.
        INSTANCE.init = true;
    }

    /**
     * Getters for the different singleton
     */
    public static Database getDatabase() {
        // Handle if not initialized
        if (INSTANCE == null) {
            throw DorbeVexException.newNotInitializedInstance();
        }
        return INSTANCE.database;
    }

    /**
     * Like the other getters, this returns null until init has run.
     */
    public static FaLocationManager getFaLocationManager() {
        // Handle if not initialized
        if (INSTANCE == null) {
            throw DorbeVexException.newNotInitializedInstance();
        }
        return INSTANCE.faLocationManager;
    }

    public static ForegroundStateMonitor getForegroundStateMonitor() {
        // Handle if not initialized
        if (INSTANCE == null) {
            throw DorbeVexException.newNotInitializedInstance();
        }
        return INSTANCE.foregroundStateMonitor;
    }

    public static LogManager getLogManager() {
        // Handle if not initialized
        if (INSTANCE == null) {
            throw DorbeVexException.newNotInitializedInstance();
        }
        return INSTANCE.logManager;
    }

    public static GeofencingLocationRegister getGeofencingLocationRegister() {
        // Handle if not initialized
        if (INSTANCE == null) {
            throw DorbeVexException.newNotInitializedInstance();
        }
        return INSTANCE.geofencingLocationRegister;
    }

    /**
     * With no manifest handler and no setMessageHandler call, a DefaultMessageHandler is created
     * once and kept.
     */
    public static MessageHandler getMessageHandler() {
        // Handle if not initialized
        if (INSTANCE == null) {
            throw DorbeVexException.newNotInitializedInstance();
        } else if (INSTANCE.messageHandler == null) {
            INSTANCE.messageHandler = new DefaultMessageHandler();
        }
        return ((MessageHandler) INSTANCE.messageHandler);
    }

    /**
     * Takes effect at once. A call made before init is overwritten by the manifest value when init
     * runs.
     */
    public static void setMessageHandler(MessageHandler alternateHandler) {
        messageHandler = alternateHandler;
    }

    public static CancellableHandler getCampaignHandler() {
        return INSTANCE.campaignHandler;
    }

    /**
     * Returns the live map, so callers read and modify the shared instance directly.
     */
    public static Map<String, PendingIntent> getCampaignPendingIntents() {
        return INSTANCE.campaignPendingIntents;
    }
}
