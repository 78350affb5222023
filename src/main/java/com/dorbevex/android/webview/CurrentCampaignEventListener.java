package com.dorbevex.android.webview;

/**
 * Told when the campaign shown in a web view asks to be closed.
 */
public interface CurrentCampaignEventListener {

    void onClose();
}
