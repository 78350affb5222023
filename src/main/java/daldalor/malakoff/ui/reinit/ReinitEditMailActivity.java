/*
 * Lets the user replace the email address before the reset. It shows the account's security
 * question and puts the current email in the field as a hint, then checks the new address and the
 * typed answer. It then calls reinitMdpChange with the mail-change flag set to true, plus those
 * two values. The number, the key and the InternauteCheck arrive as extras from ReinitConfActivity
 * and are kept in fields that the background task reads. The reply leads to ReinitResultActivity,
 * to a popup for a rejected mail, an address already in use or a wrong answer, or to the generic
 * service error.
 */
package daldalor.malakoff.ui.reinit;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.utils.ToolsHelper;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.MdpCheckResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.InternauteCheck;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.IOException;

public class ReinitEditMailActivity extends CommonActivity {

	private InternauteCheck internaute;
	private String numSecu;
	private String keySecu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reinit_edit_mail);

		initHeader(
				getString(R.string.reinit_mail_edit_titre),
				null,
				true,
				false,
				false,
				false,
				R.drawable.bg_header_login);

		// Without the internaute extra nothing is filled in and the screen finishes. The number
		// and the key are not checked separately.
		if (getIntent().hasExtra("internaute")) {
			internaute = (InternauteCheck) getIntent().getSerializableExtra("internaute");
			numSecu = getIntent().getStringExtra("numSecu");
			keySecu = getIntent().getStringExtra("keySecu");

			OpenSansTextView question = (OpenSansTextView) findViewById(R.id.reinit_question);
			question.setText(getResources().getString(R.string.reinit_question) + " " + internaute.getQuestion());
			
			OpenSansEditText mail = (OpenSansEditText) findViewById(R.id.reinit_email_edit);
			// The old address is set as a hint, not as text, so getText() starts empty and an
			// address must be typed in to pass the emptiness check.
			mail.setHint(internaute.getEmail());
		} else {
			finish();
		}
	}

	/**
	 * Checks stop at the first failure, in this order: empty email, malformed email
	 * (ToolsHelper.isValidEmail), then empty answer. For example, a valid address with no answer
	 * shows eligibilite_error_reponse_1. The content of the answer is judged only through the
	 * reinit_reponse_ko status.
	 */
	public void confirmMail(View v) {
		OpenSansEditText mail = (OpenSansEditText) findViewById(R.id.reinit_email_edit);
		OpenSansEditText reponseQuestion = (OpenSansEditText) findViewById(R.id.reinit_reponse);

		if (Validator.isEmpty(mail)) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_email));
		} else if(!ToolsHelper.isValidEmail(mail.getText().toString())) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_email_format));
		} else if (Validator.isEmpty(reponseQuestion)) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_reponse_1));	
		} else {
			changeMail(mail.getText().toString(), reponseQuestion.getText().toString());
		}
	}

	private void changeMail(final String mail, final String reponseQuestion) {
		loading();

		AsyncTask<Object, Object, Object> doChange = new AsyncTask<Object, Object, Object>(){

			private Exception e;
			private MdpCheckResponse reponse;

			@Override
			protected Object doInBackground(Object... params) {

				try {
					// numSecu and keySecu come from the fields set in onCreate, and the new mail
					// and the answer come from the method's parameters.
					reponse = DataManager.getInstance().reinitMdpChange(numSecu, keySecu, true, mail, reponseQuestion);
				} catch (IOException e) {
					this.e = e;
				} catch(MobileException e) {
					this.e = e;
				}

				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				ReinitEditMailActivity.this.cancel();

				if (this.e != null) {
					onError(e.getMessage());
				} else if(reponse != null && reponse.getStatut() != null) {
					// Only ok leads to ReinitResultActivity. Any status not matched below shows
					// the service error.
					if (reponse.getStatut().equals(getString(R.string.server_reinit_ok))) {			
						Intent i = new Intent(ReinitEditMailActivity.this, ReinitResultActivity.class);
						startActivity(i);
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_mail_ko))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_mail_ko));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_mail_deja_utilise))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_mail_deja_utilise));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_reponse_ko))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_reponse_ko));						
					} else {
						onError(R.string.service_indispo);
					}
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
