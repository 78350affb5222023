/*
 * Shows terms-of-use HTML passed in the launching Intent and lets the user accept them. onCreate
 * reads the "from" and "link" extras, picks the header style from "from", reveals the accept
 * button only when the BUTTON extra is true, and renders the "cgu" extra in a WebView. acceptCGU
 * calls DataManager.getACGU on a background thread. On success it opens InitMotDePasse if the
 * start response asks for a password initialization, otherwise the "link" target through goRebond,
 * or TabAccueil when there is no link, and then finishes this screen.
 */
package daldalor.malakoff;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.model.json.exceptions.MobileException;

import java.io.IOException;

public class CGU2 extends CommonActivity {
    private WebView txtCgu;
    private String from;
    private String link;

    /**
     * Intent extra key; only a true boolean under it makes the accept button visible, and an
     * absent extra counts as false.
     */
    public static String BUTTON = "BUTTON";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On cache la barre de titre.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title-bar request above must come before setContentView, because Android rejects
        // window features requested after the content is set.
        setContentView(R.layout.cgu2);

        Intent intent = getIntent();
        if(intent.hasExtra("from")) {
            this.from = intent.getStringExtra("from");
        }
        if(intent.hasExtra("link")) {
            this.link = intent.getStringExtra("link");
        }
        // Only "from" chooses the header: "infosContacts" gets the grey background, "inscription"
        // gets the login background with the first flag set, and any other value or a missing
        // extra gets the login background with every flag false.
        if(this.from != null && this.from.equals("infosContacts")) {
            if(Model.getInstance().isConnected()) {
                initHeader(getString(R.string.cgu_titre), null, true, false, true, false, R.drawable.bg_header_grey);
            } else {
                initHeader(getString(R.string.cgu_titre), null, true, false, true, false, R.drawable.bg_header_grey);
            }
        } else {
            if(this.from != null && this.from.equals("inscription")) {
                initHeader(getString(R.string.cgu_titre), null, true, false, false, false,R.drawable.bg_header_login);
            } else {
                initHeader(getString(R.string.cgu_titre), null, false, false, false, false, R.drawable.bg_header_login);
            }
        }

        boolean button = intent.getBooleanExtra(BUTTON, false);
        if(button){
            View v = findViewById(R.id.button_cgu);
            v.setVisibility(View.VISIBLE);
        }

        // Without a "cgu" extra the WebView stays empty; the HTML is loaded with a null base URL,
        // so relative links in it have no real base to resolve against.
        if(intent.hasExtra("cgu")) {
            txtCgu = (WebView) findViewById(R.id.text_cgu);
            txtCgu.loadDataWithBaseURL(null, intent.getStringExtra("cgu"), "text/html", "utf-8", null);
        }

    }

    /**
     * Takes a View so it can serve as a click handler; loading() is shown here and closed again in
     * onPostExecute.
     */
    public void acceptCGU(View v) {
        loading();
        AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {

            // Holds the failure caught on the background thread so that onPostExecute, which runs
            // on the main thread, can report it.
            private Exception e;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // The return value is ignored; success is judged only by the absence of a
                    // caught IOException or MobileException.
                    DataManager.getInstance().getACGU();
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Runs before either outcome, pairing with the loading() call made when acceptCGU
                // started.
                CGU2.this.cancel();
                if(e != null) {
                    onError(e.getMessage());
                } else {
                    // On success, the password-init flag of the stored start response takes
                    // priority; "link" is followed only when no password initialization is
                    // required.
                    if(Model.getInstance().getStartResponse().internaute.flagInitPassword){

                            Intent intent = new Intent(CGU2.this, InitMotDePasse.class);
                            startActivity(intent);
                    }else{
                        if(link != null) {
                            goRebond(link);
                        } else {
                            Intent intent = new Intent(CGU2.this, TabAccueil.class);
                            startActivity(intent);
                        }
                    }
                    // The screen finishes only on success, so after an error the user stays here
                    // and can accept again.
                    finish();
                }
            }
        };
        getRemboursements.execute();
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }

}
