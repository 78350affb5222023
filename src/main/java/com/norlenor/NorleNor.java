package com.norlenor;

import android.content.Context;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.inbox.FollowInboxManager;
import com.dorbevex.android.internal.utils.InstallationChecker;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Main class of the Follow Analytics SDK. <br/>
 * The SDK is initialized with {@link #init(Context)}.
 */
public final class NorleNor {

    /**
     * Constructor
     */
    private NorleNor() {
    }

    public static void init(Context context) {
        DorbeVex.init(context);
        if (InstallationChecker.isCrashedByTest()) {
            InstallationChecker.displayValidator(context);
        }
    }

    /**
     * Return the sender id provided by Google (aka "project id").
     *
     * @return sender id
     */
    public static String getSenderId() {
        return DorbeVex.getGcmSenderId();
    }

    public static void resetToken() {
        Configuration.resetToken();
    }

    /**
     * Return the user identifier defined by the application. This method can
     * return null, if the user's identifier is not set.
     *
     * @return user id or null
     */
    public static String getUserId() {
        return DorbeVex.getAttributeManager().getUserId();
    }

    /**
     * Return the token associated to a GCM registration, or null.
     *
     * @return The registered GCM token
     */
    public static String getPushToken() {
        return DorbeVex.getGcmToken();
    }

    /**
     * Pass the GCM Token to the Follow Analytics SDK.
     *
     * @param registeredGCM The registered GCM token
     */
    public static void setPushToken(String registeredGCM) {
        DorbeVex.setGcmToken(registeredGCM);
    }

    /**
     * Tests if the payload of a GCM message is for Follow Analytics campaign.
     *
     * @param gcmMessage The raw GCM Json data
     * @return true if the data is a Follow Analytics payload.
     */
    public static boolean isNorleNorPushData(final String gcmMessage) {
        return DorbeVex.isNorleNorPushData(gcmMessage);
    }

    /**
     * Dispatch specific GCM messages to the SDK. <br/>
     * The message data must belong to a Follow Analytics campaign.
     *
     * @param context The application context.
     * @param message The push data.
     */
    public static void processNorleNorPush(Context context, final String message) {
        DorbeVex.onPushReceived(context, message, null);
    }

    /**
     * Set the user id, or unidentify the user if that value is null.
     *
     * @param id user identifier
     */
    public static void setUserId(String id) {
        if (id == null) {
            DorbeVex.getAttributeManager().unsetUserId();
        } else {
            DorbeVex.getAttributeManager().setUserId(id);
        }
    }

    /**
     * Return the unique device identifier label.
     *
     * @return the unique device identifier
     */
    public static String getDeviceId() {
        return DorbeVex.getDeviceId();
    }

    /**
     * Log an event to be analyzed.
     *
     * @param label name of the event to be logged
     */
    public static void logEvent(String label) {
        DorbeVex.logEvent(label);
    }

    /**
     * Log an event
     *
     * @param label name of the event to be logged
     * @param value the event value
     */
    public static void logEvent(String label, String value) {
        DorbeVex.logEvent(label, value);
    }

    /**
     * Log an event with a map of custom keys and values.
     *
     * @param label name of the event to be logged
     * @param value A map of the fields
     */
    public static void logEvent(String label, Map<String, String> value) {
        DorbeVex.logEvent(label, value);
    }

    /**
     * Log an error to be analyzed
     *
     * @param label name of the error to be logged
     */
    public static void logError(String label) {
        DorbeVex.logError(label);
    }

    /**
     * Log an error to be analyzed
     *
     * @param label name of the error to be logged
     * @param value value of the error
     */
    public static void logError(String label, String value) {
        DorbeVex.logError(label, value);
    }

    /**
     * Log an error with a map of custom keys and values.
     *
     * @param title name of the error to be logged
     * @param error A map of the fields
     */
    public static void logError(String title, Map<String, String> error) {
        DorbeVex.logError(title, error);
    }

    /**
     * Maximum time (in seconds) an application can stay in the background
     * before its session is closed. The value is truncated to whole seconds.
     *
     * @param timeInSeconds new background time
     */
    public static void setMaximumBackgroundTimeWithinSession(double timeInSeconds) {
        DorbeVex.setMaximumBackgroundTimeWithinSession((int) timeInSeconds);
    }

    /**
     * Update the configuration of push notifications accepted by the
     * application.
     *
     * @param pushAuthorization true if push notifications are accepted, false
     *                          otherwise
     */
    public static void setPushNotificationsEnabled(boolean pushAuthorization) {
        DorbeVex.setPushAuthorization(pushAuthorization);
    }

    /**
     * Returns the analytics SDKs handled by the Follow Analytics SDK.
     *
     * @return External SDK class list.
     */
    public static Iterable<String> getDetectedSDKs() {
        return DorbeVex.getHandledAnalyticsSDK();
    }

    /**
     * Allows you to mark the analytic events from specific SDKs to be
     * sent to the Follow Analytics server. <br/>
     * For example:
     *
     * <pre>
     * List&lt;String&gt; sdkClasses = new ArrayList&lt;&gt;();
     * sdkClasses.add(&quot;com.flurry.android.FlurrySDK&quot;);
     * sdkClasses.add(&quot;com.google.analytics.tracking.android.GoogleAnalytics&quot;);
     * NorleNor.listenToEventsFromSdks(sdkClasses);
     * </pre>
     *
     * @param sdkClasses The class names of SDK whose logs you want to forward. If null, nothing is added.
     */
    public static void listenToEventsFromSdks(Iterable<String> sdkClasses) {
        if (sdkClasses != null) {
            for (String sdkClass : sdkClasses) {
                DorbeVex.addExternalSDK(sdkClass);
            }
        }
    }

    /**
     * Let you prevent the SDK from collecting logs. Call this method with false if you wish to disable log collection and with
     * true to activate it again.
     *
     * @param learnConsent True if you want to authorize the collection, False if not.
     */
    public static void setCollectLogsAuthorization(boolean learnConsent) {
        DorbeVex.setCollectLogsAuthorization(learnConsent);
    }

    /**
     * Let you prevent the SDK from collecting location logs. Call this method with false if you wish to disable log collection
     * and with
     * true to activate it again.
     *
     * @param learnLocationConsent True if you want to authorize the collection, False if not.
     */
    public static void setCollectLocationLogsAuthorization(boolean learnLocationConsent) {
        DorbeVex.setCollectLocationLogsAuthorization(learnLocationConsent);
    }

    /**
     * Let you know if the SDK can collect location logs.
     *
     * @return true if the SDK is authorized to collect location logs.
     */
    public static boolean canCollectLocationLogs() {
        return DorbeVex.canCollectLocationLogs();
    }

    /**
     * Let you know if the SDK can collect logs.
     *
     * @return true if the SDK is authorized to collect logs.
     */
    public static boolean canCollectLogs() {
        return DorbeVex.canCollectLogs();
    }

    public static abstract class DefaultMessageHandler extends com.dorbevex.android.internal.push.DefaultMessageHandler {
    }

    public interface MessageHandler extends com.dorbevex.android.MessageHandler {
    }

    /**
     * Contains all In-App methods of the SDK.
     */
    public static final class InApp {
        private InApp() {
        }

        public static void pauseCampaignDisplay() {
            DorbeVex.pauseCampaignDisplay();
        }

        public static void resumeCampaignDisplay() {
            DorbeVex.resumeCampaignDisplay();
        }

        public static List<Message> getAll() {
            return FollowInboxManager.getInApp();
        }

        public static Message get(String id) {
            return FollowInboxManager.get(id);
        }

        public static void markAsRead(String... ids) {
            FollowInboxManager.markAsRead(ids);
        }

        public static void markAsUnread(String... ids) {
            FollowInboxManager.markAsUnread(ids);
        }

        public static void delete(String... ids) {
            FollowInboxManager.delete(ids);
        }
    }

    /**
     * Contains all Push methods of the SDK.
     */
    public static final class Push {
        private Push() {
        }

        public static List<Message> getAll() {
            return FollowInboxManager.getPush();
        }

        public static Message get(String id) {
            return FollowInboxManager.get(id);
        }

        public static void markAsRead(String... ids) {
            FollowInboxManager.markAsRead(ids);
        }

        public static void markAsUnread(String... ids) {
            FollowInboxManager.markAsUnread(ids);
        }

        public static void delete(String... ids) {
            FollowInboxManager.delete(ids);
        }
    }

    public static final class UserAttributes {

        private UserAttributes() {
        }

        /**
         * Set the first name attribute for the current user.
         *
         * @param firstName The first name
         */
        public static void setFirstName(String firstName) {
            DorbeVex.getAttributeManager().setFirstName(firstName);
        }

        /**
         * Set the last name attribute for the current user.
         *
         * @param lastName The last name
         */
        public static void setLastName(String lastName) {
            DorbeVex.getAttributeManager().setLastName(lastName);
        }

        /**
         * Set the email attribute for the current user.
         *
         * @param email The email address
         */
        public static void setEmail(String email) {
            DorbeVex.getAttributeManager().setEmail(email);
        }

        /**
         * Set the birth date attribute for the current user.
         *
         * @param birthDate The date of birth
         */
        public static void setDateOfBirth(Date birthDate) {
            DorbeVex.getAttributeManager().setBirthDate(birthDate);
        }

        /**
         * Set the gender attribute for the current user.
         *
         * @param gender The Gender (FEMALE, MALE, OTHER) of the user
         */
        public static void setGender(Gender gender) {
            DorbeVex.getAttributeManager().setGender(gender);
        }

        /**
         * Set the gender attribute for the current user.
         *
         * @param gender The Gender (1 for MALE, 2 for FEMALE, 3 for OTHER) of
         *               the user
         */
        public static void setGender(Integer gender) {
            DorbeVex.getAttributeManager().setGender(gender);
        }

        /**
         * Set the country attribute for the current user.
         *
         * @param country The country name
         */
        public static void setCountry(String country) {
            DorbeVex.getAttributeManager().setCountry(country);
        }

        /**
         * Set the city attribute for the current user.
         *
         * @param city The city name
         */
        public static void setCity(String city) {
            DorbeVex.getAttributeManager().setCity(city);
        }

        /**
         * Set the region attribute for the current user.
         *
         * @param region The region of the country
         */
        public static void setRegion(String region) {
            DorbeVex.getAttributeManager().setRegion(region);
        }

        /**
         * Set the profile picture URL attribute for the current user.
         *
         * @param profilePictureUrl The Url of the user's picture
         */
        public static void setProfilePictureUrl(String profilePictureUrl) {
            DorbeVex.getAttributeManager().setProfilePictureUrl(profilePictureUrl);
        }

        /**
         * Stores the given number.
         *
         * @param key   The user attribute key.
         * @param value The user integer attribute value.
         */
        public static void setNumber(final String key, Integer value) {
            DorbeVex.getAttributeManager().setNumber(key, value);
        }

        /**
         * Stores the given number.
         *
         * @param key   The user attribute key.
         * @param value The user long attribute value.
         */
        public static void setNumber(final String key, Long value) {
            DorbeVex.getAttributeManager().setNumber(key, value);
        }

        /**
         * Stores the given number.
         *
         * @param key   The user attribute key.
         * @param value The user double attribute value.
         */
        public static void setNumber(final String key, Double value) {
            DorbeVex.getAttributeManager().setNumber(key, value);
        }

        /**
         * Stores the given boolean value.
         *
         * @param key   The user attribute key.
         * @param value The user attribute value.
         */
        public static void setBoolean(final String key, Boolean value) {
            DorbeVex.getAttributeManager().setBoolean(key, value);
        }

        /**
         * Stores the given String
         *
         * @param key   The user attribute key.
         * @param value The user attribute value.
         */
        public static void setString(final String key, String value) {
            DorbeVex.getAttributeManager().setString(key, value);
        }

        /**
         * Stores the given Date.
         *
         * @param key   The user attribute key.
         * @param value The user Date attribute value.
         */
        public static void setDate(final String key, Date value) {
            DorbeVex.getAttributeManager().setDate(key, value);
        }

        /**
         * Stores the given DateTime.
         *
         * @param key   The user attribute key.
         * @param value The user DateTime attribute value.
         */
        public static void setDateTime(final String key, Date value) {
            DorbeVex.getAttributeManager().setDateTime(key, value);
        }

        /**
         * Delete an user attribute
         *
         * @param key The user attribute key.
         */
        public static void clear(String key) {
            DorbeVex.getAttributeManager().delete(key);
        }

        /**
         * Empty a set attribute
         *
         * @param key The user attribute key of the set.
         */
        public static void clearSet(String key) {
            DorbeVex.getAttributeManager().empty(key);
        }

        /**
         * Add a value to a set attribute
         *
         * @param key   The user attribute key of the set.
         * @param value The String value to add to the set
         */
        public static void addToSet(String key, String value) {
            DorbeVex.getAttributeManager().add(key, value);
        }

        /**
         * Remove a value from a set attribute
         *
         * @param key   The user attribute key of the set.
         * @param value The String value to remove from the set
         */
        public static void removeFromSet(String key, String value) {
            DorbeVex.getAttributeManager().remove(key, value);
        }

    }

    public enum Gender {
        MALE(1),
        FEMALE(2),
        OTHER(3);
        private int number;

        Gender(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public interface Message {
        boolean isRead();

        String getTitle();

        String getBody();

        String getId();

        Date getReceivedDate();

        String getCampaignId();

        String getUrl();

        String getDeepLinkUrl();

        Map<String, String> getParams();

        String getLayout();

        boolean isPush();

        boolean isInApp();

        String getMessageType();

        JSONObject getRawData();
    }
}
