/*
 * Holds the events that cancel a campaign, together with the logic that combines them. parse
 * builds it from server JSON, while storage rebuilds only this node, and its events are set
 * through setEvents.
 */
package com.dorbevex.android.internal.object.campaigns.trigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The events that cancel a campaign, combined with its boolean logic.
 */
public class CampaignTriggerUnlessEvent {

    private long databaseId;
    private BooleanLogic booleanLogic;
    private List<CampaignTriggerEvent> events = new ArrayList<CampaignTriggerEvent>();

    public CampaignTriggerUnlessEvent(BooleanLogic booleanLogic) {
        this.booleanLogic = booleanLogic;
    }

    /**
     * Keys "boolean_logic" and "events".
     */
    public static CampaignTriggerUnlessEvent parse(JSONObject json) {
        // Unknown or missing logic text leaves the field null; no default is applied here.
        CampaignTriggerUnlessEvent unlessEvent = new CampaignTriggerUnlessEvent(BooleanLogic.fromRepresentation(json.optString("boolean_logic", null)));
        JSONArray events = json.optJSONArray("events");
        if (events != null) {
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                if (event != null) {
                    // Each event is parsed with unlessEvent true, so it is flagged as a cancelling
                    // event and not as a condition event.
                    unlessEvent.events.add(CampaignTriggerEvent.parse(event, true));
                }
            }
        }
        return unlessEvent;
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

    public List<CampaignTriggerEvent> getEvents() {
        return events;
    }

    public void setEvents(List<CampaignTriggerEvent> events) {
        this.events = events;
    }
}
