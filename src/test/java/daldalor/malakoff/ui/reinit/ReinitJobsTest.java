/*
 * Runs the password reset flows through Host, reusing the registration tests' static helpers for
 * typing, popups and mails. identification fills the identity form opened from Home's "nouveau
 * code" link. nouvelEmail goes one step further, to the e-mail change screen.
 * logsInWithThePasswordSentTo closes a successful reset by logging in with the mailed password.
 * Every flow works on member 1000001, whose server record the tests read to see what changed and
 * what did not.
 */
package daldalor.malakoff.ui.reinit;

import static daldalor.malakoff.ui.inscrip.InscriptionJobsTest.code;
import static daldalor.malakoff.ui.inscrip.InscriptionJobsTest.lastMail;
import static daldalor.malakoff.ui.inscrip.InscriptionJobsTest.popup;
import static daldalor.malakoff.ui.inscrip.InscriptionJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import daldalor.malakoff.InitMotDePasse;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/** The password reset jobs, each run from Splash and Home's "nouveau code" link against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReinitJobsTest {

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
	public void aMemberGetsANewPasswordAtTheEmailOnFileAndLogsInWithIt() {
		Activity screen = identification("2800175111222", "33", "Durand", "Marie");
		// A matching identity reaches the confirmation screen, which shows the e-mail on file.
		assertTrue(screen instanceof ReinitConfActivity);
		assertEquals("marie.durand@example.org", ((TextView) screen.findViewById(R.id.reinit_email)).getText().toString());
		// The button is tapped by its text, and the password goes to the address on file.
		logsInWithThePasswordSentTo("marie.durand@example.org", host.tap(screen, "Confirmer cette adresse"));
	}

	@Test
	public void aMemberGivesANewEmailWithTheSecretAnswer() {
		// With the right secret answer, the password goes to the new address.
		logsInWithThePasswordSentTo("marie.d@example.net", nouvelEmail("marie.d@example.net", "medor"));
		// The new address also replaces the one in the server's member record.
		assertEquals("marie.d@example.net", member().path("internaute").path("libelleEmail").asText());
	}

	@Test
	public void aWrongSecretAnswerIsRefused() {
		Activity screen = nouvelEmail("marie.d@example.net", "Rex");
		assertTrue(screen instanceof ReinitEditMailActivity);
		assertEquals(screen.getString(R.string.reinit_reponse_ko), popup(screen));
		// A wrong answer changes neither the stored e-mail nor the password.
		assertEquals("marie.durand@example.org", member().path("internaute").path("libelleEmail").asText());
		assertEquals("Sante2020", member().path("motDePasse").asText());
	}

	@Test
	public void tooManyWrongTriesBlockTheReset() {
		Activity screen = identification("2800175111222", "33", "Dupont", "Marie");
		// A surname that does not match gives reinit_nom_ko on the first try.
		assertEquals(screen.getString(R.string.reinit_nom_ko), popup(screen));
		// The second failed try gives the same message.
		assertEquals(screen.getString(R.string.reinit_nom_ko), popup(host.tap(screen, "Valider")));
		// The third failed try blocks the reset.
		assertEquals(screen.getString(R.string.reinit_bloque), popup(host.tap(screen, "Valider")));
		type(screen, R.id.reinit_name, "Durand");
		// Once blocked, even the matching surname is refused, and the screen stays on
		// ReinitActivity.
		assertEquals(screen.getString(R.string.reinit_bloque), popup(host.tap(screen, "Valider")));
		assertTrue(screen instanceof ReinitActivity);
	}

	@Test
	public void anEmptyKeyIsRefusedOnScreenBeforeAnyCall() {
		// The key is empty, so the local check stops the form with eligibilite_error_cleSecu and
		// no call is made.
		Activity screen = identification("2800175111222", "", "Durand", "Marie");
		assertTrue(screen instanceof ReinitActivity);
		assertEquals(screen.getString(R.string.eligibilite_error_cleSecu), popup(screen));
	}

	// ---- the member's part

	/** From Splash, taps Home's "nouveau code" link, types the identity and taps "Valider"; returns the screen reached. */
	private Activity identification(String numSecu, String cle, String nom, String prenom) {
		// A reset starts from Splash just as registration does, but through Home's other link.
		host.startSplash().findViewById(R.id.nouveau_code).performClick();
		Activity screen = host.settle();
		type(screen, R.id.reinit_num_secu, numSecu);
		type(screen, R.id.reinit_key_secu, cle);
		type(screen, R.id.reinit_name, nom);
		type(screen, R.id.reinit_firstname, prenom);
		return host.tap(screen, "Valider");
	}

	/** Identifies Marie Durand, asks to change the e-mail, types the new one and the secret answer; returns the screen reached. */
	private Activity nouvelEmail(String email, String reponse) {
		// Always identifies the same member; only the new e-mail and the answer vary between
		// callers.
		Activity screen = host.tap(identification("2800175111222", "33", "Durand", "Marie"), "Modifier mon adresse e-mail");
		// The screen shows the member's secret question, prefixed with "Question secrète : ".
		assertEquals("Question secrète : Quel est le nom de votre premier animal de compagnie ?",
				((TextView) screen.findViewById(R.id.reinit_question)).getText().toString());
		type(screen, R.id.reinit_email_edit, email);
		type(screen, R.id.reinit_reponse, reponse);
		return host.tap(screen, "Valider");
	}

	/** On the result screen, the new password went to that e-mail: back to Home, Marie logs in with it, and is asked for her own. */
	private void logsInWithThePasswordSentTo(String email, Activity result) {
		assertTrue(result instanceof ReinitResultActivity);
		JsonNode mail = lastMail(host);
		assertEquals(email, mail.path("a").asText());
		result.findViewById(R.id.inscription_after_ok_login).performClick();
		// Logging in with the mailed password lands on InitMotDePasse, as after registration.
		assertTrue(host.logIn(host.settle(), "1000001", code(mail, "Mot de passe")) instanceof InitMotDePasse);
		assertEquals("1000001", Model.getInstance().getStartResponse().internaute.codeLogin);
	}

	private JsonNode member() {
		return host.extranet.member("1000001");
	}
}
