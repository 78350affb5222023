/*
 * Keeps downloaded in-app campaign archives and their extracted content in two folders under the
 * app's external cache directory. init creates both folders and stores them in static fields, and
 * the other methods build per-campaign paths from those fields, so init has to run first. A
 * campaign's archive is identifier.zip in the in folder, and its content is a folder named by the
 * identifier in the out folder, with index.html as the entry page. isDownloaded and isReady check
 * for that content, and both count campaigns that are not in-app as present.
 */
package com.dorbevex.android.internal.network;

import android.content.Context;
import android.util.Log;

import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppCampaign;

import java.io.File;

public class InAppTemplateManager {

    private static final String IN_FOLDER = "fa_in";
    private static final String OUT_FOLDER = "fa_out";

    /**
     * Roots for archives (inFile) and extracted content (outFile), null until init assigns them.
     */
    private static File inFile = null;
    private static File outFile = null;

    public static void init(Context pContext) {

        inFile = new File(pContext.getExternalCacheDir(), IN_FOLDER);
        if (!inFile.exists())
            inFile.mkdirs();

        outFile = new File(pContext.getExternalCacheDir(), OUT_FOLDER);
        if (!outFile.exists())
            outFile.mkdirs();

        Log.d("IN_APP_CAMPAIGN", "INDEX OUTPUT :" + outFile.getAbsolutePath());
    }


    /*
        Is a File already downloaded ?
    */
    public static boolean isDownloaded(Campaign pCampaign) {

        if (pCampaign instanceof InAppCampaign) {

            String indexFile = getIndexFile(pCampaign.getIdentifier());

            if (indexFile == null)
                return false;
            else
                // the index is returned as a "file://" url, the file lookup needs the bare path
                return (new File(indexFile.substring("file://".length()))).exists();
        } else {
            // Campaigns that are not in-app have nothing to fetch, so they count as downloaded.
            return true;
        }

    }

    public static boolean isReady(Campaign pCampaign) {

        if (pCampaign.getCampaignType() == Campaign.CampaignType.IN_APP) {

            // Ready only means the campaign's folder exists under the out folder, and its files
            // are not inspected.
            File outputFile = new File(outFile, pCampaign.getIdentifier());
            return outputFile.exists();

        } else {
            return true;
        }

    }

    public static void deleteCampaignViewed(String campaignId) {
    }

    /*
        Get the Index file of the campaign on the device
    */
    public static String getIndexFile(String pIdentifier) {

        File folder = new File(outFile, pIdentifier);
        String index = folder.getAbsolutePath() + "/index.html";
        return "file://" + index;
    }

    public static File getInFolder(String pIdentifier) {

        // Path of the campaign's archive, for example abc.zip in the in folder, and nothing is
        // created here.
        File output = new File(inFile, pIdentifier + ".zip");
        return output;
    }

    public static File getOutFolder(String pIdentifier) {

        File folder = new File(outFile, pIdentifier);
        // Creates the per-campaign folder on demand so content can be written into it.
        if (!folder.exists())
            folder.mkdirs();
        return folder;
    }

}
