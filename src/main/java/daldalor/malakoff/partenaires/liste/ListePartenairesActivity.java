/*
 * Shows the partners near the user's location as a list, with an expandable filter above it.
 * onCreate reads the partner type, activity index and sub-speciality from the intent and resolves
 * the activity code and label from the model's start response. If no location is cached, it starts
 * location updates. ARLocationListener.onLocationChanged then leads through onContinue,
 * locationChanged and next to getPartnersIfNeeded, which queries the partner service in the
 * background, stores the result in Model and fills the ListView and filter. Filter pages opened
 * from the expandable list return their choices in onActivityResult, which runs a new query with
 * an FPARBody. Shared fields steer the flow: casPermission picks the step onContinue resumes after
 * each permission check, loading blocks overlapping fetches, and isFromNetwork decides whether GPS
 * updates follow a fetch.
 */
package daldalor.malakoff.partenaires.liste;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.ToutMConst.TYPE_PARTENAIRES;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.partenaires.InfosPartnerairesActivity;
import daldalor.malakoff.partenaires.camera.CameraActivity;
import daldalor.malakoff.partenaires.filtre.AccessibilitesActivity;
import daldalor.malakoff.partenaires.filtre.AutresActivity;
import daldalor.malakoff.partenaires.filtre.PrestationsActivity;
import daldalor.malakoff.partenaires.map.MapPartenairesActivity;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.Filtre.FiltreAccessibilite;
import daldalor.model.json.Filtre.FiltreAutre;
import daldalor.model.json.Filtre.FiltrePrestation;
import daldalor.model.json.Filtre.Filtres;
import daldalor.model.json.PARResponse;
import daldalor.model.json.ReponseWSPartenaires;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Activite;
import daldalor.model.json.utils.FPARBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import param.Outils;

public class ListePartenairesActivity extends CommonActivity {
	private ListView lvAn1;
	/**
	 * Last fix delivered by ARLocationListener.onLocationChanged; onContinue case 3 and permission
	 * request code 4 pass it on to locationChanged.
	 */
	private Location location = null;
	private LocationManager locMan;
	private Context ctx;
	private LocationListener locationListener = null;
	/**
	 * Only read by onContinue case 2, where true unregisters locationListener and drops pending
	 * hRefresh messages.
	 */
	private boolean isPermGps = false;
	/**
	 * Selects the step onContinue performs: 1 starts network updates, 2 stops updates, 3 handles a
	 * new fix, 4 falls back from GPS to network, 5 unregisters on destroy. It is assigned just
	 * before each permission check so the same step can resume once permission is settled.
	 */
	private int casPermission = 0;
	/**
	 * Request code for the system location settings screen; onActivityResult case 0 restarts
	 * geolocation on return, whatever the result code.
	 */
	private static final int REQUEST_CODE_ID_CONFIGGPS = 0;
	private TYPE_PARTENAIRES typePartenaire;
	/**
	 * Activity code sent to the partner service; stays empty when no activity index is given, and
	 * doInBackground turns null into empty.
	 */
	private String ca = "";
	private String sousSpecialite = "";
	private String activiteLibelle = "";

	// Tableaux contenant le filtre
	private FiltrePrestation[] prestations;
	private FiltreAccessibilite[] accessibilites;
	private FiltreAutre[] autres;

	// Liste des headers et sous headers
	private List<String> filtreListe = new ArrayList<String>();
	/**
	 * Maps the single filter header to its list of category names.
	 */
	private HashMap<String, List<String>> listChild;

	// Tableaux pour l'ensemble du filtre
	private Filtres filtreSelect;
	/**
	 * Full filter options returned by the unfiltered query in doInBackground; filtreSelect instead
	 * holds the user's current choice sent in FPARBody.
	 */
	private Filtres filtres;

	// Tableau qui servira à stocker les filtres de temporaire après selection
	private Object[] temporaire;

	// Nouvel adapter du filtre
	private ExpandableFiltreAdapter adapter;

	/**
	 * Same value as the request code passed to startActivityForResult in filtreParam, so filter
	 * pages come back under this case in onActivityResult.
	 */
	static final int PICK_CONTACT_REQUEST = 1;

	// Clés des extras d'intent pour le filtre
	private static final String PRESTATION = "selectionPresta";
	private static final String ACCESSIBILITE = "selectionAcces";
	private static final String AUTRE = "selectionAutre";

	// Le filtre complet
	private ExpandableListView filtre;

	// Entier utilisé lors du retour de la page autre du filtre
	private int childPositionBack;

	/**
	 * Boxed flags for whether each category row is selected; the listener compares them with ==
	 * and so unboxes them, which needs instantiate to have assigned them before any child click.
	 */
	private Boolean selectedPrestation;
	private Boolean selectedAccessibilite;
	private Boolean selectedAutres;

	// Headers du filtre
	private List<String> filtreHeader;

	/**
	 * Set to true when any check array returned by a filter page has a ticked entry.
	 */
	private boolean isFiltre;

