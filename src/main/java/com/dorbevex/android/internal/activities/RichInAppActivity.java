/*
 * Shows one rich in-app campaign in a RichInAppView. The campaign is either read from the database
 * by identifier, with its content pointed at InAppTemplateManager's index file, or passed as a
 * parcelable with an explicit content URL; each launchRichCampaign overload builds one of these
 * intents. Display is logged in onCreate. A timeout, a close event from the view, or back press
 * when the close button is visible all go through onClose, which logs the close, plays the exit
 * effect and finishes once the animation ends.
 */
package com.dorbevex.android.internal.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.view.RichInAppView;
import com.dorbevex.android.webview.CurrentCampaignEventListener;

public class RichInAppActivity extends FaBaseActivity implements CurrentCampaignEventListener, Animation.AnimationListener {
    /**
     * Intent extra keys: if CAMPAIGN_ID is present onCreate reads from the database, otherwise it
     * reads CAMPAIGN_OBJECT and CAMPAIGN_ZIP_URL.
     */
    public static final String CAMPAIGN_ID = "com.dorbevex.android.internal.campaign.id";
    public static final String CAMPAIGN_OBJECT = "com.dorbevex.android.internal.campaign";
    public static final String CAMPAIGN_ZIP_URL = "com.dorbevex.android.internal.campaign.zip.url";

    private RichInAppView screenView;
    private DisplayOption option = null;
    private String campaignId = null;
    /**
     * Set in onPause and cleared at the end of onResume, so a timer firing while paused does not
     * close the campaign.
     */
    private boolean paused;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                onClose();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InAppCampaign runningCampaign;
        String campaignID = getIntent().getStringExtra(CAMPAIGN_ID);

        if (campaignID != null) {
            // The stored campaign is cast to InAppCampaign, and its content URL is replaced by the
            // local index file for its identifier.
            runningCampaign = (InAppCampaign) Hub.getDatabase().getCampaign(campaignID);
            runningCampaign.setContentURL(InAppTemplateManager.getIndexFile(runningCampaign.getIdentifier()));
        } else {
            runningCampaign = getIntent().getParcelableExtra(CAMPAIGN_OBJECT);
            runningCampaign.setContentURL(getIntent().getStringExtra(CAMPAIGN_ZIP_URL));
        }

        // Kept for the display and close log entries.
        campaignId = runningCampaign.getIdentifier();

        //true if the campaign is fullscreen
        screenView = new RichInAppView(RichInAppActivity.this, runningCampaign.isFullScreen(), runningCampaign.getOption(), runningCampaign.getContentURL(), this);
        // Kept for the timeout in onResume, the exit effect in onClose and the back-press check.
        option = runningCampaign.getOption();
        setContentView(screenView);

        Ln.d("IN_APP_CAMPAIGN", "RichInAppActivity#onCreate");
        // Log InApp displayed event
        Hub.getLogManager().log(3, "FALogNameInAppDisplayed", new Details(campaignId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Launch timeout when needed
        if (option.getTimeout() > 0) {
            // The timeout is passed to postDelayed as milliseconds. A new timer is posted on every
            // resume and cancelled on pause, and it closes the campaign only if the activity is not paused when it fires.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            // Example: a timeout of 5000 closes the campaign 5 s after resume unless a pause comes
            // first; 0 or less posts no timer.
            timeoutHandler.postDelayed(timeoutRunnable, option.getTimeout());
        }
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Cancelled here so the timer restarts from the full timeout on the next resume.
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onClose() {
        // Removing the pending timer stops it calling onClose a second time after a user close.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        Hub.getLogManager().log(3, "FALogNameInAppClosed", new Details(campaignId));
        // Posted to the main looper so the animation starts on the UI thread whichever thread
        // calls onClose.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Animation animation = (option.getExitEffet(RichInAppActivity.this));
                animation.setAnimationListener(RichInAppActivity.this);
                screenView.startAnimation(animation);
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Finishing here, not in onClose, lets the exit animation play out before the activity
        // goes.
        screenView.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onBackPressed() {
        //Allow back press only if the option allow it
        if (option.hascloseButton() && screenView.isCloseButtonVisible()) {
            // Back uses the same close path as the close button; when the condition fails back
            // does nothing, since super.onBackPressed is never called.
            onClose();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Object path: onCreate uses url as the campaign's content URL.
     */
    public static void launchRichCampaign(Context context, InAppCampaign campaign, String url) {
        Intent intent = new Intent(context, RichInAppActivity.class);
        intent.putExtra(RichInAppActivity.CAMPAIGN_OBJECT, campaign);
        intent.putExtra(RichInAppActivity.CAMPAIGN_ZIP_URL, url);
        context.startActivity(intent);
    }

    /**
     * Identifier path: NEW_TASK allows starting from a non-activity context, NO_HISTORY leaves no
     * back-stack entry and EXCLUDE_FROM_RECENTS keeps it out of recent tasks.
     */
    public static void launchRichCampaign(Context context, String campaignID) {
        Intent intent = new Intent(context, RichInAppActivity.class);
        intent.putExtra(RichInAppActivity.CAMPAIGN_ID, campaignID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
        Ln.d("IN_APP_CAMPAIGN", "RichInAppActivity#launchRichCampaign");
    }
}
