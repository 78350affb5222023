package com.dorbevex.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.activities.FaWebViewActivity;
import com.dorbevex.android.internal.attribute.AttributeManager;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.PushData;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.push.PushManager;
import com.dorbevex.android.internal.service.CampaignService;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.PermissionsUtils;
import com.dorbevex.android.view.BannerView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Main class of Norlenor Android SDK used to integrate the SDK.
 *
 */
public class DorbeVex {

    /**
     * TAG used for the logs
     */
    private static final String TAG = DorbeVex.class.getName();

    /**
     * Tag used to debug the in app campaigns
     */
    public static final String TAG_IN_APP = "IN_APP_CAMPAIGN";

    /**
     * key for the deeplink URL of the campaign
     */
    public final static String EXTRA_FA_URL = "EXTRA_FA_URL";

    /**
     * key for the title of the campaign
     */
    public final static String EXTRA_FA_TITLE = "EXTRA_FA_TITLE";

    /**
     * key for section of the push notification
     */
    public final static String EXTRA_FA_SECTION = "EXTRA_FA_SECTION";

    /**
     * key for the data dictionary of the push notification
     */
    public final static String EXTRA_FA_CUSTOM_PARAMS ="EXTRA_FA_CUSTOM_PARAMS";

    /**
     * Application context
     */
    private static Context appContext = null;

    /**
     * Init flag
     */
    private static volatile boolean initDone = false;

    /**
     * Unlike the other extras, this key string differs from the constant name.
     */
    public static final String EXTRA_FA_CAMPAIGN_ID = "com.dorbevex.internal.CAMPAIGN_ID";

    /**
     * Initialization of the SDK.
     *
     * @param context : (DorbeVex.init(getApplicationContext()))
     */
    public static void init(Context context) {
        // Only runs once. After a successful init, later calls do nothing, including calls made
        // through initIfNecessary, onPushReceived and launchFaWebView.
        if (!initDone) {

            // loadFaid never throws. It returns null when neither the manifest nor the resources
            // provide a non-blank value.
            String faid = DorbeVex.loadFaid(context);

            // The manifest meta-data or the "faid" string resource wins.
            // Configuration.getFollowAppKey is read only when both are absent or blank.
            if (faid == null || faid.trim().length() == 0) {
                faid = Configuration.getFollowAppKey(context);
            }

            initSdk(context, faid);
        }
    }

    /**
     * Unlike init(Context), this overload does not check initDone. It runs initSdk again on every
     * call, even after a successful init.
     */
    public static void init(Context context, String apiKey) {
        initSdk(context, apiKey);
    }

    /**
     * Initialization of the SDK.
     *
     * @param context : (DorbeVex.init(getApplicationContext()))
     */
    private static void initSdk(Context context, String apiKey) {
        Ln.d(TAG, "init(" + context + ")");

        // The context is checked after the debug log, so a null context is logged as "init(null)"
        // before the exception is thrown.
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        // A null or blank key returns without setting initDone. Every guarded call then stays a
        // no-op, and getters return null or their defaults.
        if (apiKey == null || apiKey.trim().length() == 0) {
            String AndroidManifest = "  <meta-data android:name=\"FAID\" android:value=\"MY_FAID_VALUE\" />";
            Ln.e(TAG,"Please insert this line in your manifest inside application tag : " + AndroidManifest);
            return;
        }

        // The key is saved before it is trimmed and before Hub.init runs, so it stays stored even
        // when the initialization below fails.
        Configuration.saveFollowAppKey(context, apiKey);

        // set application context
        appContext = context.getApplicationContext();

        // Any Throwable is caught and only logged. initDone stays false, but appContext has
        // already been set.
        try {
            // The trimmed key is used from here on. The key saved above may still contain
            // whitespace.
            apiKey = apiKey.trim();

            // Hub receives the application context, while the two managers below receive the
            // context as passed in.
            Hub.init(appContext, apiKey);
            AttributeManager.init(context);
            InAppTemplateManager.init(context);

            // Set only after Hub, AttributeManager and InAppTemplateManager have all initialized,
            // so a failure in any of them leaves the SDK uninitialized and the next init(Context)
            // tries again. The flag is volatile so other threads see the change.
            initDone = true;

        } catch (Throwable e) {
            e.printStackTrace();
            Ln.e(TAG, "Dorbevex init() fails");
        }
    }

