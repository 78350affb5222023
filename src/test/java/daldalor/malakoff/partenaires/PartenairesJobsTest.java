/*
 * Drives the partner search end to end under Robolectric. Each test logs in through the shared
 * host, opens the partner tab, enables location on the shadow LocationManager, picks a partner
 * type and then works the list, filter, detail, map or camera screens. The helpers split into the
 * member's actions (chercher, position, filtre, choisir, toucherLigne, toucher, taper) and readers
 * of what is shown (lignes, choix, texte, message, parti). Almost every action ends in
 * host.settle(), which returns the screen reached, so calls chain. Order matters: location must be
 * on before a type is tapped, and a list fills only after position() delivers a fix.
 */
package daldalor.malakoff.partenaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.welradex.libs.MagnitudePOI;

import daldalor.malakoff.R;
import daldalor.malakoff.partenaires.camera.CameraActivity;
import daldalor.malakoff.partenaires.filtre.AccessibilitesActivity;
import daldalor.malakoff.partenaires.filtre.AutresActivity;
import daldalor.malakoff.partenaires.filtre.PrestationsActivity;
import daldalor.malakoff.partenaires.liste.ChoixActivitesActivity;
import daldalor.malakoff.partenaires.liste.ChoixSousSpecialitesActivity;
import daldalor.malakoff.partenaires.liste.ListePartenairesActivity;
import daldalor.malakoff.partenaires.map.MapPartenairesActivity;
import daldalor.malakoff.partenaires.map.PartenaireOverlayItem;
import daldalor.malakoff.partenaires.map.PartenairesMapOverlay;
import daldalor.malakoff.tabs.TabPartenaires;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import stubs.host.Host;

