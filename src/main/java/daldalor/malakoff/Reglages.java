/*
 * Settings screen where a connected user changes their email and password and toggles the refund
 * email alert, the DDS subscription, push notifications and fingerprint unlock. Email, password,
 * refund alert and DDS changes each run a DataManager call in an AsyncTask off the UI thread. Back
 * on the UI thread, each one either updates the shared Model singleton or undoes the toggle when
 * an exception came back. Push and fingerprint choices are stored only on the device through
 * MyProperties. Fingerprint activation finishes later: a FingerPrintReglagesEvent on the bus
 * checks the toggle and saves the flag, and the screen receives it only while registered between
 * onResume and onPause.
 */
package daldalor.malakoff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.utils.fingerprint.FingerPrintReglagesEvent;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Confirmation;

import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Page d'accès aux réglages
 */
public class Reglages extends CommonActivity {

	public static final String NOTIFICATION_SON = "NOTIFICATION_SON";
	public static final String NOTIFICATION_ACTIVE = "NOTIFICATION_ACTIVE";
	public static final String FINGERPRINT_ACTIVE = "FINGERPRINT_ACTIVE";
	private static final String TAG = Reglages.class.getSimpleName();
	private OpenSansEditText email;
	private OpenSansEditText mdp;
	private OpenSansEditText mdp_conf;
	private ToggleButton cb1, cb1Notif, cb1Finger, cb2;

	private MyProperties mp = null;
	/**
	 * Set to true only when the fingerprint check passes on click; answerAvailable saves this
	 * value, so it must be set before the bus event arrives.
	 */
	private boolean fingerActivated = false;

