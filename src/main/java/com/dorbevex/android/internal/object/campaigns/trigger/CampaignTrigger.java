/*
 * Holds the conditions of one trigger and folds their results into one boolean using the trigger's
 * BooleanLogic. parse builds the trigger with its conditions from server JSON, while storage
 * rebuilds only its logic and row id. Conditions then have to be attached through setEventConfs,
 * or isTriggered stays false.
 */
package com.dorbevex.android.internal.object.campaigns.trigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A set of conditions combined with its boolean logic (AND when none is given).
 */
public class CampaignTrigger {

    private long databaseId;
    private BooleanLogic booleanLogic;
    private List<CampaignTriggerEventConf> eventConfs = new ArrayList<CampaignTriggerEventConf>();

    public CampaignTrigger(BooleanLogic booleanLogic) {
        this.booleanLogic = booleanLogic;
    }

    /**
     * Keys "boolean_logic" and "event_confs".
     */
    public static CampaignTrigger parse(JSONObject json) {
        // Unknown or missing "boolean_logic" leaves the field null, and isTriggered then uses AND.
        CampaignTrigger trigger = new CampaignTrigger(BooleanLogic.fromRepresentation(json.optString("boolean_logic", null)));
        JSONArray confs = json.optJSONArray("event_confs");
        if (confs != null) {
            for (int i = 0; i < confs.length(); i++) {
                // Entries that are not JSON objects are skipped instead of failing the whole
                // parse.
                JSONObject conf = confs.optJSONObject(i);
                if (conf != null) {
                    trigger.eventConfs.add(CampaignTriggerEventConf.parse(conf));
                }
            }
        }
        return trigger;
    }

    /**
     * False for a trigger without conditions.
     */
    public boolean isTriggered(List<String> matchingGeofences, int launches) {
        // A trigger without conditions is never met, although an AND fold over no conditions would
        // give true.
        if (eventConfs == null || eventConfs.isEmpty()) {
            return false;
        }
        BooleanLogic logic = booleanLogic == null ? BooleanLogic.AND : booleanLogic;
        // Fold example: OR over results false, true gives false||false=false, then
        // false||true=true, while AND over true, false gives false. Each condition is still
        // evaluated, with no early stop.
        boolean res = logic.getNeutral();
        for (CampaignTriggerEventConf conf : eventConfs) {
            res = logic.process(res, conf.isTriggered(matchingGeofences, launches));
        }
        return res;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public BooleanLogic getBooleanLogic() {
        return booleanLogic;
    }

    public List<CampaignTriggerEventConf> getEventConfs() {
        return eventConfs;
    }

    public void setEventConfs(List<CampaignTriggerEventConf> eventConfs) {
        this.eventConfs = eventConfs;
    }
}
