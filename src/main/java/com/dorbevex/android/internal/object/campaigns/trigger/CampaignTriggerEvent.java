package com.dorbevex.android.internal.object.campaigns.trigger;

import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.campaigns.Campaign;

import org.json.JSONObject;

/**
 * A log that a campaign waits for: its name, type and, if given, its details. As an unless event
 * it cancels the campaign once logged.
 */
public class CampaignTriggerEvent {

    private long databaseId;
    private String name;
    private int type;
    private String detail;
    private String hash;
    private boolean unlessEvent;
    private boolean unlessEventTriggered;
    private Campaign campaign;

    public CampaignTriggerEvent(String name, int type, String detail, boolean unlessEvent) {
        this.name = name;
        this.type = type;
        this.detail = detail;
        this.hash = hash(detail);
        this.unlessEvent = unlessEvent;
    }

    /**
     * Keys "name", "type" (the log type, 2 for an application event when absent) and "detail"
     * (optional text the log details must equal).
     */
    public static CampaignTriggerEvent parse(JSONObject json, boolean unlessEvent) {
        String detail = json.isNull("detail") ? null : json.optString("detail", null);
        return new CampaignTriggerEvent(json.optString("name", null), json.optInt("type", 2), detail, unlessEvent);
    }

    /**
     * Hash of a detail text, so that details are compared without reading them back.
     */
    public static String hash(String detail) {
        return detail == null ? null : Integer.toHexString(detail.hashCode());
    }

    /**
     * True for a log of this name and type whose details match, when this event names details.
     */
    public boolean matches(int logType, String logName, Details details) {
        if (name == null || !name.equals(logName) || type != logType) {
            return false;
        }
        return hash == null || (details != null && hash.equals(hash(details.forStorage())));
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean isUnlessEvent() {
        return unlessEvent;
    }

    public boolean isUnlessEventTriggered() {
        return unlessEventTriggered;
    }

    public void setUnlessEventTriggered(boolean unlessEventTriggered) {
        this.unlessEventTriggered = unlessEventTriggered;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }
}
