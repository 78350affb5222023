/*
 * Runs each settings job as a member would: start Splash, log in, tap the top bar's settings icon
 * and change a setting. Each job then checks both the dialog shown and what the test extranet
 * stored for the member. Jobs whose result must outlast a session log out through the padlock and
 * log in again. The static helpers at the end are shared steps. fingerprintSensor sets up the
 * system feature, the sensor and a secure lock screen so the fingerprint option can be offered.
 */
package daldalor.malakoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fasterxml.jackson.databind.JsonNode;

import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.login.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.host.Host;

/** The settings jobs, each run from Splash and login through the top bar's "Réglages" against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReglagesJobsTest {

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
	public void aMemberChangesTheEmailAndTheNextLoginShowsIt() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		TextView email = (TextView) reglages.findViewById(R.id.email);
		// The field's hint shows the address on file, so it is read before typing and again after
		// the next login.
		assertEquals("marie.durand@example.org", email.getHint().toString());
		email.setText("marie.durand@example.com");
		// The keyboard's done action submits the field. A confirmation dialog comes first, and its
		// positive button sends the change.
		email.onEditorAction(EditorInfo.IME_ACTION_DONE);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals("Votre adresse e-mail a été modifiée.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("marie.durand@example.com", member("1000001").path("internaute").path("libelleEmail").asText());

		// A fresh login reloads the member, so the new hint shows the change was stored, not only
		// displayed.
		Activity again = reglages(host, host.logIn(logOut(host, reglages), "1000001", "Sante2020"));
		assertEquals("marie.durand@example.com", ((TextView) again.findViewById(R.id.email)).getHint().toString());
	}

	@Test
	public void aMemberChangesThePasswordAndTheNextLoginNeedsIt() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		assertEquals("Votre mot de passe a été modifié.", changePassword(host, reglages, "Nouveau2021"));
		assertEquals("Nouveau2021", member("1000001").path("motDePasse").asText());

		Activity home = logOut(host, reglages);
		// The old password no longer logs in: logIn leaves the same Home instance in front.
		assertSame(home, host.logIn(home, "1000001", "Sante2020"));
		assertTrue(host.logIn(home, "1000001", "Nouveau2021") instanceof TabAccueil);
	}

	@Test
	public void aMemberTurnsTheEmailAlertOnReimbursementOffAndOn() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		ToggleButton alerte = (ToggleButton) reglages.findViewById(R.id.checkbox_recevoir_mail_remboursement);
		// The alert is on for this member at first. Each click flips it and saves the choice to
		// the extranet, whose record is checked each time.
		assertTrue(alerte.isChecked());
		alerte.performClick();
		host.settle();
		assertEquals("Vous ne recevrez plus d'e-mail à chaque remboursement.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertFalse(member("1000001").path("internaute").path("alerteEmail").asBoolean());
		alerte.performClick();
		host.settle();
		assertTrue(alerte.isChecked());
		assertEquals("Vous recevrez un e-mail à chaque remboursement.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertTrue(member("1000001").path("internaute").path("alerteEmail").asBoolean());
	}

	@Test
	public void aMemberSubscribesToTheEmailOnNewStatementsAndUnsubscribes() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		// The statements option is shown for this member and starts unsubscribed.
		assertEquals(View.VISIBLE, reglages.findViewById(R.id.checkbox_recevoir_email_dds_container).getVisibility());
		ToggleButton releves = (ToggleButton) reglages.findViewById(R.id.checkbox_recevoir_email_dds);
		assertFalse(releves.isChecked());
		releves.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reglages.getString(R.string.notifications_alert_texte), shadowOf(dialog).getMessage());
		// The negative button of this dialog is the one that goes on with the subscription; the
		// unsubscribe dialog below works the same way.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertTrue(releves.isChecked());
		assertTrue(member("1000001").path("abonnementReleves").asBoolean());

		releves.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reglages.getString(R.string.notifications_alert_texte_desabo), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertFalse(releves.isChecked());
		assertFalse(member("1000001").path("abonnementReleves").asBoolean());
	}

	@Test
	public void aMemberTurnsTheLocalNotificationsOffAndTheSettingsKeepIt() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		ToggleButton notifications = (ToggleButton) reglages.findViewById(R.id.checkbox_notifications);
		assertTrue(notifications.isChecked());
		notifications.performClick();
		// The preference is written on the click itself, with no settling and no extranet call.
		assertFalse(new MyProperties(host.app).isNotificationsActives());

		// Going back and opening the settings again builds a new settings screen, which must read
		// the saved value.
		reglages.findViewById(R.id.topbar_back).performClick();
		Activity again = reglages(host, host.settle());
		assertFalse(((ToggleButton) again.findViewById(R.id.checkbox_notifications)).isChecked());
	}

	@Test
	public void aMemberTurnsTheFingerprintLoginOnThenOff() {
		Activity home = host.startSplash();
		// Remember-login is ticked first; the later fingerprint login then logs in as 1000001 with
		// no typing.
		home.findViewById(R.id.remember_login).performClick();
		Activity accueil = host.logIn(home, "1000001", "Sante2020");
		// The sensor is set up after the login and before the settings screen opens, so that
		// screen sees a device with one finger enrolled.
		ShadowFingerprintManager sensor = fingerprintSensor(host, 1);
		Activity reglages = reglages(host, accueil);
		ToggleButton empreinte = (ToggleButton) reglages.findViewById(R.id.checkbox_fingerprint);
		assertFalse(empreinte.isChecked());
		empreinte.performClick();
		host.settle();
		// The fingerprint dialog listens; the member puts a finger on the sensor
		sensor.authenticationSucceeds();
		host.settle();
		assertTrue(empreinte.isChecked());
		assertTrue(new MyProperties(host.app).isFingerprintActives());

		// Home offers it: a finger on the sensor logs in
		home = logOut(host, reglages);
		// With the option on, Home shows the fingerprint block, and a finger alone logs in as
		// 1000001.
		assertEquals(View.VISIBLE, home.findViewById(R.id.linear_fingerprint).getVisibility());
		sensor.authenticationSucceeds();
		accueil = host.settle();
		assertTrue(accueil instanceof TabAccueil);
		assertEquals("1000001", Model.getInstance().getStartResponse().internaute.codeLogin);

		reglages = reglages(host, accueil);
		empreinte = (ToggleButton) reglages.findViewById(R.id.checkbox_fingerprint);
		assertTrue(empreinte.isChecked());
		// Turning the option off takes effect at once, with no fingerprint asked for, and Home
		// then hides the block.
		empreinte.performClick();
		assertFalse(new MyProperties(host.app).isFingerprintActives());
		assertEquals(View.GONE, logOut(host, reglages).findViewById(R.id.linear_fingerprint).getVisibility());
	}

	// ---- the member's part

	/** Taps the top bar's "Réglages"; returns the settings screen reached. */
	static Activity reglages(Host host, Activity screen) {
		screen.findViewById(R.id.topbar_settings).performClick();
		Activity reglages = host.settle();
		assertTrue(reglages instanceof Reglages);
		return reglages;
	}

	/** Types the new password twice and ends the confirmation; returns the text of the dialog shown. */
	static String changePassword(Host host, Activity reglages, String password) {
		((TextView) reglages.findViewById(R.id.nouveau_mdp)).setText(password);
		TextView confirmation = (TextView) reglages.findViewById(R.id.confirm_mdp);
		confirmation.setText(password);
		// The done action on the confirmation field sends the change; no separate button is
		// tapped.
		confirmation.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.settle();
		return message(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Taps the top bar's padlock and confirms; returns Home. */
	static Activity logOut(Host host, Activity screen) {
		screen.findViewById(R.id.topbar_cadenas).performClick();
		// The padlock asks for confirmation, and its positive button logs out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity home = host.settle();
		assertTrue(home instanceof Home);
		return home;
	}

	/** A device with a fingerprint sensor, that many fingers enrolled and a secure lock screen. */
	static ShadowFingerprintManager fingerprintSensor(Host host, int fingers) {
		// All three conditions are set: the system feature, detected hardware with enrolled
		// fingers, and a secure lock screen.
		shadowOf(host.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		// Shadow.extract reaches the shadow of the same manager the app gets from
		// getSystemService.
		ShadowFingerprintManager sensor = Shadow.extract(host.app.getSystemService(FingerprintManager.class));
		sensor.setIsHardwareDetected(true);
		sensor.setDefaultFingerprints(fingers);
		shadowOf(host.app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
		return sensor;
	}

	/** The text of the dialog shown: an alert's message, or the text of the app's message dialog (its view has the dialog's id, 3). */
	static String message(AlertDialog dialog) {
		assertTrue(dialog.isShowing());
		TextView text = (TextView) dialog.findViewById(android.R.id.message);
		// An alert's own message view is used when it has text. An empty or missing one falls back
		// to the view with id 3.
		return (text != null && text.length() > 0 ? text : (TextView) dialog.findViewById(3)).getText().toString();
	}

	private JsonNode member(String login) {
		// Reads the member's record as the test extranet holds it now, after any change the app
		// sent.
		return host.extranet.member(login);
	}
}
