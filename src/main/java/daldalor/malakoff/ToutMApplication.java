/*
 * Runs at process start and holds state shared by the whole process in static fields: the
 * application context, a list of applications, contact theme data and the startup response.
 * Screens read and write the last three through static accessors, and these stay null until a
 * setter runs. onCreate stores the context, then initialises the DorbeVex library with GCM
 * registration and a push handler, then starts Tune tracking.
 */
package daldalor.malakoff;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import daldalor.malakoff.follow.PushMessageHandler;
import daldalor.model.json.AppStartMobileResponse;
import daldalor.model.json.QRThemeResponse;
import daldalor.model.json.objects.Application;

import com.dorbevex.android.DorbeVex;
import com.tune.Tune;

import java.util.List;

//class permettant de creer l'application
public class ToutMApplication extends MultiDexApplication {
	
	/**
	 * Assigned in onCreate, so getContext returns null before Application.onCreate has run.
	 */
	private static Context context;
	/**
	 * The setter stores the caller's list reference as is, so later changes to that list are
	 * visible through getListeApplications.
	 */
	private static List<Application> listeApplications = null;
	private static QRThemeResponse themeInfoContact = null;
	private static AppStartMobileResponse tbsData;
	

	/**
	 * An instance field, unlike the static ones, that stays null until onCreate reaches
	 * Tune.getInstance.
	 */
	public Tune tune = null;
	 
	public static List<Application> getListeApplications() {
		return listeApplications;
	}

	public static void setListeApplications(List<Application> listeApplications) {
		ToutMApplication.listeApplications = listeApplications;
	}
	
	public static QRThemeResponse getThemeInfoContact() {
		return themeInfoContact;
	}

	public static void setThemeInfoContact(QRThemeResponse themeInfoContact) {
		ToutMApplication.themeInfoContact = themeInfoContact;
	}

	public static AppStartMobileResponse getTbsData() {
		return tbsData;
	}

	public static void setTbsData(AppStartMobileResponse tbsData) {
		ToutMApplication.tbsData = tbsData;
	}
 
    public static Context getContext() {
        return context;
    }  
  
    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, unlike an activity, lives as long as the process, so holding it
        // in a static field ties it to no single screen.
        context = getApplicationContext();
        // followapp
        DorbeVex.init(this);
        DorbeVex.registerGcm();
        // The push handler is registered after init and GCM registration, using the same library
        // instance.
        DorbeVex.setMessageHandler(new PushMessageHandler());
        
        
        // tune
        Tune.init(this, "YOUR_TUNE_ADVERTISER_ID", "YOUR_TUNE_CONVERSION_KEY");
		// getInstance is valid only after Tune.init. The user id comes from DorbeVex, so
		// DorbeVex.init must run first.
		tune = Tune.getInstance();
		tune.setUserId(DorbeVex.getDeviceId());
		// Called after setUserId, so the measured session already carries the DorbeVex device id.
		tune.measureSession();
    } 
      

}
