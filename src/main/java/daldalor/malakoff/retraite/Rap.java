/*
 * Shows the RAP screen and, on request, downloads its PDF and opens it. displayPdf gets the
 * document URL from DataManager and saves the file under "/pdf/rap.pdf" off the UI thread. It then
 * opens PdfActivity with the "rap.pdf" file name, or shows an error toast and closes this screen.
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

public class Rap extends CommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.retraite_rap);

        initHeader(
                getString(R.string.retraite_rap_titre),
                null,
                true,
                false,
                true,
                false,
                R.drawable.bg_header_login
        );
    }

    @SuppressWarnings("UnusedParameters")
    public void displayPdf(View v) {
        // loading() is matched by the cancel() call in onPostExecute, which runs whatever the
        // outcome.
        loading();

        @SuppressLint("StaticFieldLeak") AsyncTask<Object, Object, Boolean> getRap = new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(Object... params) {
                String rapUrl = DataManager.getInstance().getRap();
                return DataManager.getInstance().downloadFile(rapUrl, "/pdf/rap.pdf");
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                Rap.this.cancel();

                // A null result counts as a failure, so the unboxing of result never sees null.
                if (result != null && result) {
                    Intent i = new Intent(Rap.this, PdfActivity.class);
                    // The "filename" extra matches the last part of the download path.
                    i.putExtra("filename", "rap.pdf");
                    i.putExtra("title", getString(R.string.retraite_rap_titre));
                    Rap.this.startActivity(i);
                } else {
                    Toast.makeText(Rap.this, getString(R.string.error_pdf), Toast.LENGTH_LONG).show();
                    Rap.this.finish();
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
