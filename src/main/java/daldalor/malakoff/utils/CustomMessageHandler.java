/*
 * Handles taps on push messages by reading a link from the message data and passing it to
 * goRebond, inherited from CommonActivity. The overload that receives an explicit deeplink does
 * nothing, and so does the in-app message handler.
 */
package daldalor.malakoff.utils;

import android.content.Context;

import daldalor.malakoff.CommonActivity;

import com.dorbevex.android.MessageHandler;

import java.util.Map;

public class CustomMessageHandler extends CommonActivity implements MessageHandler {

    @Override
    public void onPushMessageClicked(Context context, Map<String, String> data) {
        // The "deeplink" key wins when both keys are set; with neither key, the tap is ignored.
        if (data.get("deeplink") != null) {
            goRebond(data.get("deeplink"));
        } else if (data.get("deeplinking-path") != null) {
            goRebond(data.get("deeplinking-path"));
        }
    }

    @Override
    public void onPushMessageClicked(Context context, String deeplink, Map<String, String> data) {
    }

    @Override
    public void onInAppMessageClicked(Context context, String deeplink, Map<String, String> data) {
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }
}
