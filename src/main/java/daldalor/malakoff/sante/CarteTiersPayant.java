/*
 * Shows the user's third-party payment card as recto and verso PDF files under the
 * external-storage pdf folder, with arrows to page through several cards and a button to flip
 * faces. Launched with the fromHome extra, it reads the files already saved and may demand a
 * refresh; otherwise it downloads both faces, offers to keep them for offline use, stores the data
 * behind the datamatrix code and fetches the datamatrix image. The fields position, isRecto,
 * rectoCount and pdfLoaded are shared by the arrow and toggle handlers, displayPdf and the PDFView
 * callbacks. An attestation PDF can also be shared through a chooser.
 */
package daldalor.malakoff.sante;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.enums.REBOND;
import daldalor.model.json.LiensVideoReponse;
import daldalor.model.json.MediaLink;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Internaute;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Cette classe permet de gérer les activités liées à la carte tiers payant
 * 
 *
 */
public class CarteTiersPayant extends CommonActivity implements OnPageChangeListener, OnLoadCompleteListener{
	
	/**
	 * Picks the face displayPdf loads: true opens carte_tp_recto.pdf, false opens
	 * carte_tp_verso.pdf.
	 */
	private boolean isRecto;	
	private PDFView iv;	
	
	/**
	 * Set false by displayPdf and back to true in loadComplete; goLeft, goRight and toggle do
	 * nothing while it is false, so no jump or face switch starts during a load.
	 */
	private boolean pdfLoaded = true;
	
	/**
	 * 1-based index of the card shown; it is kept across face switches so displayPdf reopens the
	 * other face at the same page through defaultPage.
	 */
	private int position = 1;
	private OpenSansTextView page;
	private ImageButton leftArrow, rightArrow;
	private LinearLayout paginationContainer;
	
	private Button cptButton;
	private OpenSansTextView touch;	

	/**
	 * Download URLs for the two faces, set only on the download path before getPdf reads them.
	 */
	private String recto, verso;
	/**
	 * Page count of the recto file, refreshed only while the recto is shown and reused for the
	 * verso arrows.
	 */
	private int rectoCount;
	
	private OpenSansButton datamatrixQrCodeButton;
	
	private ProgressBar progressBar;
	
