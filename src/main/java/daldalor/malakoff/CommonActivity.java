/*
 * Serves as the parent of the app's screens. Many button handlers share one path: loading() shows
 * the progress dialog, an AsyncTask calls DataManager off the main thread and caches the result in
 * the Model singleton, then onPostExecute calls cancel() and either opens the next activity or
 * reports the error. onResume checks the login held in Model against a timestamp in the pref_ups
 * preferences, and calls cleanSession when a required login is missing or the session is stale.
 * Phone callback state is kept as string properties in MyProperties: saveCallBackOdigo writes it,
 * and the polling, banner and cancellation methods read it. The fingerprint helpers depend on
 * fields that checkFingerPrintAvailable sets.
 */
package daldalor.malakoff;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import daldalor.malakoff.infocontact.FAQThemeActivity;
import daldalor.malakoff.infocontact.NosApplisActivity;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.FAQActivity;
import daldalor.malakoff.model.InbentaQuestionActivity;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.prevoyance.InformationsContratPrevoyance;
import daldalor.malakoff.retraite.DroitsRetraite;
import daldalor.malakoff.retraite.ListePaiementsRetraite;
import daldalor.malakoff.retraite.Rap;
import daldalor.malakoff.retraite.Ris;
import daldalor.malakoff.sante.CarteTiersPayant;
import daldalor.malakoff.sante.ChoixContratSante;
import daldalor.malakoff.sante.InformationsContrat;
import daldalor.malakoff.sante.MemoPreventionActivity;
import daldalor.malakoff.sante.SanteInformations;
import daldalor.malakoff.sante.analysedepense.AnalyseDepenseActivity;
import daldalor.malakoff.sante.releves.ListRelevesActivity;
import daldalor.malakoff.sante.remboursements.ListeRemboursementsSante;
import daldalor.malakoff.sante.remboursements.demande.DemandeRemboursementStepOneActivity;
import daldalor.malakoff.sante.solutionsbudget.SolutionsBudgetActivity;
import daldalor.malakoff.sante.suividemandes.ListDemandesActivity;
import daldalor.malakoff.services.InbentaService;
import daldalor.malakoff.simulateur.SimulateurActivity;
import daldalor.malakoff.tabs.ApplicationDetailActivity;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.tabs.TabEnSavoirPlus;
import daldalor.malakoff.tabs.TabPartenaires;
import daldalor.malakoff.tabs.TabPrevoyance;
import daldalor.malakoff.tabs.TabRetraite;
import daldalor.malakoff.tabs.TabSante;
import daldalor.malakoff.ui.login.Home;
import daldalor.malakoff.ui.reinit.ReinitActivity;
import daldalor.malakoff.utils.MalakoffLinkMovementMethod;
import daldalor.malakoff.utils.PcmAudioRecorder;
import daldalor.malakoff.utils.fingerprint.FingerPrintReglagesEvent;
import daldalor.malakoff.utils.fingerprint.FingerprintAuthenticationDialogFragment;
import daldalor.malakoff.widget.fragment.InfoDialogFragment;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.enums.REBOND;
import daldalor.model.json.ApplicationsResponse;
import daldalor.model.json.BoutonsInfo;
import daldalor.model.json.CguResponse;
import daldalor.model.json.DDSListResponse;
import daldalor.model.json.InbentaCategorieResponse;
import daldalor.model.json.InbentaPopularResponse;
import daldalor.model.json.InbentaQuestionResponse;
import daldalor.model.json.InbentaSaveSelection;
import daldalor.model.json.InbentaSousCategories;
import daldalor.model.json.PRIResponse;
import daldalor.model.json.QRIResponse;
import daldalor.model.json.QRThemeResponse;
import daldalor.model.json.RBDResponse;
import daldalor.model.json.RTIResponse;
import daldalor.model.json.RTPResponse;
import daldalor.model.json.SCOTResponse;
import daldalor.model.json.STIResponse;
import daldalor.model.json.SousSpecialitesResponse;
import daldalor.model.json.SuiviDemandes;
import daldalor.model.json.TBSADResponse;
import daldalor.model.json.TBSGDRResponse;
import daldalor.model.json.TBSPREVResponse;
import daldalor.model.json.TBSREMBResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Application;
import daldalor.model.json.objects.CheckVersion;
import daldalor.model.json.objects.Internaute;
import daldalor.model.json.objects.Profil;
import daldalor.model.json.objects.ProfilInbenta;
import daldalor.model.json.objects.QuestionsReponses;
import daldalor.model.svi.CallBackBean;
import daldalor.model.svi.GateStatusResponseBean;
import daldalor.model.svi.HoldCallResponseBean;
import daldalor.model.svi.HoldCallWithFolderBean;
import daldalor.model.svi.SoapClientGenerator.CallBackDetailBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchCriteriaBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchResponseBean;
import daldalor.model.svi.SoapClientGenerator.ChangeStatusCallBackResponseBean;
import daldalor.model.svi.SoapClientGenerator.WebCallBackSoap11Binding;
import daldalor.model.svi.SoapClientGenerator.changeStatusCallBack;
import daldalor.model.svi.UserBean;
import daldalor.model.svi.WebCallBack;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenretix.vulcanoid.utils.Validator;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.otto.Bus;
import com.welvalin.pcs.smartpush.androidsdk.utils.AndroidUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import org.eazegraph.lib.utils.Utils;
import retrofit.Call;
import retrofit.JacksonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Classe abstraite representant une activité basique
 *
 * <p>
 * Base for the app's screens: managed dialogs by numeric id (0 error, 1 loading, 2 confirmation, 3
 * scrollable linked text, 4 error that closes the screen), top bar titles, and button handlers
 * that fetch data off the main thread before opening the next screen.
 * <p>
 * Shared base for screens. It provides navigation helpers, simple OK dialogs, and the asynchronous
 * callback flows. Each flow shows loading() before its request and calls cancel() when the request
 * finishes.
 * <p>
 * Base activity holding shared navigation and the three sliding banners (callback reminder,
 * request tracking, offline third-party-payment card). Each banner keeps its own open, animated
 * and clicked flags so the banners run independently.
 * <p>
 * Base activity for screens that show the slide-in push banners and run the callback (rappel)
 * cancellation flow. Callback state is persisted through MyProperties.
 * <p>
 * Base activity for the Inbenta search flows: popular questions, a typed question or a voice
 * question each lead to a categories request, and only a successful categories response opens
 * InbentaQuestionActivity.
 */
