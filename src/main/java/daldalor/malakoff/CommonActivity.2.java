package daldalor.malakoff;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.FAQActivity;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.retraite.DroitsRetraite;
import daldalor.malakoff.retraite.ListePaiementsRetraite;
import daldalor.malakoff.retraite.Rap;
import daldalor.malakoff.retraite.Ris;
import daldalor.malakoff.sante.CarteTiersPayant;
import daldalor.malakoff.services.InbentaService;
import daldalor.malakoff.tabs.ApplicationDetailActivity;
import daldalor.malakoff.utils.MalakoffLinkMovementMethod;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.ApplicationsResponse;
import daldalor.model.json.CguResponse;
import daldalor.model.json.QRIResponse;
import daldalor.model.json.RTIResponse;
import daldalor.model.json.RTPResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Application;
import daldalor.model.json.objects.QuestionsReponses;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenretix.vulcanoid.utils.Validator;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.squareup.otto.Bus;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

/**
 * Base for the app's screens: managed dialogs by numeric id (0 error, 1 loading, 2 confirmation, 3
 * scrollable linked text, 4 error that closes the screen), top bar titles, and button handlers
 * that fetch data off the main thread before opening the next screen.
 */
public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener {
	/**
	 * One mapper shared by every screen; it also feeds the Retrofit converter built in onCreate.
	 */
	public static ObjectMapper objectMapper = new ObjectMapper();
	private Intent intent;
	private String carteTp = "";
	protected Bus bus;
	private InbentaService serviceInbenta;
	

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Managed dialogs are built once per id by onCreateDialog, but this method runs before
		// every show. So dialog 3 reloads its text from message each time, with web addresses
		// turned into tappable links.
		if (id == 3) {
			SpannableString s = new SpannableString(message);
			Linkify.addLinks(s, Linkify.WEB_URLS);

			// This works only because onCreateDialog gives the message TextView the id 3. Changing
			// either side makes this lookup return null.
			TextView textView = (TextView) dialog.getWindow().findViewById(id);
			textView.setText(s);
			textView.setMovementMethod(MalakoffLinkMovementMethod.getInstance());
		}
	}

	/**
	 * Gestion des popin
	 */
	private CharSequence message = "";
	private String error;
	private String success;
	private String dialog_title;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this).create();
			((AlertDialog) dialog).setMessage(error);
			((AlertDialog) dialog).setTitle("Erreur");
			((AlertDialog) dialog).setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(0);
				}
			});
			break;
		case 1:
			dialog = ProgressDialog.show(this, "", getString(R.string.chargement), true);
			break;
		case 2:
			dialog = new AlertDialog.Builder(this).create();
			((AlertDialog) dialog).setMessage(success);
			((AlertDialog) dialog).setTitle("Confirmation");
			((AlertDialog) dialog).setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(2);
				}
			});
			break;
		case 3:
			dialog = new AlertDialog.Builder(this).create();
			ScrollView scroll = new ScrollView(this);
			((AlertDialog) dialog).setTitle(dialog_title);
			TextView myMsg = new TextView(this);
			// Reusing the dialog id as the view id is the key onPrepareDialog relies on to find
			// this TextView.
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
					dismissDialog(3);
				}
			});
			break;
		case 4:
			dialog = new AlertDialog.Builder(this).create();
			((AlertDialog) dialog).setMessage(error);
			((AlertDialog) dialog).setTitle("Erreur");
			((AlertDialog) dialog).setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Unlike dialog 0, confirming dialog 4 also closes the current activity.
					dismissDialog(4);
					finish();
				}
			});
			break;
		}
		return dialog;
	}

	public void initTitle(int titreID, String soustitre) {
		TextView textview = (TextView) findViewById(R.id.titre_topbar);
		textview.setText(getResources().getText(titreID));
		TextView soustitreTv = (TextView) findViewById(R.id.soustitre_topbar);
		// A null subtitle hides the subtitle view entirely, while an empty string keeps it
		// visible.
		if (soustitre != null) {
			soustitreTv.setVisibility(View.VISIBLE);
			soustitreTv.setText(soustitre);
		} else {
			soustitreTv.setVisibility(View.GONE);
		}
	}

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

	public void initTitle(String titre, String soustitre, int headerColor) {
		TextView textview = (TextView) findViewById(R.id.titre_topbar);
		textview.setText(titre);
		// Only the grey header uses the regular text colour; every other header gets white title
		// text.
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

	public void sendWebClientException(Exception exception) {
		onError(exception.getMessage());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() does not return early, so the Retrofit service and the bus below are still set
		// up when this branch runs.
		if (needConnection() && !Model.getInstance().isConnected()) {
			finish();
		}
		Retrofit retrofit = new Retrofit.Builder().baseUrl("https://faq-mobile.example/")
				.addConverterFactory(JacksonConverterFactory.create(objectMapper)).build();
		serviceInbenta = retrofit.create(InbentaService.class);
		super.onCreate(savedInstanceState);
		// Cree le bus Otto
		bus = new Bus();
	}
	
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
					// The hostname is used as the base URL so relative links and resources in the
					// article resolve against the server.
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
		// carteTp is stored only when write permission is already granted; otherwise nothing is
		// remembered here.
		if (isPermissionWrite()) {
			carteTp = carteTpFrom;
			choixCarteTpMethode();
		} else {
			askWritePermission(true);
		}
	}
	
	/**
	 * Any value other than the three known keys, including the initial empty string, falls back to
	 * the health entry point.
	 */
	private void choixCarteTpMethode() {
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
		// READ_EXTERNAL_STORAGE only exists from JELLY_BEAN on, so older devices open the card
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (ActivityCompat.checkSelfPermission(getBaseContext(),
	                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Request code 10 is shared by all three card entry points, so the result alone
				// does not tell which one asked.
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
				// The event is logged only when the card screen actually opens, not when
				// permission is requested.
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
	
	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network gives null and counts as offline. A network that is still connecting
		// counts as available.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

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
				// The loader is dismissed before handling the result, so an error dialog never
				// appears while it is still showing.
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
	
	public void norleNorForCGU() {
		logEventFA(FOLLOW_ANALYTICS.FA_pv_cgu_1ereconnexion);
	}

	public void fillApplications(final List<Application> applications, final String from, final String fromTab) {
		((LinearLayout) findViewById(R.id.applications_bloc)).setVisibility(View.VISIBLE);
		LinearLayout applicationContainer = (LinearLayout) findViewById(R.id.applications_container);
		int i = 0;
		// Rows are appended to whatever the container already holds; it is not cleared first.
		for (final Application currentAppli : applications) {
			i++;
			LinearLayout application = (LinearLayout) getLayoutInflater().inflate(R.layout.application_item, null);
			OpenSansTextView applicationTitle = (OpenSansTextView) application
					.findViewById(R.id.application_item_title);
			OpenSansTextView applicationDevice = (OpenSansTextView) application
					.findViewById(R.id.application_item_device);
			ImageView applicationPicto = (ImageView) application.findViewById(R.id.application_item_picto);
			View applicationDivider = application.findViewById(R.id.application_divider);
			// i counts from 1, so only the last row hides its divider. With 3 applications, only
			// the third row has no divider.
			if (i == applications.size()) {
				applicationDivider.setVisibility(View.GONE);
			}
			applicationTitle.setText(currentAppli.getTitleLayer());
			applicationDevice.setText(currentAppli.getSur());
			UrlImageViewHelper.setUrlDrawable(applicationPicto, DataManager.getInstance().getHostnameMobile()
					+ currentAppli.getImageLayer());
			application.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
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
					// Map keys and values come from the details enum labels. Unknown from or
					// fromTab values add no page entry, only the application title.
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
				// Here the loader is dismissed after the error or the navigation, while the other
				// tasks dismiss it first.
				CommonActivity.this.cancel();
			}
		};

		getRemboursements.execute();
	}

	// ------ Droits retraite ------//
	public void mesDroitsRetraite(View v) {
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
				if (e != null) {
					// The exception text is not shown; any failure gives the same retirement error
					// message.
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
					// Only these three labels set an "espace" extra; any other label opens the FAQ
					// without one.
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

}
