/*
 * Builds the URLs and form fields for the push server's REST calls: the per-device application
 * resource used by register and unregister, and the push endpoint. Values are concatenated without
 * URL encoding, and custom data and push data travel as JSON strings inside ordinary form fields.
 */
package com.welvalin.pcs.smartpush.androidsdk.utils;

import android.os.Build;

import java.util.Map;

import org.json.JSONObject;

public class PushApiUtils {

    private static final String DEVICES = "devices";

    private static final String APPLICATIONS = "applications";

    private static final String PUSH = "push";

    private static final String ANDROID = "Android";

    private static final String KEY_HASHED_KEY = "key";

    private static final String KEY_DATA = "data";

    private static final String KEY_OS = "os";

    private static final String KEY_OS_VERSION = "osVersion";

    private static final String KEY_APP_TOKEN = "token";

    private static final String KEY_TEXT = "text";

    private static final String KEY_REGISTRATION_ID = "registrationId";

    private static final String KEY_CUSTOM_DATA = "customData";

    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * Appends a checksum of the path plus the token. For example, base "srv/", device "d1" and
     * application "a1" give "srv/devices/d1/applications/a1?key=" followed by Sha1Utils.getSha1Sum
     * of that path concatenated with the token.
     */
    public static String getDevicesAppRestUrl(String baseUrl, String deviceId,
        String applicationId, String applicationToken) {
        String request = baseUrl + DEVICES + '/' + deviceId + '/'
            + APPLICATIONS + '/' + applicationId;

        StringBuilder sb = new StringBuilder(request);
        sb.append('?');
        sb.append(KEY_HASHED_KEY);
        sb.append('=');
        sb.append(Sha1Utils.getSha1Sum(request + applicationToken));

        return sb.toString();
    }

    public static Map<String, String> getDevicesAppRestParams(
        String registrationId, Map<String, String> customData) {
        // Merges the custom data and the registration id into one JSON object. It is sent as the
        // customData field, next to os and the SDK level as osVersion.
        @SuppressWarnings("rawtypes")
        JSONObject json = new JSONObject(new MapBuilder().addAll(customData)
            .add(KEY_REGISTRATION_ID, registrationId).toMap());

        return new MapBuilder<String, String>().add(KEY_OS, ANDROID)
            .add(KEY_OS_VERSION, Integer.toString(Build.VERSION.SDK_INT))
            .add(KEY_CUSTOM_DATA, json.toString()).toMap();
    }

    /**
     * For example, base "srv/" and token "t" give "srv/push?token=t".
     */
    public static String getPushUrl(String baseUrl, String applicationToken) {
        return baseUrl + PUSH + '?' + KEY_APP_TOKEN + '=' + applicationToken;
    }

    public static Map<String, String> getPushParams(String deviceId,
        String text, Map<String, String> data) {
        // The data map is serialised to a single JSON string in the data field.
        return new MapBuilder<String, String>()
            .add(KEY_DEVICE_ID, deviceId)
            .add(KEY_TEXT, text)
            .add(KEY_DATA,
                new JSONObject(data).toString()).toMap();
    }
}
