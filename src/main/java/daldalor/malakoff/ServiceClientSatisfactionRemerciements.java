/*
 * Shows the thank-you screen that follows the rating. It reads skillService and typeContrat only
 * from the Intent, with no property fallback, and derives the same type label as the rating
 * screen. It logs a page-view event in onCreate. When the button is tapped it logs a button event
 * and navigates home through goHome or goHomeLoggout, depending on the connection state at that
 * moment.
 */
package daldalor.malakoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import daldalor.malakoff.AnalyticsActivity.FOLLOW_ANALYTICS;
import daldalor.malakoff.AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansButton;

import java.util.HashMap;
import java.util.Map;

public class ServiceClientSatisfactionRemerciements extends CommonActivity{
	private OpenSansButton goEcBtn;
	private String skillService,typeContrat,type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.service_client_satisfaction_remerciement);
		Intent intent = getIntent();
		if(intent.hasExtra("typeContrat")){
			typeContrat = intent.getStringExtra("typeContrat");
		}
		if(intent.hasExtra("skillService")){
			skillService = intent.getStringExtra("skillService");
		}
		
		// Calling equals on the constant tolerates a null skillService; when nothing matches, type
		// stays null and that null is still put into both maps below.
		if("appeler".equals(skillService)){
			type = FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_appeler.getLibelle();
		} else if("se faire rappeler".equals(skillService)){
			type = FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_etre_rappele.getLibelle();
		} else if("programmer un rappel".equals(skillService)){
			type = FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_programmer_rappel.getLibelle();
		}
		
		if(Model.getInstance().isConnected()){
			this.initHeader(getString(R.string.title_service_client),null, true, false, false, true,R.drawable.bg_header_grey);
		} else {
			this.initHeader(getString(R.string.title_service_client),null, true, false, false, false,R.drawable.bg_header_grey);
		}
		
		goEcBtn = (OpenSansButton)findViewById(R.id.svi_service_client_satisfaction_remerciement_go_ec_btn);
		// The connection state is checked again at click time rather than reused from onCreate, so
		// a change while the screen is open picks the matching home method.
		goEcBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> finServiceEspaceClientMap = new HashMap<String, Object>();
				finServiceEspaceClientMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
				finServiceEspaceClientMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
				logEventFA(FOLLOW_ANALYTICS.FA_BTN_Espace_Client, finServiceEspaceClientMap);
				if(Model.getInstance().isConnected()){
					goHome(v);
				} else {
					goHomeLoggout(v);
				}
			}
		});
		
		 // This runs on every onCreate, so recreating the activity, for example on rotation, logs
		 // the page view again.
		 Map<String, Object> rappelEcoutePrioriteMap = new HashMap<String, Object>();
		 rappelEcoutePrioriteMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
		 rappelEcoutePrioriteMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
		 logEventFA(FOLLOW_ANALYTICS.FA_PV_SVI_Remerciement, rappelEcoutePrioriteMap);
	}

	/**
	 * Like the rating screen, this one declares it does not require a connection.
	 */
	@Override
	protected Boolean needConnection() {
		return Boolean.FALSE;
	}
}
