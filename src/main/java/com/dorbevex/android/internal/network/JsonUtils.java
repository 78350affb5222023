/*
 * Converts SDK objects to and from org.json structures for requests and sizing. A log becomes a
 * flat object, a session wraps its unsent logs through logsToJSON, and sessionsToJSON nests those,
 * so a list of sessions becomes an array of objects that each hold a logs array. Attributes use
 * snake_case keys, with dates formatted by DateUtils. toJson(NorleNor.Message) writes inbox
 * messages with inbox_-prefixed keys, and create reads the same keys back, so the two must change
 * together.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.object.Log;
import com.dorbevex.android.internal.object.Session;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to build and parse JSon objects in the SDK
 *
 */
@SuppressWarnings("all")
public class JsonUtils {

    private static final String TAG = DorbeVex.class.getName();

    /**
     * Serialize a FALog into JSon object
     */
    static JSONObject logToJSON(Log log) {
        // JSON errors are only logged, and the object filled so far is returned instead of an
        // exception.
        JSONObject jsonLog = new JSONObject();
        try {
            jsonLog.put("logDate", new DateUtils().convertDateTimeToString(log.getDate()));
            jsonLog.put("logType", log.getLogType());
            jsonLog.put("logUserId", log.getUserId());
            // When there are no details, logDetails is left out entirely rather than sent as null.
            if (log.getDetails() != null)
                jsonLog.put("logDetails", log.getDetails().forRequest());
            jsonLog.put("logName", log.getName());
        } catch (JSONException e) {
            Ln.e(TAG, "Cannot create JSON of FALog", e);
        }
        return jsonLog;
    }

    /**
     * Serialize a FASession into JSon object
     */
    static JSONObject sessionToJSON(Session session) {
        JSONObject jsonSession = new JSONObject();
        try {
            jsonSession.put("sessionId", session.getSessionId());
            // Only the logs the session reports as not yet sent go into the logs array.
            jsonSession.put("logs", logsToJSON(session.getNotSentLogs()));
        } catch (JSONException e) {
            Ln.e(TAG, "Cannot create JSON of FASession", e);
        }
        return jsonSession;
    }

    /**
     * Keeps the list order, and an empty list gives an empty array.
     */
    static JSONArray logsToJSON(List<Log> logs) {
        JSONArray jsonSessions = new JSONArray();

        for (Log log : logs) {
            jsonSessions.put(logToJSON(log));
        }

        return jsonSessions;
    }

    static JSONArray sessionsToJSON(List<Session> sessions) {
        JSONArray jsonSessions = new JSONArray();

        for (Session session : sessions) {
            jsonSessions.put(sessionToJSON(session));
        }

        return jsonSessions;
    }