    /**
     * This method checks if the SDK has been initialized. If not, init this using the host app context.
     * This method will help to track easily some events like Push Notification open event.
     *
     */
    public static void initIfNecessary(Context context) {
        // Equivalent to init(Context), which performs the same initDone check.
        if (!initDone) {
            init(context);
        }
    }


    /**
     * Get the app unique deviceID generated by Dorbevex.
     *
     * @return the device Identifier
     */
    public static String getDeviceId() {
        // Returns null before initialization, instead of reading Configuration.
        return isInitialized() ? Configuration.getDeviceId() : null;
    }


    /**
     * Does nothing.
     *
     * @deprecated
     */
    @Deprecated
    public static void registerGcm() {
    }

    /**
     * return the Follow Analytics Google sender ID (project number)
     *
     * @return the sender id
     */
    public static String getGcmSenderId() {
        return isInitialized() ? Configuration.getGcmSenderId() : null;
    }


    /**
     * Activation/Deactivation of the trace logs in console.
     *
     * @param status
     */
    public static void setVerbose(boolean status) {
        Ln.setVerbose(status);
    }
    /**
     * The application will begin a new session if the user activity was not observed by DorbeVex
     * for a period longer than the time interval.
     *
     * @param delay the time interval in seconds.
     */
    public static void setMaximumBackgroundTimeWithinSession(int delay) {
        if (isInitialized()) {
            Configuration.setMaximumBackgroundTimeWithinSession(delay);
        }
    }

    /**
     * Send an event with no details.
     *
     * @param eventName : the event name
     */
    public static void logEvent(String eventName) {
        // Log type 2 is used by every logEvent overload, and 1 by every logError overload.
        log(2, eventName, null);
    }

    /**
     * Send an event with details.
     *
     * @param eventName
     * @param details   : details associated to the event.
     */
    public static void logEvent(String eventName, String details) {
        log(2, eventName, new Details(details));
    }

    /**
     * Send an event with details.
     *
     * @param eventName
     * @param details
     */
    public static void logEvent(String eventName, Map<String, ?> details) {
        log(2, eventName, new Details(details));
    }

    /**
     * Send an error with no details.
     *
     * @param errorName
     */
    public static void logError(String errorName) {
        log(1, errorName, null);
    }

    /**
     * Send an error with details.
     *
     * @param errorName
     * @param details
     */
    public static void logError(String errorName, String details) {
        log(1, errorName, new Details(details));
    }

    /**
     * Send an error with details.
     *
     * @param errorName
     * @param details
     */
    public static void logError(String errorName, Map<String, ?> details) {
        log(1, errorName, new Details(details));
    }

    /**
     * Getter for log authorization
     *
     * @return true, if the app has registered to the SDK "authorize to collect logs".
     */
    public static boolean getCollectLogsAuthorization() {
        // Returns true before initialization, so callers see collection as allowed until the SDK
        // is ready.
        return isInitialized() ? Configuration.getCollectLogsAuthorization() : true;
    }

    /**
     * Used it to grant authorization to collect logs.
     * You should call this method if you prompt the user for authorization.
     * Calling this method with FALSE value will prevent the SDK to send logs.
     *
     * @param authorize true, to authorize the SDK to collect logs.
     */
    public static void setCollectLogsAuthorization(boolean authorize) {
        if (isInitialized()) {
            Configuration.setCollectLogsAuthorization(authorize);
        }
    }

    /**
     * Getter for location logs authorization
     *
     * @return true, if the app has registered to the SDK "authorize to collect location logs".
     */
    public static boolean getCollectLocationLogsAuthorization() {
        // Returns true before initialization, like getCollectLogsAuthorization.
        return isInitialized() ? Configuration.getCollectLocationLogsAuthorization() : true;
    }

    /**
     * Used it to grant authorization to collect location logs.
     * Calling this method with FALSE value will prevent the SDK to send location logs.
     *
     * @param authorize true, to authorize the SDK to collect location logs.
     */
    public static void setCollectLocationLogsAuthorization(boolean authorize) {
        if (isInitialized()) {
            Configuration.setCollectLocationLogsAuthorization(authorize);
        }
    }

    /**
     * Check if the application can send the location Logs
     *
     * @return true if the application can send the location
     */
    public static boolean canCollectLocationLogs() {
        // Has no initialization check. It reads Configuration directly.
        return Configuration.canCollectLocationLogs();
    }

    /**
     * Check if the application can send logs to analytics server
     *
     * @return true if the application can send logs
     */
    public static boolean canCollectLogs() {
        return Configuration.canCollectLogs();
    }

