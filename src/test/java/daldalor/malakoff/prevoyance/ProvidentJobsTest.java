/*
 * Drives the provident screens under Robolectric: each test logs in through the host, taps the
 * provident tile on the dashboard and taps further entries by their visible text. They check the
 * contract screen with several contracts and a spinner to switch between them, one closed contract
 * with the chooser and subscriber hidden, and the links to information and to the questions on
 * contracts. The member's data is edited before login where a test needs a particular contract
 * state.
 */
package daldalor.malakoff.prevoyance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.QuestionsContrat;
import daldalor.malakoff.R;
import daldalor.malakoff.ServiceClient3932;
import daldalor.malakoff.tabs.TabEnSavoirPlus;
import daldalor.malakoff.tabs.TabPrevoyance;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/** The provident jobs, each run from Splash and login against the extranet stand-in, then the contract screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class ProvidentJobsTest {

	/**
	 * Rebuilt for each test in startHost and stopped in stopHost.
	 */
	private Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void aMemberSeesEachOfItsProvidentContracts() {
		// This member holds two provident contracts, so the chooser shows.
		Activity tab = providentTab("1000004", "Vigie2020");
		assertTrue(tab instanceof TabPrevoyance);
		Activity contrat = host.tap(tab, "Mon contrat prévoyance");
		assertTrue(contrat instanceof InformationsContratPrevoyance);
		Spinner contrats = contrat.findViewById(R.id.prevoyance_infos_contrat_multi_contrat_spinner);
		assertEquals(View.VISIBLE, contrat.findViewById(R.id.prevoyance_infos_contrat_multi_contrat_spinner_container).getVisibility());
		assertEquals(2, contrats.getCount());
		assertEquals("Votre contrat 4521-0087", text(contrat, R.id.prevoyance_infos_contrat_container_title));
		assertEquals("Contrat collectif souscrit par Boulangerie Petit SARL", text(contrat, R.id.prevoyance_infos_contrat_souscripteur_title));
		assertEquals(3, ((ViewGroup) contrat.findViewById(R.id.prevoyance_infos_contrat_list_garantie)).getChildCount());

		// The member picks the second contract
		contrats.setSelection(1);
		host.settle();
		assertEquals("Votre contrat 0000-1203", text(contrat, R.id.prevoyance_infos_contrat_container_title));
		assertEquals("Date de souscription", text(contrat, R.id.prevoyance_infos_contrat_date_affiliation_title));
		assertEquals("15/06/2018", text(contrat, R.id.prevoyance_infos_contrat_date_affiliation_text));
		assertEquals("Actif", text(contrat, R.id.prevoyance_infos_contrat_statut_contrat_text));
		// The count is pluralised: two options here, against the singular in the closed-contract
		// test.
		assertEquals("2 options souscrites", text(contrat, R.id.prevoyance_infos_contrat_nombre_option));
		assertEquals("Option Confort", text(contrat, R.id.prevoyance_infos_contrat_option_choisie_text));
		assertEquals("- Assistance rapatriement", ((TextView) ((ViewGroup) contrat.findViewById(R.id.prevoyance_infos_contrat_list_garantie)).getChildAt(1)).getText().toString());
	}

	@Test
	public void theProvidentTabLeadsToInformationAndContacts() {
		assertTrue(host.tap(providentTab("1000004", "Vigie2020"), "Informations et contacts") instanceof TabEnSavoirPlus);
	}

	@Test
	public void theProvidentTabLeadsToTheQuestionsOnTheContract() {
		Activity questions = host.tap(providentTab("1000001", "Sante2020"), "Une question sur mon contrat ?");
		assertTrue(questions instanceof QuestionsContrat);
		// The topics of the member's contracts only: health and provident, not pension
		assertEquals(1, shown(questions, "Ma santé"));
		assertEquals(0, shown(questions, "Ma retraite"));
		assertTrue(host.tap(questions, "Ma prévoyance") instanceof ServiceClient3932);
	}

	@Test
	public void aSingleClosedIndividualContractIsShownWithoutChooserNorSubscriber() {
		((ObjectNode) host.extranet.member("101201").withArray("contratsPrevoyance").get(0))
				.put("contratStatut", "FERME").put("typeAffiliationStatut", "RESILIE").put("typeAffiliationDateResiliation", "31/12/2021");
		Activity contrat = host.tap(providentTab("101201", "Cotisant2020"), "Mon contrat prévoyance");
		assertEquals(View.GONE, contrat.findViewById(R.id.prevoyance_infos_contrat_multi_contrat_spinner_container).getVisibility());
		assertEquals(View.GONE, contrat.findViewById(R.id.prevoyance_infos_contrat_souscripteur_title).getVisibility());
		assertEquals("Fermé", text(contrat, R.id.prevoyance_infos_contrat_statut_contrat_text));
		assertEquals("1 option souscrite", text(contrat, R.id.prevoyance_infos_contrat_nombre_option));
		assertEquals(View.VISIBLE, contrat.findViewById(R.id.prevoyance_infos_contrat_garantie_container).getVisibility());
	}

	/** How many views of the screen show that text. */
	private static int shown(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches views whose text contains the search text, ignoring case, so
		// the count can include longer labels.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.size();
	}

	/** Logs in and opens the provident tab from the dashboard. */
	private Activity providentTab(String login, String password) {
		// Each call logs in from Splash, so every test starts on a fresh dashboard.
		return host.tap(host.logIn(host.startSplash(), login, password), "Ma prévoyance");
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
