/*
 * Shows one request passed in the intent: its theme as header and subject, its creation and
 * status-update dates, a status picto and label, the channel appended to the subject, and an
 * explanation with its HTML tags removed. Once the views are filled, receiveListMails loads the
 * request's mails on a background thread and reveals the button only when there is at least one.
 * The button runs openContenuMail, which fetches each mail's content and builds a MailBean per
 * mail. It then stores the list in Model and opens ListMailsActivity with the update date, subject
 * and creation date. The arrow toggles the bottom container.
 */
package daldalor.malakoff.sante.suividemandes;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.SuiviDemandes;
import daldalor.model.json.SuiviMailContenu;
import daldalor.model.json.SuiviMailsListe;
import daldalor.model.json.exceptions.MobileException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DetailsDemandeActivity extends CommonActivity {

	/**
	 * Set once in onCreate from the parcelable extra; the button handler and openContenuMail read
	 * it later, after the background tasks end.
	 */
	private SuiviDemandes demande;
	OpenSansTextView texteDate, texteMaj, texteSujet, texteStatut,
			texteStatutDetails;
	ImageView imageStatut;
	LinearLayout layoutBouton;
	Button boutonPiecesManq;
	View containerBottom;
	ImageView arrowButton;

	/**
	 * Stays null when the request has no status date, and is passed on as null in that case.
	 */
	private String reformattedDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_demandes);
		demande = (SuiviDemandes) getIntent().getParcelableExtra(
				"demandeSelectionnee");
		// The generic title is set first and replaced by the theme when one is present.
		initHeader(getString(R.string.demandes_title), null, true, false, true,
				false, R.drawable.bg_header_login);
		if (demande != null) {
			if (checkString(demande.getTheme())) {
				initHeader(demande.getTheme(), null, true, false, true, false,
						R.drawable.bg_header_login);
			}
		}

		texteDate = (OpenSansTextView) findViewById(R.id.demandes_details_maj_date);
		texteMaj = (OpenSansTextView) findViewById(R.id.demandes_details_maj);
		texteSujet = (OpenSansTextView) findViewById(R.id.demandes_details_sujet);
		imageStatut = (ImageView) findViewById(R.id.statut_demande_image);
		texteStatut = (OpenSansTextView) findViewById(R.id.statut_demande_texte);
		texteStatutDetails = (OpenSansTextView) findViewById(R.id.statut_details);
		layoutBouton = (LinearLayout) findViewById(R.id.layout_pieces_manquantes);
		boutonPiecesManq = (Button) findViewById(R.id.button_pieces_manquantes);
		containerBottom = findViewById(R.id.container_bottom);
		arrowButton = (ImageView) findViewById(R.id.arrow);

		// Each tap flips the bottom container between visible and gone and swaps the arrow image
		// to match.
		arrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (containerBottom.getVisibility() == View.VISIBLE) {
					arrowButton.setImageResource(R.drawable.blue_arrow_down);
					containerBottom.setVisibility(View.GONE);
				} else {
					arrowButton.setImageResource(R.drawable.blue_arrow_up);
					containerBottom.setVisibility(View.VISIBLE);
				}
			}
		});

		// With no request in the intent, the views keep their layout defaults and no mails are
		// loaded.
		if (demande != null) {
			// Date M.A.J des statuts
			if (checkString(demande.getDateStatut())) {
				// Parsing and then formatting with the same pattern rewrites the status date with
				// a two-digit day and month. If parsing fails, reformattedDate takes the status
				// date as received. This is also the value the mail list screen receives as "derniereMAJ".
				SimpleDateFormat dateMyFormat = new SimpleDateFormat(
						"dd/MM/yyyy", Locale.FRANCE);
				try {
					Date date = dateMyFormat
							.parse(demande.getDateStatut());
					reformattedDate = dateMyFormat.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
					reformattedDate = demande.getDateStatut();
				}

				texteMaj.setText("Le " + reformattedDate);
			}
			// Sujet de la demande
			if (checkString(demande.getTheme())) {
				texteSujet.setText(demande.getTheme());
			}
			// date de la demande
			if (checkString(demande.getDateCreation())) {
				texteDate.setText("Le " + demande.getDateCreation());
			}
			// Statut traitement
			if (checkString(demande.getCodeStatut())) {
				if (demande.getCodeStatut().equals("@ENR")
						|| demande.getCodeStatut().equals("@ENRD")) {
					imageStatut.setImageDrawable(getResources().getDrawable(
							R.drawable.picto_statut_en_cours));
				} else if (demande.getCodeStatut().equals("@CLO")
						|| demande.getCodeStatut().equals("@C")) {
					imageStatut.setImageDrawable(getResources().getDrawable(
							R.drawable.picto_statut_traite));
				} else if (demande.getCodeStatut().equals("@D")
						|| demande.getCodeStatut().equals("@D1")) {
					imageStatut.setImageDrawable(getResources().getDrawable(
							R.drawable.picto_statut_piece_manquante));
				} else if (demande.getCodeStatut().equals("@Z1")) {
					imageStatut.setImageDrawable(getResources().getDrawable(
							R.drawable.picto_statut_cloture));
				}
			}
			if (checkString(demande.getLibelleStatut())) {
				texteStatut.setText(demande.getLibelleStatut());
			}
			// Canal de la demande ajouté au sujet
			if (checkString(demande.getCanal())) {
				// A switch on a String compares with equals, so the channel must match exactly.
				// The suffix is added to whatever text the subject view already holds, and that
				// text later travels to the next screen as sujetDemande.
				switch (demande.getCanal()) {
				case "FORMULAIRE ENTRANT":
					texteSujet.setText(texteSujet.getText() + " par internet");
					break;

				case "COURRIER ENTRANT":
					break;

				case "FAX ENTRANT":
					break;

				case "APPEL ENTRANT":
				case "APPEL WEBCAM ENTRANT":
				case "VISITE ENTRANT":
					texteSujet
							.setText(texteSujet.getText() + " par téléphone");
					break;

				default:
					break;
				}

			}
			// Gestion de l'explication / texte "statuts plus détaillés"
			if (checkString(demande.getExplicationPageSuivi())) {
				// The first pattern removes an opening tag, the text up to the next tag, and that
				// tag, so "Voir <b>ici</b> svp" becomes "Voir  svp". The second pattern then drops
				// any tag left on its own. The dot does not match line breaks, so a tag pair split
				// across lines loses only its tags.
				String texteSansBalises = demande.getExplicationPageSuivi()
						.replaceAll("<[^>]+>.*?<[^>]+>", "")
						.replaceAll("<[^>]+>", "");
				texteStatutDetails.setText(texteSansBalises);
			}

			// Started last, so the views above are filled before the mails arrive.
			receiveListMails(demande.getNumeroContact());
		}

	}

	public void receiveListMails(String noContrat) {

		SuiviMailsListe[][] listeMailsReceptionnee = new SuiviMailsListe[1][1];

		final String noContrat2 = noContrat;
		// doInBackground runs off the UI thread and only stores its result or exception;
		// onPostExecute runs on the UI thread, so all view changes happen there.
		AsyncTask<Object, Object, Object> getMailsList = new AsyncTask<Object, Object, Object>() {

			Exception e;

			private SuiviMailsListe[] listMails;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					listMails = DataManager.getInstance().suiviMailsList(
							noContrat2);
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				// Reporting an error does not return, so with no list the block below still hides
				// the button.
				if (e != null) {
					if (e instanceof MobileException) {
						onError(((MobileException) e).getMessage());
					} else {
						onError(R.string.connexion_service_indisponible);
					}
				}
				if (listMails != null && listMails.length > 0) {
					if (listMails.length > 0) {
						layoutBouton.setVisibility(View.VISIBLE);
						// The handler captures this task's listMails, so the button opens exactly
						// the mails fetched here.
						boutonPiecesManq.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_suivi_demandes_courriers);
								openContenuMail(demande.getNumeroContact(),
										listMails);
							}
						});
					}
				} else {
					layoutBouton.setVisibility(View.GONE);
				}
			}
		};
		getMailsList.execute();

	}

	public void openContenuMail(String noContrat, SuiviMailsListe[] mailsListe) {
		final SuiviMailsListe[] mailListeATraiter = mailsListe;
		final String noContrat3 = noContrat;
		// Content is fetched one mail at a time, in list order, with one network call per mail.
		AsyncTask<Object, Object, Object> getMailContenu = new AsyncTask<Object, Object, Object>() {

			Exception e;

			private SuiviMailContenu mailContenu;
			private List<MailBean> listeMails = new ArrayList<>();

			@Override
			protected Object doInBackground(Object... params) {
				// An exception ends the loop; mails already built stay in listeMails and are still
				// handed on.
				try {
					// Letters and e-mails are numbered separately: channels letter, e-mail, letter
					// give the titles "Courrier 1", "Email 1" and "Courrier 2".
					int compteurCourrier = 1;
					int compteurEmail = 1;
					for (SuiviMailsListe mailItem : mailListeATraiter) {
						mailContenu = DataManager.getInstance()
								.suiviMailContenu(noContrat3,
										mailItem.getNoEvenement());

						String titre = "";

						String mContenu1 = "";

						String groupe = "Courriers liés à votre demande";

						// A channel other than the two texts below leaves the title and preamble
						// empty, but the mail is still added.
						if (mailItem.getCanaux().equals("Par courrier")) {
							// Titre
							titre = "Courrier " + compteurCourrier;

							// Contenu 1 : Préambule personnalisé
							mContenu1 = "Voici le contenu du courrier qui vous a été adressé le "
									+ mailItem.getDate()
									+ " à l'adresse suivante :\n"
									+ Model.getInstance().getStartResponse()
											.getInternaute().getAdresse()
									+ "\n\n";

							compteurCourrier++;
						} else if (mailItem.getCanaux().equals("Par e-mail")) {
							// Titre
							titre = "Email " + compteurEmail;

							// Contenu 1 : Préambule personnalisé
							mContenu1 = "Voici le contenu de l’email qui vous a été adressé le "
									+ mailItem.getDate()
									+ " à l'adresse suivante : "
									+ Model.getInstance().getStartResponse()
											.getInternaute()
											.getLibelleEmail()
									+ "\n\n";

							compteurEmail++;
						}

						// Contenu 2
						MailBean mailBean = new MailBean(groupe, 
								titre, mailItem.getDate(),
								mailContenu.getDestinataire(), 
								mContenu1, 
								mailContenu.getContenu());
						// Every mail gets the same group text, with the recipient and body taken
						// from its fetched content.
						listeMails.add(mailBean);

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
				if (e != null) {
					if (e instanceof MobileException) {
						onError(((MobileException) e).getMessage());
					} else {
						onError(R.string.connexion_service_indisponible);
					}
				}

				// The list, whole or partial, goes through the Model singleton rather than the
				// intent, and the next screen starts whether or not an error was reported above.
				Model.getInstance().setListeMails(listeMails);
				Model.getInstance().getListeMails();
				Intent intent = new Intent(DetailsDemandeActivity.this,
						ListMailsActivity.class);
				intent.putExtra("derniereMAJ", reformattedDate);
				// The subject sent is the view's text, including any channel suffix.
				intent.putExtra("sujetDemande", texteSujet.getText());
				intent.putExtra("dateDemande", demande.getDateCreation());
				
				startActivity(intent);
			}
		};
		getMailContenu.execute();
	}
	
	@Override
	protected Boolean needConnection() {
		return true;
	}

}
