package com.dorbevex.android.internal.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.RichCampaign;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.view.RichInAppView;
import com.dorbevex.android.webview.CurrentCampaignEventListener;

/**
 * Default screen of a rich campaign: its page in full screen, with the campaign's close button.
 * An app may handle the campaign itself by declaring another activity for the
 * "&lt;package&gt;.RICH_CAMPAIGN_VIEW" action.
 */
public class RichCampaignActivity extends FaBaseActivity implements CurrentCampaignEventListener {

    /**
     * Intent for the app's handler of rich campaigns, carrying the campaign's extras.
     */
    public static Intent getIntent(Context context, RichCampaign campaign) {
        Intent intent = new Intent(campaign.getIntentTargetHandlerForDisplay(context));
        fillIntentExtras(intent, campaign);
        return intent;
    }

    public static void fillIntentExtras(Intent intent, RichCampaign campaign) {
        intent.putExtra(DorbeVex.EXTRA_FA_CAMPAIGN_ID, campaign.getIdentifier());
        intent.putExtra(DorbeVex.EXTRA_FA_URL, campaign.getUrl());
        intent.putExtra(DorbeVex.EXTRA_FA_TITLE, campaign.getTitle());
        intent.putExtra(DorbeVex.EXTRA_FA_CUSTOM_PARAMS, campaign.getCustomParameters());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(DorbeVex.EXTRA_FA_URL);
        setTitle(getIntent().getStringExtra(DorbeVex.EXTRA_FA_TITLE));

        // The display options are those of the stored campaign, else the rich defaults.
        Campaign campaign = Hub.getDatabase().getCampaign(getIntent().getStringExtra(DorbeVex.EXTRA_FA_CAMPAIGN_ID));
        DisplayOption option = campaign instanceof RichCampaign
                ? ((RichCampaign) campaign).getDisplayOption() : new RichCampaign().getDisplayOption();

        setContentView(new RichInAppView(this, true, option, url, this));
    }

    @Override
    public void onClose() {
        finish();
    }
}
