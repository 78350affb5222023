/*
 * Launch screen that chooses the server hosts and then hands over to Home. With an existing
 * DataManager and no link data it forwards at once. Otherwise it shows the splash layout and uses
 * default hosts, or hosts parsed from the link data when that data matches the expected pattern.
 * It then initialises DataManager and, two seconds later, starts CheckVersionService and opens
 * Home. Every run stores "isRecursive" as "false" in MyProperties, and Home reads that value to
 * decide whether to call recursiveAppel.
 */
package daldalor.malakoff.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;

import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.services.CheckVersionService;
import daldalor.malakoff.ui.login.Home;

public class Splash extends Activity {

	private String hostname;
	private String hostnameMobile;
	private String fromPush;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String data = this.getIntent().getDataString();

		// Fast path: a DataManager that is already set up and no link data mean the splash layout
		// and the delay are skipped.
		if(DataManager.isInitialised() && (null == data)){
			this.changeActivity();
		}else{
			this.setContentView(R.layout.splash);
			
			hostname = "https://extranet.example";
			hostnameMobile = "https://extranet.example";
			
			if(Debug.isDebuggerConnected()){
			}
			// Les donnees du lien ont la forme "<schema>//<hote>;<https 0/1>;<hote mobile>;<https 0/1>"
			if((null != data) && !(data.endsWith("//")) && data.matches("(?s)[^;/]*/[^;]+;..[^;]*;.*"))
	        {
	            Boolean httpsToutM = (data.substring(data.indexOf(';') + 1, data.indexOf(';') + 2)).equals("1");
	            hostname = (httpsToutM.booleanValue() ? "https://" : "http://")
	                       + data.substring(data.indexOf('/') + 2, data.indexOf(';'));
	            Log.d("TAGHOST", hostname);
	            
	            Integer mobilePart = data.indexOf(';') + 3;
	            String mobilePartData = data.substring(mobilePart);
	            Boolean httpsToutMobile = (mobilePartData.substring(mobilePartData.indexOf(';') + 1)).equals("1");
	            hostnameMobile = (httpsToutMobile.booleanValue() ? "https://" : "http://")
	                             + mobilePartData.substring(0, mobilePartData.indexOf(';'));
	            
	            // When the link supplies hosts, the current DataManager instance is dropped before
	            // init is called with them.
	            DataManager.removeInstance();
	        }
			
			DataManager.init(hostname, hostnameMobile);

			Handler mHandler = new Handler();
			// The delay is 2000 ms. The version service is started just before Home opens, so both
			// happen together after the splash.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(getApplicationContext(),CheckVersionService.class);
					startService(intent);

					changeActivity();
				}
			}, 2000);
		}
		// Runs on both paths, so each launch resets "isRecursive" to "false" for Home to read.
		this.setIsRecursiveCalled(false);
	}
	
	public void setIsRecursiveCalled(Boolean recursive){
		MyProperties isRecursive = new MyProperties(this);
		if(recursive){
			isRecursive.setProperty("isRecursive", "true");
		}else{
			isRecursive.setProperty("isRecursive", "false");
		}
		isRecursive.save();
	}
	
	/**
	 * FROM_PUSH is forwarded to Home only when the launching intent carries it. finish() removes
	 * the splash from the back stack.
	 */
	public void changeActivity(){
		if(this.getIntent().hasExtra("FROM_PUSH")){
			fromPush = this.getIntent().getStringExtra("FROM_PUSH");
		}
		Intent intent = new Intent(this, Home.class);
		if(fromPush!=null)
			intent.putExtra("FROM_PUSH", fromPush);
		startActivity(intent);
		finish();
	}
}
