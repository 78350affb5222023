/*
 * Robolectric tests of the statements section, each run on a new Host built before it and stopped
 * after it. Every test signs in member 1000001 and opens the section through rubrique. They then
 * check the list, the PDF view, the downloaded file and the share intent, or what is left on
 * screen after host.extranet refuses a path. A refusal only affects calls made after it, so the
 * list test refuses before the section opens and the download test refuses once the list has
 * loaded.
 */
package daldalor.malakoff.sante.releves;

import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.row;
import static daldalor.malakoff.sante.EspaceSante.tapItem;
import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;

import daldalor.malakoff.PdfActivity;
import daldalor.malakoff.R;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

/** Statements (/ddslist, /ddspdf), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RelevesJobsTest {

	private Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
		// Read access to external storage is granted up front, because the test later reads the
		// downloaded statement back from there.
		shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void aMemberDownloadsShowsAndSharesAStatement() throws Exception {
		Activity releves = rubrique(host, "1000001", "Sante2020", R.id.releves_sante);
		assertTrue(releves instanceof ListRelevesActivity);
		ListView list = (ListView) releves.findViewById(R.id.liste_releves);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Relevé du 31/05/2020", text(row(list, 0), R.id.text1));

		Activity pdf = tapItem(host, list, 0);
		assertTrue(pdf instanceof PdfActivity);
		PDFView view = (PDFView) pdf.findViewById(R.id.ctp);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(1, view.getPageCount());
		// The name joins "dds", the statement's date without slashes and the member number:
		// 31/05/2020 for member 1000001 gives dds_31052020_1000001.pdf, under pdf/.
		File file = new File(Environment.getExternalStorageDirectory(), "pdf/dds_31052020_1000001.pdf");
		// The bytes are decoded as windows-1252, a one-byte charset, so the "é", "°" and "€" of
		// the expected strings can match the file's text.
		String text = new String(Files.readAllBytes(file.toPath()), Charset.forName("windows-1252"));
		// The payments made since the statement of 30/04/2020
		assertTrue(text.contains("(Relevé de remboursements du 31/05/2020)"));
		assertTrue(text.contains("(14/05/2020  virement n° V20200021  34,50 €)"));
		// 28/04/2020 falls before the previous statement of 30/04/2020, so its payment must not
		// appear.
		assertTrue(!text.contains("28/04/2020"));

		host.tap(pdf, "Partager");
		// The last intent sent out is the chooser. The ACTION_SEND it wraps sits in EXTRA_INTENT
		// and must stream the very file checked above.
		Intent chooser = host.sentOut.get(host.sentOut.size() - 1);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	// ---- rules

	@Test
	public void aListRefusedStillOpensTheEmptyListAfterTheMessage() {
		// The refusal comes before the section opens, since the list is requested on the way in.
		// The activity still appears, with its empty view and the alert.
		host.extranet.refuse("/servlets/m/ddslist");
		Activity releves = rubrique(host, "1000001", "Sante2020", R.id.releves_sante);
		assertTrue(releves instanceof ListRelevesActivity);
		assertEquals(View.VISIBLE, releves.findViewById(R.id.releve_texte_empty).getVisibility());
		assertEquals("Service indisponible.", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void aStatementThatCannotBeDownloadedIsToldAndTheListCloses() {
		Activity releves = rubrique(host, "1000001", "Sante2020", R.id.releves_sante);
		// The refusal comes only once the list is shown, so it hits the download of row 1 alone.
		host.extranet.refuse("/servlets/m/ddspdf");
		tapItem(host, (ListView) releves.findViewById(R.id.liste_releves), 1);
		assertEquals(releves.getString(R.string.error_pdf), ShadowToast.getTextOfLatestToast());
		assertTrue(releves.isFinishing());
	}
}
