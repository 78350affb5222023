/*
 * Shows a campaign's HTML page as a card laid over an activity's content, then takes it down after
 * an exit animation. showBanner(Activity) asks CampaignManager for a banner campaign and its index
 * file. The three-argument overload builds the card, then sizes and places it from the campaign's
 * DisplayOption, adds it to the window and plays the entry effect. onClose is called by the page
 * through the listener interface or by the optional timeout, and plays the exit effect. When that
 * effect ends, the card is hidden, removed from its parent, and DorbeVex is asked for the next
 * banner.
 */
package com.dorbevex.android.view;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorbevex.android.FAWebView;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.campaign.CampaignManager;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.webview.CurrentCampaignEventListener;

public class BannerView extends CardView implements CurrentCampaignEventListener, Animation.AnimationListener {
    private Activity activity;
    private DisplayOption option;

    /**
     * Private, so instances come only from showBanner, which also calls setup; the activity and
     * option are kept because onClose needs the exit effect and onAnimationEnd needs the activity.
     */
    private BannerView(Activity activity, DisplayOption option) {
        super(activity);
        this.activity = activity;
        this.option = option;
    }

    private void setup(String url, DisplayOption option) {
        // The card passes itself to the web view as its CurrentCampaignEventListener, so a close
        // from the page lands in onClose.
        FAWebView webView = new FAWebView(getContext(), this);
        webView.setBackgroundColor(option.getColor());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.loadUrl(url);
        addView(webView);
    }

    public static void showBanner(Activity activity) {
        InAppCampaign inAppCampaign = CampaignManager.getBannerCampaign();
        if (inAppCampaign != null) {
            String url = InAppTemplateManager.getIndexFile(inAppCampaign.getIdentifier());
            showBanner(activity, inAppCampaign, url);
        }
    }

    public static void showBanner(Activity activity, InAppCampaign inAppCampaign, String url) {
        // A null activity or campaign shows nothing.
        if (activity != null && inAppCampaign != null) {
            DisplayOption displayOption = inAppCampaign.getOption();
            CampaignManager.updateCampaign(inAppCampaign);
            BannerView cardView = new BannerView(activity, displayOption);
            cardView.setup(url, displayOption);

            // Sizes below 1 px fall back to defaults. For example, width 300 and height 0 give a
            // card 300 px wide and as tall as its content, and width 0 gives a card the full width
            // of its parent.
            int width = displayOption.getWidthInPx() < 1 ? FrameLayout.LayoutParams.MATCH_PARENT : displayOption.getWidthInPx();
            int height = displayOption.getHeightInPx() < 1 ? FrameLayout.LayoutParams.WRAP_CONTENT : displayOption.getHeightInPx();

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = displayOption.getPosition();
            // Corner type 0 means rounded corners
            if (displayOption.getCornerType() == 0)
                cardView.setRadius(displayOption.getCornerRadius());

            // The option's paddings become outer margins, which keep the card away from the window
            // edges.
            layoutParams.setMargins(displayOption.getPaddingLeftInPx(), displayOption.getPaddingTopInPx(), displayOption.getPaddingRightInPx(), displayOption.getPaddingBottmInPx());
            // addContentView lays the card on top of the activity's existing content instead of
            // replacing it.
            activity.getWindow().addContentView(cardView, layoutParams);
            Animation animation = displayOption.getEntryEffet(activity);
            cardView.startAnimation(animation);

            // With a timeout of 0 or less, the banner stays until the page closes it. Otherwise
            // onClose runs that many milliseconds later on the Handler of the calling thread.
            if (displayOption.getTimeout() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardView.onClose();
                    }
                }, displayOption.getTimeout());
            }
        }
    }

    @Override
    public void onClose() {
        Animation animation = option.getExitEffet(activity);
        startAnimation(animation);
        // The listener is what routes the end of the exit effect to onAnimationEnd, which removes
        // the card.
        animation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE hides the card at once; it is then detached from the content view.
        setVisibility(GONE);
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Removal is deferred to the parent's message queue, so the view tree is not changed
            // inside the animation callback.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(BannerView.this);
                }
            });
        }

        // Another banner is requested for the same activity only while that activity is not
        // finishing.
        if (this.activity != null && !this.activity.isFinishing()) {
            DorbeVex.showBanner(this.activity);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