    /**
     * Getter for push authorization
     *
     * @return true, if the app has registered to the SDK "authorize to receive push notifications".
     */
    public static boolean getPushAuthorization() {
        // Has no initialization check. It reads Configuration directly.
        return Configuration.getPushAuthorization();
    }

    /**
     * Used it to grant authorization to receive push messages.
     * You should call this method if you prompt the user for authorization.
     *
     * @param authorize true, to authorize the app to receive push notifications.
     */
    public static void setPushAuthorization(boolean authorize) {
        // Has no initialization check. It writes Configuration directly.
        Configuration.setPushAuthorization(authorize);
    }

    /**
     * Show the user a prompt to activate the push notifications. You should use this method when
     * you want to prompt the user for push notification authorization.
     *
     * @param title                   title of the prompt. It could be NULL.
     * @param message                 the prompt message text
     * @param positiveButtonText      the positive button text. It could be NULL.
     * @param negativeButtonText      the negative button text. It could be NULL.
     * @param activity                the current activity
     */
    public static void pushAuthorization(final String title,
                                                   final String message,
                                                   final String positiveButtonText,
                                                   final String negativeButtonText,
                                                   final Activity activity) {
        if (isInitialized()) {
            Configuration.pushAuthorization(title, message, positiveButtonText, negativeButtonText, activity);
        }
    }

    /**
     * Show the user a prompt to activate the logs collect. You should use this method when
     * you want to prompt the user for logging authorization.
     *
     * @param title              title of the prompt. It could be NULL.
     * @param message            the prompt message.
     * @param positiveButtonText the positive button text, It could be NULL.
     * @param negativeButtonText the negative button text, It could be NULL.
     * @param activity           the current activity
     */
    public static void sendLogAuthorization(final String title,
                                                     final String message,
                                                     final String positiveButtonText,
                                                     final String negativeButtonText,
                                                     final Activity activity) {
        if (isInitialized()) {
            Configuration.sendLogAuthorization(title, message, positiveButtonText, negativeButtonText, activity);
        }
    }

    /**
     * get the actual identifier of user
     *
     * @return the unique identifier of the authenticated user or null
     */
    public static String getCurrentIdentifier() {
        return isInitialized() ? getAttributeManager().getUserId() : null;
    }

    /**
     * Track the current authenticated user
     *
     * @param userId the unique identifier of the authenticated user
     */
    public static void setCurrentIdentifier(String userId) {
        if (isInitialized()) {
            getAttributeManager().setUserId(userId);
        }
    }

    /**
     * set the user identifier empty.
     */
    public static void unsetCurrentIdentifier() {
        getAttributeManager().unsetUserId();
    }

    /**
     * Sets the location logs authorization from the granted location permission.
     * The prompt texts are not used.
     *
     * @param title              title of the prompt. It could be NULL.
     * @param message            the prompt message text
     * @param positiveButtonText the positive button text. It could be NULL.
     * @param negativeButtonText the negative button text. It could be NULL.
     * @param activity           the activity used to check the location permission
     */
    public static void sendLocationAuthorization(final String title,
                                                          final String message,
                                                          final String positiveButtonText,
                                                          final String negativeButtonText,
                                                          final Activity activity) {
        if (isInitialized()) {
            // The prompt texts are ignored. The authorization simply mirrors whether the activity
            // holds the location permission.
            Configuration.setCollectLocationLogsAuthorization(PermissionsUtils.hasGrantedLocationPermission(activity));
        }
    }

    /**
     * Sets the location logs authorization from the granted location permission.
     *
     * @param context as application context
     *
     */
    public static void sendLocationAuthorization(final Context context) {
        if (isInitialized()) {
            Configuration.setCollectLocationLogsAuthorization(PermissionsUtils.hasGrantedLocationPermission(context));
        }
    }

    /**
     * Check if the application is initialized
     *
     * @return a boolean ( true if the application has been initialized )
     */
    public static final boolean isInitialized() {
        // Logs an error on every call while uninitialized, so each guarded public method logs once
        // per call before the SDK is ready.
        if (!initDone) {
            Ln.e(TAG, "DorbeVex has not been initialized !");
        }
        return initDone;
    }

    /**
     * Set A message Handler to react to a user action
     * @param messageHandler the messageHandler
     */
    public static void setMessageHandler(MessageHandler messageHandler) {
        if (isInitialized()) {
            Hub.INSTANCE.setMessageHandler(messageHandler);
        }
    }


