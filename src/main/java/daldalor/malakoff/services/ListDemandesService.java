/*
 * Fetches the tracked requests from DataManager on the IntentService worker thread. It rewrites
 * each non-empty theme so only its first letter is upper case, then stores the array in the Model
 * singleton. On IOException or MobileException the error is only logged, and the Model keeps its
 * previous list.
 */
package daldalor.malakoff.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.model.json.SuiviDemandes;
import daldalor.model.json.exceptions.MobileException;

import java.io.IOException;

public class ListDemandesService extends IntentService {
    private static final String LOGTAG = ListDemandesService.class.getSimpleName();

    public ListDemandesService() {
        super("ListDemandesService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            SuiviDemandes[] listDemandes = DataManager.getInstance().suiviDemandesList();

            if (listDemandes != null && listDemandes.length > 0) {
                for (int i = 0; i<listDemandes.length; i++) {
                    String theme = listDemandes[i].getTheme();
                    // Nothing to capitalize in a missing or empty theme
                    if (theme == null || theme.isEmpty()) {
                        continue;
                    }
                    // Lowercasing first and then upper-casing the first character turns
                    // "REMBOURSEMENT SOINS" into "Remboursement soins".
                    String modifToLower = theme.toLowerCase();
                    String modifToUpperFirst = modifToLower.substring(0, 1).toUpperCase() + modifToLower.substring(1);
                    listDemandes[i].setTheme(modifToUpperFirst);
                }
            }

            // Stored even when the fetch returned null or an empty array, so a previous list is
            // replaced in those cases too.
            Model.getInstance().setListDemandes(listDemandes);

        } catch (IOException | MobileException e) {
            Log.e(LOGTAG, "", e);
        }
    }
}
