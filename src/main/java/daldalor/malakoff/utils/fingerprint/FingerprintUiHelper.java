/*
 * Runs fingerprint authentication and mirrors its outcome on an icon. startListening creates a
 * fresh CancellationSignal, clears the icon tint and registers this object as the framework
 * callback. The framework then calls one of the three overrides: success tints green and notifies
 * the Callback, a failed match only tints red, and an error tints red and notifies only while a
 * signal is held. stopListening cancels and clears mCancellationSignal, which is the one piece of
 * state the callbacks check.
 */
package daldalor.malakoff.utils.fingerprint;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;

/**
 * Ecoute le capteur d'empreinte pour un CryptoObject et previent le Callback. L'icone passe au
 * vert quand l'empreinte est reconnue et au rouge en cas d'echec.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

	private final FingerprintManager mFingerprintManager;
	private final ImageView mIcon;
	private final Callback mCallback;
	/**
	 * Non-null only from startListening until stopListening.
	 */
	private CancellationSignal mCancellationSignal;

	public FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon, Callback callback) {
		mFingerprintManager = fingerprintManager;
		mIcon = icon;
		mCallback = callback;
	}

	public boolean isFingerprintAuthAvailable() {
		return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
				&& mFingerprintManager.hasEnrolledFingerprints();
	}

	public void startListening(FingerprintManager.CryptoObject cryptoObject) {
		// A null manager, missing hardware or no enrolled fingerprint makes this return silently
		// with no callback, so the caller must test isFingerprintAuthAvailable itself to offer
		// another way in.
		if (!isFingerprintAuthAvailable()) {
			return;
		}
		mCancellationSignal = new CancellationSignal();
		mIcon.clearColorFilter();
		mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
	}

	public void stopListening() {
		if (mCancellationSignal != null) {
			mCancellationSignal.cancel();
			// Nulling the signal is what makes onAuthenticationError ignore the error that follows
			// this cancel.
			mCancellationSignal = null;
		}
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
		mIcon.setColorFilter(Color.GREEN);
		mCallback.onAuthenticated();
	}

	@Override
	public void onAuthenticationFailed() {
		// No Callback call here: the scan keeps running, so the user can simply try again.
		mIcon.setColorFilter(Color.RED);
	}

	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString) {
		// Une annulation demandee par stopListening n'est pas une erreur
		if (mCancellationSignal != null) {
			mIcon.setColorFilter(Color.RED);
			mCallback.onError();
		}
	}

	public interface Callback {

		void onAuthenticated();

		void onError();
	}
}
