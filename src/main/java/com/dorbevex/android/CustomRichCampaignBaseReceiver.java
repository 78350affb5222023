/*
 * Turns a rich-campaign broadcast into a typed callback. onReceive starts the SDK, reads the
 * title, url and custom-parameter extras from the intent, and hands them to the subclass's
 * onRichCampaignDataReceived.
 */
package com.dorbevex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbevex.android.internal.utils.Ln;

import java.util.HashMap;

public abstract class CustomRichCampaignBaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //Init the SDK
        DorbeVex.init(context);
        Ln.d("BROADCAST_RICH_CAMPAIGN_DATA", "Broadcast received");
        String title = intent.getStringExtra("EXTRA_FA_TITLE");
        String url = intent.getStringExtra("EXTRA_FA_URL");
        // The unchecked cast expects the extra to have been stored as a HashMap. Missing extras
        // come back as null and are passed on unchanged.
        HashMap<String, String> customParams = (HashMap<String, String>) intent.getSerializableExtra(
                "EXTRA_FA_CUSTOM_PARAMS");
        onRichCampaignDataReceived(context, title, url, customParams);
    }

    public abstract void onRichCampaignDataReceived(Context context, String title, String url, HashMap<String, String>
            customParams);

}
