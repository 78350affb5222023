/*
 * Draws a pie chart of one year of health spending for a single category, either for all
 * beneficiaries or for one, with a summary block (the cartouche) showing the focused slice's label
 * and a formatted total. onCreateView binds the views and, when the arguments hold a "categorie",
 * calls updatePieChart. updatePieChart is public and resets all per-chart state, so it can be
 * called again with new data. It fills the chart with either one slice per sub-category or a
 * breakdown of reimbursements, depending on isPec, then reveals the chart and the summary after
 * delays. The chart reports focus changes through onItemFocusChanged, which stores the index and
 * refreshes the label and icon. Clicks are forwarded to the host activity, which onAttach requires
 * to implement AnalyseDepenseListener.
 */
package daldalor.malakoff.sante.analysedepense;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import daldalor.malakoff.R;
import daldalor.malakoff.utils.piechart.MMPieChart;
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

import org.eazegraph.lib.communication.IOnItemFocusChangedListener;
import org.eazegraph.lib.models.PieModel;

public class AnalyseDepenseGraphFragment extends Fragment implements IOnItemFocusChangedListener {

	/**
	 * Category being charted; refreshLibelle reads its sub-category list again after every focus
	 * change to choose the icon.
	 */
	private Categorie currentCategorie;
	/**
	 * Null means the chart covers all beneficiaries; otherwise its id selects the per-beneficiary
	 * amounts.
	 */
	private BeneficiaireTbs currentBeneficiaire;

	private MMPieChart mPieChart;
	private OpenSansTextView categorieSelected;
	private ImageView categorieSelectedPicto;
	private ImageView categorieSelectedArrow;

	/**
	 * Summary block under the chart; it is hidden at each update and shown 1500 ms later, and it
	 * is clickable only when the category is TOUTES.
	 */
	private LinearLayout cartouche;

	private OpenSansTextView totalDepense;
	private OpenSansTextView depenseDate;
	private OpenSansTextView depenseBeneficiaire;
	private OpenSansTextView adNoSoin;

	/**
	 * Position of the focused slice in the chart data; it is reset to 0 on each update, used as a
	 * sub-category index in refreshLibelle and passed to goSousCategorie.
	 */
	private int indexCategorieSelected = 0;

	private RelativeLayout pieChartContainer;

	/**
	 * False charts sub-categories; true charts the reimbursement breakdown of the category total.
	 */
	private boolean isPec;

