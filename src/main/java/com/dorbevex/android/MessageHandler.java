package com.dorbevex.android;

import android.content.Context;

import java.util.Map;

/**
 * Open API to handle user action on a Push, a Banner, a RichMessage or a WebMessage
 */
public interface MessageHandler {

    /**
     * This method is call when a push is clicked.
     *
     * @param context a valid context
     * @param data the data dictionary associated with the campaign
     */
    void onPushMessageClicked(final Context context, final Map<String, String> data);

    /**
     * This method is call when a push is clicked
     *
     * @param context a valid context
     * @param deeplink the deeplink URL associated with the Push
     * @param payload the dictionary associated with the Push
     */
    void onPushMessageClicked(final Context context, final String deeplink, final Map<String, String> payload);

    /**
     * This method is call when a inAppMessage button is clicked
     *
     * @param context a valid context
     * @param eventName the event name associated with the button
     * @param option the dictionary associated with the In App message
     */
    void onInAppMessageClicked(final Context context, final String eventName, final Map<String, String> option);
}
