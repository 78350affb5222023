/*
 * Drives the pension screens end to end under Robolectric. Each test starts a fresh Host, logs a
 * member in from the splash screen, taps through to a screen and checks its texts, list counts or
 * the document it opens. The tests after the rules divider first change the member's server data
 * or refuse a servlet path through host.extranet, then check the message or fallback shown. The
 * private helpers chain the common paths: pensionTab reaches the pension tab, demandeRis goes on
 * to the statement request, confirmAddress edits the address and validates, and document reads
 * back the file a PDF viewer was given.
 */
package daldalor.malakoff.retraite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;

import daldalor.malakoff.CGU2;
import daldalor.malakoff.PdfActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.FAQActivity;
import daldalor.malakoff.model.Model;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

/** The pension jobs, each run from Splash and login against the extranet stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PensionJobsTest {

	/**
	 * Computed once from the clock when the class loads, so the expected dates follow the year of
	 * the run instead of being fixed.
	 */
	private static final int LAST_YEAR = LocalDate.now().getYear() - 1;

	private Host host;

	@Before
	public void startHost() throws Exception {
		// A new Host for every test, paired with the stop in stopHost.
		host = new Host(false);
	}

	@After
	public void stopHost() {
		// JUnit runs this after every test, a failing one included, so the host from startHost is
		// always stopped.
		host.stop();
	}

	@Test
	public void aRetireeSeesItsPaymentsAndOneInDetail() {
		// For this member, login stops at the terms screen. CGU2 must be accepted with its button
		// before the dashboard can be tapped.
		Activity cgu = host.logIn(host.startSplash(), "1000002", "Retraite2020");
		assertTrue(cgu instanceof CGU2);
		cgu.findViewById(R.id.button_cgu).performClick();
		Activity liste = host.tap(host.settle(), "Mes versements");
		assertTrue(liste instanceof ListePaiementsRetraite);
		// This year's payments, each month up to this one, then last year's twelve, with their headers and the footer
		ListView paiements = liste.findViewById(R.id.list_paiements_an1);
		int thisMonth = LocalDate.now().getMonthValue();
		// Worked count: in March there are 3 rows for this year, 12 for last year and 5 others, so
		// 3 + 12 + 5 = 20 rows.
		assertEquals(thisMonth + 12 + 5, paiements.getCount());
		// Row 2 holds this month's payment, dated the first of the month. LAST_YEAR + 1 is the
		// current year.
		assertEquals(String.format("01/%02d/%d", thisMonth, LAST_YEAR + 1), row(paiements, 2, R.id.date));
		// Last year's October: the monthly pension and the quarterly one
		int october = thisMonth + 4 + 2;
		assertEquals("01/10/" + LAST_YEAR, row(paiements, october, R.id.date));
		// The three trailing spaces belong to the row's amount text and must match exactly.
		assertEquals("1 250,00 €   ", row(paiements, october, R.id.montant));
		// No view is passed. The position and the id are both the October row.
		paiements.performItemClick(null, october, october);
		Activity paiement = host.settle();
		assertTrue(paiement instanceof PaiementRetraite);
		assertEquals("1 250,00 €", text(paiement, R.id.montant_total));
		ViewGroup caisses = paiement.findViewById(R.id.list);
		// Three fund rows make up the 1 250,00 € total. The third, at index 2, is the
		// supplementary fund whose detail is checked next.
		assertEquals(3, caisses.getChildCount());
		caisses.getChildAt(2).performClick();
		Activity detail = host.settle();
		assertTrue(detail instanceof DetailPaiement);
		assertEquals("Caisse de retraite supplémentaire", text(detail, R.id.caisse));
		assertEquals("RS-480369-07", text(detail, R.id.dossier));
		// Paid in October but quarterly: its period runs from the first of October to the end of
		// December of last year.
		assertEquals("du 01/10/" + LAST_YEAR, text(detail, R.id.periode_debut));
		assertEquals("au 31/12/" + LAST_YEAR, text(detail, R.id.periode_fin));
		assertEquals("320,40 €", text(detail, R.id.montant_brut));
		assertEquals("287,15 €", text(detail, R.id.montant_net));
		// Its link to the questions and answers on pension
		Activity questions = host.tap(detail, "Questions / réponses");
		assertTrue(questions instanceof FAQActivity);
		ArrayList<View> theme = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case,
		// anywhere in the window. One match means the payments theme is shown once.
		questions.getWindow().getDecorView().findViewsWithText(theme, "Mes paiements", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, theme.size());
	}

	@Test
	public void aContributorSeesItsPensionRights() {
		Activity droits = host.tap(pensionTab("101201", "Cotisant2020"), "Mes droits retraite");
		assertTrue(droits instanceof DroitsRetraite);
		ViewGroup caisses = droits.findViewById(R.id.droits_retraite);
		// Two fund rows. Only the second, at index 1, is checked.
		assertEquals(2, caisses.getChildCount());
		View cnav = caisses.getChildAt(1);
		assertEquals("Caisse : Régime général (CNAV)", ((TextView) cnav.findViewById(R.id.caisse)).getText().toString());
		assertEquals("Droits en cours d'acquisition", ((TextView) cnav.findViewById(R.id.status)).getText().toString());
		assertEquals("Virement", ((TextView) cnav.findViewById(R.id.mode_paiement)).getText().toString());
		assertEquals("FR76 3000 4000 0312 3456 7890 143", ((TextView) cnav.findViewById(R.id.iban)).getText().toString());
	}

	@Test
	public void aContributorRequestsItsStatementAndOpensIt() throws IOException {
		Activity demande = demandeRis();
		assertTrue(demande instanceof DemandeRis);
		// The request screen opens already filled with the address held for the member.
		assertEquals("claire.bernard@example.org", text(demande, R.id.retraite_ris_email));
		Activity resultat = host.tap(demande, "Valider");
		assertTrue(resultat instanceof ResultRis);
		// Only the end of the message is fixed, so the check uses endsWith.
		assertTrue(text(resultat, R.id.retraite_result_text).endsWith("est envoyé à claire.bernard@example.org."));
		String releve = document(host.tap(resultat, "Afficher mon relevé"));
		assertTrue(releve.contains("(Claire BERNARD)"));
		// Parentheses inside the text are escaped with a backslash, as PDF literal strings
		// require. The outer pair delimits the string.
		assertTrue(releve.contains("(Régime général \\(CNAV\\) : 84 trimestres)"));
		assertTrue(releve.contains("(Agirc-Arrco : 4 512,50 points)"));
	}

	@Test
	public void aContributorRequestsItsStatementAtANewAddress() {
		Activity resultat = confirmAddress(demandeRis(), "claire.b@example.net");
		assertTrue(text(resultat, R.id.retraite_result_text).endsWith("est envoyé à claire.b@example.net."));
		// The address is kept: the next login shows it
		resultat.findViewById(R.id.topbar_home).performClick();
		host.settle().findViewById(R.id.topbar_cadenas).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.logIn(host.settle(), "101201", "Cotisant2020");
		// Checked on the login answer held by Model, not on a screen.
		assertEquals("claire.b@example.net", Model.getInstance().getStartResponse().internaute.libelleEmail);
	}

	@Test
	public void anEmptyAddressIsRefusedOnScreen() {
		Activity demande = demandeRis();
		// The empty address is stopped on the screen itself: Valider leaves the request screen in
		// front.
		assertSame(demande, confirmAddress(demande, ""));
		assertEquals(demande.getString(R.string.confirmation_email_erreur), messageText());
		// The member's data holds no demandeRis entry, so no request reached the server.
		assertNull(host.extranet.member("101201").get("demandeRis"));
	}

	@Test
	public void aRetireeOpensItsPaymentStatement() throws IOException {
		Activity rap = host.tap(pensionTab("1000004", "Vigie2020"), "Mon attestation de paiement");
		assertTrue(rap instanceof Rap);
		String releve = document(host.tap(rap, "Afficher mon attestation"));
		assertTrue(releve.contains("(Luc PETIT)"));
		assertTrue(releve.contains("(Caisse Agirc-Arrco \\(dossier AA-751259-03\\) : brut 7 680,00 €, net 7 042,56 €)"));
		// One fund only, so the year's total equals that fund's gross and net amounts.
		assertTrue(releve.contains("(Total " + LAST_YEAR + " : brut 7 680,00 €, net 7 042,56 €)"));
	}

	// ---- the rules the jobs rest on

	@Test
	public void aOneFundPaymentOpensItsDetailAndTheHeadersOpenNothing() {
		Activity liste = host.tap(pensionTab("1000004", "Vigie2020"), "Mes versements");
		ListView paiements = liste.findViewById(R.id.list_paiements_an1);
		// Position 0 is a header. Tapping it opens nothing, and the list screen stays in front.
		paiements.performItemClick(null, 0, 0);
		assertSame(liste, host.settle());
		// Example: in March, the first row of last year is 3 + 4 = 7, the December payment.
		int lastYearsFirst = LocalDate.now().getMonthValue() + 4;
		paiements.performItemClick(null, lastYearsFirst, lastYearsFirst);
		Activity detail = host.settle();
		assertTrue(detail instanceof DetailPaiement);
		assertEquals("du 01/12/" + LAST_YEAR, text(detail, R.id.periode_debut));
		assertEquals("586,88 €", text(detail, R.id.montant_net));
	}

	@Test
	public void withoutPaymentsTheListSaysSo() {
		// Removed before login, so this member's answer carries no payments at all.
		host.extranet.member("1000004").remove("pensions");
		Activity liste = host.tap(pensionTab("1000004", "Vigie2020"), "Mes versements");
		assertEquals(View.VISIBLE, liste.findViewById(R.id.aucun).getVisibility());
		// Only the five rows that are not payments remain, the same five counted in the first
		// test.
		assertEquals(5, ((ListView) liste.findViewById(R.id.list_paiements_an1)).getCount());
	}

	@Test
	public void aRefusedRightsCallGivesThePensionMessage() {
		Activity tab = pensionTab("101201", "Cotisant2020");
		// Refused after the tab has opened, so login works and only the rights call fails.
		host.extranet.refuse("/servlets/m/rti");
		assertSame(tab, host.tap(tab, "Mes droits retraite"));
		assertEquals(tab.getString(R.string.error_retraite_titre), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(tab.getString(R.string.error_service), messageText());
	}

	@Test
	public void aStatementNotYetAvailableIsToldWithoutDocument() {
		// Without this entry the request still succeeds, but no statement is ready.
		host.extranet.member("101201").remove("releveSituation");
		Activity resultat = host.tap(demandeRis(), "Valider");
		assertEquals("Votre relevé individuel de situation n'est pas encore disponible.", text(resultat, R.id.retraite_result_text));
		// With no statement, the button to open it is hidden.
		assertEquals(View.GONE, resultat.findViewById(R.id.retraite_result_pdf_button).getVisibility());
	}

	@Test
	public void anAddressTheServerRefusesIsToldAndNoStatementIsRequested() {
		Activity demande = demandeRis();
		// The address is not empty, so it passes the on-screen check. It is the server's answer
		// that refuses it.
		assertSame(demande, confirmAddress(demande, "claire.bernard@"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("L'adresse e-mail saisie n'est pas valide.", shadowOf(dialog).getMessage().toString());
		assertNull(host.extranet.member("101201").get("demandeRis"));
		// The stored address is unchanged on the server side.
		assertEquals("claire.bernard@example.org", host.extranet.member("101201").path("internaute").path("libelleEmail").asText());
	}

	@Test
	public void aDocumentThatCannotBeFetchedIsToldAndItsScreenCloses() {
		Activity rap = host.tap(pensionTab("1000004", "Vigie2020"), "Mon attestation de paiement");
		// Refused only after the screen is open, so only the document fetch fails.
		host.extranet.refuse("/servlets/m/rap");
		host.tap(rap, "Afficher mon attestation");
		assertEquals(rap.getString(R.string.error_pdf), ShadowToast.getTextOfLatestToast());
		// After the error toast, the screen finishes itself.
		assertTrue(rap.isFinishing());
	}

	/** Logs in and opens the pension tab from the dashboard. */
	private Activity pensionTab(String login, String password) {
		return host.tap(host.logIn(host.startSplash(), login, password), "Ma retraite");
	}

	/** The contributor asks for its RIS from the pension tab: the request screen. */
	private Activity demandeRis() {
		// Always the contributor 101201, who has a statement and an address on file.
		return host.tap(host.tap(pensionTab("101201", "Cotisant2020"), "Mon relevé individuel de situation"), "Demander mon relevé");
	}

	/** On the request screen, the member changes the address to that one and confirms; returns the screen reached. */
	private Activity confirmAddress(Activity demande, String email) {
		// Modifier makes the address editable. The field is filled before Valider is tapped.
		host.tap(demande, "Modifier");
		((TextView) demande.findViewById(R.id.retraite_ris_email_edit)).setText(email);
		return host.tap(demande, "Valider");
	}

	/** The document the viewer shows: one page, from the file it was given, its text as written in it. */
	private static String document(Activity viewer) throws IOException {
		assertTrue(viewer instanceof PdfActivity);
		PDFView pdf = viewer.findViewById(R.id.ctp);
		assertEquals(View.VISIBLE, pdf.getVisibility());
		assertEquals(1, pdf.getPageCount());
		// The viewer is given only a file name in its intent. The file is read from the pdf folder
		// of external storage.
		File file = new File(Environment.getExternalStorageDirectory(), "pdf/" + viewer.getIntent().getStringExtra("filename"));
		// Decoded as windows-1252, so single-byte accented letters compare equal to the Java
		// strings, as in "Régime".
		return new String(Files.readAllBytes(file.toPath()), Charset.forName("windows-1252"));
	}

	private static String row(ListView list, int position, int id) {
		// The view is built through the adapter with no view to reuse, so rows that are off screen
		// can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the message dialog shown (its text view has the dialog's id, 3). */
	private static String messageText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog must still be showing, not just have been created.
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(3)).getText().toString();
	}
}
