/*
 * First step of an eligibility test. It collects a social security number, its key, a name and a
 * first name, and validates them locally in a fixed order. It then sends them to
 * DataManager.eligibilite on a background thread. The server's reply string is compared with
 * string resources to pick the next screen: already registered, OK, name mismatch, or one of four
 * rejection replies. The OK and mismatch screens receive the four values as extras. A loading
 * indicator covers the request, and failures are passed to onError.
 */
package daldalor.malakoff.ui.inscrip;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.utils.ToolsHelper;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.model.json.exceptions.MobileException;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.IOException;

public class InscriptionActivity extends CommonActivity {
	private OpenSansEditText numSecu;
	private OpenSansEditText keySecu;
	private OpenSansEditText name;
	private OpenSansEditText firstName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscription);

		initHeader(getString(R.string.inscription_eligibilite), null, true, false, false, false, R.drawable.bg_header_login);
		
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Test_Eligibilité_Etape_1);

		numSecu = (OpenSansEditText) findViewById(R.id.inscription_num_secu);
		keySecu = (OpenSansEditText) findViewById(R.id.inscription_key_secu);
		name = (OpenSansEditText) findViewById(R.id.inscription_name);
		firstName = (OpenSansEditText) findViewById(R.id.inscription_firstname);

		OpenSansButton testButton = (OpenSansButton) findViewById(R.id.inscription_accept_button);
		testButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkEligi();
			}
		});
	}

	/**
	 * Checks stop at the first failure, so only one popup is shown, in this order: number empty,
	 * number format, key empty, key format, name empty, first name empty. For example, a
	 * well-formed number with an empty key shows eligibilite_error_cleSecu and sends nothing.
	 */
	private void checkEligi() {
		if (Validator.isEmpty(numSecu))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_numSecu));
		else if (!ToolsHelper.isValidNumSecu(numSecu.getText().toString()))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_numSecu_format));
		else if (Validator.isEmpty(keySecu))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_cleSecu));
		else if (!ToolsHelper.isValidKeySecu(keySecu.getText().toString()))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_cleSecu_format));
		else if (Validator.isEmpty(name))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_nom));
		else if (Validator.isEmpty(firstName))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_prenom));
		else {
			doEligi(numSecu.getText().toString(), keySecu.getText().toString(), name.getText().toString(), firstName.getText().toString());
		}
	}

	/**
	 * loading() is called before the task starts, and cancel() hides it again in onPostExecute,
	 * which runs on the UI thread.
	 */
	private void doEligi(final String numSecu, final String keySecu, final String name, final String firstName) {
		loading();

		AsyncTask<Object, Object, Object> doEligi = new AsyncTask<Object, Object, Object>() {
			private Exception e;
			private String reponse;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					// Both exception types are only stored here, because the background thread
					// must not touch the UI. onPostExecute reports them.
					reponse = DataManager.getInstance().eligibilite(numSecu, keySecu, name, firstName);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				InscriptionActivity.this.cancel();
				// An error takes priority over any reply. A null reply without an error, or a
				// reply matching none of the known strings, only hides the loading indicator.
				if (e != null) {
					onError(e.getMessage());
				} else if (reponse != null) {
					if (reponse.equals(getString(R.string.server_egi_deja_inscrit))) {
						Intent i = new Intent(InscriptionActivity.this, InscriptionDejaClientActivity.class);
						startActivity(i);
					} else if (reponse.equals(getString(R.string.server_egi_ok))) {
						logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Test_Eligibilité_OK);
						
						Intent i = new Intent(InscriptionActivity.this, InscriptionOkActivity.class);
						// These extra keys must match the ones InscriptionKookActivity reads:
						// "numSecu", "keySecu", "name" and "firstName".
						i.putExtra("numSecu", numSecu);
						i.putExtra("keySecu", keySecu);
						i.putExtra("name", name);
						i.putExtra("firstName", firstName);
						startActivity(i);
					} else if (reponse.equals(getString(R.string.server_egi_nomko))) {
						Intent i = new Intent(InscriptionActivity.this, InscriptionKookActivity.class);
						i.putExtra("numSecu", numSecu);
						i.putExtra("keySecu", keySecu);
						i.putExtra("name", name);
						i.putExtra("firstName", firstName);
						startActivity(i);
					} else if (reponse.equals(getString(R.string.server_egi_decede)) || reponse.equals(getString(R.string.server_egi_liquide)) || reponse.equals(getString(R.string.server_egi_niss_ko)) || reponse.equals(getString(R.string.server_egi_niss_inconnu))) {
						Intent i = new Intent(InscriptionActivity.this, InscriptionKoActivity.class);
						startActivity(i);
					}
				}
			}
		};
		doEligi.execute();
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}
}
