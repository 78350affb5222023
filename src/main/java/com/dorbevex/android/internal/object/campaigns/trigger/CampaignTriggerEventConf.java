package com.dorbevex.android.internal.object.campaigns.trigger;

import java.util.List;

import org.json.JSONObject;

/**
 * One condition of a trigger: the event has been logged a number of times compared to a
 * threshold (count &gt;= 3, ...). The condition whose identifier is "app_launch" compares the number
 * of app launches instead; one whose event is the area entry is met while the device is in the
 * area the event names.
 */
public class CampaignTriggerEventConf {

    public static final String IDENTIFIER_APP_LAUNCH = "app_launch";
    public static final String EVENT_ENTERED_AREA = "FALogNameUserEnteredArea";

    public enum Operator {
        EQUAL("="),
        NOT_EQUAL("!="),
        GREATER(">"),
        GREATER_OR_EQUAL(">="),
        LESS("<"),
        LESS_OR_EQUAL("<=");

        private final String representation;

        Operator(String representation) {
            this.representation = representation;
        }

        public String getRepresentation() {
            return representation;
        }

        public boolean compare(int value, int threshold) {
            switch (this) {
                case EQUAL:
                    return value == threshold;
                case NOT_EQUAL:
                    return value != threshold;
                case GREATER:
                    return value > threshold;
                case LESS:
                    return value < threshold;
                case LESS_OR_EQUAL:
                    return value <= threshold;
                default:
                    return value >= threshold;
            }
        }

        /**
         * Unknown or null text gives GREATER_OR_EQUAL, i.e. "at least threshold times".
         */
        public static Operator fromRepresentation(String representation) {
            for (Operator operator : values()) {
                if (operator.representation.equals(representation)) {
                    return operator;
                }
            }
            return GREATER_OR_EQUAL;
        }
    }

    private long databaseId;
    private String identifier;
    private int threshold;
    private int count;
    private Operator operator;
    private CampaignTriggerEvent event;

    public CampaignTriggerEventConf(String identifier, int threshold, int count, Operator operator) {
        this.identifier = identifier;
        this.threshold = threshold;
        this.count = count;
        this.operator = operator;
    }

    /**
     * Keys "identifier", "threshold" (1 when absent), "operator" and "event".
     */
    public static CampaignTriggerEventConf parse(JSONObject json) {
        CampaignTriggerEventConf conf = new CampaignTriggerEventConf(json.optString("identifier", null),
                json.optInt("threshold", 1), 0, Operator.fromRepresentation(json.optString("operator", null)));
        JSONObject event = json.optJSONObject("event");
        if (event != null) {
            conf.setEvent(CampaignTriggerEvent.parse(event, false));
        }
        return conf;
    }

    /**
     * @param matchingGeofences ids of the areas the device is in
     * @param launches          number of app launches
     */
    public boolean isTriggered(List<String> matchingGeofences, int launches) {
        if (IDENTIFIER_APP_LAUNCH.equals(identifier)) {
            return operator.compare(launches, threshold);
        }
        if (event != null && EVENT_ENTERED_AREA.equals(event.getName()) && matchingGeofences != null
                && (event.getDetail() == null ? !matchingGeofences.isEmpty() : matchingGeofences.contains(event.getDetail()))) {
            return true;
        }
        return operator.compare(count, threshold);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Operator getOperator() {
        return operator;
    }

    public CampaignTriggerEvent getEvent() {
        return event;
    }

    public void setEvent(CampaignTriggerEvent event) {
        this.event = event;
    }
}
