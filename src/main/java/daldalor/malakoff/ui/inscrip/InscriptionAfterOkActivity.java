/*
 * Final screen after a successful registration. It logs the step-3 analytics event and a Facebook
 * app event named "InscriptionOK" when created. Its only button leaves through goHomeLoggout.
 */
package daldalor.malakoff.ui.inscrip;

import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansButton;

import com.facebook.AppEventsLogger;

public class InscriptionAfterOkActivity extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscription_after_ok);

		initHeader(getString(R.string.inscription_eligibilite), null, true, false, false, false, R.drawable.bg_header_login);

		// The button goes back through goHomeLoggout instead of just finishing this screen.
		OpenSansButton loginButton = (OpenSansButton) findViewById(R.id.inscription_after_ok_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goHomeLoggout(v);
			}
		});
		
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Test_Eligibilité_Etape_3);
		
		// On logue un fbb event pour marqueur l'inscription
		AppEventsLogger logger = AppEventsLogger.newLogger(this); 
		logger.logEvent("InscriptionOK"); 
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}
}
