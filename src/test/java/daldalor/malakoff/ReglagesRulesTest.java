/*
 * Robolectric tests that open the settings screen by logging in from the splash screen through a
 * Host. They check how the screen handles bad input and refusals from the extranet: the e-mail and
 * password checks, the alert and statements toggles, the statements row the data can hide, and the
 * fingerprint toggle. Every test gets a new Host from startHost and stops it in stopHost, so
 * changes a test makes to a member record do not reach the next test. The tests call host.settle
 * after each click that goes to the server and take what it returns as the screen reached.
 */
package daldalor.malakoff;

import static daldalor.malakoff.ReglagesJobsTest.changePassword;
import static daldalor.malakoff.ReglagesJobsTest.fingerprintSensor;
import static daldalor.malakoff.ReglagesJobsTest.logOut;
import static daldalor.malakoff.ReglagesJobsTest.message;
import static daldalor.malakoff.ReglagesJobsTest.reglages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabAccueil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.host.Host;

/** The rules the settings jobs rest on: the screen's checks, and its answer to a refusal of the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReglagesRulesTest {

	/**
	 * The address the member's record already holds: the empty field shows it as its hint, and the
	 * record must still hold it after the server refuses a new one.
	 */
	private static final String EMAIL = "marie.durand@example.org";

	private Host host;

	/**
	 * Runs before each test, so changes a test makes to the member records never reach another
	 * test.
	 */
	@Before
	public void startHost() throws Exception {
		host = new Host(false);
	}

	/**
	 * Runs even when a test fails, so a failed test does not leave its host running into the next
	 * one.
	 */
	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void anEmailIsSentOnlyWhenTypedConfirmedAndValid() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		TextView email = (TextView) reglages.findViewById(R.id.email);
		// Empty: the message dialog says so
		email.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reglages.getString(R.string.confirmation_email_erreur), message(dialog));
		// Closes the dialog, so the next getLatestAlertDialog returns the one the following step
		// opens.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// "Non" forgets the address typed
		email.setText("marie@example.com");
		email.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The confirmation dialog's negative button is "Non": the field is emptied and the hint
		// still shows the stored address.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertEquals("", email.getText().toString());
		assertEquals(EMAIL, email.getHint().toString());
		// An address the server finds invalid: its message
		email.setText("marie.example.com");
		email.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// An address without '@' is confirmed and sent, and the server's refusal is shown word for
		// word under the title "Erreur".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Erreur", shadowOf(dialog).getTitle());
		assertEquals("L'adresse e-mail saisie n'est pas valide.", message(dialog));
		// The refused change leaves the address in the member's record as it was.
		assertEquals(EMAIL, host.extranet.member("1000001").path("internaute").path("libelleEmail").asText());
	}

	@Test
	public void theScreenSendsNoPasswordThatDiffersFromItsConfirmationOrIsTooShort() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		((TextView) reglages.findViewById(R.id.nouveau_mdp)).setText("Nouveau2021");
		TextView confirmation = (TextView) reglages.findViewById(R.id.confirm_mdp);
		confirmation.setText("Nouveau2022");
		// Done on the confirmation field runs the check: the two passwords differ by one digit, so
		// the error shows and both fields are emptied.
		confirmation.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(reglages.getString(R.string.error_confirmation_mdp_id), message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("", confirmation.getText().toString());
		assertEquals("", ((TextView) reglages.findViewById(R.id.nouveau_mdp)).getText().toString());

		// Leaves settings and opens them again from the screen reached, so the next change starts
		// from fresh fields.
		reglages.findViewById(R.id.topbar_back).performClick();
		reglages = reglages(host, host.settle());
		// "Court21" has 7 characters, one fewer than the 8 the server's rules ask for: the screen
		// refuses it without sending it, so the record keeps the old password.
		assertEquals(reglages.getString(R.string.error_format_mdp), changePassword(host, reglages, "Court21"));
		assertEquals("Sante2020", host.extranet.member("1000001").path("motDePasse").asText());
	}

	@Test
	public void aPasswordTheServersRulesRefuseLeavesTheOldOne() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		// "motdepasse1" has 11 characters and a digit but no capital letter. The screen sends it,
		// and the server's refusal is shown as it comes.
		assertEquals("Le nouveau mot de passe doit compter 8 à 12 caractères, dont un chiffre, une majuscule et une minuscule, sans espace.",
				changePassword(host, reglages, "motdepasse1"));
		// Logging in again with the old password still reaches TabAccueil, so the refused change
		// altered nothing.
		assertTrue(host.logIn(logOut(host, reglages), "1000001", "Sante2020") instanceof TabAccueil);
	}

	@Test
	public void theFingerprintLoginSendsTheChangedPassword() {
		// A sensor with one enrolled finger; the last test below uses none.
		ShadowFingerprintManager sensor = fingerprintSensor(host, 1);
		Activity home = host.startSplash();
		// Ticks remember_login on the login screen before the member logs in.
		home.findViewById(R.id.remember_login).performClick();
		Activity accueil = host.logIn(home, "1000001", "Sante2020");
		// The member takes TabAccueil's offer of the fingerprint login
		sensor.authenticationSucceeds();
		host.settle();
		Activity reglages = reglages(host, accueil);
		// Accepting the offer on TabAccueil leaves the settings toggle checked.
		assertTrue(((ToggleButton) reglages.findViewById(R.id.checkbox_fingerprint)).isChecked());
		changePassword(host, reglages, "Nouveau2021");

		// After the password change, a fingerprint login must still reach TabAccueil, which it can
		// only do if the new password is what gets sent.
		logOut(host, reglages);
		sensor.authenticationSucceeds();
		assertTrue(host.settle() instanceof TabAccueil);
	}

	@Test
	public void aRefusedAlertChangeTurnsTheToggleBack() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		// From here the extranet refuses the reimbursement-alert path.
		host.extranet.refuse("/servlets/m/raeml");
		ToggleButton alerte = (ToggleButton) reglages.findViewById(R.id.checkbox_recevoir_mail_remboursement);
		// The alert starts on, so this click turns it off and sends the change that is refused.
		alerte.performClick();
		host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reglages.getString(R.string.info_reglages_titre), shadowOf(dialog).getTitle());
		assertEquals("Service indisponible.", message(dialog));
		// After the refusal the toggle is back on, and the model still holds the alert as on.
		assertTrue(alerte.isChecked());
		assertTrue(Model.getInstance().getStartResponse().internaute.alerteEmail);
	}

	@Test
	public void aStatementsChoiceCancelledOrRefusedTurnsTheToggleBack() {
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		ToggleButton releves = (ToggleButton) reglages.findViewById(R.id.checkbox_recevoir_email_dds);
		releves.performClick();
		// In this dialog the positive button cancels and the negative one accepts. After
		// cancelling, the toggle is back off.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertFalse(releves.isChecked());

		// Now the statements path is refused, and the choice is accepted with the negative button.
		host.extranet.refuse("/servlets/m/ddsabo");
		releves.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertEquals("Service indisponible.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertFalse(releves.isChecked());
		// The toggle, the model and the member's record all stay unsubscribed.
		assertFalse(Model.getInstance().getDdsabo());
		assertFalse(host.extranet.member("1000001").path("abonnementReleves").asBoolean());
	}

	@Test
	public void theStatementsRowIsHiddenWithoutHealthCoverOrStatementsOnline() {
		// A contributor without health cover: /ddsabo gives no subscription
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "101201", "Cotisant2020"));
		// For this contributor, /ddsabo gives no subscription, so the whole row is GONE.
		assertEquals(View.GONE, reglages.findViewById(R.id.checkbox_recevoir_email_dds_container).getVisibility());

		((ObjectNode) host.extranet.getData().get("appstart")).put("relevesDecompteOnline", false);
		// With relevesDecompteOnline set to false in the appstart data, the row and its divider
		// are also GONE for member 1000001, who has health cover.
		reglages = reglages(host, host.logIn(logOut(host, reglages), "1000001", "Sante2020"));
		assertEquals(View.GONE, reglages.findViewById(R.id.checkbox_recevoir_email_dds_container).getVisibility());
		assertEquals(View.GONE, reglages.findViewById(R.id.checkbox_recevoir_email_dds_divider).getVisibility());
	}

	@Test
	public void withoutAnEnrolledFingerTheFingerprintToggleIsBlocked() {
		// No finger is enrolled on the sensor.
		fingerprintSensor(host, 0);
		Activity reglages = reglages(host, host.logIn(host.startSplash(), "1000001", "Sante2020"));
		ToggleButton empreinte = (ToggleButton) reglages.findViewById(R.id.checkbox_fingerprint);
		// The click opens the "Impossible" dialog instead of turning the toggle on.
		empreinte.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Impossible", shadowOf(dialog).getTitle());
		assertTrue(message(dialog).startsWith("Aucune empreinte enregistrée."));
		assertFalse(empreinte.isChecked());
		// The toggle stays unchecked and can no longer take focus, and the stored properties keep
		// the fingerprint login off.
		assertFalse(empreinte.isFocusable());
		assertFalse(new MyProperties(host.app).isFingerprintActives());
	}
}
