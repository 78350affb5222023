/*
 * Opens the app when a push or in-app message is tapped. A blank deep link, or no link at all,
 * starts the app's launcher activity with the custom params as string extras. Otherwise it fires a
 * VIEW intent on the link and falls back to the launcher activity if that throws. Each entry point
 * calls DorbeVex.init with the application context first, so the SDK is ready even when the tap
 * wakes a cold process.
 */
package com.dorbevex.android.internal.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.object.Details;

import java.util.Map;

public class DefaultMessageHandler implements MessageHandler{

    @Override
    public void onPushMessageClicked(Context activityContext, String deepLink, Map<String,String> customParams) {
        DorbeVex.init(activityContext.getApplicationContext());
        // A link of only whitespace counts as blank, so a value like "  " opens the main activity
        // instead of parsing an empty URI.
        if(deepLink == null || deepLink.trim().length() == 0){
            launchMainActivity(activityContext, customParams);
        } else {
            launchURL(activityContext, deepLink, customParams);
        }
    }

    @Override
    public void onPushMessageClicked(Context activityContext, Map<String, String> customParams) {
        DorbeVex.init(activityContext.getApplicationContext());
        launchMainActivity(activityContext, customParams);
    }

    /**
     * The button text is not used here, so every in-app button opens the main activity.
     */
    @Override
    public void onInAppMessageClicked(Context activityContext, String buttonText, Map<String, String> customParams) {
        DorbeVex.init(activityContext.getApplicationContext());
        launchMainActivity(activityContext, customParams);
    }

    //Launch main activity
    private void launchMainActivity(Context context, Map<String,String> customParams){
        DorbeVex.init(context.getApplicationContext());

        Intent launchAppIntent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        // The map is iterated without a null check, so callers must pass a map, even an empty one.
        for(Map.Entry<String, String> entry : customParams.entrySet()) {
            launchAppIntent.putExtra(entry.getKey(), entry.getValue());
        }

        // NEW_TASK is needed because the context may not be an activity, for example a broadcast
        // receiver. CLEAR_TOP reuses an existing instance of the launcher activity instead of
        // stacking a new one.
        launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchAppIntent);
    }

    // Launch external URL with the corresponding key word/scheme
    private void launchURL(Context context, String deepLink, Map<String,String> customParams){
        try{
            DorbeVex.init(context.getApplicationContext());
            Hub.getLogManager().log(Log.DEBUG, "FALogNameOpenedApplicationFromDeepLink", new Details(deepLink));

            Intent launchAppIntent = new Intent();
            launchAppIntent.setData(Uri.parse(deepLink));

            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                launchAppIntent.putExtra(entry.getKey(), entry.getValue());
            }
            launchAppIntent.setAction(Intent.ACTION_VIEW);
            context.startActivity(launchAppIntent);
        } catch (Exception e) {
            launchMainActivity(context, customParams);
        }

    }
}
