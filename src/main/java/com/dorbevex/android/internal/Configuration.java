/*
 * Holds process-wide SDK settings in one enum instance: static accessors read and write a private
 * SharedPreferences file, cache values derived from the package and the display in fields, and
 * read flags from the application's manifest metadata. init must run first, because most accessors
 * dereference INSTANCE.settings or INSTANCE.context and would throw a NullPointerException before
 * it. Authorization setters store the new value, then compare the combined location-logging
 * permission before and after, so registered listeners hear only about a real change. Changes to
 * push authorization and the device token call RequestService.syncPushToken, and the three dialog
 * methods feed the user's choice back into those setters.
 */
package com.dorbevex.android.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.push.DefaultMessageHandler;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.NotificationsUtils;
import com.dorbevex.android.internal.utils.PrefsUtils;
import com.google.android.gms.iid.InstanceID;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * This is a single shared instance. Values written through savePreference survive restarts, while
 * sessionDuration, dorbeVexId, interfaceIdiom, packageInfo, listeners and the campaign statics
 * last only for the process.
 */
public enum Configuration {
    /**
     * The only enum constant. The JVM creates it once per class loader, so every static method
     * below shares its fields.
     */
    INSTANCE;

    // Tag used to log.
    private static final String TAG = DorbeVex.class.getName();

    /**
     * Name of the preferences file. saveFollowAppKey and getFollowAppKey open it through the
     * Context they are given, so those two work before init, and they see the same values as
     * INSTANCE.settings.
     */
    private static final String PREFS_NAME = "dorbevex_preferences";

    private static final String SETTING_APP_LAUNCH_COUNT = "app_launch_count";
    private static final String SETTING_COLLECT_LOGS_AUTHORIZATION = "collect_logs_authorization";
    private static final String SETTING_COLLECT_LOCATION_LOGS_AUTHORIZATION = "collect_location_logs_authorization";
    private static final String SETTING_PUSH_AUTHORIZATION = "push_authorization";
    /**
     * These two keys are looked up in manifest meta-data by shouldSaveMessageInApp and
     * shouldSaveMessagePush, not in preferences. The campaign key below is an ordinary preference.
     */
    private static final String SETTING_IN_APP_ENABLE = "com.norlenor.message.inapp.enable";
    private static final String SETTING_PUSH_ENABLE = "com.norlenor.message.push.enable";
    private static final String SETTING_CAMPAIGN_ENABLE = "com.norlenor.campaign.enable";
    private static final String SETTING_DEVICE_TOKEN = "device_token";

    /**
     * The values getInterfaceIdiom can return; phone is the fallback when measuring fails.
     */
    private static final String IDIOM_PHONE = "phone";
    private static final String IDIOM_TABLET = "tablet";
    private static final String IDIOM_WEARABLE = "wearable";

    /**
     * Preference key for the value written by saveUserId and read by getUserId.
     */
    private static final String CUSTOMER_ID = "customer_id";
    private static final String SETTING_SENDER_ID = "sender_id";
    private static final String KEY_LOCAL_DEVICE_ID = "com.norlenor.android.device_id";
    private static final String KEY_FAID = "com.norlenor.android.faid";

    /**
     * Keys looked up in the application's manifest meta-data bundle rather than in the preferences
     * file.
     */
    private static final String MANIFEST_GCM_SENDER_ID = "com.norlenor.gcm.senderid";
    private static final String MANIFEST_MESSAGE_HANDLER = "com.norlenor.deeplinking.handler";



    // Config Attributes

    public Context context;
    /**
     * Null until init runs. Every preference accessor that goes through INSTANCE depends on it.
     */
    private SharedPreferences settings;

