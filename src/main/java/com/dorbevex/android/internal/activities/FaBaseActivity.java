/*
 * Pauses NorleNor in-app campaign display while any subclass activity is started, and resumes it
 * when that activity finishes.
 */
package com.dorbevex.android.internal.activities;

import android.app.Activity;

import com.norlenor.NorleNor;

public class FaBaseActivity extends Activity {

    @Override
    public void finish() {
        super.finish();
        NorleNor.InApp.resumeCampaignDisplay();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NorleNor.InApp.pauseCampaignDisplay();
    }
}
