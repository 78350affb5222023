/*
 * Names the columns of each SDK table as a string array, one nested class per table. StorageUtils
 * reads the same names as string literals, so a renamed column must change in both places.
 */
package com.dorbevex.android.internal.storage;

/**
 * The columns of the SDK tables, as created by Database.
 */
class Contracts {

    static final class SessionEntry {
        /**
         * session_local_id also appears in LogEntry and links logs to their session; closed holds
         * 0 or 1.
         */
        static final String[] ALL_COLUMNS = {"_id", "session_local_id", "session_id", "start_date", "id_date", "closed"};
    }

    static final class LogEntry {
        static final String[] ALL_COLUMNS = {"_id", "session_local_id", "log_type", "log_details", "log_name",
                "log_user_id", "log_date", "log_sent"};
    }

    /**
     * content keeps the campaign JSON that StorageUtils.getCampaign parses again; has_trigger,
     * viewed, triggered and canceled hold 0 or 1.
     */
    static final class CampaignEntry {
        static final String[] ALL_COLUMNS = {"_id", "identifier", "has_trigger", "name", "start_date", "end_date",
                "type", "content", "viewed", "triggered", "canceled", "in_app_delay"};
    }

    /**
     * Trigger-tree tables point to their parent through an *_identifier column and to their
     * campaign through campaign_identifier.
     */
    static final class CampaignTriggerConfEntry {
        static final String[] ALL_COLUMNS = {"_id", "campaign_identifier", "every_time", "boolean_logic"};
    }

    static final class CampaignTriggerConfUnlessEventEntry {
        static final String[] ALL_COLUMNS = {"_id", "trigger_conf_identifier", "campaign_identifier", "boolean_logic"};
    }

    static final class CampaignTriggerEntry {
        static final String[] ALL_COLUMNS = {"_id", "trigger_conf_identifier", "campaign_identifier", "boolean_logic",
                "app_launch_count"};
    }

    static final class CampaignEventConfEntry {
        static final String[] ALL_COLUMNS = {"_id", "trigger_identifier", "campaign_identifier", "identifier",
                "threshold", "count", "operator"};
    }

    /**
     * detail_hash is stored beside detail_string, and StorageUtils.getEvent restores the hash from
     * this column.
     */
    static final class CampaignEventEntry {
        static final String[] ALL_COLUMNS = {"_id", "event_conf_identifier", "campaign_identifier", "name",
                "is_unless_event", "type", "detail_string", "detail_hash", "unless_event_triggered"};
    }

    static final class CampaignGeofencingAreaEntry {
        static final String[] ALL_COLUMNS = {"_id", "trigger_conf_identifier", "campaign_identifier", "area_id",
                "latitude", "longitude", "radius"};
    }

    /**
     * This table and the inbox table below have no _id column; the inbox table uses "id".
     */
    static final class AttributeEntry {
        static final String[] ALL_COLUMNS = {"customer_id", "customer_id_type", "attribute_key", "attribute_value",
                "attribute_type", "attribute_added_time", "action_type"};
    }

    static final class FollowPushMessageEntry {
        /**
         * added_time is read as text and parsed to epoch milliseconds in
         * StorageUtils.getFollowPushMessage.
         */
        static final String[] ALL_COLUMNS = {"id", "type", "data", "state", "added_time"};
    }
}
