/*
 * Stores and reads inbox messages through the database from Hub, tagging each saved message with
 * one of two filter strings so that notification messages and in-app messages come back as
 * separate lists. Saving checks the Configuration switches against the message's own push and
 * in-app flags. Read state is kept as an integer written through one database call, so marking
 * read and marking unread differ only in the state value passed.
 */
package com.dorbevex.android.internal.inbox;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;

import java.util.List;

public class FollowInboxManager {

    /**
     * Values passed as the first argument of the database markAsRead call; unread is -1 and read
     * is 0.
     */
    public static final int STATE_UNREAD = -1;
    public static final int STATE_READ = 0;

    /**
     * A message is saved under one of these tags, and getPush or getInApp select by the same tag.
     */
    public static final String FILTER_TYPE_NOTIFICATION = "filter_notification";
    public static final String FILTER_TYPE_IN_APP ="filter_in_app";

    public static List<NorleNor.Message> getPush() {
        return Hub.getDatabase().getFollowPushMessages(FILTER_TYPE_NOTIFICATION);
    }

    public static List<NorleNor.Message> getInApp(){
        return Hub.getDatabase().getFollowPushMessages(FILTER_TYPE_IN_APP);
    }

    public static FollowMessage get(String id) {
        return Hub.getDatabase().getFollowPushMessage(id);
    }

    public static void markAsRead(String... ids) {
        // A null or empty id list returns early, so the database is never called with no ids.
        if (ids == null || ids.length == 0)
            return;

        Hub.getDatabase().markAsRead(STATE_READ, ids);
    }

    public static void markAsUnread(String... ids) {
        if (ids == null || ids.length == 0)
            return;

        // Reuses the database markAsRead call, with STATE_UNREAD as the state.
        Hub.getDatabase().markAsRead(STATE_UNREAD, ids);
    }

    public static void delete(String... ids) {
        if (ids == null || ids.length == 0)
            return;

        Hub.getDatabase().deleteFollowMessage(ids);
    }

    public static void save(FollowMessage pushMessage) {
        // The push branch is tested first, so a message flagged both push and in-app is stored
        // only under the notification tag while push saving is on. If push saving is off, it falls
        // through to the in-app test. If neither test passes, nothing is stored.
        if (Configuration.shouldSaveMessagePush() && pushMessage.isPush()) {
            Hub.getDatabase().save(pushMessage, FILTER_TYPE_NOTIFICATION);
        } else if (Configuration.shouldSaveMessageInApp() && pushMessage.isInApp()) {
            Hub.getDatabase().save(pushMessage, FILTER_TYPE_IN_APP);
        }
    }
}