/** The health partner jobs, each run from Splash and login against the extranet and geocoder stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PartenairesJobsTest {

	/**
	 * Shared by every helper; each test gets a new one in startHost and releases it in stopHost.
	 */
	private Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void aSearchAroundMeListsTheNearestPartnersFirst() {
		// Opticians open straight on the partner list, while medical doctors first open a chooser
		// of activities.
		assertTrue(chercher(R.id.button_partenaires_opticien) instanceof ListePartenairesActivity);
		// The list stays empty until a location fix arrives, so the lines are read from the screen
		// that position() returns.
		Activity liste = position();
		assertEquals(List.of("Optique Voltaire à 111 m", "Optique Bastille à 834 m", "Vision Nation à 1.7 km", "Optique Bellecour à 391.2 km"),
				lignes(liste));
	}

	@Test
	public void withLocationOffTheSearchOpensTheLocationSettingsFirst() {
		Activity recherche = recherche();
		// The permission is granted so that the only obstacle left is the disabled providers,
		// which is what brings up the settings prompt.
		shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		recherche.findViewById(R.id.button_partenaires_audioprothesistes).performClick();
		Activity liste = host.settle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(liste.getString(R.string.gps_dialog), ((TextView) shadowOf(prompt).getView()).getText().toString());
		// The negative button is the one that leads to the location settings in this dialog.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted on the main looper, so the settings intent is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent reglages = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, reglages.getAction());
		// The member turns the location on in the settings and comes back
		localisationActive();
		// The search still goes on after a RESULT_CANCELED return, so the list depends on the
		// providers being on again, not on the result code.
		shadowOf(liste).receiveResult(reglages, Activity.RESULT_CANCELED, null);
		assertEquals(List.of("Audition Oberkampf à 729 m"), lignes(position()));
	}

	@Test
	public void aSearchNearATypedPlaceListsThePartnersNearIt() {
		// The typed place is geocoded and the field is rewritten with the formatted address the
		// geocoder returns.
		TextView lieu = chercherOpticiensPres("place Bellecour, Lyon");
		assertEquals("Place Bellecour, 69002 Lyon, France", lieu.getText().toString());
		// Distances are now measured from the typed place, so the order flips: the partner that
		// was farthest around the device is first at 0 m.
		assertEquals(List.of("Optique Bellecour à 0 m", "Vision Nation à 389.6 km", "Optique Bastille à 391.0 km", "Optique Voltaire à 391.1 km"),
				lignes(host.settle()));
	}

	@Test
	public void anUnknownPlaceIsNotFoundAndTheSearchGoesOnAroundMe() {
		// Location is enabled first because, when the place is not found, the search falls back on
		// the device's position.
		localisationActive();
		TextView lieu = chercherOpticiensPres("Trifouillis-les-Oies");
		// The field keeps the text as typed, since no address came back to replace it.
		assertEquals("Trifouillis-les-Oies", lieu.getText().toString());
		// No partner is listed for the unknown place; the list only fills once a device fix
		// arrives.
		assertEquals(0, ((ListView) host.settle().findViewById(R.id.list_partners)).getCount());
		assertEquals("Optique Voltaire à 111 m", lignes(position()).get(0));
	}

	@Test
	public void aDoctorIsFoundByActivityThenSubSpeciality() {
		Activity activites = chercher(R.id.button_partenaires_medecins_liberal);
		assertTrue(activites instanceof ChoixActivitesActivity);
		// Row 0 is the catch-all line, so row 1 is the first real activity.
		assertEquals(List.of("Toutes les spécialités", "Cardiologie", "Pédiatrie"), lignes(activites));
		Activity sousSpecialites = toucherLigne(activites, 1);
		assertTrue(sousSpecialites instanceof ChoixSousSpecialitesActivity);
		assertEquals(List.of("Toutes les sous-spécialités", "Rythmologie", "Insuffisance cardiaque", "Échocardiographie"),
				lignes(sousSpecialites));
		// Row 3 is the third sub-speciality, because row 0 is again the catch-all line.
		Activity liste = toucherLigne(sousSpecialites, 3);
		assertTrue(liste instanceof ListePartenairesActivity);
		assertEquals(List.of("Dr Anne Morel à 382 m"), lignes(position()));
	}

	@Test
	public void eachFilterAsksTheListAgainWithTheChoiceMade() {
		chercher(R.id.button_partenaires_opticien);
		Activity liste = position();

		// Filter rows 1 to 3 are the children of the group header at row 0, so these indices open
		// the services, accessibility and other filters in turn.
		Activity prestations = filtre(liste, 1);
		assertTrue(prestations instanceof PrestationsActivity);
		assertEquals(List.of("Basse vision", "Lentilles", "Tiers payant"), choix(prestations));
		// Each choice sends the search again and returns a list narrowed to the partners offering
		// it.
		assertEquals(List.of("Optique Voltaire à 111 m", "Vision Nation à 1.7 km"), lignes(choisir(prestations, "Lentilles")));

		Activity accessibilites = filtre(liste, 2);
		assertTrue(accessibilites instanceof AccessibilitesActivity);
		assertEquals(List.of("Accès fauteuil roulant", "Boucle magnétique"), choix(accessibilites));
		assertEquals(List.of("Vision Nation à 1.7 km"), lignes(choisir(accessibilites, "Boucle magnétique")));

		Activity autres = filtre(liste, 3);
		assertTrue(autres instanceof AutresActivity);
		assertEquals(List.of("Devis en ligne", "Ouvert le samedi"), choix(autres));
		assertEquals(List.of("Optique Bastille à 834 m"), lignes(choisir(autres, "Ouvert le samedi")));
	}

	@Test
	public void aPartnersDetailShowsItAndOffersItsActions() {
		chercher(R.id.button_partenaires_audioprothesistes);
		Activity fiche = toucherLigne(position(), 0);
		assertTrue(fiche instanceof InfosPartnerairesActivity);
		assertEquals("Audition Oberkampf", texte(fiche, R.id.title_partner));
		assertEquals("Audioprothésiste", texte(fiche, R.id.type));
		assertEquals("60 rue Oberkampf\n75011 Paris", texte(fiche, R.id.address));
		assertEquals("Horaires (dont présence de l'audioprothésiste) :\n\nMardi : 9h-18h 14h-18h\nJeudi : 9h-18h\n",
				texte(fiche, R.id.horaires));

		// Both permissions are granted up front so the call and the contact insert start directly
		// instead of stopping on a permission request.
		shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
		fiche.findViewById(R.id.phone_layout).performClick();
		assertEquals("tel:0143550505", parti(Intent.ACTION_CALL).getDataString());
		toucher(fiche, "Itinéraire");
		// The route link carries the device's fix from ici() as its start point and the partner's
		// coordinates as its end.
		assertEquals("http://maps.google.com/maps?q=Audition%20Oberkampf%2C60%20rue%20Oberkampf&saddr=48.859,2.38&daddr=48.865,2.376",
				parti(Intent.ACTION_VIEW).getDataString());
		toucher(fiche, "Ajouter aux contacts");
		Intent contact = parti(Intent.ACTION_INSERT_OR_EDIT);
		assertEquals("Audition Oberkampf", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("0143550505", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		toucher(fiche, "Envoyer par SMS");
		// The SMS intent is wrapped in a chooser, so the real intent is read from EXTRA_INTENT.
		Intent sms = parti(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("sms:", sms.getDataString());
		assertEquals("Coordonnées Audition Oberkampf\nAudition Oberkampf\n0143550505\n60 rue Oberkampf", sms.getStringExtra("sms_body"));
		toucher(fiche, "Envoyer par e-mail");
		assertEquals("Coordonnées Audition Oberkampf", parti(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_SUBJECT));
		fiche.findViewById(R.id.ligne_email).performClick();
		assertEquals("contact@audition-oberkampf.example", parti(Intent.ACTION_SEND).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		fiche.findViewById(R.id.ligne_website).performClick();
		assertEquals("http://www.audition-oberkampf.example", parti(Intent.ACTION_VIEW).getDataString());
		fiche.findViewById(R.id.prendreRDV).performClick();
		assertEquals("https://rdv.example/audition-oberkampf", parti(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void theMapHoldsThePartnersAndATapOnOneOpensIt() {
		chercher(R.id.button_partenaires_opticien);
		// toucher finds the button by its visible label, so this depends on the screen's text.
		toucher(position(), "Carte");
		Activity carte = host.settle();
		assertTrue(carte instanceof MapPartenairesActivity);
		assertEquals("4 résultats", texte(carte, R.id.titre_topbar));
		MapView map = carte.findViewById(R.id.mapview);
		// The partners sit in the second overlay, at index 1.
		assertEquals(2, map.getOverlays().size());
		List<PartenaireOverlayItem> items = ((PartenairesMapOverlay) map.getOverlays().get(1)).getmOverlays();
		assertEquals(4, items.size());
		// The overlay items follow the list's order, so index 1 is the second partner of the
		// around-me list.
		GeoPoint bastille = items.get(1).getPoint();
		// Latitude in millionths of a degree: 48854000 stands for 48.854°.
		assertEquals(48854000, bastille.getLatitudeE6());

		// The member brings Optique Bastille's pin to the middle of the map and taps it
		map.getController().animateTo(bastille);
		// After animateTo the chosen pin sits at the map's centre; the tap lands at the centre
		// shifted up one pixel.
		taper(map, map.getWidth() / 2, map.getHeight() / 2 - 1);
		// The popup is added inside the map view itself, so it is looked up from the map.
		View popup = map.findViewById(R.id.layout_root);
		assertEquals("Optique Bastille", texte(popup, R.id.titre));
		assertEquals("8 rue de la Roquette", texte(popup, R.id.address));
		popup.performClick();
		Activity fiche = host.settle();
		assertTrue(fiche instanceof InfosPartnerairesActivity);
		assertEquals("Optique Bastille", texte(fiche, R.id.title_partner));
	}

	@Test
	public void theCameraViewPlacesThePartnersByBearingAndATapShowsOne() {
		SensorManager capteurs = host.app.getSystemService(SensorManager.class);
		// An orientation sensor is registered before the camera screen opens, along with the
		// camera permission, so the screen can listen for headings.
		Sensor boussole = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(capteurs).addSensor(boussole);
		shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
		chercher(R.id.button_partenaires_opticien);
		toucher(position(), "Caméra");
		CameraActivity camera = (CameraActivity) host.settle();
		// Three opticians within the 2 km of the slider
		assertEquals("3 Résultats", texte(camera, R.id.titre_topbar));

		// The member turns towards the south-west, where Optique Bastille is, and taps its bubble
		MagnitudePOI bastille = poi(camera, "Optique Bastille");
		// bearingTo gives degrees east of north between -180 and 180; a south-westerly bearing is
		// negative, so adding 360 makes it a positive compass heading. The timestamp uses
		// elapsedRealtimeNanos, the clock sensor events carry.
		shadowOf(capteurs).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(boussole)
				.setValues(new float[] { ici().bearingTo(bastille.getLocation()) + 360, 0, 0 }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		host.settle();
		// Facing the partner's bearing puts its bubble's left edge at the middle of the camera
		// view.
		assertEquals(camera.getAr().getWidth() / 2, bastille.getLeft());
		int[] xy = new int[2];
		bastille.getLocationInWindow(xy);
		taper(camera.getWindow().getDecorView(), xy[0] + 10, xy[1] + 110);
		assertEquals(View.VISIBLE, camera.findViewById(R.id.partenaire_camera_layer).getVisibility());
		assertEquals("Optique Bastille", texte(camera, R.id.titre_partenaire));
		assertEquals("à 836 m", texte(camera, R.id.distance_partenaire));
		assertEquals("0143550202", texte(camera, R.id.phone));
	}

	// ---- the rules these jobs rest on

	@Test
	public void aRetireeIsOfferedTheHearingAidSpecialistsOnly() {
		// This member has to accept the terms screen before reaching the home screen.
		Activity cgu = host.logIn(host.startSplash(), "1000002", "Retraite2020");
		cgu.findViewById(R.id.button_cgu).performClick();
		Activity accueil = host.settle();
		accueil.findViewById(R.id.contrat_sante_kalivia2).performClick();
		Activity recherche = host.settle();
		assertTrue(recherche instanceof TabPartenaires);
		assertEquals(View.VISIBLE, recherche.findViewById(R.id.button_partenaires_audioprothesistes).getVisibility());
		// Every other partner type button is hidden for this member.
		for (int type : new int[] { R.id.button_partenaires_opticien, R.id.button_partenaires_dentaire, R.id.button_partenaires_osteopathe,
				R.id.button_partenaires_medecins_liberal }) {
			assertEquals(View.GONE, recherche.findViewById(type).getVisibility());
		}
	}

	@Test
	public void aMemberWithoutGeolocationIsToldSoAndSentBack() {
		((ObjectNode) host.extranet.member("1000001").path("internaute").path("profil")).put("profilGeoLocalisationPageJaunes", true);
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		accueil.findViewById(R.id.contrat_sante_kalivia1).performClick();
		host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(accueil.getString(R.string.pas_geoloc_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the dialog leaves the member on the home screen; the search screen never
		// opens.
		assertSame(accueil, host.settle());
	}

	@Test
	public void aSearchThatFindsNoPartnerSaysSo() {
		chercher(R.id.button_partenaires_osteopathe);
		Activity liste = position();
		assertEquals(0, lignes(liste).size());
		// The empty result is announced in a message dialog rather than left as a blank list.
		assertEquals(liste.getString(R.string.message_0_partenaire), message());
	}

	@Test
	public void aRefusedSearchShowsTheServersMessage() {
		// The search endpoint is refused, and the dialog shows the server's own message word for
		// word.
		host.extranet.refuse("/servlets/m/par");
		chercher(R.id.button_partenaires_opticien);
		position();
		assertEquals("Service indisponible.", message());
	}

	@Test
	public void aHealthCentresActivityIsCountedAfterTheAllActivitiesLine() {
		Activity activites = chercher(R.id.button_partenaires_cds);
		// Row 3 is the third activity, because the catch-all line takes row 0.
		assertEquals(List.of("Toutes activités", "Médecine générale", "Dentaire", "Ophtalmologie"), lignes(activites));
		toucherLigne(activites, 3);
		assertEquals(List.of("Centre ophtalmologique République à 1.5 km"), lignes(position()));
	}

	@Test
	public void allSpecialitiesAskForEverySubSpecialityOfTheDomain() {
		// Row 0, all specialities, lists the sub-specialities of every activity in the domain:
		// five lines here against four under the first activity alone.
		Activity sousSpecialites = toucherLigne(chercher(R.id.button_partenaires_medecins_liberal), 0);
		assertEquals(List.of("Toutes les sous-spécialités", "Rythmologie", "Insuffisance cardiaque", "Échocardiographie", "Néonatologie"),
				lignes(sousSpecialites));
		toucherLigne(sousSpecialites, 0);
		assertEquals(List.of("Dr Anne Morel à 382 m", "Dr Bernard Lefort à 506 m", "Dr Paul Girard à 798 m"), lignes(position()));
	}

	@Test
	public void aFilterThatTheListDoesNotOfferSaysSo() {
		// A doctor list reached through the first activity and its catch-all sub-speciality line.
		Activity liste = toucherLigne(toucherLigne(chercher(R.id.button_partenaires_medecins_liberal), 1), 0);
		position();
		// No filter screen opens, so settle returns the same list screen, and a dialog says the
		// list offers no such choice.
		assertSame(liste, filtre(liste, 1));
		assertEquals(liste.getString(R.string.titre_0_prestation), message());
	}

	@Test
	public void theAddressOfADetailShowsThatPartnerAloneOnTheMap() {
		chercher(R.id.button_partenaires_opticien);
		// Row 2 of the around-me list, the third nearest partner.
		Activity fiche = toucherLigne(position(), 2);
		fiche.findViewById(R.id.address_layout).performClick();
		Activity carte = host.settle();
		assertEquals("1 résultat", texte(carte, R.id.titre_topbar));
		MapView map = carte.findViewById(R.id.mapview);
		List<PartenaireOverlayItem> items = ((PartenairesMapOverlay) map.getOverlays().get(1)).getmOverlays();
		assertEquals(1, items.size());
		// The single pin keeps the partner's index in the full list, 2, not its position on the
		// map.
		assertEquals(2, items.get(0).getIndexPartenaire());
	}

	@Test
	public void theCameraSliderSetsTheRadiusOfThePartnersShown() {
		shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
		chercher(R.id.button_partenaires_opticien);
		toucher(position(), "Caméra");
		CameraActivity camera = (CameraActivity) host.settle();
		SeekBar rayon = camera.findViewById(R.id.seekBar1);
		// The member slides down to about 500 m
		int x = rayon.getPaddingLeft() + (rayon.getWidth() - rayon.getPaddingLeft() - rayon.getPaddingRight()) / 20;
		taper(rayon, x, rayon.getHeight() / 2);
		assertEquals("1 Résultats", texte(camera, R.id.titre_topbar));
		assertEquals("492 m", texte(camera, R.id.distance));
	}

	@Test
	public void distancesShowInMetresUpToOneKilometreThenInKilometres() {
		// Exactly 1000 stays in metres; 1250 becomes 1.3 km, rounded to one decimal, and 11.5 m
		// rounds up to 12 m.
		assertEquals("1000 m", ListePartenairesActivity.mOrKm(1000));
		assertEquals("1.3 km", ListePartenairesActivity.mOrKm(1250));
		assertEquals("12 m", ListePartenairesActivity.mOrKm(11.5f));
	}

	// ---- the member's part

	/** Logs in and taps "Trouver un professionnel partenaire" on the home screen. */
	private Activity recherche() {
		// A health member whose home screen offers the partner search.
		Activity accueil = host.logIn(host.startSplash(), "1000001", "Sante2020");
		accueil.findViewById(R.id.contrat_sante_kalivia1).performClick();
		Activity recherche = host.settle();
		assertTrue(recherche instanceof TabPartenaires);
		return recherche;
	}

	/** Logs in, opens the partner search with the device's location on and taps that type of partner; returns the screen reached. */
	private Activity chercher(int type) {
		Activity recherche = recherche();
		// Location is enabled before the type is tapped; with it off, the tap brings up the
		// settings prompt instead.
		localisationActive();
		recherche.findViewById(type).performClick();
		return host.settle();
	}

	/** Logs in, opens the partner search, types that place and taps the opticians; returns the place's field. */
	private TextView chercherOpticiensPres(String place) {
		Activity recherche = recherche();
		// Switches the search to a typed place before the field is filled.
		recherche.findViewById(R.id.par_lieu).performClick();
		TextView lieu = recherche.findViewById(R.id.geocodetext);
		lieu.setText(place);
		recherche.findViewById(R.id.button_partenaires_opticien).performClick();
		host.settle();
		return lieu;
	}

	/** The device's location is on, and the member lets the app use it. */
	private void localisationActive() {
		// Both providers are enabled so the app finds a location source whichever one it asks for.
		shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/** The device finds where it is; returns the screen reached. */
	private Activity position() {
		// The fix is delivered to the app's location listeners; settle then lets the list load.
		shadowOf(locationManager()).simulateLocation(ici());
		return host.settle();
	}

	/** Where the device is: rue Oberkampf, Paris 11e, as its network location gives it. */
	private static Location ici() {
		// The fix is tagged as coming from the network provider, with 20 m accuracy and the
		// current time.
		Location ici = new Location(LocationManager.NETWORK_PROVIDER);
		ici.setLatitude(48.8590);
		ici.setLongitude(2.3800);
		ici.setAccuracy(20);
		ici.setTime(System.currentTimeMillis());
		return ici;
	}

	private LocationManager locationManager() {
		return host.app.getSystemService(LocationManager.class);
	}

	/** Opens the filter (its header) and taps its n-th line; returns the filter's screen. */
	private Activity filtre(Activity liste, int ligne) {
		ExpandableListView filtre = liste.findViewById(R.id.filtre);
		// Clicking the header toggles the group, so it is clicked only while collapsed; a second
		// filter in the same test would otherwise collapse it.
		if (!filtre.isGroupExpanded(0)) {
			filtre.performItemClick(filtre.getChildAt(0), 0, 0);
			host.settle();
		}
		// getChildAt reaches only rows currently laid out; the filter rows follow the header at
		// index 0.
		filtre.performItemClick(filtre.getChildAt(ligne), ligne, ligne);
		return host.settle();
	}

	/** The choices that a filter's screen offers. */
	private static List<String> choix(Activity ecran) {
		RecyclerView choix = ecran.findViewById(R.id.recyclerFiltre);
		List<String> labels = new ArrayList<>();
		// Only rows the RecyclerView has laid out are read.
		for (int i = 0; i < choix.getChildCount(); i++) {
			labels.add(texte(choix.getChildAt(i), R.id.textFiltre));
		}
		return labels;
	}

	/** Ticks that choice on a filter's screen and taps OK; returns the list reached. */
	private Activity choisir(Activity ecran, String label) {
		RecyclerView choix = ecran.findViewById(R.id.recyclerFiltre);
		for (int i = 0; i < choix.getChildCount(); i++) {
			// Every row with that label is ticked; with no match nothing is ticked, but OK is
			// still tapped.
			if (texte(choix.getChildAt(i), R.id.textFiltre).equals(label)) {
				choix.getChildAt(i).findViewById(R.id.checkFiltre).performClick();
			}
		}
		ecran.findViewById(R.id.ok).performClick();
		return host.settle();
	}

	/** The lines of a list screen: each title, and its distance where it shows one. */
	private static List<String> lignes(Activity ecran) {
		ListView list = ecran.findViewById(R.id.list_partners);
		List<String> lignes = new ArrayList<>();
		// Rows are built through the adapter, so lines off screen are counted too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View ligne = list.getAdapter().getView(i, null, list);
			TextView distance = ligne.findViewById(R.id.distance);
			// Rows without a distance view give the title alone; trim drops the trailing space
			// when the distance text is empty.
			lignes.add((texte(ligne, R.id.titre_partner) + (distance == null ? "" : " " + distance.getText())).trim());
		}
		return lignes;
	}

	private Activity toucherLigne(Activity ecran, int position) {
		ListView list = ecran.findViewById(R.id.list_partners);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return host.settle();
	}

	/** Taps the shown view of that text. */
	private static void toucher(Activity ecran, String texte) {
		// Searches the whole window depth first and taps the first shown TextView whose text
		// matches exactly.
		View vue = trouver(ecran.getWindow().getDecorView(), texte);
		// The message names the missing text when no such view is shown.
		assertTrue(texte, vue != null);
		vue.performClick();
	}

	private static View trouver(View vue, String texte) {
		if (vue instanceof TextView && vue.isShown() && texte.equals(((TextView) vue).getText().toString())) {
			return vue;
		}
		if (vue instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
				View trouvee = trouver(((ViewGroup) vue).getChildAt(i), texte);
				if (trouvee != null) {
					return trouvee;
				}
			}
		}
		return null;
	}

	/** A finger's tap at that point of the view. */
	private void taper(View vue, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same time and place make a tap rather than a drag.
		vue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		vue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		host.settle();
	}

	private static MagnitudePOI poi(CameraActivity camera, String nom) {
		for (int i = 0; i < camera.getAr().getChildCount(); i++) {
			MagnitudePOI poi = (MagnitudePOI) camera.getAr().getChildAt(i);
			if (nom.equals(poi.getName())) {
				return poi;
			}
		}
		// Fails the test with the partner's name when no bubble carries it.
		throw new AssertionError(nom);
	}

	/** The intent that left the app last, which must be of that action. */
	private Intent parti(String action) {
		// Each call takes the next started intent off the shadow's queue, so calls must follow the
		// order the intents were started in.
		Intent intent = shadowOf(host.app).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent;
	}

	/** The text of the message dialog shown last. */
	private static String message() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(3)).getText().toString();
	}

	private static String texte(Activity ecran, int id) {
		return ((TextView) ecran.findViewById(id)).getText().toString();
	}

	private static String texte(View vue, int id) {
		return ((TextView) vue.findViewById(id)).getText().toString();
	}
}
