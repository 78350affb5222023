package daldalor.malakoff;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;
import daldalor.malakoff.model.InbentaQuestionActivity;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.services.InbentaService;
import daldalor.malakoff.utils.fingerprint.FingerPrintReglagesEvent;
import daldalor.malakoff.utils.fingerprint.FingerprintAuthenticationDialogFragment;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.model.json.InbentaQuestionResponse;
import daldalor.model.json.InbentaSaveSelection;
import daldalor.model.json.InbentaSousCategories;
import com.squareup.otto.Bus;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener {

	private String TAG = CommonActivity.class.getName();
	
	protected Bus bus;

	protected abstract Boolean needConnection();


	private boolean isAskingCarteTp;
	private Intent intent;


	/**
	 * Returns true only when the string is non-null and has at least one character other than a
	 * plain space. Only ' ' is stripped, so "   " gives false while " a " or a lone tab gives
	 * true.
	 */
	public static boolean checkString(String maChaine) {
		boolean reponse = false;
		if (maChaine != null && !maChaine.replace(" ", "").equals("")) {
			reponse = true;
		}
		return reponse;
	}

	/**
	 * Requests only the location permissions still missing: both when neither is granted (code 5),
	 * only fine when coarse is held (code 1), only coarse when fine is held (code 2). Nothing is
	 * requested when both are granted.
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
		// Read storage is only checked from API 16, where READ_EXTERNAL_STORAGE exists. The
		// request is sent if any one of the checks fails.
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
			// Set before the request so that code 9 in onRequestPermissionsResult knows whether to
			// go on to choixCarteTpMethode. It keeps its previous value when write is already
			// granted.
			isAskingCarteTp = isCarteTp;
			ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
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
					// Starts the intent field, which must have been set before a request with code
					// 3 was made.
					startActivity(intent);
				} else {
					Log.v(TAG,"Permission CALL_PHONE denied, disable the" +
							" functionality that depends on it...");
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
			case 7: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v(TAG,"Permission RECORD_AUDIO was granted, do your work...");
					// Reopens the Inbenta popup with the space stored in monEspace before the
					// audio request.
					initInbentaPopup(monEspace);
				} else {
					Log.v(TAG,"Permission RECORD_AUDIO denied, disable the" +
							" functionality that depends on it...");
				}
				break;
			}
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

	/** Android KeyStore object */
	private KeyStore mKeyStore;
	/** Android KeyGenerator object*/
	private KeyGenerator mKeyGenerator;
	/** An instance of android.security.keystore */
	private Cipher cipherNotInvalidated, defaultCipher;
	private String messageErreurFingerPrint = "Une erreur s'est produite.";

	@RequiresApi(api = Build.VERSION_CODES.M)
	public boolean checkFingerPrintAvailable(boolean isFromAccueil) {
		boolean available = false;
		// Set up the KeyStore to use for storing the keys
		try {
			mKeyStore = KeyStore.getInstance("AndroidKeyStore");
		} catch (KeyStoreException e) {
			// A missing keystore, provider or cipher is thrown as a RuntimeException, not returned
			// as false.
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

		KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
		FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
		FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(getBaseContext());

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
			createKey("key_not_invalidated",false);
			available = true;
		}
		return available;
	}

	public SharedPreferences getmSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
		try {
			// The Android keystore needs load(null) before entries can be read or written.
			mKeyStore.load(null);
			// Set the alias of the entry in Android KeyStore where the key will appear
			// and the constrains (purposes) in the constructor of the Builder

			KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setUserAuthenticationRequired(true)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			}
			mKeyGenerator.init(builder.build());
			mKeyGenerator.generateKey();
		} catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
				| CertificateException | IOException exc) {
			throw new RuntimeException(exc);
		}
	}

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
		// Only the fingerprint path reaches the bus event. With the backup password,
		// showConfirmation gets null and posts nothing.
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
		// A non-null result means the authenticated cipher really encrypted data. This is the only
		// place FingerPrintReglagesEvent is posted.
		if (encrypted != null) {
			bus.post(new FingerPrintReglagesEvent());
		}
	}

	// Encrypts a test message with the authenticated cipher to confirm the authentication.
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void tryEncrypt(Cipher cipher) {
		try {
			// The message content does not matter; doFinal succeeds only when the cipher was
			// unlocked by the fingerprint.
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
		// Uses the alias "fingerprint_key", which must match createKey and getFingerprintKeyName.
		Cipher mCipher = defaultCipher;
		String mKeyName = "fingerprint_key";
		if (initCipher(mCipher, mKeyName)) {
			// Show the fingerprint dialog, at the fingerprint or password stage
			// depending on the user's preference.
			FingerprintAuthenticationDialogFragment fragment
					= FingerprintAuthenticationDialogFragment.newInstance(isFromAccueil);
			fragment.setCryptoObject(new FingerprintManager.CryptoObject(mCipher));
			// A missing preference counts as true, so the fingerprint stage is the default.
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
	 * Must stay equal to the alias passed to createKey in checkFingerPrintAvailable.
	 */
	public String getFingerprintKeyName() {
		return "fingerprint_key";
	}
	/**
	 * Opens ServiceClientSatisfaction after a phone call ends, passing the contract type and skill
	 * set through setType and setService. Both must be set before the call returns to idle.
	 */
	private class PhoneCallListener extends PhoneStateListener {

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

				// IDLE is also reported when the listener is registered, so this flag ensures the
				// survey opens only after a call actually went off-hook.
				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// run when class initial and phone call ended, 
				// need detect flag from CALL_STATE_OFFHOOK
				Log.i(LOG_TAG, "IDLE");

				if (isPhoneCalling) {
					TelephonyManager telephonyManager = (TelephonyManager)
                            CommonActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
					// Unregisters itself first, so the survey is started once per registration.
					telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
					Intent i1 = new Intent(CommonActivity.this, ServiceClientSatisfaction.class);
					i1.putExtra("typeContrat", typeContrat);
					i1.putExtra("skillService", skillService);
					CommonActivity.this.startActivity(i1);

					// Reset so that a later IDLE without a new call does nothing.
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
	private String sinon;
	private InbentaService serviceInbenta;
	private ToutMConst.ESPACE monEspace = null;

	public void callServiceInbentaSousCategorie(final ToutMConst.ESPACE espace, final InbentaQuestionResponse questionResponse,
			String idCategory) {
		// Only a non-null space other than CONTACT logs the connected event; null and CONTACT log
		// the offline one.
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
				// A null response is ignored silently; a null body shows the unavailability
				// dialog, as a network failure does.
				if (response != null) {
					InbentaSousCategories sousCategoriesResponse = response.body();
					if (sousCategoriesResponse != null) {
						Intent intent = new Intent(CommonActivity.this, InbentaQuestionActivity.class);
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
						// Overwrites any earlier log id, so a later rating uses the most recent
						// selection. commit writes synchronously.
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
		// Reads the value written by callServiceInbentaSelection, so a rating depends on a
		// selection having succeeded first.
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

				call.enqueue(new retrofit.Callback<Void>() {

					// The rating response is not used; only failures are logged.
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
