package com.dorbevex.android.internal.inbox;

/**
 * Something received from the SDK server (a push, a campaign) that can be kept in the inbox.
 */
public interface FollowPushAdapter {

    /**
     * The inbox message for it, or null when it has none.
     */
    FollowMessage createFollowMessage();
}
