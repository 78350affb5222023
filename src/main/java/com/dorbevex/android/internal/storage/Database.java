/*
 * Stores sessions and their logs, campaigns with a nested trigger tree, user attributes and push
 * messages in one SQLite database, and gives callers insert, query, update and delete methods over
 * each table. Every method goes through one SQLiteOpenHelper subclass, which creates the eleven
 * tables on first open and drops and recreates all of them on any version change. A campaign's
 * triggers are written as a tree: the campaign row, one trigger conf keyed by the campaign
 * identifier, then triggers, event confs, events, an unless event and geofencing areas, each
 * pointing to its parent's row id and also carrying the campaign identifier. Reads rebuild that
 * tree from the campaign downward, while deletes and resets use the shared campaign identifier to
 * reach every level with one where clause. Row objects are built from cursors by StorageUtils, and
 * each query method closes its cursor before it returns.
 */
package com.dorbevex.android.internal.storage;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.attribute.Action;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.inbox.FollowInboxManager;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.Log;
import com.dorbevex.android.internal.object.Session;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignGeofencingArea;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTrigger;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerUnlessEvent;
import com.dorbevex.android.internal.utils.Ln;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Owns one helper for its whole lifetime, and every public method asks that helper for a database
 * handle on each call rather than keeping one open in a field.
 */
public class Database {
    /**
     * Uses the name of the public entry class rather than this class, so log lines from storage
     * share a tag with the rest of the library.
     */
    private static final String TAG = DorbeVex.class.getName();

    // Database Version
    private static final int DATABASE_VERSION = 12;
    // Database Name
    private static final String DATABASE_NAME = "faagent";
    // Columns types
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String REAL_TYPE = " REAL";
    private static final String TEXT_TYPE = " TEXT";
    private static final String UNIQUE = " UNIQUE ON CONFLICT FAIL";
    private static final String PRIMARY_KEY = " PRIMARY KEY";
    private static final String NOT_NULL = " NOT NULL";
    // Separate
    private static final String COMMA_SEP = " , ";
    private static final String CREATE_TABLE = "CREATE TABLE ";
    // FALog table
    private static final String CREATE_LOGS_TABLE =
            "CREATE TABLE logs(_id INTEGER PRIMARY KEY , session_local_id INTEGER NOT NULL , log_type INTEGER NOT NULL , log_details TEXT , log_name TEXT NOT NULL , log_user_id TEXT , log_date INTEGER NOT NULL , log_sent INTEGER NOT NULL);";
    // Sessions table
    private static final String CREATE_SESSIONS_TABLE =
            "CREATE TABLE sessions(_id INTEGER PRIMARY KEY , session_local_id INTEGER , session_id TEXT , start_date INTEGER NOT NULL , id_date INTEGER , closed INTEGER);";
    // Campaigns table
    private static final String CREATE_CAMPAIGNS_TABLE =
            "CREATE TABLE campaigns(_id INTEGER PRIMARY KEY , identifier TEXT UNIQUE ON CONFLICT FAIL , has_trigger INTEGER , name TEXT , start_date INTEGER , end_date INTEGER , type TEXT , content TEXT , viewed INTEGER NOT NULL , triggered INTEGER NOT NULL , canceled INTEGER NOT NULL , in_app_delay INTEGER NOT NULL);";
    // Trigger conf table
    private static final String CREATE_TRIGGER_CONF_TABLE =
            "CREATE TABLE triggers_confs(_id INTEGER PRIMARY KEY , campaign_identifier TEXT UNIQUE ON CONFLICT FAIL , every_time INTEGER , boolean_logic TEXT);";
    // Trigger unless event table
    private static final String CREATE_TRIGGER_CONF_UNLESS_EVENT_TABLE =
            "CREATE TABLE unless_event(_id INTEGER PRIMARY KEY , trigger_conf_identifier INTEGER UNIQUE ON CONFLICT FAIL , campaign_identifier TEXT , boolean_logic TEXT);";
    // Trigger table
    private static final String CREATE_TRIGGER_TABLE =
            "CREATE TABLE triggers(_id INTEGER PRIMARY KEY , trigger_conf_identifier TEXT , campaign_identifier TEXT , boolean_logic TEXT , app_launch_count INTEGER);";
    // Event conf table
    private static final String CREATE_EVENT_CONF_TABLE =
            "CREATE TABLE event_conf(_id INTEGER PRIMARY KEY , trigger_identifier TEXT , campaign_identifier TEXT , identifier TEXT , threshold INTEGER , count INTEGER , operator TEXT);";
    // Event table
    private static final String CREATE_EVENT_TABLE =
            "CREATE TABLE events(_id INTEGER PRIMARY KEY , event_conf_identifier TEXT , campaign_identifier TEXT , name TEXT , is_unless_event INTEGER , type INTEGER , detail_string TEXT , detail_hash TEXT , unless_event_triggered INTEGER);";
    // Geofencing areas table
    private static final String CREATE_GEOFENCING_AREA_TABLE =
            "CREATE TABLE geofencing_areas(_id INTEGER PRIMARY KEY , trigger_conf_identifier TEXT , campaign_identifier TEXT , area_id TEXT , latitude REAL , longitude REAL , radius INTEGER);";

    /**
     * The composite primary key includes attribute_value, so one customer can hold several rows
     * for the same key and action as long as their values differ; an exact duplicate of all four
     * columns makes insertOrThrow in save fail.
     */
    private static final String CREATE_ATTRIBUTE_TABLE =
            "CREATE TABLE user_attribute(customer_id TEXT , customer_id_type TEXT , attribute_key TEXT , attribute_value TEXT , attribute_type TEXT , attribute_added_time INTEGER , action_type TEXT ,  PRIMARY KEY ( customer_id , attribute_key , attribute_value , action_type) );";

    /**
     * The id is the primary key, so a second message saved with an existing id is rejected by
     * insertOrThrow and the exception reaches the caller of save.
     */
    private static final String CREATE_FOLLOW_PUSH_TABLE =
            "CREATE TABLE fa_push_message(id TEXT , type TEXT , data TEXT , state INTEGER , added_time TEXT ,  PRIMARY KEY ( id) );";


    /**
     * Created once in the constructor; SQLiteOpenHelper opens the file lazily, so onCreate or
     * onUpgrade runs on the first getWritableDatabase or getReadableDatabase call, not here.
     */
    private DatabaseHelper helper;

