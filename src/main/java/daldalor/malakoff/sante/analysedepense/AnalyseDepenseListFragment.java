/*
 * Renders the spending list for one category, and redraws it whenever the host calls updateListe
 * with a category, an optional beneficiary and a coverage flag. Each call hides all three
 * containers and then fills at most one of them: the coverage breakdown when the flag is set, an
 * icon list of sub-categories when the category label matches the TOUTES server label, or
 * otherwise a grouped list of up to five rows plus an "Autres" total. The empty message shows
 * instead when there is nothing to list. The header gives a one-year date range and the chosen
 * beneficiary. The host activity must implement AnalyseDepenseListener, which receives the chart
 * switch and the first-level row taps.
 */
package daldalor.malakoff.sante.analysedepense;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.enums.TYPE_CATEGORIE;
import daldalor.model.json.objects.BeneficiaireTbs;
import daldalor.model.json.objects.Categorie;
import daldalor.model.json.objects.Montants;
import daldalor.model.json.objects.MontantsBeneficiaire;
import daldalor.model.json.objects.MontantsTotal;
import daldalor.model.json.objects.SousCategorie;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalyseDepenseListFragment extends Fragment {

	/**
	 * Host activity, set in onAttach; it receives the chart switch and the position of a tapped
	 * first-level row.
	 */
	private AnalyseDepenseListener listener;

	/**
	 * containern1 holds icon rows for the TOUTES category, containern2 holds grouped rows and
	 * containerpec holds coverage rows; after updateListe at most one of them is visible.
	 */
	private LinearLayout containern1;
	private LinearLayout containern2;
	private LinearLayout containerpec;
	private OpenSansTextView depenseBeneficiaire;
	private OpenSansTextView depenseDate;
	private OpenSansTextView adNoSoin;

	/**
	 * Kept from onCreateView so that updateListe and addItemPec can inflate rows later;
	 * updateListe therefore needs onCreateView to have run first.
	 */
	private LayoutInflater inflater;

	/**
	 * Last category and beneficiary passed to updateListe.
	 */
	private Categorie currentCategorie;
	private BeneficiaireTbs currentBeneficiaire;

	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ad_fragment_list, container, false);

		rootView.findViewById(R.id.ad_switch_graph_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On remonte l'info à l'activity
				listener.switchView();
			}
		});
		this.inflater = inflater;
		depenseDate = (OpenSansTextView) rootView.findViewById(R.id.ad_depense_date);
		depenseBeneficiaire = (OpenSansTextView) rootView.findViewById(R.id.ad_depense_benef);
		adNoSoin = (OpenSansTextView) rootView.findViewById(R.id.ad_no_soin);

		containern1 = (LinearLayout) rootView.findViewById(R.id.ad_liste_containern1);
		containern2 = (LinearLayout) rootView.findViewById(R.id.ad_liste_containern2);
		containerpec = (LinearLayout) rootView.findViewById(R.id.ad_liste_containerpec);

		// The creator must set arguments; without a "categorie" entry only the empty message
		// shows. The first draw covers all beneficiaries and is never the coverage view.
		if (getArguments().containsKey("categorie")) {
			updateListe((Categorie) getArguments().getSerializable("categorie"), null, false);
		} else {
			containerpec.setVisibility(View.GONE);
			adNoSoin.setVisibility(View.VISIBLE);
		}

		return rootView;
	}

	/**
	 * A null beneficiaire means all beneficiaries. The method first hides all three containers so
	 * that only the branch chosen below shows content.
	 */
	public void updateListe(Categorie categorie, BeneficiaireTbs beneficiaire, Boolean isPec) {

		currentCategorie = categorie;
		currentBeneficiaire = beneficiaire;

		containerpec.setVisibility(View.GONE);
		containern1.setVisibility(View.GONE);
		containern2.setVisibility(View.GONE);

		// Gestion de la date en header
		Calendar calFin = Calendar.getInstance();
		Date dateFin = calFin.getTime();
		// The range starts one year back plus one day, so it spans twelve months counting today: a
		// range ending on the 15th of a month starts on the 16th of that month a year earlier.
		Calendar calDbt = (Calendar) calFin.clone();
		calDbt.add(Calendar.YEAR, -1);
		calDbt.add(Calendar.DAY_OF_MONTH, 1);
		Date dateDebut = calDbt.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy"); // the
																			// format
																			// of
																			// your
																			// date
		depenseDate.setText("Dépenses du " + formatter.format(dateDebut) + " au " + formatter.format(dateFin));

		// Gestion du nom du bénéficiaire en header
		if (beneficiaire != null) {
			depenseBeneficiaire.setText("Pour " + beneficiaire.getPrenom());
		} else {
			depenseBeneficiaire.setText(getString(R.string.ad_all_benef));
		}

		// Cas de la prise en charge
		if (isPec) {
			// Starts from the category total and switches to the beneficiary's own amounts only
			// when an entry with that id exists; otherwise the category total is shown.
			Montants montants = currentCategorie.getTotal();
			if (beneficiaire != null) {
				Montants montantsBenef = getMontantForBenef(currentCategorie, currentBeneficiaire.getId());
				if (montantsBenef != null) {
					montants = montantsBenef;
				}
			}

			// A zero spend or a missing Montants shows the empty message instead of rows;
			// getDepense() must be non-null here.
			if (montants == null || montants.getDepense().compareTo(BigDecimal.ZERO) == 0) {
				containerpec.setVisibility(View.GONE);
				adNoSoin.setVisibility(View.VISIBLE);
			} else {
				containerpec.setVisibility(View.VISIBLE);
				containerpec.removeAllViews();
				adNoSoin.setVisibility(View.GONE);

				// Rows follow the order of the checks below, and each is added only when its
				// amount is non-null and non-zero. compareTo is used so that 0.00 counts as zero,
				// just like 0.
				if (montants.getRembSecu() != null && montants.getRembSecu().compareTo(BigDecimal.ZERO) != 0) {
					containerpec.addView(addItemPec(getString(R.string.ad_pec_secu), montants.getRembSecu()));
				}
				if (montants.getRembAutre() != null && montants.getRembAutre().compareTo(BigDecimal.ZERO) != 0) {
					containerpec.addView(addItemPec(getString(R.string.ad_pec_autres), montants.getRembAutre()));
				}
				if (montants.getRembMmPrev() != null && montants.getRembMmPrev().compareTo(BigDecimal.ZERO) != 0) {
					// When a non-zero surco amount is also present, the prev amount takes the
					// ad_pec_mm_prev label so the two rows can be told apart; on its own it takes
					// the plain ad_pec_mm label.
					if (montants.getRembMmSurco() != null && montants.getRembMmSurco().compareTo(BigDecimal.ZERO) != 0) {
						containerpec.addView(addItemPec(getString(R.string.ad_pec_mm_prev), montants.getRembMmPrev()));
					} else {
						containerpec.addView(addItemPec(getString(R.string.ad_pec_mm), montants.getRembMmPrev()));
					}
				}
				if (montants.getRembMmSurco() != null && montants.getRembMmSurco().compareTo(BigDecimal.ZERO) != 0) {
					containerpec.addView(addItemPec(getString(R.string.ad_pec_mm_surco), montants.getRembMmSurco()));
				}
				if (montants.getRac() != null && montants.getRac().compareTo(BigDecimal.ZERO) != 0) {
					containerpec.addView(addItemPec(getString(R.string.ad_pec_rac), montants.getRac()));
				}
			}

		} else if (currentCategorie.getLibelle().equals(TYPE_CATEGORIE.TOUTES.getLibelleServer())) {
			// Cas des catégories toutes
			if (currentCategorie.getSousCategorie() == null || currentCategorie.getSousCategorie().size() == 0) {
				containern1.setVisibility(View.GONE);
				adNoSoin.setVisibility(View.VISIBLE);
			} else {
				containern1.setVisibility(View.VISIBLE);
				containern1.removeAllViews();
				adNoSoin.setVisibility(View.GONE);

				int i = 0;
				// i is the item's position in getSousCategorie() and advances for every item,
				// hidden ones included, so the index sent to goSousCategorie matches that
				// position.
				for (final SousCategorie sousCategorie : currentCategorie.getSousCategorie()) {
					// Maps the server label to the display label and the picto resource shown in
					// the row.
					TYPE_CATEGORIE typeCategorie = TYPE_CATEGORIE.find(sousCategorie.getLibelle());
					LinearLayout item = (LinearLayout) inflater.inflate(R.layout.ad_list_item_n1, null);
					OpenSansTextView texteView = (OpenSansTextView) item.findViewById(R.id.ad_list_texte);
					texteView.setText(typeCategorie.getLibelleFront());
					ImageView picto = (ImageView) item.findViewById(R.id.ad_list_n1_image);
					picto.setImageResource(typeCategorie.getRessourcePicto());
					OpenSansTextView montantView = (OpenSansTextView) item.findViewById(R.id.ad_list_montant);
					if (beneficiaire == null) {
						// Amounts get two decimals and the dot swapped for a comma; for example
						// 12.5 becomes "12,50€".
						montantView.setText(
								String.format("%.2f", sousCategorie.getTotal().getDepense()).replace(".", ",") + "€");
					} else {
						Montants montantsBenef = getMontantForBenef(sousCategorie, currentBeneficiaire.getId());
						if (montantsBenef != null) {
							montantView.setText(String.format("%.2f", montantsBenef.getDepense()).replace(".", ",")
									+ "€");
						} else {
							// When the beneficiary has no amount in this sub-category the row is
							// hidden but still added, keeping the click indexes aligned.
							item.setVisibility(View.GONE);
						}
					}
					final int finalI = i;
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.goSousCategorie(finalI);
						}
					});
					containern1.addView(item);
					i++;
				}
			}
		} else {
			// Cas des catégories regroupées
			if (currentCategorie.getSousCategorie() == null || currentCategorie.getSousCategorie().size() == 0) {
				containern2.setVisibility(View.GONE);
				adNoSoin.setVisibility(View.VISIBLE);
			} else {
				containern2.setVisibility(View.VISIBLE);
				containern2.removeAllViews();
				adNoSoin.setVisibility(View.GONE);

				// i counts shown rows and index counts visited sub-categories. A hidden row does
				// not advance i, so a later sub-category can take its place among the five; once i
				// reaches 5, every remaining item is summed into categorieAutre.
				int i = 0;
				int index = 0;
				SousCategorie categorieAutre = new SousCategorie();
				categorieAutre.setLibelle("Autres");
				categorieAutre.setTotal(new MontantsTotal());
				for (SousCategorie sousCategorie : currentCategorie.getSousCategorie()) {
					index++;
					if (i < 5) {
						LinearLayout item = (LinearLayout) inflater.inflate(R.layout.ad_list_item_n2, null);
						OpenSansTextView texteView = (OpenSansTextView) item.findViewById(R.id.ad_list_texte);
						texteView.setText(sousCategorie.getLibelle());
						OpenSansTextView montantView = (OpenSansTextView) item.findViewById(R.id.ad_list_montant);
						if (beneficiaire == null) {
							montantView.setText(
									String.format("%.2f", sousCategorie.getTotal().getDepense()).replace(".", ",")
											+ "€");
							i++;
						} else {
							Montants montantsBenef = getMontantForBenef(sousCategorie, currentBeneficiaire.getId());
							if (montantsBenef != null) {
								montantView
										.setText(String.format("%.2f", montantsBenef.getDepense()).replace(".", ",")
												+ "€");
								i++;
							} else {
								item.setVisibility(View.GONE);
							}
						}
						containern2.addView(item);
					} else {
						// With a beneficiary filter, only sub-categories where that beneficiary
						// has an amount add to the "Autres" total.
						MontantsTotal montantsTotal = categorieAutre.getTotal();
						if (beneficiaire == null) {
							montantsTotal.setDepense(montantsTotal.getDepense().add(sousCategorie.getTotal().getDepense()));
						} else {
							Montants montantsBenef = getMontantForBenef(sousCategorie, currentBeneficiaire.getId());
							if (montantsBenef != null) {
								montantsTotal.setDepense(montantsTotal.getDepense().add(montantsBenef.getDepense()));
							}
						}
						categorieAutre.setTotal(montantsTotal);
						// The "Autres" row is added once, on the last sub-category. With 8
						// sub-categories that all have amounts, there are 5 rows, then items 5 to
						// 7 are summed and the row is added on item 7.
						if (index == currentCategorie.getSousCategorie().size()) {
							LinearLayout item = (LinearLayout) inflater.inflate(R.layout.ad_list_item_n2, null);
							OpenSansTextView texteView = (OpenSansTextView) item.findViewById(R.id.ad_list_texte);
							texteView.setText(categorieAutre.getLibelle());
							OpenSansTextView montantView = (OpenSansTextView) item.findViewById(R.id.ad_list_montant);
							montantView.setText(String.format("%.2f", categorieAutre.getTotal().getDepense())
									.replace(".", ",") + "€");
							containern2.addView(item);
						}
						i++;
					}
				}
			}
		}

	}

	/**
	 * Scans the per-beneficiary amounts in a linear pass, returning the first whose id equals
	 * idBenef or null when none does; getMontantBeneficiaire() must not be null.
	 */
	private Montants getMontantForBenef(SousCategorie categorie, String idBenef) {
		Montants result = null;
		for (MontantsBeneficiaire montantsBeneficiaire : categorie.getMontantBeneficiaire()) {
			if (montantsBeneficiaire.getIdBeneficiaire().equals(idBenef)) {
				result = montantsBeneficiaire.getMontant();
				break;
			}
		}
		return result;
	}

	/**
	 * Same lookup as the SousCategorie overload, applied to a whole category's per-beneficiary
	 * list.
	 */
	private Montants getMontantForBenef(Categorie categorie, String idBenef) {
		Montants result = null;
		for (MontantsBeneficiaire montantsBeneficiaire : categorie.getMontantBeneficiaire()) {
			if (montantsBeneficiaire.getIdBeneficiaire().equals(idBenef)) {
				result = montantsBeneficiaire.getMontant();
				break;
			}
		}
		return result;
	}

	/**
	 * Builds one coverage row with the label and the amount, in the same two-decimal comma format
	 * as the other lists.
	 */
	private LinearLayout addItemPec(String texte, BigDecimal montant) {
		LinearLayout item = (LinearLayout) inflater.inflate(R.layout.ad_list_item_pec, null);
		OpenSansTextView texteView = (OpenSansTextView) item.findViewById(R.id.ad_list_texte);
		texteView.setText(texte);
		OpenSansTextView montantView = (OpenSansTextView) item.findViewById(R.id.ad_list_montant);
		montantView.setText(String.format("%.2f", montant).replace(".", ",") + "€");
		return item;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without AnalyseDepenseListener fails here with a clearer message, rather than
			// at the first click.
			listener = (AnalyseDepenseListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException("Target Fragment must implement AnalyseDepenseListener");
		}
	}
}
