/*
 * Builds a customer-service contact screen from a gate status passed in the launching intent. It
 * shows whether agents can be reached, and offers a direct call button with an estimated wait, a
 * same-day callback button and a scheduled callback button. onCreate reads the extras, then
 * fillCallButtonsContainer sets visibility; when callbacks are allowed it calls getBouton, which
 * hands the current time to ifDemandeRappel or ifProgrammerAppel. Both build a date-ordered map of
 * HHmm ranges through getListHoraires, trim it, and turn the first nbCreneauxMax range starts into
 * French labels kept in a list and in a label-to-Timestamp map. Taps log analytics and open
 * dialogs: callListHorairesDialog stores the chosen slot in spinnerHoraires, and showPopUpNumero
 * checks a ten-digit number before handing it to holdCallOdigo or saveCallBackOdigo.
 */
package daldalor.malakoff;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.utils.ToolsHelper;
import daldalor.malakoff.widget.AspectRatioImageView;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.BoutonsInfo;
import daldalor.model.svi.GateStatusResponseBean;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceClient3932 extends CommonActivity {
	/**
	 * Screen configuration read from the "categorie" extra. onCreate and every click handler
	 * dereference it without a null check, so the launching intent has to supply it.
	 */
	private BoutonsInfo categorie;
	private String typeContrat;
	LinearLayout callButton;
	LinearLayout calledButton;
	LinearLayout programButton;
	private LinearLayout connexionContainer;
	private LinearLayout faqContainer;
	/**
	 * Dial intent built on the direct-call path. It is stored here and not started when CALL_PHONE
	 * has not been granted yet.
	 */
	private Intent intentCall;
	/**
	 * Spinner built by callListHorairesDialog. showPopUpNumero later reads its selected label to
	 * find the scheduled-callback Timestamp, so the spinner must exist before the "programmer un
	 * rappel" confirmation runs.
	 */
	private Spinner spinnerHoraires;
	ImageView imageCallSvi;
	OpenSansTextView attente;
	/**
	 * Stays false when the extra is absent; true hides the FAQ block.
	 */
	private Boolean hasSousCategorie = false;
	/**
	 * Gate status for the direct call and the same-day callback. Its schedule field also supplies
	 * the closed ("F") and special ("S") days for both kinds of callback. When it is null, the
	 * screen shows only the closed message.
	 */
	private GateStatusResponseBean gateStatusResponse;
	/**
	 * Gate status whose schedule field gives the weekly ranges for scheduled callbacks; only
	 * ifProgrammerAppel reads it.
	 */
	private GateStatusResponseBean gateStatusResponseProgrammerAppel;
	/**
	 * Upper bound on the slots offered per button, compared against in both slot loops. It is set
	 * only when the extra is present. The 3 passed to getIntExtra applies only if the extra holds
	 * a non-int value.
	 */
	private Integer nbCreneauxMax;
	/**
	 * Number of days ahead, counted from today, that scheduled callbacks may cover;
	 * ifProgrammerAppel adds one day when that window reaches a Sunday.
	 */
	private Integer nbJoursMax;
	private boolean serviceOuvert;
	/**
	 * Phone field of the dialog most recently built by showPopUpNumero; it is replaced on every
	 * call.
	 */
	private OpenSansEditText number;
	/**
	 * Maps each label to its slot start for same-day callbacks. Being a TreeMap, it is ordered by
	 * label text, while listCreneauxRappel keeps the chronological order shown to the user.
	 */
	private Map<String, Timestamp> mapCreneauxRappel;
	/**
	 * Maps each label to its slot start for scheduled callbacks. showPopUpNumero looks up the
	 * spinner's selected label here, so list entries and map keys must be identical strings.
	 */
	private Map<String, Timestamp> mapCreneauxProgrammer;
	private List<String> listCreneauxRappel;
	/**
	 * Slot labels in chronological order, at most nbCreneauxMax of them; this list is the
	 * spinner's data.
	 */
	private List<String> listCreneauxProgrammer;
	private OpenSansTextView faqEntry;

	@Override
	protected Boolean needConnection() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView installs the content; Android
		// throws if this order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_client_3932);
		Intent intent = getIntent();


		// These views are used later by fillCallButtonsContainer and the slot builders, so they
		// must be found before those methods run.
		callButton = (LinearLayout)findViewById(R.id.svi_service_client_call_button);
		imageCallSvi = (ImageView)findViewById(R.id.image_call_svi);
		attente = (OpenSansTextView)findViewById(R.id.svi_service_client_temps_attente);
		calledButton = (LinearLayout)findViewById(R.id.svi_service_client_called_button);
		programButton = (LinearLayout)findViewById(R.id.svi_service_client_program_button);

		// Each extra is read only if present; missing ones keep the field defaults, null for
		// objects and false for hasSousCategorie.
		if (intent.hasExtra("categorie")) {
			categorie = (BoutonsInfo) intent.getSerializableExtra("categorie");
		}
		if (intent.hasExtra("typeContrat")) {
			typeContrat = intent.getStringExtra("typeContrat");
		}
		if (intent.hasExtra("hasSousCategorie")) {
			hasSousCategorie = intent.getBooleanExtra("hasSousCategorie", false);
		}
		if (intent.hasExtra("gateStatusResponse")) {
			gateStatusResponse = (GateStatusResponseBean) intent.getSerializableExtra("gateStatusResponse");
		}
		if (intent.hasExtra("responseBeanGateProgrammerAppel")) {
			gateStatusResponseProgrammerAppel = (GateStatusResponseBean) intent.getSerializableExtra("responseBeanGateProgrammerAppel");
		}
		if (intent.hasExtra("nbCreneauxMax")) {
			nbCreneauxMax = intent.getIntExtra("nbCreneauxMax", 3);
		}
		if (intent.hasExtra("nbJoursMax")) {
			nbJoursMax = intent.getIntExtra("nbJoursMax", 3);
		}

		if (Model.getInstance().isConnected())
			initHeader(categorie.getTitreEcran() != null ? categorie.getTitreEcran() : getString(R.string.title_service_client), categorie.getSousTitreEcran(), true, false, true, false, R.drawable.bg_header_login);
		else
			initHeader(categorie.getTitreEcran() != null ? categorie.getTitreEcran() : getString(R.string.title_service_client), categorie.getSousTitreEcran(), true, false, true, false,  R.drawable.bg_header_login);

		faqContainer = (LinearLayout)findViewById(R.id.svi_service_client_faq_container);
		connexionContainer = (LinearLayout)findViewById(R.id.svi_service_client_connexion_container);

		// When the layout has no FAQ container, the block is skipped. A sub-category hides it;
		// otherwise fillFaqContainer may still hide it if no FAQ space matches.
		if(faqContainer != null) {
			if(hasSousCategorie) {
				faqContainer.setVisibility(View.GONE);
			} else {
				faqContainer.setVisibility(View.VISIBLE);
				fillFaqContainer();
			}
		}

		// Only Boolean.TRUE shows the login prompt, so a null isConnexion counts as false, and a
		// connected user never sees it.
		if (!Model.getInstance().isConnected() &&
						categorie.isConnexion() != null && categorie.isConnexion()) {
			connexionContainer.setVisibility(View.VISIBLE);
			fillConnexionContainer();
		} else {
			connexionContainer.setVisibility(View.GONE);
		}

		// Runs after the extras are read, since it decides from gateStatusResponse and categorie
		// which buttons appear.
		fillCallButtonsContainer();
		//Follow analytics
		java.util.HashMap<String, Object> detailsMap = new HashMap<String, Object>();
		// Page-view event. The skill and contract type are the two details attached to every
		// analytics event on this screen.
		detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(),
						categorie.getSkill());
		detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
						typeContrat);
		logEventFA(FOLLOW_ANALYTICS.FA_PV_Contrat_SVI, detailsMap);
	}

	/**
	 * The label replaces the layout text only when categorie provides one. The container becomes
	 * clickable only when a rebond target exists; after logging, that target is passed to
	 * goHomeLoggoutFromInfoContact.
	 */
	private void fillConnexionContainer() {
		final OpenSansTextView connexion = (OpenSansTextView)findViewById(R.id.svi_service_client_connexion_entry);

		if(categorie.getLibelleConnexion() != null) {
			connexion.setText(categorie.getLibelleConnexion());
		}

		if(categorie.getRebond() != null) {
			connexionContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//Follow analytics
					java.util.HashMap<String, Object> detailsMap = new HashMap<String, Object>();
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(),
							categorie.getSkill());
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
							typeContrat);
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Connexion_SVI, detailsMap);
					goHomeLoggoutFromInfoContact(categorie.getRebond());
				}


			});
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 3, the one sent by the direct-call button, is handled, and both
		// outcomes are just logged; other codes fall through.
		switch (requestCode) {
			case 3: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// you now have permission
					Log.v("Service client", "Permission CALL_PHONE was granted, do your work...");
				} else { // You do not have permission to do that
					Log.v("Service client", "Permission CALL_PHONE denied, disable the functionality that depends on it...");
				}
				return;
			}
		}
	}

	private void fillCallButtonsContainer() {
		OpenSansTextView serviceFerme = (OpenSansTextView)findViewById(R.id.service_client_ferme);
		AspectRatioImageView img3932 = (AspectRatioImageView)findViewById(R.id.svi_service_client_conseiller_3932);
		final AspectRatioImageView imageNum3932 = (AspectRatioImageView)findViewById(R.id.image_num_3932);
		// Opening hours inserted into the closed and unavailable messages; categorie values take
		// precedence, otherwise fixed fallbacks are used.
		final String textHoraireDebut = categorie.getTextHoraireDebut() != null ? categorie.getTextHoraireDebut() : "8h30";
		final String textHoraireFin = categorie.getTextHoraireFin() != null ? categorie.getTextHoraireFin() : "19h";

		if (categorie.getImageTelephone() != null) {
			// The same remote image, built as host prefix plus relative path, feeds both the
			// closed-state illustration and the number image.
			UrlImageViewHelper.setUrlDrawable(img3932, DataManager.getInstance().getHostnameMobile() + categorie.getImageTelephone());
			UrlImageViewHelper.setUrlDrawable(imageNum3932, DataManager.getInstance().getHostnameMobile() + categorie.getImageTelephone());
		}

		//CHECK SI LE SERVICE EST OUVERT : TEL FICHIER
		if(gateStatusResponse != null) {
			// With a gate status, the closed message and illustration start hidden; the closed or
			// unavailable branches below turn them back on.
			serviceFerme.setVisibility(View.GONE);
			img3932.setVisibility(View.GONE);

			OpenSansTextView conseillerTitle = (OpenSansTextView)findViewById(R.id.svi_service_client_conseiller_title);
			View conseillerDivider = findViewById(R.id.svi_service_client_conseiller_divider);
			OpenSansTextView conseillerLibelle = (OpenSansTextView)findViewById(R.id.svi_service_client_conseiller_libelle);


			// A category libelle switches the title to its libelle variant and shows a divider
			// with the libelle text under it.
			if(categorie.getLibelle() == null) {
				conseillerTitle.setText(R.string.service_client_conseiller_title);
			} else {
				conseillerTitle.setText(R.string.service_client_conseiller_title_libelle);
				conseillerDivider.setVisibility(View.VISIBLE);
				conseillerLibelle.setText(categorie.getLibelle());
				conseillerLibelle.setVisibility(View.VISIBLE);
			}
			//CHECK SI LA GATE EST OUVERTE
			//CHAMP GATE.STATUS
			if(gateStatusResponse.status == 0) {
				//CHECK QUEUE SATE
				if(gateStatusResponse.queuesate == 0) {
					// Gate open (status 0) with queue state 0 shows the call button. A queue state
					// other than 0 or 1 leaves the button at its layout visibility and shows no
					// message.
					callButton.setVisibility(View.VISIBLE);
					// Converts the wait in seconds to whole minutes, rounded up: 61 s gives
					// ceil(1.02) = 2, and 120 s gives 2. 0 s gives 0, which the next line shows as
					// "1 min", so the label never reads 0.
					final int mins = (int) Math.ceil((double) gateStatusResponse.estimatedWaitingTime / 60);
					if(mins == 0) {
						attente.setText(1 + " min");
					} else {
						attente.setText(mins + " min");
					}

					// The web-service flow runs when use_ws is TRUE or no phone number is set;
					// only a number combined with use_ws null or false dials directly.
					callButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							//Si le champ use_ws est à 1,
							// on appelle le WS pour la prise d'appel
							if(categorie.getUse_ws() != null && categorie.getUse_ws()
							|| categorie.getTelephone() == null){
								//Follow analytics
								java.util.HashMap<String, Object> detailsMap = new HashMap<String, Object>();
								detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(),
										FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_appeler.getLibelle());
								detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(),
										categorie.getSkill());
								detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
										typeContrat);
								logEventFA(FOLLOW_ANALYTICS.FA_BTN_SVI, detailsMap);
								// Opens the number popup in "appeler" mode, whose confirm button
								// leads to holdCallOdigo.
								showPopUpNumero("appeler");
							} else {//Si le champ use_ws est à 0, on appelle directement le téléphone.
								try {
									String numero = categorie.getTelephone();

									// ACTION_CALL dials without a confirmation screen and needs
									// CALL_PHONE at runtime. Without the grant, the permission is
									// requested with code 3 and the intent is not started.
									intentCall = new Intent(Intent.ACTION_CALL);
									intentCall.setData(Uri.parse("tel:"+numero));

									if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE)
													!= PackageManager.PERMISSION_GRANTED) {
										ActivityCompat.requestPermissions(ServiceClient3932.this,
														new String[]{Manifest.permission.CALL_PHONE}, 3);
									} else {
										startActivity(intentCall);
									}
								} catch (Exception e) {
									Log.d("2M", "Failed to invoke call", e);
								}
							}
						}
					});

					//CHECK SI ON AFFICHE BOUTON SE FAIRE RAPPELER
					//CHAMP GATE.CALLBACKALLOWED
					if(gateStatusResponse.callbackAllowed) {
						// Same-day callback slots are computed only when the gate is open with
						// queue state 0.
						getBouton("se faire rappeler");
					}
				} else if(gateStatusResponse.queuesate == 1) {
					// Queue state 1 means the service is open but agents are unavailable; it shows
					// the unavailable message with the hours.
					callButton.setVisibility(View.GONE);
					serviceFerme.setText(getString(R.string.service_client_indispo, textHoraireDebut, textHoraireFin));
					serviceFerme.setVisibility(View.VISIBLE);
					img3932.setVisibility(View.VISIBLE);
				}
			} else {
				// Any gate status other than 0 counts as closed.
				callButton.setVisibility(View.GONE);
				serviceFerme.setText(getString(R.string.service_client_ferme, textHoraireDebut, textHoraireFin));
				serviceFerme.setVisibility(View.VISIBLE);
				img3932.setVisibility(View.VISIBLE);
			}

			//CHECK SI ON AFFICHE BOUTON PROGRAMMER UN RAPPEL
			//CHAMP GATE.CALLBACKALLOWED
			if(gateStatusResponse.callbackAllowed){
				// Scheduled callbacks are offered whenever callbackAllowed is set, regardless of
				// the status and queue state checked above.
				getBouton("programmer un rappel");
			}

		} else {
			// A missing gate status is treated like a closed gate, and no callback button is set
			// up.
			serviceFerme.setText(getString(R.string.service_client_ferme, textHoraireDebut, textHoraireFin));
			serviceFerme.setVisibility(View.VISIBLE);
			img3932.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * getFaq must equal one of three space codes, and each one maps to a fixed FAQ key passed to
	 * goFAQ. Any other value, a null FAQ or a missing entry view hides the whole container.
	 */
	private void fillFaqContainer() {
		faqEntry = (OpenSansTextView)findViewById(R.id.svi_service_client_faq_entry);
		if(faqEntry != null && categorie.getFaq() != null) {
			faqEntry.setClickable(true);

			if(categorie.getFaq().equals(ToutMConst.ESPACE.SANTE.getEspace())) {
				faqEntry.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goFAQ("iphone_loggue_questions_reponses_ma_sante", true);
					}
				});
			} else if (categorie.getFaq().equals(ToutMConst.ESPACE.RETRAITE.getEspace())) {
				faqEntry.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goFAQ("iphone_loggue_questions_reponses_ma_retraite", true);
					}
				});
			}else if (categorie.getFaq().equals(ToutMConst.ESPACE.PREVOYANCE.getEspace())) {
				faqEntry.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goFAQ("iphone_loggue_questions_reponses_prevoyance", true);
					}
				});
			} else {
				faqContainer.setVisibility(View.GONE);
			}
		} else {
			faqContainer.setVisibility(View.GONE);
		}
	}

	private void getBouton(String bouton) {
		// Builds the shared time context. calToday is now, calTomorrow is midnight at the start of
		// tomorrow, and todayTime is the current clock packed as an HHmm integer, so 09:05 becomes
		// "0905" and then 905.
		final SimpleDateFormat sdfTime = new SimpleDateFormat("HHmm");
		final Date dateToday = new Date();
		final Calendar calToday = Calendar.getInstance();
		final Calendar calTomorrow = Calendar.getInstance();
		calTomorrow.set(Calendar.HOUR_OF_DAY, 0);
		calTomorrow.set(Calendar.MINUTE, 0);
		calTomorrow.set(Calendar.SECOND, 0);
		calTomorrow.set(Calendar.MILLISECOND, 0);
		// Time fields are zeroed before adding a day so that tomorrow is a midnight; add rolls
		// over month and year, so the last day of a month becomes the first of the next.
		calTomorrow.add(Calendar.DAY_OF_MONTH, 1);

		final int todayTime = Integer.parseInt(sdfTime.format(dateToday));

		// The string selects which slot builder runs; an unknown string does nothing.
		if(bouton.equals("se faire rappeler")) {
			ifDemandeRappel(calToday, calTomorrow, todayTime);
		}
		if(bouton.equals("programmer un rappel")) {
			ifProgrammerAppel(calToday, calTomorrow, todayTime);
		}
	}

	/**
	 * Returns each upcoming day's midnight, in date order, mapped to its HHmm ranges (start to
	 * end, in schedule order). Items are comma separated. "F" plus yyyyMMdd closes a day. "S" plus
	 * yyyyMMdd, one separator character and ranges such as 0900-1200/1400-1700 replaces a day's
	 * hours. Anything else is day letters, a colon and ranges.
	 */
	private Map<Calendar, Map<Integer, Integer>> getListHoraires(Calendar calToday, GateStatusResponseBean premierGateStatus, GateStatusResponseBean statusResponse, String callMethod) {
		// A TreeMap keyed by Calendar orders by instant, so the result iterates from today
		// forward, and keys for the same midnight replace each other.
		Map<Calendar, Map<Integer, Integer>> listePlages = new TreeMap<Calendar, Map<Integer, Integer>>();
		List<Calendar> listeJoursFermes = new ArrayList<Calendar>();
		Map <Calendar, Map<Integer, Integer>> listeJoursSpeciaux = new TreeMap<Calendar, Map<Integer, Integer>>();
		SimpleDateFormat sdfdate = new SimpleDateFormat("yyyyMMdd");

		// Only the F and S items of this string are read; a weekly item in it is ignored.
		String specialAndClosingDays = premierGateStatus.schedule;
		String schedule = "";

		// The callback flow reads callBackProcessingCalendar; the scheduled flow reads the second
		// gate's schedule.
		if(callMethod.equals("se faire rappeler")) {
			schedule = statusResponse.callBackProcessingCalendar;
		} else if(callMethod.equals("programmer un rappel")) {
			schedule = statusResponse.schedule;
		}

		// "-" marks an empty list; a null or "-" string adds nothing.
		if(specialAndClosingDays != null && !specialAndClosingDays.equals("-")) {
			List<String> items = Arrays.asList(specialAndClosingDays.split("\\s*,\\s*"));
			for(String cal : items) {
				//Si "F" = Fermé : simple date
				if(cal.startsWith("F")){
					try {
						// Everything after "F" is parsed as the date; a parse failure skips only
						// that item.
						Date da = sdfdate.parse(cal.substring(1));
						Calendar ca = Calendar.getInstance();
						ca.setTime(da);
						// Time fields are zeroed so this key equals the midnight keys built for
						// weekly days and can be matched by containsKey later.
						ca.set(Calendar.HOUR_OF_DAY, 0);
						ca.set(Calendar.MINUTE, 0);
						ca.set(Calendar.SECOND, 0);
						ca.set(Calendar.MILLISECOND, 0);
						listeJoursFermes.add(ca);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if(cal.startsWith("S")) {//Si "S" = Special day : date puis plages horaires
					try {
						// Characters 1 to 8 hold the date, index 9 is skipped as a separator, and
						// the ranges start at index 10.
						Date da = sdfdate.parse(cal.substring(1, 9));
						Calendar ca = Calendar.getInstance();
						ca.setTime(da);
						ca.set(Calendar.HOUR_OF_DAY, 0);
						ca.set(Calendar.MINUTE, 0);
						ca.set(Calendar.SECOND, 0);
						ca.set(Calendar.MILLISECOND, 0);

						String heuresStr = cal.substring(10, cal.length());
						Map<Integer, Integer> horairesSpeciaux = new LinkedHashMap<Integer, Integer>();

						String[] plages = heuresStr.split("\\s*/\\s*");
						for (String plage : plages) {
							// With a limit of 2, "0900-1200" splits into start 900 and end 1200
							// once parseInt drops the leading zero. A repeated start replaces the
							// earlier end in the LinkedHashMap.
							String[] pairs = plage.split("\\s*-\\s*", 2);
							horairesSpeciaux.put(Integer.parseInt(pairs[0]), Integer.parseInt(pairs[1]));
						}
						// Stored as a copy; a later S item for the same date replaces it in the
						// TreeMap.
						listeJoursSpeciaux.put(ca, new LinkedHashMap<Integer, Integer>(horairesSpeciaux));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if(schedule != null && !schedule.equals("-")) {
			List<String> items = Arrays.asList(schedule.split("\\s*,\\s*"));
			for(String cal : items) {
				if(cal.startsWith("F")){
					try {
						Date da = sdfdate.parse(cal.substring(1));
						Calendar ca = Calendar.getInstance();
						ca.setTime(da);
						ca.set(Calendar.HOUR_OF_DAY, 0);
						ca.set(Calendar.MINUTE, 0);
						ca.set(Calendar.SECOND, 0);
						ca.set(Calendar.MILLISECOND, 0);
						listeJoursFermes.add(ca);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if(cal.startsWith("S")) {
					try {
						Date da = sdfdate.parse(cal.substring(1, 9));
						Calendar ca = Calendar.getInstance();
						ca.setTime(da);
						ca.set(Calendar.HOUR_OF_DAY, 0);
						ca.set(Calendar.MINUTE, 0);
						ca.set(Calendar.SECOND, 0);
						ca.set(Calendar.MILLISECOND, 0);

						String heuresStr = cal.substring(10, cal.length());
						Map<Integer, Integer> horairesSpeciaux = new LinkedHashMap<Integer, Integer>();

						String[] plages = heuresStr.split("\\s*/\\s*");
						for (String plage : plages) {
							String[] pairs = plage.split("\\s*-\\s*", 2);
							horairesSpeciaux.put(Integer.parseInt(pairs[0]), Integer.parseInt(pairs[1]));
						}
						listeJoursSpeciaux.put(ca, new LinkedHashMap<Integer, Integer>(horairesSpeciaux));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					// Weekly item such as lmMjv:0830-1900: the letters before the colon are the
					// days, and the part after it gives the ranges shared by all of them.
					String jours = cal.split("\\s*:\\s*")[0];
					String heures = cal.split("\\s*:\\s*")[1];

					//2 ATTRIBUTION DES JOURS + HORAIRES
					Map<Integer, Integer> horairesPlages = new LinkedHashMap<Integer, Integer>();
					String[] plages = heures.split("\\s*/\\s*");
					for (String plage : plages) {
						String[] pairs = plage.split("\\s*-\\s*", 2);
						horairesPlages.put(Integer.parseInt(pairs[0]), Integer.parseInt(pairs[1]));
					}
					// Letters are case-sensitive: l Monday, m Tuesday, M Wednesday, j Thursday, v
					// Friday, s Saturday and d Sunday. They match DAY_OF_WEEK values 2 to 7, with
					// d matching 1.
					if(jours.contains("l")) {
						// Locale.FRANCE makes Monday the first day of the week, so setting
						// DAY_OF_WEEK moves within the Monday-to-Sunday week that contains today.
						Calendar calen = Calendar.getInstance(Locale.FRANCE);
						calen.set(Calendar.HOUR_OF_DAY, 0);
						calen.set(Calendar.MINUTE, 0);
						calen.set(Calendar.SECOND, 0);
						calen.set(Calendar.MILLISECOND, 0);
						calen.set(Calendar.DAY_OF_WEEK, 2);

						// Days earlier in that week than today move to next week, so every weekly
						// day falls within today and the six days after it. On a Thursday
						// (position 4), Monday (1) moves to next week, Thursday (4) stays today,
						// and Sunday (7) stays three days ahead.
						if(positionOfTheDay(calen) < positionOfTheDay(calToday))
							calen.add(Calendar.WEEK_OF_YEAR, 1);
						// Each day gets its own copy of the ranges; a later weekly item naming the
						// same day replaces them.
						listePlages.put(calen, new LinkedHashMap<Integer, Integer>(horairesPlages));
					}
					if(jours.contains("m")) {
						Calendar calen = Calendar.getInstance(Locale.FRANCE);
						calen.set(Calendar.HOUR_OF_DAY, 0);
						calen.set(Calendar.MINUTE, 0);
						calen.set(Calendar.SECOND, 0);
						calen.set(Calendar.MILLISECOND, 0);
						calen.set(Calendar.DAY_OF_WEEK, 3);

						if(positionOfTheDay(calen) < positionOfTheDay(calToday))
							calen.add(Calendar.WEEK_OF_YEAR, 1);
						listePlages.put(calen, new LinkedHashMap<Integer, Integer>(horairesPlages));
					}
					if(jours.contains("M")) {
						Calendar calen = Calendar.getInstance(Locale.FRANCE);
						calen.set(Calendar.HOUR_OF_DAY, 0);
						calen.set(Calendar.MINUTE, 0);
						calen.set(Calendar.SECOND, 0);
						calen.set(Calendar.MILLISECOND, 0);
						calen.set(Calendar.DAY_OF_WEEK, 4);

						if(positionOfTheDay(calen) < positionOfTheDay(calToday))
							calen.add(Calendar.WEEK_OF_YEAR, 1);
						listePlages.put(calen, new LinkedHashMap<Integer, Integer>(horairesPlages));
					}
					if(jours.contains("j")) {
						Calendar calen = Calendar.getInstance(Locale.FRANCE);
						calen.set(Calendar.HOUR_OF_DAY, 0);
						calen.set(Calendar.MINUTE, 0);
						calen.set(Calendar.SECOND, 0);
						calen.set(Calendar.MILLISECOND, 0);
						calen.set(Calendar.DAY_OF_WEEK, 5);

						if(positionOfTheDay(calen) < positionOfTheDay(calToday))
							calen.add(Calendar.WEEK_OF_YEAR, 1);
						listePlages.put(calen, new LinkedHashMap<Integer, Integer>(horairesPlages));
					}
					if(jours.contains("v")) {
						Calendar calen = Calendar.getInstance(Locale.FRANCE);
						calen.set(Calendar.HOUR_OF_DAY, 0);
						calen.set(Calendar.MINUTE, 0);
						calen.set(Calendar.SECOND, 0);
						calen.set(Calendar.MILLISECOND, 0);
						calen.set(Calendar.DAY_OF_WEEK, 6);

						if(positionOfTheDay(calen) < positionOfTheDay(calToday))
							calen.add(Calendar.WEEK_OF_YEAR, 1);
						listePlages.put(calen, new LinkedHashMap<Integer, Integer>(horairesPlages));
					}
					if(jours.contains("s")) {
						Calendar calen = Calendar.getInstance(Locale.FRANCE);
						calen.set(Calendar.HOUR_OF_DAY, 0);
						calen.set(Calendar.MINUTE, 0);
						calen.set(Calendar.SECOND, 0);
						calen.set(Calendar.MILLISECOND, 0);
						calen.set(Calendar.DAY_OF_WEEK, 7);

						if(positionOfTheDay(calen) < positionOfTheDay(calToday))
							calen.add(Calendar.WEEK_OF_YEAR, 1);
						listePlages.put(calen, new LinkedHashMap<Integer, Integer>(horairesPlages));
					}
					if(jours.contains("d")) {
						Calendar calen = Calendar.getInstance(Locale.FRANCE);
						calen.set(Calendar.HOUR_OF_DAY, 0);
						calen.set(Calendar.MINUTE, 0);
						calen.set(Calendar.SECOND, 0);
						calen.set(Calendar.MILLISECOND, 0);
						calen.set(Calendar.DAY_OF_WEEK, 1);

						if(positionOfTheDay(calen) < positionOfTheDay(calToday))
							calen.add(Calendar.WEEK_OF_YEAR, 1);
						listePlages.put(calen, new LinkedHashMap<Integer, Integer>(horairesPlages));
					}
				}
			}
		}

		//Ajout des horaires exceptionnels dans le Map
		for(Map.Entry<Calendar, Map<Integer, Integer>> special : listeJoursSpeciaux.entrySet()) {
			//Suppression des horaires standards s'ils existent
			if(listePlages.containsKey(special.getKey()))
				listePlages.remove(special.getKey());

			// calToday holds the current time, not midnight, so today's special day lies before
			// it; the DAY_OF_YEAR test keeps it anyway. Past special days are dropped, and future
			// ones are kept however far ahead they are.
			if(special.getKey().after(calToday) || special.getKey().get(Calendar.DAY_OF_YEAR) == calToday.get(Calendar.DAY_OF_YEAR))
				listePlages.put(special.getKey(), special.getValue());
		}

		//suppression des jours fermes du Map
		for(Calendar ferme : listeJoursFermes) {
			// Closures are applied last, so an F for a date also given as S or as a weekly day
			// removes that day.
			if(listePlages.containsKey(ferme))
				listePlages.remove(ferme);
		}

		return listePlages;
	}

	public int positionOfTheDay(Calendar myCalendar){
		// Monday-first day index. DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one
		// gives Monday 1 through Saturday 6 and Sunday 0, which becomes 7. Sunday gives 1, then 0,
		// then 7; Wednesday gives 4, then 3.
		int dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		if(dayOfWeek == 0) {//sunday ==> last day of the week
			dayOfWeek = 7;
		}
		return dayOfWeek;
	}

	/**
	 * Méthode pour l'affichage du bouton de demande de rappel
	 * basé sur la date du jour. Ne garde que les créneaux du jour
	 * couvrant l'heure actuelle et affiche en fonction les créneaux.
	 */
	public void ifDemandeRappel(Calendar calToday, Calendar calTomorrow, int todayTime) {
		//j'ajoute les créneaux horaires de demande de rappel contenu dans le gatestatus
		Map <Calendar, Map<Integer, Integer>> listePlagesRappel = null;

		//RECUP PLAGES D'APPEL DIFFERENTES POUR DEMANDE RAPPEL
		listePlagesRappel = getListHoraires(calToday, gateStatusResponse, gateStatusResponse, "se faire rappeler");

		// Only today's date survives, and within it only ranges whose start and end bracket the
		// current HHmm, both ends inclusive. At 14:05 (1405) a 1400-1900 range stays and a
		// 0830-1200 range goes. A day left with no ranges stays in the map but adds no slots.
		Iterator<Map.Entry<Calendar, Map<Integer, Integer>>> joursOK = listePlagesRappel.entrySet().iterator();
		while (joursOK.hasNext()) {
			Map.Entry<Calendar, Map<Integer, Integer>> entry = joursOK.next();
			if(entry.getKey().get(Calendar.YEAR) != calToday.get(Calendar.YEAR) || entry.getKey().get(Calendar.DAY_OF_YEAR) != calToday.get(Calendar.DAY_OF_YEAR)) {
				joursOK.remove();
				continue;
			}
			Iterator<Map.Entry<Integer, Integer>> plagesOK = entry.getValue().entrySet().iterator();
			while (plagesOK.hasNext()) {
				Map.Entry<Integer, Integer> entryPlage = plagesOK.next();
				if(!(todayTime >= entryPlage.getKey() && todayTime <= entryPlage.getValue()))
					plagesOK.remove();
			}
		}

		SimpleDateFormat sdfCreneauRappel = new SimpleDateFormat("EEE dd MMMM yyyy", Locale.FRANCE);
		SimpleDateFormat sdfCreneauAffiche = new SimpleDateFormat("EEE dd MMMM", Locale.FRANCE);

		// Fresh collections on every call, so slots from an earlier call are dropped.
		mapCreneauxRappel = new TreeMap<String, Timestamp>();
		listCreneauxRappel = new ArrayList<String>();

		//Remplissage de la mapCreneauTotale & liste creneaux total
		int nbrPlages = 0;
		Iterator<Map.Entry<Calendar, Map<Integer, Integer>>> plagesFinales = listePlagesRappel.entrySet().iterator();
		while (plagesFinales.hasNext()) {
			Map.Entry<Calendar, Map<Integer, Integer>> entry = plagesFinales.next();
			Iterator<Map.Entry<Integer, Integer>> horairesFinaux = entry.getValue().entrySet().iterator();
			while (horairesFinaux.hasNext()) {
				Map.Entry<Integer, Integer> entryPlage = horairesFinaux.next();
				// Days come in date order from the TreeMap and ranges in schedule order, so the
				// first nbCreneauxMax range starts are kept; later ones are skipped without
				// leaving the loops.
				if(nbrPlages < nbCreneauxMax) {//Récupération des premiers créneaux, dans la limite de nbCreneauxMax.
					// The start is padded to four characters, then the last two characters become
					// the minutes and the rest the hour. 830 as "0830" gives hour 08 and minute
					// 30, labelled "à partir de 08h30".
					String time = ToolsHelper.intToStringNCharacters(entryPlage.getKey(), 4);
					String hour = time.substring(0, time.length() - 2);
					String min = time.substring(time.length() - 2, time.length());

					// The map key itself is moved to the slot start. The Timestamp is taken right
					// after, so each slot keeps its own time even when a day has several ranges.
					entry.getKey().set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
					entry.getKey().set(Calendar.MINUTE, Integer.parseInt(min));

					String jour;
					// Today and tomorrow are given words; any later day is formatted in French as
					// abbreviated weekday, day and month name.
					if(entry.getKey().get(Calendar.YEAR) == calToday.get(Calendar.YEAR)				//Cas Aujourd'hui
									&& entry.getKey().get(Calendar.DAY_OF_YEAR) == calToday.get(Calendar.DAY_OF_YEAR))
						jour = "Aujourd'hui, à partir de " + hour + "h" + min;
					else if(entry.getKey().get(Calendar.YEAR) == calToday.get(Calendar.YEAR)		//Cas Demain
									&& entry.getKey().get(Calendar.DAY_OF_YEAR) == calTomorrow.get(Calendar.DAY_OF_YEAR))
						jour = "Demain, à partir de " + hour + "h" + min;
					else {																			//Cas jour+1
						jour = sdfCreneauAffiche.format(entry.getKey().getTime()) + ", à partir de " + hour + "h" + min;
					}

					// A repeated label overwrites the map entry, while the list keeps both copies.
					mapCreneauxRappel.put(jour, new Timestamp(entry.getKey().getTimeInMillis()));
					// Index nbrPlages always equals the list size here, so this appends.
					listCreneauxRappel.add(nbrPlages, jour);
					nbrPlages++;
				}
			}
		}

		// The button is shown only if at least one slot remains; otherwise it keeps its layout
		// visibility.
		if(listCreneauxRappel != null && listCreneauxRappel.size() > 0 ) {
			calledButton.setVisibility(View.VISIBLE);
			calledButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Follow analytics
					java.util.HashMap<String, Object> detailsMap = new HashMap<String, Object>();
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(),
							FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_etre_rappele.getLibelle());
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(),
							categorie.getSkill());
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
							typeContrat);
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_SVI, detailsMap);
					// On this path the popup confirm saves the callback with a requested time of
					// 0.
					showPopUpNumero("se faire rappeler");
				}
			});
		}
	}

	/**
	 * Offers callback slots from now up to nbJoursMax days ahead, after removing today's ranges
	 * that have already started or ended.
	 */
	public void ifProgrammerAppel(Calendar calToday, Calendar calTomorrow, int todayTime) {
		Map <Calendar, Map<Integer, Integer>> listePlagesProgrammer = null;

		//RECUP PLAGES D'APPEL DIFFERENTES POUR PROGRAMMER UN RAPPEL
		listePlagesProgrammer = getListHoraires(calToday, gateStatusResponse, gateStatusResponseProgrammerAppel, "programmer un rappel");

		// calMaxDay starts at today's midnight.
		Calendar calMaxDay = Calendar.getInstance();
		calMaxDay.set(Calendar.HOUR_OF_DAY, 0);
		calMaxDay.set(Calendar.MINUTE, 0);
		calMaxDay.set(Calendar.SECOND, 0);
		calMaxDay.set(Calendar.MILLISECOND, 0);
		boolean dimanche = false;
		// Walks the Monday-first positions from today for nbJoursMax days; reaching 7 (Sunday)
		// adds one extra day to the limit. With nbJoursMax 3 on a Friday (5), positions 5, 6 and 7
		// include Sunday, so the limit is midnight four days on, a Tuesday. On a Monday (1),
		// positions 1, 2 and 3 give midnight three days on, a Thursday.
		for (int i = positionOfTheDay(calToday); i < positionOfTheDay(calToday) + nbJoursMax; i++) {
			//MAx days include sunday so need to add one day.
			if (i == 7) {
				dimanche = true;
			}
		}

		if(dimanche)
			calMaxDay.add(Calendar.DAY_OF_MONTH, nbJoursMax+1); //MAx days include sunday so need to add one day.
		else
			calMaxDay.add(Calendar.DAY_OF_MONTH, nbJoursMax);

		//SUP DES JOURS HORAIRES PROGRAMMER UN RAPPEL
		// PDT LE NOMBRE DE JOURS MAX -
		//SUP DES HORAIRES DU JOUR DU JOUR - Pas besoin pr le lendemain
		Iterator<Map.Entry<Calendar, Map<Integer, Integer>>> joursOK = listePlagesProgrammer.entrySet().iterator();
		while (joursOK.hasNext()) {
			Map.Entry<Calendar, Map<Integer, Integer>> entry = joursOK.next();
			// after is strict, so a day whose midnight equals calMaxDay is kept.
			if(entry.getKey().after(calMaxDay)) {//Si supérieur à la date max de rappel
				joursOK.remove();
			} else {
				// Only the day sharing today's weekday is trimmed; other days keep all their
				// ranges.
				if(entry.getKey().get(Calendar.DAY_OF_WEEK) == calToday.get(Calendar.DAY_OF_WEEK)) {
					Iterator<Map.Entry<Integer, Integer>> plagesOK = entry.getValue().entrySet().iterator();
					while (plagesOK.hasNext()) {
						Map.Entry<Integer, Integer> entryPlage = plagesOK.next();
						//Suppression des plages en cours ou déjà passées
						if ((todayTime > entryPlage.getKey() && todayTime < entryPlage.getValue())
								|| todayTime > entryPlage.getValue()) {
							// Removes ranges that have ended or are running. At 1405, 0830-1200
							// and 1400-1900 go and 1500-1700 stays. At exactly 1400, 1400-1900
							// stays, because the comparisons are strict.
							plagesOK.remove();
							// A day emptied by the trim leaves the map entirely; the same-day flow
							// keeps such a day.
							if (entry.getValue().size() == 0){
								joursOK.remove();
							}
						}
					}
				}
			}
		}

		SimpleDateFormat sdfCreneauRappel = new SimpleDateFormat("EEE dd MMMM yyyy", Locale.FRANCE);
		SimpleDateFormat sdfCreneauAffiche = new SimpleDateFormat("EEE dd MMMM", Locale.FRANCE);

		mapCreneauxProgrammer = new TreeMap<String, Timestamp>();
		listCreneauxProgrammer = new ArrayList<String>();

		//Remplissage de la mapCreneauTotale & liste creneaux total
		int nbrPlages = 0;
		Iterator<Map.Entry<Calendar, Map<Integer, Integer>>> plagesFinales = listePlagesProgrammer.entrySet().iterator();
		while (plagesFinales.hasNext()) {
			Map.Entry<Calendar, Map<Integer, Integer>> entry = plagesFinales.next();
			Iterator<Map.Entry<Integer, Integer>> horairesFinaux = entry.getValue().entrySet().iterator();
			while (horairesFinaux.hasNext()) {
				Map.Entry<Integer, Integer> entryPlage = horairesFinaux.next();
				// Same slot building as the same-day flow; these labels feed the spinner and must
				// stay identical to the keys of mapCreneauxProgrammer.
				if(nbrPlages < nbCreneauxMax) {//Récupération des premiers créneaux, dans la limite de nbCreneauxMax.
					String time = ToolsHelper.intToStringNCharacters(entryPlage.getKey(), 4);
					String hour = time.substring(0, time.length() - 2);
					String min = time.substring(time.length() - 2, time.length());

					entry.getKey().set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
					entry.getKey().set(Calendar.MINUTE, Integer.parseInt(min));

					String jour;
					if(entry.getKey().get(Calendar.YEAR) == calToday.get(Calendar.YEAR)				//Cas Aujourd'hui
									&& entry.getKey().get(Calendar.DAY_OF_YEAR) == calToday.get(Calendar.DAY_OF_YEAR))
						jour = "Aujourd'hui, à partir de " + hour + "h" + min;
					else if(entry.getKey().get(Calendar.YEAR) == calToday.get(Calendar.YEAR)		//Cas Demain
									&& entry.getKey().get(Calendar.DAY_OF_YEAR) == calTomorrow.get(Calendar.DAY_OF_YEAR))
						jour = "Demain, à partir de " + hour + "h" + min;
					else {																			//Cas jour+1
						jour = sdfCreneauAffiche.format(entry.getKey().getTime()) + ", à partir de " + hour + "h" + min;
					}

					mapCreneauxProgrammer.put(jour, new Timestamp(entry.getKey().getTimeInMillis()));
					listCreneauxProgrammer.add(nbrPlages, jour);
					nbrPlages++;
				}
			}
		}

		if (listCreneauxProgrammer != null && listCreneauxProgrammer.size() > 0) {
			programButton.setVisibility(View.VISIBLE);
			programButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					//Follow analytics
					java.util.HashMap<String, Object> detailsMap = new HashMap<String, Object>();
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(),
									FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_programmer_rappel.getLibelle());
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(),
							categorie.getSkill());
					detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
							typeContrat);
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_SVI, detailsMap);
					// Opens the slot chooser; the chosen label is resolved into a time only when
					// the number popup is confirmed.
					callListHorairesDialog(listCreneauxProgrammer);
				}
			});
		}
	}

	/**
	 * Affichage popup demandant la confirmation du numéro lorsque
	 * l'utilisateur souhaite se faire rappeler ou programmer un appel.
	 */
	private void showPopUpNumero(String service) {
		android.app.AlertDialog.Builder albld = new android.app.AlertDialog.Builder(this);
		if(service.equals("appeler"))
			albld.setMessage(R.string.service_client_confirm_number);
		else
			albld.setMessage(R.string.service_client_ask_number);
		// A new field per popup; the confirm listener reads its text when clicked.
		number = new OpenSansEditText(this);
		number.setHint(R.string.service_client_number_hint);
		number.setInputType(InputType.TYPE_CLASS_NUMBER);

		FrameLayout container = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels.
		params.setMargins(40, 0, 40, 30);
		number.setLayoutParams(params);
		container.addView(number);

		albld.setView(container);

		// The confirm action sits on the negative button and "Annuler" on the positive one. The
		// TextWatcher below toggles the negative button, so swapping the buttons means changing
		// that code too.
		String callString = "Valider";
		if(service.equals("appeler"))
			callString = "Appeler";
		albld.setNegativeButton(callString,
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								try {
									//Follow analytics
									java.util.HashMap<String, Object> detailsMap = new HashMap<String, Object>();
									detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(),
											categorie.getSkill());
									detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
											typeContrat);
									if(service.equals("appeler")) {
										logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Oui_Appeler, detailsMap);
										// Direct call through the web service, with the typed
										// number.
										holdCallOdigo(categorie, number.getText().toString(), service, typeContrat);
									} else if(service.equals("se faire rappeler")) {
										logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Oui_Etre_Appeler, detailsMap);
										// Same-day callback, sent with 0L as the requested time.
										saveCallBackOdigo(categorie, number.getText().toString(), service, typeContrat, 0L);
									} else if (service.equals("programmer un rappel")) {
										logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Oui_Programmer, detailsMap);
										// Scheduled callback: the spinner's label is looked up in
										// mapCreneauxProgrammer, and the Timestamp is converted
										// from milliseconds to whole seconds (1500 ms gives 1 s).
										// A missing spinner or label throws here and is caught and
										// logged below.
										saveCallBackOdigo(categorie,
														number.getText().toString(),
														service,
														typeContrat,
														mapCreneauxProgrammer.get(spinnerHoraires.getSelectedItem().toString()).getTime() / 1000);
									}

								} catch (Exception e) {
									Log.d("2M", "Failed to invoke call", e);
								}
							}
						});

		// Cancel only logs the refusal event that matches the service.
		albld.setPositiveButton("Annuler",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								//Follow analytics
								java.util.HashMap<String, Object> detailsMap = new HashMap<String, Object>();
								detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(),
										categorie.getSkill());
								detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
										typeContrat);
								if(service.equals("appeler")) {
									logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Non_Appeler, detailsMap);
								} else if(service.equals("se faire rappeler")) {
									logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Non_Etre_Appeler, detailsMap);
								} else if (service.equals("programmer un rappel")) {
									logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Non_Programmer, detailsMap);
								}
							}
						});

		final android.app.AlertDialog dialog = albld.create();
		dialog.show();
		// getButton returns the buttons only after show() has created the dialog, so confirm is
		// disabled here until a valid number is typed.
		dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

		number.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				// Accepts exactly ten digits, with 0 first and 1 to 9 second. The anchors make
				// find() match the whole text, so an eleventh digit disables the button again.
				final Pattern mPattern = Pattern.compile("^0[1-9][0-9]{8}$");

				Matcher matcher = mPattern.matcher(s.toString());

				if(!matcher.find()) {
					dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
				} else {
					dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
				}
			}
		});
	}

	/**
	 * Popup générique affichant les créneaux pour
	 * programmer un rappel.
	 */
	private void callListHorairesDialog(List<String> maListe) {
		android.app.AlertDialog.Builder albld = new android.app.AlertDialog.Builder(this);
		albld.setMessage(R.string.service_client_program_rappel_choix);
		// A new spinner for each dialog, kept in the field so showPopUpNumero can read its
		// selection later.
		spinnerHoraires = new Spinner(this);
		ArrayAdapter<String> adapter =
						new ArrayAdapter<String>(this,
										R.layout.spinner_svi_rappel_item, maListe);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerHoraires.setAdapter(adapter);

		FrameLayout container = new FrameLayout(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(40, 0, 40, 30);
		spinnerHoraires.setLayoutParams(params);
		container.addView(spinnerHoraires);


		albld.setView(container);
		// Confirm closes this dialog and opens the number popup in scheduling mode, which reads
		// spinnerHoraires's selection only when its own confirm is tapped.
		albld.setNegativeButton("Confirmer",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								try {
									showPopUpNumero("programmer un rappel");
								} catch (Exception e) {
									Log.d("2M", "Failed to invoke call", e);
								}
							}
						});

		// "Annuler" only closes the dialog.
		albld.setPositiveButton("Annuler",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

		android.app.AlertDialog dialog = albld.create();
		dialog.show();
	}

	/**
	 * Détermine si le service SVI est ouvert
	 * par rapport à la date et l'heure actuelle
	 * et au jours fériés
	 */
	private boolean isServiceOpen() {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HHmm");

		Date dateToday = new Date();

		int today = Integer.parseInt(sdfDate.format(dateToday));
		int todayTime = Integer.parseInt(sdfTime.format(dateToday));

		String schedule = gateStatusResponse.schedule;

		if(schedule != null) {
			List<String> items = Arrays.asList(schedule.split("\\s*,\\s*"));
			for(String cal : items) {

				if(cal.startsWith("F")) {
					int date = Integer.parseInt(cal.substring(1));
					if(date == today) {
						return false;
					}
				} else if(cal.startsWith("S")) {
					Integer year = Integer.valueOf(Integer.parseInt(cal.substring(1, 9)));

					if(today == year) {//si aujourd'hui est exceptionnellement ouvert
						String heuresStr = cal.substring(10, cal.length());

						String[] plages = heuresStr.split("\\s*/\\s*");
						for (String plage : plages) {
							String[] pairs = plage.split("\\s*-\\s*", 2);
							if (todayTime > Integer.parseInt(pairs[0]) && todayTime < Integer.parseInt(pairs[1])) {
								return true;
							}
						}
					}
				} else {
					String jours = cal.split("\\s*:\\s*")[0];
					String heures = cal.split("\\s*:\\s*")[1];


					Calendar c = Calendar.getInstance();
					int dayOfWeekToday = c.get(Calendar.DAY_OF_WEEK);

					//2 ATTRIBUTION DES JOURS + HORAIRES
					String[] plages = heures.split("\\s*/\\s*");
					for (String plage : plages) {
						String[] pairs = plage.split("\\s*-\\s*", 2);

						if (todayTime > Integer.parseInt(pairs[0]) && todayTime < Integer.parseInt(pairs[1])) {
							if( (dayOfWeekToday == 2 && jours.contains("l"))
											|| (dayOfWeekToday == 3 && jours.contains("m"))
											|| (dayOfWeekToday == 4 && jours.contains("M"))
											|| (dayOfWeekToday == 5 && jours.contains("j"))
											|| (dayOfWeekToday == 6 && jours.contains("v"))
											|| (dayOfWeekToday == 7 && jours.contains("s"))
											|| (dayOfWeekToday == 1 && jours.contains("d"))
									) {
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Remplit le spinner avec des valeurs de test
	 */
	private void fillSpinner() {
		spinnerHoraires = new Spinner(this);
		List<String> listHoraires = new ArrayList<String>();

	    for(int i=0; i<3; i++){
	      listHoraires.add("text"+i);
	    }

	    //La conversion de la liste en tableau de String
	    String[] horaires = listHoraires.toArray(new String[listHoraires.size()]);

	    ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, horaires);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    spinnerHoraires.setAdapter(adapter);

	    spinnerHoraires.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
	      }

	      public void onNothingSelected(AdapterView<?> adapterView) {
	      }
	    });
	}
}
