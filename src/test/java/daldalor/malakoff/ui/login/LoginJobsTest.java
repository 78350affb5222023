/*
 * Runs the start and login flows through Host, against the extranet server it serves on 127.0.0.1.
 * Tests often edit the server's JSON data first, such as the version fields or a member record.
 * They then check the screen reached and what the server stored. Results are read from the
 * "infoDialog" and "app_blocked" dialog fragments, from the latest plain alert dialog or toast, or
 * from the Model and DataManager singletons. Each test gets its own Host, built before it and
 * stopped after it.
 */
package daldalor.malakoff.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.CGU2;
import daldalor.malakoff.InitMotDePasse;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.services.CheckVersionService;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.model.json.objects.CheckVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

/** The jobs of the start and the login, each run from Splash against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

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
	public void theAppOpensOnHomeAndChecksItsVersion() {
		Activity home = host.startSplash();
		assertTrue(home instanceof Home);
		assertEquals("http://127.0.0.1:" + host.extranet.getPort(), DataManager.getInstance().getHostname());
		// Home opens with the login drawer closed.
		assertFalse(((SlidingDrawer) home.findViewById(R.id.layer_fragment)).isOpened());
		// The version check ran in the background and found this version the latest: no popup
		Intent checked = shadowOf(host.app).getBroadcastIntents().stream()
				.filter(sent -> CheckVersionService.CHECKVERSION_DONE.equals(sent.getAction())).findFirst().get();
		assertTrue(((CheckVersion) checked.getSerializableExtra(CheckVersionService.CHECKVERSION)).getUseLatestVersion());
		// When the version is the latest, no info popup exists at all.
		assertNull(((Home) home).getSupportFragmentManager().findFragmentByTag("infoDialog"));
	}

	@Test
	public void anOlderVersionIsToldToUpdate() {
		((ObjectNode) host.extranet.getData().get("checkversion")).put("derniereVersion", "20.2.0");
		Home home = (Home) host.startSplash();
		AlertDialog popup = popup(home, "infoDialog");
		assertEquals(host.extranet.getData().get("checkversion").get("majMessage").asText(), message(popup));
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		// The update popup only informs: after its button, Home is not blocked.
		assertFalse(home.isBlocked());
	}

	@Test
	public void aVersionNoLongerSupportedBlocksTheLoginDrawer() {
		((ObjectNode) host.extranet.getData().get("checkversion")).put("derniereVersion", "21.0.0").put("versionMinimale", "21.0.0");
		Home home = (Home) host.startSplash();
		AlertDialog popup = popup(home, "app_blocked");
		assertEquals(host.extranet.getData().get("checkversion").get("blocageMessage").asText(), message(popup));
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertTrue(home.isBlocked());
		// The member's touches on the drawer are eaten and it closes
		SlidingDrawer drawer = (SlidingDrawer) home.findViewById(R.id.layer_fragment);
		// The drawer is opened by code first, so the touch that follows is what closes it.
		drawer.open();
		// A single ACTION_DOWN at (10, 10) is enough to leave the drawer closed.
		drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(drawer.isOpened());
	}

	@Test
	public void aMemberLogsInWithLoginAndPassword() {
		Activity screen = host.logIn(host.startSplash(), "1000004", "Vigie2020");
		assertTrue(screen instanceof TabAccueil);
		Model model = Model.getInstance();
		// One login fills the model with the start answer, the list of requests, the dashboard
		// counters and the health service link, all taken from member 1000004's server data.
		assertEquals("PETIT", model.getStartResponse().internaute.getLibelleNom());
		assertEquals("D2020-0010", model.getListDemandes()[0].getNiReference());
		assertEquals(3, ToutMApplication.getTbsData().getVigiCompteur());
		assertEquals("http://127.0.0.1/vigisante/inscription", model.getVigi().getUrlVigisante());
		// The push registration id that Home got from Play services reached the server
		String regid = host.app.getSharedPreferences("c2dmPref", 0).getString("registrationKey", "");
		assertFalse(regid.isEmpty());
		assertEquals(regid, member("1000004").path("tokenPush").asText());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		Activity home = host.startSplash();
		// A refused login keeps Home in front, shows the server's message in a plain alert and
		// leaves no start answer.
		assertSame(home, host.logIn(home, "1000001", "Sante2021"));
		assertEquals("Identifiant ou mot de passe incorrect.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertNull(Model.getInstance().getStartResponse());
	}

	@Test
	public void aFirstLoginAcceptsTheTermsOfUse() {
		Activity cgu = host.logIn(host.startSplash(), "1000002", "Retraite2020");
		assertTrue(cgu instanceof CGU2);
		// The terms are loaded into the WebView as data with a base URL. The check only looks for
		// their heading.
		assertTrue(shadowOf((android.webkit.WebView) cgu.findViewById(R.id.text_cgu)).getLastLoadDataWithBaseURL().data.contains("Conditions générales"));
		cgu.findViewById(R.id.button_cgu).performClick();
		assertTrue(host.settle() instanceof TabAccueil);
		// Accepting is stored on the server under internaute.acceptationCG.
		assertTrue(member("1000002").path("internaute").path("acceptationCG").asBoolean());
	}

	@Test
	public void aForcedNewPasswordIsSetOnItsScreen() {
		Activity screen = host.logIn(host.startSplash(), "1000003", "Provisoire1");
		assertTrue(screen instanceof InitMotDePasse);
		((TextView) screen.findViewById(R.id.nouveau_mdp)).setText("Nouveau2021");
		((TextView) screen.findViewById(R.id.confirm_mdp)).setText("Nouveau2021");
		screen.findViewById(R.id.init_mdp_validate).performClick();
		assertTrue(host.settle() instanceof TabAccueil);
		// The new password replaces the provisional one in the server's member record.
		assertEquals("Nouveau2021", member("1000003").path("motDePasse").asText());
	}

	@Test
	public void aMemberLogsOut() {
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		assertTrue(logOut(accueil) instanceof Home);
		// Logging out clears the start answer from the model.
		assertNull(Model.getInstance().getStartResponse());
	}

	@Test
	public void anExpiredSessionSendsTheMemberBackHome() {
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		// The member comes back after SESSION_MAX_TIME: the time of the last use, as the app keeps it, is that old
		accueil.getSharedPreferences("pref_ups", 0).edit()
				.putLong("session", System.currentTimeMillis() - ToutMConst.SESSION_MAX_TIME - 1000).commit();
		// Reopening finds the session too old: Home, the error_session toast and no start answer.
		assertTrue(host.reopen() instanceof Home);
		assertEquals(accueil.getString(R.string.error_session), ShadowToast.getTextOfLatestToast());
		assertNull(Model.getInstance().getStartResponse());
	}

	@Test
	public void aMemberLogsInByFingerprintOnceItIsSet() {
		// A device with a fingerprint sensor, one finger enrolled and a secure lock screen
		shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		// The same shadow is kept in sensor so the test can trigger scans later.
		ShadowFingerprintManager sensor = Shadow.extract(host.app.getSystemService(FingerprintManager.class));
		sensor.setIsHardwareDetected(true);
		sensor.setDefaultFingerprints(1);
		shadowOf(host.app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

		Activity home = host.startSplash();
		// The remember option is tapped on Home before logging in.
		home.findViewById(R.id.remember_login).performClick();
		Activity accueil = host.logIn(home, "1000001", "Sante2020");
		// TabAccueil offers the fingerprint login; the member puts a finger on the sensor
		sensor.authenticationSucceeds();
		host.settle();
		// The first successful scan, made while logged in, turns fingerprint login on in
		// MyProperties.
		assertTrue(new MyProperties(host.app).isFingerprintActives());

		logOut(accueil);
		// After logging out, a scan alone, with no password typed, logs the member back in.
		// codeLogin shows which account it was.
		sensor.authenticationSucceeds();
		assertTrue(host.settle() instanceof TabAccueil);
		assertEquals("1000001", Model.getInstance().getStartResponse().internaute.codeLogin);
	}

	@Test
	public void withoutNetworkTheLoginSaysSo() {
		Activity home = host.startSplash();
		// The network is cleared only after Home is up, so the start ran with a network and only
		// the login sees none.
		shadowOf((ConnectivityManager) host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertSame(home, host.logIn(home, "1000001", "Sante2020"));
		assertEquals("Aucune connexion internet, veuillez réessayer ultérieurement.", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void aServerOutOfReachGivesTheServiceUnavailableMessage() {
		Activity home = host.startSplash();
		// With the server stopped, the login call cannot connect and gets
		// connexion_service_indisponible rather than a message from the server.
		host.extranet.stop();
		assertSame(home, host.logIn(home, "1000001", "Sante2020"));
		assertEquals(home.getString(R.string.connexion_service_indisponible), message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	// ---- the member's part

	/** Taps the top bar's padlock and confirms; returns the screen reached. */
	private Activity logOut(Activity screen) {
		// The padlock asks for confirmation, and the positive button of the latest alert confirms.
		screen.findViewById(R.id.topbar_cadenas).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return host.settle();
	}

	private static AlertDialog popup(Home home, String tag) {
		// If no fragment has that tag, this throws NullPointerException.
		return (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private JsonNode member(String login) {
		// Gives the member's JSON record on the server, or null when no member has that login, as
		// the registration tests rely on.
		return host.extranet.member(login);
	}
}