    static JSONArray toJson(List<FAAttribute> attributes) {
        JSONArray jsonAttributes = new JSONArray();

        // An attribute that fails to serialize is skipped after its stack trace is printed, so the
        // array can be shorter than the input list.
        for (FAAttribute attribute : attributes) {
            try {
                jsonAttributes.put(toJson(attribute));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return jsonAttributes;
    }

    static JSONObject toJson(FAAttribute attribute) throws JSONException {
        JSONObject jsonAttribute = new JSONObject();

        jsonAttribute.put("customer_id", attribute.getCustomerId());
        jsonAttribute.put("customer_id_type", attribute.getCustomerIdType());
        jsonAttribute.put("attribute_key", attribute.getAttributeKey());
        // A null raw value is written as JSONObject.NULL so the key stays present, and otherwise
        // the formatted value is sent rather than the raw one.
        jsonAttribute.put("attribute_value", attribute.getAttributeValue() == null ? JSONObject.NULL : attribute.getAttributeFormattedValue());
        // action_type is sent only for attributes that report having one.
        if (attribute.hasActionType()) {
            jsonAttribute.put("action_type", attribute.getActionType());
        }
        jsonAttribute.put("attribute_date", new DateUtils().convertDateTimeToString(attribute.getAddedTime()));

        return jsonAttribute;
    }

    /**
     * True only when the key exists, is not JSON null and its string form is non-empty. For
     * example, {"a":""} gives false for a, while {"a":0} gives true.
     */
    public static boolean isValuePresentForKey(JSONObject pJsonObject, String pKey) {
        try {
            if (pJsonObject.has(pKey)) {
                if (pJsonObject.isNull(pKey)) return false;
                if (pJsonObject.get(pKey).toString().length() > 0) return true;
            }
        } catch (JSONException ignore) {

        }
        return false;
    }


    /**
     * The stored value is taken as seconds and multiplied by 1000 for Date, so 1700 becomes
     * 1700000 ms. getLong throws JSONException when the key is missing or not numeric.
     */
    public static Date dateForKey(JSONObject jsonObject, String key) throws JSONException {
        long timestamp = jsonObject.getLong(key);

        // must be in millisecond
        timestamp = timestamp * 1000;

        Date date = new Date(timestamp);
        return date;
    }

    public static JSONObject toJson(NorleNor.Message message) {
        JSONObject object;
        // Any exception while filling the object makes the method return null instead of a partial
        // object.
        try {
            object = new JSONObject();
            object.put("inbox_id", message.getId());
            object.put("inbox_campaignId", message.getCampaignId());
            object.put("inbox_type", message.getMessageType());
            object.put("inbox_title", message.getTitle());
            object.put("inbox_body", message.getBody());
            object.put("is_inapp", message.isInApp());
            object.put("is_push", message.isPush());
            // Raw data is stored as a string, and create parses it back with new JSONObject.
            object.put("inbox_rawdata", message.getRawData().toString());
            object.put("inbox_deepLinkUrl", message.getDeepLinkUrl());
            object.put("inbox_url", message.getUrl());
            object.put("inbox_layout", message.getLayout());
            // The params map becomes a nested object that create turns back into a map with toMap.
            object.put("inbox_params", new JSONObject(message.getParams()));

        } catch (Exception e) {
            object = null;
        }

        return object;
    }

    public static  JSONArray toArrays(List<NorleNor.Message> messages) {
        JSONArray jsonArrays = new JSONArray();
        for (NorleNor.Message message : messages) {
            // A message that failed to serialize puts the null from toJson here.
            jsonArrays.put(toJson(message));
        }

        return jsonArrays;
    }

    public static FollowMessage create(JSONObject object) throws JSONException {
        FollowMessage message;
        // Missing keys become an empty string or false through the opt readers, and a missing
        // inbox_params gives an empty map because toMap catches its own failure. A missing or
        // unparseable inbox_rawdata makes new JSONObject throw, and the whole message becomes
        // null.
        try {
            message = new FollowMessage();
            message.setId(object.optString("inbox_id"));
            message.setCampaignId(object.optString("inbox_campaignId"));
            message.setMessageType(object.optString("inbox_type"));
            message.setTitle(object.optString("inbox_title"));
            message.setBody(object.optString("inbox_body"));
            message.setIsPush( object.optBoolean( "is_push"));
            message.setIsInApp( object.optBoolean( "is_inapp"));
            message.setRawData(new JSONObject(object.optString("inbox_rawdata")));
            message.setDeepLinkUrl(object.optString("inbox_deepLinkUrl"));
            message.setUrl(object.optString("inbox_url"));
            message.setLayout( object.optString( "inbox_layout"));
            message.setParams(toMap(object.optJSONObject("inbox_params")));
        } catch (Exception e) {
            message = null;
        }

        return message;
    }

    /**
     * Copies each key with its string value. If reading stops partway, the pairs collected so far
     * are returned, and a null object gives an empty map.
     */
    public static Map<String, String> toMap(JSONObject object) {
        Map<String, String> query_pairs = new HashMap<String, String>();

        try {
            Iterator<String> keysItr = object.keys();
            while(keysItr.hasNext()) {
                String key = keysItr.next();
                String value = object.getString(key);
                query_pairs.put(key, value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return query_pairs;
    }
}
