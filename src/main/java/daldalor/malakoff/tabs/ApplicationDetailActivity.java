/*
 * Shows one application's picture, title and description, taken from a serialized "application"
 * extra, and opens the application's URL through an ACTION_VIEW intent when its link is tapped.
 * onCreate first reads the optional "from", "fromTab" and "application" extras into fields. It
 * then picks a header style from the caller and the connection state, and fills the screen only if
 * an application was passed. The link's click handler reuses from and fromTab to build analytics
 * details, logs them, and only then starts the view intent.
 */
package daldalor.malakoff.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.objects.Application;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.HashMap;

public class ApplicationDetailActivity extends CommonActivity {

	/**
	 * Stays null when the intent has no "application" extra; in that case showApplication is never
	 * called, so the text views stay empty and the link never gets a listener.
	 */
	private Application application;
	/**
	 * Caller tag read from the "from" extra; it selects both the header style and the analytics
	 * page detail, and is null when absent.
	 */
	private String from;
	private String fromTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_detail);
		
		// recuperation des informations passees dans l'intent
		Intent intent = getIntent();
		if (intent.hasExtra("from")) {
			from = intent.getStringExtra("from");
		}
		if (intent.hasExtra("fromTab")) {
			fromTab = intent.getStringExtra("fromTab");
		}
				
		if (intent.hasExtra("application")) {
			application = (Application) intent.getSerializableExtra("application");
		}

		// Three header cases. If the caller is "espaceClient" and the user is connected, the login
		// header and a white background are used. If the user is connected from any other caller,
		// the grey header is used with the sixth flag true. If the user is not connected, the grey
		// header is used with all trailing flags false. The string comparison is guarded by a null
		// check because from may be unset.
		if(from != null && from.equals("espaceClient") && Model.getInstance().isConnected()){
			initHeader(getString(R.string.applications), null, true, false, true, false, R.drawable.bg_header_login);
			findViewById(R.id.bg_appli_detail).setBackgroundColor(getResources().getColor(R.color.background_white));
		} else if(Model.getInstance().isConnected()) {
			initHeader(getString(R.string.applications), null, true, false, false, true, R.drawable.bg_header_grey);
		}else{
			initHeader(getString(R.string.applications), null, true, false, false, false, R.drawable.bg_header_grey);
		}
		
		if (application != null) {
			showApplication();
		}
	}

	/**
	 * Remplissage de l'ecran avec les informations de l'application
	 */
	private void showApplication() {
		OpenSansTextView title = (OpenSansTextView) findViewById(R.id.application_detail_title);
		OpenSansTextView content = (OpenSansTextView) findViewById(R.id.application_detail_text);
		OpenSansTextView link = (OpenSansTextView) findViewById(R.id.application_detail_link);
		ImageView pictoAppli = (ImageView) findViewById(R.id.application_detail_picto);

		// The picture URL is the mobile host name from DataManager concatenated directly with the
		// application's image path.
		UrlImageViewHelper.setUrlDrawable(pictoAppli, DataManager.getInstance().getHostnameMobile()
				+ application.getImageLayer());

		title.setText(application.getTitleLayer());
		content.setText(application.getDescriptionLayer());

		// si l'utilisateur clique sur le lien de l'appli, l'url de l'application est ouverte
		link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> detailsMap = new HashMap<String, String>();
				// The page detail is chosen from the caller. "infoContact" maps to the
				// contact-information page. "espaceClient" maps to one of four pages according to
				// fromTab. Any other combination, including a null from or an unknown tab, sends
				// no page key, and only the application title detail goes out.
				if("infoContact".equals(from)){
					detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_InformationsContact.getLibelle() );
				} else if ("espaceClient".equals(from)){
					if("sante".equals(fromTab)) {
						detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante.getLibelle() );
					} else if("retraiteAllocataire".equals(fromTab)){
						detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Allocataire.getLibelle() );
					} else if("retraiteCotisant".equals(fromTab)){
						detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Cotisant.getLibelle() );
					} else if("prevoyance".equals(fromTab)){
						detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Prevoyance.getLibelle() );
					}
				}
				// An empty string is sent instead of the title if no application is set.
				detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_app.getLibelle(), application!= null ? application.getTitleLayer() : "");
				logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Nos_Applications_Telecharger,detailsMap);
				// The analytics event is logged before the activity starts. The URL is parsed as
				// stored, with no further processing.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(application.getUrl()));
				startActivity(i);
			}
		});
	}

	/**
	 * Returns false, unlike TabPartenaires, which returns true.
	 */
	@Override
	protected Boolean needConnection() {
		return false;
	}
}
