/*
 * Builds the server endpoint URLs from a protocol, a host suffix and a per-client subdomain, all
 * held in one process-wide instance. init loads the protocol and host from shared preferences, and
 * setCustomURL overrides and persists them. Each URL getter reads the subdomain from the same
 * preferences on every call. Getters that need the subdomain return null until one has been stored
 * under KEY_SUB_DOMAIN, so callers must handle a null URL.
 */
package com.dorbevex.android.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.PrefsUtils;

import java.net.URL;

public class UrlManager {

    /**
     * Public so other code can store the client subdomain that getDomain reads back.
     */
    public static final String KEY_SUB_DOMAIN = "com.dorbevex.prefs.DOMAIN_URL";
    private static final String KEY_HOST = "com.dorbevex.prefs.key_host";
    private static final String KEY_PROTOCOL = "com.dorbevex.prefs.key_protocol";

    private static final UrlManager instance = new UrlManager();

    /**
     * Appended straight after the subdomain, so it must begin with the dot that separates them.
     */
    private String host = ".follow-apps.com";
    private String protocol = "https";

    private SharedPreferences prefs;

    private UrlManager() {}

    public static void init(Context context) {
        instance.prefs = context.getSharedPreferences("dorbevex_pending", Context.MODE_PRIVATE);
        instance.host = instance.prefs.getString(KEY_HOST, ".follow-apps.com");
        instance.protocol = instance.prefs.getString(KEY_PROTOCOL, "https");
        // Resets both values together, so protocol and host are always either both stored or both
        // default.
        if (instance.protocol == null || instance.host == null) {
            instance.host = ".follow-apps.com";
            instance.protocol = "https";
        }
    }

    public static void setCustomURL(Context context, String newProtocol, String newHost) {
        instance.host = newHost;
        instance.protocol = newProtocol;
        instance.prefs = context.getSharedPreferences("dorbevex_pending", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = instance.prefs.edit();
        // A custom endpoint is persisted only when both parts are given; if either is null, the
        // defaults are restored in memory and the stored keys removed, so the next init also reads
        // the defaults.
        if (newHost != null && newProtocol != null) {
            editor
                    .putString(KEY_HOST, newHost)
                    .putString(KEY_PROTOCOL, newProtocol);
        } else {
            instance.host = ".follow-apps.com";
            instance.protocol = "https";
            editor
                    .remove(KEY_HOST)
                    .remove(KEY_PROTOCOL)
                    .commit();
        }
        PrefsUtils.commitOrApply(editor);
        // Lets the request service pick up the changed endpoint.
        RequestService.reloadDomain(context);
    }

    public static UrlManager getInstance() {
        return instance;
    }

    public synchronized URL getUploadAttributeUrl() {
        String subDomain = getDomain();
        if (subDomain == null) {
            return null;
        } else {
            return createURL(String.format(protocol + "://sor-%s" + host + "/api/attribute_values", subDomain));
        }
    }

    public synchronized URL getSubdomainUrl() {
        // Needs no stored subdomain, so it can be built before the deployment subdomain is known.
        return createURL(protocol + "://auth" + host + "/api/deployment");
    }

    public synchronized URL getSessionIdUrl() {
        return getUrlLog("/api/sessionId");
    }

    public synchronized URL getSendLogsUrl() {
        return getUrlLog("/api/logs");
    }

    public synchronized URL getCampaignsUrl() {
        return getUrlLog("/api/campaigns");
    }

    public synchronized URL getNotificationsUrl() {
        return getUrlLog("/api/notification");
    }

    private URL getUrlLog(String path) {
        String subDomain = getDomain();
        if (subDomain == null) {
            return null;
        } else {
            return createURL(String.format(protocol + "://%s" + host + path, subDomain));
        }
    }

    private URL createURL(String uriString) {
        URL url = null;
        try {
            // A malformed string is printed and gives null rather than an exception.
            url = new URL(uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Get the subdomain requested by the client for the connection.
     * @return the subdomain retrieved from the shared preferences. Null if not found.
     */
    private String getDomain() {
        String domain = null;
        try {
            // Any exception here, such as prefs not yet set by init, is logged and treated as no
            // subdomain.
            domain = instance.prefs.getString(KEY_SUB_DOMAIN, null);
        } catch (Exception e) {
            Ln.d(DorbeVex.class.getSimpleName(), "Error retrieving the domain name");
        }
        return domain;
    }

    public static void reset(Context context) {
        instance.prefs = context.getSharedPreferences("dorbevex_pending", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = instance.prefs.edit();
        editor
                .remove(KEY_HOST)
                .remove(KEY_PROTOCOL)
                .commit();
        // Removes only the host and protocol keys; the stored subdomain stays.
        PrefsUtils.commitOrApply(editor);
    }

    public URL getDeviceRegistrationURL() {
        String subDomain = getDomain();
        if (subDomain == null) {
            return null;
        }
        // The replace acts on the whole formatted string, so every "sdk" in it, whether in the
        // subdomain or the host, becomes "api"; for example, subdomain "abc-sdk" gives "abc-api".
        String urlString = String.format(protocol + "://%s" + host + "/api/user_test_devices/register_device_id", subDomain).replace("sdk", "api");
        return createURL(urlString);
    }
}
