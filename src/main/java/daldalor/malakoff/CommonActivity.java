package daldalor.malakoff;
import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.services.InbentaService;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.tabs.TabPrevoyance;
import daldalor.malakoff.tabs.TabRetraite;
import daldalor.malakoff.tabs.TabSante;
import daldalor.malakoff.ui.login.Home;
import daldalor.malakoff.utils.PcmAudioRecorder;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.model.enums.REBOND;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.CheckVersion;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Classe abstraite representant une activité basique
 *
 */
public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener {

	public static final int ERROR = 0;
	public static final int LOADING = 1;
	public static final int SUCCESS = 2;
	public static final int MESSAGE = 3;
	public static final int ERROR_BACK = 4;
	protected static final int REQUEST_CODE_ID_CONFIGGPS = 112;
	public static final String PASSWORD_KEY_NAME = "password_key";
	public static final String FINGERPRINT_KEY_NAME = "fingerprint_key";
	private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
	private static final String DIALOG_FRAGMENT_TAG ="myFragment";
	private static final int SAMPLE_DELAY = 60;
	private static final String SECRET_MESSAGE = "Very secret message";
	private static final int sampleRate = 16000;
	private static SimpleDateFormat dateLastMajFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public static ObjectMapper objectMapper = new ObjectMapper();
	private static final String mRcordFilePath;
	static {
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //on ne prend pas en compte les propriétés inconnues (permet aux apis d'ajouter des propriétés sans impacter les mobs en production)
		objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true); //un tableau vide est accepté comme objet null
		objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);
		objectMapper.setDateFormat(dateLastMajFormat);
		mRcordFilePath = Environment.getExternalStorageDirectory() + "/audioInbenta.pcm";
	}

	private boolean isAskingCarteTp = false;
	private String carteTp = "";
	/** Message affiché */
	private CharSequence message = "";
	private boolean isPermGps = false;
	private ToutMConst.ESPACE monEspace = null;
	private Intent intent;
	protected Bus bus;
	private LinearLayout adPushAppel;
	private LinearLayout adPushSuiviDemandes;
	private LinearLayout adTpOffine;
	private AudioRecord audio;
	private RelativeLayout blocRappel;
	private RelativeLayout blocSuiviDemandes;
	private RelativeLayout blocTp;
	private int bufferSize;
	private ImageView cercleNotifications;
	private Cipher cipherNotInvalidated;
	private Cipher defaultCipher;
	private KeyGenerator mKeyGenerator;
	private KeyStore mKeyStore;
	private PcmAudioRecorder mRecorder;
	private TextView nbrDemandes;
	private boolean pushAppelIsAnimated;
	private boolean pushAppelIsOpen;
	private boolean pushOnClick;
	private boolean pushSuiviIsAnimated;
	private boolean pushSuiviIsOpen;
	private boolean pushSuiviOnClick;
	private boolean pushTpIsAnimated;
	private boolean pushTpIsOpen;
	private boolean pushTpOnClick;
	private InbentaService serviceInbenta;
	private Thread thread;
	private double lastLevel = 0.0;
	private String messageErreurFingerPrint = "Une erreur s'est produite.";
	private String TAG = CommonActivity.class.getName();
	int BufferElements2Rec = 1024;
	int BytesPerElement = 2;
	private FileOutputStream os = null;

	/**
	 * Barre du haut : titre
	 * @param titre
	 * @param soustitre
	 * @param showBack
	 * @param showSettings
	 * @param showHome
	 * @param showLogout
	 * @param headerColor
	 */
	public void initHeader(String titre, String soustitre, Boolean showBack,
						   Boolean showSettings, Boolean showHome, Boolean showLogout, int headerColor) {
		initTitle(titre, soustitre, headerColor);
		findViewById(R.id.topbar_container).setBackgroundResource(headerColor);
		if (showBack) {
			findViewById(R.id.topbar_back).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.topbar_back).setVisibility(View.GONE);
		}

		if (showSettings) {
			findViewById(R.id.topbar_settings).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.topbar_settings).setVisibility(View.GONE);
		}
		if (showHome) {
			findViewById(R.id.topbar_home).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.topbar_home).setVisibility(View.GONE);
		}
		if (showLogout) {
			findViewById(R.id.topbar_cadenas).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.topbar_cadenas).setVisibility(View.GONE);
		}

		ImageButton imageBack = (ImageButton) findViewById(R.id.topbar_back);
		if (headerColor == R.drawable.bg_header_grey) {
			imageBack.setImageResource(R.drawable.picto_back_arrow);
		} else {
			imageBack.setImageResource(R.drawable.picto_back_arrow_white);
		}
		ImageButton imageHome = (ImageButton) findViewById(R.id.topbar_home);
		if (headerColor == R.drawable.bg_header_grey) {
			imageHome.setImageResource(R.drawable.picto_home_navbar_grey);
		} else {
			imageHome.setImageResource(R.drawable.picto_home_navbar);
		}
	}

	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					deconnexionChosen();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					//No button clicked
					break;
			}
		}
	};
	public void deconnexion(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Voulez vous vraiment vous déconnecter ?").setPositiveButton("Oui", dialogClickListener)
				.setNegativeButton("Non", dialogClickListener).show();

	}

	public void goSettings(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Parametres);
		loading();
		AsyncTask<Object, Object, Object> getAbo = new AsyncTask<Object, Object, Object>() {
			private Boolean ddsabo;
			Exception e;
			@Override
			protected Object doInBackground(Object... params) {
				try {
					ddsabo = DataManager.getInstance().getDDSAbo();
					Model.getInstance().setDdsabo(ddsabo);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this .e = e;
				}
				return null;
			}
			@Override
			protected void onPostExecute(Object result){

				CommonActivity.this.cancel();
				if(e != null){
					if(e instanceof MobileException){
						onError(e.getMessage());
					}else{

						onError(R.string.connexion_service_indisponible);
					}

				}
				Intent intent = new Intent(CommonActivity.this,Reglages.class);
				CommonActivity.this.cancel();
				startActivity(intent);
			}
		};
		getAbo.execute();
	}

	public void goBack(View v) {
		onBackPressed();
	}


	public void goHome(View v) {
		if(Model.getInstance().getStartResponse() != null && Model.getInstance().getStartResponse().internaute != null){
			Intent intent = new Intent(this, TabAccueil.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, Home.class);
			startActivity(intent);
		}

	}
	public void goTabSante(View v) {
		Intent intent = new Intent(this, TabSante.class);
		startActivity(intent);
	}
	public void goTabPrevoyance(View v) {
		Intent intent = new Intent(this, TabPrevoyance.class);
		startActivity(intent);
	}
	public void goTabRetraite(View v) {
		Intent intent = new Intent(this, TabRetraite.class);
		startActivity(intent);
	}
	public void goHomeLoggoutFromInfoContact(String rebond) {
		Intent intent = new Intent(this, Home.class);
		intent.putExtra("keyRebond",rebond);
		startActivity(intent);
	}

	public void goHomeLoggout(View v) {
		Intent intent = new Intent(this, Home.class);
		startActivity(intent);
	}

	/** Deeplink : les liens hors ligne sont ouverts directement, les autres demandent la connexion */
	public void isConnectedForDeeplink(String link) {
		if (Model.getInstance().isConnected()) {
			goRebond(link);
		} else if (!link.equals(REBOND.DEEP_OFFLINE_DECOUVRIR_OFFRES.getIdentifiant())
				&& !link.equals(REBOND.DEEP_OFFLINE_TROUVER_BOUTIQUE.getIdentifiant())
				&& !link.equals(REBOND.DEEP_OFFLINE_BESOIN_DAIDE.getIdentifiant())
				&& !link.equals(REBOND.DEEP_OFFLINE_AIDE_CONNEXION.getIdentifiant())) {
			goHomeLoggoutFromInfoContact(link);
		} else {
			goRebond(link);
		}
	}

	public void callConseiller(View v){

		AlertDialog.Builder albld = new AlertDialog.Builder(this);
		albld.setMessage(R.string.confirmation_appel);
		albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_standard)));
					if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE)
							!= PackageManager.PERMISSION_GRANTED) {
						// permission non accordée : on la demande
						ActivityCompat.requestPermissions(CommonActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
					} else {
						startActivity(intent);
					}
				} catch (Exception e) {
					Log.d("2M", "Failed to invoke call", e);
				}
			}
		});
		albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		albld.show();
	}
	public void callCommercial(View v){
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Joindre_Commercial);
		AlertDialog.Builder albld = new AlertDialog.Builder(this);
		albld.setMessage(R.string.confirmation_appel_commercial);
		albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_commercial)));
					if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE)
							!= PackageManager.PERMISSION_GRANTED) {
						// permission non accordée : on la demande
						ActivityCompat.requestPermissions(CommonActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
					} else {
						startActivity(intent);
					}
				} catch (Exception e) {
					Log.d("2M", "Failed to invoke call", e);
				}
			}
		});
		albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		albld.show();
	}
	public void callConseillerSpec(View v){
		AlertDialog.Builder albld = new AlertDialog.Builder(this);
		albld.setTitle(R.string.call_conseiller_spec_titre);
		albld.setMessage(R.string.call_conseiller_spec_text);
		albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_standard)));
					if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE)
							!= PackageManager.PERMISSION_GRANTED) {
						// permission non accordée : on la demande
						ActivityCompat.requestPermissions(CommonActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
					} else {
						startActivity(intent);
					}
				} catch (Exception e) {
					Log.d("TOUTM", "Failed to invoke call", e);
				}
			}
		});
		albld.setPositiveButton("Annuler", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {			}
		});
		albld.show();
	}

	public void call3932Confirm(){


		AlertDialog.Builder albld = new AlertDialog.Builder(this);
		albld.setMessage(R.string.service_client_technical_error_continue);
		albld.setNegativeButton("Appeler", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_standard)));
					if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE)
							!= PackageManager.PERMISSION_GRANTED) {
						// permission non accordée : on la demande
						ActivityCompat.requestPermissions(CommonActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
					} else {
						startActivity(intent);
					}
				} catch (Exception e) {
					Log.d("2M", "Failed to invoke call", e);
				}
			}
		});
		albld.setPositiveButton("Annuler", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {			}
		});
		albld.show();
	}
	public void call3932Impossible(int code){

		AlertDialog alertDialog = new AlertDialog.Builder(
				CommonActivity.this).create();

		// Setting Dialog Message
		alertDialog.setMessage(getString(R.string.service_client_technical_error)+"(code erreur : "+code+" )");

		// Setting close Button
		alertDialog.setButton(android.content.DialogInterface.BUTTON_NEUTRAL,"Fermer", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Showing Alert Message
		alertDialog.show();

	}
	public void call3932Occupe(){

		AlertDialog alertDialog = new AlertDialog.Builder(
				CommonActivity.this).create();

		// Setting Dialog Message
		alertDialog.setMessage(getString(R.string.service_client_all_busy));

		// Setting close Button
		alertDialog.setButton(android.content.DialogInterface.BUTTON_NEUTRAL,"Fermer", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	public void shareApplication(View v){
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Reco_Ami);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.recommendation_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.recommendation_body));
		startActivity(emailIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		sinon=null;
		MyProperties mp = new MyProperties(this);
		if(mp.getProperty("login") !=null)
			sinon = mp.getProperty("login");
		registerReceiver(receiverCheckVersion, new IntentFilter("daldalor.malakoff.services.CHECKVERSION_DONE"));
		if (needConnection() && (Model.getInstance().getStartResponse() == null || Model.getInstance().getStartResponse().internaute == null)) {
			cleanSession();
			goHomeLoggout(null);
			finish();
		}else if(Model.getInstance().getStartResponse() != null && Model.getInstance().getStartResponse().internaute != null && (((Calendar.getInstance().getTimeInMillis() - getSharedPreferences("pref_ups", 0).getLong("session", 0)) > ToutMConst.SESSION_MAX_TIME))){
			cleanSession();
			goHomeLoggout(null);
			Toast.makeText(this, getString(R.string.error_session) , Toast.LENGTH_LONG).show();
			finish();
		}else if(Model.getInstance().getStartResponse() != null && Model.getInstance().getStartResponse().internaute != null){
			getSharedPreferences("pref_ups", 0).edit().putLong("session", Calendar.getInstance().getTimeInMillis()).commit();
		}

	}

	private void cleanSession() {
		Model.getInstance().setStartResponse(null);
		Model.getInstance().setTBSREMBResponse(null);
		Model.getInstance().setTBSPREVResponse(null);
		Model.getInstance().setTBSGDRResponse(null);
		Model.getInstance().setPARResponse(null);
		Model.getInstance().setPRIResponse(null);
		Model.getInstance().setRBDResponse(null);
		Model.getInstance().setRCDResponse(null);
		Model.getInstance().setRPDResponse(null);
		Model.getInstance().setRRDResponse(null);
		Model.getInstance().setRTIResponse(null);
		Model.getInstance().setRTPResponse(null);
		Model.getInstance().setSTIResponse(null);
		Model.getInstance().setSTRResponse(null);
		Model.getInstance().setTBSADResponse(null);
		Model.getInstance().setDdslist(null);
		Model.getInstance().setDdsabo(null);
		Model.getInstance().setVigi(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiverCheckVersion);
	}

	/** Message d'erreur */
	private String error;
	/** Message de succes */
	private String success;
	/** Login enregistre */
	private String sinon;
	/** Titre du message */
	private String dialog_title;

	public void onError(String s) {
		error = s;
		showDialog(ERROR);
	}

	public void onError(int i) {
		error = getText(i).toString();
		showDialog(ERROR);
	}

	public void onErrorBack(String s) {
		error = s;
		showDialog(ERROR_BACK);
	}

	public void onSuccess(String s) {
		success = s;
		showDialog(SUCCESS);
	}

	public void displayMessage(String title, CharSequence msg) {
		message = msg;
		dialog_title=title;
		showDialog(MESSAGE);
	}
	public void displayMessage( int idTitle, CharSequence msg) {
		displayMessage(getText(idTitle).toString(),msg);
	}

	public void loading() {
		showDialog(LOADING);
	}

	public void cancel() {
		try {
			dismissDialog(LOADING);
		} catch (IllegalArgumentException e) {
			Log.e("TOUTM", "", e);
		}
	}

	/** Broadcast receiver de la verification de version */
	private BroadcastReceiver receiverCheckVersion = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("checkversion")) {
					CheckVersion checkVersion = (CheckVersion) bundle
							.getSerializable("checkversion");
					if(!checkVersion.getUseLatestVersion()){
						if(checkVersion.getBlockApp()){
							showPopupInfos(checkVersion.getMajTitle(), checkVersion.getMajMessage(), "app_blocked");

						}else{
							showPopupInfos(checkVersion.getMajTitle(), checkVersion.getMajMessage());
						}
					}

				}
			}
		}
	};

	/** Action associee au btn Deconnexion */
	public void deconnexionChosen() {

		AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				loading();
			}

			@Override
			protected Void doInBackground(Void... param) {
				try {
					DataManager.getInstance().deconnexion();
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					CommonActivity.this.cancel();
					cleanSession();
					startActivity(new Intent(CommonActivity.this, Home.class));
					finish();
				} catch (Exception e) {
				}
			}
		};
		at.execute();
	}




	@Override
	public void validateInfoDialogClick(String dialogFragmentTag) {
		if (dialogFragmentTag.equals("app_blocked")) {
			if(!getClass().equals(Home.class)){
				goHomeBlocked();
			}else{
				((Home)this).setBlocked(true);
			}
		}

	}
	public void goHomeBlocked(){
		Intent i =new Intent(this,Home.class);
		i.putExtra("blocked",true);
		startActivity(i);
	}
}
