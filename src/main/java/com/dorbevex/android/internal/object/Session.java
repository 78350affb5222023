package com.dorbevex.android.internal.object;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A use of the app, known locally by its local id and on the server by the session id it gives.
 */
public class Session {

    private long localId;
    private String sessionId;
    private Date startDate;
    private boolean closed;
    private List<Log> logs = new ArrayList<Log>();

    public Session(long localId, Date startDate) {
        this.localId = localId;
        this.startDate = startDate;
    }

    public long getLocalId() {
        return localId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public void setLogs(List<Log> logs) {
        this.logs = logs;
    }

    /**
     * The logs of {@link #getLogs()} not yet sent, in the same order.
     */
    public List<Log> getNotSentLogs() {
        List<Log> notSent = new ArrayList<Log>();
        for (Log log : logs) {
            if (!log.isSent()) {
                notSent.add(log);
            }
        }
        return notSent;
    }

    @Override
    public String toString() {
        return "Session{" + localId + ", " + sessionId + ", closed=" + closed + ", logs=" + logs.size() + '}';
    }
}
