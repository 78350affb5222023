/*
 * A dialog that either waits for a fingerprint or offers a plain confirmation, depending on the
 * Stage set before its view is built. At FINGERPRINT it builds a FingerprintUiHelper with the
 * system FingerprintManager and its icon. It starts listening with the held CryptoObject on each
 * resume and stops on each pause, and the helper reports back through onAuthenticated and onError.
 * At the other stages there is no helper, the icon is hidden, and the second button reports
 * onPurchased(false, null). The host activity must be a CommonActivity, because both outcomes are
 * cast to it.
 */
package daldalor.malakoff.utils.fingerprint;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;

/**
 * Demande de poser le doigt pour confirmer l'empreinte (activation depuis l'accueil ou les
 * reglages). Une empreinte reconnue est remise a CommonActivity.onPurchased(true, cryptoObject).
 * Aux etapes PASSWORD et NEW_FINGERPRINT_ENROLLED le capteur n'est pas ecoute : le bouton
 * confirme sans empreinte (onPurchased(false, null)).
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintUiHelper.Callback {

	public enum Stage {
		FINGERPRINT,
		NEW_FINGERPRINT_ENROLLED,
		PASSWORD
	}

	/**
	 * Argument key choosing between the activation wording from the home screen and the
	 * confirmation wording.
	 */
	private static final String FROM_ACCUEIL = "isFromAccueil";

	private FingerprintManager.CryptoObject mCryptoObject;
	private Stage mStage = Stage.FINGERPRINT;
	private FingerprintUiHelper mFingerprintUiHelper;

	/**
	 * Arguments are restored when the system recreates the fragment; the fields set by
	 * setCryptoObject and setStage are not.
	 */
	public static FingerprintAuthenticationDialogFragment newInstance(boolean isFromAccueil) {
		FingerprintAuthenticationDialogFragment fragment = new FingerprintAuthenticationDialogFragment();
		Bundle args = new Bundle();
		args.putBoolean(FROM_ACCUEIL, isFromAccueil);
		fragment.setArguments(args);
		return fragment;
	}

	public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
		mCryptoObject = cryptoObject;
	}

	/**
	 * Read only in onCreateView, so a stage set after the view exists has no effect until the view
	 * is rebuilt.
	 */
	public void setStage(Stage stage) {
		mStage = stage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle("Empreinte digitale");
		View v = inflater.inflate(R.layout.fingerprint_dialog, container, false);
		TextView description = (TextView) v.findViewById(R.id.fingerprint_description);
		TextView status = (TextView) v.findViewById(R.id.fingerprint_status);
		ImageView icon = (ImageView) v.findViewById(R.id.fingerprint_dialog_icon);
		TextView secondButton = (TextView) v.findViewById(R.id.fingerprint_second_button);

		if (getArguments().getBoolean(FROM_ACCUEIL)) {
			description.setText("Activez la connexion par empreinte digitale : posez votre doigt sur le capteur.");
		} else {
			description.setText("Confirmez votre empreinte digitale : posez votre doigt sur le capteur.");
		}

		v.findViewById(R.id.fingerprint_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// The helper is built only at this stage, which limits listening in onResume and onPause
		// to it.
		if (mStage == Stage.FINGERPRINT) {
			secondButton.setVisibility(View.GONE);
			mFingerprintUiHelper = new FingerprintUiHelper(
					getActivity().getSystemService(FingerprintManager.class), icon, this);
		} else {
			icon.setVisibility(View.GONE);
			status.setText(mStage == Stage.NEW_FINGERPRINT_ENROLLED
					? "Une nouvelle empreinte a été ajoutée sur cet appareil."
					: "La reconnaissance d'empreinte n'est pas utilisée.");
			secondButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((CommonActivity) getActivity()).onPurchased(false, null);
					dismiss();
				}
			});
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mFingerprintUiHelper != null) {
			// mCryptoObject is passed on as held, null if setCryptoObject was never called.
			mFingerprintUiHelper.startListening(mCryptoObject);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Listening stops whenever the dialog leaves the foreground and starts again in onResume.
		if (mFingerprintUiHelper != null) {
			mFingerprintUiHelper.stopListening();
		}
	}

	@Override
	public void onAuthenticated() {
		((CommonActivity) getActivity()).onPurchased(true, mCryptoObject);
		dismiss();
	}

	@Override
	public void onError() {
		// The dialog stays open; only the status text changes.
		TextView status = (TextView) getView().findViewById(R.id.fingerprint_status);
		status.setText("Empreinte non reconnue, réessayez plus tard.");
	}
}
