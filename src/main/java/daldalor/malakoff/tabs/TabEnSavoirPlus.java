/*
 * Builds the "discover offers" screen: a header, a list of applications, and three click handlers
 * that each log an analytics event and then act. The application list comes from ToutMApplication.
 * If it is already cached, it is shown with the "infoContact" origin; otherwise getApplications is
 * asked for it with the "espaceClient"/"sante" origin. The page-view event is logged last in
 * onCreate, after the list has been handled.
 */
package daldalor.malakoff.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.DecouvreEspaceClient;
import daldalor.malakoff.EnSavoirPlus;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.Model;
import daldalor.model.json.objects.Application;

import java.util.List;

/**
 * Ensemble d'informations destinées à expliquer l'intéret de la souscription.
 */
public class TabEnSavoirPlus extends CommonActivity {
	/**
	 * Copy of the list held by ToutMApplication; it may still be null after onCreate if
	 * getApplications stored nothing.
	 */
	private List<Application> applications;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tabensavoirplus);

		// Both branches pass identical arguments, so the header looks the same whether or not the
		// user is connected.
		if (Model.getInstance().isConnected()) {
			initHeader(getString(R.string.decouvrir_offres), null, true, false, true, false, R.drawable.bg_header_grey);
		} else {
			initHeader(getString(R.string.decouvrir_offres), null, true, false, true, false, R.drawable.bg_header_grey);
		}
		
		if(ToutMApplication.getListeApplications() != null){
			applications = ToutMApplication.getListeApplications();
			fillApplications(applications, "infoContact", null);
		} else {
			// The field is read back from ToutMApplication right after the call, so it holds
			// whatever that call stored by then, possibly null.
			getApplications("espaceClient", "sante");
			applications = ToutMApplication.getListeApplications();
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("rub_plus","O");
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_A_Propos);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}

	/**
	 * Click sur le bouton Lire les CGU
	 */
	public void lireCGU(View v) {
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_A_Propos_CGU);
		// Opens the terms of use with the "infosContacts" origin, after the event has been logged.
		getCgu("infosContacts", false, null);
	}

	/**
	 * Click sur le bouton En savoir plus
	 */
	public void enSavoirPlus(View v) {
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_EnSavoirPlus);
		Intent intent = new Intent(this, EnSavoirPlus.class);
		// Each of the three handlers logs its own event before starting the target activity.
		startActivity(intent);
	}

	/**
	 * Click sur le bouton demonstration
	 */
	public void demonstration(View v) {
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_A_Propos_Demo_Appli);
		Intent intent = new Intent(this, DecouvreEspaceClient.class);
		startActivity(intent);
	}
}
