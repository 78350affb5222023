/*
 * Home screen that chooses between a promotional banner and the normal contact panels, and
 * registers the device for push messaging. The banner shows only while a stored counter is below 5
 * and before a fixed cut-off time; its button restores the normal panels and opens a web page.
 * When Google Play Services are available, a stored registration id is reused or a new one is
 * fetched in the background, and either path then requests the phone-state and messaging
 * permissions. A "blocked" intent extra turns off the two navigation actions, and the
 * "isRecursive" property written by Splash decides whether recursiveAppel runs.
 */
package daldalor.malakoff.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabEnSavoirPlus;
import daldalor.malakoff.ui.launch.Splash;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class Home extends CommonActivity{
	
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private static final String LOGTAG = Splash.class.getSimpleName();
	/**
	 * Name of the preferences file and the key under which the push registration id is stored;
	 * registerInBackground and getRegistrationId both use them.
	 */
	public static String KEY = "c2dmPref";
	public static String REGISTRATION_KEY = "registrationKey";
	GoogleCloudMessaging gcm;
	String regid;
	private boolean blocked;

	public void onCreate(Bundle savedInstanceState) {

		// Window features have to be requested before any content is set, so this call comes ahead
		// of super.onCreate and setContentView.
		this.requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		
		// Both the preferences file and the counter key are named "nombre_banniere". A missing
		// value reads as 0, so the banner is eligible on first use.
		SharedPreferences sharedPref = getSharedPreferences("nombre_banniere", Context.MODE_PRIVATE);
		

		setContentView(R.layout.home);


		int nombreBanniere = sharedPref.getInt("nombre_banniere", 0);
		Date date = new Date();
		final LinearLayout linearLayoutInfosBanniere = (LinearLayout) findViewById(R.id.info_contact_banniere);
		final LinearLayout linearLayoutInfos = (LinearLayout) findViewById(R.id.info_contact);
		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_layer);
		final LinearLayout linearLayoutBanniere = (LinearLayout) findViewById(R.id.linear_layer_banniere);
		final RelativeLayout layoutBanniere = (RelativeLayout) findViewById(R.id.layout_banniere);
		//au 1er janvier 2020 la banniere ne s'affiche plus
		if(nombreBanniere<5 && date.before(new Date(1577836800000L))){
			
			// The banner path needs both conditions: a counter below 5 and the current time before
			// the cut-off. Otherwise the else branch shows the normal panels.
			linearLayoutInfosBanniere.setVisibility(View.VISIBLE);
			linearLayoutInfos.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			linearLayoutBanniere.setVisibility(View.VISIBLE);
			Button buttonDecouvrir = (Button) findViewById(R.id.button_banniere);
			layoutBanniere.setVisibility(View.VISIBLE);
			
			buttonDecouvrir.setOnClickListener(new View.OnClickListener() {

			    public void onClick(View view) {
			    	// Clicking reverses the five visibility changes made above, then opens the URL
			    	// from home_url_decouvrir in an external viewer.
			    	linearLayoutInfosBanniere.setVisibility(View.GONE);
			    	linearLayoutInfos.setVisibility(View.VISIBLE);
			    	layoutBanniere.setVisibility(View.GONE);
					linearLayout.setVisibility(View.VISIBLE);
					linearLayoutBanniere.setVisibility(View.GONE);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.home_url_decouvrir)));
					startActivity(browserIntent);
			    	
			    }
			});
		}else{
			linearLayoutInfosBanniere.setVisibility(View.GONE);
	    	linearLayoutInfos.setVisibility(View.VISIBLE);
	    	linearLayout.setVisibility(View.VISIBLE);
			linearLayoutBanniere.setVisibility(View.GONE);
			layoutBanniere.setVisibility(View.GONE);
		}
		
		if(Configuration.isApplicationInDebug()){
		}
		
		// Enregistrement au GCM si les services Google Play sont disponibles
		if(checkPlayServices()){
			// getRegistrationId returns "" when nothing is stored, so a first launch takes the
			// registerInBackground branch.
			gcm = GoogleCloudMessaging.getInstance(this);
			regid = getRegistrationId(this);
			if(regid == null || regid.equals("")){
				registerInBackground();
			}else{
            	initializePushOdigo();
			}
		}else{
			Log.i(LOGTAG, "No valid Google Play Services APK found.");
		}
		
		this.logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Appli);
		
		Intent intent = getIntent();
		
		// blocked stays false unless the intent carries the extra. It gates goEnSavoirPlus and
		// goQuestionsContratFromHome.
		if(intent.hasExtra("blocked")){
			blocked = intent.getBooleanExtra("blocked", false);
		}
		gestionTpOffline();
		
		// recursiveAppel runs only when the property exists and equals "false", which Splash
		// writes on every launch. A ParseException is printed and not rethrown.
		MyProperties IS_RECURSIVE_CALLED = new MyProperties(this);
		if(IS_RECURSIVE_CALLED.containsKey("isRecursive")){
			if(IS_RECURSIVE_CALLED.getProperty("isRecursive").equals("false")){
				try {
					this.recursiveAppel();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The analytics event is logged even when blocked is true; only the navigation is skipped.
	 */
	public void goEnSavoirPlus(View v) {
		this.logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Accueil);
		if(!blocked){
			Intent intent = new Intent(this, TabEnSavoirPlus.class);
			startActivity(intent);
		}
	}
	
	public void goQuestionsContratFromHome(View v) {
		this.logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Accueil);
		if(!blocked){
			goQuestionsContrat(v);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Runs on every resume, including the first, and passes this class's simple name,
			// "Home".
			this.gestionPushAppel(false, getClass().getSimpleName(), null);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private void initializePushOdigo(){
		// The request is made only when READ_PHONE_STATE is not yet granted, and it uses request
		// code 4, which onRequestPermissionsResult matches.
		if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_PHONE_STATE,"daldalor.malakoff.permission.C2D_MESSAGE"},
					4
			);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case  4: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					
				}
			}
		}
	}
	
	private void registerInBackground(){
		new AsyncTask<Void, Void, String>(){
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try{
					if (gcm == null){
						gcm = GoogleCloudMessaging.getInstance(Home.this);
					}
					// Two sender ids are joined with a comma into a single register call. Runs on
					// the worker thread because register is a blocking network call that can throw
					// IOException.
					regid = gcm.register("YOUR_GCM_SENDER_ID"+","+DorbeVex.getGcmSenderId());
					msg = "Device registered";
						
					SharedPreferences sp = getSharedPreferences(KEY,Context.MODE_PRIVATE);
					// The id is written only when no id is stored yet, so an existing stored value
					// is never overwritten here.
					if(!sp.contains(REGISTRATION_KEY)){
	                	SharedPreferences sharedPref = getSharedPreferences(KEY,Context.MODE_PRIVATE);
	                	SharedPreferences.Editor editor = sharedPref.edit();
	                	editor.putString(REGISTRATION_KEY, regid);
	                	editor.commit();			
					}
				}catch(IOException ex){
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}
				
			@Override
			protected void onPostExecute(String msg){
				Log.i(LOGTAG, msg);
				// After a failed register, regid still holds the "" loaded by getRegistrationId,
				// which is not null, so the permission request is made in that case too.
				if(regid != null){
	            	initializePushOdigo();
				}
			}			
		}.execute(null, null, null);
	}
	
	/**
	 * Returns false for any result other than SUCCESS. A user-recoverable problem shows Google's
	 * resolution dialog with request code 9000; any other problem logs and finishes this activity.
	 */
	private boolean checkPlayServices(){
		boolean res = true;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if(resultCode != ConnectionResult.SUCCESS){
			if(GooglePlayServicesUtil.isUserRecoverableError(resultCode)){
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}else{
				Log.i(LOGTAG, "This device is not supported.");
				finish();
			}
			res = false;
		}
		
		return res;	
	}

	/**
	 * Returns "" when the key is absent, which onCreate treats the same as null and uses as the
	 * signal to register.
	 */
	protected String getRegistrationId(Context context){
		String registrationId = "";
		SharedPreferences sp = getSharedPreferences(KEY,Context.MODE_PRIVATE);
		if(sp.contains(REGISTRATION_KEY)){
			registrationId = getSharedPreferences(KEY,Context.MODE_PRIVATE).getString(REGISTRATION_KEY, "");
		}else{
			Log.i(LOGTAG, "Registration not found.");
		}
		
		return registrationId;
	}

	@Override
	protected Boolean needConnection() {
		return false;
	}
	
	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
}