	@Override
	protected Boolean needConnection() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reglages);
		initHeader(getString(R.string.reglages_notif), null, true, false, true,
				false, R.drawable.bg_header_login);

		final OpenSansTextView tvForceFocus = (OpenSansTextView) findViewById(R.id.tvForcedFocus);

		// Changement d'adresse mail
		email = (OpenSansEditText) findViewById(R.id.email);
		// The field stays empty and the current address from the start response is shown as its
		// hint, so the hint shows the saved email.
		email.setHint(Model.getInstance().getStartResponse().internaute.libelleEmail);
		email.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Runs on the keyboard action: empty input shows an error message, while non-empty
				// input asks for confirmation before anything is sent.
				final String strEmail = email.getText().toString();
				if (strEmail.length() > 0) {
					String emailPopup = strEmail;
					// Only the popup text is shortened: a 25-character address shows its first 20
					// characters plus "...", while "Oui" still sends the full field text.
					if (strEmail.length() > 20) {
						emailPopup = strEmail.substring(0, 20) + "...";
					}
					AlertDialog.Builder albld = new AlertDialog.Builder(
							Reglages.this);
					final String title = getText(
							R.string.confirmation_email_titre).toString();
					albld.setTitle(title);
					final String msg = emailPopup
							+ "\n"
							+ getText(R.string.confirmation_email_question);
					albld.setMessage(msg);
					albld.setNegativeButton("Non",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Declining clears the input and restores the hint, so no
									// request is made.
									email.setText("");
									email.setHint(Model.getInstance()
											.getStartResponse().internaute.libelleEmail);
								}
							});
					albld.setPositiveButton("Oui",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									changeEmail(email.getText().toString());
								}
							});
					albld.show();
				} else {
					displayMessage(
							null,
							getText(R.string.confirmation_email_erreur)
									.toString());
				}
				// Returning false leaves the action unconsumed, so the keyboard's default handling
				// of it still runs.
				return false;
			}
		});

		// Changement de mot de passe
		mdp = (OpenSansEditText) findViewById(R.id.nouveau_mdp);
		mdp_conf = (OpenSansEditText) findViewById(R.id.confirm_mdp);
		mdp_conf.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Mismatch is checked before format; either failure clears both fields so the user
				// must type both again.
				final String strMdp = mdp.getText().toString();
				final String strMdpConf = mdp_conf.getText().toString();
				if (!strMdp.equals(strMdpConf)) {
					onError(getResources().getText(
							R.string.error_confirmation_mdp_id).toString());
					mdp.setText("");
					mdp_conf.setText("");
				} else if (!checkFormatPassword()) {
					onError(getResources().getString(
							R.string.error_format_mdp));
					mdp.setText("");
					mdp_conf.setText("");
					mdp.requestFocus();
				} else {
					// Focus moves to tvForcedFocus so that neither password field keeps focus
					// while the request runs.
					tvForceFocus.requestFocus();
					changePassword(strMdp);
				}
				return false;
			}
		});

		// Alerte mail quand Remboursement prêt
		cb1 = (ToggleButton) findViewById(R.id.checkbox_recevoir_mail_remboursement);
		cb1.setChecked(Model.getInstance().getStartResponse().internaute.alerteEmail);
		cb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ToggleButton has already flipped when onClick runs, so isChecked() is the
				// state the user is asking for.
				if (cb1.isChecked()) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Alerte_Email_Remb,
							AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_on);
				} else {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Alerte_Email_Remb,
							AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_off);
				}
				// doInBackground never throws: IOException and MobileException are wrapped into a
				// Confirmation with its exception set, and onPostExecute branches on
				// getException().
				final AsyncTask<Boolean, Object, Confirmation> at = new AsyncTask<Boolean, Object, Confirmation>() {

					@Override
					protected Confirmation doInBackground(Boolean... params) {
						Confirmation confirmation;
						try {
							confirmation = DataManager.getInstance().alerteEmail(
									params[0]);
						} catch (final IOException e) {
							Log.e("TOUTM", "Erreur lors de la sauvegarde de l'alerte mail", e);
							confirmation = new Confirmation();
							confirmation.setException(e);
						} catch (final MobileException e) {
							Log.e("TOUTM", "Erreur lors de la sauvegarde de l'alerte mail", e);
							confirmation = new Confirmation();
							confirmation.setException(e);
						}
						return confirmation;
					}

					@Override
					protected void onPostExecute(Confirmation result) {
						if (result != null) {
							if (result.getException() != null) {
								displayMessage(getResources()
										.getText(R.string.info_reglages_titre)
										.toString(), result.getException()
										.getMessage());
								// The server did not save the change, so the click is undone by
								// flipping the toggle back; the Model keeps its old alerteEmail
								// value.
								cb1.setChecked(cb1.isChecked() ? false : true);
							} else {
								displayMessage(getResources()
										.getText(R.string.info_reglages_titre)
										.toString(), result.infosConfirmation);
								// The Model is updated only after the server confirms, so it
								// matches what was saved.
								Model.getInstance().getStartResponse().internaute.alerteEmail = cb1.isChecked();
							}
						} else {
							displayMessage(
									getResources()
											.getText(R.string.info_reglages_titre)
											.toString(),
									getResources().getText(R.string.error_service)
											.toString());
							cb1.setChecked(cb1.isChecked() ? false : true);
						}
					}
				};
				// The state at click time is passed as params[0], so the background call does not
				// read the view.
				at.execute(cb1.isChecked());
			}
		});

		// Inscription ou désinscription à la DDS
		cb2 = (ToggleButton) findViewById(R.id.checkbox_recevoir_email_dds);
		final LinearLayout cb2container = (LinearLayout) findViewById(R.id.checkbox_recevoir_email_dds_container);
		final View cb2divider = (View) findViewById(R.id.checkbox_recevoir_email_dds_divider);
		// getDdsabo is a Boolean that can be null; when null, the toggle keeps its layout default,
		// and the container is hidden further down.
		if (Model.getInstance().getDdsabo() != null) {
			cb2.setChecked(Model.getInstance().getDdsabo());
		}
		cb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder albld = new AlertDialog.Builder(Reglages.this);
				albld.setTitle(getString(R.string.notifications_alert_titre));
				if (cb2.isChecked()) {
					albld.setMessage(getString(R.string.notifications_alert_texte));
				} else {
					albld.setMessage(getString(R.string.notifications_alert_texte_desabo));
				}
				// The positive button, labelled "Annuler", flips the toggle back because the click
				// already changed it; the request runs only from "Confirmer".
				albld.setPositiveButton("Annuler", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cb2.setChecked(!cb2.isChecked());
					}
				});

				albld.setNegativeButton("Confirmer", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cb2.isChecked()) {
							logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Alerte_Email_Releves,
									AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_on);
						} else {
							logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Alerte_Email_Releves,
									AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_off);
						}
						// Unlike the refund alert task, this one reads cb2 from the background
						// thread and keeps any error in field e for onPostExecute.
						final AsyncTask<Object, Object, Object> at = new AsyncTask<Object, Object, Object>() {
							Exception e;

							@Override
							protected Object doInBackground(Object... params) {
								try {
									DataManager.getInstance().setDDSAbo(
											cb2.isChecked());
								} catch (IOException e) {
									Log.e("TOUTM", "Erreur lors de la sauvegarde de l'abonnement DDS", e);
									this.e = e;
								} catch (MobileException e) {
									Log.e("TOUTM", "Erreur lors de la sauvegarde de l'abonnement DDS", e);
									this.e = e;
								}
								return null;
							}

							@Override
							protected void onPostExecute(Object result) {
								if (e != null) {
									// On failure the toggle is flipped back; a MobileException
									// message is shown as is, and any other error shows the
									// generic unavailable-service text.
									cb2.setChecked(!cb2.isChecked());
									if (e instanceof MobileException)
										onError(e.getMessage());
									else
										onError(R.string.connexion_service_indisponible);
								} else {
									Model.getInstance().setDdsabo(cb2.isChecked());
								}
							}
						};
						at.execute();
					}
				});
				albld.show();
			}
		});

		// Si l'option relevé en ligne n'est pas dispo, on masque la checkbox
		if (ToutMApplication.getTbsData() == null
				|| !ToutMApplication.getTbsData().isRelevesDecompteOnline()
				|| Model.getInstance().getDdsabo() == null) {
			// The section is hidden when the TBS data is missing, the online statements option is
			// off, or the subscription state is unknown (null).
			cb2container.setVisibility(View.GONE);
			cb2divider.setVisibility(View.GONE);
		} else {
			cb2container.setVisibility(View.VISIBLE);
			cb2divider.setVisibility(View.VISIBLE);
		}

		// sauvegarde du choix des notifications push
		mp = new MyProperties(this);
		cb1Notif = (ToggleButton) findViewById(R.id.checkbox_notifications);
		// Stored only on the device: each click writes the new state straight to MyProperties,
		// with no server call.
		cb1Notif.setChecked(mp.isNotificationsActives());
		cb1Notif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cb1Notif.isChecked()) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Alerte_Notifications,
							AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_on);
				} else {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Alerte_Notifications,
							AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_off);
				}
				mp.setNotificationsActives(cb1Notif.isChecked());
			}
		});

		// sauvegarde du choix de l'empreinte digitale
		cb1Finger = (ToggleButton) findViewById(R.id.checkbox_fingerprint);
		launchFingerPrint();

	}

	@Override
	public void onResume(){
		super.onResume();
		// Registration lasts only while the screen is resumed, so FingerPrintReglagesEvent reaches
		// answerAvailable only in that window.
		bus.register(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		bus.unregister(this);
	}


	/**
	 * Loads the saved fingerprint flag into the toggle and wires its click handler; it needs mp
	 * already set, which onCreate does before calling it.
	 */
	private void launchFingerPrint(){

		cb1Finger.setChecked(mp.isFingerprintActives());
		cb1Finger.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void onClick(View v) {
				if (cb1Finger.isChecked()) {
					// Turning the toggle on unchecks it at once; it becomes checked only when
					// answerAvailable receives the event, so a failed or unfinished check leaves
					// it off.
					cb1Finger.setChecked(false);
					// Below API 23 (Android M) a message is shown and the toggle is blocked
					// instead of starting a check.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						openDialogErrorFingerPrint("Votre version d'Android est trop ancienne.");
						bloquerFingerPrint();
					}else if (checkFingerPrintAvailable(false)){
						fingerActivated =true;
						fingerPrintSelected(false);
						logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Fingerprint,
								AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_on);
					} else {
						bloquerFingerPrint();
					}
				} else {
					// Turning the toggle off is saved at once, with no event round trip.
					fingerActivated = false;
					mp.setFingerprintActives(fingerActivated);
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Fingerprint,
							AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_off);
				}
			}
		});
	}

	/**
	 * Unchecks the toggle and makes it unfocusable; its click listener stays attached.
	 */
	private void bloquerFingerPrint() {
		cb1Finger.setChecked(false);
		cb1Finger.setFocusable(false);
	}


	@Subscribe
	public void answerAvailable(FingerPrintReglagesEvent event) {
		cb1Finger.setChecked(true);
		// Saves fingerActivated, which is true here when the click passed
		// checkFingerPrintAvailable.
		mp.setFingerprintActives(fingerActivated);
	}



	/**
	 * Controleur de saisie du mot de passe
	 */
	public boolean checkFormatPassword() {
		boolean result = false;

		final String password = mdp.getText().toString();
		if (password != null && password.length() >= 8) {
			final Pattern pattern = Pattern.compile(".*\\w.*");
			result = pattern.matcher(password).matches();
		}

		return result;
	}

	/**
	 * Modification du mot de passe
	 */
	public void changePassword(String newPassword) {

		// loading() runs just before the task starts, and cancel() in onPostExecute ends it,
		// whatever the result.
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Modification_MDP);

		final AsyncTask<String, Object, Confirmation> at = new AsyncTask<String, Object, Confirmation>() {

			@Override
			public void onPostExecute(Confirmation result) {
				Reglages.this.cancel();
				// Success shows the server's infosConfirmation; a MobileException shows its
				// infosMetierMobileException text, and any other exception shows its message.
				if (result != null && result.getException() == null) {
					onSuccess(result.infosConfirmation);
				} else if (result.getException() instanceof MobileException) {
					onError(((MobileException) result.getException()).infosMetierMobileException);
				} else {
					onError(result.getException().getMessage());
				}
			}

			@Override
			protected Confirmation doInBackground(String... params) {
				Confirmation c;
				try {
					c = DataManager.getInstance().changePassword(Reglages.this,
							params[0]);
				} catch (IOException e) {
					c = new Confirmation();
					c.setException(e);
				} catch (MobileException e) {
					c = new Confirmation();
					c.setException(e);
				}
				return c;
			}
		};

		loading();
		at.execute(newPassword);
	}

	public void changeEmail(String emailNew) {

		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Parametres_Modification_Email);

		final AsyncTask<String, Object, Confirmation> at = new AsyncTask<String, Object, Confirmation>() {

			@Override
			public void onPostExecute(Confirmation result) {
				Reglages.this.cancel();
				if (result != null && result.getException() == null) {
					onSuccess(result.infosConfirmation);
					email.setText("");
					// After success, the Model's email label and the hint both take the address
					// the server returned, so the new email shows here and in the Model.
					Model.getInstance().getStartResponse().internaute.libelleEmail = result.getEmail();
					email.setHint(result.getEmail());
				} else if (result.getException() instanceof MobileException) {
					onError(((MobileException) result.getException()).infosMetierMobileException);
				} else {
					onError(result.getException().getMessage());
				}
			}

			@Override
			protected Confirmation doInBackground(String... params) {
				Confirmation c;
				try {
					c = DataManager.getInstance().registerEmail(params[0]);
				} catch (IOException e) {
					c = new Confirmation();
					c.setException(e);
				} catch (MobileException e) {
					c = new Confirmation();
					c.setException(e);
				}
				return c;
			}
		};

		loading();
		at.execute(emailNew);
	}
}
