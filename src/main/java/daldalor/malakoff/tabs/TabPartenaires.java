/*
 * Entry screen for searching partners. The user taps a partner-type button and chooses between
 * "around me" and "by place" with two radio buttons. recherche resets partner state, keeping any
 * location, then either geocodes the typed address in an AsyncTask that stores the result location
 * in Model, or clears Model's location for an around-me search. Both paths then open
 * ChoixActivitesActivity when the start response lists activities in the type's domain, and
 * ListePartenairesActivity otherwise. Which type buttons appear depends on the profile flags, and
 * a profile flag can raise a blocking dialog that ends the screen.
 */
package daldalor.malakoff.tabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.partenaires.liste.ChoixActivitesActivity;
import daldalor.malakoff.partenaires.liste.ListePartenairesActivity;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.model.json.PARResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Activite;
import daldalor.model.json.objects.GeoCodingResult;
import daldalor.model.json.objects.Profil;

import java.io.IOException;

public class TabPartenaires extends CommonActivity {

	/**
	 * Profile from the start response; its flags decide which partner buttons are shown and
	 * whether the geolocation dialog appears.
	 */
	Profil internauteProfil;
	private RadioButton rdAutourMoi;
	private RadioButton rdLieu;
	/**
	 * Address typed for a by-place search. It is captured on the UI thread before geocoding and
	 * cleared in onResume.
	 */
	public String address;
	public OpenSansEditText ed;
	/**
	 * Written by the geocoding task; it is reset to null at the start of each run, so a failed or
	 * empty lookup yields null.
	 */
	GeoCodingResult geocodingResult = null;
	Location location = null;
	PARResponse[] pois = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Si on a deja charge des partenaires, on vide la recherche
		Model.getInstance().resetPartenaires();
		
		Bundle bundle = new Bundle();
		bundle.putString("rub_partenaire","O");

		internauteProfil = Model.getInstance().getStartResponse().internaute.profil;
		// s il n a pas la geolocalisation a ON, blocage immédiat du module
		if (Model.getInstance().getStartResponse().internaute.profil.profilGeoLocalisationPageJaunes) {
			geolocInterdite();
		}

		setContentView(R.layout.tabpartenaires);
		initHeader(getString(R.string.partenaires), null, true, false, true, false, R.drawable.bg_header_login);

		LinearLayout boutonOpticien = (LinearLayout) findViewById(R.id.button_partenaires_opticien);
		LinearLayout boutonDentaire = (LinearLayout) findViewById(R.id.button_partenaires_dentaire);
		LinearLayout boutonAudioprothesiste = (LinearLayout) findViewById(R.id.button_partenaires_audioprothesistes);
		LinearLayout boutonCentreDeSante = (LinearLayout) findViewById(R.id.button_partenaires_cds);
		LinearLayout boutonOsteopathe = (LinearLayout) findViewById(R.id.button_partenaires_osteopathe);
		LinearLayout boutonMedecinLiberal = (LinearLayout) findViewById(R.id.button_partenaires_medecins_liberal);
		LinearLayout boutonHopitaux= (LinearLayout) findViewById(R.id.button_partenaires_hopitaux);

