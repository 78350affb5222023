/*
 * Shows the outcome of a RIS request that DemandeRis passes under "demandeRis": the response
 * message and, only when its code is 0, a button to view the PDF. displayPdf gets the PDF URL from
 * DataManager and downloads it to "/pdf/ris.pdf" in the background. It then opens PdfActivity on
 * "ris.pdf", or shows an error toast and closes this screen.
 */
package daldalor.malakoff.retraite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.PdfActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.RISResponse;

public class ResultRis extends CommonActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.retraite_result_ris);

        initHeader(getString(R.string.ris), null, true, false, true, false, R.drawable.bg_header_login);

        RISResponse ris = null;
        Intent intent = this.getIntent();
        // Without the extra, ris stays null and the screen keeps the layout's default text and
        // button state.
        if(intent.hasExtra("demandeRis"))
            ris = (RISResponse) intent.getSerializableExtra("demandeRis");

        if(ris != null) {
            OpenSansTextView message = (OpenSansTextView) findViewById(R.id.retraite_result_text);
            message.setText(ris.getLibelleMessage());

            OpenSansButton pdfButton = (OpenSansButton) findViewById(R.id.retraite_result_pdf_button);
            // Only code 0 shows the button; any other code hides it, leaving just the message.
            if (ris.getCode() == 0) pdfButton.setVisibility(View.VISIBLE);
            else pdfButton.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void displayPdf(View v) {
        // loading() is matched by the cancel() call in onPostExecute, on both the success and
        // failure paths.
        loading();
        @SuppressLint("StaticFieldLeak") AsyncTask<Object, Object, Boolean> getRap = new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(Object... params) {
                String rapUrl = DataManager.getInstance().getRisPdf();
                return DataManager.getInstance().downloadFile(rapUrl, "/pdf/ris.pdf");
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                ResultRis.this.cancel();

                // A null or false result both take the error branch, which shows a toast and then
                // finishes this activity.
                if (result != null && result) {
                    Intent i = new Intent(ResultRis.this, PdfActivity.class);
                    // "ris.pdf" matches the file name in the download path.
                    i.putExtra("filename", "ris.pdf");
                    i.putExtra("title", getString(R.string.ris));
                    ResultRis.this.startActivity(i);
                } else {
                    Toast.makeText(ResultRis.this, getString(R.string.error_pdf), Toast.LENGTH_LONG).show();
                    ResultRis.this.finish();
                }
            }
        };
        getRap.execute();
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
