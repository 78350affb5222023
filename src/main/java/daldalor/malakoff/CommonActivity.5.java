package daldalor.malakoff;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.tabs.TabPrevoyance;
import daldalor.malakoff.tabs.TabRetraite;
import daldalor.malakoff.tabs.TabSante;
import daldalor.malakoff.ui.login.Home;
import daldalor.malakoff.widget.fragment.InfoDialogFragment;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.model.enums.REBOND;
import daldalor.model.json.SuiviDemandes;
import com.fenretix.vulcanoid.utils.Validator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eazegraph.lib.utils.Utils;

/**
 * Base activity holding shared navigation and the three sliding banners (callback reminder,
 * request tracking, offline third-party-payment card). Each banner keeps its own open, animated
 * and clicked flags so the banners run independently.
 */
public abstract class CommonActivity extends AnalyticsActivity implements
		InfoDialogListener {

	private TextView nbrDemandes;
	private ImageView cercleNotifications;
	private LinearLayout adPushAppel;
	private LinearLayout adTpOffine;
	private LinearLayout adPushSuiviDemandes;
	private RelativeLayout blocRappel;
	private RelativeLayout blocSuiviDemandes;
	private RelativeLayout blocTp;
	private boolean pushAppelIsOpen;	
	private boolean pushSuiviIsOpen;
	private boolean pushTpIsOpen;
	private boolean pushAppelIsAnimated;
	private boolean pushSuiviIsAnimated;
	private boolean pushTpIsAnimated;
	private boolean pushOnClick;
	private boolean pushSuiviOnClick;
	private boolean pushTpOnClick;

	@SuppressWarnings("null")
	public void goRebond(String idRebond) {
		final REBOND rebond;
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

	public void showPopupInfos(String titre, String textInfo) {
		showPopupInfos(titre, textInfo, null, false);
	}
	public void showPopupInfos(String titre, String textInfo, String tag) {
		showPopupInfos(titre, textInfo, tag, false);
	}

	/**
	 * Only one dialog per tag is shown. An existing fragment with the same tag is removed in the
	 * same transaction before the new one is shown. With no tag, "infoDialog" is used.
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
		ft.addToBackStack(null);
		// Create and show the dialog.
		FragmentManager fm = getSupportFragmentManager();
		// With withYesNo there are two buttons ("no" and "yes"). Otherwise the negative label is
		// null and the single button reads "validate". An empty title falls back to the default
		// info title.
		InfoDialogFragment infoDialog = InfoDialogFragment.getNewInstance(
				Validator.isEmpty(titre) ? getString(R.string.dialog_info_title) : titre,
				textInfo,
				withYesNo ? getString(R.string.dialog_no) : null,
				withYesNo ? getString(R.string.dialog_yes) : getString(R.string.dialog_validate));
		// Not cancelable, so the dialog closes only through one of its buttons.
		infoDialog.setCancelable(false);
		infoDialog.show(fm, tagFragment);
	}

	/**
	 * Démarre l'écoute de l'état des appels téléphoniques
	 */
	private void startPhoneListener(String type, String service){
		// The type and service are stored on the listener so call-state changes can be attributed
		// to the screen that started the call.
		PhoneCallListener phoneListener = new PhoneCallListener();
		phoneListener.setType(type);
		phoneListener.setService(service);
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Timeline with timer 5000: the banner opens after 5000 ms. The slide-out starts at 15000 ms
	 * and the layout is moved at 15500 ms, right after the 500 ms animation.
	 */
	public void gestionTpOffline() {
		int timer = 5000;

		MyProperties mp = new MyProperties(this);
		final boolean isOfflineEnable = mp.isCarteTpEnableOffline();

		blocTp = (RelativeLayout) findViewById(R.id.bloc_carte_tp);
		adTpOffine = (LinearLayout) findViewById(R.id.ad_carte_tp_container);

		if(isOfflineEnable)
		{
		pushTpOnClick = false;

		blocTp.setVisibility(View.VISIBLE);
		adTpOffine.setVisibility(View.VISIBLE);

		// Closed banner: a click opens it at once (delay 0). Open banner: a click goes to the card
		// screen. Setting pushTpOnClick stops the automatic close below, because ti is never 0
		// there.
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

		// Both checks read the flags before any delayed callback has run. So when the banner is
		// idle, the open and the scheduled close are queued together.
		if ((pushTpIsOpen == false) && (pushTpIsAnimated == false)) {
			openPushTpAnimation(timer);
		}

		if ((pushTpIsOpen == false) && (pushTpIsAnimated == false)) {
			if (timer != 0) {
			final int ti = timer;
			final TranslateAnimation animation2 = new TranslateAnimation(0,
					Utils.dpToPx(188), 0, 0);
			animation2.setDuration(500);
			animation2.setFillEnabled(true);
			animation2.setFillBefore(true);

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

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						// The -188 dp right margin matches the 188 dp slide. Once the animation
						// ends (fill-after is not set), the view stays where the slide left it
						// instead of snapping back.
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
	 * Shows the callback banner only while a callback request is pending. "rappel" must be "true"
	 * and "datetime" must be present. A malformed "datetime" makes sdf.parse throw ParseException
	 * to the caller.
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
				// Must match the format used when "datetime" was stored. Two-digit years are
				// resolved by SimpleDateFormat's century window.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

				// Ajout de 5 jours à la date de demande rappel
				Calendar calendarDemande = Calendar.getInstance();
				Date dateDemande = sdf.parse(isDateValide
						.getProperty("datetime"));
				calendarDemande.setTime(dateDemande);
				// The banner stays visible for 5 days. A request stored at 10:00:00 on day D is
				// shown until 10:00:00 on day D+5.
				calendarDemande.add(Calendar.DATE, 5);

				// On récupère la date de la journée
				Calendar calendarPresent = Calendar.getInstance();
				// Formatting and parsing "now" with the same pattern drops milliseconds. Both
				// dates are then compared at second precision.
				String formatted = sdf.format(calendarPresent.getTime());

				// On reformate correctement
				Date datePresent = sdf.parse(formatted);
				calendarPresent.setTime(datePresent);

				Boolean isAfter = calendarDemande.after(calendarPresent);
				if (isAfter == true
						&& isRappel.containsKey("rappel")
						&& isRappel.getProperty("rappel").equals("true")) {

					pushOnClick = false;

					// On vérifie que le numéro est renseigné
					if (numeroTelephone.containsKey("numero")
							&& numeroTelephone.getProperty("numero") != null) {

						blocRappel.setVisibility(View.VISIBLE);
						adPushAppel.setVisibility(View.VISIBLE);

						adPushAppel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The analytics event depends on the hosting screen. For
								// TabRetraite it also depends on which retirement sub-tab is
								// active; any other value logs nothing.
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
											// The -260 dp margin mirrors the 260 dp slide, for the
											// same reason as the card banner.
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

	/**
	 * Shows a badge with the number of requests still in progress. The banner appears only if the
	 * user has a health (individual or Omnirep) or provident profile.
	 */
	public void gestionPushSuiviDemandes(final Activity activityFrom) throws ParseException {


		blocSuiviDemandes = (RelativeLayout) findViewById(R.id.bloc_suivi_demandes);
		adPushSuiviDemandes = (LinearLayout) findViewById(R.id.push_demandes_container);

		cercleNotifications = (ImageView) findViewById(R.id.cercle_notifs);
		nbrDemandes = (TextView) findViewById(R.id.nbr_demandes);

		SuiviDemandes[] listeDemandes = Model.getInstance().getListDemandes();
		List<SuiviDemandes> listeDemandesEnCours = new ArrayList<>();
		if(listeDemandes != null && listeDemandes.length > 0){
			for (SuiviDemandes demande : listeDemandes){
				// Only these four status codes count as in progress. Every other code is excluded
				// from the badge count.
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
			// Example: three requests, two with code "@D" and one closed, show "2".
			nbrDemandes.setText(String.valueOf(listeDemandesEnCours.size()));
			cercleNotifications.setVisibility(View.VISIBLE);
			nbrDemandes.setVisibility(View.VISIBLE);

			blocSuiviDemandes.setVisibility(View.VISIBLE);
			adPushSuiviDemandes.setVisibility(View.VISIBLE);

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
								// The -195 dp margin equals the 195 dp slide, so the banner keeps
								// its slid-out position once the animation ends.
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
			// With no pending request or no qualifying profile, the badge and the whole block are
			// hidden.
			cercleNotifications.setVisibility(View.GONE);
			nbrDemandes.setVisibility(View.GONE);
			adPushSuiviDemandes.setVisibility(View.GONE);
			blocSuiviDemandes.setVisibility(View.GONE);
		}

	}
}
