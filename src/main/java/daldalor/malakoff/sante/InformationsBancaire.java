/*
 * Displays banking details for one health contract selected by STI_IDX. It first shows the
 * principal adherent's bank name and IBAN, then, for individual contracts viewed with an
 * individual-health profile, fills and reveals a second block with the contract's own payment bank
 * and IBAN. All values come from the model already loaded in memory; nothing is fetched here.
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

public class InformationsBancaire extends CommonActivity {

    private STIResponse sti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_info_Bancaires );
        setContentView(R.layout.informations_bancaires);
        initHeader(getString(R.string.mes_informations_de_paiement), null, true, false, true, false, R.drawable.bg_header_login);

        // The index defaults to 0 and is used directly, so it must lie within the model's STI
        // array. With no contract in the model, sti stays null.
        int k = getIntent().getIntExtra(SanteInformations.STI_IDX, 0);
        sti = (Model.getInstance().getSTIResponse() != null && Model.getInstance().getSTIResponse().length > 0) ? Model.getInstance().getSTIResponse()[k] : null;

        // Without a contract or principal adherent, no field is filled and the layout keeps its
        // defaults.
        if (sti != null && sti.adherentPrincipalJson != null) {

            // The bank name is written only when non-empty, so an empty value leaves the layout
            // text in place.
            if ( sti.adherentPrincipalJson.getLibelleBanque() != null && sti.adherentPrincipalJson.getLibelleBanque().length() > 0 ) {
            	OpenSansTextView tv = (OpenSansTextView)findViewById(R.id.libelle_banque);
                tv.setText(sti.adherentPrincipalJson.getLibelleBanque());
            }
            if ( sti.adherentPrincipalJson.getIban1() != null && sti.adherentPrincipalJson.getIban1().length() > 0 ) {
            	OpenSansTextView tv = (OpenSansTextView)findViewById(R.id.iban);
                // The IBAN is built from its seven stored parts joined by single spaces, and is
                // shown only when the first part is non-empty.
                tv.setText(sti.adherentPrincipalJson.getIban1() + " " + sti.adherentPrincipalJson.getIban2() + " " + sti.adherentPrincipalJson.getIban3() + " " + sti.adherentPrincipalJson.getIban4() + " " + sti.adherentPrincipalJson.getIban5() + " " + sti.adherentPrincipalJson.getIban6() + " " + sti.adherentPrincipalJson.getIban7());
            }

            // The payment block requires both an INDIVIDUEL contract type, compared ignoring case,
            // and the individual-health flag on the user's profile.
            if(sti.typeContrat.equalsIgnoreCase("INDIVIDUEL") && Model.getInstance().getStartResponse().internaute.profil.profilSanteIndividuel)
            {
               LinearLayout layoutPaiementCotisations = (LinearLayout)findViewById(R.id.layout_paiement_cotisations);
               
        	   if(sti != null)
               {
           		// These read the contract's own bank fields, which are separate from the principal
           		// adherent's fields shown above.
           		if ( sti.getLibelleBanque() != null && sti.getLibelleBanque().length() > 0 ) {
               		OpenSansTextView tv = (OpenSansTextView)findViewById(R.id.paiement_libelle_banque);
                   tv.setText(sti.getLibelleBanque());
               	}
               	if ( sti.getIban1() != null && sti.getIban1().length() > 0 ) {
               		OpenSansTextView tv = (OpenSansTextView)findViewById(R.id.paiement_iban);
               		tv.setText(sti.getIban1() + " " + sti.getIban2() + " " + sti.getIban3() + " " + sti.getIban4() +" " + sti.getIban5() + " " + sti.getIban6() + " " + sti.getIban7());
               	}
               }
               // Made visible only in this branch; in every other case the block keeps the
               // visibility set in the layout.
               layoutPaiementCotisations.setVisibility(View.VISIBLE);   	
            }    
        }
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
