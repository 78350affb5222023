/*
 * Turns a push notification JSON payload into a value object and adapts it into an inbox
 * FollowMessage. parse reads the aps object, then the optional other.FA block for the identifier,
 * URLs, attachment, custom parameters and foreground flag, and then the optional buttons array.
 * The getters add fallbacks: getAttachment falls back to the fa_attachment custom parameter,
 * getCustomParams never returns null, and createFollowMessage prefers the dlu deep link over url.
 * isSilent and hashCode work from the parsed custom parameters and identifier.
 */
package com.dorbevex.android.internal.object;

import android.text.TextUtils;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.inbox.FollowPushAdapter;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.object.campaigns.content.CampaignButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushData implements FollowPushAdapter {
    /**
     * Keys read inside other.FA: the c array holds custom parameter objects, each with a k and a v
     * entry.
     */
    public static final String CUSTOM_PARAMS_KEY = "c";
    public static final String URL_KEY = "u";
    public static final String CUSTOM_PARAMS_KEY_KEY = "k";
    public static final String CUSTOM_PARAMS_VALUE_KEY = "v";
    public static final String IDENTIFIER_KEY = "i";
    public static final String ROOT_KEY = "aps";
    public static final String ALERT_KEY = "alert";
    public static final String SOUND_KEY = "sound";
    public static final String BADGE_KEY = "badge";
    public static final String FA_KEY = "FA";
    public static final String SOUND_DEFAULT_VALUE = "default";
    public static final String SHOULD_FORCE_DISPLAY_WHEN_FOREGROUND_KEY = "d";
    public static final String SECTION_KEY = "s";
    public static final String OTHER_KEY = "other";
    public static final String KEY_ATTACHMENT = "attachment";
    public static final String KEY_BUTTONS = "buttons";
    public static final String DLU_PARAMS_KEY = "dlu";
    public static final String KEY_ATTACHMENT_PARAM = "fa_attachment";
    public static final String KEY_SILENCE = "fa_silence";

    private String identifier;
    private String message;
    private String sound;
    /**
     * Holds -1 when the payload has no badge value.
     */
    private int badge;
    private String url;
    /**
     * Stays false when the payload has no FA block; parse sets it, defaulting to true, only when
     * FA is present.
     */
    private boolean shouldForceDisplayWhenForeground;
    private Map<String, String> customParams;
    private List<CampaignButton> buttons;
    private String attachment;
    private String dlURL;
    /**
     * Never reassigned, so createFollowMessage always receives a single space as the title.
     */
    private String title = " ";

    /**
     * The same JSONObject that was passed to parse, handed on by createFollowMessage.
     */
    private JSONObject rawData;

    public PushData() {
        this.customParams = new HashMap<>();
        this.buttons = new ArrayList<>();
    }

    /**
     * Throws JSONException when aps is missing or not an object, when an array element in c is not
     * an object, or when an FA block has no i identifier; other missing fields get defaults.
     */
    public static PushData parse(JSONObject json) throws JSONException {
        PushData push = new PushData();
        push.rawData = json;

        JSONObject root = json.getJSONObject(ROOT_KEY);
        // optString returns "" for a missing alert or sound, so these fields hold empty strings
        // rather than null.
        push.setMessage(root.optString(ALERT_KEY));
        push.setSound(root.optString(SOUND_KEY));
        push.setBadge(root.optInt(BADGE_KEY, -1));

        if (JsonUtils.isValuePresentForKey(root, OTHER_KEY)) {
            JSONObject other = root.getJSONObject(OTHER_KEY);

            if (JsonUtils.isValuePresentForKey(other, FA_KEY)) {
                JSONObject fa = other.getJSONObject(FA_KEY);

                push.setAttachment(fa.optString(KEY_ATTACHMENT));

                final JSONArray customParamsArray = fa.optJSONArray(CUSTOM_PARAMS_KEY);

                if (customParamsArray != null) {
                    // Entries failing the presence check for k or v are skipped, and a repeated
                    // key keeps the last value, e.g. [{k:"a",v:"1"},{k:"a",v:"2"}] yields a=2. The
                    // map replaces the constructor's empty map only when the c array exists.
                    final HashMap<String, String> customParams = new HashMap<>();
                    for (int index = 0; index < customParamsArray.length(); index++) {
                        final JSONObject customParamsJSON = customParamsArray.getJSONObject(index);
                        if (JsonUtils.isValuePresentForKey(customParamsJSON, CUSTOM_PARAMS_KEY_KEY)
                                && JsonUtils.isValuePresentForKey(customParamsJSON, CUSTOM_PARAMS_VALUE_KEY)) {
                            final String key = customParamsJSON.getString(CUSTOM_PARAMS_KEY_KEY);
                            final String value = customParamsJSON.getString(CUSTOM_PARAMS_VALUE_KEY);
                            customParams.put(key, value);
                        }
                    }
                    push.setCustomParams(customParams);
                }

                String dlURL = fa.optString(DLU_PARAMS_KEY);
                // A blank dlu such as "  " becomes null, so createFollowMessage falls back to url.
                if (dlURL == null || dlURL.trim().length() == 0) dlURL = null;
                push.setDlURL(dlURL);
                push.setIdentifier(fa.getString(IDENTIFIER_KEY));
                // optString gives "" when u is missing, which hasUrl treats as no URL.
                push.setUrl(fa.optString(URL_KEY));

                // Forced unless the "FA" block says otherwise.
                push.setShouldForceDisplayWhenForeground(fa.optBoolean(SHOULD_FORCE_DISPLAY_WHEN_FOREGROUND_KEY, true));
            }
        }

        // Buttons sit directly in aps, so they are read even when there is no other or FA block.
        if (JsonUtils.isValuePresentForKey(root, KEY_BUTTONS)) {
            JSONArray buttonJsonArray = root.getJSONArray(KEY_BUTTONS);
            push.setButtons(CampaignButton.parseList(buttonJsonArray));
        }

        return push;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        /* TEST messages get a time-based hash so that each one is distinct */
        if (identifier == null) {
            // A push without an identifier hashes to 0.
            return 0;
        }
        // The comparison ignores case, so "test_" followed by the bundle id also matches.
        if (identifier.equalsIgnoreCase("TEST_" + Configuration.getBundleId())) {
            String id = String.valueOf(System.currentTimeMillis());
            return id.hashCode();
        }
        return identifier.hashCode();
    }

    public boolean hasUrl() {
        // True only for a non-empty url; null and "" both give false.
        return !TextUtils.isEmpty(url);
    }

    public Map<String, String> getCustomParams() {
        // The empty map returned for null is new and not stored, so entries put into it are lost.
        return customParams == null ? new HashMap<String, String>() : customParams;
    }

    public void setCustomParams(Map<String, String> customParams) {
        this.customParams = customParams;
    }

    public boolean isShouldForceDisplayWhenForeground() {
        return shouldForceDisplayWhenForeground;
    }

    public void setShouldForceDisplayWhenForeground(boolean shouldForceDisplayWhenForeground) {
        this.shouldForceDisplayWhenForeground = shouldForceDisplayWhenForeground;
    }

    public List<CampaignButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<CampaignButton> buttons) {
        this.buttons = buttons;
    }

    public String getAttachment() {
        if(attachment == null|| attachment.trim().length()==0) {
            // Falls back to the fa_attachment custom parameter and stores it in the field, so
            // later calls return it directly; the result is null if neither source is set.
            attachment = getCustomParams().get(KEY_ATTACHMENT_PARAM);
        }
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getDlURL() {
        return dlURL;
    }

    public void setDlURL(String dlURL) {
        this.dlURL = dlURL;
    }

    @Override
    public String toString() {
        // Leaves out title, attachment and rawData.
        return "PushData{" +
                "identifier='" + identifier + '\'' +
                ", message='" + message + '\'' +
                ", sound='" + sound + '\'' +
                ", badge=" + badge +
                ", url='" + url + '\'' +
                ", shouldForceDisplayWhenForeground=" + shouldForceDisplayWhenForeground +
                ", customParams=" + customParams +
                ", buttons=" + buttons +
                ", dlURL='" + dlURL + '\'' +
                '}';
    }

    public JSONObject getRawData() {
        return rawData;
    }

    @Override
    public FollowMessage createFollowMessage() {
        // The message type and layout are fixed as native and notif; the body is the alert text
        // read by parse.
        FollowMessage fama = new FollowMessage();
        fama.setCampaignId(identifier);
        fama.setMessageType("native");
        fama.setLayout("notif");
        fama.setTitle(getTitle());
        fama.setBody(message);
        fama.setRawData(getRawData());
        // The dlu deep link is used when present; otherwise url serves as both deep link and URL.
        fama.setDeepLinkUrl(dlURL != null ? dlURL : url);
        // A null customParams map is replaced by a fresh empty one, so the message never receives
        // null params.
        fama.setParams(customParams != null ? customParams : new HashMap<String, String>());
        fama.setUrl(getUrl());
        return fama;
    }

    /**
     * key=fa_silence
     * valueType=string
     *
     * @return true if params contain the fa_silence param and it is set to true (case insensitive)
     */
    public boolean isSilent() {
        boolean result = false;
        if (customParams != null) {
            String val = customParams.get(KEY_SILENCE);
            // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE" gives
            // true while "yes" or "1" give false.
            if (!TextUtils.isEmpty(val)) result = Boolean.parseBoolean(val.toLowerCase());
        }

        return result;
    }

    private String getTitle() {
        return title;
    }
}
