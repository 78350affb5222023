/*
 * Models a rich in-app campaign that shows web content. parse reads the required URL and title
 * from the campaign JSON, a display option that falls back to a built-in default, an auto-display
 * flag that defaults to true, and an optional map of custom string parameters. createFollowMessage
 * then turns these fields into a full-screen URL message. The two intent helpers derive action
 * names scoped to the app package from a Context.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.content.Context;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.internal.utils.Ln;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RichCampaign extends Campaign {

    /**
     * Log tag used when a custom parameter cannot be read.
     */
    public final static String TAG = DorbeVex.class.getName();

    public static final String KEY_INAPP_CONTENT_TITLE = "inapp_content_title";
    public static final String KEY_INAPP_CONTENT_URL = "inapp_content_url";
    public static final String KEY_INAPP_CONTENT_AUTO_DISPLAY = "inapp_content_auto_display";

    private String url;
    private boolean isAutoDisplay;

    private String title;

    /**
     * Never null: the constructor sets an empty map and parse replaces it with parseInAppParams'
     * result, which is always a map, possibly empty.
     */
    private HashMap<String, String> customParameters;

    private DisplayOption displayOption;

    public static final String RICH_CAMPAIGN_DISPLAY_SUFFIX = ".RICH_CAMPAIGN_VIEW";
    public static final String BROADCAST_RICH_CAMPAIGNS_ACTION_SUFFIX = ".BROADCAST_RICH_CAMPAIGNS_ACTION";

    /**
     * Gives an instance built without parse non-null parameters and the rich default display
     * option.
     */
    public RichCampaign() {
        customParameters = new HashMap<>();
        displayOption = new DisplayOption();
        displayOption = createRichDefaultOption();
    }

    public static RichCampaign parse(String identifier, JSONObject content) throws JSONException {

        RichCampaign rc = new RichCampaign();

        rc.setIdentifier(identifier);
        rc.setType(CampaignType.RICH);
        // getString throws JSONException when the key is absent, so the URL and the title are both
        // required and parse fails without them.
        rc.setUrl(content.getString(KEY_INAPP_CONTENT_URL));

        rc.setTitle(content.getString(KEY_INAPP_CONTENT_TITLE));

        DisplayOption newDisplayOption = DisplayOption.createOption(content);

        // createOption may return null, for example when the content carries no usable option, and
        // then the rich default is used instead.
        if (newDisplayOption == null) {
            newDisplayOption = createRichDefaultOption();
        }
        rc.displayOption = newDisplayOption;

        // When JsonUtils reports no value for the key, the campaign auto-displays by default.
        if (JsonUtils.isValuePresentForKey(content, KEY_INAPP_CONTENT_AUTO_DISPLAY)) {
            rc.setAutoDisplay(content.getBoolean(KEY_INAPP_CONTENT_AUTO_DISPLAY));
        } else {
            rc.setAutoDisplay(true);
        }

        rc.customParameters = parseInAppParams(content);

        return rc;
    }

    /**
     * Parser for custom parameters
     * Format should be :
     * {"inapp_parameters" : { "custom_param1":"value1","custom_param2":"value2"}}
     *
     * @throws JSONException
     */
    private static HashMap<String, String> parseInAppParams(JSONObject content) throws JSONException {

        HashMap<String, String> customParams = new HashMap<>();

        // A missing "inapp_parameters" object yields an empty map, not an error.
        if (JsonUtils.isValuePresentForKey(content, "inapp_parameters")) {

            JSONObject inAppParams = content
                    .getJSONObject("inapp_parameters");

            if (inAppParams != null) {
                //parse inapp params
                Iterator<String> iterator = inAppParams.keys();

                while (iterator.hasNext()) {
                    // A JSONException for one key is logged and only that key is skipped, so the
                    // remaining parameters are still collected.
                    try {
                        String key = iterator.next();
                        String value = inAppParams.getString(key);
                        customParams.put(key, value);
                    } catch (JSONException jse) {
                        Ln.e(TAG, "Cannot parse campaign inapp parameters", jse);
                    }
                }
            }
        }
        return customParams;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAutoDisplay() {
        return isAutoDisplay;
    }

    public void setAutoDisplay(boolean isAutoDisplay) {
        this.isAutoDisplay = isAutoDisplay;
    }

    /**
     * intent action used to display the campaign
     */
    public String getIntentTargetHandlerForDisplay(Context context) {
        // The package name is joined directly to the suffix, e.g. "com.example.app" gives
        // "com.example.app.RICH_CAMPAIGN_VIEW".
        StringBuilder intentTargetHandler = new StringBuilder();
        intentTargetHandler.append(context.getPackageName())
                .append(RICH_CAMPAIGN_DISPLAY_SUFFIX);
        return intentTargetHandler.toString();
    }

    /**
     * intent action used to broadcast the campaign
     */
    public String getIntentTargetHandlerForBroadcast(Context context) {
        // Same scheme as the display action, e.g.
        // "com.example.app.BROADCAST_RICH_CAMPAIGNS_ACTION".
        StringBuilder intentTargetHandler = new StringBuilder();
        intentTargetHandler.append(context.getPackageName())
                .append(BROADCAST_RICH_CAMPAIGNS_ACTION_SUFFIX);
        return intentTargetHandler.toString();
    }

    /**
     * Return a hashmap of custom parameters
     *
     * @return HashMap<String, String>
     */
    public HashMap<String, String> getCustomParameters() {
        // Returns the campaign's own map, so changes made by the caller are seen by this campaign.
        return customParameters;
    }

    @Override
    public FollowMessage createFollowMessage() {
        // Starts from the base campaign's message and overwrites URL, title, type "url" and layout
        // "fullscreen".
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setUrl(url);
        followMessage.setTitle(title);
        followMessage.setMessageType("url");
        followMessage.setLayout("fullscreen");
        return followMessage;
    }

    /**
     * Default display: both sizes 0, a close button, and a close-button appear time of 1.
     */
    private static DisplayOption createRichDefaultOption() {
        DisplayOption defaultDisplayOption = new DisplayOption();
        defaultDisplayOption.setSizeHorizontal(0);
        defaultDisplayOption.setSizeVertical(0);
        defaultDisplayOption.setCloseButtonAppearTime(1);
        defaultDisplayOption.setHasCloseButton(true);
        return defaultDisplayOption;
    }

    public DisplayOption getDisplayOption() {
        return displayOption;
    }

}
