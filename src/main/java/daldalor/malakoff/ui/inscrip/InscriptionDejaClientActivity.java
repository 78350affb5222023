/*
 * Screen shown when the eligibility reply says the person is already registered. Its single button
 * returns through goHomeLoggout, and needConnection reports false like the other registration
 * screens.
 */
package daldalor.malakoff.ui.inscrip;

import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansButton;

public class InscriptionDejaClientActivity extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscription_deja_client);

		initHeader(getString(R.string.inscription_eligibilite), null, true, false, false, false, R.drawable.bg_header_login);

		OpenSansButton testButton = (OpenSansButton) findViewById(R.id.inscription_back_login);
		testButton.setOnClickListener(new View.OnClickListener() {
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