public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener {

	// Erreur
	public static final int ERROR = 0;
	/**
	 * Ids for the managed dialogs. onCreateDialog and onPrepareDialog switch on these values, and
	 * showDialog(int) and dismissDialog(int) take them. LOADING is the indeterminate progress
	 * dialog: loading() shows it and cancel() dismisses it, and each asynchronous flow below is
	 * expected to call the two as a pair.
	 */
	public static final int LOADING = 1;
	public static final int SUCCESS = 2;
	public static final int MESSAGE = 3;
	public static final int ERROR_BACK = 4;
	/**
	 * The same value 112 is passed as a literal when showGPSDisabledAlertToUser opens the location
	 * settings, so a result handler can compare the request code against this constant.
	 */
	protected static final int REQUEST_CODE_ID_CONFIGGPS = 112;
	/**
	 * Key alias names in the Android key store. FINGERPRINT_KEY_NAME has the same text as the
	 * literal used by checkFingerPrintAvailable, fingerPrintSelected and getFingerprintKeyName, so
	 * renaming it here alone would not change which key those methods use.
	 */
	public static final String PASSWORD_KEY_NAME = "password_key";
	public static final String FINGERPRINT_KEY_NAME = "fingerprint_key";
	/**
	 * Same text as the alias of the second key that checkFingerPrintAvailable creates. That key is
	 * not invalidated when a new fingerprint is enrolled.
	 */
	private static final String KEY_NAME_NOT_INVALIDATED = "key_not_invalidated";
	/**
	 * Matches the tag under which fingerPrintSelected shows the authentication dialog fragment.
	 */
	private static final String DIALOG_FRAGMENT_TAG ="myFragment";
	private static final int SAMPLE_DELAY = 60;
	/**
	 * Same text as the plaintext that tryEncrypt encrypts to prove the authenticated cipher works.
	 */
	private static final String SECRET_MESSAGE = "Very secret message";
	private static final int sampleRate = 16000;
	/**
	 * Date pattern for JSON: fourteen digits from year down to second, with no separators. It is
	 * static, so a single instance serves every activity and the shared objectMapper.
	 */
	private static SimpleDateFormat dateLastMajFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * One mapper shared by the whole app. The static block configures it, and onCreate hands it to
	 * Retrofit, so the FAQ service responses are read with the same lenient rules as the rest.
	 */
	public static ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * Computed once in the static block from the external storage root. stopAudio builds the same
	 * path by hand, so the two must be changed together.
	 */
	private static final String mRcordFilePath;
	static {
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); //on ne prend pas en compte les propriétés inconnues (permet aux apis d'ajouter des propriétés sans impacter les mobs en production)
		objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true); //un tableau vide est accepté comme objet null
		// A JSON key that differs from a field name only in letter case still binds to that field.
		objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);
		// Date fields are then read and written in the fourteen-digit pattern of dateLastMajFormat
		// rather than as epoch numbers.
		objectMapper.setDateFormat(dateLastMajFormat);
		// The recorder writes to this file and stopAudio uploads it. It sits at the root of
		// external storage, so the write permission requested in openAudioInbentaPopup is needed
		// on older platforms.
		mRcordFilePath = Environment.getExternalStorageDirectory() + "/audioInbenta.pcm";
	}

	/**
	 * Set by askWritePermission. When the write-storage grant arrives with request code 9,
	 * onRequestPermissionsResult checks this flag to resume the card flow through
	 * choixCarteTpMethode.
	 */
	private boolean isAskingCarteTp = false;
	/**
	 * Origin key of the card request, stored by carteTiersPayant and dispatched by
	 * choixCarteTpMethode. The empty initial value, like any unknown key, takes the santé route.
	 */
	private String carteTp = "";
	/** Message affiché */
	private CharSequence message = "";
	private boolean isPermGps = false;
	/**
	 * Remembers the espace given to openAudioInbentaPopup, so that a RECORD_AUDIO grant (request
	 * code 7) can open the popup for the same espace.
	 */
	private ToutMConst.ESPACE monEspace = null;
	/**
	 * Holds the last ACTION_CALL intent built by the call dialogs or holdCallOdigo. It must be
	 * assigned before CALL_PHONE is requested, because a grant with request code 3 starts whatever
	 * intent this field holds.
	 */
	private Intent intent;
	/**
	 * Otto bus created fresh in each activity's onCreate. showConfirmation posts on it, so a
	 * subscriber must register on this same instance to receive the fingerprint event.
	 */
	protected Bus bus;
	/**
	 * Views of the three sliding banners. They stay null until gestionPushAppel,
	 * gestionPushSuiviDemandes or gestionTpOffline looks them up, and the timed runnables use them
	 * later.
	 */
	private LinearLayout adPushAppel;
	private LinearLayout adPushSuiviDemandes;
	private LinearLayout adTpOffine;
	private AudioRecord audio;
	private RelativeLayout blocRappel;
	private RelativeLayout blocSuiviDemandes;
	private RelativeLayout blocTp;
	private int bufferSize;
	private ImageView cercleNotifications;
	/** An instance of android.security.keystore */
	private Cipher cipherNotInvalidated;
	/**
	 * Created by checkFingerPrintAvailable and initialised with the fingerprint key by
	 * fingerPrintSelected. It stays null until checkFingerPrintAvailable has run on this activity.
	 */
	private Cipher defaultCipher;
	/** Android KeyGenerator object*/
	private KeyGenerator mKeyGenerator;
	/** Android KeyStore object */
	private KeyStore mKeyStore;
	/**
	 * Recorder shared through PcmAudioRecorder.getInstanse(). recordAudioInbenta assigns it, and
	 * both the popup close button and stopAudio release it.
	 */
	private PcmAudioRecorder mRecorder;
	private TextView nbrDemandes;
	/**
	 * Flags for each banner. IsAnimated makes taps be ignored while a slide runs. IsOpen decides
	 * whether a tap acts or only opens the banner. OnClick records a user tap, which stops the
	 * timed open and close runnables that were scheduled with a non-zero delay.
	 */
	private boolean pushAppelIsAnimated;
	private boolean pushAppelIsOpen;
	private boolean pushOnClick;
	private boolean pushSuiviIsAnimated;
	private boolean pushSuiviIsOpen;
	private boolean pushSuiviOnClick;
	private boolean pushTpIsAnimated;
	private boolean pushTpIsOpen;
	private boolean pushTpOnClick;
	/**
	 * Retrofit proxy built in onCreate. Every FAQ search request below goes through it, so it is
	 * null if used before onCreate.
	 */
	private InbentaService serviceInbenta;
	private Thread thread;
	/**
	 * The listener registered by startPhoneListener. It is kept so that a CALL_PHONE denial
	 * (request code 3) can unregister it before any call happens.
	 */
	private PhoneCallListener phoneCallListener;
	private double lastLevel = 0.0;
	/**
	 * Default text for the fingerprint error dialog. checkFingerPrintAvailable overwrites it for
	 * the lock-screen and no-fingerprint cases.
	 */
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
		// Sets the title and its color first. A grey header gets dark text and any other header
		// gets white text; the back and home icons below follow the same grey/other split.
		initTitle(titre, soustitre, headerColor);
		// headerColor is a drawable resource id. It is used both as the bar background and in
		// comparisons with R.drawable.bg_header_grey.
		findViewById(R.id.topbar_container).setBackgroundResource(headerColor);
		// The four flags are Boolean objects unboxed in these tests, so passing null for any of
		// them throws NullPointerException.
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

		// A dark arrow on the grey header and a white arrow on colored headers, so the icon stays
		// visible against its background.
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

	/**
	 * One listener serves both buttons of the logout dialog. Only the positive button leads to
	 * deconnexionChosen; the negative button just lets the dialog close.
	 */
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
	/**
	 * Asks for confirmation before logging out. The View argument is not read.
	 */
	public void deconnexion(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Voulez vous vraiment vous déconnecter ?").setPositiveButton("Oui", dialogClickListener)
				.setNegativeButton("Non", dialogClickListener).show();

	}

	/**
	 * Loads the alert subscription flag, stores it in Model so the settings screen can read it
	 * from the singleton, then opens Reglages. The View argument is unused, which lets goRebond
	 * call this with null.
	 */
	public void goSettings(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Parametres);
		loading();
		AsyncTask<Object, Object, Object> getAbo = new AsyncTask<Object, Object, Object>() {
			private Boolean ddsabo;
			Exception e;
			@Override
			protected Object doInBackground(Object... params) {
				try {
					// getDDSAbo runs on the background thread. Only the Model write makes its
					// result visible to the next screen.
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
					// A MobileException carries a message meant for display and is shown as is.
					// Any other failure (an IOException here) is shown with the generic
					// service-unavailable string.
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

	/**
	 * Delegates to the system back handling, so the top bar back button and the device back key
	 * behave alike.
	 */
	public void goBack(View v) {
		onBackPressed();
	}


	/**
	 * Picks the landing screen from the login state: a start response that carries an internaute
	 * means a logged-in user, who goes to TabAccueil; otherwise the login Home screen opens.
	 */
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
	/**
	 * Opens the login screen and carries the requested rebond identifier in the extra keyRebond.
	 */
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
		// Connected users follow any link. Offline users follow only the four offline links
		// directly; any other id goes to Home with the id attached. For example, an offline tap on
		// the DEEP_RIS link opens Home with keyRebond set, while DEEP_OFFLINE_TROUVER_BOUTIQUE
		// reaches goRebond and opens the shops list.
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

	/**
	 * Confirms, then dials the standard number taken from the resources.
	 */
	public void callConseiller(View v){

		AlertDialog.Builder albld = new AlertDialog.Builder(this);
		albld.setMessage(R.string.confirmation_appel);
		// The "Oui" label sits in the negative button slot and "Non" in the positive slot, so the
		// dialing action is wired through setNegativeButton. The dialogs below keep the same
		// layout.
		albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Stored in the field rather than a local, because when the permission must be
					// requested first, onRequestPermissionsResult starts this same intent on
					// grant.
					intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_standard)));
					// Request code 3 is the case that onRequestPermissionsResult handles for
					// CALL_PHONE. Any exception while building or starting the call is only
					// logged.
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
	/**
	 * Same confirmation and dialing flow as callConseiller, but it logs an analytics event first
	 * and dials the commercial number.
	 */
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
	/**
	 * Variant with a title that dials the standard number. Its cancel button reads "Annuler"
	 * instead of "Non".
	 */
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

	/**
	 * Shown by holdCallOdigo when the hold request returns one of its "confirm" statuses. It
	 * offers to dial the standard number directly.
	 */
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

		// Error popup with a single close button. The status is appended to the text: code 5
		// yields "…(code erreur : 5 )". saveCallBackOdigo and cancelRappelOdigoDo pass 0 when they
		// got no usable answer.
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
	/**
	 * Informs the user that all advisers are busy. It has a single neutral close button.
	 */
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
		// Plain-text ACTION_SEND lets the user pick any app that shares text. Subject and body
		// come from string resources.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.recommendation_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.recommendation_body));
		startActivity(emailIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on every resume and reloaded from the saved login property. The FAQ search calls
		// send it as the login code whenever there is no start response.
		sinon=null;
		MyProperties mp = new MyProperties(this);
		if(mp.getProperty("login") !=null)
			sinon = mp.getProperty("login");
		// Registered here and unregistered in onPause. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(receiverCheckVersion, new IntentFilter("daldalor.malakoff.services.CHECKVERSION_DONE"));
		// Screens that declare needConnection and have no logged-in start response are cleared and
		// sent to the login screen.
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
			// Refreshing the timestamp on every resume makes SESSION_MAX_TIME an idle limit
			// measured between resumes, not a limit counted from login.
			getSharedPreferences("pref_ups", 0).edit().putLong("session", Calendar.getInstance().getTimeInMillis()).commit();
		}

	}

	/**
	 * Drops every cached response held in the Model singleton, so the next user's screens fetch
	 * fresh data. The callback properties in MyProperties and the session timestamp preference are
	 * left as they are.
	 */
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
		Model.getInstance().setListDemandes(null);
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
	/** Login enregistre, sent as the login code whenever there is no start response */
	private String sinon;
	/** Titre du message */
	private String dialog_title;

	/**
	 * Stores the text, then shows the managed ERROR dialog. onPrepareDialog copies the stored text
	 * in before each show, so the latest message always appears.
	 */
	public void onError(String s) {
		error = s;
		showDialog(ERROR);
	}

	/**
	 * Resource-id variant: the string is resolved immediately and then shown like onError(String).
	 */
	public void onError(int i) {
		error = getText(i).toString();
		showDialog(ERROR);
	}

	/**
	 * Same as onError, but the dialog's OK button also finishes the current activity.
	 */
	public void onErrorBack(String s) {
		error = s;
		showDialog(ERROR_BACK);
	}

	/**
	 * Shows the managed confirmation dialog with the given text.
	 */
	public void onSuccess(String s) {
		success = s;
		showDialog(SUCCESS);
	}

	/**
	 * Stores the text and title for the scrollable MESSAGE dialog. onPrepareDialog turns web
	 * addresses in the text into links.
	 */
	public void displayMessage(String title, CharSequence msg) {
		message = msg;
		dialog_title=title;
		showDialog(MESSAGE);
	}
	public void displayMessage( int idTitle, CharSequence msg) {
		displayMessage(getText(idTitle).toString(),msg);
	}

	/**
	 * Shows the shared progress dialog. Every asynchronous flow is expected to end with cancel().
	 */
	public void loading() {
		showDialog(LOADING);
	}

	public void cancel() {
		// dismissDialog throws IllegalArgumentException when LOADING was never shown. Catching it
		// means repeated calls, which several flows make, only log.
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
			// The version-check service broadcast carries a serialized CheckVersion under the key
			// checkversion; broadcasts without it are ignored.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("checkversion")) {
					CheckVersion checkVersion = (CheckVersion) bundle
							.getSerializable("checkversion");
					// Nothing is shown when the server reports the latest version. A blocking
					// update uses the app_blocked tag, whose validation is handled in
					// validateInfoDialogClick.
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

		// Logout runs on a background task so the server call does not block the screen.
		AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				loading();
			}

			@Override
			protected Void doInBackground(Void... param) {
				try {
					// Failures are swallowed, so logout always finishes locally, whether or not
					// the server was reached.
					DataManager.getInstance().deconnexion();
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Clears the cached session, opens the login screen and closes the current one.
				// Any exception in these steps is ignored.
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
		// Only the app_blocked popup has an action. Other dialog tags are ignored.
		if (dialogFragmentTag.equals("app_blocked")) {
			// Already on Home, the screen is marked blocked in place rather than starting another
			// Home on top of itself.
			if(!getClass().equals(Home.class)){
				goHomeBlocked();
			}else{
				((Home)this).setBlocked(true);
			}
		}

	}
	/**
	 * Opens the login screen with the blocked extra set to true.
	 */
	public void goHomeBlocked(){
		Intent i =new Intent(this,Home.class);
		i.putExtra("blocked",true);
		startActivity(i);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are built once per id by onCreateDialog, but this method runs before
		// every show. So the error and confirmation dialogs reload their message, and the MESSAGE
		// dialog its text from message, each time, with web addresses turned into tappable links.
		if (id == ERROR || id == ERROR_BACK) {
			((AlertDialog) dialog).setMessage(error);
		} else if (id == SUCCESS) {
			((AlertDialog) dialog).setMessage(success);
		}
		if (id == MESSAGE) {
			SpannableString s = new SpannableString(message);
			Linkify.addLinks(s, Linkify.WEB_URLS);

			// This works only because onCreateDialog gives the message TextView the id MESSAGE.
			// Changing either side makes this lookup return null.
			TextView textView = (TextView) dialog.getWindow().findViewById(id);
			textView.setText(s);
			textView.setMovementMethod(MalakoffLinkMovementMethod.getInstance());
		}
	}

	/**
	 * Gestion des popin
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Runs once per id. The texts set here are refreshed by onPrepareDialog on every later
		// show.
		switch (id) {
		case ERROR:
			dialog = new AlertDialog.Builder(this).create();
			((AlertDialog) dialog).setMessage(error);
			((AlertDialog) dialog).setTitle("Erreur");
			((AlertDialog) dialog).setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(ERROR);
				}
			});
			break;
		case LOADING:
			// ProgressDialog.show creates the dialog and displays it immediately, with an empty
			// title, the loading text and an indeterminate spinner.
			dialog = ProgressDialog.show(this, "", getString(R.string.chargement), true);
			break;
		case SUCCESS:
			dialog = new AlertDialog.Builder(this).create();
			((AlertDialog) dialog).setMessage(success);
			((AlertDialog) dialog).setTitle("Confirmation");
			((AlertDialog) dialog).setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(SUCCESS);
				}
			});
			break;
		case MESSAGE:
			dialog = new AlertDialog.Builder(this).create();
			// A ScrollView wrapping the TextView lets long messages scroll inside the dialog.
			ScrollView scroll = new ScrollView(this);
			((AlertDialog) dialog).setTitle(dialog_title);
			TextView myMsg = new TextView(this);
			myMsg.setId(id);
			myMsg.setTextColor(Color.WHITE);
			myMsg.setTextSize(16);
			myMsg.setPadding(10, 0, 10, 0);
			myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
			scroll.addView(myMsg);
			((AlertDialog) dialog).setView(scroll);
			((AlertDialog) dialog).setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(MESSAGE);
				}
			});
			break;
		case ERROR_BACK:
			dialog = new AlertDialog.Builder(this).create();
			((AlertDialog) dialog).setMessage(error);
			((AlertDialog) dialog).setTitle("Erreur");
			((AlertDialog) dialog).setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Unlike ERROR, confirming ERROR_BACK also closes the current activity.
					dismissDialog(ERROR_BACK);
					finish();
				}
			});
			break;
		}
		return dialog;
	}

	/**
	 * Resource-id variant of the title setup. A null subtitle hides the subtitle view entirely
	 * instead of leaving an empty line.
	 */
	public void initTitle(int titreID, String soustitre) {
		TextView textview = (TextView) findViewById(R.id.titre_topbar);
		textview.setText(getResources().getText(titreID));
		TextView soustitreTv = (TextView) findViewById(R.id.soustitre_topbar);
		if (soustitre != null) {
			soustitreTv.setVisibility(View.VISIBLE);
			soustitreTv.setText(soustitre);
		} else {
			soustitreTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as the resource variant, but takes the title as text.
	 */
	public void initTitle(String titre, String soustitre) {
		TextView textview = (TextView) findViewById(R.id.titre_topbar);
		textview.setText(titre);
		TextView soustitreTv = (TextView) findViewById(R.id.soustitre_topbar);
		if (soustitre != null) {
			soustitreTv.setVisibility(View.VISIBLE);
			soustitreTv.setText(soustitre);
		} else {
			soustitreTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Called by initHeader. It also chooses the title color from the header drawable.
	 */
	public void initTitle(String titre, String soustitre, int headerColor) {
		TextView textview = (TextView) findViewById(R.id.titre_topbar);
		textview.setText(titre);
		if (headerColor == R.drawable.bg_header_grey) {
			textview.setTextColor(getResources().getColor(R.color.text));
		} else {
			textview.setTextColor(getResources().getColor(R.color.white));
		}
		TextView soustitreTv = (TextView) findViewById(R.id.soustitre_topbar);
		if (soustitre != null) {
			soustitreTv.setVisibility(View.VISIBLE);
			soustitreTv.setText(soustitre);
		} else {
			soustitreTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the exception's message in the managed error dialog.
	 */
	public void sendWebClientException(Exception exception) {
		onError(exception.getMessage());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() only schedules the close, so the rest of onCreate, including super.onCreate,
		// still runs on a screen that requires a login the user lacks.
		if (needConnection() && !Model.getInstance().isConnected()) {
			finish();
		}
		// Uses the shared objectMapper, so FAQ responses tolerate unknown fields and empty arrays
		// like the other JSON in the app.
		Retrofit retrofit = new Retrofit.Builder().baseUrl("https://faq-mobile.example/")
				.addConverterFactory(JacksonConverterFactory.create(objectMapper)).build();
		serviceInbenta = retrofit.create(InbentaService.class);
		super.onCreate(savedInstanceState);
		// Cree le bus Otto
		bus = new Bus();
	}
	
	/**
	 * Builds the editorial URL from its parts, downloads the HTML on a background thread, then
	 * loads it with the data hostname as base URL so relative links and images resolve. On a
	 * failed download the result is null and the WebView is left untouched.
	 */
	public void loadWebView(final WebView webview, final String folder, final String article, final String toolbar, final String labelBoutonBack, final String title) {
		AsyncTask<Object, Object, String> getHomePush = new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				String url = DataManager.getInstance().getEditoURL(article, folder, toolbar, labelBoutonBack, title);
				String html;
				try {
					html = DataManager.getInstance().getHTML(url);
				} catch (MobileException | IOException e) {
					html = null;
				}
				return html;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					webview.loadDataWithBaseURL(DataManager.getInstance().getHostname(), result, "text/html", "utf-8",
							DataManager.getInstance().getHostname());
					webview.setVisibility(View.VISIBLE);
					webview.clearFocus();
				}
			}
		};
		getHomePush.execute();
	}
	
	// Accès à la carte de tiers payant
	public void carteTiersPayant(View v, String carteTpFrom) {
		// Write access is checked first. If it is missing, askWritePermission(true) records that
		// the card flow must resume after the grant; carteTp is stored only in the granted branch.
		if (isPermissionWrite()) {
			carteTp = carteTpFrom;
			choixCarteTpMethode();
		} else {
			askWritePermission(true);
		}
	}
	
	private void choixCarteTpMethode() {
		// carte_TP_HOME opens the card with the banner analytics and the fromHome extra.
		// carte_TP_MAJ sets forMaj. carte_TP_SANTE and any other key open the plain card screen.
		if (carteTp.equals("carte_TP_HOME")) {
			carteTiersPayantFromHome();
		} else if (carteTp.equals("carte_TP_SANTE")) {
			carteTiersPayantFromSante();
		} else if (carteTp.equals("carte_TP_MAJ")) {
			carteTiersPayantForMaj();
		} else {
			carteTiersPayantFromSante();
		}
	}
	
	public void carteTiersPayantFromSante() {
		// READ_EXTERNAL_STORAGE is only checked at run time from API 16. Below that the card
		// screen opens directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (ActivityCompat.checkSelfPermission(getBaseContext(),
	                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
			} else {
				Intent intent = new Intent(this, CarteTiersPayant.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, CarteTiersPayant.class);
			startActivity(intent);
		}
	}
	
	public void carteTiersPayantFromHome() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (ActivityCompat.checkSelfPermission(getBaseContext(),
	                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
			} else {
				// The analytics event is logged only when the card actually opens, not when the
				// permission still has to be requested.
				logEventFA(FOLLOW_ANALYTICS.FA_BTN_carteTP_bandeau);
				Intent intent = new Intent(this, CarteTiersPayant.class);
				intent.putExtra("fromHome", "true");
				startActivity(intent);
			}
		} else {
			logEventFA(FOLLOW_ANALYTICS.FA_BTN_carteTP_bandeau);
			Intent intent = new Intent(this, CarteTiersPayant.class);
			intent.putExtra("fromHome", "true");
			startActivity(intent);
		}
	}
	
	public void carteTiersPayantForMaj() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (ActivityCompat.checkSelfPermission(getBaseContext(),
	                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
			} else {
				Intent intent = new Intent(this, CarteTiersPayant.class);
				intent.putExtra("forMaj", true);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, CarteTiersPayant.class);
			intent.putExtra("forMaj", true);
			startActivity(intent);
		}
	}
	
	/**
	 * Returns true while a network is connected or still connecting. No active network gives
	 * false.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * Fetches the app list. A non-empty result is cached in ToutMApplication and rendered; an
	 * empty list or a null response renders nothing and shows no error.
	 */
	public void getApplications(final String from, final String fromTab) {
		loading();
		AsyncTask<Object, Object, Object> getApplications = new AsyncTask<Object, Object, Object>() {
			private Exception e;
			private ApplicationsResponse applis;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					applis = DataManager.getInstance().getApplications();
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				CommonActivity.this.cancel();
				if (e != null) {
					onError(e.getMessage());
				} else if (applis != null && applis.getApplications().size() > 0) {
					ToutMApplication.setListeApplications(applis.getApplications());
					fillApplications(applis.getApplications(), from, fromTab);
				}
				
			}
		};
		getApplications.execute();
	}
	
	/**
	 * Opens CGU2 only when the response carries non-empty terms text. The from, button and link
	 * values are passed through unchanged.
	 */
	public void getCgu(final String from, final boolean button, final String link) {
		loading();
		AsyncTask<Object, Object, Object> getApplications = new AsyncTask<Object, Object, Object>() {
			private Exception e;
			private CguResponse cgu;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					cgu = DataManager.getInstance().getCgu();
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				CommonActivity.this.cancel();
				if (e != null) {
					onError(e.getMessage());
				} else if(cgu != null && !Validator.isEmpty(cgu.getCgu())) {
					Intent intent;
					intent = new Intent(CommonActivity.this, CGU2.class);
					intent.putExtra("from", from);
					intent.putExtra(CGU2.BUTTON, button);
					intent.putExtra("cgu", cgu.getCgu());
					intent.putExtra("link", link);
					startActivity(intent);
				}
			}
		};
		getApplications.execute();
	}
	
	/**
	 * Only logs the analytics event for terms shown at first login.
	 */
	public void norleNorForCGU() {
		logEventFA(FOLLOW_ANALYTICS.FA_pv_cgu_1ereconnexion);
	}

	/**
	 * Reveals the bloc, then inflates one row per application into the container. Each row's tap
	 * logs analytics and opens ApplicationDetailActivity with the serialized Application.
	 */
	public void fillApplications(final List<Application> applications, final String from, final String fromTab) {
		((LinearLayout) findViewById(R.id.applications_bloc)).setVisibility(View.VISIBLE);
		LinearLayout applicationContainer = (LinearLayout) findViewById(R.id.applications_container);
		// i counts from 1 so the last row can hide its divider. With three apps, rows 1 and 2 keep
		// their divider and row 3 does not.
		int i = 0;
		for (final Application currentAppli : applications) {
			i++;
			LinearLayout application = (LinearLayout) getLayoutInflater().inflate(R.layout.application_item, null);
			OpenSansTextView applicationTitle = (OpenSansTextView) application
					.findViewById(R.id.application_item_title);
			OpenSansTextView applicationDevice = (OpenSansTextView) application
					.findViewById(R.id.application_item_device);
			ImageView applicationPicto = (ImageView) application.findViewById(R.id.application_item_picto);
			View applicationDivider = application.findViewById(R.id.application_divider);
			if (i == applications.size()) {
				applicationDivider.setVisibility(View.GONE);
			}
			applicationTitle.setText(currentAppli.getTitleLayer());
			applicationDevice.setText(currentAppli.getSur());
			// The icon URL is the mobile hostname concatenated with the application's relative
			// image path; the image is loaded asynchronously into the row.
			UrlImageViewHelper.setUrlDrawable(applicationPicto, DataManager.getInstance().getHostnameMobile()
					+ currentAppli.getImageLayer());
			application.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The page detail comes from from and fromTab. An unknown fromTab under
					// espaceClient adds only the app-name detail.
					HashMap detailsMap = new HashMap<String, String>();
					if(from.equals("infoContact")) {
						detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_Details_InformationsContact.getLibelle());
					} else if(from.equals("espaceClient")) {
						if(fromTab.equals("sante")) {
							detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante.getLibelle());
						} else if(fromTab.equals("retraiteAllocataire")) {
							detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Allocataire.getLibelle());
						} else if(fromTab.equals("retraiteCotisant")) {
							detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Cotisant.getLibelle());
						} else if(fromTab.equals("prevoyance")) {
							detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_Page.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_Details_Prevoyance.getLibelle());
						}
					}
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_app.getLibelle(), currentAppli != null ? currentAppli.getTitleLayer() : "");
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Nos_Applications_Detail, detailsMap);
					Intent i = new Intent(CommonActivity.this, ApplicationDetailActivity.class);
					i.putExtra("from", from);
					i.putExtra("fromTab", fromTab);
					i.putExtra("application", currentAppli);
					startActivity(i);
				}
			});
			applicationContainer.addView(application);
		}
	}

	// ////////////////////////////
	// Evenement sur les boutons //
	// ///////////////////////////

	// ------ Rap ------//
	public void goRap(View v) {
		// Logs analytics and opens the Rap screen. None of the go handlers with a View argument
		// read it, so goRebond can call them with null.
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_RAS);
		Intent intent = new Intent(this, Rap.class);
		startActivity(intent);
	}

	// ------ Ris ------//
	public void goRis(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_RIS);
		Intent intent = new Intent(this, Ris.class);
		startActivity(intent);
	}	

	// ------ Paiements ------//
	public void mesPaiements(View v) {
		// Fetches the retirement payments into Model before opening their list.
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Versements);
		loading();

		AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
			private Exception e;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					RTPResponse rbd = DataManager.getInstance().getRTP();
					Model.getInstance().setRTPResponse(rbd);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (e != null) {
					onError(e.getMessage());
				} else {
					Intent intent = new Intent(CommonActivity.this, ListePaiementsRetraite.class);
					startActivity(intent);
				}
				// Here cancel() runs after startActivity. The order works because the progress
				// dialog belongs to this activity, not the next one.
				CommonActivity.this.cancel();
			}
		};

		getRemboursements.execute();
	}

	// ------ Droits retraite ------//
	public void mesDroitsRetraite(View v) {
		// Fetches the retirement rights into Model before opening DroitsRetraite.
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Droits_Retraite);
		loading();

		AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
			private Exception e;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					RTIResponse[] rbd = DataManager.getInstance().getRTI();
					Model.getInstance().setRTIResponse(rbd);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				CommonActivity.this.cancel();
				// Errors use the titled MESSAGE dialog with fixed texts; the exception's own
				// message is not shown.
				if (e != null) {
					displayMessage(getResources().getText(R.string.error_retraite_titre).toString(),
							getResources().getText(R.string.error_service).toString());
				} else {
					Intent intent = new Intent(CommonActivity.this, DroitsRetraite.class);
					startActivity(intent);
				}
			}
		};
		getRemboursements.execute();
	}

	// ------ Faq ----------:
	public void goFAQ(final String etiquette, final Boolean fromSvi) {
		// Fetches the question/answer list for the given label and passes it as a serializable
		// extra to FAQActivity.
		loading();
		AsyncTask<Object, Object, Object> getFaq = new AsyncTask<Object, Object, Object>() {
			private Exception e;
			private QRIResponse qri;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					qri = DataManager.getInstance().getQRI(etiquette);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				CommonActivity.this.cancel();
				if (e != null) {
					displayMessage(getResources().getText(R.string.error_connexion_titre).toString(), getResources()
							.getText(R.string.error_service).toString());
				} else {
					List<QuestionsReponses> faq = qri.getQr();
					Intent intent = new Intent(CommonActivity.this, FAQActivity.class);
					intent.putExtra("faq", (Serializable) faq);
					intent.putExtra("fromSvi", fromSvi);
					// The three known labels set the espace extra. Any other label opens the FAQ
					// without it.
					if (etiquette.equals("iphone_loggue_questions_reponses_ma_sante")) {
						intent.putExtra("espace", ToutMConst.ESPACE.SANTE);
					} else if (etiquette.equals("iphone_loggue_questions_reponses_ma_retraite")) {
						intent.putExtra("espace", ToutMConst.ESPACE.RETRAITE);
					} else if (etiquette.equals("iphone_loggue_questions_reponses_prevoyance")) {
						intent.putExtra("espace", ToutMConst.ESPACE.PREVOYANCE);
					}
					startActivity(intent);
				}
			}
		};
		getFaq.execute();
	}

    /**
     * redirige vers l'activité "en savoir plus"
     *
     * @param v
     */
    public void goEnSavoirPlus(View v)
    {

        // Envoie d'un événement analytics
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_A_Propos);

        // Opens TabEnSavoirPlus. goRebond also routes INFOSCONTACT, CONTACTS and the offline help
        // link here.
        Intent intent = new Intent(this, TabEnSavoirPlus.class);
        startActivity(intent);

    }



    public void goNosOffres(View v){

        // Logs analytics, then opens EnSavoirPlus, a different screen from TabEnSavoirPlus used by
        // goEnSavoirPlus.
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Decouvrir_Nos_Offres);
        Intent intent = new Intent(this, EnSavoirPlus.class);
        startActivity(intent);

    }



    public void goListCategorieFromQR(ToutMConst.ESPACE espace, Boolean sviOnline, BoutonsInfo categorie ) {


        // categorie must not be null: its type is read to fill the typeContrat extra.
        Intent intent = new Intent(this, ListCategories.class);
        intent.putExtra("espace", espace);
        intent.putExtra("sviOnline", sviOnline);
        intent.putExtra("categorie", categorie);
        intent.putExtra("typeContrat", categorie.getType());



        startActivity(intent);
    }


    /**
     * Affiche une Dialog simple avec un bouton 'OK'
     *
     * @param message
     */
    public void showDialog(String message) {

        // Affichage d'un message d'erreur
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        // Unlike showDialog(int), this overload builds a new unmanaged dialog on each call, with
        // the fixed title CONNEXION.
        ad.setMessage(message);
        ad.setTitle("CONNEXION");
        ad.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                try {
                    ad.dismiss();
                } catch (Exception e) {
                    return;
                }
            }
        });
        ad.show();
    }
    

    /**
     * Affiche une Dialog simple avec un bouton 'OK'
     *
     * @param message
     */
    public void showDialogCustom(String title, String message) {

        // Affichage d'un message d'erreur
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        // Same as showDialog(String), except a null title leaves the dialog without one.
        ad.setMessage(message);

        if (title != null) {
            ad.setTitle(title);
        }

        ad.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                try {
                    ad.dismiss();
                } catch (Exception e) {
                    return;
                }
            }
        });
        ad.show();
    }


    public void goQuestionsContrat(final View v) {

        // The background step returns its exception instead of storing it. A null result together
        // with a non-null payload is the only success case.
        AsyncTask<Void, Void, Exception> at = new AsyncTask<Void, Void, Exception>() {
            private SviCategories sviJson;

            @Override
            protected void onPreExecute() {
                loading();
            }

            @Override
            public void onPostExecute(Exception result) {

                if (result == null && sviJson != null) {

                    Intent intent = new Intent(CommonActivity.this, QuestionsContrat.class);
                    intent.putExtra("sviJson", sviJson);
                    startActivity(intent);
                } else {
                    // Both a failure and an empty payload show the same unavailable message,
                    // through the simple showDialog(String).
                    showDialog(CommonActivity.this.getText(R.string.connexion_service_indisponible).toString());
                }

                CommonActivity.this.cancel();
            }

            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    sviJson = DataManager.getInstance().getSviCategories();
                } catch (IOException | MobileException e) {
                    return e;
                }

                return null;
            }
        };
        at.execute();
    }

    protected void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.app_gps_disabled));
        // Not cancelable, so the user must choose between opening settings and leaving.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Paramètres",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // 112 equals REQUEST_CODE_ID_CONFIGGPS, so the settings result
                                // comes back under that constant.
                                startActivityForResult(callGPSSettingIntent, 112);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Annuler",

                new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling also leaves the screen through onBackPressed, since a screen
                        // that needs location cannot continue without it.
                        dialog.cancel();
                        onBackPressed();
                    }

                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


    /**
     * Redirige vers l'activité de la liste des boutiques
     *
     * @param v
     */
    public void goListShops(View v) {

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Trouver_Boutique);

        // Opens the shop network page in the titled WebView screen, with the logged-out
        // background.
        goWebView("http://reseau.insurer.example/?origin=mobileapphf", getString(R.string.list_shops_title), false);
    }


    /**
     * Redirige vers l'activité NosApplisActivity
     */
    public void goNosApplis(View v){

        // Opens the list of the group's applications.
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Nos_Applications);

        Intent i = new Intent(this, NosApplisActivity.class);
        startActivity(i);

    }


    public void goBesoinAide(View v){

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_A_Propos_Aide_Connexion);


        // Uses the FAQ theme cached in ToutMApplication when present. Otherwise getFAQTheme
        // fetches it, caches it and opens the screen itself.
        if(ToutMApplication.getThemeInfoContact() == null){

            getFAQTheme();

        }else{

            Intent intent = new Intent(this, FAQThemeActivity.class);
            startActivity(intent);
        }
    }


    public void goReinit(View v){
        Intent intent = new Intent(this, ReinitActivity.class);
        startActivity(intent);
    }


    public void getFAQTheme(){

        loading();
        AsyncTask<Object, Object, Object> getFAQTheme = new AsyncTask<Object, Object, Object>() {


            private Exception e;
            private QRThemeResponse theme;

            protected Object doInBackground(Object... params) {

                try {
                    //RECUPERE LA FAQ THEME DANS LE DATA MANAGER
                    theme = DataManager.getInstance().getQRTheme();
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;
            }

            protected void onPostExecute(Object result) {

                CommonActivity.this.cancel();
                if (e != null) {
                    onError(e.getMessage());
                } else if (theme != null) {
                    // Caching the theme first lets goBesoinAide skip the network call next time.
                    ToutMApplication.setThemeInfoContact(theme);
                    Intent intent = new Intent(CommonActivity.this, FAQThemeActivity.class);
                    CommonActivity.this.startActivity(intent);
                }
            }

        };
        getFAQTheme.execute();

    }



    public void goProfessionnel(View v){

        Intent intent = new Intent(this, TabPartenaires.class);
        startActivity(intent);
    }


    public void goAnalyseDepenses(View v, final String from) {
        // When the spending analysis is already cached in Model, the screen opens with no request
        // and without the from extra.
        if (Model.getInstance().getTBSADResponse() != null) {
            Intent intent = new Intent(this, AnalyseDepenseActivity.class);
            startActivity(intent);
        } else {
            loading();
            AsyncTask<Object, Object, Object> getAnalyseDepense = new AsyncTask<Object, Object, Object>() {

                Exception e;

                private TBSADResponse tbsad;

                protected Object doInBackground(Object... params) {

                    try {
                        tbsad = DataManager.getInstance().getTBSAAD();
                        Model.getInstance().setTBSADResponse(tbsad);
                    } catch (IOException e) {
                        this.e = e;
                    } catch (MobileException e) {
                        this.e = e;
                    }
                    return null;
                }

                protected void onPostExecute(Object result) {
                    CommonActivity.this.cancel();
                    if (e != null) {
                        if (e instanceof MobileException) {
                            onError(e.getMessage());
                        } else {
                            onError(R.string.connexion_service_indisponible);
                        }
                    }
                    // Opens only when data arrived. After an error the error dialog is the only
                    // result.
                    if (tbsad != null) {
                        Intent intent = new Intent(CommonActivity.this, AnalyseDepenseActivity.class);
                        intent.putExtra("from", from);
                        CommonActivity.this.cancel();
                        CommonActivity.this.startActivity(intent);
                    }
                }
            };
            getAnalyseDepense.execute();
        }
    }

    //------------FONCTIONS ODIGO PHONE-------------

    public void holdCallOdigo(BoutonsInfo categorie, String callerNumber, String service, String typeContrat) {
        // Asks the callback service to hold a call. Depending on the returned status, the phone
        // then dials directly, the user is offered the standard line, or an error code is shown.
        AsyncTask<Void, Void, Void> at2 = new AsyncTask<Void, Void, Void>() {
            HoldCallResponseBean responseBean;

            @Override
            protected void onPreExecute() {
                loading();
            }

            @Override
            protected Void doInBackground(Void... param) {
                try {

                    // SOAP client aimed at the category's own service URL, or at the default
                    // endpoint when the category has none.
                    WebCallBack webCallBack = new WebCallBack();
                    webCallBack.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                    HoldCallWithFolderBean holdWithFolderBean = new HoldCallWithFolderBean();
                    holdWithFolderBean.applicationName = "APP_ID_PLACEHOLDER";
                    // When the category has no telephone, a fixed fallback service number is sent
                    // in its place.
                    holdWithFolderBean.serviceNumber = categorie.getTelephone() != null ? categorie.getTelephone() : "0000";
                            holdWithFolderBean.type = 2;
                    holdWithFolderBean.callerNumber = callerNumber;
                    holdWithFolderBean.skills = categorie.getSkill();


                    // A blocking SOAP call, which is why it runs in doInBackground.
                    responseBean = webCallBack.holdCallWithFolder("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER", holdWithFolderBean);


                } catch (Exception e) {
                    // Any failure, including a bad URL or a network error, leaves responseBean
                    // null. onPostExecute then shows the service-unavailable error.
                    return null;
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                try {
                    CommonActivity.this.cancel();
                    if (responseBean != null) {

                        // Statuses 90, 91 and 92 place the call directly. Statuses 10, 93, 94 and
                        // 99 to 102 go to call3932Confirm. Any other status is passed to
                        // call3932Impossible. When responseBean is null, the service-unavailable
                        // error is shown.
                        if (responseBean.status == 90 || responseBean.status == 91 || responseBean.status == 92) {
                            // The call-state listener is started only when the category has a
                            // skill, so the satisfaction screen follows the call only in that
                            // case.
                            if (categorie.getSkill() != null && !categorie.getSkill().isEmpty()) {
                                startPhoneListener(typeContrat, service);
                            }
                            intent = new Intent(Intent.ACTION_CALL);
                            // Dials the category's number, or the standard number from the
                            // resources when it has none.
                            if (categorie.getTelephone() != null) {
                                intent.setData(Uri.parse("tel:" + categorie.getTelephone()));
                            } else {
                                intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_standard)));
                            }

                            // Request code 3 again. The field intent holds this call, so
                            // onRequestPermissionsResult can place it after the grant.
                            if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(CommonActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
                            } else {
                                startActivity(intent);
                            }


                        } else if (responseBean.status == 10 || responseBean.status == 93 || responseBean.status == 94 || responseBean.status == 99 || responseBean.status == 100 || responseBean.status == 101 || responseBean.status == 102) {
                            call3932Confirm();
                        } else {
                            call3932Impossible(responseBean.status);
                        }
                    } else {
                        onError(R.string.connexion_service_indisponible);
                    }

                } catch (Exception e) {

                }
            }
        };
        at2.execute();
    }

    public void gateStatusOdigo(final BoutonsInfo categorie, final Boolean hasSousCategorie, final String typeContrat, final Integer nbCreneauxMax, final Integer nbJoursMax) {
        // Without a category or a skill there is nothing to query, so the categories screen opens
        // in offline mode with the same extras.
        if(categorie != null && categorie.getSkill() != null){
            AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
                GateStatusResponseBean gateStatusResponse;
                Exception e;
                @Override
                protected void onPreExecute() {
                    loading();
                }

                @Override
                protected Void doInBackground(Void... param) {
                    try {
                        WebCallBack webCallBackGate = new WebCallBack();
                        webCallBackGate.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");

                        // Asks the gate whether the category's skill is open. The answer becomes
                        // the gateStatusResponse passed on to ServiceClient3932.
                        gateStatusResponse = webCallBackGate.gateStatus("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER", categorie.getSkill());
                    } catch (Exception e) {
                        this.e = e;
                        return null;
                    }

                    return null;
                }


                @Override
                protected void onPostExecute(Void result) {
                    try {
                        CommonActivity.this.cancel();
                        // If the request failed, the service-unavailable error is shown.
                        if (gateStatusResponse == null && e != null) {
                            onError(R.string.connexion_service_indisponible);
                        }
                        // On success the skill is saved in MyProperties first, so later callback
                        // searches filter on it, and then the second gate query starts.
                        if (gateStatusResponse != null) {
                        setSkill(categorie);
                        

                        gateStatusOdigoProgrammerAppel(categorie, hasSousCategorie, typeContrat, gateStatusResponse, nbCreneauxMax, nbJoursMax);

                        }


                    } catch (Exception e) {
                        this.e = e;

                    }
                }
            };
            at.execute();
        }else{
            Intent intent = new Intent(this, ListCategories.class);
            intent.putExtra("sviOnline", false);
            intent.putExtra("categorie", categorie);
            intent.putExtra("typeContrat", typeContrat);
            intent.putExtra("nbCreneauxMax", nbCreneauxMax);
            intent.putExtra("nbJoursMax", nbJoursMax);
            startActivity(intent);
        }

    }

    public void gateStatusOdigoProgrammerAppel(final BoutonsInfo categorie, final Boolean hasSousCategorie, final String typeContrat , final GateStatusResponseBean gateStatusResponse, final Integer nbCreneauxMax, final Integer nbJoursMax) {
        // Runs a second gate query against a fixed hours key. The two gate answers are then sent
        // together to ServiceClient3932.
        if(categorie != null && categorie.getSkill() != null){
            AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
                GateStatusResponseBean responseBeanGateProgrammerAppel;
                Exception e;
                @Override
                protected void onPreExecute() {
                    loading();
                }

                @Override
                protected Void doInBackground(Void... param) {
                    try {
                        WebCallBack webCallBackGate = new WebCallBack();
                        webCallBackGate.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                        MyProperties myProperties = new MyProperties(getApplicationContext());

                            // Blocking SOAP call, kept on the background thread.
                            responseBeanGateProgrammerAppel  = webCallBackGate.gateStatus("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER","HOR_3932_Cren_rap_VI");
                    } catch (Exception e) {
                        this.e = e;
                        return null;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    try {
                        CommonActivity.this.cancel();
                        // Opens the 3932 screen only when the second query answered. A failure
                        // with a recorded exception shows the unavailable error instead.
                        if (responseBeanGateProgrammerAppel != null) {

                            Intent intent = new Intent(CommonActivity.this, ServiceClient3932.class);
                            intent.putExtra("hasSousCategorie", hasSousCategorie);
                            intent.putExtra("categorie", categorie);
                            intent.putExtra("typeContrat", typeContrat);
                            // Both gate responses travel as intent extras, so their bean classes
                            // must be serializable or parcelable.
                            intent.putExtra("gateStatusResponse", gateStatusResponse);
                            intent.putExtra("responseBeanGateProgrammerAppel", responseBeanGateProgrammerAppel);
                            intent.putExtra("nbCreneauxMax", nbCreneauxMax);
                            intent.putExtra("nbJoursMax", nbJoursMax);
                            intent.putExtra("textHoraireDebut", nbJoursMax);
                            intent.putExtra("textHoraireFin", nbJoursMax);
                            intent.putExtra("imageTelephone", nbJoursMax);
                            startActivity(intent);


                        } else if (e != null) {
                            onError(R.string.connexion_service_indisponible);
                        }

                    } catch (Exception e) {
                        this.e = e;

                    }
                }
            };
            at.execute();
        }else{
            Intent intent = new Intent(this, ListCategories.class);
            intent.putExtra("sviOnline", false);
            intent.putExtra("categorie", categorie);
            intent.putExtra("typeContrat", typeContrat);
            intent.putExtra("nbCreneauxMax", nbCreneauxMax);
            intent.putExtra("nbJoursMax", nbJoursMax);
            startActivity(intent);
        }

    }

    public void saveCallBackOdigo(final BoutonsInfo categorie, final String callerNumber, final String service, final String typeContrat, final Long dateCallback) {

        // Books a callback at dateCallback on the service. On success it persists the callback
        // state and starts the five-minute polling.
        AsyncTask<Void, Void, Void> at2 = new AsyncTask<Void, Void, Void>() {
            // Left at 0 when saveCallBack throws, which later sends 0 to call3932Impossible.
            int response;

            @Override
            protected void onPreExecute() {
                loading();
            }

            @Override
            protected Void doInBackground(Void... param) {
                try {


                String imei = AndroidUtils.getIMEI(CommonActivity.this);
                String nom = null;
                String prenom = null;
                // Name and first name are added only when a logged-in start response carries an
                // internaute; otherwise both stay null and the name part of the data is omitted.
                if (Model.getInstance().getStartResponse() != null) {
                    Internaute it = Model.getInstance().getStartResponse().internaute;
                    if (it != null) {
                        nom = Model.getInstance().getStartResponse().internaute.libelleNom.toUpperCase();
                        prenom = Model.getInstance().getStartResponse().internaute.libellePrenom;
                    }
                }

                WebCallBack webCallBack = new WebCallBack();
                webCallBack.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                    MyProperties mp = new MyProperties(CommonActivity.this);
                    // Saving the endpoint lets gateRappelOdigo and cancelRappelOdigoCheck query
                    // the same server that holds this callback.
                    mp.saveSviLastUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                UserBean userBean = new UserBean();
                userBean.login = "SVI_LOGIN_PLACEHOLDER";
                userBean.password = "SVI_PASSWORD_PLACEHOLDER";
                CallBackBean callbackBean = new CallBackBean();
                callbackBean.type = 0;
                callbackBean.phoneNumber = callerNumber;
                callbackBean.date = dateCallback;
                callbackBean.skillKeyWord = categorie.getSkill();
                callbackBean.priority = 0;
                // Fields are joined with tildes. With name N and first name P this gives "N
                // P~SVI_VI~<imei>~MSG_VI~<message>", where the message is URL-encoded in UTF-8 so
                // spaces become plus signs.
                callbackBean.data = (nom != null && prenom != null ? nom + " " + prenom + "~" : "") + ("SVI_VI~" + imei + "~MSG_VI~" + URLEncoder.encode("Vous venez d’être mis en relation avec un de nos conseillers grâce à notre nouveau service.\nNous souhaitons recueillir votre avis sur ce dispositif innovant.", "UTF-8"));

                // Only the value 1 counts as success in onPostExecute.
                response = webCallBack.saveCallBack(callbackBean, userBean);


                } catch (Exception e) {
                    return null;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    CommonActivity.this.cancel();
                    // On success the number, skill, contract type, service and booking time are
                    // all persisted before recursiveAppel runs, because the polling and the banner
                    // read them back from MyProperties.
                    if (response == 1) {
                        setRappel(true);
                        setNumero(callerNumber);
                        setSkill(categorie);
                        setTypeContrat(typeContrat);
                        setService(service);
                        setDatetime();
                        recursiveAppel();
                        Intent intent = new Intent(CommonActivity.this, ServiceClientConfirmation.class);
                        intent.putExtra("service", service);
                        intent.putExtra("typeContrat", typeContrat);
                        intent.putExtra("callerNumber", callerNumber);
                        intent.putExtra("categorie", categorie);
                        startActivity(intent);


                    } else {
                        // Any other result, including 0 after an exception, is shown with its
                        // code.
                        call3932Impossible(response);
                    }

                } catch (Exception e) {

                }
            }
        };
        at2.execute();
    }



    /**
     * Stored as the string "true" or "false" and saved right away.
     */
    public void setIsRecursiveCalled(Boolean recursive) {
        MyProperties isRecursive = new MyProperties(CommonActivity.this);

        if (recursive) {
            isRecursive.setProperty("isRecursive", "true");
        } else {
            isRecursive.setProperty("isRecursive", "false");
        }
        isRecursive.save();

    }

	/**
	 * Schedules one check of the pending callback five minutes from now, as long as the booking is
	 * under five days old. gateRappelOdigo calls back here while the callback is still pending, so
	 * the checks repeat until one of them fails.
	 */
	public void recursiveAppel() throws ParseException{
		setIsRecursiveCalled(true);
		final MyProperties isRappel = new MyProperties(getApplicationContext());
	    final MyProperties isDateValide = new MyProperties(getApplicationContext());
	    final MyProperties numeroTelephone = new MyProperties(getApplicationContext());
	    
	    // Needs both an active rappel flag and a stored booking time. Otherwise no check is
	    // scheduled.
	    if(isRappel.containsKey("rappel") && isRappel.getProperty("rappel").equals("true")){
	    	if(isDateValide.containsKey("datetime")){
	    		
	    		///Calendar pour la demande de Rappel
	    		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");  
				
	    		Calendar calendarDemande = Calendar.getInstance();
	    		// Same pattern that setDatetime writes. A stored value in another format makes
	    		// parse throw ParseException to the caller.
	    		Date dateDemande = sdf.parse(isDateValide.getProperty("datetime"));
	    		calendarDemande.setTime(dateDemande);
	    		// The window is five calendar days. A booking made at 09:00 on day D stays valid
	    		// until 09:00 on day D+5.
	    		calendarDemande.add(Calendar.DATE, 5);
	    	
	    		// On le charge avec la date du jour :
				Calendar calendarPresent = Calendar.getInstance(); 
				// Formatting and re-parsing "now" drops the milliseconds, so both times are
				// compared at the same one-second precision.
				String formated = sdf.format(calendarPresent.getTime());
				Date datePresent = sdf.parse(formated);
	    		calendarPresent.setTime(datePresent);

	    		// On verifie que la date de demande est superieur a la date actuelle
				Boolean isAfter = calendarDemande.after(calendarPresent);
		    	
	    		//Si la demande est valide, on refait appel au Gate
		    	if(isAfter){
		    		if(isRappel.containsKey("rappel") && isRappel.getProperty("rappel").equals("true")){
						if(numeroTelephone.containsKey("numero") && numeroTelephone.getProperty("numero") != null){
							
							//Avant d'appeler le Gate, on attend 5 minutes
							Handler mHandler = new Handler();
							// 5*60*1000 = 300000 ms. The Handler binds to the looper of the
							// calling thread, which is the main thread when called from
							// onPostExecute.
							mHandler.postDelayed(new Runnable() {
							   @Override
							   public void run() {
								   gateRappelOdigo(numeroTelephone.getProperty("numero"));
							   }
						   }, 5*60*1000);					
						}
		    		} 
		    	}
	    	}
	    }
	}

	public void gateRappelOdigo(final String numero){
				
		// A null number skips the check entirely and leaves the callback state untouched.
		if(numero != null){
			
			final AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
				Exception e;
				CallBackSearchResponseBean responseBeanGate;
				
				@Override
				protected Void doInBackground(Void... param) {
					try{
						MyProperties mySkill = new MyProperties(CommonActivity.this);
			
						// With no saved skill no search is made, so responseBeanGate stays null
						// and onPostExecute treats the callback as finished.
						if(mySkill.containsKey("skill")){
							CallBackSearchCriteriaBean criteria =  new CallBackSearchCriteriaBean();
							ArrayList<String> vectorString = new ArrayList<String>();
							vectorString.add(mySkill.getProperty("skill"));
							ArrayList<Integer> vectorInteger = new ArrayList<Integer>();
							vectorInteger.add(2);
							criteria.selectedSkillsArray = vectorString;
							criteria.origins = vectorInteger;
							criteria.start = 0;
							criteria.startDate = Long.parseLong("0");
												
							WebCallBackSoap11Binding webCallBackGate = new WebCallBackSoap11Binding();
							
							MyProperties mp = new MyProperties(CommonActivity.this);
							// Uses the endpoint saved by saveCallBackOdigo when there is one, so
							// the search hits the server that booked the callback.
							String lastUrl = mp.getProperty(MyProperties.SVI_LAST_URL)!=null?mp.getProperty(MyProperties.SVI_LAST_URL):"https://webcallback.example/servlet/services/WebCallBack";
							
							webCallBackGate.setUrl(lastUrl);
							responseBeanGate = webCallBackGate.findCallBack("wsSviVisuel", "PASSWORD_PLACEHOLDER", criteria);
						}
					} catch (Exception e) {
						// Les erreurs du gate sont ignorees
						this.e = e;
					}
					return null;
				}
						
				@Override
				protected void onPostExecute(Void result) {
					boolean okStatus = false;
					try{
						if(responseBeanGate != null && responseBeanGate.status == 0){
							for(CallBackDetailBean detail : responseBeanGate.callbackList){
								// The callback counts as pending only if an entry has the saved
								// number and a detail status of 1.
								if(new MyProperties(CommonActivity.this.getApplicationContext()).getProperty("numero").equals(detail.phoneNumber) && detail.status == 1){
									okStatus = true;
								}
							}
						}
										
						// Still pending: schedule the next check. No longer pending: clear the
						// rappel flag and refresh the banner so it disappears.
						if(okStatus){
							MyProperties isRappel = new MyProperties(CommonActivity.this);
							if(isRappel.containsKey("rappel") && isRappel.getProperty("rappel").equals("true")){
								recursiveAppel();
							}				
						}else{ 
							setRappel(false);
							gestionPushAppel(false, null, null);
						}
					} catch (Exception e) {
						// Les erreurs du gate sont ignorees
						this.e = e;
					}
		        }
		    };
		    at.execute();
		}
	}

		
	public void getSousSpecialites(final String codeActivite, final boolean allSousSpecialites, final Intent intentSousSpec, final Intent intentListePartenaires, final String codeDomaine){
	    loading();
		AsyncTask<Object, Object, Object> getSousSpecialites = new AsyncTask<Object, Object, Object>() {
	        private SousSpecialitesResponse sousSpecialite;
			Exception e;
			@Override
		    protected Object doInBackground(Object... params) {
		        try {
		        	// Fetches the sub-specialities for the activity and caches them in Model.
		        	sousSpecialite = DataManager.getInstance().getSousSpecialites(allSousSpecialites, codeActivite, codeDomaine);
		        	Model.getInstance().setSousSpecialitesResponse(sousSpecialite);
		        } catch (IOException e) {
		            this.e = e;
		        } catch (MobileException e) {
		            this.e = e;
				}
		        return null;
		    }
	        @Override
	    	protected void onPostExecute(Object result) {
	    		CommonActivity.this.cancel();    
	    		if(e!=null){
	    			if(e instanceof MobileException){
	    				onError(e.getMessage());
	    			}else{
	    				onError(R.string.connexion_service_indisponible);
	    			}
	    		}
				// A non-empty list opens intentSousSpec. A null or empty result, including after
				// an error, opens intentListePartenaires directly.
				if(sousSpecialite != null && sousSpecialite.getListSousSpecialites() != null && sousSpecialite.getListSousSpecialites().length > 0){
					CommonActivity.this.cancel();
					startActivity(intentSousSpec);
				}else{
					CommonActivity.this.cancel();
					startActivity(intentListePartenaires);
				}
	        }    
		};
		getSousSpecialites.execute();
	}
	
	
	public void goSolutionsBudget(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_GDR, FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
		// Uses the cached budget solutions when present. Otherwise it fetches, caches and opens
		// them.
		if(Model.getInstance().getTBSGDRResponse()!= null){
			Intent intent = new Intent(this, SolutionsBudgetActivity.class);
			startActivity(intent);
		} else {
	    	loading();
			AsyncTask<Object, Object, Object> getSolutionsBudget = new AsyncTask<Object, Object, Object>() {
		        Exception e;
		        private TBSGDRResponse tbsgdr;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		            	tbsgdr = DataManager.getInstance().getTBSGDR();
		    			Model.getInstance().setTBSGDRResponse(tbsgdr);
		            } catch (IOException e) {
		                this.e = e;
		            } catch (MobileException e) {
		                this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		        	CommonActivity.this.cancel();
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		}
					if(tbsgdr != null){
						Intent intent = new Intent(CommonActivity.this, SolutionsBudgetActivity.class);
						CommonActivity.this.cancel();
						startActivity(intent);
					}
		        }    
			};
			getSolutionsBudget.execute();
		}  
	}
	
	public void goMemoPrevention(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Prevention, FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
		// Same cache-or-fetch flow as goSolutionsBudget, for the prevention memos.
		if(Model.getInstance().getTBSPREVResponse()!= null){
			Intent intent = new Intent(this, MemoPreventionActivity.class);
			startActivity(intent);
		}else{
			loading();
			AsyncTask<Object, Object, Object> getMemosPrevention = new AsyncTask<Object, Object, Object>() {
		        Exception e;
		        private TBSPREVResponse tbsprev;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		            	tbsprev = DataManager.getInstance().getTBSPREV();
		    			Model.getInstance().setTBSPREVResponse(tbsprev);
		            } catch (IOException e) {
		            	this.e = e;
		            } catch (MobileException e) {
		            	this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		    		CommonActivity.this.cancel();    
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		}
					if(tbsprev != null){
						Intent intent = new Intent(CommonActivity.this, MemoPreventionActivity.class);
						CommonActivity.this.cancel();
						startActivity(intent);
					}
		        }        
			};
			getMemosPrevention.execute();
		}
	}
	
	public void mesDroitsEtGaranties(View v){
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Droits_Garanties);
    	loading();
		AsyncTask<Object, Object, Object> getDroitsEuros = new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params){
				RBDResponse rbd;
				try {
					// The task returns either an RBDResponse or the Exception, and onPostExecute
					// tells them apart with instanceof.
					rbd = DataManager.getInstance().getRBD();	  
				} catch (IOException | MobileException e) {
					return e;
				}
				return rbd;
			}
			
			 @Override
			 protected void onPostExecute(Object result){
					// On failure the fixed santé error texts are shown. On success the response is
					// cached in Model before its beneficiaries are examined.
					if(result != null && result instanceof Exception){
						displayMessage(getResources().getText(R.string.error_sante_titre).toString(), getResources().getText(R.string.error_service).toString());
					} else {
						Model.getInstance().setRBDResponse((RBDResponse)result);
						// At least one beneficiary opens the simulator. Zero beneficiaries shows
						// the no-access message.
						if(Model.getInstance().getRBDResponse().beneficiaires.length > 0){
							Intent intent = new Intent(CommonActivity.this, SimulateurActivity.class);
							startActivity(intent);		
						} else {
							Resources res = getResources();
							displayMessage(res.getText(R.string.sante).toString(),res.getText(R.string.pas_acces_fonctionnalite).toString());
						}
					}
					CommonActivity.this.cancel();
			 }
		};
		getDroitsEuros.execute();
	}
	
	public void goEnSavoirPlusFromPrevoyance(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, FOLLOW_ANALYTICS_DETAILS.FA_Details_Prevoyance);
		goEnSavoirPlus(v);
	}
	
	public void goQuestionsContratFromPrevoyance(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, FOLLOW_ANALYTICS_DETAILS.FA_Details_Prevoyance);
		goQuestionsContrat(v);
	}
	
	/**
	 * Always refetches the prévoyance contracts, with no cache check, and opens the screen when
	 * data arrived.
	 */
	public void goContratPrevoyance(View v) {
		loading();
		AsyncTask<Object, Object, Object> getInfos = new AsyncTask<Object, Object, Object>() {
	        Exception e;
	        private PRIResponse[] pri;
	        @Override
	        protected Object doInBackground(Object... params) {
	            try {
	                pri = DataManager.getInstance().getPRI();
	                Model.getInstance().setPRIResponse(pri);
	            } catch (IOException e) {
	            	this.e = e;
	            } catch (MobileException e) {
	            	this.e = e;
				}
	            return null;
	        }
	        @Override
	    	protected void onPostExecute(Object result) {
	    		CommonActivity.this.cancel();    
	    		if(e!=null){
	    			onError(e.getMessage());
	    		} 
				if(pri != null){
					Intent intent = new Intent(CommonActivity.this, InformationsContratPrevoyance.class);
					CommonActivity.this.cancel();
					startActivity(intent);
				}
	        }
		};
		getInfos.execute();
	}

	/**
	 * Opens step one of the online refund request.
	 */
	public void demandeRemboursement() {
		Intent intent = new Intent(this, DemandeRemboursementStepOneActivity.class);
    	startActivity(intent);
	}
	
	public void mesRemboursements(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Tous_Remboursements_Sante);
		// The cached refunds open immediately with from set to tabSante. Otherwise they are
		// fetched and cached first.
		if(Model.getInstance().getTBSREMBResponse() != null){
			Intent intent = new Intent(this, ListeRemboursementsSante.class);
			intent.putExtra("from", "tabSante");
			startActivity(intent);
		} else {
	    	loading();
			AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
		        Exception e;
		        private TBSREMBResponse rbd;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		            	rbd = DataManager.getInstance().getTBSREMB();
		    			Model.getInstance().setTBSREMBResponse(rbd);
		            } catch (IOException e) {
		            	this.e = e;
		            } catch (MobileException e) {
		            	this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		    		CommonActivity.this.cancel();    
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		} else {
		    			Intent intent = new Intent(CommonActivity.this, ListeRemboursementsSante.class);
						intent.putExtra("from", "tabSante");
						CommonActivity.this.cancel();
						startActivity(intent);
		    		}
		        }        
			};
			getRemboursements.execute();
		}
	}

	/**
	 * Fetches the santé contracts, then enriches them with contribution data before choosing the
	 * next screen.
	 */
	public void mesContratsEtDroitsSante(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Contrats);
						
		AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
	        Exception e;
	        @Override
	        protected Object doInBackground(Object... params) {
	            try {
	            	STIResponse[] rbd = DataManager.getInstance().getSTI();	            	
	    			Model.getInstance().setSTIResponse(rbd);
	    			
	    			try{
		    			// Nested try: a MobileException from the contribution call is ignored, so
		    			// the contracts still open. An IOException from it reaches the outer catch
		    			// and fails the whole flow.
		    			SCOTResponse[] scotResponse = DataManager.getInstance().getSCOT();
		    			if(scotResponse != null && scotResponse.length > 0){
		    				for(SCOTResponse infoCotisation : scotResponse){
		    					if(rbd != null && rbd.length > 0){
		    						for(STIResponse contrat : rbd){
		    							// Matches on affiliation number. With contracts A and B
		    							// and contribution data for A only, only A gets
		    							// setInfosCotisations.
		    							if(contrat.getNumAffiliation() != null && contrat.getNumAffiliation().equals(infoCotisation.getNumAffiliation())){
			    							contrat.setInfosCotisations(infoCotisation);
		    							}
		    						}
		    					}
		    				}
		    			}	
	    			} catch (MobileException e) {
	    				Log.i("TOUTM", "On ignore les erreurs du web service de cotisations", e);
	    			}
	    			
	            } catch (IOException e) {
	            	this.e = e;
	            } catch (MobileException e) {
	            	this.e = e;
				}
	            return null;
	        }
	        @Override
	    	protected void onPostExecute(Object result) {
				CommonActivity.this.cancel();
	    		if(e == null){
		    		Intent intent;
		    		if(Model.getInstance().getSTIResponse()!= null){
						// Several contracts open the chooser. One contract, or a null array, opens
						// SanteInformations at index 0.
						if(Model.getInstance().getSTIResponse().length > 1){
			    			intent = new Intent(CommonActivity.this, ChoixContratSante.class);
			    		} else {
			    			intent = new Intent(CommonActivity.this, SanteInformations.class);
			    			intent.putExtra(SanteInformations.STI_IDX, 0);
			    		}
		    		} else {
		    			intent = new Intent(CommonActivity.this, SanteInformations.class);
		    			intent.putExtra(SanteInformations.STI_IDX, 0);
		    		}
		    		startActivity(intent);
	    		} else {
	    			if(e instanceof MobileException){
	    				onError(e.getMessage());
	    			}else{
	    				onError(R.string.connexion_service_indisponible);
	    			}
	    		}
	        }        
		};
		loading();
		getRemboursements.execute();
	}
		
	public void goListReleves(final View v) {
		// The cached statements open immediately. Otherwise they are fetched and cached, and the
		// list screen opens after the task ends.
		if(Model.getInstance().getDdslist()!= null){
			Intent intent = new Intent(this, ListRelevesActivity.class);
			startActivity(intent);
		} else {
			this.loading();
			AsyncTask<Object, Object, Object> getDDSList = new AsyncTask<Object, Object, Object>() {
				private DDSListResponse[] ddslist;
		        Exception e;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		                ddslist = DataManager.getInstance().getDDSList();
		                Model.getInstance().setDdslist(ddslist);
		            } catch (IOException e) {
		            	this.e = e;
		            } catch (MobileException e) {
		            	this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		    		CommonActivity.this.cancel();
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		}
					Intent intent = new Intent(CommonActivity.this, ListRelevesActivity.class);
					CommonActivity.this.cancel();
					startActivity(intent);
		        }
			};
			getDDSList.execute();
		}
	}
	
	public void goListDemandes(View v){
		Intent intent = new Intent(this, ListDemandesActivity.class);
    	startActivity(intent);
	}
	
	public void goRemboursementEnLigne(View v){
		Intent intent = new Intent(this, DemandeRemboursementStepOneActivity.class);
    	startActivity(intent);
	}
	
	public void goWebView(String url, String title, boolean bgConnected) {
		Intent intent = new Intent(this, WebView2MTitre.class);
		intent.putExtra("url", url);
		intent.putExtra("TITLE",title);
		// QR is always true here. bgConnected selects the logged-in background in the WebView
		// screen.
		intent.putExtra("QR", true);
		intent.putExtra("bgConnected", bgConnected);
		startActivity(intent);
	}

	public void mesInformationsContrats(View v) {
		Intent intent = new Intent(this, InformationsContrat.class);
		startActivity(intent);
	}

	@SuppressWarnings("null")
	public void goRebond(String idRebond) {
		final REBOND rebond;
		// REBOND.find returns null for an unknown id. That case lands on the home screen matching
		// the login state. Several ids share a handler, e.g. QRALLOCATAIRE, QRCOTISANT and
		// QRRETRAITE all open the retirement FAQ.
		if((rebond = REBOND.find(idRebond)) != null) {
			switch (rebond) {
				case KALIVIA:
					goProfessionnel(null);
					break;
				case INFOSCONTACT:
					goEnSavoirPlus(null);
					break;
				case BOUTIQUES:
					goListShops(null);
					break;
				case CONTACTS:
					goEnSavoirPlus(null);
					break;
				case QRSANTE:
					goFAQ("iphone_loggue_questions_reponses_ma_sante", false);
					break;
				case QRALLOCATAIRE:
					goFAQ("iphone_loggue_questions_reponses_ma_retraite", false);
					break;
	        	case QRCOTISANT:
					goFAQ("iphone_loggue_questions_reponses_ma_retraite", false);
					break;
	        	case QRPREVOYANCE:
					goFAQ("iphone_loggue_questions_reponses_prevoyance", false);
					break;
	        	case QRRETRAITE:
					goFAQ("iphone_loggue_questions_reponses_ma_retraite", false);
					break;
	        	case GARANTIESSIMULEES:
					mesDroitsEtGaranties(null);
					break;
	        	// The card rebond uses the update variant, while DEEP_CARTE_TP below uses the
	        	// santé variant.
	        	case CARTE:
					carteTiersPayant(null, "carte_TP_MAJ");
					break;
	        	case REMBOURSEMENTSANTE:
					mesRemboursements(null);	
					break;
	        	case VERSEMENTRETRAITE:
					mesPaiements(null);
					break;
	        	case N1COTISANT:
					goTabRetraite(null);
					break;
	        	case N1SANTE:
					goTabSante(null);
					break;
	        	case N1ALLOCATAIRE:
					goTabRetraite(null);
					break;
	        	case N1PREVOYANCE:
					goTabPrevoyance(null);
					break;
	        	case HP:
					goHome(null);
					break;
	        	case PUSH_SANTE:
					mesRemboursements(null);
					break;
	        	case PUSH_DDS:
					goListReleves(null);
					break;
	        	case APPS:
					goNosApplis(null);
					break;
				case DEEP_INFO_CONTRAT:
					mesContratsEtDroitsSante(null);
					break;
				case DEEP_REMBOURSEMENT:
					mesRemboursements(null);
					break;
				case DEEP_ANALYSE_DEPENSES:
					goAnalyseDepenses(null,"tabAccueil");
					break;
				case DEEP_RELEVES:
					goListReleves(null);
					break;
				case DEEP_CARTE_TP:
					carteTiersPayant(null,"carte_TP_SANTE");
					break;
				case DEEP_MES_GARANTIES:
					mesDroitsEtGaranties(null);
		        	break;
				case DEEP_CONSEILS_BUDGET:
					goSolutionsBudget(null);
		        	break;
				case DEEP_MEMO_PREVENTION:
					goMemoPrevention(null);
		        	break;
				case DEEP_INFO_CONTRAT_PREV:
					goContratPrevoyance(null);
					break;
				case DEEP_ALERTES_ABO:
					goSettings(null);
					break;
				case DEEP_KALIVIA:
					goProfessionnel(null);
					break;
				case DEEP_RIS:
					goRis(null);
					break;
				case DEEP_RAP:
					goRap(null);
					break;
				case DEEP_MES_PAIEMENTS_RET:
					mesPaiements(null);
					break;
				case DEEP_PROCHAINS_PAIEMENTS_RET:
					mesPaiements(null);
					break;
				case DEEP_REMBOURSEMENT_EN_LIGNE:
					goRemboursementEnLigne(null);
					break;
				case DEEP_SUIVI_DEMANDES:
					goListDemandes(null);
					break;
				case DEEP_OFFLINE_DECOUVRIR_OFFRES:
					goNosOffres(null);
					break;
				case DEEP_OFFLINE_TROUVER_BOUTIQUE:
					goListShops(null);
					break;
				case DEEP_OFFLINE_BESOIN_DAIDE:
					goEnSavoirPlus(null);
					break;
				case DEEP_OFFLINE_AIDE_CONNEXION:
					goBesoinAide(null);
					break;
			}
		} else {
			if(Model.getInstance().isConnected()) {
				goHome(null);
			} else {
				goHomeLoggout(null);
			}
		}
	}

	/**
	 * Shows an info dialog with the default tag and a single validate button.
	 */
	public void showPopupInfos(String titre, String textInfo) {
		showPopupInfos(titre, textInfo, null, false);
	}
	public void showPopupInfos(String titre, String textInfo, String tag) {
		showPopupInfos(titre, textInfo, tag, false);
	}

	/**
	 * A null or empty tag falls back to infoDialog. Any fragment already showing under that tag is
	 * removed first, so at most one dialog per tag is on screen.
	 */
	public void showPopupInfos(String titre, String textInfo, String tag, Boolean withYesNo) {
		String tagFragment;
		if (!Validator.isEmpty(tag)) {
			tagFragment = tag;
		} else {
			tagFragment = "infoDialog";
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag(tagFragment);
		if (prev != null) {
			ft.remove(prev);
		}
		// Adding the transaction to the back stack makes the dialog's removal reversible through
		// the fragment back stack.
		ft.addToBackStack(null);
		// Create and show the dialog.
		// With withYesNo there are two buttons ("no" and "yes"). Otherwise the negative label is
		// null and the single button reads "validate". An empty title falls back to the default
		// info title.
		InfoDialogFragment infoDialog = InfoDialogFragment.getNewInstance(
				Validator.isEmpty(titre) ? getString(R.string.dialog_info_title) : titre,
				textInfo,
				withYesNo ? getString(R.string.dialog_no) : null,
				withYesNo ? getString(R.string.dialog_yes) : getString(R.string.dialog_validate));
		// Back presses and taps outside do not close it; only its buttons do.
		infoDialog.setCancelable(false);
		infoDialog.show(ft, tagFragment);
	}

	/**
	 * Démarre l'écoute de l'état des appels téléphoniques
	 */
	private void startPhoneListener(String type, String service){
		// Stores the contract type and service so the satisfaction screen opened after the call
		// receives them.
		PhoneCallListener phoneListener = new PhoneCallListener();
		phoneListener.setType(type);
		phoneListener.setService(service);
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		// Kept in the field so a CALL_PHONE denial can unregister it before any call state is
		// reported.
		phoneCallListener = phoneListener;
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void gestionTpOffline() {
		// Timeline in milliseconds: slide-in starts at 5000, layout fixed at 5550, slide-out
		// starts at 15000, layout moved off-screen at 15500. A user tap sets pushTpOnClick, which
		// cancels every step of this timed sequence.
		int timer = 5000;

		MyProperties mp = new MyProperties(this);
		// The offline card banner appears only when MyProperties says the card is usable offline.
		// Otherwise both views are hidden.
		final boolean isOfflineEnable = mp.isCarteTpEnableOffline();

		blocTp = (RelativeLayout) findViewById(R.id.bloc_carte_tp);
		adTpOffine = (LinearLayout) findViewById(R.id.ad_carte_tp_container);

		if(isOfflineEnable)
		{
		pushTpOnClick = false;

		blocTp.setVisibility(View.VISIBLE);
		adTpOffine.setVisibility(View.VISIBLE);

		// First tap on a closed banner slides it in at once (delay 0); a tap on an open banner
		// opens the card with the home origin.
		adTpOffine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clics ignorés pendant l'animation
					if (!pushTpIsAnimated) {
						pushTpOnClick = true;
						if (pushTpIsOpen) {
							carteTiersPayant(v, "carte_TP_HOME");
						} else {
							openPushTpAnimation(0);
						}
					}
				}

		});

		// Both checks see the same flags, because openPushTpAnimation only posts delayed work and
		// changes nothing immediately.
		if ((pushTpIsOpen == false) && (pushTpIsAnimated == false)) {
			openPushTpAnimation(timer);
		}

		if ((pushTpIsOpen == false) && (pushTpIsAnimated == false)) {
			if (timer != 0) {
			final int ti = timer;
			// A TranslateAnimation only moves the drawing, so each slide is followed by a layout
			// change that puts the view where the animation ended.
			final TranslateAnimation animation2 = new TranslateAnimation(0,
					Utils.dpToPx(188), 0, 0);
			animation2.setDuration(500);
			animation2.setFillEnabled(true);
			animation2.setFillBefore(true);

			// The banner stays visible for 10000 ms after opening before it slides out by 188 dp.
			timer += 10000;
			// Fermeture du push automatique
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (((pushTpOnClick == false) && ti != 0)
							|| ((pushTpOnClick == true) && ti == 0)) {
						pushTpIsAnimated = true;
						adTpOffine.startAnimation(animation2);
					}
				}
			}, timer);

			timer += 500;
			// Redimensionnement du layout
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (((pushTpOnClick == false) && ti != 0)
							|| ((pushTpOnClick == true) && ti == 0)) {
						pushTpIsAnimated = false;
						pushTpIsOpen = true;

						// A right margin of -188 dp pushes the banner off the right edge, leaving
						// only the part that sticks out visible.
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, (int) Utils.dpToPx(7),
								(int) Utils.dpToPx(-188), 0);
						lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
						lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						adTpOffine .setLayoutParams(lp);
					}
					pushTpIsOpen = false;
				}
			}, timer);
		}
			}
	}else{
			blocTp.setVisibility(View.GONE);
			adTpOffine.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the callback reminder banner while a booking under five days old has a saved number.
	 * The timeline is the one in gestionTpOffline, but the banner is 260 dp wide.
	 */
	public void gestionPushAppel(final Boolean fromServiceClientConfirmation, final String className, final String tabRetraite)
			throws ParseException {


		final MyProperties isRappel = new MyProperties(this);
		MyProperties isDateValide = new MyProperties(this);
		final MyProperties numeroTelephone = new MyProperties(this);
		blocRappel = (RelativeLayout) findViewById(R.id.bloc_rappel);
		adPushAppel = (LinearLayout) findViewById(R.id.ad_push_appel_container);

		if (isRappel != null && isDateValide != null && numeroTelephone != null
					&& isRappel.containsKey("rappel")
					&& isRappel.getProperty("rappel").equals("true")
					&& isDateValide.containsKey("datetime")) {
				// Same five-day window and one-second precision as recursiveAppel, so the banner
				// and the polling agree on validity.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

				// Ajout de 5 jours à la date de demande rappel
				Calendar calendarDemande = Calendar.getInstance();
				Date dateDemande = sdf.parse(isDateValide
						.getProperty("datetime"));
				calendarDemande.setTime(dateDemande);
				calendarDemande.add(Calendar.DATE, 5);

				// On récupère la date de la journée
				Calendar calendarPresent = Calendar.getInstance();
				String formatted = sdf.format(calendarPresent.getTime());

				// On reformate correctement
				Date datePresent = sdf.parse(formatted);
				calendarPresent.setTime(datePresent);

				Boolean isAfter = calendarDemande.after(calendarPresent);
				if (isAfter == true
						&& isRappel.containsKey("rappel")
						&& isRappel.getProperty("rappel").equals("true")) {

					// Reset before the timers are posted, so a tap from a previous display does
					// not cancel this one.
					pushOnClick = false;

					// On vérifie que le numéro est renseigné
					if (numeroTelephone.containsKey("numero")
							&& numeroTelephone.getProperty("numero") != null) {

						blocRappel.setVisibility(View.VISIBLE);
						adPushAppel.setVisibility(View.VISIBLE);

						// The analytics event depends on the hosting screen's simple class name.
						// For TabRetraite, the tabRetraite value tells contributors from
						// pensioners.
						adPushAppel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(className != null)
								{
									if (className
											.equals(QuestionsContrat.class
													.getSimpleName())
											|| className.equals(Home.class.getSimpleName())) {
										logEventFA(FOLLOW_ANALYTICS.FA_BTN_Bandeau_Rappel);
									} else if(className.equals(TabAccueil.class
											.getSimpleName())){
										logEventFA(FOLLOW_ANALYTICS.FA_BTN_Bandeau_Rappel_EC);
									} else if(className.equals(TabSante.class
											.getSimpleName())){
										logEventFA(FOLLOW_ANALYTICS.FA_BTN_Bandeau_Rappel_Sante);
									} else if(className.equals(TabRetraite.class
											.getSimpleName())){
										if(tabRetraite != null) {
											if (tabRetraite.equals("retraiteCotisant"))
												logEventFA(FOLLOW_ANALYTICS.FA_BTN_Bandeau_Rappel_RetraiteCotisant);
											else if (tabRetraite.equals("retraiteAllocataire"))
												logEventFA(FOLLOW_ANALYTICS.FA_BTN_Bandeau_Rappel_RetraiteAllocataire);
										}
									}else if(className.equals(TabPrevoyance.class
											.getSimpleName())){
										logEventFA(FOLLOW_ANALYTICS.FA_BTN_Bandeau_Rappel_Prevoyance);
									}
								}
								// Clics ignorés pendant l'animation
								if (!pushAppelIsAnimated) {
									// A tap on the closed banner slides it in. A tap on the open
									// banner asks whether to cancel the callback for the saved
									// number.
									pushOnClick = true;
									if (pushAppelIsOpen) {
										confirmationAppelConseiller(v,
												numeroTelephone.getProperty("numero"),
												false);
									} else {
										openPushAnimation(0, pushOnClick);
									}
								}
							}
						});

						// Gestion du push appel
						int timer = 5000;

						// First open after 5000 ms unless the user taps before then.
						if ((pushAppelIsOpen == false)
								&& (pushAppelIsAnimated == false)) {
							openPushAnimation(timer, pushOnClick);
						}

						if ((pushAppelIsOpen == false)
								&& (pushAppelIsAnimated == false)) {
							if (timer != 0) {
								final int ti = timer;
								final TranslateAnimation animation2 = new TranslateAnimation(
										0, Utils.dpToPx(260), 0, 0);
								animation2.setDuration(500);
								animation2.setFillEnabled(true);
								animation2.setFillBefore(true);

								// Auto-close 10000 ms after the scheduled open, then the layout is
								// moved off-screen 500 ms later, once the slide has ended.
								timer += 10000;
								// Fermeture du push automatique
								new Handler().postDelayed(new Runnable() {
									public void run() {
										if (((pushOnClick == false) && ti != 0)
												|| ((pushOnClick == true) && ti == 0)) {
											pushAppelIsAnimated = true;
											adPushAppel.startAnimation(animation2);
										}
									}
								}, timer);

								timer += 500;
								// Redimensionnement du layout
								new Handler().postDelayed(new Runnable() {
									public void run() {
										if (((pushOnClick == false) && ti != 0)
												|| ((pushOnClick == true) && ti == 0)) {
											pushAppelIsAnimated = false;
											pushAppelIsOpen = true;

											RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
													android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
													android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
											// A right margin of -260 dp leaves only the tab of the
											// 260 dp banner on screen.
											lp.setMargins(0, (int) Utils.dpToPx(7),
													(int) Utils.dpToPx(-260), 0);
											lp.addRule(RelativeLayout.BELOW,
													R.id.ad_selector);
											lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
											adPushAppel.setLayoutParams(lp);
										}
										pushAppelIsOpen = false;
									}
								}, timer);
							}
						}
					}
				}
		} else if (!fromServiceClientConfirmation) {
			blocRappel.setVisibility(View.GONE);
			adPushAppel.setVisibility(View.GONE);
		}
	}

	public void gestionPushSuiviDemandes(final Activity activityFrom) throws ParseException {


		// Looks up the tracking banner views. Later taps and timers use these fields.
		blocSuiviDemandes = (RelativeLayout) findViewById(R.id.bloc_suivi_demandes);
		adPushSuiviDemandes = (LinearLayout) findViewById(R.id.push_demandes_container);

		cercleNotifications = (ImageView) findViewById(R.id.cercle_notifs);
		nbrDemandes = (TextView) findViewById(R.id.nbr_demandes);

		// Counts the requests still in progress, i.e. those whose status code is @ENR, @D, @D1 or
		// @ENRD. Statuses [@ENR, X, @D1] give a badge of 2.
		SuiviDemandes[] listeDemandes = Model.getInstance().getListDemandes();
		List<SuiviDemandes> listeDemandesEnCours = new ArrayList<>();
		if(listeDemandes != null && listeDemandes.length > 0){
			for (SuiviDemandes demande : listeDemandes){
				if(demande.getCodeStatut().equals("@ENR") || demande.getCodeStatut().equals("@D") ||
						demande.getCodeStatut().equals("@D1") || demande.getCodeStatut().equals("@ENRD")){
					listeDemandesEnCours.add(demande);
				}
			}
		}

		//On vérifie ensuite que l'utilisateur a au moins un contrat Santé (Individuel ou Omnirep) ou Prévoyance
		if(listeDemandesEnCours.size() > 0 && (Model.getInstance().getStartResponse().getInternaute().getProfil().profilSante ||
				Model.getInstance().getStartResponse().getInternaute().getProfil().profilSanteOmnirep ||
				Model.getInstance().getStartResponse().getInternaute().getProfil().profilPrevoyance)) {
			// Reached only when the user holds a santé, omnirep or prévoyance profile. The start
			// response and its profile are read without null checks, so this needs a logged-in
			// session.
			nbrDemandes.setText(String.valueOf(listeDemandesEnCours.size()));
			cercleNotifications.setVisibility(View.VISIBLE);
			nbrDemandes.setVisibility(View.VISIBLE);

			blocSuiviDemandes.setVisibility(View.VISIBLE);
			adPushSuiviDemandes.setVisibility(View.VISIBLE);

			// Reset so that only taps during this display cancel its timers.
			pushSuiviOnClick = false;
			adPushSuiviDemandes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clics ignorés pendant l'animation
					if (!pushSuiviIsAnimated) {
						pushSuiviOnClick = true;
						if (pushSuiviIsOpen) {
							if (activityFrom instanceof TabAccueil) {
								logEventFA(FOLLOW_ANALYTICS.FA_btn_suivi_demandes,
										FOLLOW_ANALYTICS_DETAILS.FA_Details_suivi_demandes_bandeau_hp);
							} else if (activityFrom instanceof QuestionsContrat) {
								logEventFA(FOLLOW_ANALYTICS.FA_btn_suivi_demandes,
										FOLLOW_ANALYTICS_DETAILS.FA_Details_suivi_demandes_bandeau_ic);
							}
							goListDemandes(null);
						} else {
							openPushSuiviDemandes(0, pushSuiviOnClick);
						}
					}
				}
			});

			// Gestion du push suivi des demandes
			int timer = 1000;

			// This banner opens sooner (1000 ms), slides out at 11000 ms and moves off-screen at
			// 11500 ms; it is 195 dp wide.
			if ((pushSuiviIsOpen == false) && (pushSuiviIsAnimated == false)) {
				openPushSuiviDemandes(timer, pushSuiviOnClick);
			}

			if ((pushSuiviIsOpen == false) && (pushSuiviIsAnimated == false)) {
				if (timer != 0) {
					final int ti = timer;
					final TranslateAnimation animation2 = new TranslateAnimation(
							0, Utils.dpToPx(195), 0, 0);
					animation2.setDuration(500);
					animation2.setFillEnabled(true);
					animation2.setFillBefore(true);

					timer += 10000;
					// Fermeture du push automatique
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (((pushSuiviOnClick == false) && ti != 0)
									|| ((pushSuiviOnClick == true) && ti == 0)) {
								pushSuiviIsAnimated = true;
								adPushSuiviDemandes.startAnimation(animation2);
							}
						}
					}, timer);

					timer += 500;
					// Redimensionnement du layout
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (((pushSuiviOnClick == false) && ti != 0)
									|| ((pushSuiviOnClick == true) && ti == 0)) {
								pushSuiviIsAnimated = false;
								pushSuiviIsOpen = true;

								RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
										android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
										android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, (int) Utils.dpToPx(7),
										(int) Utils.dpToPx(-195), 0);
								lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
								lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								adPushSuiviDemandes.setLayoutParams(lp);
							}
							pushSuiviIsOpen = false;
						}
					}, timer);
				}
			}
		} else {
			cercleNotifications.setVisibility(View.GONE);
			nbrDemandes.setVisibility(View.GONE);
			adPushSuiviDemandes.setVisibility(View.GONE);
			blocSuiviDemandes.setVisibility(View.GONE);
		}

	}

    /**
     * Slides the reminder banner 260 dp to the left after timer ms, then fixes its layout once the
     * slide is over.
     */
    private void openPushAnimation(int timer, boolean clicked){
        int ti = timer;
        // With ti copied, the posted runnables know whether they belong to a timed open (ti
        // non-zero) or a tap (ti 0). The timed kind runs only if no tap happened, and the tap kind
        // only if one did.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, Utils.dpToPx(-260),  // toXDelta
                0.0f, 0.0f );             // toYDelta
        animation.setDuration(500); // animation duration

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushOnClick && ti != 0) || (pushOnClick && ti == 0)){
                    pushAppelIsAnimated = true;
                    pushAppelIsOpen = true;
                    adPushAppel.startAnimation(animation);
                }
            }
        }, timer);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushOnClick && ti != 0) || (pushOnClick && ti == 0)){
                    pushAppelIsAnimated = false;

                    // A margin of 0 puts the banner in its open position, so it stays put after
                    // the animation ends. 550 ms is the 500 ms slide plus 50 ms.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int)Utils.dpToPx(7), 0, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adPushAppel.setLayoutParams(lp);
                }
            }
        }, timer + 550);
    }

    /**
     * Same open sequence as openPushAnimation for the tracking banner, moved by 195 dp.
     */
    private void openPushSuiviDemandes(int timer, boolean clicked){
        int ti = timer;
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, Utils.dpToPx(-195),  // toXDelta
                0.0f, 0.0f );             // toYDelta
        animation.setDuration(500); // animation duration

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushSuiviOnClick && ti != 0) || (pushSuiviOnClick && ti == 0)){
                    pushSuiviIsAnimated = true;
                    pushSuiviIsOpen = true;
                    adPushSuiviDemandes.startAnimation(animation);
                }
            }
        }, timer);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushSuiviOnClick && ti != 0) || (pushSuiviOnClick && ti == 0)){
                    pushSuiviIsAnimated = false;

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int)Utils.dpToPx(7), 0, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adPushSuiviDemandes.setLayoutParams(lp);
                }
            }
        }, timer + 550);
    }

    /**
     * Same open sequence for the offline card banner, moved by 188 dp.
     */
    private void openPushTpAnimation(int timer){
        int ti = timer;
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, Utils.dpToPx(-188),  // toXDelta
                0.0f, 0.0f );             // toYDelta
        animation.setDuration(500); // animation duration

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushTpOnClick && ti != 0) || (pushTpOnClick && ti == 0)){
                    pushTpIsAnimated = true;
                    pushTpIsOpen = true;
                    adTpOffine.startAnimation(animation);
                }
            }
        }, timer);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushTpOnClick && ti != 0) || (pushTpOnClick && ti == 0)){
                    pushTpIsAnimated = false;

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int)Utils.dpToPx(7), 0, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adTpOffine.setLayoutParams(lp);
                }
            }
        }, timer + 550);
    }

    /**
     * Logs the banner tap, then asks to confirm cancelling the callback. "Oui" sits in the
     * negative slot and starts the cancellation check.
     */
    public void confirmationAppelConseiller(View v, final String numero, final Boolean fromServiceClientConfirmation) {

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_SVI_Bandeau);

        AlertDialog.Builder albld = new AlertDialog.Builder(this);
        albld.setMessage(R.string.annuler_le_rappel_question);
        albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    cancelRappelOdigoCheck(numero, fromServiceClientConfirmation);
                } catch (Exception e) {
                    Log.d("2M", "Failed to invoke call", e);
                }
            }
        });
        albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        albld.show();
    }

    /**
     * Same confirmation as confirmationAppelConseiller, but both answers are logged with the
     * callback type, category, contract and the answer oui or non.
     */
    public void confirmationAnnulationAppel(View v, final String numero, final Boolean fromServiceClientConfirmation, final String type, final String categorie, final String typeContrat) {
        AlertDialog.Builder albld = new AlertDialog.Builder(this);
        albld.setMessage(R.string.annuler_le_rappel_question);
        albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> detailsMap = new HashMap<String, String>();
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categorie);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_reponse.getLibelle(), "oui");

                logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Annuler, detailsMap);

                try {
                    cancelRappelOdigoCheck(numero, fromServiceClientConfirmation);
                } catch (Exception e) {
                    Log.d("2M", "Failed to invoke call", e);
                }
            }
        });
        albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> detailsMap = new HashMap<String, String>();
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categorie);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_reponse.getLibelle(), "non");

                logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Annuler, detailsMap);
            }
        });
        albld.show();

    }

    /**
     * Checks that the saved number still has a pending callback before asking the server to cancel
     * it. When none is found, the callback is treated as gone and only the local state is cleared.
     */
    public void cancelRappelOdigoCheck(final String numero, final Boolean fromServiceClientConfirmation){
        if(numero != null){

            final AsyncTask<Void,Void,Void> at = new AsyncTask<Void,Void,Void>(){
                private Exception e;
                private CallBackSearchResponseBean responseBeanGate;

                // Empty on purpose: no progress dialog is shown during the check.
                @Override
                protected void onPreExecute()
                {
                }

                @Override
                protected Void doInBackground(Void... param)
                {
                    try
                    {
                        MyProperties mySkill = new MyProperties(CommonActivity.this);
                        // Without a saved skill no search runs, responseBeanGate stays null, and
                        // the callback is treated as already gone.
                        if(mySkill.containsKey("skill")){

                            CallBackSearchCriteriaBean criteria  = new CallBackSearchCriteriaBean();

                            ArrayList<String> vectorString = new ArrayList();
                            vectorString.add(mySkill.getProperty("skill"));

                            ArrayList<Integer> vectorInteger = new ArrayList();
                            vectorInteger.add(2);

                            criteria.selectedSkillsArray = vectorString;
                            criteria.origins = vectorInteger;
                            criteria.start = 0;
                            criteria.startDate = Long.parseLong("0");

                            WebCallBackSoap11Binding webCallBackGate = new WebCallBackSoap11Binding();
                            MyProperties mp = new MyProperties(CommonActivity.this);
                            webCallBackGate.setUrl(mp.getProperty(MyProperties.SVI_LAST_URL) != null ? mp.getProperty(MyProperties.SVI_LAST_URL) :"https://odigo2.welvalin.com/malakoff-m/servlet/services/WebCallBack");

                            responseBeanGate = webCallBackGate.findCallBack("YOUR_WS_LOGIN", "YOUR_WS_PASSWORD", criteria);

                        }

                    }
                    catch(Exception e)
                    {
                        this.e = e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    boolean okStatus = false;
                    try
                    {
                        // Pending means an entry with the saved number and a detail status of 1.
                        // Only then is the real cancellation sent.
                        if (responseBeanGate != null && responseBeanGate.status == 0) {
                            for (CallBackDetailBean detail : responseBeanGate.callbackList) {
                                if (new MyProperties(CommonActivity.this.getApplicationContext()).getProperty("numero").equals(detail.phoneNumber) && detail.status == 1) {
                                    okStatus = true;
                                }
                            }
                        }
                        if(okStatus) {
                            cancelRappelOdigoDo(responseBeanGate,numero,fromServiceClientConfirmation);

                        }else{
                            //Annulation impossible
                            setRappel(false);
                            gestionPushAppel(fromServiceClientConfirmation, null, null);
                        }
                    }
                    catch (Exception e)
                    {
                        this.e = e;
                    }
                }
            };

            at.execute();

        }
    }

    public void cancelRappelOdigoDo(final CallBackSearchResponseBean responseBeanGate, final String numero,final Boolean fromServiceClientConfirmation) {
        if(numero != null){

            final AsyncTask<Void,Void,Void> at = new AsyncTask<Void,Void,Void>(){
                private Exception e;
                private ChangeStatusCallBackResponseBean responseBean;


                @Override
                protected Void doInBackground(Void... param)
                {
                    try
                    {
                        // Every callback with the given number gets its own change-status request.
                        // If several match, responseBean keeps the last answer.
                        for (CallBackDetailBean callBack : responseBeanGate.callbackList){
                            if(callBack.phoneNumber.equals(numero)){
                                WebCallBackSoap11Binding webCallBackGate = new WebCallBackSoap11Binding();

                                MyProperties mp = new MyProperties(CommonActivity.this);
                                webCallBackGate.setUrl(mp.getProperty(MyProperties.SVI_LAST_URL) != null ? mp.getProperty(MyProperties.SVI_LAST_URL) :"https://odigo2.welvalin.com/malakoff-m/servlet/services/WebCallBack");

                                ArrayList<Integer> callIdList=new ArrayList<Integer>();
                                callIdList.add(callBack.callBackId);
                                changeStatusCallBack changeTheStatus=new changeStatusCallBack();
                                changeTheStatus.wsLogin="YOUR_WS_LOGIN";
                                changeTheStatus.wsPassword="YOUR_WS_PASSWORD";
                                changeTheStatus.callbackIdList=callIdList;
                                // Each request carries the callback's id alone in its list,
                                // together with that callback's campaign id.
                                changeTheStatus.operation=2;
                                changeTheStatus.campaignId=callBack.campaignId;
                                responseBean = webCallBackGate.changeStatusCallBack(changeTheStatus);
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        this.e = e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    try
                    {
                        // A missing answer is reported as code 0. Any non-zero status is shown
                        // with its value.
                        if (responseBean == null || responseBean.status != 0) {
                            call3932Impossible(responseBean != null ? responseBean.status : 0);
                        }else{
                            // After a successful cancellation the saved endpoint and the rappel
                            // flag are cleared, and the banner is refreshed so it hides.
                            MyProperties mp = new MyProperties(CommonActivity.this);
                            mp.clearSviUrl();
                            setRappel(false);
                            gestionPushAppel(fromServiceClientConfirmation, null, null);
                            // Coming from the confirmation screen, the user then returns to the
                            // logged-in home or to the login screen, depending on whether an
                            // internaute is held in Model.
                            if(fromServiceClientConfirmation){
                                if(Model.getInstance().getStartResponse() != null){
                                    Internaute it = Model.getInstance().getStartResponse().internaute;
                                    if(it!=null){
                                        startActivity(new Intent(CommonActivity.this, TabAccueil.class));
                                    }else{
                                        startActivity(new Intent(CommonActivity.this, Home.class));
                                    }
                                }else{
                                    startActivity(new Intent(CommonActivity.this, Home.class));
                                }
                            }

                        }
                    }
                    catch (Exception e)
                    {
                        this.e = e;
                    }
                }
            };

            at.execute();

        }
    }

    /**
     * Stored as the string "true" or "false"; readers compare with equals("true").
     */
    public void setRappel(Boolean setting){
        MyProperties rappel = new MyProperties(this);
        if(setting)
            rappel.setProperty("rappel", "true");
        else
            rappel.setProperty("rappel", "false");
        rappel.save();
    }

    /**
     * A null number keeps the previously saved one, though the properties are still saved.
     */
    public void setNumero(String numero){
        MyProperties telephone = new MyProperties(this);
        if(numero != null)
            telephone.setProperty("numero", numero);
        telephone.save();
    }

    /**
     * A null category keeps the previously saved skill.
     */
    public void setSkill(BoutonsInfo categorie) {
        MyProperties skill = new MyProperties(this);
        if(categorie != null)
            skill.setProperty("skill", categorie.getSkill());
        skill.save();
    }

    public void setTypeContrat(String typeContrat) {
        MyProperties type = new MyProperties(this);
        if(typeContrat != null)
            type.setProperty("type", typeContrat);
        type.save();
    }

    public void setService(String serv) {
        MyProperties service = new MyProperties(this);
        if(serv != null)
            service.setProperty("service", serv);
        service.save();
    }

    /**
     * Writes the booking time in dd/MM/yy HH:mm:ss, the format recursiveAppel and gestionPushAppel
     * parse back.
     */
    public void setDatetime() {
        MyProperties datetime = new MyProperties(this);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        String formatted = sdf.format(cal.getTime());
        datetime.setProperty("datetime", formatted);
        datetime.save();
    }


    /**
     * Finds the callback category matching espace and opens its category list. A network failure
     * shows the unavailable message, and a missing category falls back to goQuestionsContrat.
     */
    public void recupererLaCategorie(final ToutMConst.ESPACE espace){

        AsyncTask<Void, Void, Exception> at = new AsyncTask<Void, Void, Exception>() {

            private  SviCategories sviJson;

            @Override
            protected void onPreExecute()
            {
                loading();
            }

            @Override
            public void onPostExecute(Exception result)
            {
                if(result != null)
                {
                    showDialog(getText(R.string.connexion_service_indisponible).toString());
                }
                else
                {

                    if (sviJson != null)
                    {
                        Boolean sviOnline =  sviJson.isSviOnlineV2();
                        BoutonsInfo[] categories = sviJson.getArborescence();
                        BoutonsInfo categorie = null;
                        if (categories != null)
                        {
                            // Takes the first branch whose type equals the espace's code. Entries
                            // with a null type are skipped.
                            for (BoutonsInfo but : categories){
                                if (but.getType() != null && but.getType().equals(espace.getEspace())){

                                    categorie = but;
                                    break;
                                }

                            }
                        }
                        // Logs the analytics event matching the category type, then opens the list
                        // with the online flag from the same response.
                        if(categorie!=null){

                            if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_sante.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Sante_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_SANTE);
                            }else if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_retraite.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Retraite_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_RETRAITE);
                            }else if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_cotisant.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Cotisant_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_COTISANT);
                            }else if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_prevoyance.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Prevoyance_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_PREVOYANCE);
                            }
                            goListCategorieFromQR(espace, sviOnline, categorie);
                        }else{
                            goQuestionsContrat(null);
                        }

                    }
                    else
                    {
                        goQuestionsContrat(null);
                    }
                }
                CommonActivity.this.cancel();
            }

            @Override
            protected Exception doInBackground(Void... params)
            {
                Exception e = null;
                try
                {
                    sviJson = DataManager.getInstance().getSviCategories();
                }
                catch(IOException | MobileException e1)
                {
                    e = e1;
                }
                return e;
            }
        };
        at.execute();
    }

    /**
     * Only RECORD_AUDIO is checked. The request also asks for write access, and code 7 reopens the
     * popup through monEspace once the grant arrives.
     */
    public void openAudioInbentaPopup(ToutMConst.ESPACE espace){
        monEspace = espace;
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED  ){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);

        }else{
            initInbentaPopup(espace);
        }
    }

	private void initInbentaPopup(final ToutMConst.ESPACE espace){
		final Dialog mDialog = new Dialog(this, R.style.InbentaPopupTheme);
		mDialog.setContentView(R.layout.audio_inbenta_popup);
		
		// A null espace or the contact espace gets the violet background; all other espaces get
		// the default one.
		if(espace == null || espace == ToutMConst.ESPACE.CONTACT) {
			mDialog.findViewById(R.id.audio_inbenta_container).setBackgroundResource(R.drawable.bg_audio_shape_violet);
		} else {
			mDialog.findViewById(R.id.audio_inbenta_container).setBackgroundResource(R.drawable.bg_audio_shape);
		}

		// Closing the popup also releases the recorder, if one was started.
		mDialog.findViewById(R.id.audio_inbenta_popup_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if (mRecorder != null)
					mRecorder.release();

			}
		});
		mDialog.show();
		// Recording starts as soon as the popup is visible; there is no separate start button.
		recordAudioInbenta(mDialog, espace);
	}

	public InbentaService getServiceInbenta() {
		return serviceInbenta;
	}
	/**
	 * Copies the profile flags into the shape the FAQ service expects.
	 */
	public ProfilInbenta getProfilsInbenta(Profil profil) {
		
		ProfilInbenta  profilInbenta = new ProfilInbenta();
		if (profil.profilCotisantRetraite) {
			profilInbenta.cotisant = true;
		} else {
			profilInbenta.cotisant = false;
		}
		// plus55ans is the negation of profilMoins55Ans: a profile with profilMoins55Ans false
		// yields plus55ans true.
		if (!profil.profilMoins55Ans) {
			profilInbenta.plus55ans = true;
		} else {
			profilInbenta.plus55ans = false;
		}
		if (profil.profilRetraite) {
			profilInbenta.allocataire = true;
		} else {
			profilInbenta.allocataire = false;
		}
		if (profil.profilSanteIndividuel) {
			profilInbenta.santeindiv = true;
		} else {
			profilInbenta.santeindiv = false;
		}
		if (profil.profilSante) {
			profilInbenta.santetous = true;
		} else {
			profilInbenta.santetous = false;
		}
		if (profil.profilPrevoyance) {
			profilInbenta.prevoyancetous = true;
		} else {
			profilInbenta.prevoyancetous = false;
		}
		return profilInbenta;
	}
	/**
	 * Fetches the popular questions, then chains to callServiceInbentaCategorie with them, so the
	 * question screen opens only after both calls succeed.
	 */
	public void callServiceInbentaPopular(final ToutMConst.ESPACE espace) {
		
		ProfilInbenta  profilInbenta = null;
		// The profile-aware request is used only for a connected user whose start response carries
		// an internaute with a profile. All other cases send the anonymous request.
		if (Model.getInstance().isConnected()) {
			if (Model.getInstance().getStartResponse() != null) {
				Internaute it = Model.getInstance().getStartResponse().internaute;
				Profil profil = null;
				if (it != null) {
					profil = Model.getInstance().getStartResponse().internaute.profil;
				} 
				if (profil != null) {
					profilInbenta = getProfilsInbenta(profil);
				}
			}
		} 
		Call<InbentaPopularResponse> call = null;
		if (profilInbenta == null) {
			call = serviceInbenta.getPopularQuestions("", "popular", "mobile", Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		} else {
			// Each profile flag is sent as the string "oui" or "non".
			call = serviceInbenta.getPopularQuestionsConnected("", "popular", "mobile",
					profilInbenta.cotisant ? "oui":"non",
					profilInbenta.plus55ans ? "oui":"non",
					profilInbenta.allocataire ? "oui":"non" ,
					profilInbenta.santeindiv ? "oui":"non" ,
					profilInbenta.santetous ? "oui":"non" ,
					profilInbenta.prevoyancetous ? "oui":"non" ,
					Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		}
		call.enqueue(new retrofit.Callback<InbentaPopularResponse>() {
			
			@Override
			public void onResponse(Response<InbentaPopularResponse> response, Retrofit arg1) {
				if (response != null) {
					InbentaPopularResponse popularResponse = response.body();
					if (popularResponse != null) {
						// The popular response is passed with a null question, which marks it as
						// the popular-questions origin.
						callServiceInbentaCategorie(espace, null, popularResponse);
						
					} else {
						Log.e("TOUTM", "Problème lors de la récupération des questions frequentes.");
						showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de la récupération des questions frequentes.");
				showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
			}
		});
	}
	/**
	 * Converts 16-bit samples to little-endian bytes: 0x1234 becomes 0x34 then 0x12. The output is
	 * twice as long as the input.
	 */
	private byte[] short2byte(short[] sData) {
		int shortArrsize = sData.length;
	    byte[] bytes = new byte[shortArrsize * 2];
	    for (int i = 0; i < shortArrsize; i++) {
	        bytes[i * 2] = (byte) (sData[i] & 0x00FF);
	        bytes[(i * 2) + 1] = (byte) (sData[i] >> 8);
	        // Zeroes each input sample as it is consumed, so the caller's array is cleared.
	        sData[i] = 0;
	    }
	    return bytes;
	}

	/**
	 * Sets up the pulsing microphone animation and the stop handler, then drives the shared
	 * recorder according to its current state.
	 */
	public void recordAudioInbenta(final Dialog dialog, final ToutMConst.ESPACE espace) {
		final Animation  zoomin = AnimationUtils.loadAnimation(this,R.anim.zoom_in);
		final Animation  zoomout = AnimationUtils.loadAnimation(this,R.anim.zoom_out);
		ImageView stopAudio = (ImageView) dialog.findViewById(R.id.stopAudio);
		stopAudio.setImageResource(R.drawable.audio_inbenta_mic_button);
		// The zoom-in and zoom-out listeners start each other when they end, so the pulse loops
		// until stopAudio clears it.
		zoomin.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				dialog.findViewById(R.id.audio_grey_bg).startAnimation(zoomout);
				
			}
		});
		zoomout.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				dialog.findViewById(R.id.audio_grey_bg).startAnimation(zoomin);
				
			}
		});
		dialog.findViewById(R.id.audio_grey_bg).setAnimation(zoomin);
		// Tapping the ask area ends the recording and uploads it.
		dialog.findViewById(R.id.audio_inbenta_popup_ask).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopAudio(dialog, espace);
			}
		});
		
		mRecorder = PcmAudioRecorder.getInstanse();
        mRecorder.setOutputFile(mRcordFilePath);

        // Handle PcmAudioRecorder state
        if (PcmAudioRecorder.State.INITIALIZING == mRecorder.getState()) {
            // A fresh recorder is prepared and started, writing to the shared file path.
            mRecorder.prepare();
            mRecorder.start();

        } else if (PcmAudioRecorder.State.ERROR == mRecorder.getState()) {
            // A recorder in error state is released and replaced with a new instance, which is
            // configured but not started.
            mRecorder.release();
            mRecorder = PcmAudioRecorder.getInstanse();
            mRecorder.setOutputFile(mRcordFilePath);
        } else {
            // Any other state is stopped and reset, without starting a new recording.
            mRecorder.stop();
            mRecorder.reset();
        }

	}

	private void stopRecording(final Dialog dialog, final ToutMConst.ESPACE espace) {
		if (thread != null) {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("TOUTM", "Record finished");
			thread.interrupt();
			thread = null;
			try {
				if (audio != null) {
					audio.stop();
					audio.release();
					audio = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.findViewById(R.id.audio_inbenta_popup_ask).setVisibility(View.GONE);
					dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.VISIBLE);

				}
			});
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/audioInbenta.pcm");

			if (f.exists()) {
				callServiceInbentaAudio(dialog, espace, f);

			}
		}

	}
	public void stopAudio(final Dialog dialog, final ToutMConst.ESPACE espace) {
		// Releasing the recorder ends the recording, so the file is complete before the upload.
		mRecorder.release();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialog.findViewById(R.id.audio_grey_bg).clearAnimation();
				dialog.findViewById(R.id.audio_inbenta_popup_ask).setVisibility(View.GONE);
				dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.VISIBLE);

			}
		});
		// Same path as mRcordFilePath, rebuilt here. If no file exists, the popup stays on the
		// analyze view.
		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/audioInbenta.pcm");

		if (f.exists()) {
			callServiceInbentaAudio(dialog, espace, f);

		}

	}
	private void readAudioBuffer() {
		try {
			short[] buffer = new short[bufferSize];
			if (audio != null) {
				// Reads one buffer and keeps the absolute mean of the signed samples. Samples 100
				// and -300 give a sum of -200, a mean of -100 and a level of 100.
				int bufferReadResult = audio.read(buffer, 0, bufferSize);

				double sumLevel = 0;
				for (int i = 0; i < bufferReadResult; i++) {
					sumLevel += buffer[i];
				}
				lastLevel = Math.abs((sumLevel / bufferReadResult));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void callServiceInbentaAudio(final Dialog dialog, final ToutMConst.ESPACE espace, File file) {
		
		// Sent as a multipart request: the raw PCM file as octet-stream, plus text parts for the
		// action, format and profile.
		RequestBody fbody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		RequestBody action = RequestBody.create(MediaType.parse("text/plain"), "search-audio");
		RequestBody format = RequestBody.create(MediaType.parse("text/plain"), "1");
		RequestBody profil = RequestBody.create(MediaType.parse("text/plain"), "mobile");
		// The login code comes from the start response when one exists, else from sinon.
		Call<InbentaQuestionResponse> call = serviceInbenta.getReponseFromQuestionUserAudio("", fbody, action, format, profil, Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		call.enqueue(new retrofit.Callback<InbentaQuestionResponse>() {
			
			@Override
			public void onResponse(Response<InbentaQuestionResponse> response, Retrofit arg1) {
				if (response != null) {
					final InbentaQuestionResponse questionResponse = response.body();
					if (questionResponse != null) {
						// A non-empty transcription is shown in quotes, with a choice to record
						// again or to validate.
						if (questionResponse.getQuestion() != null && questionResponse.getQuestion().length() > 0) {
							dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
							dialog.findViewById(R.id.audio_inbenta_popup_result).setVisibility(View.VISIBLE);
							((OpenSansTextView)dialog.findViewById(R.id.audio_inbenta_popup_question)).setText("\""+questionResponse.getQuestion()+"\"");
							dialog.findViewById(R.id.audio_inbenta_popup_record_again).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									openAudioInbentaPopup(espace);
								}
							});
							dialog.findViewById(R.id.audio_inbenta_popup_validate).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Validating dismisses the popup and sends the transcribed
									// question to the categories call.
									callServiceInbentaCategorie(espace, questionResponse, null);
								}
							});
							
						} else {
							// An empty transcription, a null body or a network failure all end on
							// the same no-result view with a record-again button.
							dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
							dialog.findViewById(R.id.audio_inbenta_popup_no_result).setVisibility(View.VISIBLE);
							dialog.findViewById(R.id.audio_inbenta_popup_no_result_record_again).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									openAudioInbentaPopup(espace);
								}
							});
						}

					} else {
						Log.e("TOUTM", "Problème lors de la récupération des reponses à l'audio.");
						dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
						dialog.findViewById(R.id.audio_inbenta_popup_no_result).setVisibility(View.VISIBLE);
						dialog.findViewById(R.id.audio_inbenta_popup_no_result_record_again).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								openAudioInbentaPopup(espace);
							}
						});
					}
				}
					
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de la récupération des réponses à l'audio.");
				dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
				dialog.findViewById(R.id.audio_inbenta_popup_no_result).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.audio_inbenta_popup_no_result_record_again).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						openAudioInbentaPopup(espace);
					}
				});
				
			}
		});
	}


	/**
	 * Searches answers for a typed question, with the same profile rules as the popular request,
	 * then chains to the categories call.
	 */
	public void callServiceInbentaQuestion(String question, final ToutMConst.ESPACE espace) {
		
		ProfilInbenta  profilInbenta = null;
		if (Model.getInstance().isConnected()) {
			if (Model.getInstance().getStartResponse() != null) {
				Internaute it = Model.getInstance().getStartResponse().internaute;
				Profil profil = null;
				if (it != null) {
					profil = Model.getInstance().getStartResponse().internaute.profil;
				} 
				if (profil != null) {
					profilInbenta = getProfilsInbenta(profil);
				}
			}
		} 
		Call<InbentaQuestionResponse> call = null;
		if (profilInbenta == null) {
			call = serviceInbenta.getReponseFromQuestionUser("", "search", question, "mobile", Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		} else {
			
			call = serviceInbenta.getReponseFromQuestionUserConnected("", "search", question, "mobile",
					profilInbenta.cotisant ? "oui":"non",
					profilInbenta.plus55ans ? "oui":"non",
					profilInbenta.allocataire ? "oui":"non" ,
					profilInbenta.santeindiv ? "oui":"non" ,
					profilInbenta.santetous ? "oui":"non" ,
					profilInbenta.prevoyancetous ? "oui":"non" ,
					Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		}
		
		call.enqueue(new retrofit.Callback<InbentaQuestionResponse>() {
			
			@Override
			public void onResponse(Response<InbentaQuestionResponse> response, Retrofit arg1) {
				if (response != null) {
					InbentaQuestionResponse wsResponse = response.body();
					if (wsResponse != null) {
						// The search response is forwarded as questionResponse, with a null
						// popular response.
						callServiceInbentaCategorie(espace, wsResponse, null);
					} else {
						Log.e("TOUTM", "Problème lors de la récupération des questions associées à la demande.");
						showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de la récupération des questions associées à la demande.");
				showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
			}
		});
	}
	/**
	 * Fetches the categories with the same profile rules, then opens InbentaQuestionActivity
	 * carrying whichever of questionResponse or popularResponse the caller supplied.
	 */
	public void callServiceInbentaCategorie(final ToutMConst.ESPACE espace, final InbentaQuestionResponse questionResponse, final InbentaPopularResponse popularResponse) {
		
	ProfilInbenta  profilInbenta = null;
	if (Model.getInstance().isConnected()) {
		if (Model.getInstance().getStartResponse() != null) {
			Internaute it = Model.getInstance().getStartResponse().internaute;
			Profil profil = null;
			if (it != null) {
				profil = Model.getInstance().getStartResponse().internaute.profil;
			} 
			if (profil != null) {
				profilInbenta = getProfilsInbenta(profil);
			}
		}
	} 
	Call<InbentaCategorieResponse> call = null;
	if (profilInbenta == null) {
		call = serviceInbenta.getCategories("", "categories", "mobile", Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
	} else {
		call = serviceInbenta.getCategoriesConnected("", "categories", "mobile",
				profilInbenta.cotisant ? "oui":"non",
				profilInbenta.plus55ans ? "oui":"non",
				profilInbenta.allocataire ? "oui":"non" ,
				profilInbenta.santeindiv ? "oui":"non" ,
				profilInbenta.santetous ? "oui":"non" ,
				profilInbenta.prevoyancetous ? "oui":"non" ,
				Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
	}
	call.enqueue(new retrofit.Callback<InbentaCategorieResponse>() {
		
		@Override
		public void onResponse(Response<InbentaCategorieResponse> response, Retrofit arg1) {
			if (response != null) {
				
				InbentaCategorieResponse categorieResponse = response.body();
				if (categorieResponse != null) {
					// Both responses are put as extras even when null, so the next screen can tell
					// which origin started the search.
					Intent intent = new Intent(CommonActivity.this, InbentaQuestionActivity.class);
					intent.putExtra("questionResponse", questionResponse);
					intent.putExtra("popularResponse", popularResponse);
					intent.putExtra("categorieResponse", categorieResponse);
					intent.putExtra("espace", espace);
					startActivity(intent);
				} else {
					Log.e("TOUTM", "Problème lors de la récupération des categories.");
					showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
				}
			}
		}

		@Override
		public void onFailure(Throwable t) {
			Log.e("TOUTM", "Problème lors de la récupération des categories.");
			showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
		}
	});
	}

	/**
	 * Each screen declares whether it needs a logged-in user. onCreate and onResume close or
	 * redirect the screen based on it.
	 */
	protected abstract Boolean needConnection();

	/**
	 * True when the string holds something other than plain spaces. "   " gives false and " a "
	 * gives true; only the space character is stripped.
	 */
	public static boolean checkString(String maChaine) {
		boolean reponse = false;
		if (maChaine != null && !maChaine.replace(" ", "").equals("")) {
			reponse = true;
		}
		return reponse;
	}

	/**
	 * Requests only the missing location permissions: both with code 5, fine only with code 1,
	 * coarse only with code 2. When both are granted, nothing is requested.
	 */
	public void multiPermissionsGps(Activity activity){

		if ((ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
				(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 5);
		}else if((ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
				(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}else if((ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
				(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)){
			ActivityCompat.requestPermissions(activity,new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
		}
	}

	public boolean isCameraPermission() {
		return ActivityCompat.checkSelfPermission(getBaseContext(),Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	public void askForCameraPermission() {
		// Asks for write storage and camera whenever the camera, write access, or (from API 16)
		// read access is missing.
		if(!isCameraPermission() || !isPermissionWrite() || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && !isPermissionRead())) {
			ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 6);
		}
	}

	public boolean isPermissionWrite() {
		return ActivityCompat.checkSelfPermission(getBaseContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public boolean isPermissionRead() {
		return ActivityCompat.checkSelfPermission(getBaseContext(),Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public void askWritePermission(boolean isCarteTp) {
		if(!isPermissionWrite()) {
			// The card flag is recorded before the request, because the answer arrives later in
			// onRequestPermissionsResult.
			isAskingCarteTp = isCarteTp;
			ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// grantResults is empty when the request was cancelled, so each case checks its length
		// before reading the first entry.
		switch (requestCode) {
			case 0: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v(TAG,"Permission READ_CONTACTS was granted, do your work...");
				} else {
					Log.v(TAG,"Permission READ_CONTACTS denied, disable the" +
							" functionality that depends on it...");
				}
				break;
			}
			case 3: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v(TAG,"Permission CALL_PHONE was granted, do your work...");
					// Places the call that the dialog or holdCallOdigo stored in the intent field.
					startActivity(intent);
				} else {
					Log.v(TAG,"Permission CALL_PHONE denied, disable the" +
							" functionality that depends on it...");
					// On denial the call-state listener is unregistered, so no satisfaction screen
					// opens for a call that never happened.
					if (phoneCallListener != null) {
						((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
						phoneCallListener = null;
					}
				}
				break;
			}
			case 4: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v(TAG,"Permission READ_PHONE_STATE was granted, do your work...");
				} else {
					Log.v(TAG,"Permission READ_PHONE_STATE denied, disable the" +
							" functionality that depends on it...");
				}
				break;
			}
			// On grant, the voice popup opens for the espace saved by openAudioInbentaPopup.
			case 7: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v(TAG,"Permission RECORD_AUDIO was granted, do your work...");
					initInbentaPopup(monEspace);
				} else {
					Log.v(TAG,"Permission RECORD_AUDIO denied, disable the" +
							" functionality that depends on it...");
				}
				break;
			}
			// Resumes the card flow only when carteTiersPayant triggered the request.
			case 9: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v(TAG,"Permission WRITE_EXTERNAL_STORAGE was granted, do your work...");
					if(isAskingCarteTp) {
						choixCarteTpMethode();
					}
				}
				break;
			}
		}

	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public boolean checkFingerPrintAvailable(boolean isFromAccueil) {
		// Creates the key store, key generator and both ciphers on every call; failures to obtain
		// them are rethrown as RuntimeException. It then checks the hardware, a secure lock screen
		// and at least one enrolled fingerprint, in that order.
		boolean available = false;
		// Set up the KeyStore to use for storing the keys
		try {
			mKeyStore = KeyStore.getInstance("AndroidKeyStore");
		} catch (KeyStoreException e) {
			throw new RuntimeException("Failed to get an instance of KeyStore", e);
		}
		// Set up the KeyGenerator to use for creating the keys
		try {
			mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
		}

		// Set up the Cipher to use for creating a cryptographic object later
		try {
			defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
					+ "/"
					+ KeyProperties.BLOCK_MODE_CBC
					+ "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);

			cipherNotInvalidated = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
					+ "/"
					+ KeyProperties.BLOCK_MODE_CBC
					+ "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new RuntimeException("Failed to get an instance of Cipher", e);
		}

		// getSystemService(Class) needs API 23, which the RequiresApi annotation declares.
		KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
		FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
		FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(getBaseContext());

		// Each failed check shows its own dialog, except when called from the home screen, where
		// the method only returns false.
		if (!fingerprintManagerCompat.isHardwareDetected()) {
			if(!isFromAccueil) {
				openDialogErrorFingerPrint("Votre version d'Android est trop ancienne.");
			}
		} else if (!keyguardManager.isKeyguardSecure()) {
			if(!isFromAccueil) {
				messageErreurFingerPrint = "La sécurité par empreinte digitale n'est pas activée ou inexistante sur cet appareil.";
				openDialogErrorFingerPrint(messageErreurFingerPrint);
			}
		} else if (!fingerprintManager.hasEnrolledFingerprints()) {
			if(!isFromAccueil) {
				messageErreurFingerPrint = "Aucune empreinte enregistrée.\nAllez dans 'Paramètres -> Sécurité -> Empreinte digitale' et enregistrez au moins une empreinte.";
				openDialogErrorFingerPrint(messageErreurFingerPrint);
			}
		} else {
			// Now the protection level is acceptable. Create the keys
			createKey("fingerprint_key",true);
			// Both keys are created only when every check passed. The first key becomes invalid
			// when a new fingerprint is enrolled (API 24+); the second does not.
			createKey("key_not_invalidated",false);
			available = true;
		}
		return available;
	}

	/**
	 * Default shared preferences; fingerPrintSelected reads the fingerprint-or-password choice
	 * from them.
	 */
	public SharedPreferences getmSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
		// Generates an AES key in CBC mode with PKCS7 padding under keyName. The key can only be
		// used after the user authenticates. Any failure is rethrown as RuntimeException.
		try {
			// Loading with null initialises the Android key store, which has no password or
			// stream.
			mKeyStore.load(null);
			// Set the alias of the entry in Android KeyStore where the key will appear
			// and the constrains (purposes) in the constructor of the Builder

			KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setUserAuthenticationRequired(true)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

			// The enrollment-invalidation option exists only from API 24, so older devices keep
			// the default behaviour.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);

			}
			mKeyGenerator.init(builder.build());
			mKeyGenerator.generateKey();
		} catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
				| CertificateException | IOException exc) {
			throw new RuntimeException(exc);
		}
	}

	/**
	 * Loads the named key and prepares the cipher for encryption. Any exception, such as a missing
	 * key when createKey has not run, yields false.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public boolean initCipher(Cipher cipher, String keyName) {
		try {
			mKeyStore.load(null);
			SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onPurchased(boolean withFingerprint, @Nullable FingerprintManager.CryptoObject cryptoObject) {
		// The fingerprint path proves the authentication by encrypting with the returned cipher.
		// The password path calls showConfirmation with null, which posts nothing.
		if (withFingerprint) {
			// If the user has authenticated with fingerprint, verify that using cryptography and
			// then show the confirmation message.
			assert cryptoObject != null;
			tryEncrypt(cryptoObject.getCipher());
		} else {
			// Authentication happened with backup password.
			showConfirmation(null);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void showConfirmation(byte[] encrypted) {
		// The settings event is posted only when encryption actually produced bytes.
		if (encrypted != null) {
			bus.post(new FingerPrintReglagesEvent());
		}
	}

	// Encrypts a test message with the authenticated cipher to confirm the authentication.
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void tryEncrypt(Cipher cipher) {
		try {
			// Encrypts the test text with the platform default charset. A failure shows a toast
			// and logs the message.
			byte[] encrypted = cipher.doFinal("Very secret message".getBytes());
			showConfirmation(encrypted);
		} catch (BadPaddingException | IllegalBlockSizeException e) {
			Toast.makeText(this, "Failed to encrypt the data with the generated key. " + "Retry the purchase",
					Toast.LENGTH_LONG).show();
			Log.e(TAG, "Failed to encrypt the data with the generated key." + e.getMessage());
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void fingerPrintSelected(boolean isFromAccueil) {
		// Uses the cipher tied to the key that a new enrollment invalidates, so a changed
		// fingerprint set switches the dialog to its re-enrollment stage.
		Cipher mCipher = defaultCipher;
		String mKeyName = "fingerprint_key";
		if (initCipher(mCipher, mKeyName)) {
			// Show the fingerprint dialog, at the fingerprint or password stage
			// depending on the user's preference.
			FingerprintAuthenticationDialogFragment fragment
					= FingerprintAuthenticationDialogFragment.newInstance(isFromAccueil);
			fragment.setCryptoObject(new FingerprintManager.CryptoObject(mCipher));
			// With no stored preference the default is true, so the fingerprint stage is shown
			// first.
			boolean useFingerprintPreference = getmSharedPreferences()
					.getBoolean(getString(R.string.use_fingerprint_to_authenticate_key),
							true);
			if (useFingerprintPreference) {
				fragment.setStage(
						FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT);
			} else {
				fragment.setStage(
						FingerprintAuthenticationDialogFragment.Stage.PASSWORD);
			}
			fragment.show(getFragmentManager(), "myFragment");
		} else {
			// The cipher could not be initialized with the key (for instance a fingerprint
			// got enrolled), so show the dialog at the new fingerprint enrolled stage.
			FingerprintAuthenticationDialogFragment fragment
					= FingerprintAuthenticationDialogFragment.newInstance(isFromAccueil);
			fragment.setCryptoObject(new FingerprintManager.CryptoObject(mCipher));
			fragment.setStage(
					FingerprintAuthenticationDialogFragment.Stage.NEW_FINGERPRINT_ENROLLED);
			fragment.show(getFragmentManager(), "myFragment");
		}
	}

	/**
	 * Shows the given text under the title "Impossible", with one OK button that dismisses it.
	 */
	protected void openDialogErrorFingerPrint(String messageErreurFingerPrint) {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//Ajout d'un titre à la boite de dialogue
		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setTitle("Impossible").setMessage(messageErreurFingerPrint);

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// User clicked OK button
				dialog.dismiss();
			}
		});

		// 3. Get the AlertDialog from create()
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	public Cipher getDefaultCipher() {
		return defaultCipher;
	}

	/**
	 * Returns the same alias that fingerPrintSelected and checkFingerPrintAvailable use for the
	 * fingerprint key.
	 */
	public String getFingerprintKeyName() {
		return "fingerprint_key";
	}
	/**
	 * Watches call state after a direct call so a satisfaction survey can open once the call ends.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		/**
		 * Set on OFFHOOK. It stops the IDLE event that arrives at registration from opening the
		 * survey before any call.
		 */
		private boolean isPhoneCalling = false;

		String typeContrat, skillService;
		String LOG_TAG = "LOGGING EC 123";

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_RINGING == state) {
				// phone ringing
				Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
			}

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// active
				Log.i(LOG_TAG, "OFFHOOK");

				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// run when class initial and phone call ended, 
				// need detect flag from CALL_STATE_OFFHOOK
				Log.i(LOG_TAG, "IDLE");

				if (isPhoneCalling) {
					TelephonyManager telephonyManager = (TelephonyManager)
                            CommonActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
					// Unregisters itself before opening the survey, so later calls do not open it
					// again. The flag is reset afterwards.
					telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
					Intent i1 = new Intent(CommonActivity.this, ServiceClientSatisfaction.class);
					i1.putExtra("typeContrat", typeContrat);
					i1.putExtra("skillService", skillService);
					CommonActivity.this.startActivity(i1);

					isPhoneCalling = false;
				}
			}
		}

		public void setType(String st) {
			typeContrat = st;
		}

		public void setService(String ss) {
			skillService = ss;
		}
	}

	/***
	 * ------------> INBENTA
	 ***/

	public void callServiceInbentaSousCategorie(final ToutMConst.ESPACE espace, final InbentaQuestionResponse questionResponse,
			String idCategory) {
		// Analytics separates the logged-in FAQ from the offline one: a null espace or the contact
		// espace counts as offline.
		if (espace != null && espace != ToutMConst.ESPACE.CONTACT)
			logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_thématiques);
		else
			logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_thématiques);
		Call<InbentaSousCategories> call = serviceInbenta.getSousCategories(
				"",
				"category",
				idCategory,
				"mobile",
				Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);

		call.enqueue(new retrofit.Callback<InbentaSousCategories>() {

			@Override
			public void onResponse(Response<InbentaSousCategories> response, Retrofit retrofit) {
				if (response != null) {
					InbentaSousCategories sousCategoriesResponse = response.body();
					if (sousCategoriesResponse != null) {
						Intent intent = new Intent(CommonActivity.this, InbentaQuestionActivity.class);
						// The sub-categories travel in a bundle under categories_faq, together
						// with the espace and the original question.
						Bundle myBundle = new Bundle();
						intent.putExtra("espace", espace);
						intent.putExtra("questionResponse", questionResponse);
						myBundle.putSerializable("categories_faq", sousCategoriesResponse);
						intent.putExtras(myBundle);
						CommonActivity.this.startActivity(intent);
					} else {
						Log.e("TOUTM", "Problème lors de la récupération des sous categories.");
						CommonActivity.this.showDialogCustom("Erreur",
								"Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de la récupération des sous categories.");
				CommonActivity.this.showDialogCustom("Erreur",
						"Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
			}
		});
	}

	public void callServiceInbentaSelection(ToutMConst.ESPACE espace, InbentaQuestionResponse questionResponse,
			String idFAQ) {
		// Records the user's click on an answer. The returned log id is kept for the later rating.
		Call<InbentaSaveSelection> call = serviceInbenta.getSaveSelection(
				"",
				"click",
				idFAQ,
				"mobile",
				Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);

		call.enqueue(new retrofit.Callback<InbentaSaveSelection>() {

			@Override
			public void onResponse(Response<InbentaSaveSelection> response, Retrofit retrofit) {
				if (response != null) {
					InbentaSaveSelection selectionResponse = response.body();
					if (selectionResponse != null) {
						// Keep the log id of the selection to send the rating later
						SharedPreferences.Editor editor = CommonActivity.this.getApplicationContext()
								.getSharedPreferences("c2dmPref", 0).edit();
						// Stored in the c2dmPref preferences, where callServiceInbentaRating reads
						// it back.
						editor.putString("log_id", selectionResponse.getLogid_content());
						editor.commit();
					} else {
						Log.e("TOUTM", "Problème lors de l'envoi du clic à Inbenta.");
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de l'envoi du clic à Inbenta.");
			}
		});
	}

	public void callServiceInbentaRating(ToutMConst.ESPACE espace, InbentaQuestionResponse questionResponse,
			String answerID) {
		// Reads the log id saved by callServiceInbentaSelection.
		String idLog = getSharedPreferences("c2dmPref", 0).getString("log_id", "");
		if (answerID != null && idLog != null) {
			// Replace the first part of the answer id with the saved log id
			String idFinal = answerID.replaceFirst("^(.+?);;", idLog + ";;");
			if (idFinal != null) {
				Call<Void> call = serviceInbenta.getRatingContent(
						"",
						"rating-content",
						idFinal,
						"mobile",
						Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);

				// The rating reply is not read; only failures are logged.
				call.enqueue(new retrofit.Callback<Void>() {

					@Override
					public void onResponse(Response<Void> response, Retrofit retrofit) {
					}

					@Override
					public void onFailure(Throwable t) {
						Log.e("TOUTM", "Problème lors de l'envoi du clic à Inbenta.");
					}
				});
			}
		} else {
			Log.e("TOUTM", "Problème lors de la récupération des données locales");
		}
	}

	/***
	 * ------------> FIN INBENTA
	 ***/
}
