/*
 * Opened when the eligibility check reports a name mismatch. It takes the four identity values
 * from the intent extras and asks for an email address twice. After validating it, it sends the
 * values plus the email through DataManager.sendMail on a background thread. A non-null reply
 * closes the screen through goBack, and errors go to onError.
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

public class InscriptionKookActivity extends CommonActivity {
	private String numSecu;
	private String cleSecu;
	private String nom;
	private String prenom;

	private OpenSansEditText mail;
	private OpenSansEditText mailConf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscription_kook);

		initHeader(getString(R.string.inscription_eligibilite), null, true, false, false, false, R.drawable.bg_header_login);

		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Test_Eligibilité_KO_Email);
		
		// Each extra is read only if present. A missing one stays null and is passed on as null to
		// sendMail.
		Intent intent = getIntent();
		if (intent.hasExtra("numSecu"))
			numSecu = intent.getStringExtra("numSecu");
		if (intent.hasExtra("keySecu"))
			cleSecu = intent.getStringExtra("keySecu");
		if (intent.hasExtra("name"))
			nom = intent.getStringExtra("name");
		if (intent.hasExtra("firstName"))
			prenom = intent.getStringExtra("firstName");

		mail = (OpenSansEditText) findViewById(R.id.inscription_kook_mail);
		mailConf = (OpenSansEditText) findViewById(R.id.inscription_kook_confmail);

		OpenSansButton testButton = (OpenSansButton) findViewById(R.id.inscription_kook_valid_mail);
		testButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkMail();
			}
		});
	}

	private void checkMail() {
		if (Validator.isEmpty(mail))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_email));
		else if (!ToolsHelper.isValidEmail(mail.getText().toString()))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_email_format));
		else if (Validator.isEmpty(mailConf))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_confirmationEmail));
		else if (!mail.getText().toString().equals(mailConf.getText().toString()))
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_confirmationEmail_incorrect));
		else {
			sendMail(numSecu, cleSecu, nom, prenom, mail.getText().toString());
		}
	}

	private void sendMail(final String numSecu, final String keySecu, final String name, final String firstName, final String mail) {
		loading();

		AsyncTask<Object, Object, Object> sendMail = new AsyncTask<Object, Object, Object>() {
			private Exception e;
			private String reponse;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					// Exceptions are only stored here, because the UI may only be updated in
					// onPostExecute.
					reponse = DataManager.getInstance().sendMail(numSecu, keySecu, name, firstName, mail);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				InscriptionKookActivity.this.cancel();
				// Any non-null reply leads to goBack(null) whatever its content. A null reply with
				// no error only hides the loading indicator.
				if (e != null) {
					onError(e.getMessage());
				} else if (reponse != null) {
					goBack(null);
				}
			}
		};
		sendMail.execute();
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}
}
