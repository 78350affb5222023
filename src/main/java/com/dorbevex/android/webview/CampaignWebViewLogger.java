/*
 * Passes a page's close request on to an optional listener. The listener is given at construction
 * or replaced later with setInAppExitListener.
 */
package com.dorbevex.android.webview;

import android.webkit.JavascriptInterface;

/**
 * The "CurrentCampaign" object of a campaign page: CurrentCampaign.close() closes the campaign.
 */
public class CampaignWebViewLogger {

    private CurrentCampaignEventListener inAppExitListener;

    public CampaignWebViewLogger() {
    }

    public CampaignWebViewLogger(CurrentCampaignEventListener inAppExitListener) {
        this.inAppExitListener = inAppExitListener;
    }

    public void setInAppExitListener(CurrentCampaignEventListener inAppExitListener) {
        this.inAppExitListener = inAppExitListener;
    }

    @JavascriptInterface
    public void close() {
        // With no listener set, a close request from the page is ignored.
        if (inAppExitListener != null) {
            inAppExitListener.onClose();
        }
    }
}
