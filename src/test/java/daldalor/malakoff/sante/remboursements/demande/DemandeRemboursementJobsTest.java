/*
 * Robolectric tests of the online reimbursement request, on a new Host per test with camera and
 * storage permissions granted and the scanner's folder emptied first. The main test picks kinds of
 * care on step one, then adds pieces on step two through the add menu. Each camera, gallery or
 * document choice sends an intent, which the test answers through host.answer with files it builds
 * itself. It then confirms the send and finds the request on step three, in host.extranet's member
 * record and in the member's request list. The other tests cover the ten-piece limit, a refused
 * temporary log, a refused upload and the two kinds of preview. Pieces are files in the scanner's
 * folder, so the folder and the list on screen are checked together.
 */
package daldalor.malakoff.sante.remboursements.demande;

import static daldalor.malakoff.sante.EspaceSante.row;
import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.tapItem;
import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.joanzapata.pdfview.PDFView;
import com.scanlibrary.ScanConstants;

import daldalor.malakoff.R;
import daldalor.malakoff.sante.suividemandes.DetailsDemandeActivity;
import daldalor.malakoff.sante.suividemandes.ListDemandesActivity;
import daldalor.malakoff.tabs.TabAccueil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.host.Host;

/**
 * Online reimbursement request (/tmplog, the multipart upload, then /svd), run from Splash and login against the
 * extranet stand-in; the camera, the gallery and the file picker are the host's.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandeRemboursementJobsTest {

	private Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
		shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// The scanner's folder of pieces starts empty
		File[] restes = new File(ScanConstants.DOCUMENTS_PATH).listFiles();
		// listFiles returns null when the folder does not exist yet, and an empty array is looped
		// over instead.
		for (File reste : restes == null ? new File[0] : restes) {
			reste.delete();
		}
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void aMemberSendsARequestWithTwoPhotosAndADocumentThenFollowsIt() throws Exception {
		Activity etape1 = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_demande_remboursement);
		assertTrue(etape1 instanceof DemandeRemboursementStepOneActivity);
		assertFalse(etape1.findViewById(R.id.continuer).isEnabled());
		RecyclerView natures = (RecyclerView) etape1.findViewById(R.id.liste_demandes_remboursement);
		// Positions 0 and 2 are chosen, and the finished request is later listed as "Dentaire,
		// optique".
		natures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerType).performClick();
		natures.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.containerType).performClick();
		etape1.findViewById(R.id.continuer).performClick();
		// settle lets pending work run and returns the activity now in front.
		Activity etape2 = host.settle();
		assertTrue(etape2 instanceof DemandeRemboursementStepTwoActivity);
		// Without a piece, the request can't be sent
		assertFalse(etape2.findViewById(R.id.transmettre_demande).isEnabled());

		// A photo taken with the camera (the scanner's picture, written by the camera app)...
		ajouterPiece(etape2, 0);
		Intent camera = host.sentOut.get(host.sentOut.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names an output URI in EXTRA_OUTPUT. The test writes a 40×30 JPEG
		// there as a camera app would, so the answer that follows carries no data.
		try (OutputStream photo = host.app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		}
		assertTrue(host.answer(Activity.RESULT_OK, null) instanceof DemandeRemboursementStepTwoActivity);
		// ...a second later, a picture of the gallery, then a document
		host.letTimePass(Duration.ofMillis(1100));
		ajouterPiece(etape2, 1);
		// The gallery and document answers carry their files as the result's data URI.
		host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
		ajouterPiece(etape2, 2);
		host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf())));
		// Titles are numbered per kind, so two photos and one document give Photo 1, Photo 2 and
		// Document 1. pieces() sorts them, which puts the document first.
		assertEquals(List.of("Document 1", "Photo 1", "Photo 2"), pieces(etape2));

		etape2.findViewById(R.id.transmettre_demande).performClick();
		host.settle();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity etape3 = host.settle();
		assertTrue(etape3 instanceof DemandeRemboursementStepThreeActivity);
		// Step three's text is filled with member 1000001's e-mail address.
		assertEquals(etape3.getString(R.string.demande_remboursement_step_three_text1, "marie.durand@example.org"), text(etape3, R.id.textWithEmail));
		// The stand-in got the kinds of care and the pieces: two JPEG pictures and a PDF
		List<String> types = new ArrayList<>();
		for (JsonNode piece : host.extranet.member("1000001").path("demandesRemboursement").get(0).path("pieces")) {
			types.add(piece.path("type").asText());
		}
		// The types are sorted before comparing, so the upload order of the pieces does not
		// matter: "application/pdf" sorts before "image/jpeg".
		assertEquals(List.of("application/pdf", "image/jpeg", "image/jpeg"), types.stream().sorted().toList());

		// Back home, the request is among the member's, on top
		etape3.findViewById(R.id.continuer).performClick();
		Activity accueil = host.settle();
		assertTrue(accueil instanceof TabAccueil);
		accueil.findViewById(R.id.contrat_sante_button).performClick();
		host.settle().findViewById(R.id.contrat_sante_demandes).performClick();
		Activity demandes = host.settle();
		assertTrue(demandes instanceof ListDemandesActivity);
		ListView liste = ((StickyListHeadersListView) demandes.findViewById(R.id.liste_demandes)).getWrappedList();
		assertEquals("Dentaire, optique", text(row(liste, 0), R.id.motif_demande));
		// The request is created while the test runs, so its date is today's, in dd/MM/yyyy.
		assertEquals("Le " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(row(liste, 0), R.id.date_demande));
		Activity details = tapItem(host, liste, 0);
		assertTrue(details instanceof DetailsDemandeActivity);
		assertEquals("3 pièce(s) reçue(s). Votre demande sera traitée sous 10 jours.", text(details, R.id.statut_details));
	}

	// ---- rules

	@Test
	public void tenPiecesAreTheMostARequestHoldsUntilOneIsDeleted() throws Exception {
		// Ten pieces left in the scanner's folder from an earlier visit
		new File(ScanConstants.DOCUMENTS_PATH).mkdirs();
		// Names run from 20200101_100000.jpg (i = 0) to 20200101_100090.jpg (i = 9). All are
		// distinct, so each Files.copy finds its target free in the folder emptied by startHost.
		for (int i = 0; i < 10; i++) {
			Files.copy(image().toPath(), new File(ScanConstants.DOCUMENTS_PATH, "20200101_1000" + i + "0.jpg").toPath());
		}
		Activity etape2 = etape2();
		RecyclerView pieces = (RecyclerView) etape2.findViewById(R.id.liste_pieces_jointes);
		// The ten files are listed as ten pieces. At ten, adding is disabled while sending stays
		// enabled.
		assertEquals(10, pieces.getAdapter().getItemCount());
		assertFalse(etape2.findViewById(R.id.ajouter_piece).isEnabled());
		assertTrue(etape2.findViewById(R.id.transmettre_demande).isEnabled());

		// Deleting the second piece asks for confirmation. Once it is confirmed, both the list and
		// the folder hold 9, and adding is possible again.
		pieces.getChildAt(1).findViewById(R.id.delete).performClick();
		host.settle();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals(9, pieces.getAdapter().getItemCount());
		assertEquals(9, new File(ScanConstants.DOCUMENTS_PATH).list().length);
		assertTrue(etape2.findViewById(R.id.ajouter_piece).isEnabled());
	}

	@Test
	public void aRefusedTemporaryLogSendsNothingAndKeepsThePieces() throws Exception {
		Activity etape2 = etape2();
		ajouterPiece(etape2, 2);
		host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf())));
		// The refusal comes after the piece is added and before the send, so only the temporary
		// log call fails.
		host.extranet.refuse("/servlets/m/tmplog");
		etape2.findViewById(R.id.transmettre_demande).performClick();
		host.settle();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The app stays on step two with the toast, the piece is still listed, and the member
		// record has no demandesRemboursement node.
		assertTrue(host.settle() instanceof DemandeRemboursementStepTwoActivity);
		assertEquals(etape2.getString(R.string.toast_erreur_connexion_tmplog), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Document 1"), pieces(etape2));
		assertTrue(host.extranet.member("1000001").path("demandesRemboursement").isMissingNode());
	}

	@Test
	public void aFailedUploadStaysOnTheSecondStepAndKeepsThePieces() throws Exception {
		Activity etape2 = etape2();
		ajouterPiece(etape2, 2);
		host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf())));
		// Only the multipart upload path is refused, so the failure comes after the temporary log.
		host.extranet.refuse("/contact/forms/remboursement/sendFormDemandeRemb.do");
		etape2.findViewById(R.id.transmettre_demande).performClick();
		host.settle();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.settle() instanceof DemandeRemboursementStepTwoActivity);
		assertEquals(etape2.getString(R.string.connexion_service_indisponible),
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
		// The single piece's file is still in the scanner's folder after the failure.
		assertEquals(1, new File(ScanConstants.DOCUMENTS_PATH).list().length);
	}

	@Test
	public void aPictureIsPreviewedInTheViewerAndADocumentInThePdfReader() throws Exception {
		Activity etape2 = etape2();
		ajouterPiece(etape2, 1);
		host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
		ajouterPiece(etape2, 2);
		// The document option offers PDFs
		assertEquals("application/pdf", ((Intent) host.sentOut.get(host.sentOut.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf())));
		RecyclerView pieces = (RecyclerView) etape2.findViewById(R.id.liste_pieces_jointes);
		// The on-screen order of the two pieces is not assumed, so each preview is checked against
		// its title.
		for (int i = 0; i < 2; i++) {
			String titre = text(pieces.getChildAt(i), R.id.title);
			pieces.getChildAt(i).findViewById(R.id.preview).performClick();
			Activity apercu = host.settle();
			if (titre.equals("Document 1")) {
				// The PDF from pdf() declares one page, so the reader shows 1.
				assertEquals(1, ((PDFView) apercu.findViewById(R.id.ctp)).getPageCount());
			} else {
				// A picture opens DemandeRemboursementVisualisationActivity, which receives the
				// piece's file, named with .jpg, as the "document" extra.
				assertTrue(((File) apercu.getIntent().getSerializableExtra("document")).getName().endsWith(".jpg"));
				assertTrue(apercu instanceof DemandeRemboursementVisualisationActivity);
			}
			// Back must return to step two before the next piece's preview is tapped.
			apercu.onBackPressed();
			assertTrue(host.settle() instanceof DemandeRemboursementStepTwoActivity);
		}
	}

	/** From Splash and login, a request for optical care: its second step. */
	private Activity etape2() {
		Activity etape1 = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_demande_remboursement);
		((RecyclerView) etape1.findViewById(R.id.liste_demandes_remboursement)).findViewHolderForAdapterPosition(2).itemView
				.findViewById(R.id.containerType).performClick();
		etape1.findViewById(R.id.continuer).performClick();
		return host.settle();
	}

	/** Taps "add a piece" and that item of its menu: the camera (0), the gallery (1) or a document (2). */
	private void ajouterPiece(Activity etape2, int choix) {
		etape2.findViewById(R.id.ajouter_piece).performClick();
		host.settle();
		// Settling after the click lets the chosen intent be sent, so callers can read it from
		// host.sentOut or answer it.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choix);
		host.settle();
	}

	/** The titles of the pieces listed, sorted. */
	private static List<String> pieces(Activity etape2) {
		RecyclerView pieces = (RecyclerView) etape2.findViewById(R.id.liste_pieces_jointes);
		List<String> titres = new ArrayList<>();
		for (int i = 0; i < pieces.getChildCount(); i++) {
			titres.add(text(pieces.getChildAt(i), R.id.title));
		}
		return titres.stream().sorted().toList();
	}

	private static File image() throws IOException {
		// A 50×20 JPEG in a temporary file, used as the gallery's picture.
		File image = File.createTempFile("galerie", ".jpg");
		ImageIO.write(new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB), "jpg", image);
		return image;
	}

	private static File pdf() throws IOException {
		File pdf = File.createTempFile("facture", ".pdf");
		// A minimal PDF with a catalog, a page tree with /Count 1 and one page of 595×842 points
		// (A4). ISO_8859_1 writes each character as one byte.
		Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
				+ "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
		return pdf;
	}
}
