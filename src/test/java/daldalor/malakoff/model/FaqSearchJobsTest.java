/*
 * Exercises the FAQ search end to end: typed and spoken questions, browsing by category, popular
 * questions when logged out, ratings and the links inside an answer, followed by the rules those
 * flows depend on. Each test has a Host of its own, whose faq service records clicks and ratings
 * that the tests read back through host.faq.getData(). The private helpers compose into flows:
 * logIn goes from the splash through login, ask types into a search field and fires the keyboard's
 * search action, and the two tap overloads click by id or by exact text. speak grants the
 * microphone permission and drives the recording popup, with the Microphone class feeding
 * Robolectric's AudioRecord. ask and both tap overloads end with host.settle() and return the
 * screen now current.
 */
package daldalor.malakoff.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import daldalor.malakoff.CGU2;
import daldalor.malakoff.R;
import daldalor.malakoff.sante.suividemandes.ListDemandesActivity;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.tabs.TabPrevoyance;
import daldalor.malakoff.tabs.TabSante;
import daldalor.malakoff.ui.login.Home;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.Host;

/** The FAQ search's jobs, each run from Splash and login against the FAQ search's stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FaqSearchJobsTest {

	/**
	 * The service-unavailable alert text that theServiceOutOfReachIsSaid expects.
	 */
	private static final String UNAVAILABLE = "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.";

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
	public void aTypedQuestionLeadsToItsAnswer() {
		// Asks from the home screen's search field; the results start with a "Résultats" header
		// and the quoted question, followed by the matching questions.
		Activity results = ask(logIn("1000001", "Sante2020"), R.id.accueil_search_inbenta, "Quel délai pour le remboursement de mes soins ?");
		assertTrue(results instanceof InbentaQuestionActivity);
		// texts() collects visible, non-empty texts depth-first, so the expected list follows the
		// container's layout order.
		assertEquals(Arrays.asList("Résultats", "\"Quel délai pour le remboursement de mes soins ?\"",
				"Quel est le délai de remboursement de mes soins ?", "Comment envoyer une facture pour être remboursé ?"),
				texts(results.findViewById(R.id.recherche_container)));
		assertEquals(Arrays.asList("Thématiques", "Santé", "Prévoyance", "Retraite", "Mon espace client"),
				texts(results.findViewById(R.id.thematique_container)));

		Activity answer = tap(results, "Quel est le délai de remboursement de mes soins ?");
		assertTrue(answer instanceof InbentaFAQDetailActivity);
		assertEquals("Quel est le délai de remboursement de mes soins ?", ((TextView) answer.findViewById(R.id.title_faq)).getText().toString());
		assertTrue(html(answer).contains("remboursés sous 48 heures"));
		// Opening it counted a click for the member
		JsonNode click = host.faq.getData().path("clics").path(0);
		assertEquals("101", click.path("id").asText());
		assertEquals("1000001", click.path("userid").asText());
	}

	@Test
	public void aCategoryAndASubCategoryListTheirAnswers() {
		Activity sante = tap(logIn("1000001", "Sante2020"), R.id.contrat_sante_button);
		assertTrue(sante instanceof TabSante);
		// Searching from the health tab and then tapping the "Santé" theme lists its sub-themes.
		Activity themes = tap(ask(sante, R.id.sante_search_inbenta, "carte de tiers payant"), "Santé");
		assertEquals(Arrays.asList("Santé", "Remboursements", "Carte de tiers payant et attestations"),
				texts(themes.findViewById(R.id.sous_thematique_container)));
		// On the theme screen the results container is GONE; only the sub-themes are shown.
		assertEquals(View.GONE, themes.findViewById(R.id.recherche_container).getVisibility());

		Activity questions = tap(themes, "Carte de tiers payant et attestations");
		assertEquals(Arrays.asList("Carte de tiers payant et attestations", "Comment obtenir ma carte de tiers payant ?",
				"Comment obtenir mon attestation de droits santé ?"), texts(questions.findViewById(R.id.recherche_container)));
		assertTrue(html(tap(questions, "Comment obtenir mon attestation de droits santé ?")).contains("depuis vos garanties"));
	}

	@Test
	public void thePopularQuestionsAreOfferedLoggedOut() {
		// Logged out, the route is the splash, then "Une question sur mon contrat", then "Ma
		// santé".
		Activity sante = host.tap(tap(host.startSplash(), "Une question sur mon contrat"), "Ma santé");
		Activity popular = tap(sante, R.id.svi_categorie_faq_entry);
		assertTrue(popular instanceof InbentaQuestionActivity);
		assertEquals(Arrays.asList("Questions fréquentes", "Quel est le délai de remboursement de mes soins ?",
				"Comment obtenir ma carte de tiers payant ?", "Quand ma retraite complémentaire est-elle versée ?",
				"Comment envoyer une facture pour être remboursé ?", "Comment contacter un conseiller ?"),
				texts(popular.findViewById(R.id.recherche_container)));
		// An answer that links into the member's space asks for the login first
		Activity home = tap(popular, "Comment envoyer une facture pour être remboursé ?");
		// The logged-out member lands on Home, and the answer's in-app link is passed along in the
		// "keyRebond" extra.
		assertTrue(home instanceof Home);
		assertEquals("ecp://L", home.getIntent().getStringExtra("keyRebond"));
	}

	@Test
	public void anAnswerIsRatedUsefulOrNot() {
		Activity accueil = logIn("1000001", "Sante2020");
		Activity answer = tap(ask(accueil, R.id.accueil_search_inbenta, "délai de remboursement"), "Quel est le délai de remboursement de mes soins ?");
		// Rating keeps the answer screen current. After "Oui" the feedback block becomes visible
		// and the rating block is hidden.
		assertSame(answer, tap(answer, "Oui"));
		assertEquals(View.VISIBLE, answer.findViewById(R.id.avis_retour_utilisateur).getVisibility());
		assertEquals(View.GONE, answer.findViewById(R.id.avis_utilisateur).getVisibility());

		answer = tap(ask(accueil, R.id.accueil_search_inbenta, "arrêt de travail"), "Comment déclarer un arrêt de travail ?");
		assertSame(answer, tap(answer, "Non"));
		// "No" offers to talk to an adviser
		assertEquals(View.VISIBLE, answer.findViewById(R.id.inbenta_faq_svi_conseiller_container).getVisibility());
		// After "Non", the adviser container shows and the feedback block stays hidden.
		assertEquals(View.GONE, answer.findViewById(R.id.avis_retour_utilisateur).getVisibility());

		// Each rating went with the log id of its answer's click
		JsonNode ratings = host.faq.getData().path("avis");
		// The two ratings are kept in order: answer 101, useful, with log id 1; then answer 201,
		// not useful, with log id 2. Each log id matches the order of that answer's click in this
		// test.
		assertEquals(2, ratings.size());
		assertEquals("101", ratings.path(0).path("id").asText());
		assertTrue(ratings.path(0).path("utile").asBoolean());
		assertEquals("1", ratings.path(0).path("logid").asText());
		assertEquals("201", ratings.path(1).path("id").asText());
		assertFalse(ratings.path(1).path("utile").asBoolean());
		assertEquals("2", ratings.path(1).path("logid").asText());
	}

	@Test
	public void anAnswersLinksCallWriteBrowseAndOpenTheApp() {
		Activity answer = tap(ask(logIn("1000001", "Sante2020"), R.id.accueil_search_inbenta, "contacter un conseiller"),
				"Comment contacter un conseiller ?");
		List<String> links = new ArrayList<>();
		// Collects every href value from the loaded HTML, in document order.
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(html(answer));
		while (href.find()) {
			links.add(href.group(1));
		}
		// Four links in this order: phone, mail, web page and the in-app scheme.
		assertEquals(Arrays.asList("tel:0969390000", "mailto:conseil@assurance.example", "https://www.assurance.example/contact", "ecp://D"), links);
		WebView webview = (WebView) answer.findViewById(R.id.answer_faq);
		List<Intent> opened = new ArrayList<>();
		// Only the first three links go through the WebViewClient in this loop; each must be
		// overridden, meaning the call returns true, and must start an activity.
		for (String link : links.subList(0, 3)) {
			assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, link));
			// getNextStartedActivity consumes the intent it returns, so each turn of the loop gets
			// the intent its own link produced.
			opened.add(shadowOf(host.app).getNextStartedActivity());
		}
		// The phone link gives ACTION_DIAL, while the mail and web links give ACTION_VIEW; in each
		// case the link itself is the intent's data.
		assertEquals(Intent.ACTION_DIAL, opened.get(0).getAction());
		assertEquals(Uri.parse("tel:0969390000"), opened.get(0).getData());
		assertEquals(Intent.ACTION_VIEW, opened.get(1).getAction());
		assertEquals(Uri.parse("mailto:conseil@assurance.example"), opened.get(1).getData());
		assertEquals(Intent.ACTION_VIEW, opened.get(2).getAction());
		assertEquals(Uri.parse("https://www.assurance.example/contact"), opened.get(2).getData());
		// The in-app link opens the member's requests
		shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "ecp://D");
		assertTrue(host.settle() instanceof ListDemandesActivity);
	}

	@Test
	public void aQuestionAskedByVoiceLeadsToItsAnswers() {
		Activity prevoyance = tap(logIn("1000001", "Sante2020"), R.id.contrat_prevoyance_button);
		assertTrue(prevoyance instanceof TabPrevoyance);
		// One second of tone, then silence.
		Microphone microphone = new Microphone(1);
		Dialog popup = speak(prevoyance, R.id.prevoyance_inbenta_audio, microphone);
		// The result block shows the recognised question in quotes.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.audio_inbenta_popup_result).getVisibility());
		assertEquals("\"Comment obtenir ma carte de tiers payant ?\"",
				((TextView) popup.findViewById(R.id.audio_inbenta_popup_question)).getText().toString());

		// Validating closes the popup and searches for that question; it comes third in the
		// results, after the header and the quoted question.
		popup.findViewById(R.id.audio_inbenta_popup_validate).performClick();
		Activity results = host.settle();
		assertTrue(results instanceof InbentaQuestionActivity);
		assertFalse(popup.isShowing());
		assertEquals("Comment obtenir ma carte de tiers payant ?", texts(results.findViewById(R.id.recherche_container)).get(2));
	}

	// ---- the rules the jobs rest on

	@Test
	public void anEmptyQuestionIsRefused() {
		Activity accueil = logIn("1000001", "Sante2020");
		// Keeps the last alert shown before asking, to prove afterwards that no new alert
		// appeared.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// An empty question keeps the same screen and sets an error on the field instead of
		// searching.
		assertSame(accueil, ask(accueil, R.id.accueil_search_inbenta, ""));
		assertEquals("Veuillez saisir une question", ((TextView) accueil.findViewById(R.id.accueil_search_inbenta)).getError().toString());
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theMembersProfilesPutTheirAnswersFirst() {
		// The same question is asked by two members, and each member's profile decides which
		// answer comes first.
		String question = "Comment obtenir mon attestation ?";
		Activity sante = ask(logIn("1000001", "Sante2020"), R.id.accueil_search_inbenta, question);
		assertEquals("Comment obtenir mon attestation de droits santé ?", texts(sante.findViewById(R.id.recherche_container)).get(2));

		// The second member gets CGU2 first; accepting it with button_cgu leads on, and the
		// question is asked from the screen settled to.
		Activity cgu = logIn("1000002", "Retraite2020");
		assertTrue(cgu instanceof CGU2);
		cgu.findViewById(R.id.button_cgu).performClick();
		Activity retraite = ask(host.settle(), R.id.accueil_search_inbenta, question);
		// Index 2 is the first answer, after "Résultats" and the quoted question.
		assertEquals("Comment obtenir mon attestation de paiement de retraite ?", texts(retraite.findViewById(R.id.recherche_container)).get(2));
	}

	@Test
	public void aQuestionWithoutAnswerSaysSoAndKeepsTheThemes() {
		Activity results = ask(logIn("1000001", "Sante2020"), R.id.accueil_search_inbenta, "Xylophone");
		// The no-answer message spans two lines, joined by a newline.
		assertEquals(Arrays.asList("Résultats", "\"Xylophone\"", "Désolé, nous n'avons pas trouvé de réponse à votre question.\n"
				+ "Veuillez reformuler votre question ou utiliser la navigation par thématique disponible ci-dessous"),
				texts(results.findViewById(R.id.recherche_container)));
		// The theme list keeps its five entries, a header and four themes, as in
		// aTypedQuestionLeadsToItsAnswer.
		assertEquals(5, texts(results.findViewById(R.id.thematique_container)).size());
	}

	@Test
	public void aNewQuestionOnTheResultsReplacesThem() {
		Activity results = ask(logIn("1000001", "Sante2020"), R.id.accueil_search_inbenta, "délai de remboursement");
		// Asking again from the results screen's own field keeps the same activity and replaces
		// its contents.
		assertSame(results, ask(results, R.id.question_search_inbenta, "arrêt de travail"));
		assertEquals(Arrays.asList("Résultats", "\"arrêt de travail\"", "Comment déclarer un arrêt de travail ?"),
				texts(results.findViewById(R.id.recherche_container)));
	}

	@Test
	public void theServiceOutOfReachIsSaid() {
		Activity accueil = logIn("1000001", "Sante2020");
		// Stops the FAQ service, so the search request cannot be answered.
		host.faq.stop();
		assertSame(accueil, ask(accueil, R.id.accueil_search_inbenta, "délai de remboursement"));
		assertEquals(UNAVAILABLE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aRecordingWithoutSoundIsNotUnderstoodAndCanBeRecordedAgain() {
		Activity accueil = logIn("1000001", "Sante2020");
		// Microphone(0) gives silence from the very first sample.
		Dialog popup = speak(accueil, R.id.accueil_inbenta_audio, new Microphone(0));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.audio_inbenta_popup_no_result).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.audio_inbenta_popup_result).getVisibility());
		// "Record again" closes this popup and opens a new one showing the ask button; its close
		// button then dismisses it.
		popup.findViewById(R.id.audio_inbenta_popup_no_result_record_again).performClick();
		assertFalse(popup.isShowing());
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());
		assertEquals(View.VISIBLE, again.findViewById(R.id.audio_inbenta_popup_ask).getVisibility());
		again.findViewById(R.id.audio_inbenta_popup_close).performClick();
		assertFalse(again.isShowing());
	}

	// ---- the member's part

	private Activity logIn(String login, String password) {
		// Returns whatever screen follows login, which is CGU2 for a member who must still accept
		// the terms.
		return host.logIn(host.startSplash(), login, password);
	}

	/** Types the question into that search field and taps the keyboard's search key; returns the screen reached. */
	private Activity ask(Activity screen, int field, String question) {
		TextView search = (TextView) screen.findViewById(field);
		search.setText(question);
		// Fires the field's editor-action handling with the search action, as the keyboard's
		// search key would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return host.settle();
	}

	/**
	 * Clicks the view with that id and returns the activity settled to.
	 */
	private Activity tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return host.settle();
	}

	/** Taps the line showing that text; returns the screen reached. */
	private Activity tap(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
		// so the next line keeps only exact matches. The cast assumes every view found is a
		// TextView.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
		// Requires exactly one exact match; a failure message names the text.
		assertEquals(text, 1, found.size());
		found.get(0).performClick();
		return host.settle();
	}

	/**
	 * Taps the microphone button, lets the app have the microphone when it asks (the system's dialog), speaks into it
	 * and taps "J'ai posé ma question"; returns the popup once the app has the stand-in's answer.
	 */
	private Dialog speak(Activity screen, int button, Microphone microphone) {
		// Must be set before the click, so the AudioRecord the app opens reads from this
		// microphone.
		ShadowAudioRecord.setSource(microphone);
		screen.findViewById(button).performClick();
		// The click makes the activity request permissions; the test reads the last request made.
		ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
		String[] asked = request.requestedPermissions;
		assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
		// Grants the permission on the application, then hands the result to the activity as the
		// system dialog would on accept.
		shadowOf(host.app).grantPermissions(asked);
		screen.onRequestPermissionsResult(request.requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		// The member speaks. The popup's pulse loops while it records, and Robolectric plays a view's animation frames
		// at once, so the member's time passes on the wall clock only, the looper left alone until the next tap.
		for (int i = 0; i < 100 && microphone.given < Microphone.RATE * 3 / 2; i++) {
			sleep(50);
		}
		// Tapping ask ends the recording, and settling lets the reply arrive; the analyzing block
		// must then be hidden.
		popup.findViewById(R.id.audio_inbenta_popup_ask).performClick();
		host.settle();
		assertEquals(View.GONE, popup.findViewById(R.id.audio_inbenta_popup_analyze).getVisibility());
		return popup;
	}

	/** The microphone under Robolectric's AudioRecord: some seconds of a 440 Hz tone, then silence, at a real one's pace. */
	private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		/**
		 * Samples per second, used to size the tone and to pace each read against the wall clock.
		 */
		static final int RATE = 16000;
		/**
		 * Number of tone samples: for example 1 second gives 16000, and 0 seconds gives silence
		 * from the start.
		 */
		final int speech;
		/**
		 * Written by the thread reading the AudioRecord and polled by speak's wait loop, so it is
		 * volatile.
		 */
		volatile int given;

		Microphone(int seconds) {
			speech = seconds * RATE;
		}

		@Override
		public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
			for (int i = 0; i < size; i++, given++) {
				// A 440 Hz sine of amplitude 8000 while given < speech, then 0. With speech =
				// 16000, sample 16000 is the first silent one.
				buffer[offset + i] = given < speech ? (short) (8000 * Math.sin(2 * Math.PI * 440 * given / RATE)) : 0;
			}
			// Sleeps size/RATE seconds, so 1600 samples take 100 ms and data arrives at a real
			// microphone's pace.
			sleep(size * 1000L / RATE);
			return size;
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the thread's interrupt flag, and the sleep ends early.
			Thread.currentThread().interrupt();
		}
	}

	/** The answer's HTML, as loaded into its WebView. */
	private static String html(Activity answer) {
		// The data passed to the last loadDataWithBaseURL call on the answer's WebView.
		return shadowOf((WebView) answer.findViewById(R.id.answer_faq)).getLastLoadDataWithBaseURL().data;
	}

	/** The visible texts under a view, in order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A view that is not VISIBLE contributes nothing, and neither do its children; empty
		// TextViews are skipped as well.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				// Recurses over children in index order, so the result is a depth-first, pre-order
				// list of texts.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts;
	}
}
