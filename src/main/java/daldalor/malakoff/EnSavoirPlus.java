/*
 * Shows a static information screen with a header and logs an analytics page view when it is
 * created. The enSavoirPlus handler opens WebView2MTitre on the URL from the url_en_savoir_plus
 * string resource, with a fixed title and the "QR" flag set. needConnection returns false.
 */
package daldalor.malakoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import daldalor.malakoff.model.Model;

public class EnSavoirPlus extends CommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On cache la barre de titre.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.en_savoir_plus);
        if(Model.getInstance().isConnected()) {
            initHeader(getString(R.string.en_savoir_plus), null, true, false, true, false, R.drawable.bg_header_grey);
        } else {
            initHeader(getString(R.string.en_savoir_plus), null, true, false, true, false, R.drawable.bg_header_grey);
        }
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Decouvrir_Nos_Offres);

    }

    @Override
    protected Boolean needConnection() {
        return false;
    }

    /**
     * Takes a View so it can serve as a click handler; each call starts a new WebView2MTitre
     * activity.
     */
    public void enSavoirPlus(View v) {
        Intent intent = new Intent(this, WebView2MTitre.class);
        intent.putExtra("url", getResources().getString(R.string.url_en_savoir_plus));
        intent.putExtra("TITLE", "En savoir plus");
        intent.putExtra("QR", true);
        startActivity(intent);
    }
}
