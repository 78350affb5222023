/*
 * Shows the details of one health contract, taken from the contracts held in the shared Model at
 * the index passed by the launching intent. An individual contract shows the subscriber name from
 * its contribution info, its affiliation number and its effective dates, and makes those two rows
 * visible. Any other contract is labelled collective and shows its subscriber. Both kinds then
 * fill the card edition date, the social security centre and a multi-line management centre
 * address, and each view whose value is null or empty keeps the text the layout gives it.
 */
package daldalor.malakoff.sante;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.STIResponse;

public class InformationsContrat extends CommonActivity {
    private STIResponse sti;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informations_contrat);
        initHeader(getString(R.string.contrat), null, true, false, true, false, R.drawable.bg_header_login);

        // The event is logged before any data check, so it is sent even when no contract is
        // available.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_info_Contrat);

        // With no STI_IDX extra, index 0 is used, so the first contract is shown. With no contract
        // in the model, sti stays null.
        sti = (Model.getInstance().getSTIResponse() != null && Model.getInstance().getSTIResponse().length > 0) ? Model.getInstance().getSTIResponse()[getIntent().getIntExtra(SanteInformations.STI_IDX, 0)] : null;
        OpenSansTextView contratView = (OpenSansTextView) findViewById(R.id.contrat_collectif);
        OpenSansTextView  souscripteurView = (OpenSansTextView) findViewById(R.id.contrat_souscripteur);
        if (sti != null) {
            // Only the exact string INDIVIDUEL selects the individual branch; any other value,
            // including a different case, goes to the collective branch.
            if (sti.typeContrat.equals("INDIVIDUEL")) {
                contratView.setText(getResources().getString(R.string.contrat_individuel));

                if (sti.getInfosCotisations() != null) {
                    souscripteurView.setText(sti.getInfosCotisations().getNomContratSip());
                }

                // The affiliation and effective-date rows are made visible only here; collective
                // contracts leave them at their layout visibility.
                LinearLayout layoutNumeroAffiliation = (LinearLayout) findViewById(R.id.layout_numero_affiliation);
                layoutNumeroAffiliation.setVisibility(View.VISIBLE);
                OpenSansTextView numeroAffiliation = (OpenSansTextView) layoutNumeroAffiliation.findViewById(R.id.numero_affiliation);
                numeroAffiliation.setText(sti.getNumAffiliation());

                LinearLayout layoutDateEffet = (LinearLayout) findViewById(R.id.layout_date_effet);
                layoutDateEffet.setVisibility(View.VISIBLE);
                OpenSansTextView datesEffet = (OpenSansTextView) layoutDateEffet.findViewById(R.id.dates_effet);
                String libelleDatesEffet;
                // The label depends on which dates exist: both dates give the start-and-end
                // string, a closing date alone gives the end-only string, and every other case
                // uses the start-only string.
                if ((sti.getDateFermeture() != null) && (sti.getDateOuverture() != null)) {
                	libelleDatesEffet = getString(R.string.dates_effet, sti.getDateOuverture(), sti.getDateFermeture());
                } else if (sti.getDateFermeture() != null) {
                	libelleDatesEffet = getString(R.string.dates_effet_fin, sti.getDateFermeture());
                } else {
                	libelleDatesEffet = getString(R.string.dates_effet_debut, sti.getDateOuverture());
                }
                
                datesEffet.setText(libelleDatesEffet);
            } else {
                contratView.setText(getResources().getString(R.string.contrat_collectif));
                // The collective subscriber is set only when non-empty, whereas the individual
                // branch sets whatever name the contribution info returns once that info exists.
                if ((sti.souscripteur != null) && (sti.souscripteur.length() > 0)) {
                	souscripteurView.setText(sti.souscripteur);
                }
            }

            OpenSansTextView dateEditionView = (OpenSansTextView) findViewById(R.id.date_edition_carte);
            if ((sti.dateEditionCarteTP != null) && (sti.dateEditionCarteTP.length() > 0)) {
            	dateEditionView.setText(sti.dateEditionCarteTP);
            }

            OpenSansTextView centreSsView = (OpenSansTextView) findViewById(R.id.centre_ss);
            if ((sti.centreSs != null) && (sti.centreSs.length() > 0)) {
            	centreSsView.setText(sti.centreSs);
            }

            // The contratView variable is reused for the management centre view; the contract
            // label already set above is not changed.
            contratView = (OpenSansTextView) findViewById(R.id.centre_gestion_2m);
            // Builds up to three lines (centre label, street, then postcode and town together),
            // adding a newline only between non-empty parts. For example label L, no street,
            // postcode 75000 and town Paris gives "L\n75000 Paris".
            StringBuilder libellecentre = new StringBuilder();
            if ((sti.getLibelleCg() != null) && (sti.getLibelleCg().length() > 0)) {
            	libellecentre.append(sti.getLibelleCg());
            }
            if ((sti.getVoieCg() != null) && (sti.getVoieCg().length() > 0)) {
            	if (libellecentre.length() > 0) {
            		libellecentre.append("\n");
            	}
            	libellecentre.append(sti.getVoieCg());
            }
            if (((sti.getCpCg() != null) && (sti.getCpCg().length() > 0)) || ((sti.getCommuneCg() != null) && (sti.getCommuneCg().length() > 0))) {
            	if (libellecentre.length() > 0) {
            		libellecentre.append("\n");
            	}
            	if ((sti.getCpCg() != null) && (sti.getCpCg().length() > 0)) {
            		libellecentre.append(sti.getCpCg()).append(" ");
            	}
            	if ((sti.getCommuneCg() != null) && (sti.getCommuneCg().length() > 0)) {
            		libellecentre.append(sti.getCommuneCg());
            	}
            }
            // An empty result leaves the view's layout text in place instead of blanking it.
            if (libellecentre.length() > 0) {
            	contratView.setText(libellecentre.toString());
            }
        }
    }

    protected Boolean needConnection() {
        return true;
    }
}
