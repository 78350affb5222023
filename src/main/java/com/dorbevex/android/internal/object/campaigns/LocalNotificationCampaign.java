/*
 * Holds a local-notification campaign as the raw JSON text of its content and turns that text into
 * an inbox message when asked. parse stores the content verbatim with the LOCAL_NOTIFICATION type
 * and the given identifier. createFollowMessage parses the stored text again through PushData on
 * each call.
 */
package com.dorbevex.android.internal.object.campaigns;

import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.object.PushData;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationCampaign extends Campaign {

    private String pushJsonData;

    public static Campaign parse(String identifier, JSONObject content) throws JSONException {
        LocalNotificationCampaign lc = new LocalNotificationCampaign();
        lc.setType(CampaignType.LOCAL_NOTIFICATION);
        lc.setIdentifier(identifier);
        lc.setPushJsonData(content.toString());
        return lc;
    }

    public String getPushJsonData() {
        return pushJsonData;
    }

    public void setPushJsonData(final String pushJsonData) {
        this.pushJsonData = pushJsonData;
    }

    @Override
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = null;
        // Any exception while parsing or building is swallowed, so callers get null instead of an
        // error and must check for it.
        try {
            followMessage = PushData.parse(new JSONObject(pushJsonData)).createFollowMessage();
            followMessage.setMessageType("native");
            followMessage.setLayout("notif");
        } catch (Exception ignore) {
        }
        return followMessage;
    }
}