    /**
     * Set once by init; later init calls keep the first Context and preference handle.
     */
    private boolean init = false;
    /**
     * Measured in seconds, so the default is 120. It is not persisted, and a restart returns it to
     * 120.
     */
    private int sessionDuration = 2 * 60; // en seconde /!\
    /**
     * Loaded lazily by getPackageInfo. A failed lookup leaves it null, so the lookup is tried
     * again on the next call.
     */
    private PackageInfo packageInfo = null;
    /**
     * Called in insertion order by triggerOnCanCollectLocationLogsChanged. An ArrayList allows
     * duplicates, so a listener added twice is called twice.
     */
    private final List<ConfigurationChangeListener> listeners = new ArrayList<ConfigurationChangeListener>();
    private String dorbeVexId;
    /**
     * Filled on the first getInterfaceIdiom call and reused afterwards, so a screen change is not
     * picked up again.
     */
    private String interfaceIdiom;

    private static InAppCampaign currentCampaign;
    private static boolean pauseCampaignDisplay;



    public static void setCurrentCampaign(InAppCampaign inAppCampaign) {
        currentCampaign = inAppCampaign;
    }

    public static InAppCampaign getCurrentCampaign() {
        return currentCampaign;
    }

    /**
     * labelRes is 0 when the manifest label is a literal string rather than a resource. In that
     * case the label comes from PackageManager; otherwise the resource is resolved, which gives
     * the current locale's text.
     */
    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return stringId == 0 ? context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString() : context.getString(stringId);
    }

    public static final int getRequestTimeout() {
        return 25000;
    }

    public static final int getRequestRetryCount() {
        return 10;
    }

    /**
     * Only the first call takes effect; later calls with another Context are ignored. Mode 0 is
     * Context.MODE_PRIVATE.
     */
    public static void init (Context context) {
        if (!INSTANCE.init) {
            INSTANCE.context = context;
            INSTANCE.settings = context.getSharedPreferences(PREFS_NAME, 0);
            INSTANCE.init = true;
        }
    }

    /**
     * Both accessors are static synchronized, so they share the class lock, and a reader sees the
     * latest write. getFollowAppKey falls back to this value.
     */
    public static synchronized void setDorbeVexId(String faid) {
        INSTANCE.dorbeVexId = faid;
    }

    public static synchronized String getDorbeVexId() {
        return INSTANCE.dorbeVexId;
    }


    /**
     * Returns defaultGcmSenderID when no id has been saved. Requires init, because settings is
     * dereferenced.
     */
    public static String getGcmSenderId() {
        return INSTANCE.settings.getString(SETTING_SENDER_ID, defaultGcmSenderID());
    }

    public static String getInAppAPIVersion() {
        return "1.0";
    }


    /**
     * A null argument stores the default instead of removing the key, so once this has run,
     * getGcmSenderId reads back a stored value rather than the fallback.
     */
    public static void saveGcmSenderId(String senderId) {
        String Id = defaultGcmSenderID();
        if (senderId != null) {
            Id = senderId;
        }
        INSTANCE.savePreference(SETTING_SENDER_ID, Id);
    }


    /**
     * Adds a listener to be notified on any configuration change. This can for
     * example be used to notify a client when private user data collection
     * policy has changed.
     *
     * @param listener the configuration change listener
     */
    public void addListener(ConfigurationChangeListener listener) {
        // removeListener drops only the first matching entry, so a listener added twice needs two
        // removals.
        listeners.add(listener);
    }

    /**
     * Removes a configuration change listener.
     *
     * @param listener the configuration change listener
     */
    public void removeListener(ConfigurationChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shows a two-button dialog on the given activity. A positive click stores true and a negative
     * click stores false. Dismissing with back or an outside touch clicks neither button, so the
     * stored value is left unchanged. Must be called from the activity's UI thread.
     */
    public static void sendLocationAuthorization(String title, String message, String okButton,
                                                 String cancelButton, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // id is the DialogInterface button constant of the button that was pressed, not a
                // list position.
                switch (id) {
                    case DialogInterface.BUTTON_POSITIVE:
                        setCollectLocationLogsAuthorization(true);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        setCollectLocationLogsAuthorization(false);
                        break;
                }
            }
        };

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, listener)
                .setNegativeButton(cancelButton,listener);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog pattern, but it drives setCollectLogsAuthorization. Because the combined
     * location permission depends on this flag too, a click here can also notify location
     * listeners.
     */
    public static void sendLogAuthorization(String title, String message, String okButton,
                                            String cancelButton, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                switch (id) {
                    case DialogInterface.BUTTON_POSITIVE:
                        setCollectLogsAuthorization(true);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        setCollectLogsAuthorization(false);
                        break;
                }
            }
        };

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, listener)
                .setNegativeButton(cancelButton,listener);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog pattern for push. setPushAuthorization syncs the token only when the stored
     * value actually changes.
     */
    public static void pushAuthorization(String title, String message, String okButton,
                                         String cancelButton, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                switch (id) {
                    case DialogInterface.BUTTON_POSITIVE:
                        setPushAuthorization(true);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        setPushAuthorization(false);
                        break;
                }
            }
        };

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, listener)
                .setNegativeButton(cancelButton,listener);
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Safe to call before init: a null context makes it return false instead of throwing.
     */
    public static boolean isApplicationInDebug() {
        return INSTANCE != null && INSTANCE.context != null && (INSTANCE.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Returns the session length in seconds, widened from int to float.
     */
    public static float getSessionTimeout() {
        return getMaximumBackgroundTimeWithinSession();
    }

    public static String getSdkVersion() {
        return "5.0.0";
    }

   public static String getSdkPlatform() {
        return "Android";
    }

    /**
     * The offset is taken at the current instant, so daylight saving time is included. For
     * example, a zone at UTC+1 during summer time gives 7200000 ms, which becomes 7200 seconds.
     */
    public static int getTimezone() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        return tz.getOffset(now.getTime()) / 1000;
    }


    /****************************************************************************/
    /**
     * Maximum number of seconds that a user can spend outside the application
     * without starting a new session.
     */
    public static int getMaximumBackgroundTimeWithinSession() {
        return INSTANCE.sessionDuration;
    }

    /**
     * No validation: zero or a negative number is stored as given.
     */
    public static void setMaximumBackgroundTimeWithinSession(int seconds) {
        INSTANCE.sessionDuration = seconds;
    }

    /**
     * Returns null until saveUserId stores a value. saveUserId(null) removes the key through
     * savePreference, so this returns null again.
     */
    public static String getUserId() {
        return INSTANCE.settings.getString(CUSTOMER_ID, null);
    }

    public static void saveUserId(String id) {
        INSTANCE.savePreference(CUSTOMER_ID, id);
    }

    /**
     * Returns the user's authorization for usage logs collection.
     *
     * @return true if usage logs can be uploaded, false otherwise
     */
    public static boolean getCollectLogsAuthorization() {
        // Defaults to true, so usage logs are allowed until the user opts out.
        return INSTANCE.settings.getBoolean(SETTING_COLLECT_LOGS_AUTHORIZATION, true);
    }

    /**
     * Sets the user's authorization for usage logs collection
     *
     * @param collect true if usage logs can be uploaded, false otherwise
     */
    public static void setCollectLogsAuthorization(boolean collect) {
        // canCollectLocationLogs needs both flags, so the combined value is captured around the
        // write. For example, with location allowed, turning general logs off changes the combined
        // value from true to false, and listeners are told false.
        boolean oldCanCollectLocationLogs = canCollectLocationLogs();
        INSTANCE.savePreference(SETTING_COLLECT_LOGS_AUTHORIZATION, collect);
        boolean newCanCollectLocationLogs = canCollectLocationLogs();

        if (oldCanCollectLocationLogs != newCanCollectLocationLogs) {
            triggerOnCanCollectLocationLogsChanged(newCanCollectLocationLogs);
        }
        // The action name follows the new value and is logged even when the value did not change.
        String action = collect ? "FALogNameUserOptedIn" : "FALogNameUserOptedOut";
        Hub.getLogManager().log(3, action);
    }

    /**
     * Returns the user's authorization for geolocation logs collection.
     *
     * @return true if geolocation logs can be uploaded, false otherwise
     */
    public static boolean getCollectLocationLogsAuthorization() {
        // Defaults to false, so location logs need an explicit opt-in.
        return INSTANCE.settings.getBoolean(SETTING_COLLECT_LOCATION_LOGS_AUTHORIZATION, false);
    }

    /**
     * Sets the user's authorization for geolocation logs collection
     *
     * @param authorization The user's authorization for geolocation logs
     *                      collection
     */
    public static void setCollectLocationLogsAuthorization(boolean authorization) {
        // If general logs are off, the combined value is false before and after, so no listener is
        // called whatever authorization is.
        boolean oldCanCollectLocationLogs = canCollectLocationLogs();
        INSTANCE.savePreference(SETTING_COLLECT_LOCATION_LOGS_AUTHORIZATION, authorization);
        boolean newCanCollectLocationLogs = canCollectLocationLogs();

        if (oldCanCollectLocationLogs != newCanCollectLocationLogs) {
            triggerOnCanCollectLocationLogsChanged(newCanCollectLocationLogs);
        }

    }

    /**
     * Runs on the caller's thread after the preference write, so listeners that read getters see
     * the new value.
     */
    private static void triggerOnCanCollectLocationLogsChanged(boolean newCanCollectLocationLogs) {
        for (ConfigurationChangeListener listener : INSTANCE.listeners) {
            listener.onCanCollectLocationLogsChanged(newCanCollectLocationLogs);
        }
    }

    public static boolean canCollectLocationLogs() {
        return getCollectLogsAuthorization() && getCollectLocationLogsAuthorization();
    }

    public static boolean canCollectLogs() {
        return getCollectLogsAuthorization();
    }

    /**
     * Both the stored app-level flag (default true) and the system notification setting must be
     * on.
     */
    public static boolean getPushAuthorization() {
        boolean appNotificationEnabled = INSTANCE.settings.getBoolean(SETTING_PUSH_AUTHORIZATION, true);
        boolean systemApplicationEnabled = NotificationsUtils.isNotificationEnabled(INSTANCE.context);
        return appNotificationEnabled && systemApplicationEnabled;
    }

    @SuppressLint("CommitPrefEdits")
    public static void setPushAuthorization(boolean authorization) {
        // Compared against the same default of true used by the getter, so calling with true on a
        // fresh install neither writes nor syncs.
        boolean oldAuthorization = INSTANCE.settings.getBoolean(SETTING_PUSH_AUTHORIZATION,true);
        if(oldAuthorization != authorization) {
            SharedPreferences.Editor editor = INSTANCE.settings.edit();
            editor.putBoolean(SETTING_PUSH_AUTHORIZATION, authorization);
            PrefsUtils.commitOrApply(editor);
            RequestService.syncPushToken(INSTANCE.context); // synchronize
        }

    }

    @SuppressLint("CommitPrefEdits")
    public static synchronized String getDeviceToken() {
        return INSTANCE.settings.getString(SETTING_DEVICE_TOKEN, null);
    }

    @SuppressLint("CommitPrefEdits")
    public static synchronized void setDeviceToken(String deviceToken) {
        // save to preferences
        SharedPreferences.Editor editor = INSTANCE.settings.edit();
        // Android's putString treats a null value as remove, so setDeviceToken(null) clears the
        // key. The sync below runs on every call, even when the token is unchanged.
        editor.putString(SETTING_DEVICE_TOKEN, deviceToken);
        PrefsUtils.commitOrApply(editor);
        RequestService.syncPushToken(INSTANCE.context);
    }

    /**
     * Returns the stored id once there is one. A missing or blank stored value is replaced by the
     * platform ANDROID_ID, which is then saved. If that lookup returns null, savePreference
     * removes the key, so the next call queries the platform again.
     */
    public static String getDeviceId() {
        String deviceId = INSTANCE.settings.getString(KEY_LOCAL_DEVICE_ID, null);

        if (deviceId == null || deviceId.trim().length() == 0) {
            deviceId = Settings.Secure.getString(INSTANCE.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            INSTANCE.savePreference(KEY_LOCAL_DEVICE_ID, deviceId);
        }

        return deviceId;
    }

    public static String getDeviceType() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOs() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Locale.toString gives forms such as en_US.
     */
    public static String getLang() {
        return INSTANCE.context.getResources().getConfiguration().locale.toString();
    }

    /**
     * The platform reports 0 for mcc and mnc when they are undefined, so these return "0" in that
     * case.
     */
    public static String getMcc() {
        return Integer.toString(INSTANCE.context.getResources().getConfiguration().mcc);
    }

    public static String getMnc() {
        return Integer.toString(INSTANCE.context.getResources().getConfiguration().mnc);
    }

    /**
     * Returns true when any listed path exists. The loop keeps running after a hit, but the rooted
     * check comes first, so a later missing file cannot reset the result to false. Any exception
     * while probing gives false.
     */
    public static boolean isJailbroken() {
        boolean rooted = false;
        try {
            String[] listOfRootedFiles = {"/system/bin/su", "/system/xbin/su",
                    "/sbin/su", "/system/su", "/system/bin/.ext/.su",
                    "/system/usr/we-need-root/su-backup", "/system/xbin/mu",
                    "/system/app/Superuser.apk"};

            for (int i = 0; i < listOfRootedFiles.length; i++) {
                if (rooted || new File(listOfRootedFiles[i]).exists()) {
                    rooted = true;
                } else {
                    rooted = false;
                }
            }
        } catch (Throwable e) {
            // any failure while probing is reported as not rooted
            rooted = false;
        }
        return rooted;
    }

    public static String getBundleId() {
        return INSTANCE.context.getPackageName();
    }

    /**
     * Null when the package lookup failed.
     */
    public static String getBundleVersionName() {
        PackageInfo info = INSTANCE.getPackageInfo();
        return info != null ? info.versionName : null;
    }

    /**
     * -1 when the package lookup failed.
     */
    public static int getBuildNumber() {
        PackageInfo info = INSTANCE.getPackageInfo();
        return info != null ? info.versionCode : -1;
    }

    /**
     * Maps densities to three labels. Low, medium and high become normal. Xhigh, xxhigh and
     * xxxhigh become hdpi. Every other value, including intermediate buckets such as 280 or 420
     * dpi, falls to the default and becomes retina.
     */
    public static String getDeviceDensity() {

        String density;

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) INSTANCE.context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_HIGH:
                density = "normal";
                break;

            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = "hdpi";
                break;

            default:
                density = "retina";
                break;
        }

        return density;

    }

    public static int fromDp(double dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) INSTANCE.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // The cast truncates toward zero. For example, 3 dp at density 1.5 gives 4.5 px, which
        // becomes 4, and 10 dp at density 2.0 gives 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
    }

    public static int[] getDeviceDimensionInDp() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) INSTANCE.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // Pixels divided by the density scale, then rounded. For example, 1080 px at density 2.625
        // is 411.43, so the width becomes 411.
        int screenWidth = Math.round(metrics.widthPixels / metrics.density);
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);

        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Lazy cache without a lock. Two threads may both compute it, but they get the same result.
     */
    public static String getInterfaceIdiom() {
        if (INSTANCE.interfaceIdiom != null) {
            return INSTANCE.interfaceIdiom;
        } else {
            INSTANCE.interfaceIdiom = INSTANCE.determineInterfaceIdiom();
            return INSTANCE.interfaceIdiom;
        }
    }

    public static int getAppLaunchCount() {
        return INSTANCE.settings.getInt(SETTING_APP_LAUNCH_COUNT, 0);
    }

    /**
     * Reads the stored count and writes it back plus one, so the first call stores 1.
     */
    public static void incrementAppLaunchCount() {
        int launchCount = getAppLaunchCount() + 1;
        INSTANCE.savePreference(SETTING_APP_LAUNCH_COUNT, launchCount);
    }

    /****************************************************************************/
    private synchronized PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            packageInfo = loadPackageInfo();
        }
        return packageInfo;
    }

    /**
     * Flags 0 ask for no extra sections. A NameNotFoundException for the app's own package is
     * logged, and the method returns null.
     */
    private PackageInfo loadPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Ln.e(TAG, "cannot load version name", e);
        }
        return packageInfo;
    }

    /**
     * Computes the physical diagonal from pixels and dpi. For example, 1080x1920 px at 400 dpi on
     * both axes gives 2.7 by 4.8 inches, a diagonal of about 5.51, so the device counts as a
     * phone. The size test comes before the wearable test, so a screen of 6 inches or more always
     * counts as a tablet. Any exception leaves phone.
     */
    private String determineInterfaceIdiom() {
        String deviceIdiom = IDIOM_PHONE;

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidthInInches = dm.widthPixels / dm.xdpi;
            float screenHeightInInches = dm.heightPixels / dm.ydpi;

            double diagonalSizeInInches = Math.sqrt(Math.pow(screenWidthInInches, 2) +
                    Math.pow(screenHeightInInches, 2));

            if (diagonalSizeInInches >= 6.0D) {
                // Device has a big screen, consider it's a tablet
                deviceIdiom = IDIOM_TABLET;

            } else if(Configuration.isWearable()) {
                deviceIdiom = IDIOM_WEARABLE;

            }
        } catch (Exception e) {
            Ln.e(TAG, "An issue occured when determining idioms", e);
        }

        return deviceIdiom;
    }

    /**
     * Used when no sender id is stored or configured. loadGcmSenderIdFromManifest always puts it
     * first.
     */
    public static String defaultGcmSenderID() {
        return "147726633311";
    }


    /****************************************************************************/
    // Private

    @SuppressLint("CommitPrefEdits")
    private void savePreference(String key, String value) {
        // A null value removes the key, so getters fall back to their defaults again.
        SharedPreferences.Editor editor = settings.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        PrefsUtils.commitOrApply(editor);
    }

    @SuppressLint("CommitPrefEdits")
    private void savePreference(String key, boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        PrefsUtils.commitOrApply(editor);
    }

    @SuppressLint("CommitPrefEdits")
    private void savePreference(String key, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        PrefsUtils.commitOrApply(editor);
    }

    @SuppressLint("CommitPrefEdits")
    private void deletePreference(String key) {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        PrefsUtils.commitOrApply(editor);
    }

    /****************************************************************************/
    /**
     * A listener to be notified on any configuration change. This is useful to
     * listen to private user data collection policy changes.
     */
    public interface ConfigurationChangeListener {

        /**
         * Called whenever the ability to collect location logs changes.
         */
        void onCanCollectLocationLogsChanged(boolean canCollectLocationLogs);
    }

    /**
     * Static and not persisted, so it is false again in a new process.
     */
    public static void setPauseCampaignDisplay(boolean pause) {
        pauseCampaignDisplay = pause;
    }

    public static boolean shouldPauseCampaign() {
        return pauseCampaignDisplay;
    }

    /**
     * Any exception, including the NullPointerException thrown before init when context is null,
     * is reported as not wearable.
     */
    public static boolean isWearable() {
        boolean isWearable = false;
        try {
            isWearable = INSTANCE.context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
        } catch (Exception e) {
            isWearable = false;
        }
        return isWearable;
    }

    /**
     * A wearable always returns false. Before init, when settings is null, it returns true.
     * Otherwise it returns the stored preference, which defaults to true.
     */
    public static boolean isCampaignEnabled() {
        if(isWearable()) {
            return false;
        } if(INSTANCE != null && INSTANCE.settings != null) {
            return INSTANCE.settings.getBoolean(SETTING_CAMPAIGN_ENABLE, true);
        }
        return true;
    }

    /**
     * Silently ignored before init, when settings is null.
     */
    public static void setCampaignEnabled(boolean enable) {
        if(INSTANCE != null && INSTANCE.settings != null) {
            INSTANCE.savePreference(SETTING_CAMPAIGN_ENABLE, enable);
        }
    }


    /****************************************************************************/


    public static void resetToken() {
        // Deletes the GCM token for the sender id from DorbeVex.getGcmSenderId, then asks
        // RequestService to register again. If deleteToken throws IOException, registration is
        // skipped and only the stack trace is printed.
        try {
            // Initiate a generate new instanceID
            InstanceID instanceID = InstanceID.getInstance(INSTANCE.context);
            instanceID.deleteToken(DorbeVex.getGcmSenderId(), "GCM");
            RequestService.registerGcm(INSTANCE.context);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Instantiates the class named in meta-data through its public no-argument constructor,
     * creating a new instance on every call. A missing bundle or key, an unknown class, a failing
     * constructor or a class that is not a MessageHandler all fall back to DefaultMessageHandler.
     */
    public static MessageHandler loadMessageHandlerFromManifest() {
        MessageHandler messageHandler;

        try {
            ApplicationInfo ai;
            ai = INSTANCE.context.getPackageManager().getApplicationInfo(INSTANCE.context.getPackageName(), PackageManager.GET_META_DATA);
            String messageHandlerClass = ai.metaData.getString(MANIFEST_MESSAGE_HANDLER);

            Class<?> messageHandlerClazz = Class.forName(messageHandlerClass);
            messageHandler = (MessageHandler) messageHandlerClazz.newInstance();

        } catch (Throwable e) {
            messageHandler = new DefaultMessageHandler();
        }

        return messageHandler;
    }

    /**
     * Returns false when the meta-data bundle or the key is missing, or when the lookup throws.
     */
    public static boolean shouldSaveMessagePush() {
        boolean savePush;
        try {
            ApplicationInfo ai;
            ai = INSTANCE.context.getPackageManager().getApplicationInfo(INSTANCE.context.getPackageName(), PackageManager.GET_META_DATA);
          savePush = ai.metaData.getBoolean(SETTING_PUSH_ENABLE, false);
        } catch (Throwable e) {
            savePush = false;
        }

        return savePush;
    }

    /**
     * Same lookup as shouldSaveMessagePush, for the in-app key.
     */
    public static boolean shouldSaveMessageInApp() {
        boolean saveInApp;
        try {
            ApplicationInfo ai;
            ai = INSTANCE.context.getPackageManager().getApplicationInfo(INSTANCE.context.getPackageName(), PackageManager.GET_META_DATA);
            saveInApp = ai.metaData.getBoolean(SETTING_IN_APP_ENABLE, false);
        } catch (Throwable e) {
            saveInApp = false;
        }
        return saveInApp;
    }

    /**
     * With a custom id of "123", the result is the default id, a comma, then 123. With no custom
     * id or an empty one, or on any failure, the result is just the default.
     */
    public static String loadGcmSenderIdFromManifest() {
        String senderId;
        try {
            ApplicationInfo ai;
            ai = INSTANCE.context.getPackageManager().getApplicationInfo(INSTANCE.context.getPackageName(), PackageManager.GET_META_DATA);
            String customSenderID = ai.metaData.getString(MANIFEST_GCM_SENDER_ID);
            if (TextUtils.isEmpty(customSenderID)) {
                senderId = Configuration.defaultGcmSenderID();
            } else {
                senderId = Configuration.defaultGcmSenderID() + "," + customSenderID;
            }
        } catch (Throwable e) {
            senderId = Configuration.defaultGcmSenderID();
        }
        return senderId;
    }


    /**
     * Method used to show the Crash Validator view.
     * Can be showed only on debug mode
     */
    public static void showValidator(boolean show) {
        // Stores the flag only after init. shouldShowValidator honours it only in debuggable
        // builds.
        if(INSTANCE != null && INSTANCE.settings != null) {
            INSTANCE.savePreference("com.norlenor.key_crash_test", show);
        }
    }

    public static boolean shouldShowValidator() {
        // A release build returns false whatever value is stored.
        if(isApplicationInDebug() && INSTANCE != null && INSTANCE.settings != null) {
            return INSTANCE.settings.getBoolean("com.norlenor.key_crash_test", false);
        }
        return false;
    }


    /**
     * Writes through the given Context instead of INSTANCE.settings, so it works before init and
     * still targets the same file.
     */
    public static void saveFollowAppKey(Context context, String fa_id_code) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_FAID, fa_id_code);
        PrefsUtils.commitOrApply(editor);
    }

    public static String getFollowAppKey(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // A stored key wins. Otherwise this falls back to the in-memory id, which is null until
        // setDorbeVexId has been called.
        return settings.getString(KEY_FAID, getDorbeVexId());
    }

}
