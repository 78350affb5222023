/*
 * Tests the third-party-payment card under Robolectric. Each test grants the storage permissions,
 * logs a member in and opens the card from the health space with EspaceSante.rubrique. It then
 * checks the PDF view and its pages, the datamatrix code screen, the save dialogs or the mail sent
 * out. Accepting the save dialog is what the offline and outdated-card tests build on. After
 * logging out, they reach the kept card from Home's banner, with its date of last update read
 * through MyProperties.
 */
package daldalor.malakoff.sante;

import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;

import daldalor.malakoff.R;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabSante;
import daldalor.malakoff.ui.login.Home;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

/** The third-party-payment card (/ctp, /edito?a=article_liens_videos), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarteTiersPayantJobsTest {

	private Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
		// Both storage permissions are granted up front, so the card screens find them already
		// given.
		shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void aMemberShowsItsCardOnlineAndItsCode() {
		Activity carte = carte("1000001", "Sante2020");
		// Opening the card offers to save it in a dialog with this title.
		assertEquals("Sauvegarde carte", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		PDFView pdf = (PDFView) carte.findViewById(R.id.ctp);
		assertEquals(View.VISIBLE, pdf.getVisibility());
		assertEquals(1, pdf.getPageCount());
		// After the button, the touch hint must read the front-side prompt.
		carte.findViewById(R.id.ctp_button).performClick();
		assertEquals(carte.getString(R.string.toucher_carte_recto), text(carte, R.id.touch));

		assertEquals(View.VISIBLE, carte.findViewById(R.id.datamatrix_qr_code).getVisibility());
		carte.findViewById(R.id.datamatrix_qr_code).performClick();
		Activity code = host.settle();
		assertTrue(code instanceof DatamatrixQrCode);
		// A bitmap in the image view means the code was drawn.
		assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.qrCodeImage)).getDrawable()).getBitmap());
		assertEquals("280017511122233", text(code, R.id.numeronir));
		assertEquals("775 691 181", text(code, R.id.amc));
	}

	@Test
	public void aMemberKeepsItsCardAndShowsItOfflineFromHome() {
		Activity carte = carte("1000001", "Sante2020");
		// The positive button accepts the save. Settling lets the confirmation dialog appear
		// before its title is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals("Carte sauvegardée", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Logged out and offline, Home's banner opens the kept card
		carte.findViewById(R.id.topbar_cadenas).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity home = host.settle();
		assertTrue(home instanceof Home);
		// With no active network and the extranet stopped, the card shown can only come from what
		// was kept.
		shadowOf((ConnectivityManager) host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		host.extranet.stop();
		View banner = home.findViewById(R.id.ad_carte_tp_container);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		host.settle();
		// The banner is tapped twice with a settle between. The second tap is the one that reaches
		// the card screen.
		banner.performClick();
		Activity horsLigne = host.settle();
		assertTrue(horsLigne instanceof CarteTiersPayant);
		// Today's date, because the card was saved earlier in this same test.
		assertEquals("Dernière mise à jour : " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(horsLigne, R.id.carte_tp_date_maj));
		assertEquals(1, ((PDFView) horsLigne.findViewById(R.id.ctp)).getPageCount());
	}

	@Test
	public void aMemberSendsItsCertificate() {
		Activity carte = carte("1000001", "Sante2020");
		host.tap(carte, "Envoyer mon attestation");
		// The last intent sent out is a chooser that wraps the mail in EXTRA_INTENT.
		Intent chooser = host.sentOut.get(host.sentOut.size() - 1);
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The attachment is a content URI under the app's provider, not a file path.
		assertEquals(Uri.parse("content://daldalor.malakoff.provider/pdf/attestation_carte_tp.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	// ---- rules

	@Test
	public void aCardOfSeveralContractsTurnsItsPagesAndWithoutInsurerCodeHasNoCode() {
		Activity carte = carte("1000004", "Vigie2020");
		// Member 1000004 has two contracts, which gives a card of two pages.
		assertEquals(2, ((PDFView) carte.findViewById(R.id.ctp)).getPageCount());
		assertEquals(View.VISIBLE, carte.findViewById(R.id.pagination_container).getVisibility());
		// On the first page the left arrow is hidden. On the last page, the right one is.
		assertEquals(View.INVISIBLE, carte.findViewById(R.id.left_arrow).getVisibility());
		carte.findViewById(R.id.right_arrow).performClick();
		assertEquals("Carte Tiers Payant 2", text(carte, R.id.page));
		assertEquals(View.INVISIBLE, carte.findViewById(R.id.right_arrow).getVisibility());
		// This member's card carries no insurer code, so there is no datamatrix button.
		assertEquals(View.GONE, carte.findViewById(R.id.datamatrix_qr_code).getVisibility());
	}

	@Test
	public void aCardKeptInAFormerYearAsksForTheLoginThatUpdatesIt() {
		Activity carte = carte("1000001", "Sante2020");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		MyProperties kept = new MyProperties(host.app);
		// Backdated to the last day of the previous year, so the kept card counts as outdated.
		kept.setProperty(MyProperties.DATE_LAST_MAJ_CARTE_TP, "31/12/" + (Calendar.getInstance().get(Calendar.YEAR) - 1));
		kept.save();
		carte.findViewById(R.id.topbar_cadenas).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity home = host.settle();
		home.findViewById(R.id.ad_carte_tp_container).performClick();
		host.settle();
		home.findViewById(R.id.ad_carte_tp_container).performClick();
		host.settle();

		AlertDialog maj = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Une mise à jour de votre carte est nécessaire", shadowOf(maj).getTitle());
		// Accepting leads to the login on Home. Logging in from there downloads the card again and
		// stamps today's date.
		maj.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity login = host.settle();
		assertTrue(login instanceof Home);
		Activity misAJour = host.logIn(login, "1000001", "Sante2020");
		assertTrue(misAJour instanceof CarteTiersPayant);
		assertEquals("Carte mise à jour !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), new MyProperties(host.app).getLastDateMajCarteTp());
	}

	@Test
	public void aCardThatCannotBeDownloadedIsToldAndClosed() {
		// Refused before login, so the card download is the call that fails.
		host.extranet.refuse("/servlets/m/ctp");
		// The card screen closes: the health space is back
		Activity ecran = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_carte_tp);
		assertEquals(ecran.getString(R.string.error_pdf), ShadowToast.getTextOfLatestToast());
		assertTrue(ecran instanceof TabSante);
	}

	/** From the health space, taps the card; returns its screen. */
	private Activity carte(String login, String password) {
		Activity carte = rubrique(host, login, password, R.id.contrat_sante_carte_tp);
		assertTrue(carte instanceof CarteTiersPayant);
		return carte;
	}
}
