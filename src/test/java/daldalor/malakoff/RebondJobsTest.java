package daldalor.malakoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import daldalor.malakoff.Reglages;
import daldalor.malakoff.follow.PushMessageHandler;
import daldalor.malakoff.infocontact.FAQThemeActivity;
import daldalor.malakoff.infocontact.NosApplisActivity;
import daldalor.malakoff.model.FAQActivity;
import daldalor.malakoff.prevoyance.InformationsContratPrevoyance;
import daldalor.malakoff.retraite.ListePaiementsRetraite;
import daldalor.malakoff.retraite.Rap;
import daldalor.malakoff.retraite.Ris;
import daldalor.malakoff.sante.CarteTiersPayant;
import daldalor.malakoff.sante.ChoixContratSante;
import daldalor.malakoff.sante.MemoPreventionActivity;
import daldalor.malakoff.sante.analysedepense.AnalyseDepenseActivity;
import daldalor.malakoff.sante.releves.ListRelevesActivity;
import daldalor.malakoff.sante.remboursements.ListeRemboursementsSante;
import daldalor.malakoff.sante.remboursements.demande.DemandeRemboursementStepOneActivity;
import daldalor.malakoff.sante.solutionsbudget.SolutionsBudgetActivity;
import daldalor.malakoff.sante.suividemandes.ListDemandesActivity;
import daldalor.malakoff.simulateur.SimulateurActivity;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.tabs.TabEnSavoirPlus;
import daldalor.malakoff.tabs.TabPartenaires;
import daldalor.malakoff.tabs.TabPrevoyance;
import daldalor.malakoff.tabs.TabRetraite;
import daldalor.malakoff.tabs.TabSante;
import daldalor.malakoff.ui.login.Home;
import daldalor.model.enums.REBOND;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/**
 * The deep links ("rebonds"): each REBOND id opens its screen, for a member logged in and for a visitor through the
 * login, from each place they come from; run from Splash against the extranet stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RebondJobsTest {

	/**
	 * Each id and the screen it opens, or, for the screens of other areas still to come, the extranet call their
	 * handler makes.
	 */
	private static final Map<String, Class<?>> SCREENS = new LinkedHashMap<>();

	static {
		// A LinkedHashMap keeps this order, so the tests walk the links as listed and a failure
		// names the first broken id. Several ids share one screen.
		SCREENS.put("Kalivia", TabPartenaires.class);
		SCREENS.put("AccueilInfo", TabEnSavoirPlus.class);
		SCREENS.put("Boutiques", WebView2MTitre.class);
		SCREENS.put("Contacts", TabEnSavoirPlus.class);
		SCREENS.put("QRSante", FAQActivity.class);
		SCREENS.put("QRAllocataire", FAQActivity.class);
		SCREENS.put("QRCotisant", FAQActivity.class);
		SCREENS.put("QRPrevoyance", FAQActivity.class);
		SCREENS.put("QRRetraite", FAQActivity.class);
		SCREENS.put("GarantiesSimulees", SimulateurActivity.class);
		SCREENS.put("CarteTp", CarteTiersPayant.class);
		SCREENS.put("RemboursementsSante", ListeRemboursementsSante.class);
		SCREENS.put("VersementsRetraite", ListePaiementsRetraite.class);
		SCREENS.put("N1Cotisant", TabRetraite.class);
		SCREENS.put("N1Sante", TabSante.class);
		SCREENS.put("N1Allocataire", TabRetraite.class);
		SCREENS.put("N1Prevoyance", TabPrevoyance.class);
		SCREENS.put("HP", TabAccueil.class);
		SCREENS.put("SAN", ListeRemboursementsSante.class);
		SCREENS.put("DDS", ListRelevesActivity.class);
		SCREENS.put("Apps", NosApplisActivity.class);
		SCREENS.put("ecp://K", ChoixContratSante.class);
		SCREENS.put("ecp://A", ListeRemboursementsSante.class);
		SCREENS.put("ecp://C", AnalyseDepenseActivity.class);
		SCREENS.put("ecp://B", ListRelevesActivity.class);
		SCREENS.put("ecp://P", CarteTiersPayant.class);
		SCREENS.put("ecp://O", SimulateurActivity.class);
		SCREENS.put("ecp://F", SolutionsBudgetActivity.class);
		SCREENS.put("ecp://G", MemoPreventionActivity.class);
		SCREENS.put("ecp://Q", InformationsContratPrevoyance.class);
		SCREENS.put("ecp://V", Reglages.class);
		SCREENS.put("ecp://E", TabPartenaires.class);
		SCREENS.put("ecp://N", Ris.class);
		SCREENS.put("ecp://M", Rap.class);
		SCREENS.put("ecp://I", ListePaiementsRetraite.class);
		SCREENS.put("ecp://R", ListePaiementsRetraite.class);
		SCREENS.put("ecp://L", DemandeRemboursementStepOneActivity.class);
		SCREENS.put("ecp://D", ListDemandesActivity.class);
		SCREENS.put("ecp://D_O", EnSavoirPlus.class);
		SCREENS.put("ecp://D_O_T_B", WebView2MTitre.class);
		SCREENS.put("ecp://B_A", TabEnSavoirPlus.class);
		SCREENS.put("ecp://B_A_C", FAQThemeActivity.class);
	}

	private Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
		// The member has let the app keep its card on the phone
		shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void everyLinkOpensItsScreenForAMemberLoggedIn() {
		// Only the counts are compared: adding a REBOND value without an entry here makes this
		// fail.
		assertEquals(REBOND.values().length, SCREENS.size());
		Activity accueil = host.logIn(host.startSplash(), "1000004", "Vigie2020");
		for (Map.Entry<String, Class<?>> link : SCREENS.entrySet()) {
			((CommonActivity) accueil).isConnectedForDeeplink(link.getKey());
			// Settling runs the pending work and returns the activity now in front.
			Activity screen = host.settle();
			reached(link, screen);
			// Links that open in place leave the home screen in front. Any other screen is
			// finished, so the next link starts from home again.
			if (screen != accueil) {
				screen.finish();
				assertTrue(host.settle() == accueil);
			}
		}
	}

	@Test
	public void everyLinkAsksAVisitorToLogInFirstButTheOfflineOnes() {
		Activity home = host.startSplash();
		for (Map.Entry<String, Class<?>> link : SCREENS.entrySet()) {
			((CommonActivity) home).isConnectedForDeeplink(link.getKey());
			Activity screen = host.settle();
			// These ids open without a login. Every other id must show the login drawer and opens
			// only after logging in.
			boolean offline = link.getKey().startsWith("ecp://D_O") || link.getKey().startsWith("ecp://B_A");
			if (!offline) {
				assertTrue(link.getKey(), ((SlidingDrawer) screen.findViewById(R.id.layer_fragment)).isOpened());
				// logIn returns the screen reached after the login, which must be the link's own.
				screen = host.logIn(screen, "1000004", "Vigie2020");
			}
			reached(link, screen);
			// The visitor leaves, logged out
			((CommonActivity) screen).deconnexionChosen();
			// Logging out after each link makes the next one start from a visitor on Home again.
			home = host.settle();
			assertTrue(home instanceof Home);
		}
	}

	@Test
	public void aLinkOfThePushServiceWaitsForTheLoginThenOpens() {
		host.startSplash();
		// The push handler gets the link while no one is logged in, so the app holds it and opens
		// Home with the login drawer.
		new PushMessageHandler().onPushMessageClicked(host.app, "ecp://B", Collections.emptyMap());
		Activity login = host.settle();
		assertTrue(login instanceof Home);
		assertTrue(((SlidingDrawer) login.findViewById(R.id.layer_fragment)).isOpened());
		Activity releves = host.logIn(login, "1000001", "Sante2020");
		assertTrue(releves instanceof ListRelevesActivity);
		ListView list = (ListView) releves.findViewById(R.id.liste_releves);
		// The statement list comes from the test extranet for member 1000001; its first row is
		// dated 31/05/2020.
		assertEquals("Relevé du 31/05/2020", text(list.getAdapter().getView(0, null, list), R.id.text1));
		// Once used, the held link is cleared to an empty string in the "push_notif" preferences,
		// so it does not open again.
		assertEquals("", host.app.getSharedPreferences("push_notif", 0).getString("push_notif", null));

		// Logged in, the link opens at once
		new PushMessageHandler().onPushMessageClicked(host.app, "ecp://D", Collections.emptyMap());
		// With a session open, the push link goes straight to its screen.
		assertTrue(host.settle() instanceof ListDemandesActivity);
	}

	@Test
	public void aLinkFollowedBeforeTheFirstLoginOpensOnceTheTermsAreAccepted() {
		((CommonActivity) host.startSplash()).isConnectedForDeeplink("VersementsRetraite");
		// Member 1000002 logs in for the first time and meets the terms screen, CGU2, before the
		// link.
		Activity cgu = host.logIn(host.settle(), "1000002", "Retraite2020");
		assertTrue(cgu instanceof CGU2);
		cgu.findViewById(R.id.button_cgu).performClick();
		// Accepting the terms releases the held link, which opens ListePaiementsRetraite.
		Activity paiements = host.settle();
		assertTrue(paiements instanceof ListePaiementsRetraite);
		// This month's payment first, under its header
		ListView list = (ListView) paiements.findViewById(R.id.list_paiements_an1);
		// The expected date is day 01 of the current month as dd/MM/yyyy; a run on day 17 of a
		// month expects day 01 of that month and year. The row is expected at adapter position 2.
		assertEquals(LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
				text(list.getAdapter().getView(2, null, list), R.id.date));
	}

	// ---- rules

	@Test
	public void aWebAddressInAMessageOpensInTheBrowserWhereverTheTextIsTouched() {
		CommonActivity accueil = (CommonActivity) host.logIn(host.startSplash(), "1000001", "Sante2020");
		// The message holds two addresses; a touch on the text opens the first one.
		accueil.displayMessage("Information", "Voir https://www.insurer.example/contact ou https://www.insurer.example/aide");
		host.settle();
		TextView text = (TextView) ShadowAlertDialog.getLatestDialog().findViewById(3);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_UP at point (1,1), near the start of the text, is enough to follow the
		// link.
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		host.settle();
		// host.sentOut records the intents sent outside the app; the last one is the browser's.
		Intent browser = host.sentOut.get(host.sentOut.size() - 1);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://www.insurer.example/contact"), browser.getData());
	}

	@Test
	public void anUnknownLinkLeadsHome() {
		((CommonActivity) host.startSplash()).isConnectedForDeeplink("ecp://Z");
		// The unknown id still passes through the login, then lands on TabAccueil.
		Activity login = host.logIn(host.settle(), "1000001", "Sante2020");
		assertTrue(login instanceof TabAccueil);
	}

	// ---- the member's part

	/** The screen reached is the link's, or the link's handler made its call. */
	private static void reached(Map.Entry<String, Class<?>> link, Activity screen) {
		// The link id is the assertion message, so a wrong screen names its link.
		assertEquals(link.getKey(), link.getValue(), screen.getClass());
	}

	private static String text(View view, int id) {
		// Reads the text of a TextView found by id inside a list row or any other view.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