	/**
	 * Host activity set in onAttach; the switch button and the cartouche click both call it.
	 */
	private AnalyseDepenseListener listener;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.ad_fragment_graph, container,
				false);

		rootView.findViewById(R.id.ad_switch_graph_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.switchView();
					}
				});

		this.mPieChart = (MMPieChart) rootView.findViewById(R.id.piechart);
		// Registering here lets each focus change on the chart reach onItemFocusChanged.
		this.mPieChart.setOnItemFocusChangedListener(this);

		this.depenseDate = (OpenSansTextView) rootView
				.findViewById(R.id.ad_depense_date);
		this.depenseBeneficiaire = (OpenSansTextView) rootView
				.findViewById(R.id.ad_depense_benef);
		this.adNoSoin = (OpenSansTextView) rootView
				.findViewById(R.id.ad_no_soin);

		this.pieChartContainer = (RelativeLayout) rootView
				.findViewById(R.id.ad_graph_piechart_container);

		this.totalDepense = (OpenSansTextView) rootView
				.findViewById(R.id.ad_graph_categorie_total_depense);
		this.cartouche = (LinearLayout) rootView
				.findViewById(R.id.ad_graph_cartouche);
		this.categorieSelected = (OpenSansTextView) rootView
				.findViewById(R.id.ad_graph_categorie_selected);
		this.categorieSelectedArrow = (ImageView) rootView
				.findViewById(R.id.ad_graph_categorie_selected_arrow);
		this.categorieSelectedPicto = (ImageView) rootView
				.findViewById(R.id.ad_graph_categorie_selected_picto);

		// getArguments() is dereferenced directly, so arguments must always be set; without a
		// "categorie" the no-care message replaces the chart.
		if (getArguments().containsKey("categorie")) {
			// The first display covers all beneficiaries and the sub-category breakdown.
			updatePieChart(
					(Categorie) getArguments().getSerializable(
							"categorie"), null,
					false);
		} else {
			this.pieChartContainer.setVisibility(View.GONE);
			this.adNoSoin.setVisibility(View.VISIBLE);
		}

		return this.rootView;
	}

	// met a jour le graphique pour la categorie et le beneficiaire donnes
	public void updatePieChart(Categorie categorie,
			BeneficiaireTbs beneficiaire, Boolean isPec) {
		currentCategorie = categorie;
		currentBeneficiaire = beneficiaire;
		indexCategorieSelected = 0;
		this.isPec = isPec;

		// Hiding and clearing before rebuilding keeps old slices from showing while the new data
		// is being added.
		this.cartouche.setVisibility(View.INVISIBLE);
		this.mPieChart.setVisibility(View.INVISIBLE);
		this.mPieChart.clearChart();

		// The range ends today and starts one year earlier plus one day, so the two inclusive ends
		// span twelve months without counting any day twice.
		Calendar calendar_fin = Calendar.getInstance();
		Date dateFin = calendar_fin.getTime();

		Calendar calendar_dbt = (Calendar) calendar_fin.clone();
		calendar_dbt.add(Calendar.YEAR, -1);
		calendar_dbt.add(Calendar.DAY_OF_MONTH, 1);

		Date dateDebut = calendar_dbt.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

		depenseDate.setText("D\u00E9penses du " + formatter.format(dateDebut)
				+ " au " + formatter.format(dateFin));

		if (beneficiaire != null) {
			depenseBeneficiaire.setText("Pour " + beneficiaire.getPrenom());
		} else {
			depenseBeneficiaire.setText(getString(R.string.ad_all_benef));
		}

		// With no category total, totalDepense keeps whatever text it already had.
		if (currentCategorie.getTotal().getDepense() != null) {

			String categorieString = "de vos d\u00E9penses";
			// TOUTES keeps the generic wording; any other category shows its front-end label.
			TYPE_CATEGORIE cat = TYPE_CATEGORIE.find(currentCategorie
					.getLibelle());
			if (!cat.equals(daldalor.model.enums.TYPE_CATEGORIE.TOUTES)) {
				categorieString = cat.getLibelleFront();
			}
			String totalText = "TOTAL\n" + categorieString + "\n"
					+ String.valueOf(currentCategorie.getTotal().getDepense())
							.replace(".", ",") + "\u20AC";
			// A beneficiary's own amount replaces the category total, but only when the category
			// has an entry for them.
			if (beneficiaire != null) {
				Montants montantsBenef = getMontantForBenef(currentCategorie,
						currentBeneficiaire.getId());
				if (montantsBenef != null) {
					totalText = "TOTAL\n" + categorieString + "\n"
							+ String.valueOf(montantsBenef.getDepense())
									.replace(".", ",") + "\u20AC";
				}
			}

			// The span starts after the comma, so the decimals and the euro sign are drawn
			// smaller: "12.5" becomes "12,5€" and only "5€" shrinks. With no comma, as in "12€",
			// indexComma is the position before "€", so only the symbol shrinks.
			int indexComma;

			if (totalText.contains(",")) {
				indexComma = totalText.indexOf(",");
			} else {
				indexComma = totalText.indexOf("\u20AC") - 1;
			}

			SpannableString totalSpannable = new SpannableString(totalText);
			String prefix = "TOTAL\n" + categorieString + "\n";
			// totalText always begins with prefix, so the first span covers exactly the two
			// heading lines at 75%, and the decimals get 66%.
			RelativeSizeSpan firstPartSpan = new RelativeSizeSpan(0.75f);
			RelativeSizeSpan secondPartSpan = new RelativeSizeSpan(0.66f);
			totalSpannable.setSpan(firstPartSpan, 0, prefix.length(), 0);
			totalSpannable.setSpan(secondPartSpan, indexComma + 1,
					totalText.length(), 0);

			totalDepense.setText(totalSpannable);

		}

		// Returning true consumes every touch on the total text, so no touch passes through it.
		totalDepense.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Sub-category mode adds one slice per sub-category, with a cap of five plus "Autres"
		// outside TOUTES.
		if (!isPec) {
			int sliceIndex = 0;
			// Accumulator for the overflow slice; add() is called on its getDepense(), so a new
			// MontantsTotal must start with a non-null dépense.
			SousCategorie categorieAutre = new SousCategorie();
			categorieAutre.setLibelle("Autres");
			categorieAutre.setTotal(new MontantsTotal());

			// A null or empty sub-category list shows the no-care message instead of the chart.
			if (currentCategorie.getSousCategorie() == null
					|| currentCategorie.getSousCategorie().size() == 0) {
				this.pieChartContainer.setVisibility(View.GONE);
				this.adNoSoin.setVisibility(View.VISIBLE);
			} else {
				this.pieChartContainer.setVisibility(View.VISIBLE);
				this.adNoSoin.setVisibility(View.GONE);

				for (SousCategorie sousCategorie : currentCategorie
						.getSousCategorie()) {

					// The test depends only on currentCategorie, so every iteration takes the same
					// branch and the listeners are simply set again each time.
					if (currentCategorie.getLibelle().equals(
							TYPE_CATEGORIE.TOUTES.getLibelleServer())) {

						// Under TOUTES each sub-category is a top-level category, so the icon and
						// arrow are shown and a click on the cartouche opens the focused one.
						this.categorieSelectedPicto.setVisibility(View.VISIBLE);
						this.categorieSelectedArrow.setVisibility(View.VISIBLE);

						this.cartouche.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								listener.goSousCategorie(indexCategorieSelected);
							}
						});

						TYPE_CATEGORIE typeCategorie = TYPE_CATEGORIE
								.find(sousCategorie.getLibelle());

						// A beneficiary without an entry still gets a zero slice, so slice
						// positions stay equal to sub-category positions, which refreshLibelle and
						// goSousCategorie rely on.
						if (beneficiaire == null) {
							this.mPieChart.addPieSlice(new PieModel(
									typeCategorie.getLibelleFront(),
									sousCategorie.getTotal().getDepense()
											.floatValue(),

									getColorForCategorie(typeCategorie)));
						} else if (getMontantForBenef(sousCategorie,
								currentBeneficiaire.getId()) != null) {
							this.mPieChart.addPieSlice(new PieModel(
									typeCategorie.getLibelleFront(),
									getMontantForBenef(sousCategorie,
											currentBeneficiaire.getId())
											.getDepense().floatValue(),
									getColorForCategorie(typeCategorie)));
						} else {
							// pas de données pour le bénéficiaire
							this.mPieChart.addPieSlice(new PieModel(
									typeCategorie.getLibelleFront(),
									0f, getColorForCategorie(typeCategorie)));
						}

					} else {
						// Outside TOUTES there is no drill-down; slices take shades of the parent
						// category's color.
						this.categorieSelectedPicto.setVisibility(View.INVISIBLE);
						this.categorieSelectedArrow.setVisibility(View.INVISIBLE);

						this.cartouche.setOnClickListener(null);

						// sliceIndex counts only slices actually added: if the beneficiary has no
						// entry in the second sub-category, the third takes shade index 1 instead.
						if (sliceIndex < 5) {
							// The shade comes from the parent category, not from the sub-category
							// label.
							TYPE_CATEGORIE typeCategorie = TYPE_CATEGORIE
									.find(currentCategorie.getLibelle());
							if (beneficiaire == null) {
								this.mPieChart.addPieSlice(new PieModel(
										sousCategorie.getLibelle(),
										sousCategorie.getTotal().getDepense()
												.floatValue(),
										getColorForSousCategorie(
												typeCategorie, sliceIndex)));
								sliceIndex++;
							} else {
								Montants montantsBenef = getMontantForBenef(
										sousCategorie,
										currentBeneficiaire.getId());
								if (montantsBenef != null) {
									this.mPieChart
											.addPieSlice(new PieModel(
													sousCategorie.getLibelle(),
													montantsBenef.getDepense()
															.floatValue(),
													getColorForSousCategorie(
															typeCategorie,
															sliceIndex)));
									sliceIndex++;
								}
							}

						} else {
							// Once five slices exist, every further amount goes into the "Autres"
							// total.
							MontantsTotal montantsTotal = categorieAutre
									.getTotal();
							if (beneficiaire == null) {
								montantsTotal.setDepense(montantsTotal
										.getDepense().add(
												sousCategorie.getTotal()
														.getDepense()));
							} else {
								Montants montantsBenef = getMontantForBenef(
										sousCategorie,
										currentBeneficiaire.getId());
								if (montantsBenef != null) {
									montantsTotal.setDepense(montantsTotal
											.getDepense().add(
													montantsBenef.getDepense()));
								}
							}

							categorieAutre.setTotal(montantsTotal);

							// "Autres" is added once, at the last sub-category of the list.
							// With 7 sub-categories and no skips, positions 5 and 6 are
							// summed and the slice is added at 6.
							if (sousCategorie == currentCategorie.getSousCategorie().get(
									currentCategorie.getSousCategorie().size() - 1)) {
								this.mPieChart.addPieSlice(new PieModel(
										categorieAutre.getLibelle(),
										categorieAutre.getTotal().getDepense()
												.floatValue(),
										getResources().getColor(R.color.tbs_autre)));
							}
							// sliceIndex never goes back below 5, so every remaining sub-category
							// also lands in this branch.
							sliceIndex++;
						}

					}
				}
				// The list can be empty when a beneficiary has no entry in any charted
				// sub-category, so the label is refreshed only when there is data.
				if (!this.mPieChart.getData().isEmpty()) {
					refreshLibelle(this.mPieChart
							.getData()
							.get(indexCategorieSelected)
							.getLegendLabel());
				}
			}
		} else { // PEC TBS

			// The reimbursement breakdown has no drill-down, so the icon, arrow and click are
			// removed.
			this.categorieSelectedPicto.setVisibility(View.INVISIBLE);
			this.categorieSelectedArrow.setVisibility(View.INVISIBLE);

			this.cartouche.setOnClickListener(null);

			// Start from the category total and switch to the beneficiary's amounts when they have
			// an entry.
			Montants montants = currentCategorie.getTotal();

			// recuperation du montant PEC pour le benef
			if (beneficiaire != null) {
				Montants montantsBenef = getMontantForBenef(currentCategorie,
						currentBeneficiaire.getId());
				if (montantsBenef != null) {
					montants = montantsBenef;
				}
			}

			// compareTo treats 0 and 0.00 alike, which BigDecimal.equals would not, because equals
			// compares scale.
			if (montants == null || montants.getDepense().compareTo(BigDecimal.ZERO) == 0) { //aucune depense
				this.pieChartContainer.setVisibility(View.GONE);
				this.adNoSoin.setVisibility(View.VISIBLE);
			} else {
				this.pieChartContainer.setVisibility(View.VISIBLE);
				this.adNoSoin.setVisibility(View.GONE);

				// Each non-zero part becomes a slice in a fixed order: social security, other
				// payers, the two MM parts, then the remainder to pay.
				if (montants.getRembSecu() != null && montants.getRembSecu().compareTo(BigDecimal.ZERO) != 0) {
					this.mPieChart.addPieSlice(new PieModel(
							getString(R.string.ad_pec_secu), montants
									.getRembSecu().floatValue(),
							getResources().getColor(R.color.tbs_pec_ss)));
				}
				if (montants.getRembAutre() != null && montants.getRembAutre().compareTo(BigDecimal.ZERO) != 0) {
					this.mPieChart.addPieSlice(new PieModel(
							getString(R.string.ad_pec_autres), montants
									.getRembAutre().floatValue(),
							getResources().getColor(R.color.tbs_pec_autre)));
				}
				if (montants.getRembMmPrev() != null && montants.getRembMmPrev().compareTo(BigDecimal.ZERO) != 0) {
					// When both MM parts are present, the first gets its own label; on its own it
					// takes the generic MM label.
					if (montants.getRembMmSurco() != null && montants.getRembMmSurco().compareTo(BigDecimal.ZERO) != 0) {
						this.mPieChart.addPieSlice(new PieModel(
								getString(R.string.ad_pec_mm_prev), montants
										.getRembMmPrev().floatValue(),
								getResources().getColor(R.color.tbs_pec_mm1)));
					} else {
						this.mPieChart.addPieSlice(new PieModel(
								getString(R.string.ad_pec_mm), montants
										.getRembMmPrev().floatValue(),
								getResources().getColor(R.color.tbs_pec_mm1)));
					}
					
				}
				if (montants.getRembMmSurco() != null && montants.getRembMmSurco().compareTo(BigDecimal.ZERO) != 0) {
					this.mPieChart.addPieSlice(new PieModel(
							getString(R.string.ad_pec_mm_surco), montants
									.getRembMmSurco().floatValue(),
							getResources().getColor(R.color.tbs_pec_mm2)));
				}

				if (montants.getRac() != null && montants.getRac().compareTo(BigDecimal.ZERO) != 0) {
					this.mPieChart.addPieSlice(new PieModel(
							getString(R.string.ad_pec_rac), montants.getRac()
									.floatValue(), getResources().getColor(
									R.color.tbs_pec_reste_charge)));
				}
				
				// indexCategorieSelected was reset to 0, so the label shows the first slice added.
				refreshLibelle(this.mPieChart
						.getData()
						.get(indexCategorieSelected)
						.getLegendLabel());
			}
		}

		// Each Handler posts on the current thread's looper: the chart appears and animates after
		// 500 ms, and the summary follows at 1500 ms so it shows once the chart is already
		// drawing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPieChart.setVisibility(View.VISIBLE);
				mPieChart.startAnimation();
			}
		}, 500);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				cartouche.setVisibility(View.VISIBLE);
			}
		}, 1500);

	}

	/**
	 * Linear search of the per-beneficiary amounts; the first id match wins, and the result is
	 * null when nothing matches, which callers check before use.
	 */
	private Montants getMontantForBenef(SousCategorie categorie, String idBenef) {
		Montants result = null;
		for (MontantsBeneficiaire montantsBeneficiaire : categorie
				.getMontantBeneficiaire()) {
			if (montantsBeneficiaire.getIdBeneficiaire().equals(idBenef)) {
				result = montantsBeneficiaire.getMontant();
				break;
			}
		}
		return result;
	}

	/**
	 * Same lookup for a Categorie, used for the total text and the reimbursement breakdown.
	 */
	private Montants getMontantForBenef(Categorie categorie, String idBenef) {
		Montants result = null;
		for (MontantsBeneficiaire montantsBeneficiaire : categorie
				.getMontantBeneficiaire()) {
			if (montantsBeneficiaire.getIdBeneficiaire().equals(idBenef)) {
				result = montantsBeneficiaire.getMontant();
				break;
			}
		}
		return result;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the listener fails at attach time with a clearer message,
		// rather than later on the first click.
		try {
			this.listener = (AnalyseDepenseListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Target Fragment must implement AnalyseDepenseListener");
		}
	}

	@Override
	public void onItemFocusChanged(int position) {
		indexCategorieSelected = position;
		refreshLibelle(this.mPieChart.getData().get(position).getLegendLabel());
	}

	/**
	 * The label always changes; the icon changes only in sub-category mode under TOUTES, where
	 * slice positions match sub-category positions one for one.
	 */
	private void refreshLibelle(String libelle) {
		categorieSelected.setText(libelle);

		if (!isPec
				&& currentCategorie.getSousCategorie().get(
						indexCategorieSelected) != null
				&& currentCategorie.getLibelle().equals(
						TYPE_CATEGORIE.TOUTES.getLibelleServer())) { // depenses

			TYPE_CATEGORIE typeCategorie = TYPE_CATEGORIE
					.find(currentCategorie.getSousCategorie()
							.get(indexCategorieSelected).getLibelle());
			categorieSelectedPicto.setImageResource(typeCategorie
					.getRessourcePicto());
		}
	}

	/**
	 * Maps a category to the first shade of its color; any unlisted value, such as TOUTES, falls
	 * back to the hospital color.
	 */
	private int getColorForCategorie(TYPE_CATEGORIE categorie) {
		int result = getResources().getColor(R.color.tbs_hospit1);
		switch (categorie) {
		case DENTAIRE:
			result = getResources().getColor(R.color.tbs_dentaire1);
			break;
		case HOSPITALISATION:
			result = getResources().getColor(R.color.tbs_hospit1);
			break;
		case OPTIQUE:
			result = getResources().getColor(R.color.tbs_optique1);
			break;
		case PHARMACIE:
			result = getResources().getColor(R.color.tbs_pharma1);
			break;
		case SOINS_VILLE:
			result = getResources().getColor(R.color.tbs_medecine1);
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Index 0 to 4 selects shades 1 to 5 of the category's color, for example PHARMACIE with index
	 * 2 gives tbs_pharma3; any other index or category falls back to tbs_hospit1.
	 */
	private int getColorForSousCategorie(TYPE_CATEGORIE categorie, int index) {
		int result = getResources().getColor(R.color.tbs_hospit1);
		switch (categorie) {
		case HOSPITALISATION:
			switch (index) {
			case 0:
				result = getResources().getColor(R.color.tbs_hospit1);
				break;
			case 1:
				result = getResources().getColor(R.color.tbs_hospit2);
				break;
			case 2:
				result = getResources().getColor(R.color.tbs_hospit3);
				break;
			case 3:
				result = getResources().getColor(R.color.tbs_hospit4);
				break;
			case 4:
				result = getResources().getColor(R.color.tbs_hospit5);
				break;
			default:
				break;
			}
			break;
		case OPTIQUE:
			switch (index) {
			case 0:
				result = getResources().getColor(R.color.tbs_optique1);
				break;
			case 1:
				result = getResources().getColor(R.color.tbs_optique2);
				break;
			case 2:
				result = getResources().getColor(R.color.tbs_optique3);
				break;
			case 3:
				result = getResources().getColor(R.color.tbs_optique4);
				break;
			case 4:
				result = getResources().getColor(R.color.tbs_optique5);
				break;
			default:
				break;
			}
			break;
		case SOINS_VILLE:
			switch (index) {
			case 0:
				result = getResources().getColor(R.color.tbs_medecine1);
				break;
			case 1:
				result = getResources().getColor(R.color.tbs_medecine2);
				break;
			case 2:
				result = getResources().getColor(R.color.tbs_medecine3);
				break;
			case 3:
				result = getResources().getColor(R.color.tbs_medecine4);
				break;
			case 4:
				result = getResources().getColor(R.color.tbs_medecine5);
				break;
			default:
				break;
			}
			break;
		case PHARMACIE:
			switch (index) {
			case 0:
				result = getResources().getColor(R.color.tbs_pharma1);
				break;
			case 1:
				result = getResources().getColor(R.color.tbs_pharma2);
				break;
			case 2:
				result = getResources().getColor(R.color.tbs_pharma3);
				break;
			case 3:
				result = getResources().getColor(R.color.tbs_pharma4);
				break;
			case 4:
				result = getResources().getColor(R.color.tbs_pharma5);
				break;
			default:
				break;
			}
			break;
		case DENTAIRE:
			switch (index) {
			case 0:
				result = getResources().getColor(R.color.tbs_dentaire1);
				break;
			case 1:
				result = getResources().getColor(R.color.tbs_dentaire2);
				break;
			case 2:
				result = getResources().getColor(R.color.tbs_dentaire3);
				break;
			case 3:
				result = getResources().getColor(R.color.tbs_dentaire4);
				break;
			case 4:
				result = getResources().getColor(R.color.tbs_dentaire5);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return result;
	}
}
