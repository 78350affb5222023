/*
 * Forms the top of a campaign's trigger tree: its CampaignTrigger list (each holding
 * CampaignTriggerEventConf conditions with their CampaignTriggerEvent), an optional unless event
 * and the areas to watch. parse builds the whole tree from server JSON in one pass.
 * StorageUtils.getTriggerConf builds only this top node, and its children are set through the
 * setters. getAllGeofences and getLocationInAreaEvent read the tree for area handling.
 */
package com.dorbevex.android.internal.object.campaigns.trigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * When a campaign is shown: its triggers (combined with the boolean logic), the events that
 * cancel it, the areas it watches, and whether it is shown every time its triggers are met or
 * once.
 */
public class CampaignTriggerConf {

    /**
     * Row id of the stored conf; stays 0 for a conf parsed from JSON until setDatabaseId is
     * called.
     */
    private long databaseId;
    private boolean everyTime;
    /**
     * May be null when the stored or received text is unknown; this class applies no default for
     * it.
     */
    private BooleanLogic booleanLogic;
    private List<CampaignTrigger> campaignTriggers = new ArrayList<CampaignTrigger>();
    private CampaignTriggerUnlessEvent unlessEvent;
    private List<CampaignGeofencingArea> geofencingAreas = new ArrayList<CampaignGeofencingArea>();

    public CampaignTriggerConf(boolean everyTime, BooleanLogic booleanLogic) {
        this.everyTime = everyTime;
        this.booleanLogic = booleanLogic;
    }

    /**
     * Keys "every_time", "boolean_logic", "triggers", "unless_event" and "geofencing_areas".
     */
    public static CampaignTriggerConf parse(JSONObject json) {
        // A missing "every_time" gives false, so the campaign is shown once.
        CampaignTriggerConf conf = new CampaignTriggerConf(json.optBoolean("every_time", false),
                BooleanLogic.fromRepresentation(json.optString("boolean_logic", null)));
        JSONArray triggers = json.optJSONArray("triggers");
        if (triggers != null) {
            for (int i = 0; i < triggers.length(); i++) {
                // Entries that are not JSON objects are skipped, as for areas below.
                JSONObject trigger = triggers.optJSONObject(i);
                if (trigger != null) {
                    conf.campaignTriggers.add(CampaignTrigger.parse(trigger));
                }
            }
        }
        // Without "unless_event" the field stays null, so callers of getUnlessEvent must check for
        // null.
        JSONObject unless = json.optJSONObject("unless_event");
        if (unless != null) {
            conf.unlessEvent = CampaignTriggerUnlessEvent.parse(unless);
        }
        JSONArray areas = json.optJSONArray("geofencing_areas");
        if (areas != null) {
            for (int i = 0; i < areas.length(); i++) {
                JSONObject area = areas.optJSONObject(i);
                if (area != null) {
                    conf.geofencingAreas.add(CampaignGeofencingArea.parse(area));
                }
            }
        }
        return conf;
    }

    /**
     * The areas to register as geofences; never null.
     */
    public List<CampaignGeofencingArea> getAllGeofences() {
        // setGeofencingAreas can store null; a fresh empty list is then returned, and anything
        // added to it is not kept.
        return geofencingAreas == null ? new ArrayList<CampaignGeofencingArea>() : geofencingAreas;
    }

    /**
     * The first condition event that waits for the device to enter an area, or null.
     */
    public CampaignTriggerEvent getLocationInAreaEvent() {
        // Scans triggers in order and their conditions in order. With two triggers that each hold
        // an area-entry event, the first trigger's event is returned. Null condition lists are
        // skipped, because the setters can store null.
        if (campaignTriggers != null) {
            for (CampaignTrigger trigger : campaignTriggers) {
                if (trigger.getEventConfs() == null) {
                    continue;
                }
                for (CampaignTriggerEventConf conf : trigger.getEventConfs()) {
                    CampaignTriggerEvent event = conf.getEvent();
                    // Matches on the event name only; the event's detail, which
                    // CampaignTriggerEventConf.isTriggered compares with area ids, is not checked
                    // here.
                    if (event != null && CampaignTriggerEventConf.EVENT_ENTERED_AREA.equals(event.getName())) {
                        return event;
                    }
                }
            }
        }
        return null;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public boolean isEveryTime() {
        return everyTime;
    }

    public BooleanLogic getBooleanLogic() {
        return booleanLogic;
    }

    public List<CampaignTrigger> getCampaignTriggers() {
        return campaignTriggers;
    }

    public void setCampaignTriggers(List<CampaignTrigger> campaignTriggers) {
        this.campaignTriggers = campaignTriggers;
    }

    public CampaignTriggerUnlessEvent getUnlessEvent() {
        return unlessEvent;
    }

    public void setUnlessEvent(CampaignTriggerUnlessEvent unlessEvent) {
        this.unlessEvent = unlessEvent;
    }

    public List<CampaignGeofencingArea> getGeofencingAreas() {
        return geofencingAreas;
    }

    public void setGeofencingAreas(List<CampaignGeofencingArea> geofencingAreas) {
        this.geofencingAreas = geofencingAreas;
    }
}
