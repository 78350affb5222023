/*
 * Lets the user request their RIS, optionally changing their email address first. onCreate shows
 * the email held in Model's start response. editEmail swaps the read-only block for an edit field
 * and sets emailHasChanged, which confirmMail checks. With a change, changeEmail registers the new
 * address in the background and, on success, updates the cached email and calls goDemandeRis;
 * without one, confirmMail calls goDemandeRis directly. goDemandeRis fetches the RISResponse off
 * the UI thread and hands it to ResultRis as the "demandeRis" extra.
 */
package daldalor.malakoff.retraite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.RISResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Confirmation;

import java.io.IOException;

public class DemandeRis extends CommonActivity {
    private OpenSansEditText    emailEdit;
    private LinearLayout        emailContainer, emailEditContainer;
    /**
     * Set by editEmail and never reset in this class, so once the edit field has been opened,
     * confirmMail always reads the edit field.
     */
    private Boolean             emailHasChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.retraite_demande_ris);

        initHeader(getString(R.string.ris), null, true, false, true, false, R.drawable.bg_header_login);

        this.emailContainer = (LinearLayout) this.findViewById(R.id.retraite_ris_email_container);

        OpenSansTextView    email = (OpenSansTextView) findViewById(R.id.retraite_ris_email);

        email.setText(Model.getInstance().getStartResponse().internaute.libelleEmail);

        emailEditContainer = (LinearLayout) this.findViewById(R.id.retraite_ris_email_edit_container);
        emailEdit = (OpenSansEditText) this.findViewById(R.id.retraite_ris_email_edit);
        // The current address becomes the hint, so it shows while the edit field is still empty.
        emailEdit.setHint(Model.getInstance().getStartResponse().internaute.libelleEmail);
    }

    @SuppressWarnings("UnusedParameters")
    public void editEmail(View v) {
        this.emailContainer.setVisibility(View.GONE);
        this.emailEditContainer.setVisibility(View.VISIBLE);
        this.emailHasChanged = true;
    }

    @SuppressWarnings("UnusedParameters")
    public void confirmMail (View v) {
        if (this.emailHasChanged) {
            String strEmail = emailEdit.getText().toString();
            // An empty field sends nothing and shows the confirmation_email_erreur message, so the
            // user stays on this screen.
            if (strEmail.length() > 0) changeEmail(emailEdit.getText().toString());
            else displayMessage(null, getText(R.string.confirmation_email_erreur)
                    .toString());
        } else
            goDemandeRis();
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

    public void changeEmail(String emailNew) {
        // The matching cancel() runs in the failure branch below or, on success, when the task
        // started by goDemandeRis completes.
        loading();
        final AsyncTask<String, Object, Confirmation> at = new AsyncTask<String, Object, Confirmation>() {

            @Override
            protected Confirmation doInBackground(String... params) {
                Confirmation c;
                // Both checked failures are caught and wrapped in a Confirmation that carries the
                // exception, so onPostExecute receives every error on the UI thread instead of the
                // task failing.
                try {
                    c = DataManager.getInstance().registerEmail(
                                                          params[0]
                                                         );
                } catch (IOException e) {
                    c = new Confirmation();
                    c.setException(e);
                } catch (MobileException e) {
                    c = new Confirmation();
                    c.setException(e);
                }
                return c;
            }

            @Override
            public void onPostExecute(Confirmation result) {
                if (result != null && result.getException() == null) {
                    // The cached start response takes the email the server returned, keeping the
                    // address held by Model in step before the RIS request starts.
                    Model.getInstance().getStartResponse().internaute.libelleEmail = result.getEmail();
                    goDemandeRis();
                } else {
                    DemandeRis.this.cancel();
                    if (result == null) return;
                    // Business errors pass their infosMetierMobileException to onError; any other
                    // exception, such as an IOException, passes only its message.
                    if(result.getException() instanceof MobileException)
                    	onError(((MobileException) result.getException()).infosMetierMobileException);
                    else
                    	onError(result.getException().getMessage());

                }
            }
        };
        at.execute(emailNew);
    }

    public void goDemandeRis () {
        // ris and e are written in doInBackground and read in onPostExecute; AsyncTask makes the
        // background writes visible on the UI thread.
        @SuppressLint("StaticFieldLeak") AsyncTask<Object, Object, Object> getRis = new AsyncTask<Object, Object, Object>() {
            private RISResponse ris;
            Exception e;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    ris = DataManager.getInstance().getDemandeRis();
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                	this.e = e;
                }
                // The return value is unused; the outcome travels through the ris and e fields.
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                DemandeRis.this.cancel();
                if (e != null) onError(e.getMessage());
                if (ris != null) {
                    Intent intent = new Intent(DemandeRis.this, ResultRis.class);
                    // The RISResponse goes in as a Serializable extra, and ResultRis reads it back
                    // with getSerializableExtra under the same key.
                    intent.putExtra("demandeRis", ris);
                    DemandeRis.this.startActivity(intent);
                }
            }

        };
        getRis.execute();
    }
}
