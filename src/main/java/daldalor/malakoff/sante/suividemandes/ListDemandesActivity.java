/*
 * Lists the requests held by the Model singleton, grouped by creation month under sticky headers
 * with the newest first. Each SuiviDemandes is wrapped in a DemandesTriees with three values
 * derived from its creation date: a Date to sort, an MMyyyy number to group and a capitalized
 * French month-year label. The wrapped list is sorted, copied to an array and given to
 * DemandesAdapter, and a tap sends the tapped request to DetailsDemandeActivity. With no requests,
 * only the empty text shows.
 */
package daldalor.malakoff.sante.suividemandes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.SuiviDemandes;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListDemandesActivity extends CommonActivity implements
		Serializable {

	// Atributs
	private SuiviDemandes[] listDemandes;
	/**
	 * Kept as a field because the click listener indexes it by position, which matches the
	 * adapter's order since both use this same array.
	 */
	private DemandesTriees[] arrayForAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_demandes);
		initHeader(getString(R.string.demandes_title), null, true, false, true,
				false, R.drawable.bg_header_login);
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_suivi_demandes);
		// Null or empty shows the empty text instead of the list.
		listDemandes = Model.getInstance().getListDemandes();
		OpenSansTextView empty = (OpenSansTextView) findViewById(R.id.demandes_texte_empty);
		StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.liste_demandes);

		if (listDemandes != null && listDemandes.length > 0) {
			empty.setVisibility(View.GONE);
			stickyList.setVisibility(View.VISIBLE);
			// Première étape : Remplir la liste avec les demandes
			List<DemandesTriees> listeDesDemandesTriee = new ArrayList<>();

			for (SuiviDemandes demande : listDemandes) {
				DemandesTriees demandeAtrier = new DemandesTriees(demande,
						returnDateToOrder(demande),
						returnDateToGroup(demande), returnMonthYear(demande));
				listeDesDemandesTriee.add(demandeAtrier);
			}
			// Seconde étape : trier la liste
			Collections.sort(listeDesDemandesTriee,
					new Comparator<DemandesTriees>() {
						// Newest first, because d2 is compared to d1. A null date sorts before any
						// other, as its group is the current month.
						@Override
						public int compare(DemandesTriees d1, DemandesTriees d2) {
							if (d1.getMoisAnneePourTrier() != null
									&& d2.getMoisAnneePourTrier() != null) {
								return d2.getMoisAnneePourTrier().compareTo(
										d1.getMoisAnneePourTrier());
							}
							if (d1.getMoisAnneePourTrier() != null) {
								return 1;
							}
							if (d2.getMoisAnneePourTrier() != null) {
								return -1;
							}
							return 0;
						}
					});

			// Transfert des données dans le tableau pour l'adapter
			arrayForAdapter = new DemandesTriees[listeDesDemandesTriee.size()];
			listeDesDemandesTriee.toArray(arrayForAdapter);

			DemandesAdapter adapter = new DemandesAdapter(this, arrayForAdapter);
			stickyList.setAdapter(adapter);
			stickyList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The position indexes the sorted array, the same one the adapter
							// shows.
							goToDemandeDetails(arrayForAdapter[position]);
						}
					});
		} else {
			empty.setVisibility(View.VISIBLE);
			stickyList.setVisibility(View.GONE);
		}

	}

	private String returnMonthYear(SuiviDemandes demandeEnCours) {
		// Traitement Calendar
		Calendar cal = Calendar.getInstance();
		// A date that fails to parse leaves the calendar at the current time, so the label becomes
		// the current month.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
				Locale.FRANCE);
		try {
			cal.setTime(sdf.parse(demandeEnCours
					.getDateCreation()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat monthYearFormat = new SimpleDateFormat(
				"MMMM yyyy", Locale.FRANCE);
		String monthYear = monthYearFormat.format(cal.getTime());
		// In French the month name comes out lowercase, so only the first letter is raised; "mars
		// ..." becomes "Mars ...".
		String dateWithUpperCaseFirstLetter = monthYear.substring(0, 1)
				.toUpperCase() + monthYear.substring(1);
		return dateWithUpperCaseFirstLetter;
	}

	/**
	 * Parses the creation date the same way as returnMonthYear, so a request's group number and
	 * header label come from the same parsed month.
	 */
	private long returnDateToGroup(SuiviDemandes demandeEnCours) {
		// Traitement Calendar
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
				Locale.FRANCE);
		try {
			cal.setTime(sdf.parse(demandeEnCours
					.getDateCreation()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMyyyy",
				Locale.FRANCE);
		String monthYear = monthYearFormat.format(cal.getTime());
		// For a date in month 03, MMyyyy gives 03 followed by the four year digits, and parsing
		// drops the leading zero. The number only needs to be equal within a month; it is not
		// ordered in time.
		long dateLong = Long.parseLong(monthYear);
		return dateLong;
	}

	/**
	 * Returns null when the creation date cannot be parsed. The comparator above sorts that
	 * before any parsed date.
	 */
	private Date returnDateToOrder(SuiviDemandes demandeEnCours) {
		Date date = null;
		// Traitement Calendar
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
				Locale.FRANCE);
		try {
			cal.setTime(sdf.parse(demandeEnCours
					.getDateCreation()));
			date = cal.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	public void goToDemandeDetails(DemandesTriees demandeFormatee) {
		SuiviDemandes demande = null;
		if (demandeFormatee != null) {
			if (demandeFormatee.getSuiviDemande() != null) {
				demande = demandeFormatee.getSuiviDemande();
			}
		}
		// The analytics event carries the request's status label.
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_suivi_demandes_details, demande.getLibelleStatut());
		Intent intent = new Intent(ListDemandesActivity.this,
				DetailsDemandeActivity.class);
		// Sends the wrapped SuiviDemandes under the key that DetailsDemandeActivity reads in
		// onCreate.
		intent.putExtra("demandeSelectionnee", demande);
		startActivity(intent);
	}

	@Override
	protected Boolean needConnection() {
		return true;
	}

}
