/*
 * Shows the detail screen for one reimbursement as a single expandable list. onCreate first scans
 * every reimbursement in the shared Model response to set hasSurco and hasAutre. It then reads the
 * reimbursement to show from the intent and builds a flat list of Items: one DecompteItem per
 * payment, then PrestationItems grouped under beneficiary Headers, then one FooterItem. The list
 * is wrapped in ListSectionAdapter and SlideExpandableListAdapter. The inner item classes read
 * both flags each time they bind a row, so the flags must be set before the adapter is attached.
 * onExpand and onCollapse swap the arrow icon of the row being opened or closed.
 */
package daldalor.malakoff.sante.remboursements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.adapter.listsectionadapter.Item;
import daldalor.malakoff.widget.adapter.listsectionadapter.ListSectionAdapter;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import fenretix.com.slideexpandablelistview.AbstractSlideExpandableListAdapter;
import fenretix.com.slideexpandablelistview.SlideExpandableListAdapter;
import fenretix.com.slideexpandablelistview.SlideExpandableListView;
import daldalor.model.enums.TYPE_PAIEMENT;
import daldalor.model.json.objects.BeneficiaireTbs;
import daldalor.model.json.objects.DonneesPaiement;
import daldalor.model.json.objects.PrestationTbs;
import daldalor.model.json.objects.RemboursementTbs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PrestationView extends CommonActivity implements AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener {
	
	/**
	 * Stays null unless the intent carries the "remboursement" extra; when null, onCreate attaches
	 * no adapter and the list stays empty.
	 */
	private RemboursementTbs remboursementTbs;

	/**
	 * Reference list that maps a beneficiary id to a first name for the section headers; it is
	 * assigned only when the Model response exists.
	 */
	private List<BeneficiaireTbs> beneficiaireTbsList;

	private ListSectionAdapter adapter;
	private SlideExpandableListView listview;

	/**
	 * Both flags are computed over all reimbursements in the response, not just the displayed one.
	 * They decide whether the surco and autre columns appear in every prestation row.
	 */
	private Boolean hasSurco = false;
	private Boolean hasAutre = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remboursement_detail);
		this.initHeader(this.getString(R.string.remb_detail), null, true, false, true, false, R.drawable.bg_header_login);

		// With no response both flags stay false, which hides the autre and surco columns. The
		// scan stops early once both flags are true.
		if (Model.getInstance().getTBSREMBResponse() != null) {
			beneficiaireTbsList = Model.getInstance().getTBSREMBResponse().getReferentielBeneficiaire();

			Iterator<RemboursementTbs> iterator = Model.getInstance().getTBSREMBResponse().getRemboursements().iterator();
			RemboursementTbs remboursement;
			while (iterator.hasNext()) {
				remboursement = iterator.next();
				if (remboursement.getMontantSurcoPresent()) {
					hasSurco = true;
				}
				if (remboursement.getMontantAutrePresent()) {
					hasAutre = true;
				}
				if (hasSurco && hasAutre) {
					break;
				}
			}
		}
		if (getIntent().hasExtra("remboursement")) {
			remboursementTbs = (RemboursementTbs)getIntent().getSerializableExtra("remboursement");
		}
		if (remboursementTbs != null) {
			listview = (SlideExpandableListView) findViewById(R.id.detail_remb_listview);

			ArrayList<Item> items = new ArrayList<Item>();
			// Payment rows come first in the list. isLast is true only for the final payment, and
			// that row shows a bottom image instead of a divider.
			for (int i = 0; i < remboursementTbs.getPaiements().size(); i++) {
				items.add(new DecompteItem(remboursementTbs.getPaiements().get(i), (i == remboursementTbs.getPaiements().size() - 1), remboursementTbs.getViamedis()));
			}
			// Starting from an empty id makes the first prestation open a header. A header is
			// added whenever the id differs from the previous row's, so only consecutive
			// prestations share a header; ids A, A, B, A give headers A, B, A.
			String lastIdBenef = "";
			for (int i = 0; i < remboursementTbs.getPrestations().size(); i++) {
				PrestationTbs prestationTbs = remboursementTbs.getPrestations().get(i);

				if (!lastIdBenef.equals(prestationTbs.getIdBeneficiaire())) {
					BeneficiaireTbs benef = null;
					// The loop has no break, so if ids repeat, the last matching beneficiary wins.
					// Each prestation's beneficiary id must appear in this list, because benef is
					// dereferenced below without a null check.
					for (BeneficiaireTbs beneficiaireTbs : beneficiaireTbsList) {
						if (beneficiaireTbs.getId().equals(prestationTbs.getIdBeneficiaire())) {
							benef = beneficiaireTbs;
						}
					}
					items.add(new Header(benef.getPrenom()));
					// isLast is measured against the whole prestation list, so only the very last
					// prestation overall gets the bottom image, not the last one of each
					// beneficiary.
					items.add(new PrestationItem(prestationTbs, (i == remboursementTbs.getPrestations().size() - 1)));
				} else {
					items.add(new PrestationItem(prestationTbs, (i == remboursementTbs.getPrestations().size() - 1)));
				}
				lastIdBenef = prestationTbs.getIdBeneficiaire();
			}
			// The footer is always appended, even when there are no payments or prestations.
			items.add(new FooterItem());

			adapter = new ListSectionAdapter(this, items);

			// The two ids tell the sliding adapter which child view toggles and which view slides
			// open. Passing this registers the activity for onExpand and onCollapse.
			listview.setAdapter(new SlideExpandableListAdapter(adapter, R.id.expandable_toggle_button, R.id.expandable), this);
		}
	}

	@Override
	protected Boolean needConnection() {
		return true;
	}

	/**
	 * Section row that shows a beneficiary's first name above that beneficiary's prestations.
	 */
	private class Header implements Item {
		private final String nameBenef;

		public Header(String nameBenef) {
			this.nameBenef = nameBenef;
		}

		@Override
		public int getViewType() {
			return ListSectionAdapter.RowType.HEADER_ITEM.ordinal();
		}

		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			// A recycled convertView is rebound on every call, so the name is always written,
			// never only on first inflation.
			if (convertView == null) {
				view = (View) inflater.inflate(R.layout.remboursement_detail_header, null);
			} else {
				view = convertView;
			}

			OpenSansTextView benefView = (OpenSansTextView) view.findViewById(R.id.remb_detail_benef);
			benefView.setText(nameBenef);

			return view;
		}

	}

	/**
	 * One prestation row: the label, the date, and each amount column, with the surco and autre
	 * columns shown or hidden according to the activity-wide flags.
	 */
	private class PrestationItem implements Item {
		private final PrestationTbs prestationTbs;
		private final Boolean isLast;

		/**
		 * Constructeur PrestationItem.
		 * @param prestationTbs
		 */
		public PrestationItem(PrestationTbs prestationTbs, Boolean isLast) {
			this.prestationTbs = prestationTbs;
			this.isLast = isLast;
		}

		/**
		 * Retourne le type d'item.
		 * @return type
		 */
		public int getViewType() {
			return ListSectionAdapter.RowType.LIST_ITEM.ordinal();
		}

		/**
		 * Retourne la vue associe a une ligne.
		 * @param inflater
		 * @param convertView
		 * @return vue associe a une ligne
		 */
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			if (convertView == null) {
				view = (View) inflater.inflate(R.layout.remboursement_detail_prestation, null);
			} else {
				view = convertView;
			}

			if (prestationTbs.getLibelle() != null) {
				OpenSansTextView type = (OpenSansTextView) view.findViewById(R.id.prestation_type);
				if (type != null) {
					type.setText(prestationTbs.getLibelle());
				}
			}

			OpenSansTextView date = (OpenSansTextView) view.findViewById(R.id.prestation_date);
			// Dates are shown as day/month/year prefixed with "Du", and only when both the date
			// and its view exist.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
			if ((prestationTbs.getDate() != null) && (date != null)) {
				date.setText("Du "+ sdf.format(prestationTbs.getDate().getTime()));
			}

			OpenSansTextView montant = (OpenSansTextView) view.findViewById(R.id.prestation_montant);
			if ((prestationTbs.getMontant() != null) && (prestationTbs.getMontant().getDepense() != null) && (montant != null)) {
				// Every amount uses the same rendering: two decimals, the dot replaced by a comma,
				// then a euro sign. For example, 12.5 becomes "12,50 €".
				montant.setText(String.format("%.2f", prestationTbs.getMontant().getDepense()).replace(".", ",") + " \u20ac");
			}

			OpenSansTextView remb = (OpenSansTextView) view.findViewById(R.id.prestation_remb);
			if (remb != null) {
				// The reimbursed total sums the prev and surco amounts, counting a missing one as
				// zero. With prev 10 and surco absent it shows "10,00 €"; with both absent it
				// shows "0,00 €".
				if ((prestationTbs.getMontant() != null)  && (prestationTbs.getMontant().getRembMmPrev() != null || prestationTbs.getMontant().getRembMmSurco() != null)) {
					BigDecimal montantTotal = BigDecimal.ZERO;
					if (prestationTbs.getMontant().getRembMmPrev() != null) {
						montantTotal = montantTotal.add(prestationTbs.getMontant().getRembMmPrev());
					}
					if (prestationTbs.getMontant().getRembMmSurco() != null) {
						montantTotal = montantTotal.add(prestationTbs.getMontant().getRembMmSurco());
					}
					remb.setText(String.format("%.2f", montantTotal).replace(".", ",") + " \u20ac");
				} else {
					remb.setText("0,00 \u20ac");
				}
			}

			OpenSansTextView montantSecu = (OpenSansTextView) view.findViewById(R.id.prestation_secu);
			if (montantSecu != null) {
				if ((prestationTbs.getMontant() != null) && (prestationTbs.getMontant().getRembSecu() != null)) {
					montantSecu.setText(String.format("%.2f", prestationTbs.getMontant().getRembSecu()).replace(".", ",") + " \u20ac");
				} else {
					montantSecu.setText("0,00 \u20ac");
				}
			}

			LinearLayout montantAutreContainer = (LinearLayout) view.findViewById(R.id.prestation_autre_container);
			View montantAutreDivider = view.findViewById(R.id.prestation_autre_divider);
			OpenSansTextView montantAutre = (OpenSansTextView) view.findViewById(R.id.prestation_autre);
			// Only the amount text view is checked for null; the container and divider are then
			// assumed to exist in the same layout. They are shown or hidden together.
			if (montantAutre != null) {
				if(hasAutre) {
					montantAutreContainer.setVisibility(View.VISIBLE);
					montantAutreDivider.setVisibility(View.VISIBLE);
					if ((prestationTbs.getMontant() != null) && (prestationTbs.getMontant().getRembAutre() != null)) {
						montantAutre.setText(String.format("%.2f", prestationTbs.getMontant().getRembAutre()).replace(".", ",") + " \u20ac");
					} else {
						montantAutre.setText("0,00 \u20ac");
					}
				} else {
					montantAutreContainer.setVisibility(View.GONE);
					montantAutreDivider.setVisibility(View.GONE);
				}
			}

			OpenSansTextView montantMM1 = (OpenSansTextView) view.findViewById(R.id.prestation_mm1);
			if (montantMM1 != null) {
				if ((prestationTbs.getMontant() != null) && (prestationTbs.getMontant().getRembMmPrev() != null)) {
					montantMM1.setText(String.format("%.2f", prestationTbs.getMontant().getRembMmPrev()).replace(".", ",") + " \u20ac");
				} else {
					montantMM1.setText("0,00 \u20ac");
				}
			}

			LinearLayout montantSurcoContainer = (LinearLayout) view.findViewById(R.id.prestation_mm2_container);
			View montantSurcoDivider = view.findViewById(R.id.prestation_mm2_divider);
			OpenSansTextView labelMM = (OpenSansTextView) view.findViewById(R.id.prestation_mm_label);
			OpenSansTextView montantSurco = (OpenSansTextView) view.findViewById(R.id.prestation_mm2);
			// When surco is present the second column appears and the first column's label uses
			// the mm1 string; otherwise the column is hidden and the label uses mm.
			if (montantSurco != null) {
				if(hasSurco) {
					montantSurcoContainer.setVisibility(View.VISIBLE);
					montantSurcoDivider.setVisibility(View.VISIBLE);
					labelMM.setText(getString(R.string.mm1));
					if ((prestationTbs.getMontant() != null) && (prestationTbs.getMontant().getRembMmSurco() != null)) {
						montantSurco.setText(String.format("%.2f", prestationTbs.getMontant().getRembMmSurco()).replace(".", ",") + " \u20ac");
					} else {
						montantSurco.setText("0,00 \u20ac");
					}
				} else {
					montantSurcoContainer.setVisibility(View.GONE);
					montantSurcoDivider.setVisibility(View.GONE);
					labelMM.setText(getString(R.string.mm));
				}
			}

			OpenSansTextView montantRac = (OpenSansTextView) view.findViewById(R.id.prestation_rac);
			if (montantRac != null) {
				if ((prestationTbs.getMontant() != null) && (prestationTbs.getMontant().getRac() != null)) {
					montantRac.setText(String.format("%.2f", prestationTbs.getMontant().getRac()).replace(".", ",") + " \u20ac");
				} else {
					montantRac.setText("0,00 \u20ac");
				}
			}

			ImageView bottom = (ImageView) view.findViewById(R.id.prestation_bottom);
			View divider = view.findViewById(R.id.prestation_divider);
			// The last prestation shows the bottom image in place of the divider; bottom is
			// assumed to exist whenever divider does.
			if (divider != null) {
				if (isLast) {
					bottom.setVisibility(View.VISIBLE);
					divider.setVisibility(View.GONE);
				} else {
					bottom.setVisibility(View.GONE);
					divider.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}
	}

	/**
	 * Payment row: issue date, transfer number, amount, an optional Viamedis logo, and either a
	 * divider or a bottom image.
	 */
	private class DecompteItem implements Item {
		private final DonneesPaiement donneesPaiement;
		private final Boolean isLast;
		private final Boolean isViamedis;

		public DecompteItem(DonneesPaiement donneesPaiement, Boolean isLast, Boolean isViamedis) {
			this.donneesPaiement = donneesPaiement;
			this.isLast = isLast;
			this.isViamedis = isViamedis;
		}

		@Override
		public int getViewType() {
			return ListSectionAdapter.RowType.DECOMPTE_ITEM.ordinal();
		}

		/**
		 * Retourne la vue associe a une ligne.
		 * @param inflater
		 * @param convertView
		 * @return vue associe a une ligne
		 */
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			if (convertView == null) {
				view = (View) inflater.inflate(R.layout.remboursement_detail_decompte, null);
			} else {
				view = convertView;
			}

			OpenSansTextView date = (OpenSansTextView) view.findViewById(R.id.date_top);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
			if (donneesPaiement.getDate() != null) {
				date.setText("Emis le " + sdf.format(donneesPaiement.getDate().getTime()));
			}

			OpenSansTextView numero = (OpenSansTextView) view.findViewById(R.id.numero_top);
			if (donneesPaiement.getNumeroVirement() != null) {
				numero.setText("n° " + donneesPaiement.getNumeroVirement());
			}

			OpenSansTextView montantView = (OpenSansTextView) view.findViewById(R.id.montant_total_top);
			if (donneesPaiement.getMontant() != null) {
				
				// The amount is converted to float before formatting, then rendered like the
				// prestation amounts with a comma and a euro sign.
				montantView.setText(String.format("%.2f", donneesPaiement.getMontant().floatValue()).replace(".", ",") + " \u20ac");
			}

			ImageView viamedis = (ImageView)view.findViewById(R.id.decompte_viamedis);
			// The logo shows only for a payment whose type matches the SURCO identifier when the
			// reimbursement is flagged as Viamedis. getTypePaiement must be non-null because
			// equals is called on it, and isViamedis must be non-null because it is unboxed.
			if (donneesPaiement.getTypePaiement().equals(TYPE_PAIEMENT.SURCO.getIdentifiant()) && isViamedis) {
				viamedis.setVisibility(View.VISIBLE);
			} else {
				viamedis.setVisibility(View.GONE);
			}

			ImageView bottom = (ImageView) view.findViewById(R.id.decompte_bottom);
			View divider = view.findViewById(R.id.decompte_divider);
			if (isLast) {
				bottom.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			} else {
				bottom.setVisibility(View.GONE);
				divider.setVisibility(View.VISIBLE);
			}
			
			return view;
		}
	}
	
	/**
	 * Closing row that inflates a fixed layout and binds no data.
	 */
	private class FooterItem implements Item {

		public FooterItem() {

		}

		@Override
		public int getViewType() {
			return ListSectionAdapter.RowType.FOOTER_ITEM.ordinal();
		}

		/**
		 * Retourne la vue associe a une ligne.
		 * @param inflater
		 * @param convertView
		 * @return vue associe a une ligne
		 */
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			if (convertView == null) {
				view = (View) inflater.inflate(R.layout.remboursement_detail_contractuelle, null);
			} else {
				view = convertView;
			}

			return view;
		}
	}

	@Override
	public void onExpand(View itemView, int position) {
		LinearLayout parent;
		parent = (LinearLayout)itemView.getParent();
		if (parent != null) {
			ImageView arrow = (ImageView)parent.findViewById(R.id.prestation_arrow);
			if (arrow != null) {
				arrow.setImageResource(R.drawable.blue_arrow_up);
			}
		}
	}

	@Override
	public void onCollapse(View itemView, int position) {
		LinearLayout parent;
		parent = (LinearLayout)itemView.getParent();
		if (parent != null) {
			ImageView arrow = (ImageView)parent.findViewById(R.id.prestation_arrow);
			if (arrow != null) {
				arrow.setImageResource(R.drawable.blue_arrow_down);
			}
		}
	}
}
