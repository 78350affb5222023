package daldalor.malakoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.BoutonsInfo;
import daldalor.model.json.objects.Internaute;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the contact buttons from the SviCategories passed as "sviJson", or shows the fixed block
 * when there are none.
 */
public class QuestionsContrat extends CommonActivity
{
	LinearLayout blocQuestionsContrat;
	LinearLayout blocSansBouton;

	private SviCategories sviJson;
	private Boolean sviBool;
	private BoutonsInfo[] listBoutons;
	Integer nbCreneauxMax;
	Integer nbJoursMax;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questions_contrat);

		blocQuestionsContrat = (LinearLayout) findViewById(R.id.bloc_questions_contrat);
		blocSansBouton = (LinearLayout) findViewById(R.id.bloc_sans_bouton);

		final Intent intent = getIntent();

		// Without a "sviJson" extra, no header is set and neither block's visibility is changed.
		if (intent.hasExtra("sviJson")) {
			sviJson = (SviCategories) intent.getSerializableExtra("sviJson");
			sviBool = sviJson.isSviOnlineV2();
			nbCreneauxMax = sviJson.getSviNbCreneauxMax();
			nbJoursMax = sviJson.getSviNbJoursMax();
			listBoutons = sviJson.getArborescence();

			// Only a null arborescence selects the fallback block; an empty array shows the
			// buttons block with no buttons in it.
			if (listBoutons != null) {
				// dans le cas ou on a un listBouton à afficher, on affiche les boutons
				blocSansBouton.setVisibility(View.GONE);
				blocQuestionsContrat.setVisibility(View.VISIBLE);

				this.fillBoutons();
			}
			else
			{
				if (Model.getInstance().isConnected()) {
					// icone, pas de bouton retour, pas la cloche, par de logo
					// petite icone en blanc sur case grise
					this.initHeader(getString(R.string.info_contact), null,
							true, false, true, false,
							R.drawable.bg_header_grey);
				}
				else {
					// icone, pas de bouton retour, pas la cloche, par de logo
					// petite icone en blanc sur case grise
					this.initHeader(getString(R.string.info_contact), null, true, false, true, false, R.drawable.bg_header_grey);
				}

				// dans le cas ou on a aucun listBouton à afficher, on affiche le bloc sans bouton
				blocSansBouton.setVisibility(View.VISIBLE);
				blocQuestionsContrat.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
			super.onResume();
			try {
				// On affiche la notification de suivi des demandes uniquement si on est connecté
				if (Model.getInstance()
						.isConnected())
					gestionPushSuiviDemandes(this);
				// Runs whether or not the user is connected; a ParseException from either call is
				// only logged, and onResume still completes.
				gestionPushAppel(false, getClass().getSimpleName(), null);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	}

	protected Boolean needConnection()
	{
	// The screen opens without a login; fillBoutons then lists every button unfiltered.
	return false;
	}

	/**
	 * Expects listBoutons to be non-null, since both branches iterate over it. When connected,
	 * only buttons whose type matches one of the user's contract profiles are added. Nothing is
	 * added if the start response or the internaute is null.
	 */
	public void fillBoutons(){


		if (Model.getInstance().isConnected()) {
			// icone, pas de bouton retour, pas la cloche, par de logo
			// petite icone en blanc sur case grise
			this.initHeader(getString(R.string.info_contact), null, true, false, true, false, R.drawable.bg_header_grey);

			// on filtre pour récupérer que les boutons cohérents avec le profil de l'internaute
			if (Model.getInstance().getStartResponse() != null) {
				Internaute internaute = Model.getInstance().getStartResponse().internaute;
				// Each ESPACE value is added at most once, so a button matches at most one entry
				// and is added at most once.
				ArrayList<ToutMConst.ESPACE> listeTypeContrat = new ArrayList<ToutMConst.ESPACE>();
				if (internaute != null) {
					if (internaute.profil.profilSante || internaute.profil.profilSanteOmnirep) {
						listeTypeContrat.add(ToutMConst.ESPACE.SANTE);
					}
					if (internaute.profil.profilCotisantRetraite || internaute.profil.profilRetraite) {
						listeTypeContrat.add(ToutMConst.ESPACE.RETRAITE);
					}
					if (internaute.profil.profilPrevoyance) {
						listeTypeContrat.add(ToutMConst.ESPACE.PREVOYANCE);
					}
					// on affiche les boutons dont le type correspond à un type de contrat de l'internaute
					for (final BoutonsInfo but : listBoutons) {
						for (ToutMConst.ESPACE typeContrat : listeTypeContrat) {
							// A button with a null type is never shown to a connected user.
							if (but.getType()!=null && but.getType().equals(typeContrat.getEspace())) {
								final LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.list_categorie_item, null);

								final OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.svi_categorie_entry_title);
								faqItemTitle.setText(but.getTitre());

								if (but.getSousTitre()!= null) {
									final OpenSansTextView faqItemSousTitle = (OpenSansTextView) faqItem.findViewById(R.id.svi_categorie_entry_subtitle);
									faqItemSousTitle.setText(but.getSousTitre());
									faqItemSousTitle.setVisibility(View.VISIBLE);
								}

								faqItem.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(final View v) {
										displayNextPage(sviBool, nbCreneauxMax, nbJoursMax, but);
									}
								});

								blocQuestionsContrat.addView(faqItem);
							}
						}
					}

				}
			}
		}
		else{//On est pas connecté
			// icone, pas de bouton retour, pas la cloche, par de logo
			// petite icone en blanc sur case grise
			this.initHeader(getString(R.string.info_contact), null, true, false, true, false, R.drawable.bg_header_grey);

			for (final BoutonsInfo but : listBoutons) {
				final LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.list_categorie_item, null);

				final OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.svi_categorie_entry_title);
				faqItemTitle.setText(but.getTitre());

				if (but.getSousTitre()!= null){
					final OpenSansTextView faqItemSousTitle = (OpenSansTextView) faqItem.findViewById(R.id.svi_categorie_entry_subtitle);
					faqItemSousTitle.setText(but.getSousTitre());
					faqItemSousTitle.setVisibility(View.VISIBLE);
				}


				faqItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						displayNextPage(sviBool, nbCreneauxMax, nbJoursMax, but);
					}
				});

				blocQuestionsContrat.addView(faqItem);
			}
		}
	}

	// Permet l'agiguillage des pages en fonction des boutons
	public void displayNextPage(Boolean sviBool, Integer nbcreneau, Integer njour,final BoutonsInfo bouton) {

		HashMap<String, String> detailsMap = new HashMap<String, String>();

		// Gestion des tags analytics

		if (AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_sante.getLibelle().equals(bouton.getType())) {
			detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_sante.getLibelle());
			logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_INFO_SANTE);
		} else if (AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_retraite.getLibelle().equals(bouton.getType())) {
			detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_retraite.getLibelle());
			logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_INFO_RETRAITE);
		} else if (AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_prevoyance.getLibelle().equals(bouton.getType())) {
			detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_prevoyance.getLibelle());
			logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_INFO_PREVOYANCE);
		}
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Contrat, detailsMap);

		// A null list and an empty list both lead to gateStatusOdigo.
		if (bouton.getListCategorie() != null && bouton.getListCategorie().size() > 0) {
			final Intent intent = new Intent(this, ListCategories.class);
			 intent.putExtra("sviOnline",sviBool);
			 intent.putExtra("nbCreneauxMax",nbcreneau);
			 intent.putExtra("nbJoursMax",njour);
			intent.putExtra("categorie", bouton);
			intent.putExtra("typeContrat", bouton.getType());
			startActivity(intent);
		} else {
			gateStatusOdigo(bouton, false, bouton.getType(), nbCreneauxMax, nbJoursMax);
		}

	}


	/**
	 * The View parameter gives the signature a layout onClick handler needs; the page opens with a
	 * fixed title.
	 */
	public void enSavoirPlus(View v)
	{
		Intent intent = new Intent(this, WebView2MTitre.class);
		intent.putExtra("url", getResources().getString(R.string.url_en_savoir_plus));
		intent.putExtra("TITLE", "En savoir plus");
		intent.putExtra("QR", true);
		startActivity(intent);
	}

}
