/*
 * Shows the current embedded campaign in a card placed from a layout file, and keeps the card
 * hidden when there is none. Construction tries to load a campaign and registers a broadcast
 * receiver. refresh runs on each LOAD_CAMPAIGNS_REQUEST_FINISHED broadcast and after each exit
 * animation, but only looks for a campaign while the card is not visible. setCampaign loads the
 * page and applies corners, margins and the entry effect. onClose plays the exit effect, and when
 * it ends the card is hidden and the next campaign is sought.
 */
package com.dorbevex.android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.dorbevex.android.FAWebView;
import com.dorbevex.android.internal.campaign.CampaignManager;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.webview.CurrentCampaignEventListener;

/**
 *
 * EmbeddedView is used to manage an Embedded Campaign. It will display the embedded campaign automatically when one is available.
 */

public class EmbeddedView extends CardView implements CurrentCampaignEventListener, Animation.AnimationListener {
    /**
     * A single web view, reused for every campaign this card shows.
     */
    private FAWebView webView;
    private DownLoadFinishListener finishListener;
    /**
     * Option of the campaign last set; onClose reads it, so a close must follow a setCampaign.
     */
    private DisplayOption option;

    public EmbeddedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Must run after init, which creates finishListener at its end; registering earlier would
        // hand over a null receiver.
        registerToDownloadFinishedListener(context);
        Ln.d("IN_APP_CAMPAIGN", "EmbeddedView init");
    }

    /**
     * Initialize the EmbeddedView with the corresponding attributes.
     * @param context  in the current context
     */
    private void init(Context context) {
        webView = new FAWebView(context, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
        addView(webView);
        // Starts GONE, so the card takes no space and the visibility check in refresh lets the
        // first campaign in.
        setVisibility(GONE);
        refresh();
        finishListener = new DownLoadFinishListener();
    }

    /**
     * Refresh the EmbeddedView to display or remove it from the view.
     */
    private void refresh() {
        // While visible, a campaign is already on show, so broadcasts do not replace it
        // mid-display.
        if (getVisibility() != VISIBLE) {
            InAppCampaign campaign = CampaignManager.getEmbeddedCampaign(null);
            if (campaign != null) {
                Ln.d("IN_APP_CAMPAIGN", "EmbeddedView Campaign found");
                setCampaign(campaign, InAppTemplateManager.getIndexFile(campaign.getIdentifier()));
            } else {
                setVisibility(GONE);
                Ln.d("IN_APP_CAMPAIGN", "EmbeddedView No campaign");
            }
        }
    }

    public void setCampaign(InAppCampaign campaign, String url) {
        option = campaign.getOption();
        webView.loadUrl(url);

        // Corner type 0 means rounded corners
        if (option.getCornerType() == 0)
            setRadius(option.getCornerRadius());

        // Width fills the parent and height wraps the page; the option's paddings become outer
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(option.getPaddingLeftInPx(), option.getPaddingTopInPx(), option.getPaddingRightInPx(), option.getPaddingBottmInPx());
        setLayoutParams(params);
        setVisibility(VISIBLE);
        Animation anim = option.getEntryEffet(getContext());
        startAnimation(anim);
    }

    @Override
    public void onClose() {
        Animation animation = option.getExitEffet(getContext());
        startAnimation(animation);
        // The listener routes the end of the exit effect to onAnimationEnd, which hides the card
        // and looks for the next campaign.
        animation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding first lets the following refresh pass its visibility check and show the next
        // campaign at once.
        setVisibility(GONE);
        refresh();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private class DownLoadFinishListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("IN_APP_CAMPAIGN", "EmbeddedView DownLoadFinishListener received");
            // Each finished campaign load triggers a refresh, which only has an effect while no
            // campaign is shown.
            refresh();
        }
    }

    private void registerToDownloadFinishedListener(Context context) {
        // Registration failures are swallowed; the card then refreshes only after an exit
        // animation.
        try {
            context.registerReceiver(finishListener, new IntentFilter("com.dorbevex.prefs.LOAD_CAMPAIGNS_REQUEST_FINISHED"));
            Ln.d("IN_APP_CAMPAIGN", "EmbeddedView register");
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Failures are ignored here too; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        try {
            getContext().unregisterReceiver(finishListener);
            Ln.d("IN_APP_CAMPAIGN", "EmbeddedView Unregister");
        } catch (Exception ignored) {
        }
    }
}
