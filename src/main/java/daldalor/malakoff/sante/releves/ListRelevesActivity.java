/*
 * Shows the statements held by Model as "Relevé du <date>" rows and opens the chosen one as a PDF.
 * On API 16 and above, a tap first checks read access to external storage. If access is missing,
 * the row position is saved in keepPosition and the permission is requested;
 * onRequestPermissionsResult then resumes the same displayPdf call. displayPdf opens a cached file
 * in PdfActivity, or downloads it in the background first.
 */
package daldalor.malakoff.sante.releves;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.PdfActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.DDSListResponse;
import daldalor.model.json.objects.Internaute;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.File;

public class ListRelevesActivity extends CommonActivity {
	/**
	 * Statements read once from Model in onCreate; list row positions index this array directly.
	 */
	private DDSListResponse[] listReleves;
	/**
	 * Row tapped while the storage permission was being requested, read back in
	 * onRequestPermissionsResult.
	 */
	private int				  keepPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_releves_dds);
		initHeader(getString(R.string.releves_title), null, true, false, true, false, R.drawable.bg_header_login);

		listReleves = Model.getInstance().getDdslist();

		final OpenSansTextView texteIntro = (OpenSansTextView) findViewById(R.id.releve_texte_intro);
		final OpenSansTextView empty = (OpenSansTextView) findViewById(R.id.releve_texte_empty);

		// The intro text is shown only when the app-wide data exists and its intro text is not
		// empty; otherwise the view is removed from the layout.
		if (ToutMApplication.getTbsData() != null && !Validator.isEmpty(ToutMApplication.getTbsData().getRelevesIntroTexte())) {
			texteIntro.setVisibility(View.VISIBLE);
			texteIntro.setText(ToutMApplication.getTbsData().getRelevesIntroTexte());
		} else {
			texteIntro.setVisibility(View.GONE);
		}

		ListView listView = (ListView) findViewById(R.id.liste_releves);

		if (listReleves != null && listReleves.length > 0) {
			empty.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			String[] values = new String[listReleves.length];

			// Each label uses the raw creation date string, so rows keep the same order as
			// listReleves.
			for (int i = 0; i < listReleves.length; i++) {
				values[i] = "Relevé du " + listReleves[i].getDateCreation();
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.releve_list_item, R.id.text1, values);
			// Assign adapter to ListView
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
					// Below API 16 no READ_EXTERNAL_STORAGE check is made and the PDF is opened
					// directly.
					if (Build.VERSION.SDK_INT >= 16) {
						if (ActivityCompat.checkSelfPermission(getBaseContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
							keepPosition = position;
							// Request code 10 must match the case in onRequestPermissionsResult,
							// which is where this tap resumes once the user answers.
							ActivityCompat.requestPermissions(ListRelevesActivity.this, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 10);
						} else {
							displayPdf(listReleves[position].getDateCreation());
						}
					} else {
						displayPdf(listReleves[position].getDateCreation());
					}

				}
			});
		} else {
			empty.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// An empty adapter is still attached even though the list is hidden.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.releve_list_item);
			listView.setAdapter(adapter);
		}

	}

	/**
	 * The local path is built from the date and the user's login, so each user and statement gets
	 * its own file. A date like a/b/c becomes abc, giving dds_abc_<login>.pdf in the pdf folder of
	 * external storage.
	 */
	public void displayPdf(final String dateCreation) {
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Releves_Decomptes);
		final Internaute it = Model.getInstance().getStartResponse().internaute;
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/pdf");
		final String namePdf = dateCreation.replaceAll("/", "") + "_" + it.codeLogin.trim();
		File file = new File(dir, "dds_" + namePdf + ".pdf");
		// Reuse the already downloaded PDF unless it is missing or too small to be valid
		if (file.exists() && file.length() > 80) {
			Intent i = new Intent(this, PdfActivity.class);
			// The extra carries only the bare file name, without the pdf folder.
			i.putExtra("filename", "dds_" + namePdf + ".pdf");
			i.putExtra("title", getString(R.string.releves_title));
			startActivity(i);
		} else {
			// loading() starts a wait state that onPostExecute ends with cancel() before handling
			// either outcome.
			loading();
			AsyncTask<Object, Object, Boolean> getPdf = new AsyncTask<Object, Object, Boolean>() {

				@Override
				protected Boolean doInBackground(Object... params) {
					// Runs off the main thread: first asks for the PDF location for this date,
					// then downloads it to the same relative path that the cache check above uses.
					String location = DataManager.getInstance().getDDSPdf(dateCreation);
					return DataManager.getInstance().downloadFile(location, "/pdf/dds_" + namePdf + ".pdf");
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					ListRelevesActivity.this.cancel();
					if (result != null && result) {
						Intent i = new Intent(ListRelevesActivity.this, PdfActivity.class);
						i.putExtra("filename", "dds_" + namePdf + ".pdf");
						i.putExtra("title", getString(R.string.releves_title));
						startActivity(i);
					} else {
						// On a false or null result the error is shown and the whole screen
						// closes.
						Toast.makeText(ListRelevesActivity.this, getString(R.string.error_pdf), Toast.LENGTH_LONG).show();
						finish();
					}
				}
			};
			getPdf.execute();
		}
	}

	@Override
	protected Boolean needConnection() {
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case 10:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Only a granted first result resumes the saved tap; a refusal leaves the screen
				// as it is, with no message.
				displayPdf(listReleves[this.keepPosition].getDateCreation());
			}
		}

	}

}
