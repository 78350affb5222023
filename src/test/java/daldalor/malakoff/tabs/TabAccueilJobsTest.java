/*
 * Checks the dashboard shown after login for several members of the Host's extranet, then the
 * rules behind it. It covers the blocks each profile sees, what the last payment, last
 * reimbursement and requests rows open, logout on back, the health-watch invitation and the
 * fingerprint offer. Most tests first edit the served member or appstart data, then log in from
 * Splash, then tap rows and settle the Host to reach the next screen. The class runs at 360 by 640
 * dp, and one test overrides this with a smaller screen. The helpers read texts, list rows and
 * dialogs, and check visibility along a view's whole chain of parents.
 */
package daldalor.malakoff.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.CGU2;
import daldalor.malakoff.R;
import daldalor.malakoff.WebView2MTitre;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.retraite.DetailPaiement;
import daldalor.malakoff.retraite.ListePaiementsRetraite;
import daldalor.malakoff.retraite.PaiementRetraite;
import daldalor.malakoff.sante.remboursements.ListeRemboursementsSante;
import daldalor.malakoff.sante.suividemandes.ListDemandesActivity;
import daldalor.malakoff.ui.login.Home;
import daldalor.model.json.objects.RemboursementSTR;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.host.Host;

/**
 * The dashboard after login (TabAccueil), each job run from Splash and login against the extranet stand-in, then the
 * rules they rest on; on a phone of the start's size (a smaller one hides some rows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabAccueilJobsTest {

	/**
	 * Computed once when the class loads, as the first day of the current month in dd/MM/yyyy; a
	 * run on the 17th of a month gives 01 of that month, so the expected payment period follows
	 * the run's date.
	 */
	private static final String FIRST_OF_THIS_MONTH = LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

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
	public void twoMembersEachSeeTheBlocksOfTheirProfile() {
		Activity marie = host.logIn(host.startSplash(), "1000001", "Sante2020");
		assertEquals("Marie DURAND", text(marie, R.id.name));
		assertTrue(shown(marie, R.id.contrat_sante));
		assertEquals("42,50€", text(marie, R.id.contrat_sante_remboursement_montant));
		assertEquals("Remboursé le 14/05/2020", text(marie, R.id.contrat_sante_remboursement_date));
		assertTrue(shown(marie, R.id.contrat_sante_ad));
		assertTrue(shown(marie, R.id.contrat_sante_releves));
		assertFalse(shown(marie, R.id.contrat_retraite));
		assertTrue(shown(marie, R.id.contrat_prevoyance));

		// A contributor: the pension block without payments, the provident block, no health block
		Activity claire = host.logIn(host.startSplash(), "101201", "Cotisant2020");
		assertEquals("Claire BERNARD", text(claire, R.id.name));
		assertFalse(shown(claire, R.id.contrat_sante));
		assertTrue(shown(claire, R.id.contrat_retraite));
		// The pension block shows, but its top part holding the payment stays hidden for a
		// contributor.
		assertFalse(shown(claire, R.id.contrat_retraite_top));
		assertTrue(shown(claire, R.id.contrat_prevoyance));
	}

	@Test
	public void aRetireeOpensItsLastPayment() {
		// Of the member's pensions, only the monthly one pays every month
		host.extranet.member("1000002").withArray("pensions").remove(1);
		Activity accueil = accueilAfterTermsOfUse();
		// A retiree with no other contract: the pension block is the page
		assertEquals(accueil.getString(R.string.retraite_title_alloc), text(accueil, R.id.titre_topbar));
		assertEquals("1 250,00€", text(accueil, R.id.contrat_retraite_versement_montant));
		assertEquals("Payé le 01/05/2020", text(accueil, R.id.contrat_retraite_versement_date));
		// remove_if_cotisant shows because this member is a retiree, not a contributor.
		assertTrue(shown(accueil, R.id.remove_if_cotisant));

		Activity detail = tap(accueil, R.id.contrat_retraite_last_remboursement);
		assertTrue(detail instanceof DetailPaiement);
		assertEquals("Caisse Agirc-Arrco", text(detail, R.id.caisse));
		// The detail's period starts on the first of the current month, whatever day the test
		// runs.
		assertEquals("du " + FIRST_OF_THIS_MONTH, text(detail, R.id.periode_debut));
		assertEquals("962,85 €", text(detail, R.id.montant_net));
	}

	@Test
	public void aMemberOpensItsLastReimbursement() {
		// The reimbursement of 14/05/2020 paid again today
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// A deep copy, so changing its dates leaves the original entry as it was served.
		ObjectNode remboursement = ((ObjectNode) host.extranet.member("1000001").withArray("remboursements").get(0).deepCopy()).put("date", today);
		// The payments and acts get today's date as well, so the whole copy falls in the current
		// month.
		remboursement.withArray("paiements").forEach(paiement -> ((ObjectNode) paiement).put("date", today));
		remboursement.withArray("prestations").forEach(prestation -> ((ObjectNode) prestation).put("date", today));
		host.extranet.member("1000001").withArray("remboursements").add(remboursement);

		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		Activity liste = tap(accueil, R.id.contrat_sante_last_remboursement);
		assertTrue(liste instanceof ListeRemboursementsSante);
		// The summary's list for this month holds the copy first, with the original's amount,
		// beneficiary and act.
		RemboursementSTR dernier = Model.getInstance().getSTRResponse().remboursementsThisMonth[0];
		assertEquals("42,50", dernier.montant);
		assertEquals("Léa", dernier.beneficiairesList[0].prenom);
		assertEquals("Consultation pédiatre", dernier.beneficiairesList[0].prestations[0].naturePrestation);
		ListView list = (ListView) liste.findViewById(R.id.listremboursementslastmonth);
		// The copy's row shows today's date and the amount in the list's own format.
		assertEquals("Emis le " + today, text(row(list, 1), R.id.date));
		assertEquals("42,50 €", text(row(list, 1), R.id.montant));
	}

	@Test
	public void theRequestsBannerFollowsTheServerAndOpensTheRequests() {
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		assertEquals("1", text(accueil, R.id.nbr_demandes));
		// A new request on the server: ListDemandesService, started 2 s after the dashboard shows, brings it
		ObjectNode nouvelle = host.extranet.member("1000001").withArray("demandes").get(0).deepCopy();
		// The copy of the first request gets its own reference, theme and creation date and is
		// appended to the served requests.
		host.extranet.member("1000001").withArray("demandes").add(nouvelle.put("niReference", "D2020-0003").put("theme", "DENTAIRE")
				.put("dateCreation", "20/05/2020"));
		// After the first reopen the model holds the new request at index 2, its theme shown as
		// Dentaire rather than DENTAIRE; the banner count changes only after a second reopen.
		host.reopen();
		assertEquals("Dentaire", Model.getInstance().getListDemandes()[2].getTheme());
		host.reopen();
		assertEquals("2", text(accueil, R.id.nbr_demandes));

		accueil.findViewById(R.id.push_demandes_container).performClick();
		Activity demandes = host.settle();
		assertTrue(demandes instanceof ListDemandesActivity);
		ListView list = ((StickyListHeadersListView) demandes.findViewById(R.id.liste_demandes)).getWrappedList();
		// The new request comes first in the list.
		assertEquals("Dentaire", text(row(list, 0), R.id.motif_demande));
	}

	@Test
	public void backOnTheDashboardLogsOutAfterConfirming() {
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		accueil.onBackPressed();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button keeps the member on the dashboard; the positive one below logs out.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(host.settle() instanceof TabAccueil);
		accueil.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.settle() instanceof Home);
		// Logging out calls the end service and clears the start response the model kept.
		assertTrue(host.extranet.called.contains("/servlets/m/end"));
		assertNull(Model.getInstance().getStartResponse());
	}

	@Test
	public void theHealthWatchInvitationSignsUpOnItsPage() {
		Activity accueil = host.logIn(host.startSplash(), "1000004", "Vigie2020");
		AlertDialog invitation = invitation(accueil);
		assertEquals("Vigisanté", shadowOf(invitation).getTitle().toString());
		assertEquals("Découvrez notre service d'accompagnement santé.", ((TextView) invitation.findViewById(android.R.id.message)).getText().toString());
		// Accepting opens the signup page at the member's served urlVigisante.
		invitation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity page = host.settle();
		assertTrue(page instanceof WebView2MTitre);
		assertEquals("Vigisanté", text(page, R.id.titre_topbar));
		assertEquals(host.extranet.member("1000004").path("urlVigisante").asText(),
				shadowOf((WebView) page.findViewById(R.id.webview_2m_titre)).getLastLoadedUrl());
		// Signed up: never invited again
		assertNull(invitation(host.logIn(host.startSplash(), "1000004", "Vigie2020")));
	}

	@Test
	public void theHealthWatchInvitationLaterAsksAgainNextTime() {
		// The neutral button defers: nothing is written, so the preference stays at the -1 default
		// and the next login invites the member again.
		invitation(host.logIn(host.startSplash(), "1000004", "Vigie2020")).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.settle();
		assertEquals(-1, host.app.getSharedPreferences("c2dmPref", 0).getInt("vigisanteKey", -1));
		assertNotNull(invitation(host.logIn(host.startSplash(), "1000004", "Vigie2020")));
	}

	@Test
	public void fingerprintLoginIsOfferedOnTheFirstOpeningsOnly() {
		// Sets up a phone with a fingerprint feature, detected hardware, one enrolled fingerprint
		// and a secure lock screen; with these in place, openings 1 and 2 get the offer and
		// opening 3 does not.
		shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		ShadowFingerprintManager sensor = Shadow.extract(host.app.getSystemService(FingerprintManager.class));
		sensor.setIsHardwareDetected(true);
		sensor.setDefaultFingerprints(1);
		shadowOf(host.app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
		// A member's first login counts as its first opening: the second is the last one offered
		for (int opening = 1; opening <= 3; opening++) {
			Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
			// The offer is a platform DialogFragment found by its tag, unlike the health-watch
			// invitation, which is a support one.
			android.app.DialogFragment offer = (android.app.DialogFragment) accueil.getFragmentManager().findFragmentByTag("myFragment");
			assertEquals("opening " + opening, opening <= 2, offer != null);
			if (offer != null) {
				// The offer is cancelled so the next login starts without it.
				offer.getDialog().findViewById(R.id.fingerprint_cancel_button).performClick();
			}
		}
	}

	// ---- rules

	@Test
	public void twoPensionsPaidThisMonthOpenThePaymentWithBoth() {
		// The second pension is replaced by a monthly Ircantec one, so two pensions are paid this
		// month.
		host.extranet.member("1000002").withArray("pensions").remove(1);
		host.extranet.member("1000002").withArray("pensions").addObject().put("nomCaisse", "Ircantec").put("numeroDossier", "IR-480369-02")
				.put("typePaiement", "Mensuel").put("montantBrut", "210,00").put("montantNet", "187,37");
		Activity paiement = tap(accueilAfterTermsOfUse(), R.id.contrat_retraite_last_remboursement);
		assertTrue(paiement instanceof PaiementRetraite);
		// The total adds both net amounts: 962,85 + 187,37 = 1 150,22.
		assertEquals("1 150,22 €", text(paiement, R.id.montant_total));
		// Each pension is a row named after its fund, and tapping one opens its detail.
		Activity detail = host.tap(paiement, "Ircantec");
		assertEquals("187,37 €", text(detail, R.id.montant_net));
	}

	@Test
	public void aRetireeWithoutPaymentsOpensTheListOfPayments() {
		// With no pension at all, the row opens the list of payments, which says there are none.
		host.extranet.member("1000002").withArray("pensions").removeAll();
		Activity paiements = tap(accueilAfterTermsOfUse(), R.id.contrat_retraite_last_remboursement);
		assertTrue(paiements instanceof ListePaiementsRetraite);
		assertTrue(shown(paiements, R.id.aucun));
	}

	@Test
	public void reimbursementsLoadedOnceAreNotAskedAgainAndARefusedSummarySaysSo() {
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		// Opening the list loads the reimbursements, and closing it returns to the dashboard.
		tap(accueil, R.id.contrat_sante_list_remboursements).finish();
		host.settle();
		// Cleared so the assert below sees only the calls the next tap makes.
		host.extranet.called.clear();
		assertTrue(tap(accueil, R.id.contrat_sante_last_remboursement) instanceof ListeRemboursementsSante);
		// Exactly one call, to the str service, is made to open the last reimbursement.
		assertEquals(Arrays.asList("/servlets/m/str"), host.extranet.called);

		host.settle().finish();
		// Once str is refused, the tap stays on the dashboard and the service-unavailable message
		// shows.
		host.extranet.refuse("/servlets/m/str");
		assertTrue(tap(host.settle(), R.id.contrat_sante_last_remboursement) instanceof TabAccueil);
		assertEquals(accueil.getString(R.string.service_indispo), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theFeatureRowsFollowTheAppStartFlags() {
		((ObjectNode) host.extranet.getData().get("appstart")).put("analyseDepenseOnline", false).put("relevesDecompteOnline", false);
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		assertFalse(shown(accueil, R.id.contrat_sante_ad));
		assertFalse(shown(accueil, R.id.contrat_sante_releves));
		assertTrue(shown(accueil, R.id.contrat_sante_list_remboursements));
	}

	@Test
	public void aSingleHealthContractMakesTheHealthBlockThePage() {
		// Member 1000003 logs in with a provisional password, so login leads to the new-password
		// screen, where the same value is typed twice.
		Activity nouveau = host.logIn(host.startSplash(), "1000003", "Provisoire1");
		((TextView) nouveau.findViewById(R.id.nouveau_mdp)).setText("Nouveau2021");
		((TextView) nouveau.findViewById(R.id.confirm_mdp)).setText("Nouveau2021");
		nouveau.findViewById(R.id.init_mdp_validate).performClick();
		Activity accueil = host.settle();
		// With one health contract the health block is the page: its title is the health string
		// and its button row is hidden.
		assertEquals(accueil.getString(R.string.sante), text(accueil, R.id.titre_topbar));
		assertFalse(shown(accueil, R.id.contrat_sante_button));
		assertTrue(shown(accueil, R.id.solutions_budget));
		assertTrue(shown(accueil, R.id.contrat_sante_memo_prevention));
		assertTrue(shown(accueil, R.id.contrat_sante_carte_tp));
		assertTrue(shown(accueil, R.id.contrat_sante_info_contrat));
		// The applications block is not part of this page.
		assertFalse(shown(accueil, R.id.applications_bloc));
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void aSmallScreenWithSeveralContractsHidesTheSecondaryRows() {
		// At 320 by 470 dp with several contracts, the last reimbursement row stays while the
		// list, ad and kalivia1 rows are hidden.
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		assertTrue(shown(accueil, R.id.contrat_sante_last_remboursement));
		assertFalse(shown(accueil, R.id.contrat_sante_list_remboursements));
		assertFalse(shown(accueil, R.id.contrat_sante_ad));
		assertFalse(shown(accueil, R.id.contrat_sante_kalivia1));
	}

	@Test
	public void closingTheInvitationCountsUpToTheServersLimit() {
		((ObjectNode) host.extranet.getData().get("appstart")).put("vigiCompteur", 1);
		// The first close writes 0, the next ones count from there
		for (int close = 0; close < 2; close++) {
			invitation(host.logIn(host.startSplash(), "1000004", "Vigie2020")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			host.settle();
			// Closing with the negative button counts: 0 after the first close and 1 after the
			// second, which reaches the limit of 1, so the third login shows no invitation.
			assertEquals(close, host.app.getSharedPreferences("c2dmPref", 0).getInt("vigisanteKey", -1));
		}
		assertNull(invitation(host.logIn(host.startSplash(), "1000004", "Vigie2020")));
	}

	// ---- the member's part

	/** Logs in as the retiree 1000002, who accepts the terms of use first; returns the dashboard. */
	private Activity accueilAfterTermsOfUse() {
		// Retiree 1000002 lands on the terms first, and accepting them leads to the dashboard.
		Activity cgu = host.logIn(host.startSplash(), "1000002", "Retraite2020");
		assertTrue(cgu instanceof CGU2);
		cgu.findViewById(R.id.button_cgu).performClick();
		Activity accueil = host.settle();
		assertTrue(accueil instanceof TabAccueil);
		return accueil;
	}

	private Activity tap(Activity screen, int id) {
		// Clicks the view and returns whichever screen is in front once the Host settles.
		screen.findViewById(id).performClick();
		return host.settle();
	}

	/** The health-watch invitation shown on the dashboard, or null. */
	private static AlertDialog invitation(Activity accueil) {
		// The invitation is a support DialogFragment tagged vigiDialog; if there is no such
		// fragment, there is no invitation.
		DialogFragment fragment = (DialogFragment) ((TabAccueil) accueil).getSupportFragmentManager().findFragmentByTag("vigiDialog");
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	/** True if the view and the blocks that hold it are visible. */
	private static boolean shown(Activity screen, int id) {
		// Climbs from the view through each parent that is a View and stops at the first one that
		// is not VISIBLE, so a visible row inside a gone block counts as hidden.
		for (View view = screen.findViewById(id); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
			if (view.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	private static View row(ListView list, int position) {
		// Builds the row at that position afresh from the adapter, with no view to recycle, so the
		// row need not be on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// Searches the window's whole view tree, starting from the decor view.
		return text(screen.getWindow().getDecorView(), id);
	}
}