	private MyProperties mp;
	
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRENCH);
	private LinearLayout bottomSeparator;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartetierspayant);
		initHeader("Carte Tiers-Payant", null, true, false, true, false, R.drawable.bg_header_login);
		
		mp = new MyProperties(CarteTiersPayant.this);
		
		iv = (PDFView) findViewById(R.id.ctp);
		Calendar c = Calendar.getInstance();

		paginationContainer = (LinearLayout) findViewById(R.id.pagination_container);
		leftArrow = (ImageButton) findViewById(R.id.left_arrow);
		rightArrow = (ImageButton) findViewById(R.id.right_arrow);
		page = (OpenSansTextView) findViewById(R.id.page);
		touch = (OpenSansTextView) findViewById(R.id.touch);
		cptButton = (Button) findViewById(R.id.ctp_button);
		progressBar = (ProgressBar) findViewById( R.id.progressbar_carte_tp );
		
		page.setText("Carte Tiers Payant " + position);
		
		isRecto = true;		
		touch.setText(getString(R.string.toucher_carte_verso));
		
		// The viewer and face button stay hidden until a PDF is ready; the progress bar is hidden
		// at the same moment.
		iv.setVisibility(View.GONE);
		iv.setBackgroundColor(getResources().getColor(R.color.white));
		cptButton.setVisibility(View.GONE);
		
		Bundle bundle = new Bundle();
		bundle.putString("carte_TP", "O");
		bundle.putString("date_TP", sdf.format(c.getTime()));
		
		// Affichage de la carte TP qui a déja été téléchargé //
		if(getIntent().hasExtra("fromHome")) {
			
			// Affichage date dernère mise à jour carte TP
			Integer yearLastMaj = mp.getLastDateMajCarteTp() != null ? Integer.parseInt(mp.getLastDateMajCarteTp().substring(mp.getLastDateMajCarteTp().length()-4, mp.getLastDateMajCarteTp().length())) : null;
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);			
			// yearLastMaj is the last four characters of the stored update date; a card saved in
			// an earlier calendar year opens forceMajCarte, whose dialog can only be left by
			// connecting or going home.
			if (yearLastMaj != null && yearLastMaj < currentYear) {
				forceMajCarte();
			}
			
			OpenSansTextView dateMaj = (OpenSansTextView) findViewById(R.id.carte_tp_date_maj);
			
			
			if (mp.getLastDateMajCarteTp() != null ) {
				dateMaj.setVisibility(View.VISIBLE);
				// The stored date is appended to the label's existing text from the layout.
				dateMaj.setText(dateMaj.getText() + mp.getLastDateMajCarteTp());
			}
			else
				dateMaj.setVisibility(View.GONE);
			
			// fin affichage date //
			iv.setVisibility(View.VISIBLE);
			// The files are already on disk here, so the card is shown at once without a download.
			cptButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			displayPdf();
			
			// The datamatrix button needs both the cached image and a saved URL, and a URL is only
			// saved while offline reading is enabled.
			File folder = new File(Environment.getExternalStorageDirectory().getPath()+"/pdf");
			
			File file = new File(folder, "datamatrix.png");
			if(file.exists() && mp.getDatamatrixUrl() != null) {
				showDatamatrixButton();
			}
			
		}
		// Telechargement de la carte TP //
		else {	
			// The update-date label and update button only apply to a saved card, so they are
			// hidden on the download path.
			findViewById(R.id.carte_tp_maj_container).setVisibility(View.GONE);
			findViewById(R.id.carte_tp_btn_maj).setVisibility(View.GONE);
			
			recto = DataManager.getInstance().getURLCarteTiersPayant(true);
			verso = DataManager.getInstance().getURLCarteTiersPayant(false);
			
			// The offline-save offer is repeated until the user accepts or has declined twice;
			// each "no" increments the counter.
			if (!mp.isCarteTpEnableOffline() && Integer.valueOf(mp.getAskCarteTpOfflineCounter()) < 2 ){
				enableOfflineCardReading();
			}
	    
		    // Both downloads run as separate AsyncTasks, so the card and the datamatrix button can
		    // appear in either order.
		    getPdf();
		    getArticleLiensVideos();

		    // With forMaj set to true the user arrived from the update flow, so a confirmation
		    // dialog follows.
		    if (getIntent().hasExtra("forMaj") && getIntent().getBooleanExtra("forMaj", false)) {
		    	mp.saveUserTp(Model.getInstance().getStartResponse().internaute.codeLogin);
		    	showDialogCustom("Carte mise à jour !", "Votre carte a bien été mise à jour et enregistrée dans la mémoire de votre téléphone. Elle sera accessible en un clic depuis votre écran d'accueil.");
		    }

		    mp.saveUserTp(Model.getInstance().getStartResponse().internaute.codeLogin);
		    
		    // A null AMC is stored as an empty string.
		    if (Model.getInstance().getStartResponse().internaute.getAMC() != null) {
		    	mp.setDatamatrixAmc(Model.getInstance().getStartResponse().internaute.getAMC());
		    } else {
		    	mp.setDatamatrixAmc("");
		    }
		    
		    // NIR is niss followed by its key, and the name is first name then last name, both
		    // joined with no separator.
		    mp.setDatamatrixNir(Model.getInstance().getStartResponse().internaute.getNiss() + Model.getInstance().getStartResponse().internaute.getCleNiss());	    
		    mp.setDatamatrixNomPrenom(Model.getInstance().getStartResponse().internaute.getLibellePrenom() + Model.getInstance().getStartResponse().internaute.getLibelleNom());
		}
	}	
	
	/**
	 * Fetches the media-link mapping and, for the entry matching the user's organisation code,
	 * downloads the datamatrix image; any exception leaves liensVideoReponse null and nothing is
	 * shown.
	 */
	public void getArticleLiensVideos()	{
		AsyncTask<Object, Object, Object> getApplications = new AsyncTask<Object, Object, Object>() {
			private Exception e;
			private LiensVideoReponse liensVideoReponse;
			
			@Override
			protected Object doInBackground(Object... params) {

				try {					
					liensVideoReponse = DataManager.getInstance().getLiensVideos();
					
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;			
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Object result) {
				if (liensVideoReponse != null) {
					String codeOrganisme;
					MediaLink[] mediaLinks = liensVideoReponse.getMapping();

					Internaute internaute = Model.getInstance().getStartResponse().internaute;
					
					Boolean found = false;
					
					// The first entry whose title equals getCodeOrganismeAssureurVIAMEDIS and
					// whose URL is non-empty wins; the loop stops there.
					for (MediaLink mediaLink : mediaLinks) {

						codeOrganisme = internaute.getCodeOrganismeAssureurVIAMEDIS();
						
						if (mediaLink.getTitle().equals(codeOrganisme) && mediaLink.getUrl() != null && !mediaLink.getUrl().isEmpty()) {
							// The URL is kept only when offline reading is on, but the image is
							// downloaded either way; found therefore stays false after a match
							// with offline reading off.
							if(mp.isCarteTpEnableOffline()) {								
								mp.setDatamatrixUrl(mediaLink.getUrl());
								found = true;
		        			}
							
	        				getDatamatrixQrCode(mediaLink.getUrl());
		        			break;
		        		}
					}
					// Without a saved match, the button still appears if an image and URL remain
					// from an earlier session.
					if(!found) {
						File folder = new File(Environment.getExternalStorageDirectory().getPath()+"/pdf");
						
						File file = new File(folder, "datamatrix.png");
						if(file.exists() && mp.getDatamatrixUrl() != null) {
							showDatamatrixButton();						
						} 
					}			
				} 
			}				
		};		
		getApplications.execute();
	}	
	
	/**
	 * Downloads the image to /pdf/datamatrix.png and shows the button only on a true result.
	 */
	private void getDatamatrixQrCode(final String url) {		
		new AsyncTask<Void, Void, Boolean>() {			
			
			@Override
			protected Boolean doInBackground(Void... urls) {
				return DataManager.getInstance().downloadFile(url, "/pdf/datamatrix.png");
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				if (result != null && result) {
					showDatamatrixButton();
				}
			}				
		}.execute();
	}
	
	private void showDatamatrixButton() {		
		datamatrixQrCodeButton = (OpenSansButton) findViewById(R.id.datamatrix_qr_code);
		datamatrixQrCodeButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Asks whether to keep the card for offline use: yes sets the flag, while no clears the saved
	 * user and increments the counter checked in onCreate.
	 */
	public void enableOfflineCardReading(){
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Sauvegarde carte");
        // The later setCancelable(false) in the chain overrides this, so only a button closes the
        // dialog.
        alertDialogBuilder.setCancelable(true);                
        
        alertDialogBuilder.setMessage("Souhaitez-vous enregistrer votre carte tiers payant pour la rendre accessible dans votre application à tout moment, sans avoir besoin de vous identifier ?")
        .setCancelable(false)
        .setPositiveButton(getResources().getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	mp.setCarteTpEnableOffline(true);
            	showDialogCustom("Carte sauvegardée", "Votre carte a bien été enregistrée dans la mémoire de votre application et sera accessible en un clic depuis votre écran d'accueil.");
            }
          })
        .setNegativeButton(getResources().getString(R.string.dialog_no_thx),  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {            	
            	mp.setCarteTpEnableOffline(false);
            	mp.clearUserTp();
            	mp.incrementAskCarteTpOfflineCounter();
            }
          });       
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();		
	}

	/**
	 * Blocks an outdated saved card: connecting sends the user through login with the CARTE
	 * rebound, while returning goes home; both log the choice.
	 */
	public void forceMajCarte() {
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Une mise à jour de votre carte est nécessaire");
        alertDialogBuilder.setCancelable(true);                
               
        alertDialogBuilder.setMessage("Votre carte de tiers payant doit être mise à jour. Pour cela, merci de vous connecter.")
        .setCancelable(false)
        .setPositiveButton(getResources().getString(R.string.dialog_connect), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
				logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_popup_carte_tp, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_meco);
            	goHomeLoggoutFromInfoContact(REBOND.CARTE.getIdentifiant());
            }
          })
        .setNegativeButton(getResources().getString(R.string.dialog_retour),  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_popup_carte_tp, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_retour);
            	goHome(null);            	
            }
          });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
	}
	
	/**
	 * Loads the current face at page position and locks the face button until loadComplete unlocks
	 * it.
	 */
	private void displayPdf(){
		pdfLoaded = false;
		// Désactive le bouton faces(recto/verso)
		cptButton.setClickable(false);
		File folder = new File(Environment.getExternalStorageDirectory().getPath()+"/pdf");
		
		File file = new File(folder, isRecto?"carte_tp_recto.pdf":"carte_tp_verso.pdf");
		// A missing file, or one of 80 bytes or less, shows the PDF error toast and closes the
		// screen.
		if(file.exists() && file.length() > 80) {
			iv.fromFile(file)
			.defaultPage(position)
			.showMinimap(false)
			.enableSwipe(false)
			.onPageChange(CarteTiersPayant.this)
			.onLoad(CarteTiersPayant.this)
			.load();

		}else{			
			Toast.makeText(CarteTiersPayant.this, getString(R.string.error_pdf), Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	/**
	 * PDFView.getCurrentPage is 0-based while jumpTo takes a 1-based page, so
	 * jumpTo(getCurrentPage()) goes back one card: on index 2 (card 3) it jumps to page 2. On the
	 * verso, only the label and arrows change, and the new position is used at the next
	 * displayPdf.
	 */
	public void goLeft(View v){
		if (pdfLoaded) {
			position--;
			if (isRecto)				
				iv.jumpTo(iv.getCurrentPage());
			else
				onPageChangedForVerso();
		}
	}
	
	/**
	 * Same offset as goLeft: from index 0 (card 1), getCurrentPage()+2 jumps to page 2, the next
	 * card.
	 */
	public void goRight(View v){
		if (pdfLoaded) {
			position++;
			if (isRecto)
				iv.jumpTo(iv.getCurrentPage()+2);
			else
				onPageChangedForVerso();
		}
	}
	
	/**
	 * Flips the face, swaps the hint text for the other face, then reloads at the same position.
	 */
	public void toggle(View v){
		if (pdfLoaded) {
			isRecto = !isRecto;
			if (isRecto) {
				touch.setText(getString(R.string.toucher_carte_verso));
			}else {
				touch.setText(getString(R.string.toucher_carte_recto));
			}
			displayPdf();
		}		
	}
	
	/**
	 * Downloads recto then verso; the result is true only if both succeed, and a failure shows the
	 * error toast and closes the screen.
	 */
	private void getPdf(){
		new AsyncTask<Void, Void, Boolean>() {	
			
			@Override
			protected Boolean doInBackground(Void... urls) {
				Boolean status = DataManager.getInstance().downloadFile(recto, "/pdf/carte_tp_recto.pdf");
				// The verso is fetched only after the recto succeeded.
				if(status)
					status = DataManager.getInstance().downloadFile(verso, "/pdf/carte_tp_verso.pdf");
				return status;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				if (result != null && result) {
					iv.setVisibility(View.VISIBLE);
					cptButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					displayPdf();		
					// Records the update date that the fromHome year check and the date label
					// read.
					mp.setLastDateMajCarteTp();
				}else {
					Toast.makeText(CarteTiersPayant.this, getString(R.string.error_pdf), Toast.LENGTH_LONG).show();
					finish();
				}
			}				
		}.execute();
	}

	@Override
	protected Boolean needConnection(){
		// False lets the saved card open without a connected session.
		return false;
	}

	@Override
	public void loadComplete(int nbPages) {
		pdfLoaded = true;
		cptButton.setClickable(true);
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		this.page.setText("Carte Tiers Payant " + (position));
		
		if (isRecto)
			rectoCount = iv.getPageCount();
		
		if (rectoCount > 1) {
			paginationContainer.setVisibility(View.VISIBLE);
			if (position == 1)
				leftArrow.setVisibility(View.INVISIBLE);
			else
				leftArrow.setVisibility(View.VISIBLE);
			if (position == rectoCount)
				rightArrow.setVisibility(View.INVISIBLE);
			else
				rightArrow.setVisibility(View.VISIBLE);
		}else {
			paginationContainer.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Same arrow rules as onPageChanged, but it uses the recto's page count because no page-change
	 * callback runs for verso navigation.
	 */
	public void onPageChangedForVerso() {
		this.page.setText("Carte Tiers Payant " + (position));
		
		if (rectoCount > 1) {
			paginationContainer.setVisibility(View.VISIBLE);
			if (position == 1)
				leftArrow.setVisibility(View.INVISIBLE);
			else
				leftArrow.setVisibility(View.VISIBLE);
			if (position == rectoCount)
				rightArrow.setVisibility(View.INVISIBLE);
			else
				rightArrow.setVisibility(View.VISIBLE);
		}else {
			paginationContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows when the saved card was stored and offers to connect to refresh it; both answers are
	 * logged.
	 */
	public void majCarteTp(View v) {
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Informations mises à jour");
        alertDialogBuilder.setCancelable(true);                
        
        alertDialogBuilder
        .setMessage(Html.fromHtml("Votre carte de tiers payant a été enregistrée le " + mp.getLastDateMajCarteTp() + " dans la mémoire de votre téléphone.<br/>" 
        		+ "Connectez-vous pour mettre à jour votre carte."))
        .setCancelable(false)
        .setPositiveButton(getResources().getString(R.string.dialog_connect), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_popup_carte_tp, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_oui); 
            	goHomeLoggoutFromInfoContact(REBOND.CARTE.getIdentifiant());
            }
          })
        .setNegativeButton(getResources().getString(R.string.dialog_cancel),  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_popup_carte_tp, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_non);
            }
          });
        
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
	}
	
	/**
	 * When connected, a fresh attestation is downloaded first; otherwise whatever file is already
	 * on disk is shared.
	 */
	public void sendAttestionByMail(View v){
		
		if(Model.getInstance().isConnected()){
			getAttestationForEmail();
		}else{
			sendEmailAttestation();
		}
	}
	
	/**
	 * On download failure it shows the attestation error toast and closes the screen.
	 */
	private void getAttestationForEmail(){
		loading();
		AsyncTask<Object, Object, Boolean> getAttestationTP = new AsyncTask<Object, Object, Boolean>(){
			
			@Override
			protected Boolean doInBackground(Object... params) {
				
				String attestationUrl = DataManager.getInstance().getURLAttestationCarteTiersPayant();
				
				// Telechargement du PDF dans le dossier
				return DataManager.getInstance().downloadFile(attestationUrl, "/pdf/attestation_carte_tp.pdf");
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);				
				CarteTiersPayant.this.cancel();
				if (result != null && result) {
					
					sendEmailAttestation();					
				}else{
					Toast.makeText(CarteTiersPayant.this, getString(R.string.error_pdf_attestation), Toast.LENGTH_LONG).show();
					 finish();
				}
				
			}
		};	
		
		getAttestationTP.execute();
	}
	
	private void sendEmailAttestation(){
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		
		File folder = new File(Environment.getExternalStorageDirectory().getPath()+"/pdf");
		File file = new File(folder, "attestation_carte_tp.pdf");
		
		// Without the file, the chooser still opens with only the subject.
		if (file.exists()){
			// The FileProvider authority is the package name plus ".provider", and the read grant
			// lets the receiving app open the URI.
			Uri uri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		
		intent.putExtra(Intent.EXTRA_SUBJECT, "Espace Client Exemple Assurance");
		Intent chooser = Intent.createChooser(intent, getString(R.string.share_share));
		startActivity(chooser);
	}

	/**
	 * Opens DatamatrixQrCode, which is reached through the button that showDatamatrixButton
	 * reveals.
	 */
	public void voirMonCode(View v) {
		Intent intent = new Intent(this, DatamatrixQrCode.class);
		startActivity(intent);
	}
}