    /**
     * Fails fast on a null context because the helper needs it to locate the database file.
     */
    public Database(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        this.helper = new DatabaseHelper(context);
    }

    /**
     * ************************************
     * SESSION AND LOG MANAGEMENT
     * **************************************
     */

    public long insertSession(Session session) {
        // The new row starts with no session_id; that value arrives later through setSessionId or
        // updateSession. Returns the row id, or -1 when the insert fails.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("start_date", session.getStartDate().getTime());
        values.put("session_local_id", session.getLocalId());
        values.put("closed", (session.isClosed()) ? 1 : 0);
        return db.insert("sessions", null, values);
    }

    /**
     * Rows are matched by the local id, not _id. Only a non-empty session id is written, so a
     * session whose id is null or "" leaves the stored session_id untouched.
     */
    public int updateSession(Session session) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(session.getSessionId())) {
            values.put("session_id", session.getSessionId());
        }
        String where = "session_local_id=?";
        String[] whereArgs = new String[]{String.valueOf(session.getLocalId())};
        return db.update("sessions", values, where, whereArgs);
    }

    /**
     * Marks every row with this local id as closed; closed=1 is what countClosedSessions counts
     * and what deleteSession requires before it removes a row.
     */
    public int markSessionClosed(long localIdSession) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("closed", 1);
        String where = "session_local_id=?";
        String[] whereArgs = new String[]{String.valueOf(localIdSession)};
        return db.update("sessions", values, where, whereArgs);
    }

    /**
     * Returns only sessions that already have a non-empty server session id, newest row first by
     * _id.
     */
    public List<Session> getSessions() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "session_id IS NOT NULL AND session_id != ''";
        String[] whereArgs = null;
        String orderBy = "_id DESC";
        Cursor cursor = db.query("sessions", Contracts.SessionEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy);
        List<Session> sessionList = getSessionListFromCursor(cursor);
        cursor.close();
        return sessionList;
    }

    /**
     * Complement of getSessions: rows whose session_id is NULL or "" count as lacking an id, so
     * both states are treated alike. The empty argument array matches the query's lack of
     * placeholders.
     */
    public List<Session> getSessionsWithoutSessionId() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "(session_id IS NULL OR session_id = '' )";
        String[] whereArgs = new String[]{};
        String orderBy = "_id DESC";
        Cursor cursor = db.query("sessions", Contracts.SessionEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy);
        List<Session> sessionList = getSessionListFromCursor(cursor);
        cursor.close();
        return sessionList;
    }

    /**
     * Counts by fetching every matching row and reading the cursor size, so the cost grows with
     * the number of closed sessions.
     */
    public int countClosedSessions() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "closed=?";
        String[] whereArgs = new String[]{Integer.toString(1)};
        Cursor cursor = db.query("sessions", Contracts.SessionEntry.ALL_COLUMNS,
                where, whereArgs, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Walks the cursor from its current position to the end; callers pass a fresh cursor and close
     * it themselves.
     */
    private List<Session> getSessionListFromCursor(Cursor cursor) {
        ArrayList<Session> sessionList = new ArrayList<>();
        while (cursor.moveToNext()) {
            sessionList.add(StorageUtils.getSession(cursor));
        }
        return sessionList;
    }

    /**
     * Returns the first row with this local id, or null when none exists; if several rows share
     * the local id only the first is used.
     */
    public Session getSession(long localId) {
        Session session = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "session_local_id=?";
        String[] whereArgs = new String[]{String.valueOf(localId)};
        Cursor cursor = db.query("sessions", Contracts.SessionEntry.ALL_COLUMNS,
                where, whereArgs, null, null, null);
        if (cursor.moveToFirst()) {
            session = StorageUtils.getSession(cursor);
        }
        cursor.close();
        return session;
    }

    /**
     * Also stamps id_date with the current time in milliseconds, recording when the id was
     * assigned. Returns the number of rows updated, 0 when no session has this local id.
     */
    public int setSessionId(long localId, String sessionId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("id_date", new Date().getTime());
        String where = "session_local_id=?";
        String[] whereArgs = new String[]{String.valueOf(localId)};
        return db.update("sessions", values, where, whereArgs);
    }

    /**
     * Details are written only when present, leaving log_details NULL otherwise. The sent flag is
     * stored as 1 or 0 so getNotSentLogsForSession can filter on log_sent=0.
     */
    public long insertLog(Log logInfo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("log_type", logInfo.getLogType());
        values.put("log_name", logInfo.getName());
        values.put("log_date", logInfo.getDate().getTime());
        values.put("session_local_id", logInfo.getSessionLocalId());
        if (logInfo.getDetails() != null) {
            values.put("log_details", logInfo.getDetails().forStorage());
        }
        values.put("log_user_id", logInfo.getUserId());
        values.put("log_sent", (logInfo.isSent() ? 1 : 0));
        return db.insert("logs", null, values);
    }

    /**
     * Rewrites the user id on every log of the session, including logs already marked sent.
     */
    public int updateLogUserIdForSession(String userId, long sessionLocalId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("log_user_id", userId);
        String where = "session_local_id=?";
        String[] whereArgs = new String[]{String.valueOf(sessionLocalId)};
        return db.update("logs", values, where, whereArgs);
    }

    /**
     * Matches by the log's database row id, so the Log must have been read back from storage; an
     * id that matches no row updates nothing and returns 0.
     */
    public int markLogSent(Log log) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("log_sent", 1);
        String where = "_id=?";
        String[] whereArgs = new String[]{String.valueOf(log.getDatabaseId())};
        return db.update("logs", values, where, whereArgs);
    }

    /**
     * Returns all logs of the session, sent or not, in insertion order by ascending _id.
     */
    public List<Log> getLogsForSession(long sessionLocalId) {
        List<Log> logList = new ArrayList<Log>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "session_local_id=?";
        String[] whereArgs = new String[]{String.valueOf(sessionLocalId)};
        String orderBy = "_id ASC";
        Cursor cursor = db.query("logs", Contracts.LogEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy);
        while (cursor.moveToNext()) {
            logList.add(StorageUtils.getLog(cursor));
        }
        cursor.close();
        return logList;
    }

    /**
     * Returns at most countLogs unsent logs in insertion order. With five unsent rows and
     * countLogs 3 the loop stops after the first three; countLogs 0 or less gives an empty list.
     */
    public List<Log> getNotSentLogsForSession(long sessionLocalId, int countLogs) {
        List<Log> logList = new ArrayList<Log>();
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "log_sent=? AND session_local_id=?";
        String[] whereArgs = new String[]{
                Integer.toString(0), String.valueOf(sessionLocalId)
        };
        String orderBy = "_id ASC";
        Cursor cursor = db.query("logs", Contracts.LogEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy);
        int i = 0;
        // The cursor moves before the counter is checked, so one extra row may be stepped over
        // when the limit is hit; that row is not added.
        while (cursor.moveToNext() && i < countLogs) {
            logList.add(StorageUtils.getLog(cursor));
            i++;
        }
        cursor.close();
        return logList;
    }

    /**
     * The result comes only from deleteLogs; the session row is removed only if it is already
     * closed, because deleteSession matches closed=1.
     */
    public boolean deleteSessionAndLogs(Session session) {
        deleteSession(session.getLocalId());
        return deleteLogs(session.getLocalId());
    }

    /**
     * Requires closed=1, so an open session is never removed here and the method returns false for
     * it.
     */
    public boolean deleteSession(long sessionLocalId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "session_local_id=? AND closed=1";
        String[] whereArgs = new String[]{String.valueOf(sessionLocalId)};
        return db.delete("sessions", where, whereArgs) > 0;
    }

    /**
     * Removes every log of the session whether or not it was sent; returns true when at least one
     * row went away.
     */
    public boolean deleteLogs(long sessionLocalId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "session_local_id=?";
        String[] whereArgs = new String[]{String.valueOf(sessionLocalId)};
        return db.delete("logs", where, whereArgs) != 0;
    }

    /**
     * *************************************
     * CAMPAIGN MANAGEMENT
     * **************************************
     */
    @TargetApi(8)
    public long insertCampaign(Campaign campaign) {
        // insertWithOnConflict exists from API level 8, so older platforms store nothing and
        // report -1 like a failed insert.
        if (Build.VERSION.SDK_INT < 8) {
            return -1;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("identifier", campaign.getIdentifier());
        values.put("name", campaign.getName());
        // ContentValues binds booleans as 1 or 0, which is what getCurrentCampaigns(boolean)
        // compares against with "1" and "0".
        values.put("has_trigger", campaign.hasTrigger());
        values.put("start_date", campaign.getStartDate().getTime());
        values.put("end_date", campaign.getEndDate().getTime());
        values.put("type", campaign.getCampaignType().getValue());
        values.put("content", campaign.getContent());
        // A new campaign always starts not viewed, not triggered and not canceled, whatever state
        // the Campaign object carries.
        values.put("viewed", false);
        values.put("triggered", false);
        values.put("canceled", false);
        values.put("in_app_delay", campaign.getDelay());
        long campaignId = -1;
        try {
            // A second campaign with an existing identifier breaks the UNIQUE constraint; the
            // explicit conflict mode takes precedence over the table's FAIL clause, the resulting
            // exception is swallowed below, and campaignId stays -1.
            campaignId = db.insertWithOnConflict("campaigns", null, values, SQLiteDatabase.CONFLICT_ROLLBACK);
        } catch (SQLiteException e) {
        }
        // Only a newly stored campaign gets its trigger tree written, a received-campaign log
        // entry and an inbox message, so a duplicate delivery produces none of these.
        if (campaignId != -1) {
            if (campaign.getTriggerConf() != null) {
                insertTriggerConf(db, campaign.getTriggerConf(), campaign.getIdentifier());
            }
            Hub.getLogManager().log(3, "FALogNameDidReceiveTheCampaign",
                    new Details(campaign.getIdentifier()));
            FollowMessage followMessage = campaign.createFollowMessage();
            if (followMessage != null) {
                // The message id is the current time in milliseconds followed by the identifier;
                // at 5000 ms with identifier "c1" it becomes "5000c1", so repeated saves of one
                // campaign get distinct ids.
                String campaignMessageId = System.currentTimeMillis() + campaign.getIdentifier();
                followMessage.setId(campaignMessageId);
                followMessage.setIsInApp(true);
                FollowInboxManager.save(followMessage);
            }
        }
        return campaignId;
    }

    /**
     * Writes the single trigger conf row for a campaign, then uses its new row id as the parent
     * key for its triggers, unless event and geofencing areas. Children are written only when the
     * conf insert succeeds; a duplicate conf for the same campaign is swallowed and returns -1.
     */
    @TargetApi(8)
    private long insertTriggerConf(SQLiteDatabase db, CampaignTriggerConf campaignTriggerConf, String campaignIdentifier) {
        ContentValues values = new ContentValues();
        values.put("campaign_identifier", campaignIdentifier);
        if (campaignTriggerConf.getBooleanLogic() != null) {
            values.put("boolean_logic", campaignTriggerConf.getBooleanLogic().getRepresentation());
        }
        values.put("every_time", campaignTriggerConf.isEveryTime());
        long campaignTriggerConfId = -1;
        try {
            campaignTriggerConfId = db.insertWithOnConflict("triggers_confs", null, values, SQLiteDatabase.CONFLICT_ROLLBACK);
        } catch (SQLiteException e) {
        }
        if (campaignTriggerConfId != -1) {
            if (campaignTriggerConf.getCampaignTriggers() != null) {
                for (CampaignTrigger tri : campaignTriggerConf.getCampaignTriggers()) {
                    insertTrigger(db, tri, campaignTriggerConfId, campaignIdentifier);
                }
            }
            CampaignTriggerUnlessEvent unlessEvent = campaignTriggerConf.getUnlessEvent();
            if (unlessEvent != null) {
                insertUnlessEvent(db, unlessEvent, campaignTriggerConfId, campaignIdentifier);
            }
            if (campaignTriggerConf.getGeofencingAreas() != null) {
                for (CampaignGeofencingArea area : campaignTriggerConf.getGeofencingAreas()) {
                    insertGeofencingArea(db, area, campaignTriggerConfId, campaignIdentifier);
                }
            }
        }
        return campaignTriggerConfId;
    }

    /**
     * Inserts one trigger under its conf, then each event conf under the new trigger id. A failed
     * insert returns -1 and skips that trigger's children; no transaction wraps the tree, so rows
     * already written stay.
     */
    private long insertTrigger(SQLiteDatabase db, CampaignTrigger trigger, long campaignTriggerConfIdentifier, String campaignIdentifier) {
        ContentValues values = new ContentValues();
        values.put("trigger_conf_identifier", campaignTriggerConfIdentifier);
        values.put("campaign_identifier", campaignIdentifier);
        if (trigger.getBooleanLogic() != null) {
            values.put("boolean_logic", trigger.getBooleanLogic().getRepresentation());
        }
        long triggerId = db.insert("triggers", null, values);
        if (triggerId != -1) {
            if (trigger.getEventConfs() != null) {
                for (CampaignTriggerEventConf conf : trigger.getEventConfs()) {
                    insertEventConf(db, conf, triggerId, campaignIdentifier);
                }
            }
        }
        return triggerId;
    }

    /**
     * Writes the unless event row under the trigger conf, then its events with this row id as
     * their parent. The UNIQUE constraint on trigger_conf_identifier allows one unless event per
     * conf; a second insert fails and returns -1 without adding events.
     */
    private long insertUnlessEvent(SQLiteDatabase db, CampaignTriggerUnlessEvent unlessEvent, long campaignTriggerConfIdentifier, String campaignIdentifier) {
        ContentValues values = new ContentValues();
        values.put("trigger_conf_identifier", campaignTriggerConfIdentifier);
        values.put("campaign_identifier", campaignIdentifier);
        if (unlessEvent.getBooleanLogic() != null) {
            values.put("boolean_logic", unlessEvent.getBooleanLogic().getRepresentation());
        }
        long unlessEventId = db.insert("unless_event", null, values);
        if (unlessEventId != -1) {
            if (unlessEvent.getEvents() != null) {
                for (CampaignTriggerEvent event : unlessEvent.getEvents()) {
                    insertEvent(db, event, unlessEventId, campaignIdentifier);
                }
            }
        }
        return unlessEventId;
    }

    /**
     * Geofencing areas are leaves of the tree; each row carries the conf id for reading back and
     * the campaign identifier for bulk deletion.
     */
    private long insertGeofencingArea(SQLiteDatabase db, CampaignGeofencingArea geofencingArea, long campaignTriggerConfIdentifier, String campaignIdentifier) {
        ContentValues values = new ContentValues();
        values.put("trigger_conf_identifier", campaignTriggerConfIdentifier);
        values.put("campaign_identifier", campaignIdentifier);
        values.put("area_id", geofencingArea.getAreaId());
        values.put("longitude", geofencingArea.getLongitude());
        values.put("latitude", geofencingArea.getLatitude());
        values.put("radius", geofencingArea.getRadius());
        return db.insert("geofencing_areas", null, values);
    }

    /**
     * The operator is read without a null check, so an event conf must carry one. The single event
     * below it is inserted with this conf's row id as parent.
     */
    private long insertEventConf(SQLiteDatabase db, CampaignTriggerEventConf eventConf, long triggerId, String campaignIdentifier) {
        ContentValues values = new ContentValues();
        values.put("trigger_identifier", triggerId);
        values.put("campaign_identifier", campaignIdentifier);
        values.put("identifier", eventConf.getIdentifier());
        values.put("threshold", eventConf.getThreshold());
        values.put("count", eventConf.getCount());
        values.put("operator", eventConf.getOperator().getRepresentation());
        long eventConfId = db.insert("event_conf", null, values);
        if (eventConfId != -1) {
            if (eventConf.getEvent() != null) {
                insertEvent(db, eventConf.getEvent(), eventConfId, campaignIdentifier);
            }
        }
        return eventConfId;
    }

    /**
     * Events under an event conf and events under an unless event share the event_conf_identifier
     * column; is_unless_event tells the two parents apart, which is why both read paths filter on
     * it.
     */
    private long insertEvent(SQLiteDatabase db, CampaignTriggerEvent event, long eventConfId, String campaignIdentifier) {
        ContentValues values = new ContentValues();
        values.put("event_conf_identifier", eventConfId);
        values.put("campaign_identifier", campaignIdentifier);
        values.put("name", event.getName());
        values.put("is_unless_event", event.isUnlessEvent());
        values.put("type", event.getType());
        values.put("detail_string", event.getDetail());
        values.put("detail_hash", event.getHash());
        values.put("unless_event_triggered", event.isUnlessEventTriggered());
        return db.insert("events", null, values);
    }

    /**
     * Returns the new row id, or 0 when anything throws, including the primary key clash from a
     * duplicate customer, key, value and action.
     */
    public long save(FAAttribute attribute) {
        long id = 0;
        try {
            Ln.d("IN_APP_CAMPAIGN", "Save Attributes  : " + attribute);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("customer_id", attribute.getCustomerId());
            values.put("customer_id_type", attribute.getCustomerIdType());
            // A null value is stored as SQL NULL rather than the text "null" that String.valueOf
            // would produce.
            if (attribute.getAttributeValue() == null) {
                values.put("attribute_value", (String) null);
            } else {
                values.put("attribute_value", String.valueOf(attribute.getAttributeValue()));
            }
            values.put("attribute_type", attribute.getAttributeType().name());
            values.put("attribute_key", attribute.getAttributeKey());
            values.put("action_type", attribute.getActionType());
            values.put("attribute_added_time", System.currentTimeMillis());
            // For an attribute that is not a set, earlier rows with the same key, customer and
            // action are removed first, so the insert replaces them; set attributes accumulate one
            // row per distinct value.
            if (!attribute.isSet()) {
                deleteAttribute(attribute);
            }
            id = db.insertOrThrow("user_attribute", null, values);
        } catch (Throwable ex) {
            Ln.w(TAG, "Cannot save duplicate attributes" + attribute);
        }
        return id;
    }

    /**
     * New messages are stored with state -1; markAsRead later changes that state. The object is
     * kept as JSON text and turned back into a message by StorageUtils when read.
     */
    public void save(FollowMessage followMessage, String type) {
        SQLiteDatabase dataBase = helper.getWritableDatabase();
        ContentValues valuesMessage = new ContentValues();
        valuesMessage.put("id", followMessage.getId());
        valuesMessage.put("type", type);
        valuesMessage.put("data", JsonUtils.toJson(followMessage).toString());
        valuesMessage.put("added_time", System.currentTimeMillis());
        valuesMessage.put("state", -1);
        dataBase.insertOrThrow("fa_push_message", null, valuesMessage);
    }

    /**
     * Returns up to 450 attributes, oldest first by the time they were saved; rows beyond that
     * stay in the table until deleted.
     */
    public List<FAAttribute> getAttributes() {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<FAAttribute> list = new ArrayList<>();
        Cursor cursor = db.query("user_attribute",
                Contracts.AttributeEntry.ALL_COLUMNS,
                null,
                null,
                null,
                null,
                "attribute_added_time ASC",
                String.valueOf(450));
        while (cursor.moveToNext()) {
            FAAttribute attribute = new FAAttribute();
            attribute.setCustomerId(cursor.getString(cursor.getColumnIndex("customer_id")));
            attribute.setCustomerIdType(cursor.getString(cursor.getColumnIndex("customer_id_type")));
            attribute.setAttributeKey(cursor.getString(cursor.getColumnIndex("attribute_key")));
            attribute.setAttributeValue(cursor.getString(cursor.getColumnIndex("attribute_value")));
            attribute.setActionType(cursor.getString(cursor.getColumnIndex("action_type")));
            // The type is restored from the enum name that save wrote with name().
            attribute.setAttributeType(cursor.getString(cursor.getColumnIndex("attribute_type")));
            attribute.setAddedTime(cursor.getLong(cursor.getColumnIndex("attribute_added_time")));
            list.add(attribute);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns messages of one type ordered by added_time; rows StorageUtils cannot turn into a
     * message come back as null and are left out.
     */
    public List<NorleNor.Message> getFollowPushMessages(String followMessageType) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "type = ? ";
        String[] whereArgs = new String[]{String.valueOf(followMessageType)};
        List<NorleNor.Message> messageList = new ArrayList<>();
        Cursor cursor = db.query("fa_push_message",
                Contracts.FollowPushMessageEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null,
                "added_time ASC",
                null);
        while (cursor.moveToNext()) {
            NorleNor.Message message = StorageUtils.getFollowPushMessage(cursor);
            if (message != null) {
                messageList.add(message);
            }
        }
        cursor.close();
        return messageList;
    }

    /**
     * Returns the first message with this id, or null when none is stored; the id is the primary
     * key, so at most one row matches.
     */
    public FollowMessage getFollowPushMessage(String messageId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "id = ? ";
        String[] whereArgs = new String[]{String.valueOf(messageId)};
        FollowMessage messageItem = null;
        Cursor cursor = db.query("fa_push_message",
                Contracts.FollowPushMessageEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null);
        if (cursor.moveToNext()) {
            messageItem = StorageUtils.getFollowPushMessage(cursor);
        }
        cursor.close();
        return messageItem;
    }

    /**
     * Writes only the three state flags, matched by the campaign's row id; name, dates and content
     * are never changed here.
     */
    public int updateCampaign(Campaign campaign) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("viewed", campaign.isViewed());
        values.put("triggered", campaign.isTriggered());
        values.put("canceled", campaign.isCanceled());
        String where = "_id=?";
        String[] whereArgs = new String[]{String.valueOf(campaign.getDatabaseId())};
        return db.update("campaigns", values, where, whereArgs);
    }

    /**
     * Clears triggered and canceled on every campaign row while keeping viewed, so campaigns
     * already seen stay excluded from the current-campaign queries.
     */
    public int resetCampaignsForNewSession() {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("triggered", false);
        values.put("canceled", false);
        String where = null;
        String[] whereArgs = null;
        return db.update("campaigns", values, where, whereArgs);
    }

    /**
     * Campaigns shown every time go back to not viewed with their trigger counters reset so they
     * can fire again; all others are marked viewed and lose their trigger tree. Returns false when
     * no campaign row matched the database id.
     */
    public boolean markCampaignAsViewed(Campaign campaign) {
        if (campaign.isEveryTime()) {
            // The triggered flag is left as the object holds it; updateCampaign writes it
            // unchanged along with the cleared flags.
            campaign.setViewed(false);
            campaign.setCanceled(false);
            int updatedCampaigns = updateCampaign(campaign);
            if (updatedCampaigns == 0) {
                Ln.e(TAG, "Every time Campaign " + campaign.getIdentifier() + " cannot be reset");
                return false;
            }
            Ln.d(TAG, "Every time Campaign " + campaign.getIdentifier() + " reset");
            resetCampaignTriggers(campaign);
        } else {
            campaign.setViewed(true);
            int updatedCampaigns = updateCampaign(campaign);
            if (updatedCampaigns == 0) {
                Ln.e(TAG, "Campaign " + campaign.getIdentifier() + " cannot be marked as viewed");
                return false;
            }
            Ln.d(TAG, "Campaign " + campaign.getIdentifier() + " mark as viewed");
            // Trigger deletion runs only after the viewed flag is stored, so a campaign that could
            // not be marked keeps its triggers.
            deleteCampaignTriggers(campaign);
        }
        return true;
    }

    /**
     * Persists only the running count of an event conf, matched by row id; threshold and operator
     * remain as inserted.
     */
    public int updateCampaignEventConf(CampaignTriggerEventConf eventConf) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("count", eventConf.getCount());
        String where = "_id=?";
        String[] whereArgs = new String[]{String.valueOf(eventConf.getDatabaseId())};
        return db.update("event_conf", values, where, whereArgs);
    }

    /**
     * Persists only the triggered flag of one event row, matched by its database id.
     */
    public int updateCampaignEvent(CampaignTriggerEvent event) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("unless_event_triggered", event.isUnlessEventTriggered());
        String where = "_id=?";
        String[] whereArgs = new String[]{String.valueOf(event.getDatabaseId())};
        return db.update("events", values, where, whereArgs);
    }

    /**
     * Looks up by the unique identifier and always tries to attach a trigger conf, even for
     * campaigns without triggers, in which case the conf is null and a debug line is logged.
     */
    public Campaign getCampaign(String campaignIdentifier) {
        Campaign campaign = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "identifier = ?";
        String[] whereArgs = new String[]{campaignIdentifier};
        Cursor cursor = db.query("campaigns",
                Contracts.CampaignEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null, "1");
        if (cursor.moveToFirst()) {
            campaign = StorageUtils.getCampaign(cursor);
        } else {
            Ln.d(TAG, "Cannot retrieve campaign : " + campaignIdentifier);
        }
        cursor.close();
        if (campaign != null) {
            // The campaign cursor is closed before loading the conf, since that load runs further
            // queries of its own.
            campaign.setTriggerConf(getTriggerConfForCampaign(campaign));
        }
        return campaign;
    }

    /**
     * Active means start_date is not after now, end_date is not before now and the campaign is not
     * viewed; both bounds take the same millisecond value, so a campaign is still current at
     * exactly its end time.
     */
    public List<Campaign> getCurrentCampaigns() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "start_date <= ? AND end_date >= ? AND viewed = 0";
        String today = Long.toString(new Date().getTime());
        String[] whereArgs = new String[]{today, today};
        String orderBy = "_id DESC";
        Cursor cursor = db.query("campaigns", Contracts.CampaignEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy);
        List<Campaign> campaigns = getCampaignListFromCursor(cursor);
        cursor.close();
        return campaigns;
    }

    /**
     * Same window as getCurrentCampaigns but filtered on has_trigger; the trigger tree is loaded
     * only when triggered campaigns are requested, costing extra queries per campaign.
     */
    public List<Campaign> getCurrentCampaigns(boolean hasTrigger) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "start_date <= ? AND end_date >= ? AND viewed = 0 AND has_trigger = ?";
        String today = Long.toString(new Date().getTime());
        String[] whereArgs = new String[]{today, today, hasTrigger ? "1" : "0"};
        String orderBy = "_id DESC";
        Cursor cursor = db.query("campaigns", Contracts.CampaignEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy);
        List<Campaign> campaigns = getCampaignListFromCursor(cursor);
        cursor.close();
        if (hasTrigger) {
            for (Campaign campaign : campaigns) {
                campaign.setTriggerConf(getTriggerConfForCampaign(campaign));
            }
        }
        return campaigns;
    }

    /**
     * Looks up by row id and attaches the trigger conf only when the campaign reports having
     * triggers, unlike the identifier lookup above.
     */
    public Campaign getCampaign(long campaignId) {
        Campaign campaign = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "_id == ?";
        String[] whereArgs = new String[]{Long.toString(campaignId)};
        String orderBy = "_id DESC";
        Cursor cursor = db.query("campaigns", Contracts.CampaignEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy, "1");
        if (cursor.moveToFirst()) {
            campaign = StorageUtils.getCampaign(cursor);
        }
        cursor.close();
        if (campaign != null && campaign.hasTrigger()) {
            campaign.setTriggerConf(getTriggerConfForCampaign(campaign));
        }
        return campaign;
    }

    /**
     * Collects every remaining row of the cursor into campaigns; the caller keeps ownership of the
     * cursor and closes it.
     */
    private List<Campaign> getCampaignListFromCursor(Cursor cursor) {
        ArrayList<Campaign> campaignList = new ArrayList<>();
        while (cursor.moveToNext()) {
            campaignList.add(StorageUtils.getCampaign(cursor));
        }
        return campaignList;
    }

    /**
     * Rebuilds the full trigger tree: the conf row first, then its triggers with their event confs
     * and events, its geofencing areas and its unless event. Returns null when the campaign has no
     * conf row.
     */
    public CampaignTriggerConf getTriggerConfForCampaign(Campaign campaign) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "campaign_identifier = ?";
        String[] whereArgs = new String[]{campaign.getIdentifier()};
        Cursor cursor = db.query("triggers_confs",
                Contracts.CampaignTriggerConfEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null, "1");
        CampaignTriggerConf triggerConf = null;
        if (cursor.moveToFirst()) {
            triggerConf = StorageUtils.getTriggerConf(cursor);
        } else {
            Ln.d(TAG, "Cannot retrieve trigger conf for campaign : " + campaign.getIdentifier());
        }
        cursor.close();
        if (triggerConf != null) {
            triggerConf.setCampaignTriggers(getTriggersForTriggerConf(campaign, triggerConf));
            triggerConf.setGeofencingAreas(getGeofencingAreaForTriggerConf(triggerConf));
            triggerConf.setUnlessEvent(getUnlessEventForTriggerConf(triggerConf));
        }
        return triggerConf;
    }

    /**
     * Matches triggers by the conf's row id, then fills each trigger with its event confs, passing
     * the campaign down so each event can link back to it.
     */
    public List<CampaignTrigger> getTriggersForTriggerConf(Campaign campaign, CampaignTriggerConf triggerConf) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "trigger_conf_identifier = ?";
        String[] whereArgs = new String[]{String.valueOf(triggerConf.getDatabaseId())};
        Cursor cursor = db.query("triggers",
                Contracts.CampaignTriggerEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null);
        List<CampaignTrigger> triggers = getTriggerListFromCursor(cursor);
        cursor.close();
        for (CampaignTrigger trigger : triggers) {
            trigger.setEventConfs(getEventConfsForTrigger(campaign, trigger));
        }
        return triggers;
    }

    /**
     * Returns every area stored under the conf's row id, or an empty list when there are none.
     */
    public List<CampaignGeofencingArea> getGeofencingAreaForTriggerConf(CampaignTriggerConf triggerConf) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "trigger_conf_identifier = ?";
        String[] whereArgs = new String[]{String.valueOf(triggerConf.getDatabaseId())};
        Cursor cursor = db.query("geofencing_areas",
                Contracts.CampaignGeofencingAreaEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null);
        List<CampaignGeofencingArea> geofencingAreas = getGeofencingAreaListFromCursor(cursor);
        cursor.close();
        return geofencingAreas;
    }

    /**
     * Reads every remaining cursor row into an area object; closing the cursor is left to the
     * caller.
     */
    private List<CampaignGeofencingArea> getGeofencingAreaListFromCursor(Cursor cursor) {
        ArrayList<CampaignGeofencingArea> geofencingAreaList = new ArrayList<>();
        while (cursor.moveToNext()) {
            geofencingAreaList.add(StorageUtils.getGeofencingArea(cursor));
        }
        return geofencingAreaList;
    }


    /**
     * Only the first row is used; insertUnlessEvent's unique constraint allows one per conf.
     * Returns null when the conf has no unless event.
     */
    private CampaignTriggerUnlessEvent getUnlessEventForTriggerConf(CampaignTriggerConf triggerConf) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "trigger_conf_identifier = ?";
        String[] whereArgs = new String[]{String.valueOf(triggerConf.getDatabaseId())};
        Cursor cursor = db.query("unless_event",
                Contracts.CampaignTriggerConfUnlessEventEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null);
        CampaignTriggerUnlessEvent unlessEvent = null;
        if (cursor.moveToFirst()) {
            unlessEvent = StorageUtils.getUnlessEvent(cursor);
            unlessEvent.setEvents(getEventsForUnlessEvent(unlessEvent));
        }
        cursor.close();
        return unlessEvent;
    }

    /**
     * Converts every remaining row into a trigger without its event confs;
     * getTriggersForTriggerConf attaches those afterwards.
     */
    private List<CampaignTrigger> getTriggerListFromCursor(Cursor cursor) {
        ArrayList<CampaignTrigger> triggers = new ArrayList<>();
        while (cursor.moveToNext()) {
            triggers.add(StorageUtils.getTrigger(cursor));
        }
        return triggers;
    }

    /**
     * Finds event confs by the trigger's row id and attaches to each its single non-unless event.
     */
    public List<CampaignTriggerEventConf> getEventConfsForTrigger(Campaign campaign, CampaignTrigger
            trigger) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "trigger_identifier = ?";
        String[] whereArgs = new String[]{String.valueOf(trigger.getDatabaseId())};
        Cursor cursor = db.query("event_conf",
                Contracts.CampaignEventConfEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null);
        List<CampaignTriggerEventConf> eventConfs = getEventConfListFromCursor(cursor);
        cursor.close();
        for (CampaignTriggerEventConf eventConf : eventConfs) {
            eventConf.setEvent(getEventForEventConf(campaign, eventConf));
        }
        return eventConfs;
    }

    /**
     * Converts every remaining row into an event conf; the caller closes the cursor and adds the
     * events.
     */
    private List<CampaignTriggerEventConf> getEventConfListFromCursor(Cursor cursor) {
        ArrayList<CampaignTriggerEventConf> eventConfs = new ArrayList<>();
        while (cursor.moveToNext()) {
            eventConfs.add(StorageUtils.getEventConf(cursor));
        }
        return eventConfs;
    }

    /**
     * Filters on is_unless_event 0 because unless events use the same parent column with
     * unless_event row ids, which can equal an event conf id; without the filter an unless event
     * could be attached here.
     */
    public CampaignTriggerEvent getEventForEventConf(Campaign campaign, CampaignTriggerEventConf
            eventConf) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "event_conf_identifier = ? AND is_unless_event = ?";
        String[] whereArgs = new String[]{String.valueOf(eventConf.getDatabaseId()), String.valueOf(0)};
        Cursor cursor = db.query("events",
                Contracts.CampaignEventEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null, "1");
        CampaignTriggerEvent event = null;
        if (cursor.moveToFirst()) {
            event = StorageUtils.getEvent(cursor);
            // The event gets a link back to its owning campaign; events read through
            // getEventsForUnlessEvent get no such link.
            event.setCampaign(campaign);
        } else {
            Ln.d(TAG, "Cannot retrieve event for event conf : " + eventConf.getDatabaseId());
        }
        cursor.close();
        return event;
    }

    /**
     * Returns the name of the first event whose detail_string equals the argument, or null when no
     * event matches.
     */
    public String getTriggerEventName(String detail_string) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "detail_string =  ? ";
        String[] whereArgs = new String[]{detail_string};
        Cursor cursor = db.query("events",
                Contracts.CampaignEventEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null, "1");
        String tag = null;
        if (cursor.moveToFirst()) {
            tag = cursor.getString(cursor
                    .getColumnIndex("name"));
        }
        cursor.close();
        return tag;
    }

    /**
     * Reads all events flagged as unless events whose parent id equals this unless event's row id.
     */
    private List<CampaignTriggerEvent> getEventsForUnlessEvent(CampaignTriggerUnlessEvent unlessEvent) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "event_conf_identifier = ? AND is_unless_event = ?";
        String[] whereArgs = new String[]{String.valueOf(unlessEvent.getDatabaseId()), String.valueOf(1)};
        Cursor cursor = db.query("events",
                Contracts.CampaignEventEntry.ALL_COLUMNS,
                where,
                whereArgs,
                null, null, null);
        List<CampaignTriggerEvent> events = getEventListFromCursor(cursor);
        cursor.close();
        return events;
    }

    /**
     * Converts every remaining row into an event; the caller closes the cursor.
     */
    private List<CampaignTriggerEvent> getEventListFromCursor(Cursor cursor) {
        ArrayList<CampaignTriggerEvent> events = new ArrayList<>();
        while (cursor.moveToNext()) {
            events.add(StorageUtils.getEvent(cursor));
        }
        return events;
    }

    /**
     * Deletes all six levels of the trigger tree with one where clause, which works because every
     * level stores the campaign identifier. The viewed template record is removed only when at
     * least one row was deleted.
     */
    public boolean deleteCampaignTriggers(Campaign campaign) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "campaign_identifier=?";
        String[] whereArgs = new String[]{String.valueOf(campaign.getIdentifier())};
        int count = 0;
        count += db.delete("triggers_confs", where, whereArgs);
        count += db.delete("unless_event", where, whereArgs);
        count += db.delete("triggers", where, whereArgs);
        count += db.delete("event_conf", where, whereArgs);
        count += db.delete("events", where, whereArgs);
        count += db.delete("geofencing_areas", where, whereArgs);
        if (count > 0) {
            InAppTemplateManager.deleteCampaignViewed(campaign.getIdentifier());
            return true;
        }
        return false;
    }

    /**
     * Keeps the tree but zeroes every event conf count and clears every unless-event triggered
     * flag of the campaign. Returns true when any row was updated.
     */
    public boolean resetCampaignTriggers(Campaign campaign) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] whereArgs = new String[]{String.valueOf(campaign.getIdentifier())};
        int count = 0;
        ContentValues valuesReset = new ContentValues();
        valuesReset.put("count", 0);
        String whereReset = "campaign_identifier=?";
        count += db.update("event_conf", valuesReset, whereReset, whereArgs);
        ContentValues valuesResetUnless = new ContentValues();
        valuesResetUnless.put("unless_event_triggered", 0);
        String whereResetUnless = "campaign_identifier=?";
        count += db.update("events", valuesResetUnless, whereResetUnless, whereArgs);
        return count > 0;
    }

    /**
     * Deletes each attribute by key, customer and action, one statement per list entry; values are
     * not matched, so every value stored under that triple goes.
     */
    public void deleteAttributes(List<FAAttribute> attributeList) {
        for (FAAttribute attribute : attributeList) {
            deleteAttribute(attribute);
        }
    }

    /**
     * Empties the attribute table with a delete that has no where clause.
     */
    public synchronized void clearAttributes() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("user_attribute", null, null);
    }

    /**
     * Matches key, customer and action but ignores value, so all values stored under that triple
     * are removed; save relies on this to replace a non-set attribute.
     */
    public void deleteAttribute(FAAttribute attribute) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "attribute_key = ? and  customer_id = ? and  action_type =  ?   ";
        String[] whereArgs = new String[]{attribute.getAttributeKey(), attribute.getCustomerId(), attribute.getActionType()};
        db.delete("user_attribute", where, whereArgs);
    }

    /**
     * Broadest single delete: removes the attribute for the customer under every action type and
     * value.
     */
    public void deleteAttribute(String attributeKey, String customerId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "attribute_key = ? and  customer_id = ?   ";
        String[] whereArgs = new String[]{attributeKey, customerId};
        db.delete("user_attribute", where, whereArgs);
    }

    /**
     * Same match as the FAAttribute overload, with the action's text supplied by the Action
     * object.
     */
    public void deleteAttribute(String attributeKey, String customerId, Action action) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "attribute_key = ? and  customer_id = ? and  action_type =  ?   ";
        String[] whereArgs = new String[]{attributeKey, customerId, action.getAction()};
        db.delete("user_attribute", where, whereArgs);
    }

    /**
     * Narrowest delete, matching one stored value, so a single value can be taken out while other
     * values for the same key and action remain.
     */
    public void deleteAttribute(String attributeKey, String customerId, Action action, String attributeValue) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "attribute_key = ? and  customer_id = ? and  attribute_value = ? and  action_type =  ?   ";
        String[] whereArgs = new String[]{attributeKey, customerId, attributeValue, action.getAction()};
        db.delete("user_attribute", where, whereArgs);
    }

    /**
     * Selects not-viewed campaigns of one stored type that have not ended; no start_date check is
     * made here, so campaigns that have not started yet are also returned before
     * InAppCampaign.filter narrows the list.
     */
    public List<InAppCampaign> loadInAppCampaigns() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "type  =  ? AND end_date >= ? AND viewed = 0";
        String today = Long.toString(new Date().getTime());
        String[] whereArgs = new String[]{"faiatemplate", today};
        String orderBy = "_id DESC";
        Cursor cursor = db.query("campaigns", Contracts.CampaignEntry.ALL_COLUMNS,
                where, whereArgs, null, null, orderBy);
        List<Campaign> campaigns = getCampaignListFromCursor(cursor);
        cursor.close();
        return InAppCampaign.filter(campaigns);
    }

    /**
     * The same values object is reused for each id, so all listed messages receive the same state;
     * ids with no stored row change nothing.
     */
    public void markAsRead(int state, String... ids) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", state);
        String where = "id = ? ";
        for (String id : ids) {
            String[] whereArgs = new String[]{String.valueOf(id)};
            db.update("fa_push_message",
                    contentValues, where, whereArgs);
        }
    }

    /**
     * Deletes one row per id; ids with no stored row are skipped without error.
     */
    public void deleteFollowMessage(String... ids) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String where = "id = ? ";
        for (String id : ids) {
            String[] whereArgs = new String[]{String.valueOf(id)};
            db.delete("fa_push_message",
                    where, whereArgs);
        }
    }

    /**
     * Handles creation and version changes of the database file; it holds no state beyond what
     * SQLiteOpenHelper keeps.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * The null cursor factory selects the platform's default cursors.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet, creating all eleven tables in one
         * pass.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SESSIONS_TABLE);
            db.execSQL(CREATE_LOGS_TABLE);
            db.execSQL(CREATE_CAMPAIGNS_TABLE);
            db.execSQL(CREATE_TRIGGER_CONF_TABLE);
            db.execSQL(CREATE_TRIGGER_CONF_UNLESS_EVENT_TABLE);
            db.execSQL(CREATE_TRIGGER_TABLE);
            db.execSQL(CREATE_EVENT_CONF_TABLE);
            db.execSQL(CREATE_EVENT_TABLE);
            db.execSQL(CREATE_GEOFENCING_AREA_TABLE);
            db.execSQL(CREATE_ATTRIBUTE_TABLE);
            db.execSQL(CREATE_FOLLOW_PUSH_TABLE);
        }

        /**
         * Upgrades migrate nothing: every table is dropped and recreated, so stored sessions,
         * logs, campaigns, attributes and messages are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            handleMigration(db);
        }

        /**
         * Handles a downgrade the same way as an upgrade, so installing an older build does not
         * fail on a newer file.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            handleMigration(db);
        }

        /**
         * Dropping first and then reusing onCreate keeps the schema identical to a fresh install.
         */
        private void handleMigration(SQLiteDatabase db) {
            deleteTables(db);
            onCreate(db);
        }

        /**
         * IF EXISTS lets this run against a file that lacks some tables, such as one made by a
         * version with fewer of them.
         */
        private void deleteTables(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS sessions");
            db.execSQL("DROP TABLE IF EXISTS logs");
            db.execSQL("DROP TABLE IF EXISTS campaigns");
            db.execSQL("DROP TABLE IF EXISTS triggers_confs");
            db.execSQL("DROP TABLE IF EXISTS unless_event");
            db.execSQL("DROP TABLE IF EXISTS triggers");
            db.execSQL("DROP TABLE IF EXISTS event_conf");
            db.execSQL("DROP TABLE IF EXISTS events");
            db.execSQL("DROP TABLE IF EXISTS geofencing_areas");
            db.execSQL("DROP TABLE IF EXISTS user_attribute");
            db.execSQL("DROP TABLE IF EXISTS fa_push_message");
        }
    }

}
