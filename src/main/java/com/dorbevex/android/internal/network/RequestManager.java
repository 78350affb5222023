/*
 * Builds the SDK's HTTP requests, sends them through RequestSender and reads the JSON replies.
 * Most methods create a fresh RequestSender with the app's debug flag, set the URL and the body or
 * query, send it, and read result only when the reply's success flag is true. JSON and response
 * failures are logged and returned as null, false or an empty list. Payloads come from
 * Configuration values and from JsonUtils, which also backs the static helpers that measure the
 * byte size of serialized sessions and logs.
 */
package com.dorbevex.android.internal.network;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.UrlManager;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.object.Log;
import com.dorbevex.android.internal.object.Session;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    private static final String TAG = DorbeVex.class.getSimpleName();

    /**
     * Device and app description used as session data. A failing put is logged, and the keys
     * written so far are still returned as a string.
     */
    public static String getJsonConfiguration() {
        JSONObject jsonSession = new JSONObject();
        try {
            jsonSession.put("deviceId", Configuration.getDeviceId());
            jsonSession.put("deviceType", Configuration.getDeviceType());
            jsonSession.put("deviceModel", Configuration.getDeviceModel());
            jsonSession.put("OS", Configuration.getOs());
            jsonSession.put("lang", Configuration.getLang());
            jsonSession.put("MCC", Configuration.getMcc());
            jsonSession.put("MNC", Configuration.getMnc());
            jsonSession.put("jailbroken", Configuration.isJailbroken());
            jsonSession.put("bundleId", Configuration.getBundleId());
            jsonSession.put("buildNumber", Configuration.getBuildNumber());
            jsonSession.put("bundleVersion", Configuration.getBundleVersionName());
            jsonSession.put("interfaceIdiom", Configuration.getInterfaceIdiom());
            jsonSession.put("sessionTimeout", Configuration.getSessionTimeout());
            jsonSession.put("sdkVersion", Configuration.getSdkVersion());
            jsonSession.put("sdkPlatform", Configuration.getSdkPlatform());
            jsonSession.put("timezone", Configuration.getTimezone());
        } catch (JSONException e) {
            Ln.e(TAG, "cannot format configuration JSon");
        }
        return jsonSession.toString();
    }

    /**
     * Uses the configured retry count as the number of tries.
     */
    public String getUrlSubdomain(String FAID, URL url) {
        return getUrlSubdomain(FAID, url, Configuration.getRequestRetryCount());
    }

    /**
     * Sends FAID as a form-style body and returns result.service_domain only when success is true.
     * A null FAID, no response, a false flag or a missing key all give null.
     */
    public String getUrlSubdomain(String FAID, URL url, int count) {
        if (FAID != null) {
            RequestSender subdomain = new RequestSender(Configuration.isApplicationInDebug());
            subdomain.setRequestTryCount(count);
            subdomain.setUrl(url);
            String content = buildSubdomainContent(FAID);
            subdomain.setContent(content.toString());
            JSONObject response = subdomain.sendRequest();
            if (response != null) {
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        return response.getJSONObject("result").getString("service_domain");
                    }
                } catch (JSONException e) {
                    Ln.e(TAG, "Cannot read JSON for Subdomain request", e);
                }
            }
        }
        return null;
    }


    /**
     * sessionRequestJson must parse as a JSON object, such as the output of getJsonConfiguration.
     * It is nested under sessionData next to FAID, and result.sessionId is returned on success,
     * otherwise null.
     */
    public String getSessionId(String FAID, URL domain, String sessionRequestJson) {

        if (FAID != null && domain != null) {
            RequestSender sessionId = new RequestSender(Configuration.isApplicationInDebug());
            sessionId.setUrl(domain);

            JSONObject content = new JSONObject();
            try {
                JSONObject jsonSession = new JSONObject(sessionRequestJson);
                content.put("sessionData", jsonSession);
            } catch (JSONException e) {
                Ln.e(TAG, "Cannot write JSON sessionData");
                return null;
            }

            try {
                content.put("FAID", FAID);
            } catch (JSONException e) {
                Ln.e(TAG, "Cannot write JSON for Subdomain request", e);
                return null;
            }

            sessionId.setContent(content.toString());
            JSONObject response = sessionId.sendRequest();

            if (null != response) {
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        return response.getJSONObject("result").getString("sessionId");
                    }
                } catch (JSONException e) {
                    Ln.e(TAG, "Cannot read JSON for SessionId request", e);
                }
            }
        } else {
            Ln.e(TAG, "null attribute faid:" + FAID + " domain:" + domain);
        }

        return null;
    }

    public boolean upload(String faid, String sor, URL customerUrl, List<FAAttribute> attributes, String sdkVersion) {
        boolean success = false;

        // A null or empty list counts as a successful upload, and the server is not contacted.
        if (attributes != null && attributes.size() != 0) {
            // A null faid or sor is only logged, and the request is still built and sent.
            if (faid == null || sor == null) {
                Ln.e(DorbeVex.class.getSimpleName(), "faid or sort cannot be null");
            }

            RequestSender customer = new RequestSender(Configuration.isApplicationInDebug());
            customer.setUrl(customerUrl);
            customer.addProperty("Content-Type", "application/json");
            JSONObject content = new JSONObject();
            // Attributes that fail to serialize are dropped by JsonUtils.toJson, so the upload can
            // carry fewer entries than the list.
            JSONArray jsonAttributes = JsonUtils.toJson(attributes);
            try {
                content.put("sor", sor);
                content.put("sdk_version", sdkVersion);
                content.put("api_key", faid);
                content.put("package_name", Configuration.getBundleId());
                content.put("sdk", Configuration.getSdkPlatform());
                content.put("sdk_version", Configuration.getSdkVersion());
                content.put("device_id",Configuration.getDeviceId());
                content.put("customer_attribute_values", jsonAttributes);

                Ln.d(TAG, "User attributes to upload " + content.toString());
            } catch (JSONException e) {
                Ln.e(TAG, "Cannot write JSON for attributes request", e);
                return false;
            }

            customer.setContent(content.toString());
            JSONObject response = customer.sendRequest();

            if (response != null) {
                try {
                    // A missing or non-boolean success key leaves success false, and the raw
                    // response is logged to help diagnose it.
                    success = response.getBoolean("success");
                }  catch (Exception j) {
                    try {
                        Ln.e(TAG, "Cannot read attributes upload responses : " + response.toString());
                    } catch (Exception e) {
                        Ln.e(TAG, "Cannot read attributes upload responses : " , j);
                    }
                }
            }

        } else {
            Ln.d(TAG, "No attributes to upload, skipping");
            success = true;
        }

        return success;
    }


    /**
     * Posts the token and device id nested under user_test_device and returns the raw reply from
     * handleRequest. It returns null when UrlManager gives no registration URL.
     */
    public JSONObject registerDevice( String registrationId, String deviceId) {
        JSONObject response = null;
        URL url = UrlManager.getInstance().getDeviceRegistrationURL();

        if (null != url) {
            RequestSender requestSender = new RequestSender(Configuration.isApplicationInDebug());
            requestSender.setUrl(url);
            requestSender.addProperty("Content-Type", "application/json");

            JSONObject content = null;
            try
            {
                content = new JSONObject();
                JSONObject json = new JSONObject();
                json.put("token", registrationId);
                json.put("dvId", deviceId);
                content.put("user_test_device", json);
            }catch (Exception e)
            {

            }

            if (content != null) {
                requestSender.setContent(content.toString());
                response = requestSender.handleRequest();
            }
        }

        return response;
    }


    public boolean sendLogsToServer(String FAID, URL domain, List<Session> sessions) {
        boolean success = false;

        // An empty session list succeeds without a request, while a non-empty list with a null
        // FAID returns false.
        if (sessions.size() == 0) {
            Ln.d(TAG, "No session to send, skipping");
            success = true;
        } else if (FAID != null) {
            RequestSender session = new RequestSender(Configuration.isApplicationInDebug());
            session.setUrl(domain);

            JSONObject content = new JSONObject();

            // The same serialization getSessionsByteSize measures, so that size matches this
            // sessions array.
            JSONArray jsonSessions = JsonUtils.sessionsToJSON(sessions);

            try {
                content.put("sessions", jsonSessions);
                content.put("FAID", FAID);
                content.put("deviceId",Configuration.getDeviceId());
                content.put("sdk", Configuration.getSdkPlatform());
                content.put("sdkVersion", Configuration.getSdkVersion());
                // requestDate records the time of sending, formatted by DateUtils like the log
                // dates.
                content.put("requestDate", new DateUtils().convertDateTimeToString(new Date()));
                content.put("packageName", Configuration.getBundleId());
            } catch (JSONException e) {
                Ln.e(TAG, "Cannot write JSON for Subdomain request", e);
                return false;
            }


            session.setContent(content.toString());
            JSONObject response = session.sendRequest();

            if (response != null) {
                try {
                    success = response.getBoolean("success");
                } catch (JSONException e) {
                    Ln.e(TAG, "Cannot read JSON for SessionId request", e);
                }
            }
        }
        return success;
    }

    public boolean sendNotificationToken(String FAID, URL domain, String deviceId, String token, String bundleVersionName, boolean optin) {
        Ln.d(TAG, "sendNotificationToken for (token = " + token + " : optin =" + optin + ")");
        boolean success = false;

        RequestSender notification = new RequestSender(Configuration.isApplicationInDebug());
        notification.setUrl(domain);

        try {
            JSONObject content = new JSONObject();
            content.put("FAID", FAID);
            content.put("deviceId", deviceId);
            content.put("deviceToken", token);
            content.put("bundleId", bundleVersionName);
            // The single optin flag sets all three accept flags to the same value.
            content.put("acceptAlert", optin);
            content.put("acceptSound", optin);
            content.put("acceptBadge", optin);
            notification.setContent(content.toString());
            JSONObject response = notification.sendRequest();

            if (response != null) {
                // A response with no boolean success key throws JSONException here, and the catch
                // below leaves success false.
                success = response.getBoolean("success");
            } else {
                Ln.d(TAG, "No response from sendNotificationToken");
                success = false;
            }
        } catch (JSONException e) {
            Ln.e(TAG, "Cannot read JSON for Campaigns request", e);
        }
        return success;
    }

    public List<Campaign> getCampaigns(String FAID, URL domain, String deviceId, String lang, String bundleId) {
        List<Campaign> campaigns = new ArrayList<>();
        RequestSender campaign = new RequestSender(Configuration.isApplicationInDebug());
        // Parameters go in the query string of a GET rather than in a body, as built by
        // buildCampaignUrl.
        campaign.setUrl(buildCampaignUrl(FAID, domain, deviceId, lang, bundleId, Configuration.getDeviceDensity(), Configuration.getSdkVersion()));
        campaign.setRequestMethod("GET");
        JSONObject response = campaign.sendRequest();

        if (response != null) {
            try {
                boolean success = response.getBoolean("success");
                if (success) {
                    JSONObject result = response.getJSONObject("result");
                    // A false success or a parse error leaves the empty list created above, so
                    // callers never receive null.
                    campaigns = Campaign.parseList(result);
                }
            } catch (JSONException e) {
                Ln.e(TAG, "Cannot read JSON for Campaigns request", e);
            }
        }

        return campaigns;
    }

    /**
     * @return Content of the Subdomain request
     */
    private String buildSubdomainContent(String FAID) {
        // FAID abc gives the body FAID=abc, with the value appended as is.
        return "FAID=" + FAID;
    }

    /**
     * To build the campaign url from the given base url
     */
    URL buildCampaignUrl(String FAID, URL baseUrl, String deviceId, String locale, String bundleId, String deviceDensity, String sdkVersion) {

        try {

            // Values are appended to the query as given, with no encoding. FAID a and lang fr give
            // ?FAID=a&bundleId=...&deviceId=...&lang=fr followed by dpi, inapp_api_version,
            // sdkVersion and sdkPlatform. If the result is malformed, the base URL is returned
            // unchanged.
            baseUrl = new URL(baseUrl + "?FAID=" + FAID + "&bundleId=" + bundleId + "&deviceId=" + deviceId + "&lang=" + locale + "&dpi=" + deviceDensity + "&inapp_api_version=" + Configuration.getInAppAPIVersion() + "&sdkVersion=" + sdkVersion + "&sdkPlatform=" + Configuration.getSdkPlatform());

        } catch (MalformedURLException e) {
            Ln.e(TAG, "Impossible to build Campaign url...", e);
        }

        return baseUrl;
    }

    /**
     * Builds the same query as buildCampaignUrl but takes every value from Configuration. It
     * returns null when base is null or either URL is malformed, and getInApp uses that null to
     * skip the campaign.
     */
    private URL buildInAppUrl(String base) {

        URL url = null;
        try {

            url = new URL(new URL(base) + "?FAID=" + Configuration.getDorbeVexId() + "&bundleId=" + Configuration.getBundleId() + "&deviceId=" + Configuration.getDeviceId() + "&lang=" + Configuration.getLang() + "&dpi=" + Configuration.getDeviceDensity() + "&inapp_api_version=" + Configuration.getInAppAPIVersion() + "&sdkVersion=" + Configuration.getSdkVersion() + "&sdkPlatform=" + Configuration.getSdkPlatform());

        } catch (MalformedURLException e) {
            Ln.e(TAG, "Impossible to build Campaign url...", e);
        }

        return url;
    }

    /**
     * Counts bytes of the JSON string in the platform default charset, so under UTF-8 a non-ASCII
     * character counts as several bytes.
     */
    public static int getSessionsByteSize(List<Session> sessions) {

        return JsonUtils.sessionsToJSON(sessions).toString().getBytes().length;
    }

    public static int getSessionByteSize(Session session) {

        return JsonUtils.sessionToJSON(session).toString().getBytes().length;
    }

    public static int getLogByteSize(Log log) {

        return JsonUtils.logToJSON(log).toString().getBytes().length;
    }

    /**
     * Fetches each campaign's zip with a GET through requestInAppContent, one sender per campaign.
     * Campaigns whose URL cannot be built are skipped, and the loop continues.
     */
    public void getInApp(List<InAppCampaign> campaigns) {

        for (InAppCampaign inAppCampaign : campaigns) {

            RequestSender campaign = new RequestSender(Configuration.isApplicationInDebug());
            URL urlZip = buildInAppUrl(inAppCampaign.getZipURL());
            if (urlZip == null) {
                continue;
            }
            campaign.setUrl(urlZip);
            Ln.d("URL_DOWNLOAD", urlZip.toString() + " Identifier " + inAppCampaign.getIdentifier());
            campaign.setRequestMethod("GET");
            campaign.requestInAppContent(inAppCampaign);
        }

    }

}
