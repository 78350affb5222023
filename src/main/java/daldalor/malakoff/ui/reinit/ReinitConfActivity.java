/*
 * Second step of the reset. It shows the email address held in the InternauteCheck from the first
 * step and lets the user either confirm it or open ReinitEditMailActivity to change it. Confirming
 * calls DataManager.reinitMdpChange on a background task with the stored number and key and the
 * mail-change flag set to false. An ok status opens ReinitResultActivity.
 */
package daldalor.malakoff.ui.reinit;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.MdpCheckResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.InternauteCheck;

import java.io.IOException;

public class ReinitConfActivity extends CommonActivity {

	private InternauteCheck internaute;
	private String numSecu;
	private String keySecu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reinit_confirm_mail);

		initHeader(
				getString(R.string.reinit_titre),
				null,
				true,
				false,
				false,
				false,
				R.drawable.bg_header_login);

		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Reinit_Etape_2);

		// Only the internaute extra is tested. Without it the screen finishes at once, and numSecu
		// and keySecu are taken as given, null if absent.
		if (getIntent().hasExtra("internaute")) {
			internaute = (InternauteCheck) getIntent().getSerializableExtra("internaute");
			numSecu = getIntent().getStringExtra("numSecu");
			keySecu = getIntent().getStringExtra("keySecu");

			OpenSansTextView mail = (OpenSansTextView) findViewById(R.id.reinit_email);
			mail.setText(internaute.getEmail());
		} else {
			finish();
		}
	}

	public void editMail(View v) {
		Intent i = new Intent(this, ReinitEditMailActivity.class);
		// Forwards the same three values unchanged so the edit screen can make its own reset call.
		i.putExtra("internaute", internaute);		
		i.putExtra("numSecu", numSecu);
		i.putExtra("keySecu", keySecu);
		startActivity(i);
	}

	public void confirmMail(View v) {		
		loading();
		
		AsyncTask<Object, Object, Object> doChange = new AsyncTask<Object, Object, Object>(){

			private Exception e;
			private MdpCheckResponse reponse;

			@Override
			protected Object doInBackground(Object... params) {

				try {
					reponse = DataManager.getInstance().reinitMdpChange(numSecu, keySecu, false);
				} catch (IOException e) {
					this.e = e;
				} catch(MobileException e) {
					this.e = e;
				}

				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				ReinitConfActivity.this.cancel();

				if (this.e != null) {
					onError(e.getMessage());
				} else if(reponse != null && reponse.getStatut() != null && reponse.getStatut().equals(getString(R.string.server_reinit_ok))) {
					Intent i = new Intent(ReinitConfActivity.this, ReinitResultActivity.class);
					startActivity(i);
				} else {
					onError(R.string.service_indispo);
				}
			}
		};
		doChange.execute();
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}
}
