/*
 * Holds one log line: the constructor takes everything the caller knows, while the database id and
 * sent flag are filled in later through setters. sessionLocalId links it to Session's local id.
 */
package com.dorbevex.android.internal.object;

import java.util.Date;

/**
 * One log line of a session. Types: 0 crash, 1 error, 2 application event, 3 SDK event.
 */
public class Log {

    /**
     * Zero until setDatabaseId is called, as a newly built Log is not yet stored.
     */
    private long databaseId;
    private int logType;
    private String name;
    private Date date;
    private long sessionLocalId;
    private Details details;
    private String userId;
    /**
     * Starts false; Session.getNotSentLogs keeps only logs where this is still false.
     */
    private boolean sent;

    public Log(int logType, String name, Date date, long sessionLocalId, Details details, String userId) {
        this.logType = logType;
        this.name = name;
        this.date = date;
        this.sessionLocalId = sessionLocalId;
        this.details = details;
        this.userId = userId;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public int getLogType() {
        return logType;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public long getSessionLocalId() {
        return sessionLocalId;
    }

    public Details getDetails() {
        return details;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public String toString() {
        // Leaves out the date, session and user id.
        return "Log{" + logType + ", " + name + ", " + details + ", sent=" + sent + '}';
    }
}
