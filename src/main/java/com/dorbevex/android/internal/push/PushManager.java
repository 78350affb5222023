/*
 * Turns push payloads, remote or scheduled local, into system notifications and handles the
 * broadcasts those notifications send back. processPushNotification parses the JSON, forwards
 * silent pushes to a custom handler, and otherwise builds and posts a notification under the tag
 * of the campaign identifier and the id of the PushData hash code. It also saves an inbox copy
 * whose id is a timestamp string. A tap goes to processNotificationContentAction, which cancels
 * the notification by that same tag and id, marks the inbox copy read, and runs a button action or
 * the message handler. A dismiss marks the copy unread.
 */
package com.dorbevex.android.internal.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.inbox.FollowInboxManager;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.network.ImageDownloader;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.PushData;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.content.CampaignButton;
import com.dorbevex.android.internal.service.CampaignService;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    /**
     * These extra keys are the contract between the pending intents built below and the code that
     * reads them back from the broadcast intent.
     */
    public static final String EXTRA_CAMPAIGN_ID = "com.dorbevex.internal.CAMPAIGN_ID";
    public static final String EXTRA_IS_LOCAL_NOTIFICATION = "com.dorbevex.internal.IS_LOCAL_NOTIFICATION";
    public static final String EXTRA_CAMPAIGN_BUTTON_LABEL = "com.dorbevex.internal.button_label";
    public static final String EXTRA_BUTTON_JSON = "com.dorbevex.internal.EXTRA_BUTTON_JSON";
    public static final String EXTRA_NOTIFICATION_ID = "com.dorbevex.internal.EXTRA_NOTIFICATION_ID";
    private static final String EXTRA_LOCAL_ID = "com.dorbevex.internal.EXTRA_NOTIFICATION_LOCAL_ID";
    public static final String EXTRA_NOTIFICATION_DL_URL = "com.dorbevex.internal.EXTRA_NOTIFICATION_DL_URL";

    public static final String BUNDLE_KEY_MESSAGE = "message";

    private static final String TAG = DorbeVex.class.getName();

    private static final String FA_NOTIFICATION_COLOR = "ic_fa_notification_color";
    private static final String FA_NOTIFICATION_ICON = "ic_fa_notification";

    /**
     * Handles a tap on the notification body or on a button. All extras are read into locals. Any
     * unrecognised key is treated as a custom param, and the button JSON, if present, decides the
     * action.
     */
    public static void processNotificationContentAction(Context context, Intent actionIntent) {
        Hub.getLogManager().startSessionIfNecessary();
        String notificationTrackingId = null;
        boolean isLocalNotification = false;
        CampaignButton campaignButton = null;
        // Campaigns are refreshed on every tap, without the foreground flag that
        // processPushNotification uses.
        RequestService.loadCampaigns(context, false);
        int notificationId = -1;
        Bundle extras = actionIntent.getExtras();
        Map<String, String> customParams = new HashMap<String, String>();

        String dlURL = actionIntent.getStringExtra(EXTRA_NOTIFICATION_DL_URL);

        // Keys with no dedicated branch fall into the else branch, including the deep-link URL and
        // the local id. Those values are read with getString, so they join customParams too.
        for (String key : extras.keySet()) {
            if (EXTRA_NOTIFICATION_ID.equals(key)) {
                notificationId = actionIntent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            } else if (EXTRA_CAMPAIGN_ID.equals(key)) {
                notificationTrackingId = extras.getString(EXTRA_CAMPAIGN_ID);
                Ln.d(TAG, "Campaign to launch : " + notificationTrackingId);
            } else if (EXTRA_IS_LOCAL_NOTIFICATION.equals(key)) {
                isLocalNotification = extras.getBoolean(EXTRA_IS_LOCAL_NOTIFICATION);
            } else if (EXTRA_BUTTON_JSON.equals(key)) {
                try {
                    campaignButton = CampaignButton.parse(new JSONObject(extras.getString(EXTRA_BUTTON_JSON)));
                } catch (JSONException e) {
                    Ln.e(TAG, "Unable to parse button");
                }
            } else {
                customParams.put(key, extras.getString(key));
            }
        }

        // A blank link is dropped from customParams. A non-blank link stays there and is also
        // passed to the handler as its own argument.
        if (dlURL == null || dlURL.trim().length() == 0) {
            customParams.remove(EXTRA_NOTIFICATION_DL_URL);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag and id must match those given to notify in updateNotificationIntent. The tag is
        // the campaign identifier and the id is the PushData hash code. If either differs, the
        // notification stays visible.
        notificationManager.cancel(notificationTrackingId, notificationId);
        String localID = actionIntent.getStringExtra(EXTRA_LOCAL_ID);
        // The local id is the timestamp string created in processPushNotification and saved as the
        // inbox message id.
        FollowInboxManager.markAsRead(localID);

        // A button tap runs only the button's own action. It skips the open event, the message
        // handler and the campaign display below.
        if (campaignButton != null) {
            campaignButton.doAction(context);
        } else {
            Hub.getLogManager().log(Log.DEBUG, "FALogNameApplicationOpenedFromPushMessage", new Details(notificationTrackingId));

            if (dlURL != null && dlURL.trim().length() != 0) {

                // If the installed handler throws, DefaultMessageHandler is installed and the call
                // is retried through Hub. An exception from the retry is not caught and
                // propagates.
                try{
                    Hub.getMessageHandler().onPushMessageClicked(context, dlURL, customParams);
                }catch (Exception e) {
                    DorbeVex.setMessageHandler(new DefaultMessageHandler());
                    Hub.getMessageHandler().onPushMessageClicked(context, dlURL, customParams);
                }

            } else {
                try {
                    Hub.getMessageHandler().onPushMessageClicked(context, customParams);
                } catch (Exception e) {
                    DorbeVex.setMessageHandler(new DefaultMessageHandler());
                    Hub.getMessageHandler().onPushMessageClicked(context, customParams);
                }
            }

            // Follow-up campaigns are shown only for remote pushes. A local notification already
            // comes from a stored campaign.
            if (!isLocalNotification) {
                CampaignService.displayCampaign(context, notificationTrackingId);
            }
        }

    }

    public static void processNotificationButtonAction(Context context, Intent actionIntent) {
        actionIntent.getExtras();
        actionIntent.getStringExtra(EXTRA_CAMPAIGN_ID);
        actionIntent.getStringExtra(EXTRA_CAMPAIGN_BUTTON_LABEL);
        actionIntent.getStringExtra(EXTRA_NOTIFICATION_ID);
    }


    /**
     * Fires a scheduled local notification for a stored campaign. If no campaign matches the
     * payload identifier, nothing is shown or stored. A canceled campaign is not shown, but its
     * bookkeeping still runs. An every-time campaign gets its triggered flag cleared so it can
     * fire again, while any other campaign is marked viewed.
     */
    public static void processLocalNotification(Context ctx, Intent intent) {
        try {
            String strData = intent.getExtras().getString(BUNDLE_KEY_MESSAGE);
            PushData pushData = PushData.parse(new JSONObject(strData));
            Database db = Hub.getDatabase();
            Campaign campaign = db.getCampaign(pushData.getIdentifier());
            if (campaign != null) {
                if (!campaign.isCanceled()) {
                    processPushNotification(ctx, strData, true);
                }
                if (campaign.isEveryTime()) {
                    campaign.setTriggered(false);
                    db.updateCampaign(campaign);
                } else {
                    db.markCampaignAsViewed(campaign);
                }
            }

        } catch (JSONException e) {
            Ln.e(TAG, "Failed to get push data", e);
        }

    }

    /**
     * Campaigns are always reloaded first, passing whether the app is in the foreground. Nothing
     * else happens unless push authorization is on.
     */
    public static void processPushNotification(Context ctx, String strData, boolean isLocalNotification) {
        if (Hub.getForegroundStateMonitor().isForeground()) {
            RequestService.loadCampaigns(ctx, true);
        } else {
            RequestService.loadCampaigns(ctx, false);
        }

        if (Configuration.getPushAuthorization()) {
            try {
                PushData pushData = PushData.parse(new JSONObject(strData));
                Hub.getLogManager().log(Log.DEBUG, "FALogNameReceivedRemoteNotification", new Details(pushData.getIdentifier()));
                // The current time in milliseconds, as a string, becomes both the inbox message id
                // and the local id carried by the content and delete intents. That is how a later
                // tap or dismiss finds the inbox entry.
                String idNotification = String.valueOf(System.currentTimeMillis());
                // Silent pushes post no notification and create no inbox entry.
                if (pushData.isSilent()) {
                    processSilenceNotification(ctx, pushData);

                } else {
                    showNotification(ctx, pushData, isLocalNotification, idNotification);
                    FollowMessage followMessage = pushData.createFollowMessage();

                    // The inbox copy is saved only when the payload yields a follow message.
                    if(followMessage != null) {
                        followMessage.setIsPush(true);
                        followMessage.setId(idNotification);
                        FollowInboxManager.save(followMessage);
                    }
                }
            } catch (JSONException e) {
                Ln.e(TAG, "Failed to get push data", e);
            }
        }
    }

    /**
     * Builds the broadcast sent when the notification body is tapped. Custom params are added
     * first, so a custom param with the same name as an internal key is overwritten by the
     * internal value. FLAG_ONE_SHOT lets the intent fire only once.
     */
    private static PendingIntent createContentPendingIntent(Context context, String dlURL, Map<String, String> customParams, String campaignId, int requestCode, int notificationId, boolean isLocalNotification, String localID) {
        Intent intent = FaSdkReceiver.getBroadCastIntent(context, "com.dorbevex.android.notification.content");

        if (customParams != null) {
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId);
        intent.putExtra(EXTRA_NOTIFICATION_DL_URL, dlURL);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_IS_LOCAL_NOTIFICATION, isLocalNotification);
        intent.putExtra(EXTRA_LOCAL_ID, localID);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Builds the broadcast sent when the notification is swiped away. It carries only the campaign
     * id, notification id and local id that processDismissNotification needs.
     */
    private static PendingIntent createDeletePendingIntent(Context context, String campaignId, int requestCode, int notificationId, String localID) {
        Intent intent = FaSdkReceiver.getBroadCastIntent(context, "com.dorbevex.android.notification.delete");

        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_LOCAL_ID, localID);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Builds the broadcast for an action button. The button JSON arrives inside customParams, and
     * each button gets its own request code, so their pending intents stay distinct.
     */
    private static PendingIntent createPendingIntent(Context context,
                                                    String text, Map<String, String> customParams,
                                                    String campaignId, int requestCode, int notificationId,
                                                    boolean isLocalNotification) {
        Intent intent = FaSdkReceiver.getBroadCastIntent(context, "com.dorbevex.android.notification.button");
        if (customParams != null) {
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId);
        intent.putExtra(EXTRA_CAMPAIGN_BUTTON_LABEL, text);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_IS_LOCAL_NOTIFICATION, isLocalNotification);

        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is not a string resource, so the PackageManager label is
        // used instead.
        return stringId == 0 ? context.getPackageManager().getApplicationLabel(applicationInfo).toString() : context.getString(stringId);
    }

    /**
     * Builds the base notification with its title, text, icon, color, badge, sound, tap and delete
     * intents, and buttons. It does not post it. The style and the posting are left to
     * showNotification.
     */
    private static NotificationCompat.Builder initNotification(Context context, PushData pushData, boolean isLocalNotification, String localID) {
        String appName = getApplicationName(context);
        // The icon is looked up by resource name in the host app, and the app's launcher icon is
        // used when no such drawable exists.
        int icon = context.getResources().getIdentifier(FA_NOTIFICATION_ICON, "drawable", context.getApplicationContext().getPackageName());
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentTitle(appName)
                .setContentText(pushData.getMessage());
        // The PushData hash code serves as both the notification id and the request code. For
        // example, a hash of 1000 gives the content and delete intents request code 1000, which
        // are told apart by their different actions, and gives the buttons 1001, 1002 and so on.
        int notificationId = pushData.hashCode();
        int colorId = context.getResources().getIdentifier(FA_NOTIFICATION_COLOR, "color", context.getApplicationContext().getPackageName());
        if (colorId != 0) {
            builder.setColor(getColor(context, colorId));
        }

        // A badge of 0 or below leaves the notification number unset.
        if (pushData.getBadge() > 0) {
            builder.setNumber(pushData.getBadge());
        }
        PendingIntent redirectPendingIntent = createContentPendingIntent(
                context,
                pushData.getDlURL(),
                pushData.getCustomParams(),
               pushData.getIdentifier(),
                pushData.hashCode(),
                pushData.hashCode(),
                isLocalNotification,
                localID
        );

        builder.setContentIntent(redirectPendingIntent);

        PendingIntent deletePendingIntent = createDeletePendingIntent(
                context,
                pushData.getIdentifier(),
                pushData.hashCode(),
                pushData.hashCode(),
                localID
        );

        builder.setDeleteIntent(deletePendingIntent);

        // Only the exact value "default" plays the system notification sound. Any other sound name
        // gives no sound from this builder.
        if ((pushData.getSound() != null) && ("default".equals(pushData.getSound()))) {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(alarmSound);
        }

        if ((pushData.getButtons() != null)) {
            int i = notificationId + 1;
            for (CampaignButton button : pushData.getButtons()) {
                Map<String, String> customParams = new HashMap<String, String>();
                // If serialization fails, the button is still added, but its intent has no button
                // JSON.
                try {
                    customParams.put(EXTRA_BUTTON_JSON, button.jsonRepresentation());
                } catch (JSONException e) {
                    Ln.e(TAG, "Unable to serialize button " + button.getIdentifier());
                }
                builder.addAction(0, button.getText(), createPendingIntent(context, button.getText(), customParams, pushData.getIdentifier(), i++, notificationId, isLocalNotification));
            }
        }

        return builder;
    }

    /**
     * Exactly one branch runs, because isTextOnly and hasImage test the same attachment with
     * opposite results. A text push is posted at once. An image push is posted from the download
     * callback.
     */
    private static void showNotification(final Context context, final PushData pushData, final boolean isLocalNotification, final String idNotification) {

        final NotificationCompat.Builder builder = initNotification(context, pushData, isLocalNotification, idNotification);
        final NotificationDisplayer notificationDisplayer = new NotificationDisplayer(getApplicationName(context), pushData);

        if(notificationDisplayer.isTextOnly()){

            notificationDisplayer.updateBuilderWithText(builder, pushData.getMessage());
            updateNotificationIntent(context, builder, pushData);
        }

        if(notificationDisplayer.hasImage()){
            String url = pushData.getAttachment();
            setNotificationImage(context, pushData, builder, url, notificationDisplayer);
        }

    }

    /**
     * The default handler's push callback opens the main activity. So a silent push reaches only a
     * custom handler, and the app is not launched in the background. Exceptions from the custom
     * handler are swallowed.
     */
    private static void processSilenceNotification( Context context, PushData pushData ) {
        MessageHandler messageHandler = Hub.getMessageHandler();

        if(!(messageHandler instanceof DefaultMessageHandler)){
            // User has set a custom message handler
            try {
                Hub.getMessageHandler().onPushMessageClicked(context, pushData.getCustomParams());
            } catch ( Exception e ) {
                // Prevent potential crash coming from custom MessageHandler
            }
        }
    }

    /**
     * The notification is posted only from the listener. On success it shows the downloaded
     * picture, and on error it falls back to the big-text style with the message.
     */
    private static void setNotificationImage(final Context context, final PushData pushData, final NotificationCompat.Builder builder, final String url, final NotificationDisplayer notificationDisplayer){
        ImageDownloader imageDownloader = new ImageDownloader();
        imageDownloader.download(url , new ImageDownloader.ImageDownloaderListener() {
            public void onSuccess(Bitmap bitmap) {
                notificationDisplayer.updateBuilderWithImage(builder, bitmap);
                updateNotificationIntent(context, builder, pushData);
            }
            public void onError(Exception ex) {
                notificationDisplayer.updateBuilderWithText(builder, pushData.getMessage());
                updateNotificationIntent(context, builder, pushData);
            }
        });
    }

    /**
     * Posts, or replaces, the notification under the tag of the campaign identifier and the id of
     * the PushData hash code. Posting again with the same pair updates the existing notification
     * instead of adding one.
     */
    private static void updateNotificationIntent(final Context context, NotificationCompat.Builder builder, PushData pushData){
        int notificationId = pushData.hashCode();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(pushData.getIdentifier(), notificationId, builder.build());

    }

    @SuppressWarnings("deprecation")
    private static int getColor(Context context, int colorId) {
        // From API 23 the theme-aware overload is used, and older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(colorId, context.getTheme());
        } else {

            return (context.getResources().getColor(colorId));
        }
    }

    /**
     * Handles the delete broadcast by marking the inbox entry unread again and logging the
     * dismissal. Both steps are skipped if the log manager is still null after init.
     */
    public static void processDismissNotification(Context context, Intent intent) {
        DorbeVex.init(context);
        if (Hub.getLogManager() != null) {
            String identifier = intent.getStringExtra(PushManager.EXTRA_CAMPAIGN_ID);
            String localID = intent.getStringExtra(EXTRA_LOCAL_ID);
            FollowInboxManager.markAsUnread(localID);
            Hub.getLogManager().log(Log.DEBUG, "FALogNameApplicationDismissedFromPushMessage", new Details(identifier));

        }
    }
}