	// Check filtre
	private FiltrePrestation[] PrestaSelect;
	private FiltreAccessibilite[] accesSelect;
	private FiltreAutre[] autreSelect;
	/**
	 * Each array is empty until its page is first opened, then sized to that category's options
	 * and replaced by the array the page returns, so ticks persist between visits.
	 */
	private boolean[] checkAutres;
	private boolean[] checkAccessibilite;
	private boolean[] checkPrestations;

	/**
	 * True once instantiate has built the filter list, so later fetches reuse it instead of
	 * rebuilding it.
	 */
	private boolean premAppel = false;

	/**
	 * Number of partners from the last non-empty fetch; onCreate chooses the top-bar title from
	 * it.
	 */
	private int nbrPart = 0;

	// Permet de savoir si le filtre renvoie une liste vide ou non
	private boolean[] isEmpty;

	/**
	 * Order matters: requestWindowFeature must come before setContentView, and the layout must be
	 * set before initHeader and any findViewById. The "type" extra must be present, because
	 * typePartenaire.equals is called on it directly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		setContentView(R.layout.liste_partenaires);

		// An empty check array means "page not opened yet"; filtreParam tests for length 0 before
		// allocating the real one.
		checkAutres = new boolean[0];
		checkAccessibilite = new boolean[0];
		checkPrestations = new boolean[0];
		initHeader(getString(R.string.topbar_resultats), null, true, false, true, false, R.drawable.bg_header_login);

		ctx = getApplicationContext();
		locMan = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

		// Quel est la liste par type demandée ???
		typePartenaire = (TYPE_PARTENAIRES) getIntent().getSerializableExtra("type");
		// -1 means no activity was chosen, so ca and activiteLibelle keep their empty defaults.
		int ca_idx = getIntent().getIntExtra("partnerIndex", -1);
		sousSpecialite = getIntent().getStringExtra("sousSpecialiteSelectionnee");

		if (typePartenaire.equals(TYPE_PARTENAIRES.CENTRE_DE_SANTE)) {
			if (ca_idx >= 0) {
				// ca_idx counts only activities of this domain, in array order. For example, if
				// the start response lists a dentist activity, then centre activities B and C,
				// index 1 selects C.
				ArrayList<Activite> activites = new ArrayList<Activite>();
				Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;
				for (Activite activiteItem : tabActivites) {
					if (activiteItem.domaine.equalsIgnoreCase(TYPE_PARTENAIRES.CENTRE_DE_SANTE.getCode())) {
						activites.add(activiteItem);
					}
				}
				Activite activite = activites.get(ca_idx);
				ca = activite.code;
				activiteLibelle = activite.label;
			}

			String activiteFA = "";
			if (activiteLibelle != null) {
				// Builds the analytics label. It uppercases the label, maps accented capitals to
				// plain letters, then drops every character outside [A-Za-z0-9_] (Java's default
				// \W). For example, "Soins dentaires" becomes "SOINSDENTAIRES".
				activiteFA = activiteLibelle.toUpperCase().replaceAll("[ÀÁÂÃÄÅ]", "A")
						.replaceAll("[ÒÓÔÕÖØ]", "O").replaceAll("[ÈÉÊË]", "E").replaceAll("[Ç]", "C")
						.replaceAll("[ÌÍÎÏ]", "I").replaceAll("[ÙÚÛÜ]", "U").replaceAll("[Ñ]", "N")
						.replaceAll("\\W", "");

				// Caps the analytics label at 20 characters; a 25-character label keeps its first
				// 20.
				if (activiteFA.length() > 20) {
					activiteFA = activiteFA.substring(0, 20);
				}
			}

			logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_ChoixCentreSante, activiteFA);

		} else if (typePartenaire.equals(TYPE_PARTENAIRES.DENTISTES)) {
			if (ca_idx >= 0) {
				ArrayList<Activite> activites = new ArrayList<Activite>();
				Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;
				for (Activite activiteItem : tabActivites) {
					if (activiteItem.domaine.equalsIgnoreCase(TYPE_PARTENAIRES.DENTISTES.getCode())) {
						activites.add(activiteItem);
					}
				}
				Activite activite = activites.get(ca_idx);
				ca = activite.code;
				activiteLibelle = activite.label;
			}

			if (activiteLibelle != null) {
				String activiteFA = activiteLibelle.replaceAll("\\W", "").toUpperCase()
						.replaceAll("[ÀÁÂÃÄÅ]", "A").replaceAll("[ÒÓÔÕÖØ]", "O").replaceAll("[ÈÉÊË]", "E")
						.replaceAll("[Ç]", "C").replaceAll("[ÌÍÎÏ]", "I").replaceAll("[ÙÚÛÜ]", "U")
						.replaceAll("[Ñ]", "N");

				if (activiteFA.length() > 20) {
					activiteFA.substring(0, 19);
				}
			}

		} else if (typePartenaire.equals(TYPE_PARTENAIRES.MEDECIN_LIBERAL)) {

			if (ca_idx >= 0) {
				ArrayList<Activite> activites = new ArrayList<Activite>();
				// Prepends an "all sub-specialities" entry with an empty code. Index 0 therefore
				// sends no activity code, and index 1 selects the first activity of this domain.
				Activite allSousSpecialites = new Activite();
				allSousSpecialites.code = "";
				allSousSpecialites.label = "Toutes les sous-spécialités";
				activites.add(allSousSpecialites);
				Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;
				for (Activite activiteItem : tabActivites) {
					if (activiteItem.domaine.equalsIgnoreCase(TYPE_PARTENAIRES.MEDECIN_LIBERAL.getCode())) {
						activites.add(activiteItem);
					}
				}
				Activite activite = activites.get(ca_idx);
				ca = activite.code;
				activiteLibelle = activite.label;
			}

			String activiteFA = "";
			if (activiteLibelle != null) {
				activiteFA = activiteLibelle.replaceAll("\\W", "").toUpperCase().replaceAll("[ÀÁÂÃÄÅ]", "A")
						.replaceAll("[ÒÓÔÕÖØ]", "O").replaceAll("[ÈÉÊË]", "E").replaceAll("[Ç]", "C")
						.replaceAll("[ÌÍÎÏ]", "I").replaceAll("[ÙÚÛÜ]", "U").replaceAll("[Ñ]", "N");

				if (activiteFA.length() > 20) {
					activiteFA = activiteFA.substring(0, 19);
				}
			}

			logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_ChoixMedecinLiberal, activiteFA);
		}

		// With no cached location and both providers off, the user is offered the settings screen.
		// Otherwise lancementGeoloc starts listening.
		if (Model.getInstance().getLocation() == null) {
			if (!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)
					&& !locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				AlertDialog.Builder albld = new AlertDialog.Builder(ListePartenairesActivity.this);

				OpenSansTextView textView = new OpenSansTextView(ListePartenairesActivity.this);
				textView.setText(R.string.gps_dialog);
				textView.setPadding(10, 20, 10, 20);
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);

				albld.setView(textView);

				// The negative button, labelled "Oui", opens the location settings. The positive
				// button, labelled "Non", shows the refusal message and hides the spinner.
				albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, REQUEST_CODE_ID_CONFIGGPS);
					}
				});

				albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						displayMessage(R.string.titre_gps, getText(R.string.non_autorisation_gps).toString());
						findViewById(R.id.progressbar).setVisibility(View.GONE);
					}
				});

				albld.show();
			} else {
				lancementGeoloc();
			}
		} else {
			// A location is already cached, so nothing is awaited and the spinner is hidden at
			// once.
			findViewById(R.id.progressbar).setVisibility(View.GONE);
		}

		// With a cached location, a fetch runs only when Model holds no partner list. Otherwise
		// the cached list is shown again, with a warning when it is empty.
		if (Model.getInstance().getLocation() != null && Model.getInstance().getPARResponse() == null) {
			getPartnersIfNeeded(Model.getInstance().getLocation());
		} else if (Model.getInstance().getLocation() != null && Model.getInstance().getPARResponse() != null) {

			addPartners(Model.getInstance().getPARResponse());

			if (Model.getInstance().getPARResponse() != null && Model.getInstance().getPARResponse().length <= 0) {
				displayMessage(R.string.titre_0_partenaire, getText(R.string.message_0_partenaire).toString());
				findViewById(R.id.progressbar).setVisibility(View.GONE);

			}
		}

		// The title is the results string when an activity index was given and the opticians
		// string otherwise. It is then replaced by the partners string while nbrPart is still 0.
		OpenSansTextView tvTopBar = (OpenSansTextView) findViewById(R.id.titre_topbar);
		if (ca_idx >= 0) {
			tvTopBar.setText(R.string.topbar_resultats);
		} else {
			tvTopBar.setText(R.string.topbar_opticiens);
		}
		if (nbrPart == 0) {
			tvTopBar.setText(R.string.partenaires);
		}
	}

	/**
	 * Builds the filter's expandable list: one header whose children are the category names from
	 * the string array. The isEmpty flags at indexes 0, 1 and 2 tell the adapter which of
	 * prestations, accessibilités and autres have no options. Needs the three option arrays to be
	 * non-null, which onPostExecute ensures by assigning them just before calling this. It also
	 * resets the three selection flags.
	 */
	@SuppressLint("ResourceAsColor")
	public void instantiate() {

		isEmpty = new boolean[3];
		premAppel = true;

		// Mise en place du filtre #AR

		filtre = (ExpandableListView) findViewById(R.id.filtre);

		filtreHeader = new ArrayList<String>();

		// On ajoute les headers #AR
		filtreHeader.add(getResources().getString(R.string.head_expandable));

		// On met en place les sous-headers #AR
		filtreListe = Arrays.asList(getResources().getStringArray(R.array.liste_expandable_filtre));

		// On crée une liste d'args enfants (child = sous-headers) #AR
		listChild = new HashMap<String, List<String>>();

		// Child positions 0, 1 and 2 of this single group are the ones filtreParam tests against
		// the selection flags.
		listChild.put(filtreHeader.get(0), filtreListe);

		if (prestations.length == 0) {
			isEmpty[0] = true;
		}
		if (accessibilites.length == 0) {
			isEmpty[1] = true;
		}
		if (autres.length == 0) {
			isEmpty[2] = true;
		}

		adapter = new ExpandableFiltreAdapter(ListePartenairesActivity.this, filtreHeader, listChild, isEmpty);

		filtre.setAdapter(adapter);

		selectedPrestation = false;
		selectedAccessibilite = false;
		selectedAutres = false;

	}

