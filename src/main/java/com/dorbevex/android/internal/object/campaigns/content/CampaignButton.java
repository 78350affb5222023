package com.dorbevex.android.internal.object.campaigns.content;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.network.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A button of a classic campaign or of a push notification: its identifier, its label, and what
 * it opens (a deep link, else the app with the button's parameters).
 */
public class CampaignButton {

    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_TEXT = "text";
    private static final String KEY_URL = "url";
    private static final String KEY_PARAMS = "params";

    private String identifier;
    private String text;
    private String url;
    private Map<String, String> params = new HashMap<String, String>();

    public static List<CampaignButton> parseList(JSONArray buttons) throws JSONException {
        List<CampaignButton> list = new ArrayList<CampaignButton>();
        for (int i = 0; i < buttons.length(); i++) {
            list.add(parse(buttons.getJSONObject(i)));
        }
        return list;
    }

    /**
     * "identifier" and "text" are required; "url" and "params" are optional.
     */
    public static CampaignButton parse(JSONObject json) throws JSONException {
        CampaignButton button = new CampaignButton();
        button.identifier = json.getString(KEY_IDENTIFIER);
        button.text = json.getString(KEY_TEXT);
        button.url = JsonUtils.isValuePresentForKey(json, KEY_URL) ? json.getString(KEY_URL) : null;
        JSONObject params = json.optJSONObject(KEY_PARAMS);
        if (params != null) {
            button.params = JsonUtils.toMap(params);
        }
        return button;
    }

    /**
     * The JSON that {@link #parse(JSONObject)} reads back.
     */
    public String jsonRepresentation() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_IDENTIFIER, identifier);
        json.put(KEY_TEXT, text);
        json.put(KEY_URL, url);
        json.put(KEY_PARAMS, new JSONObject(params));
        return json.toString();
    }

    /**
     * Hands the button to the app's message handler: its deep link as a clicked message, else
     * its label as a clicked in-app button.
     */
    public void doAction(Context context) {
        MessageHandler handler = Hub.getMessageHandler();
        if (!TextUtils.isEmpty(url)) {
            handler.onPushMessageClicked(context, url, params);
        } else {
            handler.onInAppMessageClicked(context, text, params);
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getText() {
        return text;
    }
}
