/*
 * Shows the mails linked to one tracked request in a list with sticky group headers. onCreate
 * reads the shared mail list from the Model singleton and the request's update date, subject and
 * creation date from intent extras, fills the header and three text views, then hands the list to
 * MailsAdapter. The adapter calls callNorleNorFromAdapter each time a row is expanded, so opening
 * a mail is logged from here. needConnection returns true.
 */
package daldalor.malakoff.sante.suividemandes;

import android.content.Intent;
import android.os.Bundle;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;

import java.io.Serializable;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListMailsActivity extends CommonActivity implements Serializable {
    private List<MailBean> listMails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_mails);
        // The adapter receives this same list object, so the rows reflect whatever the Model holds
        // at this point.
        listMails = Model.getInstance().getListeMails();

        Intent intent = getIntent();
        String dateMaj = intent.getStringExtra("derniereMAJ");
        String motifCrea = intent.getStringExtra("sujetDemande");
        String dateCrea = intent.getStringExtra("dateDemande");

        // The header is first set to the generic requests title; when a subject extra is present,
        // the next call replaces the title with that subject.
        initHeader(getString(R.string.demandes_title), null, true, false, true, false, R.drawable.bg_header_login);
        if (motifCrea != null) {
            initHeader(motifCrea, null, true, false, true, false, R.drawable.bg_header_login);
        }

        OpenSansTextView texteMaj = (OpenSansTextView) findViewById(R.id.demandes_mails_maj);
        OpenSansTextView texteSujet = (OpenSansTextView) findViewById(R.id.demandes_mails_sujet);
        OpenSansTextView texteCreation = (OpenSansTextView) findViewById(R.id.demandes_mails_creation);
        StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.liste_mails);

        texteMaj.setText("Le " + dateMaj);
        texteSujet.setText(motifCrea);
        texteCreation.setText("Le " + dateCrea);

        // The activity is passed twice: once as the Context for inflating and resources, and once
        // so the adapter can call callNorleNorFromAdapter.
        MailsAdapter adapter = new MailsAdapter(this, this, listMails);
        stickyList.setAdapter(adapter);
    }

    /*
     * Permet à l'adapter d'envoyer des analytics lors de l'ouverture d'un mail
     */
    public void callNorleNorFromAdapter() {
        // Sends one fixed analytics event; the adapter calls it each time a collapsed mail row is
        // opened.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_suivi_demandes_courrier_detail);
    }

    @Override
    protected Boolean needConnection() {
        // Returning true marks this screen as requiring a connection for the shared CommonActivity
        // logic.
        return true;
    }
}
