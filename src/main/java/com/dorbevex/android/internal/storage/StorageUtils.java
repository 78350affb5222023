/*
 * Maps the current row of a cursor to one SDK object for each table, reading every column by name.
 * Nodes of the trigger tree are built without their children, and the caller attaches those
 * through the setters. Integer columns used as flags are true only when they hold exactly 1. No
 * method moves the cursor.
 */
package com.dorbevex.android.internal.storage;

import android.database.Cursor;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.inbox.FollowInboxManager;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.Log;
import com.dorbevex.android.internal.object.Session;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.trigger.BooleanLogic;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignGeofencingArea;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTrigger;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerUnlessEvent;
import com.dorbevex.android.internal.utils.Ln;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the SDK objects from the current row of a cursor over the Contracts columns.
 */
class StorageUtils {

    /**
     * Log tag taken from the public DorbeVex class name.
     */
    private static final String TAG = DorbeVex.class.getName();

    static Session getSession(Cursor cursor) {
        // start_date is read as epoch milliseconds; id_date is not read.
        Session session = new Session(getLong(cursor, "session_local_id"), new Date(getLong(cursor, "start_date")));
        session.setSessionId(getString(cursor, "session_id"));
        // Only 1 counts as closed; any other value, such as 2, reads as open.
        session.setClosed(getInt(cursor, "closed") == 1);
        return session;
    }

    static Log getLog(Cursor cursor) {
        // log_details goes through Details.fromStorage, and CampaignTriggerEvent.matches hashes
        // the output of Details.forStorage.
        Log log = new Log(getInt(cursor, "log_type"), getString(cursor, "log_name"), new Date(getLong(cursor, "log_date")),
                getLong(cursor, "session_local_id"), Details.fromStorage(getString(cursor, "log_details")),
                getString(cursor, "log_user_id"));
        log.setDatabaseId(getLong(cursor, "_id"));
        log.setSent(getInt(cursor, "log_sent") == 1);
        return log;
    }

    /**
     * The stored message with its read state and arrival time; null when its data cannot be read.
     */
    static FollowMessage getFollowPushMessage(Cursor cursor) {
        // Any exception while reading or parsing the stored data, including a JSONException from
        // malformed text, makes this row give null instead of propagating.
        FollowMessage message;
        try {
            message = JsonUtils.create(new JSONObject(getString(cursor, "data")));
        } catch (Exception e) {
            Ln.e(TAG, "Cannot read inbox message " + getString(cursor, "id"), e);
            return null;
        }
        // When JsonUtils.create returns null, neither the read state nor the date is applied.
        if (message != null) {
            message.setIsRead(getInt(cursor, "state") == FollowInboxManager.STATE_READ);
            // added_time is epoch milliseconds stored as text, so "5000" gives new Date(5000).
            // Text that is not a number throws NumberFormatException here, outside the try.
            message.setReceivedDate(new Date(Long.parseLong(getString(cursor, "added_time"))));
        }
        return message;
    }

    /**
     * The campaign rebuilt from its stored type and contents, with its stored state; null when
     * the contents cannot be parsed again. Its trigger configuration is loaded by Database.
     */
    static Campaign getCampaign(Cursor cursor) {
        String identifier = getString(cursor, "identifier");
        Campaign campaign;
        try {
            // content is parsed here as JSON for createCampaign, and the same text is also kept
            // raw through setContent below.
            campaign = Campaign.createCampaign(identifier, getString(cursor, "type"), new JSONObject(getString(cursor, "content")));
        } catch (JSONException e) {
            Ln.e(TAG, "Cannot read stored campaign " + identifier, e);
            return null;
        }
        // When createCampaign returns null, null is returned and no stored state is copied.
        if (campaign != null) {
            campaign.setDatabaseId(getLong(cursor, "_id"));
            campaign.setName(getString(cursor, "name"));
            // A stored 0 gives a Date at the epoch start, not null.
            campaign.setStartDate(new Date(getLong(cursor, "start_date")));
            campaign.setEndDate(new Date(getLong(cursor, "end_date")));
            campaign.setContent(getString(cursor, "content"));
            campaign.setHasTrigger(getInt(cursor, "has_trigger") == 1);
            campaign.setViewed(getInt(cursor, "viewed") == 1);
            campaign.setTriggered(getInt(cursor, "triggered") == 1);
            campaign.setCanceled(getInt(cursor, "canceled") == 1);
            campaign.setDelay(getInt(cursor, "in_app_delay"));
        }
        return campaign;
    }

    static CampaignTriggerConf getTriggerConf(Cursor cursor) {
        // every_time is true only when it holds 1.
        CampaignTriggerConf conf = new CampaignTriggerConf(getInt(cursor, "every_time") == 1,
                BooleanLogic.fromRepresentation(getString(cursor, "boolean_logic")));
        conf.setDatabaseId(getLong(cursor, "_id"));
        return conf;
    }

    static CampaignTrigger getTrigger(Cursor cursor) {
        // eventConfs starts empty here, so isTriggered returns false until setEventConfs is
        // called.
        CampaignTrigger trigger = new CampaignTrigger(BooleanLogic.fromRepresentation(getString(cursor, "boolean_logic")));
        trigger.setDatabaseId(getLong(cursor, "_id"));
        return trigger;
    }

    static CampaignTriggerUnlessEvent getUnlessEvent(Cursor cursor) {
        CampaignTriggerUnlessEvent unlessEvent = new CampaignTriggerUnlessEvent(BooleanLogic.fromRepresentation(getString(cursor, "boolean_logic")));
        unlessEvent.setDatabaseId(getLong(cursor, "_id"));
        return unlessEvent;
    }

    /**
     * Latitude and longitude are read as doubles straight from the cursor, since there is no
     * double helper.
     */
    static CampaignGeofencingArea getGeofencingArea(Cursor cursor) {
        return new CampaignGeofencingArea(getString(cursor, "area_id"),
                cursor.getDouble(cursor.getColumnIndex("latitude")),
                cursor.getDouble(cursor.getColumnIndex("longitude")),
                getInt(cursor, "radius"));
    }

    static CampaignTriggerEventConf getEventConf(Cursor cursor) {
        // count is restored from storage, whereas parse always starts it at 0. Unknown operator
        // text becomes GREATER_OR_EQUAL.
        CampaignTriggerEventConf conf = new CampaignTriggerEventConf(getString(cursor, "identifier"), getInt(cursor, "threshold"),
                getInt(cursor, "count"), CampaignTriggerEventConf.Operator.fromRepresentation(getString(cursor, "operator")));
        conf.setDatabaseId(getLong(cursor, "_id"));
        return conf;
    }

    static CampaignTriggerEvent getEvent(Cursor cursor) {
        // The constructor hashes detail_string, then setHash replaces that with the stored
        // detail_hash, so matching uses the stored value.
        CampaignTriggerEvent event = new CampaignTriggerEvent(getString(cursor, "name"), getInt(cursor, "type"),
                getString(cursor, "detail_string"), getInt(cursor, "is_unless_event") == 1);
        event.setHash(getString(cursor, "detail_hash"));
        event.setUnlessEventTriggered(getInt(cursor, "unless_event_triggered") == 1);
        event.setDatabaseId(getLong(cursor, "_id"));
        return event;
    }

    /**
     * Each helper looks up the column index by name on every call; a name missing from the query's
     * columns gives index -1.
     */
    private static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    private static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }
}