    /*************************************************************************************************/
    /* PRIVATE METHODS
    /*************************************************************************************************/

    /**
     * Load FAID from Android Manifest, or from string resources
     *
     * @param context : (DorbeVex.init(context))
     * @return the FAID, or null if none is found
     */
    private static String loadFaid(final Context context) {

        // Search in Manifest meta data
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If there is no FAID meta-data entry, the exception is swallowed and the search
            // continues in the string resources. A value found here is trimmed.
            String faid = ai.metaData.getString("FAID").trim();
            if (faid != null && faid.trim().length() > 0) {
                return faid.trim();
            }
        } catch (Exception e) {
            // NOOP
        }

        // Search in string.xml
        try {
            // getIdentifier returns 0 when no "faid" string exists. getString(0) then throws, and
            // that exception is caught below.
            final int idFaid = context.getResources().getIdentifier("faid", "string",
                                                                    context.getPackageName());
            final String faid = context.getString(idFaid);
            if (faid != null && faid.trim().length() > 0) {
                // Unlike the manifest value, this resource value is returned without trimming.
                // initSdk trims it later.
                return faid;
            }
        } catch (Exception e) {
            // NOOP
        }

        return null;
    }

    /**
     * Sends a log of the given type to the log manager
     *
     * @param logType
     * @param eventName
     * @param details
     */
    private static void log(int logType, String eventName, Details details) {
        if (!isInitialized()) {
            return;
        }

        // A null result means the name was rejected. The event is then dropped.
        String validatedName = EventNameValidator.validateEventName(eventName);

        if (validatedName == null) {
            Ln.e(TAG, "Cannot log null as name; logging skipped " +validatedName);
            return;
        }

        if (details == null) {
            Hub.getLogManager().log(logType, eventName);
        } else {
            Hub.getLogManager().log(logType, eventName, details);
        }
    }

    /**
     * Adds an external SDK to be handled, if the AdaptiveSDK is present.
     * @param sdkName the external SDK class name
     */
    public static void addExternalSDK(final String sdkName) {
        // All external SDK calls silently do nothing when the AdaptiveSDK class is not on the
        // classpath.
        if (!hasAdaptiveSDK()) {
            return;
        }

        ExternalEventHandler.addExternalSDK(sdkName);
    }

    /**
     * Removes the SDK from the handled external SDKs, if the AdaptiveSDK is present.
     * @param sdkName the external SDK class name
     */
    public static void removeExternalSDK(final String sdkName) {
        if (!hasAdaptiveSDK()) {
            return;
        }

        ExternalEventHandler.removeExternalSDK(sdkName);
    }

    /**
     * Returns the external SDK list actually tracked
     * @return the list of tracked external SDK
     */
    public static Set<String> getHandledAnalyticsSDK() {
        // Without the AdaptiveSDK, callers get a new empty set each time.
        return hasAdaptiveSDK()? ExternalEventHandler.getHandledAnalyticsSDK() : new HashSet<String>();
    }

    /**
     * Disable external SDK tracking
     */
    public static void stopHandlingExternalEvent() {
        if (!hasAdaptiveSDK()) {
            return;
        }

        ExternalEventHandler.stopHandlingExternalEvent();
    }

    /**
     * Re-activate the external SDK tracking
     */
    public static void startHandlingExternalEvent() {
        if (!hasAdaptiveSDK()) {
            return;
        }

        ExternalEventHandler.startHandlingExternalEvent();
    }

    /**
     * Singleton Access to attributeManager
     *
     * @return the AttributeManager
     */
    public static AttributeManager getAttributeManager() {
        return AttributeManager.getInstance();
    }

    /**
     * Same as {@link #pauseCampaignDisplay()}
     */
    public static void pauseRichCampaignDisplay() {
        pauseCampaignDisplay();
    }

    /**
     * Same as {@link #resumeCampaignDisplay()}
     */
    public static void resumeRichCampaignDisplay() {
        // Resuming goes through resumeCampaignDisplay, which does nothing before init. The debug
        // line is logged either way.
        resumeCampaignDisplay();
        Ln.d(TAG_IN_APP, "Campaign#resumeRichCampaignDisplay");
    }

    /**
     * Disallow the display of all kind of campaign (banners, rich, web)
     */
    public static void pauseCampaignDisplay() {
        // Has no initialization check, so display can be paused before init.
        Configuration.setPauseCampaignDisplay(true);
        Ln.d(TAG_IN_APP, "Campaign#setPauseCampaignDisplay");
    }

    /**
     * Allow the campaigns to display again
     */
    public static void resumeCampaignDisplay() {
        if (DorbeVex.isInitialized()) {
            // Uses the application context stored by initSdk.
            CampaignService.campaignsResume(appContext);
        }
    }

    /**
     * If the push data contains a received event to be sent
     * Push manager will manage the delivery
     *
     * @param context used to send message
     * @param data    received
     */

    public static void onPushReceived(Context context, String data, String senderId) {
        // Initializes first, so a push that arrives before the app has called init can still be
        // processed. When the SDK is already initialized, this does nothing.
        init(context);

        if (data == null || senderId == null) {
            return;
        }

        // A payload that parses as NorleNor push data is processed whatever the sender. Any
        // other payload is processed only when senderId equals the configured sender ID.
        if (DorbeVex.isNorleNorPushData(data)) {
            PushManager.processPushNotification(context, data, false);
        } else if (Configuration.getGcmSenderId().equals(senderId)) {
            PushManager.processPushNotification(context, data, false);
        }
    }

    /*
     * Answer if the senderId belongs to an FA Push notification
     */
    public static boolean isNorleNorPush(String senderId) {
        // Compares against the default sender ID, ignoring case. onPushReceived compares against
        // the configured one with exact case.
        return Configuration.defaultGcmSenderID().equalsIgnoreCase(senderId);
    }



    /*
     * Set Push Notification token for current device
     */
    public static void setGcmToken(String token) {

        if (!isInitialized()) {
            return;
        }

        // A null or empty token is ignored, and any previously stored token is kept.
        if (token != null && token.length() > 0) {
            Configuration.setDeviceToken(token);
        }
   }

    /*
     * Get Push Notification token for current device
     */
    public static String getGcmToken() {
        return isInitialized() ? Configuration.getDeviceToken() : null;
    }


    /**
     * Use this for Push Notification, in order to open the webView
     * <p/>
     * This method needs FaWebViewActivity to be declared in your Manifest.
     *
     * @param context the context from where the webView was called
     * @param url     the url to open
     */
    public static void launchFaWebView(Context context, String url) {
        init(context);
        // TextUtils.isEmpty rejects both null and "". A whitespace-only URL is still launched.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent faWebViewIntent = new Intent(context, FaWebViewActivity.class);
            faWebViewIntent.putExtra(DorbeVex.EXTRA_FA_URL, url);
            // Required because the context may not be an Activity. Starting an activity from a
            // non-activity context needs a new task.
            faWebViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(faWebViewIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Ln.d(TAG, "Please add FAWebViewActivity in your manifest");
        }
    }


    /**
     * Display a banner into the current activity
     *
     * @param activity the activity in which the banner view will be displayed
     */
    public static void showBanner(final Activity activity) {
        BannerView.showBanner(activity);
    }

    /**
     * Display a banner into the current activity, using the given inApp campaign
     *
     * @param activity the activity in which the banner view will be displayed
     * @param campaign the campaign to display
     * @param behaviorName passed on to the banner view
     */
    public static void showBanner(final Activity activity, final InAppCampaign campaign, final String behaviorName) {
        BannerView.showBanner(activity, campaign, behaviorName);
    }

    /**
     * Check if the AdaptiveSDK is present in the classPath
     * @return a boolean that indicate the AdaptiveSDK presence
     */
    private static boolean hasAdaptiveSDK() {
        boolean hasSDK = false;
        try {
            // Class.forName throws rather than returning null when the class is absent. Throwable
            // also covers linkage errors. The lookup is repeated on every call and not cached.
            hasSDK = Class.forName("com.dorbevex.adaptivesdk.AdaptiveSDK") != null;
        } catch (Throwable e) {
            // AdaptiveSDK not on the classpath
        }
        return hasSDK;
    }

    /**
     * Check if a push data contains an FA payload
     *
     * @param data the data received from the notification
     * @return a boolean which indicate if it is an Follow Analytics notification
     */
    public static boolean isNorleNorPushData(String data) {
        boolean valid = false;
        try {
            // Any exception, such as invalid JSON or a null data string, makes this return false.
            JSONObject jsonObject = new JSONObject(data);
            PushData pushData = PushData.parse(jsonObject);
            // The data counts as a NorleNor push only when PushData.parse returns a
            // non-null object.
            if (pushData != null) {
                valid = true;
            }

        } catch (Exception e) {
            // FA Data do not exist or invalid Json
        }
        return valid;
    }
}
