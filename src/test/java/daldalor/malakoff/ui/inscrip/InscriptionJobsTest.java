/*
 * Runs the registration flow end to end through Host: the eligibility screen, the registration
 * form, then a login with the codes the extranet server mailed. Outcomes are told apart by the
 * class of the screen reached. A local check failure leaves the form's own screen in front with an
 * "infoDialog" popup, and the test then confirms that no member was created on the server. The
 * static helpers for typing, reading popups and reading the last mail are public, and the password
 * reset tests reuse them.
 */
package daldalor.malakoff.ui.inscrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import daldalor.malakoff.InitMotDePasse;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.ui.login.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/** The registration jobs, each run from Splash and Home's "inscription" link against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InscriptionJobsTest {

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
	public void anEligiblePersonRegistersThenLogsInWithTheCodesSent() {
		// The number has thirteen characters and a two-digit key, so it passes the local checks,
		// and the server's data then accepts the person.
		Activity screen = eligibilite("1570575123456", "87", "Garnier", "Paul");
		assertTrue(screen instanceof InscriptionOkActivity);
		// Spinner position 2 is chosen. The member this creates on the server is read later under
		// login 100801.
		screen = inscription(screen, "paul.garnier@example.org", "paul.garnier@example.org", 2, "Nantes", true);
		assertTrue(screen instanceof InscriptionAfterOkActivity);
		// The confirmation mail goes to the typed address and carries the login and password as
		// "label : value" lines, which code extracts.
		JsonNode mail = lastMail(host);
		assertEquals("paul.garnier@example.org", mail.path("a").asText());
		assertEquals("Quelle est la ville de naissance de votre mère ?", host.extranet.member("100801").path("question").asText());

		screen.findViewById(R.id.inscription_after_ok_login).performClick();
		Activity home = host.settle();
		assertTrue(home instanceof Home);
		// Logging in with the mailed codes lands on InitMotDePasse rather than on the dashboard.
		assertTrue(host.logIn(home, code(mail, "Identifiant"), code(mail, "Mot de passe")) instanceof InitMotDePasse);
		// The start answer now holds the new member's surname, in upper case.
		assertEquals("GARNIER", Model.getInstance().getStartResponse().internaute.getLibelleNom());
	}

	@Test
	public void aPersonAlreadyRegisteredIsSentBackToTheLogin() {
		Activity screen = eligibilite("2800175111222", "33", "Durand", "Marie");
		assertTrue(screen instanceof InscriptionDejaClientActivity);
		screen.findViewById(R.id.inscription_back_login).performClick();
		assertTrue(host.settle() instanceof Home);
	}

	@Test
	public void aDeceasedPersonIsNotEligible() {
		assertTrue(eligibilite("1350213456789", "34", "Rousseau", "Hélène") instanceof InscriptionKoActivity);
	}

	@Test
	public void aNameThatDoesNotMatchTheFilesIsMailedToThePensionService() {
		// Same number, key and surname as the eligible case but another first name, and the server
		// sends the person to the mismatch screen.
		Activity screen = eligibilite("1570575123456", "87", "Garnier", "Pierre");
		assertTrue(screen instanceof InscriptionKookActivity);
		type(screen, R.id.inscription_kook_mail, "pierre.garnier@example.org");
		type(screen, R.id.inscription_kook_confmail, "pierre.garnier@example.org");
		screen.findViewById(R.id.inscription_kook_valid_mail).performClick();
		host.settle();
		// Sending the mail finishes the mismatch screen instead of opening a new one.
		assertTrue(screen.isFinishing());
		JsonNode mail = lastMail(host);
		// This mail goes to the pension service, not to the person, and quotes the typed first
		// name and e-mail.
		assertEquals("service.retraite@insurer.example", mail.path("a").asText());
		assertEquals("Pierre", code(mail, "Prénom"));
		assertEquals("pierre.garnier@example.org", code(mail, "E-mail"));
	}

	@Test
	public void aMalformedNumberIsRefusedOnScreenBeforeAnyCall() {
		// One character short (12), so isValidNumSecu rejects it and the screen stays on
		// InscriptionActivity with the format popup.
		Activity screen = eligibilite("157057512345", "87", "Garnier", "Paul");
		assertTrue(screen instanceof InscriptionActivity);
		assertEquals(screen.getString(R.string.eligibilite_error_numSecu_format), popup(screen));
	}

	// ---- rules and branches the jobs rest on

	@Test
	public void theRegistrationFormIsCheckedFieldByFieldInOrder() {
		Activity screen = eligibilite("1570575123456", "87", "Garnier", "Paul");
		String mail = "paul.garnier@example.org";
		// Each call fixes the fault of the one before, so the popups walk the checks in order.
		// First comes the e-mail format: a domain with no ending fails.
		assertEquals(screen.getString(R.string.eligibilite_error_email_format), popup(inscription(screen, "paul.garnier@example", "", 0, "", false)));
		// The confirmation must equal the e-mail exactly.
		assertEquals(screen.getString(R.string.eligibilite_error_confirmationEmail_incorrect), popup(inscription(screen, mail, "paul.garnier@example.com", 0, "", false)));
		// Spinner position 0 counts as no question chosen.
		assertEquals(screen.getString(R.string.eligibilite_error_question_1), popup(inscription(screen, mail, mail, 0, "Nantes", true)));
		// "Ne" is refused by the answer format check, while "Nantes" passes.
		assertEquals(screen.getString(R.string.eligibilite_error_reponse_format_1), popup(inscription(screen, mail, mail, 2, "Ne", true)));
		// The terms box is checked last, and only once every other field is valid.
		assertEquals(screen.getString(R.string.eligibilite_error_cgu), popup(inscription(screen, mail, mail, 2, "Nantes", false)));
		// No call reached the server: the login a registration would create has no member.
		assertNull(host.extranet.member("100801"));
	}

	@Test
	public void aRegistrationTheServerRefusesShowsItsMessage() {
		Activity screen = eligibilite("1570575123456", "87", "Garnier", "Paul");
		// With the registration path refused, the form stays in front and the message arrives in a
		// plain alert dialog, not in the "infoDialog" fragment.
		host.extranet.refuse("/servlets/touteMaRetraite/ins");
		// assertSame proves no navigation happened.
		assertSame(screen, inscription(screen, "paul.garnier@example.org", "paul.garnier@example.org", 2, "Nantes", true));
		assertEquals("Service indisponible.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertNull(host.extranet.member("100801"));
	}

	// ---- the visitor's part

	/** From Splash, taps Home's "inscription" link, types the identity and taps the test button; returns the screen reached. */
	private Activity eligibilite(String numSecu, String cle, String nom, String prenom) {
		// Home comes up after Splash, and its link opens the eligibility screen. settle gives the
		// screen in front once the click's work has run.
		host.startSplash().findViewById(R.id.inscription).performClick();
		Activity screen = host.settle();
		type(screen, R.id.inscription_num_secu, numSecu);
		type(screen, R.id.inscription_key_secu, cle);
		type(screen, R.id.inscription_name, nom);
		type(screen, R.id.inscription_firstname, prenom);
		screen.findViewById(R.id.inscription_accept_button).performClick();
		// The screen returned depends on the result of the check: the form itself, or one of the
		// outcome screens.
		return host.settle();
	}

	/** Fills the registration form (the question by its place in the list) and taps its button; returns the screen reached. */
	private Activity inscription(Activity screen, String mail, String confirmation, int question, String reponse, boolean cgu) {
		type(screen, R.id.inscription_ok_mail, mail);
		type(screen, R.id.inscription_ok_confmail, confirmation);
		((Spinner) screen.findViewById(R.id.inscription_ok_question)).setSelection(question);
		type(screen, R.id.inscription_ok_reponse, reponse);
		((CheckBox) screen.findViewById(R.id.inscription_ok_cgu)).setChecked(cgu);
		screen.findViewById(R.id.inscription_ok_accept_button).performClick();
		return host.settle();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The message of the screen's info popup. */
	public static String popup(Activity screen) {
		// Expects a FragmentActivity showing a DialogFragment tagged "infoDialog". If there is
		// none, findFragmentByTag gives null and the call chain throws NullPointerException.
		return message((AlertDialog) ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("infoDialog")).getDialog());
	}

	public static String message(AlertDialog dialog) {
		// android.R.id.message is the platform's message view inside an AlertDialog.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** The last e-mail that the extranet stand-in sent. */
	public static JsonNode lastMail(Host host) {
		// Mails accumulate in the "emailsEnvoyes" array of the server data, oldest first.
		JsonNode mails = host.extranet.getData().path("emailsEnvoyes");
		// With no mail sent the size is 0, so get(-1) returns null rather than throwing.
		return mails.get(mails.size() - 1);
	}

	/** The value of a "label : value" line of the mail. */
	public static String code(JsonNode mail, String label) {
		// Reads the mail body line by line and returns what follows the first line starting with
		// the label plus " : ".
		for (String line : mail.path("texte").asText().split("\n")) {
			if (line.startsWith(label + " : ")) {
				// Example: for "Mot de passe : abc", the label has 12 characters, so the substring
				// starts at 15 and gives "abc".
				return line.substring(label.length() + 3);
			}
		}
		// null when no line has that label.
		return null;
	}
}
