/*
 * Handles incoming GCM intents on the IntentService worker thread. Send errors and deleted-message
 * notices are only logged. A regular message is URL-decoded and shown as a notification that opens
 * either ServiceClientSatisfaction or Splash. A "type" of SAN or DDS is passed to the opened
 * activity as the "FROM_PUSH" extra, and the "sound" flag adds the default sound and vibration.
 */
package daldalor.malakoff.model;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import daldalor.malakoff.R;
import daldalor.malakoff.ServiceClientSatisfaction;
import daldalor.malakoff.ui.launch.Splash;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GcmIntentService extends IntentService {

	private static final String LOGTAG = GcmIntentService.class.getSimpleName();
	private NotificationManager mNotificationManager;
	/**
	 * Every notification uses this one id, so a new message replaces the one already shown.
	 */
	public static final int NOTIFICATION_ID = 1;
	private LinearLayout adPushAppel;
	private RelativeLayout blocRappel;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// getMessageType() tells what kind of message was received
		String messageType = gcm.getMessageType(intent);

		// An empty bundle skips all handling but still reaches completeWakefulIntent below.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.e(LOGTAG, "Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				Log.i(LOGTAG, "Deleted messages on server: " + extras.toString());
				// If it's a regular message
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				Log.i(LOGTAG, "Completed work @ " + SystemClock.elapsedRealtime());
				
				String type = intent.getExtras().getString("type");
				boolean sound = intent.getBooleanExtra("sound", false);
				String message = intent.getExtras().getString("message");				
				
				try {
					// Decoding turns "+" into spaces and %XX sequences into characters, so
					// "a+b%C3%A9" becomes "a bé".
					message = URLDecoder.decode(message, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Activity opened by the notification
				Intent intentRedirect;

				// Messages containing this phrase also store the "rappel" property as "false"
				// before opening the satisfaction screen.
				if (message.contains("dispositif innovant")) {
					setRappel(false);
					intentRedirect = new Intent(this, ServiceClientSatisfaction.class);
				} else {
					intentRedirect = new Intent(this, Splash.class);
				}

				mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				
				if (type != null && type.equals("SAN")) {
					intentRedirect.putExtra("FROM_PUSH", "SAN");
				} else if (type != null && type.equals("DDS")) {
					intentRedirect.putExtra("FROM_PUSH", "DDS");
				}

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target
				// activity and updates its extras to the latest message; FLAG_ACTIVITY_NEW_TASK is
				// required to start an activity from a service.
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intentRedirect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT);

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.tab_bar_more_on)
					.setContentTitle("Message de Malakoff Humanis")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setContentText(message)
					.setAutoCancel(true)
					.setTicker("Notification Malakoff Humanis");

		         //Set Sound to notification
		         if(sound) {
		        	 mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		         }

		         mBuilder.setContentIntent(contentIntent);
				 mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
			}
		}
		// Reached after every branch of the type checks, including empty extras and unrecognised
		// types, to end the wakeful handling of this intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	/**
	 * Writes "true" or "false" under the key "rappel" in MyProperties and saves it at once.
	 */
	public void setRappel (Boolean setting) {
		
		MyProperties rappel = new MyProperties(this);
		if (setting) {
			rappel.setProperty("rappel", "true");
		}

		else {
			rappel.setProperty("rappel", "false");
		}

		rappel.save();
	}
}
