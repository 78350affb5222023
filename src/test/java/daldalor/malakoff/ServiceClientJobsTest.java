/*
 * Robolectric tests that drive the customer-service path from the topic lists to the
 * ServiceClient3932 screen. From there they place a call, ask to be called back now, book a
 * call-back, and follow the confirmation, satisfaction and call-back banner screens. Every test
 * gets a new Host. hours writes a gate's opening and call-back hours into host.callBack's data
 * before any screen reads them, and the tests change a gate's "file" or "rappelsMax" fields, or a
 * call-back's "status", to steer the service's answers. tap, tapText and typeNumber each click and
 * then return what host.settle returns. What the app keeps between launches about a call-back is
 * read and written through MyProperties under RAPPEL, NUMERO, SKILL and DATETIME.
 */
package daldalor.malakoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.login.Home;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import stubs.host.Host;

/**
 * The customer-service jobs, each run from Splash (logged out, or logged in) against the extranet's /svi and the
 * call-back service's stand-in. A French device, as the app's slots are counted from Monday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class ServiceClientJobsTest {

	/** Hours open all day, every day, in the service's own writing. */
	static final String TOUJOURS = "lmMjvsd:0000-2400";

	/**
	 * 86,400,000 ms. The long type keeps the day counts multiplied below in long arithmetic.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	private Host host;

	/**
	 * Runs before each test, so the gates and call-backs one test changes never reach the next.
	 */
	@Before
	public void startHost() throws Exception {
		host = new Host(false);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void aVisitorChoosesATopicAndSeesTheWaitingTime() {
		// Both the topic's opening hours and its call-back hours are set to all day, every day, so
		// every button shows.
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		Activity questions = questionsFromHome();
		assertTrue(questions instanceof QuestionsContrat);
		// A logged-out visitor is offered all three topics.
		assertEquals("[Ma santé, Ma prévoyance, Ma retraite]", titles(questions, R.id.bloc_questions_contrat));
		Activity sousThemes = tap(questions, R.id.bloc_questions_contrat, "Ma santé");
		assertTrue(sousThemes instanceof ListCategories);
		assertEquals("Une question santé", text(sousThemes, R.id.titre_topbar));
		Activity service = tap(sousThemes, R.id.list_categories_container, "Mes remboursements");
		assertTrue(service instanceof ServiceClient3932);
		assertEquals("Mes remboursements", text(service, R.id.titre_topbar));
		// 4 advisers all on a call, 2 callers waiting, 180 s a call: the next caller waits 135 s, shown as 3 min
		assertEquals("3 min", text(service, R.id.svi_service_client_temps_attente));
		assertEquals("vos remboursements santé", text(service, R.id.svi_service_client_conseiller_libelle));
		// Call now, be called now and book a call-back all show while the service is open.
		assertTrue(shown(service, R.id.svi_service_client_call_button));
		assertTrue(shown(service, R.id.svi_service_client_called_button));
		assertTrue(shown(service, R.id.svi_service_client_program_button));
		assertFalse(shown(service, R.id.service_client_ferme));
		// The visitor is offered to log in for this topic
		assertEquals("Connectez-vous pour suivre vos remboursements", text(service, R.id.svi_service_client_connexion_entry));
	}

	@Test
	public void aMemberOutOfOpeningHoursFindsTheServiceClosed() {
		LocalDate today = LocalDate.now();
		// The closed entry for today comes before TOUJOURS and wins over it, so the topic is
		// closed today.
		hours("SVI_PREVOYANCE", ferme(today) + "," + TOUJOURS, TOUJOURS);
		Activity questions = questionsFromAccueil();
		// Only the topics of the member's contracts: health and provident
		assertEquals("[Ma santé, Ma prévoyance]", titles(questions, R.id.bloc_questions_contrat));
		Activity service = tap(questions, R.id.bloc_questions_contrat, "Ma prévoyance");
		assertTrue(service instanceof ServiceClient3932);
		// The hours in this message are not the all-day hours written into the gate.
		assertEquals("Le service client est fermé. Il est ouvert du lundi au vendredi de 9h à 18h.", text(service, R.id.service_client_ferme));
		assertFalse(shown(service, R.id.svi_service_client_call_button));
		assertFalse(shown(service, R.id.svi_service_client_called_button));
		// A call-back can still be booked
		assertTrue(shown(service, R.id.svi_service_client_program_button));
		// A member who is logged in is not offered to log in.
		assertFalse(shown(service, R.id.svi_service_client_connexion_container));
	}

	@Test
	public void aMemberCallsNowHangsUpAndRatesTheCall() {
		hours("SVI_PREVOYANCE", TOUJOURS, TOUJOURS);
		// With CALL_PHONE granted, the app dials with ACTION_CALL itself.
		shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
		Activity service = tap(questionsFromAccueil(), R.id.bloc_questions_contrat, "Ma prévoyance");
		service.findViewById(R.id.svi_service_client_call_button).performClick();
		// The popup asks the member to confirm the number before calling.
		assertEquals(service.getString(R.string.service_client_confirm_number), message(ShadowAlertDialog.getLatestAlertDialog()));
		// Once the call is placed, the service screen stays on top.
		assertSame(service, typeNumber("0601020304"));
		// The call is held for the caller, behind the one caller waiting, and the phone dials the topic's number
		JsonNode held = host.callBack.getHeldCalls().get(0);
		assertEquals("0601020304", held.path("callerNumber").asText());
		assertEquals("SVI_PREVOYANCE", held.path("skill").asText());
		assertEquals(2, held.path("position").asInt());
		// sentOut keeps the intents the app sends out, so its last one is the call just made.
		Intent call = host.sentOut.get(host.sentOut.size() - 1);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0969390002", call.getDataString());
		// The member talks, then hangs up
		ShadowTelephonyManager phone = shadowOf(service.getSystemService(TelephonyManager.class));
		// The phone is seen going off hook and then back to idle. That is how the app learns a
		// call ended, and it then opens the satisfaction screen.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		Activity satisfaction = host.settle();
		assertTrue(satisfaction instanceof ServiceClientSatisfaction);
		// Gives 4 for usefulness and 5 for reuse before saving.
		satisfaction.findViewById(R.id.svi_service_client_satisfaction_note_useful_4).performClick();
		satisfaction.findViewById(R.id.svi_service_client_satisfaction_note_reuse_5).performClick();
		Activity merci = tapText(satisfaction, "Enregistrer");
		assertTrue(merci instanceof ServiceClientSatisfactionRemerciements);
		// The thank-you screen leads back to the member's home tab.
		assertTrue(tapText(merci, "Retour à mon espace") instanceof TabAccueil);
	}

	@Test
	public void aVisitorIsCalledBackNow() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		Activity service = remboursements(questionsFromHome());
		// The "called" button asks for the number to be called back on now.
		service.findViewById(R.id.svi_service_client_called_button).performClick();
		assertEquals(service.getString(R.string.service_client_ask_number), message(ShadowAlertDialog.getLatestAlertDialog()));
		Activity confirmation = typeNumber("0611223344");
		assertTrue(confirmation instanceof ServiceClientConfirmation);
		assertEquals(service.getString(R.string.confirmation_appel_conseiller), text(confirmation, R.id.svi_service3932_confirmation_information));
		JsonNode callBack = host.callBack.getCallBacks().get(0);
		assertEquals("0611223344", callBack.path("phoneNumber").asText());
		assertEquals("SVI_SANTE_REMB", callBack.path("skill").asText());
		// A call-back asked for now carries date 0, while a booked one carries its slot in epoch
		// seconds. Status 1 is the pending state that cancelling turns into 3.
		assertEquals(0, callBack.path("date").asLong());
		assertEquals(1, callBack.path("status").asInt());
		// A visitor's data starts with the SVI_VI part, which a member's data carries after the
		// name.
		assertTrue(callBack.path("data").asText().startsWith("SVI_VI~"));
	}

	@Test
	public void aMemberBooksACallBackFollowsItByTheBannerAndCancelsIt() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		Activity service = remboursements(questionsFromAccueil());
		// Booking opens a dialog with a Spinner of slots, and the slot first selected is the one
		// booked.
		service.findViewById(R.id.svi_service_client_program_button).performClick();
		AlertDialog slots = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(service.getString(R.string.service_client_program_rappel_choix), message(slots));
		String slot = ((Spinner) find(slots.getWindow().getDecorView(), Spinner.class::isInstance)).getSelectedItem().toString();
		// The negative button accepts the slot; the number popup comes next.
		slots.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		Activity confirmation = typeNumber("0699887766");
		assertTrue(confirmation instanceof ServiceClientConfirmation);
		assertEquals(service.getString(R.string.confirmation_program_rappel), text(confirmation, R.id.svi_service3932_confirmation_information));
		// The service keeps the call-back at the slot chosen, with the member's name
		JsonNode callBack = host.callBack.getCallBacks().get(0);
		// The booked date is read as epoch seconds in the device's zone and written as HH'h'mm. A
		// slot at 14:30, for example, must end the label with ", à partir de 14h30".
		LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochSecond(callBack.path("date").asLong()), ZoneId.systemDefault());
		assertTrue(slot, slot.endsWith(", à partir de " + at.format(DateTimeFormatter.ofPattern("HH'h'mm"))));
		assertEquals("0699887766", callBack.path("phoneNumber").asText());
		assertTrue(callBack.path("data").asText().startsWith("DURAND Marie~SVI_VI~"));

		// The confirmation's home button leads to TabAccueil, where the call-back banner shows.
		confirmation.findViewById(R.id.svi_service3932_confirmation_accueil).performClick();
		Activity accueil = host.settle();
		assertTrue(accueil instanceof TabAccueil);
		assertTrue(shown(accueil, R.id.ad_push_appel_container));
		// Five minutes on, the app asks the service again: the call-back is still pending, the banner stays
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		host.settle();
		assertTrue(shown(accueil, R.id.ad_push_appel_container));

		// A tap opens the banner, another one offers to cancel the call-back
		accueil.findViewById(R.id.ad_push_appel_container).performClick();
		host.settle();
		accueil.findViewById(R.id.ad_push_appel_container).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(accueil.getString(R.string.annuler_le_rappel_question), message(question));
		// The negative button confirms the cancellation: the service marks the call-back 3 and the
		// banner's block hides.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertEquals(3, callBack.path("status").asInt());
		assertFalse(shown(accueil, R.id.bloc_rappel));
	}

	@Test
	public void aVisitorCancelsTheCallBackFromTheConfirmation() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		Activity service = remboursements(questionsFromHome());
		service.findViewById(R.id.svi_service_client_called_button).performClick();
		Activity confirmation = typeNumber("0611223344");
		// The confirmation's own button offers to cancel the call-back just asked for.
		confirmation.findViewById(R.id.svi_service3932_confirmation_bouton).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(confirmation.getString(R.string.annuler_le_rappel_question), message(question));
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Cancelling from the confirmation returns the visitor to Home with no call-back block.
		Activity home = host.settle();
		assertTrue(home instanceof Home);
		assertEquals(3, host.callBack.getCallBacks().get(0).path("status").asInt());
		assertFalse(shown(home, R.id.bloc_rappel));
	}

	@Test
	public void aFullQueueOffersTheSwitchboard() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
		Activity service = remboursements(questionsFromHome());
		// While the visitor types the number, the queue fills up
		ObjectNode gate = (ObjectNode) host.callBack.getData().path("gates").path("SVI_SANTE_REMB");
		gate.put("file", gate.path("fileMax").asInt());
		service.findViewById(R.id.svi_service_client_call_button).performClick();
		typeNumber("0601020304");
		AlertDialog busy = ShadowAlertDialog.getLatestAlertDialog();
		// The service holds no call, and the popup offers to call on anyway.
		assertEquals(service.getString(R.string.service_client_technical_error_continue), message(busy));
		assertEquals(0, host.callBack.getHeldCalls().size());
		// The negative button dials the switchboard number from the app's resources instead of the
		// topic's number.
		busy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertEquals("tel:" + service.getString(R.string.tel_standard), host.sentOut.get(host.sentOut.size() - 1).getDataString());
	}

	@Test
	public void aRefusedCallBackShowsItsCode() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		Activity service = remboursements(questionsFromAccueil());
		// Meanwhile the last call-back place of the topic is taken
		((ObjectNode) host.callBack.getData().path("gates").path("SVI_SANTE_REMB")).put("rappelsMax", 0);
		service.findViewById(R.id.svi_service_client_called_button).performClick();
		// The service refuses with code 3: the service screen stays on top and shows the code in
		// its message.
		assertSame(service, typeNumber("0611223344"));
		assertEquals(service.getString(R.string.service_client_technical_error) + "(code erreur : 3 )", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(0, host.callBack.getCallBacks().size());
		// No call-back was stored, so RAPPEL stays "false"; the "false" passed also covers a
		// property never written.
		assertEquals("false", new MyProperties(host.app).getProperty(MyProperties.RAPPEL, "false"));
	}

	// ---- the rules the jobs rest on

	@Test
	public void theFollowUpEndsOnceTheAdviserHasCalledBack() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		// A visitor asks to be called back now and goes back to Home, where the banner shows.
		remboursements(questionsFromHome()).findViewById(R.id.svi_service_client_called_button).performClick();
		typeNumber("0611223344").findViewById(R.id.svi_service3932_confirmation_accueil).performClick();
		Activity home = host.settle();
		assertTrue(shown(home, R.id.ad_push_appel_container));
		((ObjectNode) host.callBack.getCallBacks().get(0)).put("status", 2);
		// With the call-back's status set to 2, the next query five minutes on ends the follow-up:
		// RAPPEL becomes "false".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		host.settle();
		assertEquals("false", new MyProperties(host.app).getProperty(MyProperties.RAPPEL));
		// Opened again, the app shows no call-back block.
		assertFalse(shown(host.reopen(), R.id.bloc_rappel));
	}

	@Test
	public void aCallBackNoLongerPendingIsNotCancelledAgain() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		remboursements(questionsFromHome()).findViewById(R.id.svi_service_client_called_button).performClick();
		Activity confirmation = typeNumber("0611223344");
		((ObjectNode) host.callBack.getCallBacks().get(0)).put("status", 2);
		// The status was set to 2 before the cancel was asked for. The cancel is dropped and
		// leaves the status at 2, the screen stays on the confirmation, and RAPPEL is "false".
		confirmation.findViewById(R.id.svi_service3932_confirmation_bouton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertSame(confirmation, host.settle());
		assertEquals(2, host.callBack.getCallBacks().get(0).path("status").asInt());
		assertEquals("false", new MyProperties(host.app).getProperty(MyProperties.RAPPEL));
	}

	@Test
	public void onlyAPhoneNumberCanBeSent() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		remboursements(questionsFromHome()).findViewById(R.id.svi_service_client_call_button).performClick();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		EditText field = (EditText) find(popup.getWindow().getDecorView(), EditText.class::isInstance);
		// Each of these keeps the call button disabled: nothing, nine digits, a number starting
		// with 00, and eleven digits.
		for (String number : new String[] {"", "612345678", "0012345678", "06123456789"}) {
			field.setText(number);
			assertTrue(number, !popup.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
		}
		// A ten-digit number starting with 06 enables it.
		field.setText("0612345678");
		assertTrue(popup.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
	}

	@Test
	public void closedAndSpecialDaysShapeTheSlots() {
		LocalDate today = LocalDate.now();
		// Tomorrow is marked closed, and the day after is a special day open only from 15h to 16h.
		// All other days are open all day.
		hours("SVI_SANTE_REMB", ferme(today.plusDays(1)) + ",S" + today.plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE)
				+ ":1500-1600," + TOUJOURS, TOUJOURS);
		// The visitors' call-back slots gate offers 9h to 10h every day and has no call-back hours
		// of its own ("-").
		hours("HOR_3932_Cren_rap_VI", "lmMjvsd:0900-1000", "-");
		remboursements(questionsFromHome()).findViewById(R.id.svi_service_client_program_button).performClick();
		Spinner slots = (Spinner) find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), Spinner.class::isInstance);
		StringBuilder labels = new StringBuilder();
		// The labels are gathered one per line, so a label can be matched whole by its ending
		// newline.
		for (int i = 0; i < slots.getCount(); i++) {
			labels.append(slots.getItemAtPosition(i)).append('\n');
		}
		// Tomorrow is closed; the day after opens at 15h only
		assertTrue(labels.toString(), !labels.toString().contains("Demain"));
		// A slot on a special day starts at its own opening hour, not at the 9h the slots gate
		// gives. The label names the day in French followed by ", à partir de 15h00".
		String special = DateTimeFormatter.ofPattern("EEE dd MMMM", Locale.FRANCE).format(today.plusDays(2)) + ", à partir de 15h00";
		assertTrue(labels.toString(), labels.toString().contains(special + "\n"));
	}

	@Test
	public void aFullQueueIsShownUnavailable() {
		hours("SVI_SANTE_REMB", TOUJOURS, TOUJOURS);
		// The queue is full before the screen opens, so the screen says the service is unavailable
		// and hides the call button.
		ObjectNode gate = (ObjectNode) host.callBack.getData().path("gates").path("SVI_SANTE_REMB");
		gate.put("file", gate.path("fileMax").asInt());
		Activity service = remboursements(questionsFromHome());
		assertEquals("Le service client est momentanément indisponible. Il est ouvert du lundi au vendredi de 8h30 à 19h.",
				text(service, R.id.service_client_ferme));
		assertFalse(shown(service, R.id.svi_service_client_call_button));
	}

	@Test
	public void withoutTheTopicsTheServiceIsSaidUnavailable() {
		// With the topics path refused, tapping the entry leaves the visitor on Home with the
		// service-unavailable message.
		host.extranet.refuse("/cbxMobile/servlets/espaceClient/svi");
		Activity home = host.startSplash();
		assertSame(home, tapText(home, "Une question sur mon contrat"));
		assertEquals(home.getString(R.string.connexion_service_indisponible), message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void theBannerShowsACallBackForFiveDays() {
		// Writes what the app stores once a call-back is booked, dated four days back in the
		// dd/MM/yy HH:mm:ss format the app reads.
		MyProperties asked = new MyProperties(host.app);
		asked.setProperty(MyProperties.RAPPEL, "true");
		asked.setProperty(MyProperties.NUMERO, "0611223344");
		asked.setProperty(MyProperties.SKILL, "SVI_SANTE_REMB");
		asked.setProperty(MyProperties.DATETIME, new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date(System.currentTimeMillis() - 4 * DAY)));
		asked.save();
		Activity home = host.startSplash();
		// At four days old, the banner shows on opening.
		assertTrue(shown(home, R.id.ad_push_appel_container));
		// Dated five days and one second back, the call-back no longer shows on the next opening.
		// The limit lies between these two ages.
		asked.setProperty(MyProperties.DATETIME, new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date(System.currentTimeMillis() - 5 * DAY - 1000)));
		asked.save();
		// The next time the app is opened
		assertFalse(shown(host.startSplash(), R.id.bloc_rappel));
	}

	// ---- the member's part

	/** Opens the app logged out and taps "Une question sur mon contrat"; returns the screen reached. */
	private Activity questionsFromHome() {
		Activity home = host.startSplash();
		// Fails here, not later, if the app does not open logged out.
		assertTrue(home instanceof Home);
		return tapText(home, "Une question sur mon contrat");
	}

	/** Logs in as 1000001 (health and provident) and taps "Une question sur mon contrat ?"; returns the screen reached. */
	private Activity questionsFromAccueil() {
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		// Fails here if the login does not reach the member's home tab.
		assertTrue(accueil instanceof TabAccueil);
		return tapText(accueil, "Une question sur mon contrat ?");
	}

	/** Health, then reimbursements; returns the screen reached. */
	private Activity remboursements(Activity questions) {
		return tap(tap(questions, R.id.bloc_questions_contrat, "Ma santé"), R.id.list_categories_container, "Mes remboursements");
	}

	/** Taps the row of that title in the list of topics; returns the screen reached. */
	private Activity tap(Activity screen, int list, String title) {
		ViewGroup rows = screen.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// A row matches only when its whole title is equal.
			if (title.equals(text(row, R.id.svi_categorie_entry_title))) {
				row.performClick();
				return host.settle();
			}
		}
		// The error lists the titles shown, to make a missing topic plain.
		throw new AssertionError("No topic " + title + " in " + titles(screen, list));
	}

	/** Taps the shown view of that text; returns the screen reached. */
	private Activity tapText(Activity screen, String text) {
		// Only shown views are searched, and the whole text must be equal, so a hidden view with
		// the same label is never tapped.
		View view = find(screen.getWindow().getDecorView(), shown -> shown instanceof TextView && text.equals(((TextView) shown).getText().toString()));
		assertTrue("No " + text, view != null);
		view.performClick();
		return host.settle();
	}

	/** Types the number into the popup asking for it and taps its action ("Appeler" or "Valider"); returns the screen reached. */
	private Activity typeNumber(String number) {
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		EditText field = (EditText) find(popup.getWindow().getDecorView(), EditText.class::isInstance);
		field.setText(number);
		// In these popups the negative button carries the action.
		popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return host.settle();
	}

	/** The first shown view of the tree, depth first, that is wanted. */
	private static View find(View view, Predicate<View> wanted) {
		// A view that is not VISIBLE hides its whole subtree, so its children are never searched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (wanted.test(view)) {
			return view;
		}
		// Views that are not groups have no children, so the loop stops at once for them.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), wanted);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Reads the dialog's message text view.
	 */
	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * Builds the form the tests compare against, such as "[Ma santé, Ma prévoyance]".
	 */
	private static String titles(Activity screen, int list) {
		ViewGroup rows = screen.findViewById(list);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			titles.append(i == 0 ? "" : ", ").append(text(rows.getChildAt(i), R.id.svi_categorie_entry_title));
		}
		return "[" + titles + "]";
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Tests only the view's own visibility flag, not its parents'.
	 */
	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	// ---- the service's part

	/** Sets the gate's opening hours and call-back hours. */
	private void hours(String skill, String horaires, String rappel) {
		((ObjectNode) host.callBack.getData().path("gates").path(skill)).put("horaires", horaires).put("rappel", rappel);
	}

	/** That day closed, in the service's writing. */
	static String ferme(LocalDate day) {
		// "F" followed by the day as yyyyMMdd.
		return "F" + day.format(DateTimeFormatter.BASIC_ISO_DATE);
	}
}
