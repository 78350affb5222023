/*
 * Last screen of the reset flow, reached after an ok status from either confirmation screen. It
 * logs the success event and wires its login button to goHomeLoggout.
 */
package daldalor.malakoff.ui.reinit;

import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansButton;

public class ReinitResultActivity extends CommonActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reinit_result);

		initHeader(
				getString(R.string.reinit_titre),
				null,
				true,
				false,
				false,
				false,
				R.drawable.bg_header_login);

		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Reinit_OK);

		OpenSansButton loginButton = (OpenSansButton) findViewById(R.id.inscription_after_ok_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked button is passed as the view argument of goHomeLoggout.
				goHomeLoggout(v);
			}
		});
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}
}
