/*
 * Parses an evaluation campaign's contents into thirteen text fields and turns it into an
 * "evaluation" popup FollowMessage. Unlike the classic parser, a missing or non-string key is
 * logged and replaced with an empty string, so an incomplete contents object still yields a
 * campaign. Campaign.parse adds the common fields after parse returns.
 */
package com.dorbevex.android.internal.object.campaigns;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.utils.Ln;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Define an evaluation DorbeVex Campaign
 */
public class EvaluationCampaign extends Campaign {

    /**
     * Log tag shared with the rest of the SDK through the DorbeVex class name, so these errors
     * appear under the same tag as other SDK logs.
     */
    private static final String TAG = DorbeVex.class.getName();

    /**
     * The keys fall into global_, neg_ and pos_ groups, each read into the field of the same name.
     */
    public static final String KEY_GLOBAL_TITLE = "global_title";
    public static final String KEY_GLOBAL_CONTENTS = "global_contents";
    public static final String KEY_GLOBAL_POS = "global_pos";
    public static final String KEY_GLOBAL_NEG = "global_neg";
    public static final String KEY_GLOBAL_DISMISS = "global_dismiss";
    public static final String KEY_NEG_TITLE = "neg_title";
    public static final String KEY_NEG_CONTENTS = "neg_contents";
    public static final String KEY_NEG_DISMISS = "neg_dismiss";
    public static final String KEY_POS_TITLE = "pos_title";
    public static final String KEY_POS_CONTENTS = "pos_contents";
    public static final String KEY_POS_RATE = "pos_rate";
    public static final String KEY_POS_DISMISS = "pos_dismiss";
    public static final String KEY_POS_RATE_URL = "pos_rate_url";

    private String globalTitle;
    private String globalContents;
    private String globalPos;
    private String globalNeg;
    private String globalDismiss;
    private String negTitle;
    private String negContents;
    private String negDismiss;
    private String posTitle;
    private String posContents;
    private String posRate;
    private String posDismiss;
    private String posRateUrl;

    /**
     * Each field goes through get, so this method never throws on a missing key even though its
     * signature declares JSONException. The fields are read in the same order as the keys are
     * declared.
     */
    public static EvaluationCampaign parse(final String id, final JSONObject contents) throws JSONException {
        final EvaluationCampaign campaign = new EvaluationCampaign();
        campaign.setType(CampaignType.EVALUATION);
        campaign.setIdentifier(id);
        campaign.setGlobalTitle(get(contents, KEY_GLOBAL_TITLE));
        campaign.setGlobalContents(get(contents, KEY_GLOBAL_CONTENTS));
        campaign.setGlobalPos(get(contents, KEY_GLOBAL_POS));
        campaign.setGlobalNeg(get(contents, KEY_GLOBAL_NEG));
        campaign.setGlobalDismiss(get(contents, KEY_GLOBAL_DISMISS));
        campaign.setNegTitle(get(contents, KEY_NEG_TITLE));
        campaign.setNegContents(get(contents, KEY_NEG_CONTENTS));
        campaign.setNegDismiss(get(contents, KEY_NEG_DISMISS));
        campaign.setPosTitle(get(contents, KEY_POS_TITLE));
        campaign.setPosContents(get(contents, KEY_POS_CONTENTS));
        campaign.setPosRate(get(contents, KEY_POS_RATE));
        campaign.setPosDismiss(get(contents, KEY_POS_DISMISS));
        campaign.setPosRateUrl(get(contents, KEY_POS_RATE_URL));
        return campaign;
    }

    /**
     * Wraps getString so that a missing key, or a value that cannot be coerced to a string, logs
     * the key with the exception and returns "" instead of throwing. Callers therefore never
     * receive null from this helper.
     */
    private static String get(final JSONObject contents, final String key) {
        try {
            return contents.getString(key);
        } catch (final JSONException e) {
            Ln.e(TAG, "Cannot parse key : " + key, e);
        }

        return "";
    }

    public String getGlobalTitle() {
        return globalTitle;
    }

    public void setGlobalTitle(String globalTitle) {
        this.globalTitle = globalTitle;
    }

    public String getGlobalContents() {
        return globalContents;
    }

    public void setGlobalContents(String globalContents) {
        this.globalContents = globalContents;
    }

    public String getGlobalPos() {
        return globalPos;
    }

    public void setGlobalPos(String globalPos) {
        this.globalPos = globalPos;
    }

    public String getGlobalNeg() {
        return globalNeg;
    }

    public void setGlobalNeg(String globalNeg) {
        this.globalNeg = globalNeg;
    }

    public String getGlobalDismiss() {
        return globalDismiss;
    }

    public void setGlobalDismiss(String globalDismiss) {
        this.globalDismiss = globalDismiss;
    }

    public String getNegTitle() {
        return negTitle;
    }

    public void setNegTitle(String negTitle) {
        this.negTitle = negTitle;
    }

    public String getNegContents() {
        return negContents;
    }

    public void setNegContents(String negContents) {
        this.negContents = negContents;
    }

    public String getNegDismiss() {
        return negDismiss;
    }

    public void setNegDismiss(String negDismiss) {
        this.negDismiss = negDismiss;
    }

    public String getPosTitle() {
        return posTitle;
    }

    public void setPosTitle(String posTitle) {
        this.posTitle = posTitle;
    }

    public String getPosContents() {
        return posContents;
    }

    public void setPosContents(String posContents) {
        this.posContents = posContents;
    }

    public String getPosRate() {
        return posRate;
    }

    public void setPosRate(String posRate) {
        this.posRate = posRate;
    }

    public String getPosDismiss() {
        return posDismiss;
    }

    public void setPosDismiss(String posDismiss) {
        this.posDismiss = posDismiss;
    }

    public String getPosRateUrl() {
        return posRateUrl;
    }

    public void setPosRateUrl(String posRateUrl) {
        this.posRateUrl = posRateUrl;
    }

    /**
     * Only the global title and contents reach the message; the neg_ and pos_ texts stay on the
     * campaign object. The type is "evaluation" and the layout is always "popup".
     */
    @Override
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setBody(globalContents);
        followMessage.setTitle(globalTitle);

        followMessage.setMessageType("evaluation");
        followMessage.setLayout("popup");

        return followMessage;
    }
}