	/**
	 * Installs the child click listener on the filter. A click toggles the clicked category's
	 * selection flag, then opens the page whose label matches, passing the options, the child
	 * position and the check array under request code 1. It runs after every non-empty fetch,
	 * replacing the previous listener.
	 */
	@SuppressLint("ResourceAsColor")
	public void filtreParam() {
		// Les listes déroulantes #AR
		filtre.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				LinearLayout item = (LinearLayout) v.findViewById(R.id.itemFiltre);

				// Kept so onActivityResult can find the clicked row again; there it is shifted by
				// one, because the group header view is the first child of the list view.
				childPositionBack = childPosition;

				// Logique visuelle pour les selections des headers
				if (selectedPrestation == false && childPosition == 0) {
					selectedPrestation = true;
				} else if (selectedPrestation == true && childPosition == 0) {
					item.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
					selectedPrestation = false;
				} else if (selectedAccessibilite == false && childPosition == 1) {
					selectedAccessibilite = true;
				} else if (selectedAccessibilite == true && childPosition == 1) {
					item.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
					selectedAccessibilite = false;
				} else if (selectedAutres == false && childPosition == 2) {
					selectedAutres = true;
				} else if (selectedAutres == true && childPosition == 2) {
					item.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
					selectedAutres = false;
				}

				// Intent des pages

				if (filtreListe.get(childPosition).equalsIgnoreCase("prestations")) {
					// Prestations uses the array kept from the last fetch, whereas the
					// accessibilités and autres branches read theirs again from filtres first.
					if (prestations.length != 0) {

						// Allocated all-false on the first visit only; later visits pass back the
						// array the page returned.
						if (checkPrestations.length == 0) {
							checkPrestations = new boolean[prestations.length];
							for (int i = 0; i < prestations.length; i++) {
								checkPrestations[i] = false;
							}
						}

						Intent intentFiltre = new Intent(ListePartenairesActivity.this, PrestationsActivity.class);

						Bundle b = new Bundle();
						b.putSerializable("type", prestations);
						b.putSerializable("childPosition", childPosition);
						b.putBooleanArray("check", checkPrestations);

						intentFiltre.putExtras(b);

						startActivityForResult(intentFiltre, 1);
					} else {
						// The same string serves as both the title and the message.
						displayMessage(R.string.titre_0_prestation,
								getText(R.string.titre_0_prestation).toString());
					}

				} else if (filtreListe.get(childPosition).equalsIgnoreCase("accessibilités")) {

					accessibilites = filtres.getAccessibilites();

					if (accessibilites.length != 0) {

						if (checkAccessibilite.length == 0) {
							checkAccessibilite = new boolean[accessibilites.length];

							for (int i = 0; i < accessibilites.length; i++) {
								checkAccessibilite[i] = false;
							}
						}

						Intent intentFiltre = new Intent(ListePartenairesActivity.this, AccessibilitesActivity.class);

						Bundle b = new Bundle();
						b.putSerializable("childPosition", childPosition);
						b.putSerializable("type", accessibilites);
						b.putBooleanArray("check", checkAccessibilite);

						intentFiltre.putExtras(b);

						startActivityForResult(intentFiltre, 1);
					} else {
						displayMessage(R.string.titre_0_accessibilite,
								getText(R.string.titre_0_accessibilite).toString());
					}

				} else if (filtreListe.get(childPosition).equalsIgnoreCase("autres")) {

					autres = filtres.getAutres();

					if (autres.length != 0) {

						if (checkAutres.length == 0) {
							checkAutres = new boolean[autres.length];

							for (int i = 0; i < autres.length; i++) {
								checkAutres[i] = false;
							}
						}

						Intent intentFiltre = new Intent(ListePartenairesActivity.this, AutresActivity.class);

						Bundle b = new Bundle();
						b.putSerializable("type", autres);
						b.putSerializable("childPosition", childPosition);
						b.putBooleanArray("check", checkAutres);

						intentFiltre.putExtras(b);

						startActivityForResult(intentFiltre, 1);
					} else {
						displayMessage(R.string.titre_0_autres, getText(R.string.titre_0_autres).toString());
					}
				}

				// Returning true marks the click as handled.
				return true;
			}

		});
	}

	/**
	 * When exactly one provider is enabled, the listener is created for that provider with a 60000
	 * ms delay; when both or neither are enabled, it is created for GPS with 2000 ms. The delay is
	 * only passed on to a replacement listener in onProviderDisabled. Step 1 then registers the
	 * listener for network updates through requestLocationWithNetwork.
	 */
	public void lancementGeoloc() {
		// Exclusive-or of the two providers: true only when exactly one of them is enabled.
		if ((locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				|| (!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)
						&& locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {

			if (locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				listener = new ARLocationListener(LocationManager.GPS_PROVIDER, 60 * 1000);
			} else {
				listener = new ARLocationListener(LocationManager.NETWORK_PROVIDER, 60 * 1000);
			}
		} else {
			listener = new ARLocationListener(LocationManager.GPS_PROVIDER, 2000);
		}

		// Set before the permission check so that, whichever way permission is settled, onContinue
		// resumes at step 1.
		casPermission = 1;
		if (ActivityCompat.checkSelfPermission(getBaseContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			multiPermissionsGps(this);
		} else {
			onContinue();
		}
	}

	public void list(View v) {

	}

	/**
	 * Opens the map only once a partner list is cached in Model, passing the type and activity
	 * label. It finishes this screen so the map replaces it.
	 */
	public void map(View v) {
		if (Model.getInstance().getPARResponse() != null) {
			Intent intent = new Intent(this, MapPartenairesActivity.class);
			intent.putExtra("type", typePartenaire);
			intent.putExtra("activiteSelectionnee", activiteLibelle);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, R.string.map_bloque_suite_contrat, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Requires API level 8 or above, then opens the camera view on the same condition and with the
	 * same extras as map. Without a cached list it only shows a "please wait" toast.
	 */
	public void arpartners(View v) {
		// Vérifier AR possible

		if (android.os.Build.VERSION.SDK_INT < 8) {
			displayMessage(R.string.camera, getText(R.string.camera_bloquee).toString());
		} else {
			if (Model.getInstance().getPARResponse() != null) {
				Intent intent = new Intent(this, CameraActivity.class);
				intent.putExtra("type", typePartenaire);
				intent.putExtra("activiteSelectionnee", activiteLibelle);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(this, R.string.veuillez_patienter, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Each call installs a new adapter over the given array. A clicked row's position is sent as
	 * partnerIndex, which equals that partner's index in this array.
	 */
	public void addPartners(final PARResponse[] pars) {
		lvAn1 = (ListView) findViewById(R.id.list_partners);
		final ListAdapter partenaireAdapter = new PartenaireAdapter(pars);
		lvAn1.setAdapter(partenaireAdapter);

		lvAn1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ListePartenairesActivity.this, InfosPartnerairesActivity.class);
				intent.putExtra("partnerIndex", position);
				intent.putExtra("activiteSelectionnee", activiteLibelle);
				intent.putExtra("type", typePartenaire);
				intent.putExtra("provenanceDetailPartenaireParam",
						ToutMConst.PROVENANCE_DETAIL_PARTENAIRE.LISTE.getCode());
				startActivity(intent);
			}
		});
		// Asks the list for a redraw from the UI thread's next pass.
		lvAn1.postInvalidate();
	}

	/**
	 * When a listener exists, it sets step 4 and, once location permission is settled, switches
	 * from GPS to network updates through onContinue.
	 */
	final Handler hRefresh = new Handler() {
		public void handleMessage(Message msg) {
			if (listener != null) {
				casPermission = 4;
				if (ActivityCompat.checkSelfPermission(getBaseContext(),
						Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					multiPermissionsGps(ListePartenairesActivity.this);
				} else {
					onContinue();
				}
			}

		}
	};

	/**
	 * Every caller sets casPermission first; values outside 1 to 5 do nothing.
	 */
	private void onContinue() {

		switch (casPermission) {
		case 1:// debut liste
			// Step 1 needs fine or coarse location; without either nothing is registered.
			if (ActivityCompat.checkSelfPermission(ListePartenairesActivity.this,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| ActivityCompat.checkSelfPermission(ListePartenairesActivity.this,
							Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				requestLocationWithNetwork();
			}

			break;

		case 2: // setPermGps
			if (isPermGps) {
				locMan.removeUpdates(locationListener);
				hRefresh.removeMessages(0);
			}
			break;

		case 3: // locationChanged
			locationChanged(location);
			break;

		case 4: // hRefresh
			// Step 4 stops the current listener. Only when that listener was a GPS one and the
			// network provider is enabled does it create a 120000 ms network listener and register
			// it.
			locMan.removeUpdates(listener);
			if (LocationManager.GPS_PROVIDER.equals(listener.getProviderName())
					&& locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				listener = new ARLocationListener(LocationManager.NETWORK_PROVIDER, 120 * 1000);
				// On lance getLocation basé Network
				requestLocationWithNetwork();
			}
			break;

		case 5: // onDestroy
			// Step 5 only unregisters the current listener.
			locMan.removeUpdates(listener);
			break;

		default:
			break;
		}

	}

	private void locationChanged(Location location) {
		next(location);
	}

	/**
	 * Code 4 passes the stored fix on directly. Codes 1 and 5 resume onContinue at the current
	 * step, or close the screen when permission is refused or the request is cancelled (empty
	 * grantResults).
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 4:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				locationChanged(location);
			}
			break;
		case 1:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				onContinue();
			} else {
				finish();
			}
			break;
		case 5:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				onContinue();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Under request code 1 with RESULT_OK, it builds a fresh Filtres containing only the category
	 * that came back and empty arrays for the other two. Each new query is therefore filtered by
	 * that one category alone. It then highlights or resets the row and runs the query again.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PICK_CONTACT_REQUEST:
			if (resultCode == RESULT_OK) {

				// Initialisation du tableau de filtres
				filtreSelect = new Filtres();

				if (data.hasExtra(PRESTATION)) {

					Bundle b = data.getExtras();
					// The page returns its options as Object[], cast here one by one. The returned
					// check array is read at the same indexes, so it must be at least as long as
					// the options array.
					temporaire = (Object[]) b.getSerializable(PRESTATION);
					checkPrestations = b.getBooleanArray("check");

					if (temporaire.length != 0) {
						prestations = new FiltrePrestation[temporaire.length];

						for (int i = 0; i < temporaire.length; i++) {
							prestations[i] = (FiltrePrestation) temporaire[i];

							if (checkPrestations[i] == true) {
								isFiltre = true;
							}
						}

						filtreSelect.setPrestations(prestations);
						// The row is highlighted when the page returned options and reset to the
						// border drawable when it returned none.
						filtre.getChildAt(childPositionBack + 1).findViewById(R.id.itemFiltre)
								.setBackgroundColor(getResources().getColor(R.color.bluebutton));
						selectedPrestation = true;
					} else {
						filtreSelect.setPrestations(new FiltrePrestation[0]);
						filtre.getChildAt(childPositionBack + 1).findViewById(R.id.itemFiltre)
								.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
						selectedPrestation = false;
					}
					filtreSelect.setAccessibilites(new FiltreAccessibilite[0]);
					filtreSelect.setAutres(new FiltreAutre[0]);

				} else if (data.hasExtra(ACCESSIBILITE)) {

					Bundle b = data.getExtras();
					temporaire = (Object[]) b.getSerializable(ACCESSIBILITE);
					checkAccessibilite = b.getBooleanArray("check");

					if (temporaire.length != 0) {
						accessibilites = new FiltreAccessibilite[temporaire.length];

						for (int i = 0; i < temporaire.length; i++) {
							accessibilites[i] = (FiltreAccessibilite) temporaire[i];

							if (checkAccessibilite[i] == true) {
								isFiltre = true;
							}
						}

						filtreSelect.setAccessibilites(accessibilites);
						filtre.getChildAt(childPositionBack + 1).findViewById(R.id.itemFiltre)
								.setBackgroundColor(getResources().getColor(R.color.bluebutton));
						selectedAccessibilite = true;

					} else {
						filtreSelect.setAccessibilites(new FiltreAccessibilite[0]);
						filtre.getChildAt(childPositionBack + 1).findViewById(R.id.itemFiltre)
								.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
						selectedAccessibilite = false;
					}
					filtreSelect.setPrestations(new FiltrePrestation[0]);
					filtreSelect.setAutres(new FiltreAutre[0]);

				} else if (data.hasExtra(AUTRE)) {

					Bundle b = data.getExtras();
					// The Autres page sends back its own childPosition, which replaces the stored
					// one before the row is looked up.
					childPositionBack = (Integer) b.getSerializable("childPosition");
					checkAutres = b.getBooleanArray("check");

					temporaire = (Object[]) b.getSerializable(AUTRE);

					if (temporaire.length != 0) {
						autres = new FiltreAutre[temporaire.length];

						for (int i = 0; i < temporaire.length; i++) {
							autres[i] = (FiltreAutre) temporaire[i];

							if (checkAutres[i] == true) {
								isFiltre = true;
							}
						}

						filtreSelect.setAutres(autres);
						filtre.getChildAt(childPositionBack + 1).findViewById(R.id.itemFiltre)
								.setBackgroundColor(getResources().getColor(R.color.bluebutton));
						selectedAutres = true;

					} else if (temporaire.length == 0 || !isFiltre) {
						filtreSelect.setAutres(new FiltreAutre[0]);
						filtre.getChildAt(childPositionBack + 1).findViewById(R.id.itemFiltre)
								.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
						selectedAutres = false;
					}

					filtreSelect.setPrestations(new FiltrePrestation[0]);
					filtreSelect.setAccessibilites(new FiltreAccessibilite[0]);

				}

				// The spinner is hidden here; getPartnersIfNeeded shows its own loading state.
				findViewById(R.id.progressbar).setVisibility(View.GONE);

				// Ajout du filtre sur la liste
				FPARBody fparBody = new FPARBody(filtreSelect);

				// Passes the filter and the clicked child's row (child + 1) so an empty result can
				// reset that row.
				if (Model.getInstance().getLocation() != null) {
					// Without a cached location, nothing is fetched for the new filter.
					getPartnersIfNeeded(Model.getInstance().getLocation(), fparBody, childPositionBack + 1);
				} else if (Model.getInstance().getLocation() != null && Model.getInstance().getPARResponse() != null) {
					addPartners(Model.getInstance().getPARResponse());

					if (Model.getInstance().getPARResponse() != null
							&& Model.getInstance().getPARResponse().length <= 0) {
						displayMessage(R.string.titre_0_partenaire, getText(R.string.message_0_partenaire).toString());
						findViewById(R.id.progressbar).setVisibility(View.GONE);

						if (data.hasExtra("selectionPresta")) {
							filtre.getChildAt(1).findViewById(R.id.item)
									.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
							selectedPrestation = false;
						} else if (data.hasExtra(ACCESSIBILITE)) {
							filtre.getChildAt(2).findViewById(R.id.item)
									.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
							selectedAccessibilite = false;

						} else if (data.hasExtra(AUTRE)) {
							filtre.getChildAt(3).findViewById(R.id.item)
									.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));
							selectedAutres = false;
						}
					}
				}
			}
			break;
		// Return from the location settings screen opened by the GPS dialog.
		case 0:
			lancementGeoloc();
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}	
	
	/**
	 * Unfiltered query; childPosition 0 matches none of the row-reset branches when the result is
	 * empty.
	 */
	public void getPartnersIfNeeded(Location location) {
		getPartnersIfNeeded(location, null, 0);
	}

	/**
	 * The loading flag makes overlapping calls return at once instead of queueing. In the
	 * background, getPAR runs twice with the same position, sub-speciality, activity code and
	 * type: first with no filter to get the complete filter options, then with filtresBody to get
	 * the partners.
	 */
	public void getPartnersIfNeeded(final Location location, final FPARBody filtresBody, final int childPosition) {
		if (!loading) {
			loading = true;
			loading();

			AsyncTask<TYPE_PARTENAIRES, Object, ReponseWSPartenaires> at = new AsyncTask<TYPE_PARTENAIRES, Object, ReponseWSPartenaires>() {

				@Override
				protected ReponseWSPartenaires doInBackground(TYPE_PARTENAIRES... params) {
					// Failures are stored in the response instead of thrown, so onPostExecute can
					// report them on the UI thread.
					ReponseWSPartenaires pars = new ReponseWSPartenaires();
					try {

						if (ca == null) {
							ca = "";
						}

						// Longitude is passed before latitude, both as decimal strings.
						filtres = ((DataManager.getInstance().getPAR(String.valueOf(location.getLongitude()),
								String.valueOf(location.getLatitude()), sousSpecialite, ca, params[0].getCode(), 0,
								30, null))).getFiltre();

						pars.setPartenaires((DataManager.getInstance().getPAR(
								String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
								sousSpecialite, ca, params[0].getCode(), 0, 30, filtresBody)).getProfessionnelSante());

					} catch (IOException e) {
						Log.d("TOUTM", "", e);
						pars.setException(e);
					} catch (MobileException e) {
						Log.d("TOUTM", "", e);
						pars.setException(e);
					}
					return pars;
				}

				@RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN)
				@Override
				protected void onPostExecute(ReponseWSPartenaires result) {
					// Cleared first, so a later call can start a new fetch.
					loading = false;
					if (result.getException() == null) {
						// The list is stored in Model whatever its length; map and arpartners test
						// this value.
						Model.getInstance().setPARResponse(result.getPartenaires());

						if (result.getPartenaires() != null && result.getPartenaires().length > 0) {

							nbrPart = result.getPartenaires().length;
							addPartners(result.getPartenaires());

							// The filter option arrays are refreshed only when partners were
							// found.
							prestations = filtres.getPrestations();
							accessibilites = filtres.getAccessibilites();
							autres = filtres.getAutres();

							// The filter list is built once, while its click listener is installed
							// again after each non-empty result.
							if (premAppel != true) {
								instantiate();
							}

							filtreParam();

						} else {
							addPartners(new PARResponse[0]);
							displayMessage(R.string.titre_0_partenaire,
									getText(R.string.message_0_partenaire).toString());
							findViewById(R.id.progressbar).setVisibility(View.GONE);
							// Here childPosition is the row index (child + 1), so 1, 2 and 3 reset
							// the prestations, accessibilités and autres rows and their flags.
							if (childPosition == 1) {

								filtre.getChildAt(childPosition).findViewById(R.id.item)
										.setBackgroundColor(Color.WHITE);

								filtre.getChildAt(childPosition).findViewById(R.id.item)
										.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));

								selectedPrestation = false;

							} else if (childPosition == 2) {

								filtre.getChildAt(childPosition).findViewById(R.id.item)
										.setBackgroundColor(Color.WHITE);

								filtre.getChildAt(childPosition).findViewById(R.id.item)
										.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));

								selectedAccessibilite = false;

							} else if (childPosition == 3) {

								filtre.getChildAt(childPosition).findViewById(R.id.item)
										.setBackgroundColor(Color.WHITE);

								filtre.getChildAt(childPosition).findViewById(R.id.item)
										.setBackground(getResources().getDrawable(R.drawable.border_linearlayout));

								selectedAutres = false;
							}
						}
					} else if (result.getException() instanceof MobileException) {
						displayMessage(R.string.titre_0_partenaire, result.getException().getMessage());
					} else {
						onError(R.string.connexion_service_indisponible);
					}

					ListePartenairesActivity.this.cancel();

					// After a fetch triggered by a network fix, the listener is registered for
					// GPS; the next fix runs the fetch again through next.
					if (isFromNetwork) {
						requestLocationWithGps();
					}
				}

			};
			at.execute(typePartenaire);
		}

	}

	/**
	 * Step 5 unregisters the listener. If neither fine nor coarse location is granted, it first
	 * requests fine location under code 1.
	 */
	@Override
	protected void onDestroy() {
		// Suppression de la localisation (networkRequest)
		if (listener != null && locMan != null) {
			casPermission = 5;
			if (ActivityCompat.checkSelfPermission(getBaseContext(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(getBaseContext(),
							Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(ListePartenairesActivity.this,
						new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
			} else {
				onContinue();
			}
		}

		super.onDestroy();
	}

	/**
	 * A null fix does not clear the model, so the fetch still runs with a location cached earlier.
	 */
	public void next(Location location) {
		if (location != null) {
			Model.getInstance().setLocation(location);
		}

		findViewById(R.id.progressbar).setVisibility(View.GONE);
		if (Model.getInstance().getLocation() != null) {
			getPartnersIfNeeded(Model.getInstance().getLocation());
		}
	}

	/**
	 * Current listener. It is replaced on provider fallback, and every register and unregister
	 * call uses whichever instance is current.
	 */
	private ARLocationListener listener;
	/**
	 * True after registering for network updates and false after registering for GPS; checked
	 * after each fetch.
	 */
	private boolean isFromNetwork;
	private boolean loading;

	/**
	 * Above 1000 the value is rounded to tenths of a kilometre: 1234 gives round(12.34) = 12, then
	 * 1.2 km, and 1250 gives round(12.5) = 13, then 1.3 km. At or below 1000 it is rounded to
	 * whole metres: 999.6 gives "1000 m".
	 */
	public static String mOrKm(float value) {
		String result;
		if (value > 1000) {
			result = new String(((float) Math.round(value / 100) / 10) + " km"); //$NON-NLS-1$
		} else {
			result = new String(Math.round(value) + " m"); //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * A null array is shown as an empty list; each item id is the item's position.
	 */
	private class PartenaireAdapter extends BaseAdapter {
		private PARResponse[] items;

		public PartenaireAdapter(PARResponse[] remboursements) {
			if (remboursements == null) {
				items = new PARResponse[0];
			} else {
				items = remboursements;
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Recycles convertView when the list provides one and inflates a new row only
			// otherwise.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.liste_partenaire_item, null);
			}
			final PARResponse it = items[position];

			OpenSansTextView titre_partner = (OpenSansTextView) v.findViewById(R.id.titre_partner);
			titre_partner.setText("  " + it.titre);

			OpenSansTextView distance = (OpenSansTextView) v.findViewById(R.id.distance);

			// The distance text is built by mOrKm and prefixed with "à ".
			String aff = "à " + Outils.addSpaceEnd(3, mOrKm(it.distance));
			distance.setText(aff);

			OpenSansTextView indicRDV = (OpenSansTextView) v.findViewById(R.id.indication_rdv);

			// The appointment hint is shown only when checkString accepts the partner's
			// appointment link.
			if (checkString(it.lienRDV)) {
				indicRDV.setVisibility(View.VISIBLE);
			} else {
				indicRDV.setVisibility(View.GONE);
			}

			return v;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Needs fine or coarse location. It registers for network updates with zero minimum time and
	 * distance, so every update is delivered, and records that the source is the network.
	 */
	private void requestLocationWithNetwork() {
		if (ActivityCompat.checkSelfPermission(ListePartenairesActivity.this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(ListePartenairesActivity.this,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

			isFromNetwork = true;
			locMan.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);

		}
	}

	/**
	 * Same as requestLocationWithNetwork but for GPS, and it clears isFromNetwork so no further
	 * GPS request follows the next fetch.
	 */
	private void requestLocationWithGps() {
		if (ActivityCompat.checkSelfPermission(ListePartenairesActivity.this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(ListePartenairesActivity.this,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

			isFromNetwork = false;
			locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

		}
	}

	/**
	 * Carries its provider name, which onContinue step 4 compares, and a delay that is only handed
	 * on to a replacement listener.
	 */
	private class ARLocationListener implements LocationListener {

		String providerName;
		int delay;

		public ARLocationListener(String providerName, int delay) {
			super();
			this.providerName = providerName;
			this.delay = delay;
		}

		public String getProviderName() {
			return providerName;
		}

		@Override
		public void onProviderDisabled(String provider) {
			if (ActivityCompat.checkSelfPermission(getBaseContext(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				multiPermissionsGps(ListePartenairesActivity.this);
			} else {
				onContinue();
			}

			if (LocationManager.GPS_PROVIDER.equals(provider)) {
				listener = new ARLocationListener(LocationManager.NETWORK_PROVIDER, delay);
				requestLocationWithNetwork();
			} else {
				displayMessage(R.string.titre_gps, getText(R.string.non_autorisation_gps).toString());
				findViewById(R.id.progressbar).setVisibility(View.GONE);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onLocationChanged(Location loc) {
			location = loc;

			casPermission = 3;
			if (ActivityCompat.checkSelfPermission(getBaseContext(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				multiPermissionsGps(ListePartenairesActivity.this);
			} else {
				onContinue();
			}

			locMan.removeUpdates(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Resets the model through resetPartenairesKeepLoc before the default back handling.
		Model.getInstance().resetPartenairesKeepLoc();
		super.onBackPressed();
	}

	@Override
	protected Boolean needConnection() {
		return true;
	}
}
