/*
 * Shows in-app campaigns while the app is in the foreground, on the worker thread of an
 * IntentService. Static helpers send one of four action intents, and onHandleIntent routes each of
 * them to displayCampaign; the resume action is delivered later by an alarm and also clears the
 * pause setting. displayCampaign loads a campaign from the Database by id, or takes the first
 * current one, and retries once if it is absent. It then pauses display and, by campaign type,
 * either posts a cancellable delayed callback on the Hub campaign handler or sets an alarm. Each
 * callback reloads the campaign, shows it unless it was canceled, and then either resets its
 * triggered flag or marks it as viewed.
 */
package com.dorbevex.android.internal.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.activities.DialogActivity;
import com.dorbevex.android.internal.activities.RichCampaignActivity;
import com.dorbevex.android.internal.activities.RichInAppActivity;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.object.campaigns.LocalNotificationCampaign;
import com.dorbevex.android.internal.object.campaigns.RichCampaign;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.List;
import java.util.Queue;

public class CampaignService extends IntentService {

    /**
     * onHandleIntent compares these action strings to choose a branch, and only the display action
     * reads EXTRA_CAMPAIGN_ID.
     */
    public static final String ACTION_DISPLAY_CAMPAIGN = "com.dorbevex.internal.campaigns.DISPLAY";
    public static final String ACTION_CAMPAIGNS_STOPPED = "com.dorbevex.internal.campaigns.STOPPED";
    public static final String ACTION_CAMPAIGNS_UPDATED = "com.dorbevex.internal.campaigns.UPDATED";
    public static final String ACTION_CAMPAIGNS_RESUME = "com.dorbevex.internal.campaigns.RESUME";
    public static final String EXTRA_CAMPAIGN_ID = "com.dorbevex.internal.CAMPAIGN_ID";
    public static final String EXTRA_IS_LOCAL_NOTIFICATION = "com.dorbevex.internal.IS_LOCAL_NOTIFICATION";
    private static final String TAG = DorbeVex.class.getName();

    /**
     * With RETRY_COUNT 1, a missing campaign id is looked up at most twice: first with retry 0,
     * then once more RETRY_DELAY (3000 ms) later with retry 1.
     */
    public static final int RETRY_COUNT = 1;
    public static final int RETRY_DELAY = 3000;

    private Database database;

    private static final int DELAY_IN_MILLIS = 1000;

    /**
     * The queue is static and concurrent because addWaiting fills it on the caller's thread while
     * the resume action polls it on the service worker thread.
     */
    private static Queue<String> campaignIds = new ConcurrentLinkedQueue<>();

    /**
     * Ids are queued only when a foreground monitor exists and reports the foreground; otherwise
     * the list is dropped. After enqueueing, the head of the queue is shown at once and the rest
     * wait for a resume. For example, an empty queue given A, B and C shows A and leaves B and C;
     * if an earlier id was still waiting, that id is shown instead.
     */
    public static void addWaiting(Context context, List<Campaign> campaigns) {
        if (Hub.getForegroundStateMonitor() != null && Hub.getForegroundStateMonitor().isForeground()) {
            if (campaigns != null && !campaigns.isEmpty()) {
                for (Campaign campaign : campaigns) {
                    campaignIds.add(campaign.getIdentifier());
                }
                final String campaignId = campaignIds.poll();
                displayCampaign(context, campaignId);
            }
        }
    }

    /**
     * An empty queue yields null, which makes retrieveCampaign fall back to the first current
     * campaign in the database.
     */
    private String getCampaignIdFromWaiting() {
        if (campaignIds != null && !campaignIds.isEmpty()) {
            return campaignIds.poll();
        }
        return null;
    }

    public CampaignService() {
        super("CampaignService");
    }

