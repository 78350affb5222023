/*
 * Handles taps on messages from the push library. A tapped push carrying a URL saves that URL to
 * shared preferences and then opens a screen: the tabbed home screen when the user is connected,
 * the login home screen otherwise. The map-only push callback and the in-app callback do nothing.
 */
package daldalor.malakoff.follow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import daldalor.malakoff.model.Model;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.login.Home;

import com.dorbevex.android.internal.push.DefaultMessageHandler;

import java.util.Map;

public class PushMessageHandler extends DefaultMessageHandler {

    @Override
    public void onPushMessageClicked(Context context, Map<String, String> data) {

    }

    @Override
    public void onPushMessageClicked(Context context, String url, Map<String, String> data) {
        // The URL is stored under the key "push_notif" in the preferences file of the same name.
        // commit() writes it synchronously, so the value is saved before either activity is
        // started.
        SharedPreferences sharedPref = context.getSharedPreferences("push_notif", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("push_notif", url);
        editor.commit();
        if (Model.getInstance().isConnected()) {
            Intent intent = new Intent(context, TabAccueil.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and removes the
            // activities above it. NEW_TASK is added because the context given here may not be an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, Home.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onInAppMessageClicked(Context context, String buttonText, Map<String, String> data) {

    }

}
