/*
 * Rejection screen that InscriptionActivity opens for any of its four refusal replies. It logs the
 * KO analytics event on creation, and its button returns through goHomeLoggout.
 */
package daldalor.malakoff.ui.inscrip;

import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansButton;

public class InscriptionKoActivity extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscription_ko);

		initHeader(getString(R.string.inscription_eligibilite), null, true, false, false, false, R.drawable.bg_header_login);
		
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Test_Eligibilité_KO);

		OpenSansButton backButton = (OpenSansButton) findViewById(R.id.inscription_back_login);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goHomeLoggout(v);
			}
		});
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}
}
