/*
 * Shows the contribution details of one health contract, chosen by the STI_IDX extra, from data
 * already held in the model. When the contract has contribution info, it fills the payment mode,
 * the contract label, the latest contribution's amount, date and period, and appends one inflated
 * row per recent contribution to a list. Without that info nothing is filled and the layout keeps
 * its defaults.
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
import daldalor.model.json.objects.CotisationIndividuelle;

import java.text.DecimalFormat;

public class CotisationsActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sante_mes_cotisations);
		initHeader(getString(R.string.mes_cotisations), null, true, false, true, false, R.drawable.bg_header_login);
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_info_Cotisations );
		// STI_IDX defaults to 0, so a launch without the extra shows the first contract; the index
		// is used directly on the array.
		STIResponse sti = Model.getInstance().getSTIResponse()[getIntent().getIntExtra(SanteInformations.STI_IDX, 0)];
        
		 // Every field below is filled only when the contract and its contribution block exist.
		 if(sti!=null && sti.getInfosCotisations() != null)
        {
			DecimalFormat df = new DecimalFormat("0.00##");
        	
        	OpenSansTextView modePaiment = (OpenSansTextView) findViewById(R.id.cotisation_mode_paiement);
        	
        	// A stored "Virement bancaire" mode is displayed as "Prélèvement bancaire"; any other
        	// non-empty mode is shown as is, and a null or empty one leaves the view's layout
        	// text.
        	if("Virement bancaire".equals(sti.getInfosCotisations().getModePaiementCotiz()))
        		modePaiment.setText("Prélèvement bancaire");
        	else if( sti.getInfosCotisations().getModePaiementCotiz()!=null && sti.getInfosCotisations().getModePaiementCotiz().length()>0)
        		modePaiment.setText(sti.getInfosCotisations().getModePaiementCotiz());
        	
        	OpenSansTextView cotisationLibelleSip = (OpenSansTextView) findViewById(R.id.cotisation_libelle_sip);
        	cotisationLibelleSip.setText(sti.getInfosCotisations().getNomContratSip());
        	
        	
        	if(sti.getInfosCotisations().getDerniereCotisation() != null)
        	{
        	
        		OpenSansTextView derniereCotisationMontant = (OpenSansTextView) findViewById(R.id.derniere_cotisation_montant);
        		// The amount is shown as stored, with " € *" appended, e.g. "45.20" becomes "45.20
        		// € *".
        		derniereCotisationMontant.setText(sti.getInfosCotisations().getDerniereCotisation().getMontantAppel() + " € *");
        	
        		OpenSansTextView derniereCotisationDate = (OpenSansTextView) findViewById(R.id.derniere_cotisation_date);
        		derniereCotisationDate.setText(sti.getInfosCotisations().getDerniereCotisation().getDatePrelevement());
        	
        		OpenSansTextView derniereCotisationPeriode = (OpenSansTextView) findViewById(R.id.derniere_cotisation_periode);
        		// periode_cotisation is a format string that receives the start and end dates of
        		// the call in that order.
        		String periode = getString(R.string.periode_cotisation, sti.getInfosCotisations().getDerniereCotisation().getDateDebutAppel(),sti.getInfosCotisations().getDerniereCotisation().getDateFinAppel());
        		derniereCotisationPeriode.setText(periode);
        	}
        	
        	LinearLayout liste = (LinearLayout) findViewById(R.id.liste_cotisations);

        	// A non-null but empty list leaves the container visible with no rows; only a null
        	// list hides it entirely.
        	if(sti.getInfosCotisations().getListeDernieresCotisations() != null)
        	{

            	liste.setVisibility(View.VISIBLE);
	        	for(CotisationIndividuelle cotisation : sti.getInfosCotisations().getListeDernieresCotisations())
	        	{
	                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.sante_cotisation, null);
	        		String periode = getString(R.string.periode_cotisation, cotisation.getDateDebutAppel(),cotisation.getDateFinAppel());
	        		OpenSansTextView derniereCotisationPeriode = (OpenSansTextView) layout.findViewById(R.id.periode_cotisation);
	        		derniereCotisationPeriode.setText(periode);
	        		OpenSansTextView montantCotisation = (OpenSansTextView) layout.findViewById(R.id.montant_cotisation);
	        		montantCotisation.setText(cotisation.getMontantAppel() + " € *");
	                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	                // Each row gets a bottom margin from margin_bottom_10 so the stacked rows stay
	                // apart.
	                params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_bottom_10));
	                layout.setLayoutParams(params);
	                liste.addView(layout);
	            }
        	}
        	else
        	{
        		liste.setVisibility(View.GONE);        		
        	}
        }
	}
	@Override
	protected Boolean needConnection() {
        return true;
    }
}
