/*
 * Runs on the IntentService worker thread. It reads this app's versionName, asks DataManager for
 * the CheckVersion answer for that version, and broadcasts the result. A null result sends no
 * broadcast, and package, IO and MobileException failures are only logged, so listeners hear
 * nothing in those cases.
 */
package daldalor.malakoff.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import daldalor.malakoff.model.DataManager;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.CheckVersion;

import java.io.IOException;

public class CheckVersionService extends IntentService {
    private static final String LOGTAG = CheckVersionService.class.getSimpleName();
    /**
     * Receivers register for this action and read the result under the CHECKVERSION extra key.
     */
    public static final String CHECKVERSION_DONE = "daldalor.malakoff.services.CHECKVERSION_DONE";
    public static final String CHECKVERSION = "checkversion";

    public CheckVersionService() {
        super("CheckVersionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            CheckVersion result = DataManager.getInstance().getCheckVersion(pInfo.versionName);
            if (result != null) {
                notifyFinished(result);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOGTAG, e.getMessage());
        } catch (IOException e) {
            Log.e(LOGTAG, "", e);
        } catch (MobileException e) {
            Log.e(LOGTAG, "", e);
        }
    }

    private void notifyFinished(CheckVersion result) {
        Intent i = new Intent(CHECKVERSION_DONE);
        // The result is carried inside the broadcast intent, so receivers get it without going
        // through DataManager.
        i.putExtra(CHECKVERSION, result);
        sendBroadcast(i);
    }
}
