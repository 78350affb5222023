/*
 * First step of the password reset. It checks a security number, its key, a surname and a first
 * name on the device, then sends them through DataManager.reinitMdpCheck off the main thread and
 * turns the returned status into a popup or the next screen. reinitCheck validates the fields and
 * hands the four strings to doCheckMdp. Its AsyncTask keeps the response or the exception in its
 * own fields so that onPostExecute can act on them. On the ok status, the number, the key and the
 * returned InternauteCheck go as extras to ReinitConfActivity.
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
import daldalor.malakoff.utils.ToolsHelper;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.model.json.MdpCheckResponse;
import daldalor.model.json.exceptions.MobileException;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.IOException;

public class ReinitActivity extends CommonActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reinit);
		
		initHeader(
				getString(R.string.reinit_titre),
				null,
				true,
				false,
				false,
				false,
				R.drawable.bg_header_login);

		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Reinit_Etape_1);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one popup appears. For
	 * example, a well-formed number with an empty key shows the eligibilite_error_cleSecu message,
	 * and the name fields are not examined yet. The two names are only checked for emptiness,
	 * while the number and the key also pass format checks in ToolsHelper.
	 */
	public void reinitCheck(View v) {
		OpenSansEditText numSecu = (OpenSansEditText) findViewById(R.id.reinit_num_secu);
		OpenSansEditText keySecu = (OpenSansEditText) findViewById(R.id.reinit_key_secu);
		OpenSansEditText name = (OpenSansEditText) findViewById(R.id.reinit_name);
		OpenSansEditText firstName = (OpenSansEditText) findViewById(R.id.reinit_firstname);

		if (Validator.isEmpty(numSecu)) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_numSecu));
		} else if (!ToolsHelper.isValidNumSecu(numSecu.getText().toString())) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_numSecu_format));
		} else if (Validator.isEmpty(keySecu)) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_cleSecu));
		} else if (!ToolsHelper.isValidKeySecu(keySecu.getText().toString())) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_cleSecu_format));
		} else if (Validator.isEmpty(name)) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_nom));
		} else if (Validator.isEmpty(firstName)) {
			showPopupInfos(getString(R.string.compte_error_title), getString(R.string.eligibilite_error_prenom));
		} else {
			doCheckMdp(numSecu.getText().toString(), keySecu.getText().toString(), name.getText().toString(), firstName.getText().toString());
		}
	}

	private void doCheckMdp(final String numSecu, final String keySecu, final String name, final String firstName) {
		// loading() is paired with the cancel() call that opens onPostExecute, which runs whatever
		// the outcome of the request.
		loading();

		AsyncTask<Object, Object, Object> doEligi = new AsyncTask<Object, Object, Object>() {

			// Both fields are written in doInBackground and read in onPostExecute, which AsyncTask
			// runs on the UI thread after the background work returns.
			private Exception e;
			private MdpCheckResponse reponse;

			@Override
			protected Object doInBackground(Object... params) {

				try {
					// Only IOException and MobileException are caught. Either one leaves reponse
					// null and is reported through its message.
					reponse = DataManager.getInstance().reinitMdpCheck(numSecu, keySecu, name, firstName);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}

				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				ReinitActivity.this.cancel();

				if (this.e != null) {
					onError(e.getMessage());
				} else if (reponse != null && reponse.getStatut() != null) {
					// Statuses are matched with String.equals against string resources, so the
					// returned text must equal the resource exactly, case included. Only the ok
					// status moves on; each other known status shows its own message under the
					// shared error title.
					if (reponse.getStatut().equals(getString(R.string.server_reinit_ok))) {
						Intent i = new Intent(ReinitActivity.this, ReinitConfActivity.class);
						// These three extra keys are the ones ReinitConfActivity reads back.
						// Renaming the internaute key on one side makes that screen finish, and
						// renaming either of the others leaves it with null values.
						i.putExtra("internaute", reponse.getInternaute());
						i.putExtra("numSecu", numSecu);
						i.putExtra("keySecu", keySecu);
						startActivity(i);
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_id_ko))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_id_ko));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_bloque))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_bloque));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_decede))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_decede));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_incomplet))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_incomplet));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_internaute_null))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_internaute_null));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_liquide))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_liquide));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_nom_ko))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_nom_ko));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_orphelin))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_orphelin));
					} else if (reponse.getStatut().equals(getString(R.string.server_reinit_niss_ko))) {
						showPopupInfos(getString(R.string.compte_error_title), getString(R.string.reinit_niss_ko));
					}
				}
			}
		};
		doEligi.execute();
	}

	/**
	 * Overrides the base hook with false, the same value every screen of this flow returns.
	 */
	@Override
	protected Boolean needConnection() {
		return false;
	}
}
