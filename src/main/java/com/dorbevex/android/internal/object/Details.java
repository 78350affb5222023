package com.dorbevex.android.internal.object;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of a log: a plain text or a JSON object (from a map, a crash report, or a campaign
 * identifier with the action taken on it).
 */
public class Details {

    private static final String KEY_CAMPAIGN_ID = "campaignId";
    private static final String KEY_ACTION = "action";

    private String text;
    private JSONObject json;

    public Details(String text) {
        this.text = text;
    }

    /**
     * Map values become JSON values; a null map gives empty details.
     */
    public Details(Map<String, ?> details) {
        this.json = details == null ? new JSONObject() : new JSONObject(details);
    }

    public Details(JSONObject json) {
        this.json = json;
    }

    /**
     * Details of a campaign event: the campaign identifier and the action, e.g. the button pressed.
     */
    public Details(String campaignIdentifier, String action) {
        this.json = new JSONObject();
        try {
            json.put(KEY_CAMPAIGN_ID, campaignIdentifier);
            json.put(KEY_ACTION, action);
        } catch (JSONException e) {
            // only thrown for a null key
        }
    }

    /**
     * Rebuilds the details from {@link #forStorage()}: text that is a JSON object becomes JSON
     * details again. Null gives null.
     */
    public static Details fromStorage(String stored) {
        if (stored == null) {
            return null;
        }
        if (stored.startsWith("{")) {
            try {
                return new Details(new JSONObject(stored));
            } catch (JSONException e) {
                // plain text that starts with a brace
            }
        }
        return new Details(stored);
    }

    /**
     * The text, or the JSON object written as text.
     */
    public String forStorage() {
        return json != null ? json.toString() : text;
    }

    /**
     * The value sent to the server: the text, or the JSON object itself.
     */
    public Object forRequest() {
        return json != null ? json : text;
    }

    @Override
    public String toString() {
        return forStorage();
    }
}
