/*
 * Shows the details of the user's prévoyance contracts, read from the PRIResponse array held by
 * the Model singleton. onCreate binds the views, then, if the array is not null, fills a spinner
 * with one label per contract and renders the contract at currentIndexContrat. Picking a spinner
 * item stores its position in that shared index and renders again. fillContrat shows or hides each
 * section (subscriber line, affiliation date, status, chosen option, option count, guarantee list)
 * from the contract's type, status and affiliation strings.
 */
package daldalor.malakoff.prevoyance;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.PRIResponse;
import daldalor.model.json.objects.Garantie;

import com.fenretix.vulcanoid.utils.Validator;

import java.util.ArrayList;
import java.util.List;

public class InformationsContratPrevoyance extends CommonActivity {

	private LinearLayout ecPrevoyanceInfosContratContainer;
	/**
	 * Taken from the model in onCreate; when null, neither the spinner nor the contract views are
	 * filled.
	 */
	private PRIResponse[] pri;
	private Spinner spinnerMultiContrats;
	private LinearLayout spinnerMultiContratsContainer;
	private OpenSansTextView spinnerMultiContratsText;
	/**
	 * Index into pri of the contract on screen; starting at 0 makes the first contract render
	 * before any spinner selection.
	 */
	private int currentIndexContrat = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prevoyance_infos_contrat);

		initHeader(this.getString(R.string.vos_infos_contrat), null, true, false, true, false, R.drawable.bg_header_login);

		this.logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Info_Contrat);

		ecPrevoyanceInfosContratContainer = (LinearLayout) findViewById(R.id.prevoyance_infos_contrat_container);
		pri = Model.getInstance().getPRIResponse();

		spinnerMultiContratsText = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_multi_contrat_spinner_text);
		spinnerMultiContrats = (Spinner) findViewById(R.id.prevoyance_infos_contrat_multi_contrat_spinner);
		spinnerMultiContratsContainer = (LinearLayout) findViewById(R.id.prevoyance_infos_contrat_multi_contrat_spinner_container);

		// fillSpinner runs before fillContrat so the listener is in place. A Spinner normally also
		// reports its initial selection, which renders contract 0 once more.
		if (pri != null) {
			fillSpinner();
			fillContrat();
		}

	}

	private void fillSpinner() {
		List<String> listContratName = new ArrayList<String>();
		// With an empty array the adapter gets an empty list, and fillContrat then hides the whole
		// container.
		if (pri.length > 0) {
			// si il y a des contrats, on remplit le spinner
			for (int i = 0; i < pri.length; i++) {
				listContratName.add(pri[i].getContratLibelle());
			}
		}

		String[] contrats = listContratName.toArray(new String[listContratName.size()]);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, contrats);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMultiContrats.setAdapter(adapter);
		spinnerMultiContrats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions match indexes in pri because the labels were added in array order, one
				// per contract.
				currentIndexContrat = position;
				fillContrat();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	/**
	 * Affiche les informations du contrat sélectionné dans le spinner.
	 */
	private void fillContrat() {
		if (pri != null) {
			if (pri.length > 0) {

				ecPrevoyanceInfosContratContainer.setVisibility(View.VISIBLE);

				// Safe to index here because length is at least 1 and the index comes from a
				// spinner built from this same array.
				PRIResponse currentContratPrevoyance = pri[currentIndexContrat];

				// With a single contract the spinner views keep the visibility set in the layout;
				// they are only ever made visible here.
				if (pri.length > 1) {
					spinnerMultiContratsContainer.setVisibility(View.VISIBLE);
					spinnerMultiContratsText.setVisibility(View.VISIBLE);
				}

				// titre contrat
				OpenSansTextView ecPrevoyanceInfosContratContainerTitle = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_container_title);
				// For example, entreprise number "123" and contract number "456" give the header
				// text followed by " 123-456".
				ecPrevoyanceInfosContratContainerTitle.setText(getResources().getString(R.string.vos_infos_contrat) + " " + currentContratPrevoyance.getEntrepriseNumero() + "-" + currentContratPrevoyance.getContratNumero());

				// Affichage de la ligne "Votre contrat est souscrit par..."
				OpenSansTextView ecPrevoyanceInfosContratSouscripteurTitle = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_souscripteur_title);
				// si Individuel (Salarier ou Artisan/Commercant) et si pas
				// affiliée => pas affichée
				if (currentContratPrevoyance.getContratType().equals("INDIVIDUEL") && !currentContratPrevoyance.getTypeAffiliationStatut().equals("ACTIF")) {
					ecPrevoyanceInfosContratSouscripteurTitle.setVisibility(View.GONE);
					// si individuelle et que contrat non calculé, cad que
					// souscription en cours, alors on n'affiche pas la ligne
					// "Votre contrat est souscrit par..."
				} else if (currentContratPrevoyance.getContratType().equals("INDIVIDUEL") && !currentContratPrevoyance.getContratResumeCalcule()) {
					ecPrevoyanceInfosContratSouscripteurTitle.setVisibility(View.GONE);
				} else {
					ecPrevoyanceInfosContratSouscripteurTitle.setVisibility(View.VISIBLE);
					// The line is built in steps, each appending to the text set just before:
					// prefix plus the lowercased type, then the company label for COLLECTIF, then
					// a termination date for RESILIE or the suspended text for SUSPENDU. A
					// COLLECTIF RESILIE contract gives prefix + "collectif" + subscribed text +
					// company + terminated text + date.
					ecPrevoyanceInfosContratSouscripteurTitle.setText(getResources().getString(R.string.prevoyance_infos_contrat_souscripteur_contrat) + currentContratPrevoyance.getContratType().toLowerCase());
					if (currentContratPrevoyance.getContratType().equals("COLLECTIF")) {
						ecPrevoyanceInfosContratSouscripteurTitle.setText(ecPrevoyanceInfosContratSouscripteurTitle.getText() + getResources().getString(R.string.prevoyance_infos_contrat_souscripteur_souscrit) + currentContratPrevoyance.getEntrepriseLibelle());
					}
					if (currentContratPrevoyance.getTypeAffiliationStatut().equals("RESILIE")) {
						ecPrevoyanceInfosContratSouscripteurTitle.setText(ecPrevoyanceInfosContratSouscripteurTitle.getText() + getResources().getString(R.string.prevoyance_infos_contrat_souscripteur_resilie) + currentContratPrevoyance.getTypeAffiliationDateResiliation());
					} else if (currentContratPrevoyance.getTypeAffiliationStatut().equals("SUSPENDU")) {
						ecPrevoyanceInfosContratSouscripteurTitle.setText(ecPrevoyanceInfosContratSouscripteurTitle.getText() + getResources().getString(R.string.prevoyance_infos_contrat_souscripteur_suspendu));
					}
				}

				// Affichage du container de la "date d'affiliation"
				LinearLayout ecPrevoyanceInfosContratDateAffiliationContainer = (LinearLayout) findViewById(R.id.prevoyance_infos_contrat_date_affiliation_container);
				// si on a une date d'affiliation
				if (!Validator.isEmpty(currentContratPrevoyance.getTypeAffiliationDateDebut())) {
					ecPrevoyanceInfosContratDateAffiliationContainer.setVisibility(View.VISIBLE);

					// affichage de la date d'affiliation ou de souscription
					OpenSansTextView ecPrevoyanceInfosContratDateAffiliationTitle = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_date_affiliation_title);
					// COLLECTIF contracts label the date as affiliation; any other type labels it
					// as subscription.
					if (currentContratPrevoyance.getContratType().equals("COLLECTIF")) {
						ecPrevoyanceInfosContratDateAffiliationTitle.setText(getResources().getString(R.string.prevoyance_infos_contrat_date_affiliation_title));
					} else {
						ecPrevoyanceInfosContratDateAffiliationTitle.setText(getResources().getString(R.string.prevoyance_infos_contrat_date_souscription_title));
					}
					OpenSansTextView ecPrevoyanceInfosContratDateAffiliationText = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_date_affiliation_text);
					ecPrevoyanceInfosContratDateAffiliationText.setText(currentContratPrevoyance.getTypeAffiliationDateDebut());
				} else {
					// sinon, on désactive la vue
					ecPrevoyanceInfosContratDateAffiliationContainer.setVisibility(View.GONE);
				}

				// statut contrat
				LinearLayout ecPrevoyanceInfosContratStatutContratContainer = (LinearLayout) findViewById(R.id.prevoyance_infos_contrat_statut_contrat_container);
				// Le texte "Le statut de votre contrat est..." n'est renseigné
				// que pour un individuel
				if (!Validator.isEmpty(currentContratPrevoyance.getLibelleOption())) {
					ecPrevoyanceInfosContratStatutContratContainer.setVisibility(View.VISIBLE);
					if (currentContratPrevoyance.getContratType().equals("INDIVIDUEL")) {
						OpenSansTextView ecPrevoyanceInfosContratStatutContratText = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_statut_contrat_text);
						// A contract counts as active when it is OUVERT or when its affiliation
						// ended with the prestation termination reason; anything else gets the
						// closed text.
						if (currentContratPrevoyance.getContratStatut().equals("OUVERT") || currentContratPrevoyance.getTypeAffiliationMotifResiliation().equals("codeMotifResiliationAffiliationPrestation")) {
							ecPrevoyanceInfosContratStatutContratText.setText(getResources().getString(R.string.prevoyance_infos_contrat_statut_actif));
						} else {
							ecPrevoyanceInfosContratStatutContratText.setText(getResources().getString(R.string.prevoyance_infos_contrat_statut_ferme));
						}
					}
				} else {
					ecPrevoyanceInfosContratStatutContratContainer.setVisibility(View.GONE);
				}

				// option choisi
				LinearLayout ecPrevoyanceInfosContratOptionChoisieContainer = (LinearLayout) findViewById(R.id.prevoyance_infos_contrat_option_choisie_container);
				// si une option est rempli
				if (!Validator.isEmpty(currentContratPrevoyance.getLibelleOption())) {
					// Tested on the same option label as the status block, so both blocks appear
					// or disappear together.
					ecPrevoyanceInfosContratOptionChoisieContainer.setVisibility(View.VISIBLE);
					OpenSansTextView ecPrevoyanceInfosContratOptionChoisieText = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_option_choisie_text);
					ecPrevoyanceInfosContratOptionChoisieText.setText(currentContratPrevoyance.getLibelleOption());
				} else {
					// si elle n'existe pas, désactiver la vue
					ecPrevoyanceInfosContratOptionChoisieContainer.setVisibility(View.GONE);
				}

				// nombre d'options souscrites
				OpenSansTextView ecPrevoyanceInfosContratNombreOption = (OpenSansTextView) findViewById(R.id.prevoyance_infos_contrat_nombre_option);
				// A count of 1 uses the singular string and 2 or more the plural one, each
				// formatted with the count; 0 or less hides the line. For example, a count of 3
				// selects the plural string with 3 inserted.
				if (Integer.valueOf(currentContratPrevoyance.getNombreOptions()) > 0) {
					ecPrevoyanceInfosContratNombreOption.setVisibility(View.VISIBLE);
					if (Integer.valueOf(currentContratPrevoyance.getNombreOptions()) == 1) {
						ecPrevoyanceInfosContratNombreOption.setText(getResources().getString(R.string.prevoyance_infos_contrat_nombre_option, currentContratPrevoyance.getNombreOptions()));
					} else {
						ecPrevoyanceInfosContratNombreOption.setText(getResources().getString(R.string.prevoyance_infos_contrat_nombre_options, currentContratPrevoyance.getNombreOptions()));
					}
				} else {
					ecPrevoyanceInfosContratNombreOption.setVisibility(View.GONE);
				}

				// garanties masquées pour un individuel fermé résilié pour
				// motif prestation ayant des garanties
				LinearLayout ecPrevoyanceInfosContratGarantieContainer = (LinearLayout) findViewById(R.id.prevoyance_infos_contrat_garantie_container);
				// The list is shown when it exists, unless the contract is INDIVIDUEL, FERME,
				// ended for the prestation reason and has at least one guarantee. Such a contract
				// with 2 guarantees hides the block, while the same contract with 0 guarantees
				// shows an empty block.
				if (currentContratPrevoyance.getGaranties() != null && !(currentContratPrevoyance.getContratType().equals("INDIVIDUEL") && currentContratPrevoyance.getContratStatut().equals("FERME") && currentContratPrevoyance.getTypeAffiliationMotifResiliation().equals("codeMotifResiliationAffiliationPrestation") && currentContratPrevoyance.getGaranties().size() > 0)) {

					ecPrevoyanceInfosContratGarantieContainer.setVisibility(View.VISIBLE);
					// conteneur liste des garanties
					LinearLayout ecPrevoyanceInfosContratListGarantie = (LinearLayout) findViewById(R.id.prevoyance_infos_contrat_list_garantie);
					// pour chaque garanties, on ajoute à la liste une garantie
					ecPrevoyanceInfosContratListGarantie.removeAllViews();
					for (Garantie currentGarantie : currentContratPrevoyance.getGaranties()) {
						OpenSansTextView newGarantie = new OpenSansTextView(this);
						// Each guarantee becomes a black, wrap-content text line prefixed with "-
						// ".
						newGarantie.setText("- " + currentGarantie.getLabel());
						newGarantie.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						newGarantie.setTextColor(Color.BLACK);

						// ajout du typeface
						Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Semibold.ttf");
						newGarantie.setTypeface(font);

						ecPrevoyanceInfosContratListGarantie.addView(newGarantie);
					}
				} else {
					ecPrevoyanceInfosContratGarantieContainer.setVisibility(View.GONE);
				}
			} else {
				// An empty contract array hides the whole information container.
				ecPrevoyanceInfosContratContainer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected Boolean needConnection() {
		return true;
	}
}
