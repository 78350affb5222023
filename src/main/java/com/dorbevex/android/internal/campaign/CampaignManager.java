package com.dorbevex.android.internal.campaign;

import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;

import java.util.List;

/**
 * This class handle the campaigns : Banner, Embedded and FullScreen.
 */
public class CampaignManager {

    /**
     * Get an embedded campaign.
     * @param category String
     * @return InAppCampaign
     */
    public static InAppCampaign getEmbeddedCampaign(String category){
        // The first stored campaign that is embedded, of that category (any when it is null), and
        // has its template ready is returned, in load order. Null if nothing is loaded or none
        // qualifies.
        List<InAppCampaign> inAppCampaigns = Hub.getDatabase().loadInAppCampaigns();
        if (inAppCampaigns != null) {
            for (InAppCampaign inAppCampaign : inAppCampaigns) {
                if (inAppCampaign.isEmbedded() && (category == null || category.equals(inAppCampaign.getOption().getCategory()))
                        && InAppTemplateManager.isReady(inAppCampaign)) {
                    return inAppCampaign;
                }
            }
        }
        return null;
    }

    /**
     * Get a banner campaign.
     * @return InAppCampaign
     */
    public static InAppCampaign getBannerCampaign(){
        // Same selection as above, for banners.
        List<InAppCampaign> inAppCampaigns = Hub.getDatabase().loadInAppCampaigns();
        if (inAppCampaigns != null) {
            for (InAppCampaign inAppCampaign : inAppCampaigns) {
                if (inAppCampaign.isBanner() && InAppTemplateManager.isReady(inAppCampaign)) {
                    return inAppCampaign;
                }
            }
        }
        return null;
    }

    /**
     * Mark the campaign as viewed.
     * @param inAppCampaign InAppCampaign
     */
    public static void updateCampaign(InAppCampaign inAppCampaign){
        // Embedded and every-time campaigns are never marked as viewed, so they remain eligible to
        // be shown again.
        if (!inAppCampaign.isEmbedded() && !inAppCampaign.isEveryTime()) {
            Hub.getDatabase().markCampaignAsViewed(inAppCampaign);
        }
    }
}
