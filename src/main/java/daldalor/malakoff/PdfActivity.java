/*
 * Shows a PDF from one of two directories, chosen by the "previewDemandeRemboursement" intent
 * flag, and lets the user share that same file. onCreate reads the filename, title and flag from
 * the intent. share works out the directory again from the same flag and reuses the filename field
 * set in onCreate.
 */
package daldalor.malakoff;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.scanlibrary.ScanConstants;

import java.io.File;

/**
 * classe Activity pour afficher un fichier PDF
 */
public class PdfActivity extends CommonActivity implements
		OnLoadCompleteListener {

	private PDFView iv;
	/**
	 * Empty by default, so without a "filename" extra the file resolves to the directory itself.
	 */
	private String filename = "";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "";
		boolean previewDemandeRemboursement = false;

		final Intent intent = getIntent();
		if (intent.hasExtra("filename")) {
			filename = intent.getStringExtra("filename");
		}

		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("previewDemandeRemboursement")) {
			previewDemandeRemboursement = intent.getBooleanExtra("previewDemandeRemboursement", false);
		}

		setContentView(R.layout.pdf);

		// Header
		this.initHeader(title, null, true, false, true, false, R.drawable.bg_header_login);

		iv = (PDFView) findViewById(R.id.ctp);
		// Stays hidden until loadComplete makes it visible.
		iv.setVisibility(View.GONE);

		File direct;
		if(previewDemandeRemboursement){
			direct = new File(ScanConstants.DOCUMENTS_PATH);
		}
		else{
			direct = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/pdf");
		}



		// A missing file, or one of 80 bytes or less, shows an error toast and closes the activity
		// before any load starts.
		File dossier = new File(direct, filename);
		// dans le doute, on vérifie que le fichier est assez gros pour être
		// ouvert!
		if (!dossier.exists() || dossier.length() <= 80) {
			Toast.makeText(this, getString(R.string.error_pdf), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// The library calls loadComplete on this activity once the document has loaded.
		iv.fromFile(dossier).onLoad(this).load();

	}

	@Override
	protected Boolean needConnection() {
		return true;
	}

	@Override
	public void loadComplete(final int pageCount) {
		iv.setVisibility(View.VISIBLE);
	}

	public void share(final View v) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/pdf");

		final File direct = getIntent().getBooleanExtra("previewDemandeRemboursement", false)
				? new File(ScanConstants.DOCUMENTS_PATH)
				: new File(Environment.getExternalStorageDirectory()
				.getPath() + "/pdf");
		final File dossier = new File(direct, filename);
		// If the file is gone, the chooser still opens but no stream is attached.
		if (dossier.exists()) {
			final Uri path = Uri.fromFile(dossier);
			intent.putExtra(Intent.EXTRA_STREAM, path);
		}

		// On lance notre partage !
		final Intent chooser = Intent.createChooser(intent,
				getString(R.string.share));
		startActivity(chooser);
	}

}
