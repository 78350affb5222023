/*
 * Parses a classic campaign's contents into a title, body text, dismiss-button text and button
 * list, and turns it into a native popup FollowMessage. Campaign.createCampaign calls parse for
 * both the classic and automated_classic type strings, and Campaign.parse then fills in the common
 * fields.
 */
package com.dorbevex.android.internal.object.campaigns;

import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.object.campaigns.content.CampaignButton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Define a classic DorbeVex Campaign
 */
public class ClassicCampaign extends Campaign {

    public static final String KEY_MESSAGE_TITLE = "message_title";
    public static final String KEY_MESSAGE_CONTENTS = "message_contents";
    public static final String KEY_DISMISS_BTN = "dismiss_btn";
    public static final String KEY_BUTTONS = "buttons";

    private String title;
    private String text;
    private String dismissButtonText;
    private List<CampaignButton> campaignButtons;

    /**
     * All four keys are required: a missing one throws JSONException, which propagates out of
     * Campaign.parse and, through parseList, aborts the whole batch. Name, dates, delay and
     * triggers are set afterwards by Campaign.parse.
     */
    public static ClassicCampaign parse(final String id, final JSONObject contents) throws JSONException {
        final ClassicCampaign campaign = new ClassicCampaign();
        campaign.setType(CampaignType.CLASSIC);
        campaign.setIdentifier(id);
        campaign.setTitle(contents.getString(KEY_MESSAGE_TITLE));
        campaign.setText(contents.getString(KEY_MESSAGE_CONTENTS));
        campaign.setDismissButtonText(contents.getString(KEY_DISMISS_BTN));
        campaign.setCampaignButtons(CampaignButton.parseList(contents.getJSONArray(KEY_BUTTONS)));
        return campaign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDismissButtonText() {
        return dismissButtonText;
    }

    public void setDismissButtonText(String dismissButtonText) {
        this.dismissButtonText = dismissButtonText;
    }

    public List<CampaignButton> getCampaignButtons() {
        return campaignButtons;
    }

    public void setCampaignButtons(List<CampaignButton> campaignButtons) {
        this.campaignButtons = campaignButtons;
    }

    /**
     * Starts from the base message carrying id and raw JSON, then adds the body and title text
     * under the fixed type "native" and layout "popup".
     */
    @Override
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setBody(text);
        followMessage.setTitle(title);
        followMessage.setMessageType("native");
        followMessage.setLayout("popup");
        return followMessage;
    }
}