		rdAutourMoi = (RadioButton) findViewById(R.id.autour_moi);
		// The two radio listeners together make location_editbar visible only while "by place" is
		// checked; its initial visibility comes from the layout.
		rdAutourMoi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rdAutourMoi.isChecked()) {
					findViewById(R.id.location_editbar).setVisibility(View.GONE);
				} else {
					findViewById(R.id.location_editbar).setVisibility(View.VISIBLE);
				}
			}
		});
		rdLieu = (RadioButton) findViewById(R.id.par_lieu);
		rdLieu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rdLieu.isChecked()) {
					findViewById(R.id.location_editbar).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.location_editbar).setVisibility(View.GONE);
				}
			}
		});
		
		// The hearing-aid button appears for any of four profile flags, while the other types
		// require a health profile (profilSante or profilSanteOmnirep).
		if (internauteProfil.profilSante || internauteProfil.profilSanteOmnirep || internauteProfil.profilRetraite || internauteProfil.profilCotisantRetraite) {
			boutonAudioprothesiste.setVisibility(View.VISIBLE);
			boutonAudioprothesiste.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_Type,AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Partenaire_Audio_Prothesiste);
					recherche(ToutMConst.TYPE_PARTENAIRES.AUDIOPROTHESISTE);
				}
			});
		} else {
			boutonAudioprothesiste.setVisibility(View.GONE);
		}

		if (internauteProfil.profilSante || internauteProfil.profilSanteOmnirep) {
			boutonOpticien.setVisibility(View.VISIBLE);
			boutonOpticien.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_Type,AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Partenaire_Optique);
					recherche(ToutMConst.TYPE_PARTENAIRES.OPTICIEN);
				}
			});
			boutonDentaire.setVisibility(View.VISIBLE);
			boutonDentaire.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_Type,AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Partenaire_Centre_Sante);
					recherche(ToutMConst.TYPE_PARTENAIRES.DENTISTES);
				}
			});
			// In this branch the health-centre button gets a listener but no visibility change, so
			// it keeps whatever visibility the layout gives it.
			boutonCentreDeSante.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_Type,AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Partenaire_Centre_Sante);
					recherche(ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE);
				}
			});
			boutonOsteopathe.setVisibility(View.VISIBLE);
			boutonOsteopathe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_Type,AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Partenaire_Osteopathe);
					recherche(ToutMConst.TYPE_PARTENAIRES.OSTEOPATHE);
				}
			});
			boutonMedecinLiberal.setVisibility(View.VISIBLE);
			boutonMedecinLiberal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_Type,AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Partenaire_Medecin_Liberal);
					recherche(ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL);
				}
			});
		} else {
			// Without a health profile all five of these buttons are hidden and get no listener.
			boutonMedecinLiberal.setVisibility(View.GONE);
			boutonOsteopathe.setVisibility(View.GONE);
			boutonOpticien.setVisibility(View.GONE);
			boutonCentreDeSante.setVisibility(View.GONE);
			boutonDentaire.setVisibility(View.GONE);
		}

	}

	/**
	 * Every partner type logs the same geolocation event here, on top of the type event logged by
	 * its button.
	 */
	private void recherche(ToutMConst.TYPE_PARTENAIRES type) {
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Kalivia_Geoloc);
		// Reset de l'état mais on garde la location si on avait
		Model.getInstance().resetPartenairesKeepLoc();
		// The radio choice is read at tap time, so switching modes between searches needs no other
		// state update.
		if (rdLieu.isChecked())
			findGeoCode(type);
		else
			geoLocation(type);
	}

	public void findGeoCode(final ToutMConst.TYPE_PARTENAIRES type) {
		// onPreExecute runs on the UI thread and captures the edit field and its text.
		// doInBackground geocodes that text off the UI thread. onPostExecute, back on the UI
		// thread, updates the field and Model and then navigates. The type argument is ignored
		// inside the task; the final parameter captured by the closure is what is used.
		AsyncTask<ToutMConst.TYPE_PARTENAIRES, Object, GeoCodingResult> findGeoCodeTask = new AsyncTask<ToutMConst.TYPE_PARTENAIRES, Object, GeoCodingResult>() {

			@Override
			protected void onPreExecute() {
				geocodingResult = null;
				ed = (OpenSansEditText) findViewById(R.id.geocodetext);
				address = ed.getText().toString();
			};

			@Override
			protected GeoCodingResult doInBackground(ToutMConst.TYPE_PARTENAIRES... params) {
				try {
					// An empty address skips the network call and gives a null result.
					if (address.length() > 0) {
						geocodingResult = DataManager.getInstance().getGeoCode(address);
					} else {
						geocodingResult = null;
					}
				} catch (IOException e) {
					Log.d("TOUTM", "Impossible de geolocaliser", e);
				} catch (MobileException e) {
					Log.d("TOUTM", "Impossible de geolocaliser", e);
				}

				return geocodingResult;
			};

			@Override
			protected void onPostExecute(GeoCodingResult result) {
				// A null result leaves Model's location untouched here. A non-null result replaces
				// the typed text with the formatted address and stores its latitude and longitude
				// as the search location.
				if (result != null) {
					ed.setText(result.formatted_address);
					Location loc = new Location("myloc");
					loc.setLatitude(result.geometry.location.lat);
					loc.setLongitude(result.geometry.location.lng);
					Model.getInstance().setLocation(loc);
				}
				
				Intent intent;
				
				// Only health centres, dentists and general practitioners consult
				// activitesCentreDeSante. The loop counts entries whose domaine equals the type's
				// code, ignoring case. For example, two entries whose domaine matches the dentist
				// code give nbActivites 2 and open ChoixActivitesActivity, while zero matches go
				// straight to ListePartenairesActivity. Every other type always opens the list.
				// Both targets receive the type under the "type" extra.
				if (type == ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE || type == ToutMConst.TYPE_PARTENAIRES.DENTISTES || type == ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL) {
					Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;
					int nbActivites=0;
					if (type == ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE) {
						for (Activite a : tabActivites) {
							if (a.domaine.equalsIgnoreCase(ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE.getCode()))
								nbActivites ++;
						}
					} else if (type == ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL) {
						for (Activite a : tabActivites) {
							if (a.domaine.equalsIgnoreCase(ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL.getCode()))
								nbActivites ++;
						}
					} else if (type == ToutMConst.TYPE_PARTENAIRES.DENTISTES) {
						for (Activite a : tabActivites) {
							if (a.domaine.equalsIgnoreCase(ToutMConst.TYPE_PARTENAIRES.DENTISTES.getCode()))
								nbActivites ++;
						}
					}
					if (nbActivites==0) {
						intent = new Intent(TabPartenaires.this, ListePartenairesActivity.class);
						intent.putExtra("type", type);
					} else {
						intent = new Intent(TabPartenaires.this, ChoixActivitesActivity.class);
						intent.putExtra("type", type);
					}					
				} else {
					intent = new Intent(TabPartenaires.this, ListePartenairesActivity.class);
					intent.putExtra("type", type);
				}
				startActivity(intent);
			};

		};
		findGeoCodeTask.execute(type);

	}

	private void geoLocation(ToutMConst.TYPE_PARTENAIRES type) {
		// appel sans info de localisation
		Model.getInstance().setLocation(null);

		Intent intent;
		
		// Same target selection as the geocoding task's onPostExecute, using the activity itself
		// as the context.
		if (type == ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE || type == ToutMConst.TYPE_PARTENAIRES.DENTISTES || type == ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL) {
			Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;
			int nbActivites=0;
			if (type == ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE) {
				for (Activite a : tabActivites) {
					if (a.domaine.equalsIgnoreCase(ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE.getCode()))
						nbActivites ++;
				}
			} else if (type == ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL) {
				for (Activite a : tabActivites) {
					if (a.domaine.equalsIgnoreCase(ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL.getCode()))
						nbActivites ++;
				}
			} else if (type == ToutMConst.TYPE_PARTENAIRES.DENTISTES) {
				for (Activite a : tabActivites) {
					if (a.domaine.equalsIgnoreCase(ToutMConst.TYPE_PARTENAIRES.DENTISTES.getCode()))
						nbActivites ++;
				}
			}
			if (nbActivites==0) {
				intent = new Intent(this, ListePartenairesActivity.class);
				intent.putExtra("type", type);
			} else {
				intent = new Intent(this, ChoixActivitesActivity.class);
				intent.putExtra("type", type);
			}					
		} else {
			intent = new Intent(this, ListePartenairesActivity.class);
			intent.putExtra("type", type);
		}
		startActivity(intent);
	}

	/**
	 * Blocking dialog: "OK" dismisses it and closes the screen, while "Appeler" calls
	 * callConseiller(null) and then closes the screen. Exceptions raised in either button are
	 * caught and ignored.
	 */
	public void geolocInterdite() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setMessage(getResources().getText(R.string.pas_geoloc_msg));
		dialog.setTitle("Information");

		dialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
					finish();
				} catch (Exception e) {

				}
			}
		});
		dialog.setButton2("Appeler", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					callConseiller(null);
					finish();
				} catch (Exception ex) {
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onResume() {

		// Clears the typed address and resets partner results while keeping the location, before
		// the superclass resume runs.
		address = null;
		// Je veux que mon address soit remise à zero, la location est conservee

		Model.getInstance().resetPartenairesKeepLoc();
		super.onResume();
	}

	/**
	 * Returns true, unlike ApplicationDetailActivity and TabEnSavoirPlus, which return false.
	 */
	@Override
	protected Boolean needConnection() {
		return true;
	}
}