    /**
     * The SDK is initialised before the database is fetched from Hub, and every display path and
     * callback reads that field.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DorbeVex.init(this.getApplicationContext());
        this.database = Hub.getDatabase();
    }

    /**
     * A null id is allowed here; it means "show the first current campaign" once the intent is
     * handled.
     */
    public static void displayCampaign(Context c,String campaignId) {
        Intent intent = new Intent(c, CampaignService.class);
        intent.setAction(ACTION_DISPLAY_CAMPAIGN);
        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId);
        c.startService(intent);
    }

    public static void campaignsStopped(Context context) {
        Intent intent = new Intent(context, CampaignService.class);
        intent.setAction(ACTION_CAMPAIGNS_STOPPED);
        context.startService(intent);
    }

    public static void campaignsUpdated(Context context) {
        Intent intent = new Intent(context, CampaignService.class);
        intent.setAction(ACTION_CAMPAIGNS_UPDATED);
        context.startService(intent);
    }

    /**
     * With request code 0 and FLAG_CANCEL_CURRENT, each call replaces the PendingIntent from any
     * earlier call, so only the most recent resume alarm delivers.
     */
    public static void campaignsResume(Context context) {

        Ln.d("IN_APP_CAMPAIGN", "Campaign#resumeCampaignDisplay");
        final Intent resumeIntent = new Intent(context, CampaignService.class);
        resumeIntent.setAction(ACTION_CAMPAIGNS_RESUME);


        final AlarmManager alarm = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        final PendingIntent pendingIntent = PendingIntent.getService(context, 0, resumeIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Resume campaign display two seconds from now
        final long targetAlarm = System.currentTimeMillis() + 2000L;

        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alarm.set(AlarmManager.RTC_WAKEUP, targetAlarm, pendingIntent);

    }

    /**
     * IntentService handles intents one at a time on its worker thread. Both the stopped and the
     * updated actions show the first current campaign, because they pass a null id.
     */
    @Override
    protected void onHandleIntent(Intent intent) {


        final String action = intent.getAction();
        Ln.d(TAG, "onReceive() - action:" + action + " campaignDisplayed? ");

        final Bundle extras = intent.getExtras();
        if (ACTION_DISPLAY_CAMPAIGN.equals(action)) {
            final String campaignId = extras.getString(EXTRA_CAMPAIGN_ID);
            Ln.d(TAG, "Displaying " + campaignId);
            displayCampaign(campaignId);
        } else if (ACTION_CAMPAIGNS_STOPPED.equals(action)) {
            displayCampaign(null);
        } else if (ACTION_CAMPAIGNS_UPDATED.equals(action)) {
            displayCampaign(null);
        } else if (ACTION_CAMPAIGNS_RESUME.equals(action)) {
            // The pause setting is cleared before the next waiting id is requested. That request
            // is queued through startService behind any other pending intents rather than shown
            // directly.
            Configuration.setPauseCampaignDisplay(false);
            Ln.d("IN_APP_CAMPAIGN","Campaign#resumeCampaignDisplayAndPaused");
            CampaignService.displayCampaign(this,getCampaignIdFromWaiting());
        }


    }

    /**
     * Starts a display attempt with the retry counter at zero.
     */
    private void displayCampaign(final String campaignId) {
        displayCampaign(campaignId, 0);
    }

    /**
     * When display is paused or the app is in the background, the request is dropped with no retry
     * and nothing is queued.
     */
    private void displayCampaign(final String campaignId, final int retry) {

        if(!Configuration.shouldPauseCampaign() && Hub.getForegroundStateMonitor().isForeground()) { //We are in foreground


            final Campaign campaign = retrieveCampaign(campaignId);

            if (campaign == null) { // No campaign in the database
                // We might have received a campaign display event before the actual content is registered into local database
                if (campaignId != null && retry < RETRY_COUNT) { // retry logic
                    // Only a non-null id is retried; a null id means the database had no current
                    // campaign, so waiting would not help. The retry runs on the campaign handler,
                    // not on the service thread.
                    Hub.getCampaignHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayCampaign(campaignId, retry + 1);
                        }
                    }, RETRY_DELAY);
                }
            } else { // we have a campaign
                // Display is paused for every campaign type, including in-apps whose template is
                // not ready and local notifications without push authorization. Only the default
                // branch and the banner/embedded in-app branch resume at once.
                NorleNor.InApp.pauseCampaignDisplay();
                // Cancelling first means a repeated trigger of an every-time campaign replaces its
                // pending display instead of stacking a second one.
                if (campaign.isEveryTime()) { // campaign is displayed every time: cancel any pending display and mark it as viewed
                    cancelCampaignDisplay(campaign);
                    database.markCampaignAsViewed(campaign);
                }

                switch (campaign.getCampaignType()) {
                    case RICH:
                        // getDelay is in seconds; processRichCampaign converts it to milliseconds
                        // when posting.
                        RichCampaign richCampaign = (RichCampaign) campaign;
                        processRichCampaign(richCampaign, campaign.getDelay());
                        break;
                    case IN_APP:
                        if (InAppTemplateManager.isReady(campaign)) {
                            InAppCampaign inAppCampaign = (InAppCampaign) campaign;
                            // The in-app campaign is recorded in Configuration before its display
                            // is scheduled.
                            Configuration.setCurrentCampaign(inAppCampaign);
                            if (inAppCampaign.isNormal()) {
                                processInAppCampaign(inAppCampaign, inAppCampaign.getDelay());
                                Ln.d("RichInAppActivity11", "processInAppCampaign");
                            } else {
                                // Banners and embedded campaigns are shown by their views, which wait for display to resume
                                Configuration.setPauseCampaignDisplay(false);
                            }
                        }
                        break;
                    case CLASSIC:
                    case EVALUATION:

                        // The identifier is captured so the callback can reload the campaign and
                        // remove its handler reference. The callback is posted after delay * 1000
                        // ms under that identifier, so cancelCampaignDisplay can cancel it; for
                        // example, a delay of 5 gives 5000 ms.
                        final String campaignIdentifier = campaign.getIdentifier();
                        // Initialize the campaign callback
                        final Runnable campaignCallback = new Runnable() {
                            @Override
                            public void run() {
                                Hub.getCampaignHandler().removeReference(campaignIdentifier);
                                final Campaign campaign = retrieveCampaign(campaignIdentifier); // in case the campaign has been updated

                                if (!campaign.isCanceled()) { // check if the campaign has not been canceled
                                    // The dialog is opened with the campaign's database id, not
                                    // its string identifier.
                                    launchDialogActivity(campaign.getDatabaseId());
                                }

                                if (campaign.isEveryTime()) { // campaign is not only displayed once, we keep it
                                    // update the campaign to display it next time
                                    campaign.setTriggered(false);
                                    database.updateCampaign(campaign);
                                } else {
                                    database.markCampaignAsViewed(campaign);
                                }

                            }
                        };


                        // Add delayed campaign launch
                        Hub.getCampaignHandler().postCancellableDelayed(campaignCallback, campaign.getDelay() * 1000, campaignIdentifier);

                        break;
                    case LOCAL_NOTIFICATION:
                        // Without push authorization, nothing is scheduled for local
                        // notifications.
                        if (Configuration.getPushAuthorization()) {
                            final LocalNotificationCampaign localNotificationCampaign = (LocalNotificationCampaign) campaign;
                            final Intent localIntent = FaSdkReceiver.getBroadCastIntent(this, "com.dorbevex.android.notification.locale");
                            localIntent.putExtra("message", localNotificationCampaign.getPushJsonData());
                            // The request code is the identifier's hash, so each campaign gets its
                            // own PendingIntent; FLAG_UPDATE_CURRENT refreshes the message extra
                            // if the same campaign is scheduled again.
                            final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, campaign.getIdentifier().hashCode(), localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            final AlarmManager localAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                            // The alarm fires at the wall-clock time now plus delay seconds; for
                            // example, a delay of 60 adds 60000 ms.
                            localAlarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (campaign.getDelay() * 1000), pendingIntent);
                            // The PendingIntent is kept in the Hub map under the identifier so
                            // cancelCampaignDisplay can find and cancel the alarm.
                            Hub.getCampaignPendingIntents().put(campaign.getIdentifier(), pendingIntent);
                        }
                        break;
                    default:
                        // No display is scheduled for other types, so display is resumed here at
                        // once.
                        NorleNor.InApp.resumeCampaignDisplay();
                        break;
                }
            }

        }
    }

    /**
     * The parameter campaignId holds the RichCampaign itself. The callback reloads the stored copy
     * by its identifier to see whether the campaign was canceled, and broadcasts the reloaded copy
     * when auto display is off.
     */
    private void processRichCampaign(final RichCampaign campaignId, final long delay) {

        final Runnable campaignCallback = new Runnable() {
            @Override
            public void run() {
                Hub.getCampaignHandler().removeReference(campaignId.getIdentifier());
                final Campaign campaign = retrieveCampaign(campaignId.getIdentifier()); // in case the campaign has been updated

                if (!campaign.isCanceled()) { // check if the campaign has not been canceled
                    // Rich campaigns without auto display are broadcast to the app instead of being shown
                    if (campaign.getCampaignType() == Campaign.CampaignType.RICH && !((RichCampaign) campaign).isAutoDisplay()) {
                        broadcastRichCampaignDataIntent((RichCampaign) campaign);
                    } else {
                        launchRichActivity(campaignId);
                    }

                }
                if (campaign.isEveryTime()) { // campaign is not only displayed once, we keep it
                    // update the campaign to display it next time
                    campaign.setTriggered(false);
                    database.updateCampaign(campaign);
                } else {
                    database.markCampaignAsViewed(campaign);
                }
            }
        };
        // The callback is posted under the campaign identifier, with the delay converted from
        // seconds to milliseconds.
        Hub.getCampaignHandler().postCancellableDelayed(campaignCallback, delay * 1000, campaignId.getIdentifier());
    }

    /**
     * This follows the same cancel check and viewed/triggered bookkeeping as the rich path, but
     * opens RichInAppActivity by identifier.
     */
    private void processInAppCampaign(final InAppCampaign campaignId, final long delay) {
        final Runnable campaignCallback = new Runnable() {
            @Override
            public void run() {
                Hub.getCampaignHandler().removeReference(campaignId.getIdentifier());
                final Campaign campaign = retrieveCampaign(campaignId.getIdentifier()); // in case the campaign has been updated

                if (!campaign.isCanceled()) { // check if the campaign has not been canceled
                    launchInAppActivity(campaignId);
                }
                if (campaign.isEveryTime()) { // campaign is not only displayed once, we keep it
                    // update the campaign to display it next time
                    campaign.setTriggered(false);
                    database.updateCampaign(campaign);
                } else {
                    database.markCampaignAsViewed(campaign);
                }
            }
        };
        Hub.getCampaignHandler().postCancellableDelayed(campaignCallback, delay * 1000, campaignId.getIdentifier());
    }

    /**
     * A null id takes the first entry of getCurrentCampaigns(false), logs and ignores any further
     * entries, and returns null for an empty list. A non-null id is looked up directly, and the
     * caller treats a null result as a campaign not yet stored.
     */
    private Campaign retrieveCampaign(String campaignId) {

        Campaign campaign = null;
        if (campaignId == null) {
            // We get the first campaign waiting to be displayed
            final List<Campaign> currentCampaigns = database.getCurrentCampaigns(false);

            if (currentCampaigns.isEmpty()) {
                Ln.d(TAG, "No campaigns");
            } else {
                if (currentCampaigns.size() > 1) {
                    Ln.d(TAG, "More than one campaign ! Will only treat the first one");
                }
                campaign = currentCampaigns.get(0);
            }
        } else {
            campaign = database.getCampaign(campaignId);
        }

        return campaign;
    }

    /**
     * Campaigns scheduled on the handler are cancelled by identifier. Banner and embedded in-apps
     * are skipped because they were never posted there.
     */
    private void cancelCampaignDisplay(Campaign campaign) {
        switch (campaign.getCampaignType()) {
            case RICH:
            case CLASSIC:
            case EVALUATION:
                Hub.getCampaignHandler().cancelDelayed(campaign.getIdentifier());
                break;
            case IN_APP:
                InAppCampaign inAppCampaign = (InAppCampaign) campaign;

                if (!inAppCampaign.isBanner() && !inAppCampaign.isEmbedded()) {
                    Hub.getCampaignHandler().cancelDelayed(campaign.getIdentifier());
                }
                break;
            case LOCAL_NOTIFICATION:
                // A local notification alarm is cancelled and removed from the map only when push
                // is authorized and a PendingIntent was stored for the identifier.
                final PendingIntent localPendingIntent = Hub.getCampaignPendingIntents().get(campaign.getIdentifier());
                if (Configuration.getPushAuthorization() && localPendingIntent != null) {
                    final AlarmManager localAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                    localAlarm.cancel(localPendingIntent);
                    Hub.getCampaignPendingIntents().remove(campaign.getIdentifier());
                }
                break;
            default:
                // Mirrors the default branch of displayCampaign by resuming display for other
                // types.
                NorleNor.InApp.resumeCampaignDisplay();
                break;
        }
    }

    private void launchDialogActivity(long faCampaignId) {
        final Intent dialogActivityIntent = DialogActivity.getIntent(this, faCampaignId);
        addNeededFlags(dialogActivityIntent);
        startActivity(dialogActivityIntent);
    }

    private void launchInAppActivity(InAppCampaign inAppCampaign) {
        RichInAppActivity.launchRichCampaign(this, inAppCampaign.getIdentifier());
    }

    /**
     * If no activity resolves the intent, an error with manifest guidance is logged and an
     * explicit intent to RichCampaignActivity is used, with source "FASDK". If one resolves,
     * source is "FASDK" when it is the SDK's own RichCampaignActivity and "FADelegate" otherwise.
     * The source is logged at level 3 before the activity starts.
     */
    private void launchRichActivity(RichCampaign campaignId) {
        Intent richIntent = RichCampaignActivity.getIntent(this, campaignId);
        ComponentName componentName = richIntent.resolveActivity(getPackageManager());
        Ln.d(TAG, "Component found for handling rich campaign: " + componentName);
        String source;

        if (componentName == null) {
            Ln.e(TAG, "Unable to resolve handler for " +
                    "\n Please add the following configuration to AndroidManifest.xml : \n\n" +
                    " <activity android:name=\"com.dorbevex.android.internal.activities.RichCampaignActivity\"\n" +
                    "            android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n" +
                    "            android:configChanges=\"keyboardHidden|orientation\">\n" +
                    "            <intent-filter>\n" +
                    "                <action android:name=\"%YOUR_APP_PACKAGE_NAME%.RICH_CAMPAIGN_VIEW\"/>\n" +
                    "                <category android:name=\"android.intent.category.BROWSABLE\" />\n" +
                    "                <category android:name=\"android.intent.category.DEFAULT\" />\n" +
                    "            </intent-filter>\n" +
                    "        </activity>\n Trying to use the default handler instead");
            // Using default rich activity
            richIntent = new Intent(this, RichCampaignActivity.class);
            RichCampaignActivity.fillIntentExtras(richIntent, campaignId);
            source = "FASDK";
        } else {
            ComponentName componentLocal = new ComponentName(this, RichCampaignActivity.class);
            source = componentLocal.equals(componentName) ? "FASDK" : "FADelegate";
        }

        Hub.getLogManager().log(3, "FALogNameDisplayedConversationRichCampaign",
                new Details(campaignId.getIdentifier(), source));

        addNeededFlags(richIntent); // Launch the activity from service
        startActivity(richIntent);
    }

    /**
     * NEW_TASK is needed to start an activity from a service context. NO_HISTORY drops the
     * activity once the user leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the recent tasks
     * list.
     */
    private static void addNeededFlags(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Launch the activity from service
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }

    /**
     * setAction replaces the action given to the constructor, so receivers match on the value from
     * getIntentTargetHandlerForBroadcast. The URL, title and custom parameters travel as extras.
     */
    public void broadcastRichCampaignDataIntent(RichCampaign richCampaign) {
        Intent broadcastIntent = new Intent("BROADCAST_RICH_CAMPAIGN_DATA");
        broadcastIntent.setAction(richCampaign.getIntentTargetHandlerForBroadcast(this));
        broadcastIntent.putExtra("EXTRA_FA_URL", richCampaign.getUrl());
        broadcastIntent.putExtra("EXTRA_FA_TITLE", richCampaign.getTitle());
        broadcastIntent.putExtra("EXTRA_FA_CUSTOM_PARAMS", richCampaign.getCustomParameters());
        sendBroadcast(broadcastIntent);
        Ln.d("BROADCAST_RICH_CAMPAIGN_DATA", "Broadcast sent");
    }



}
