/*
 * Shows the health reimbursements held in Model as a sectioned list, fifteen at a time. A month
 * header comes before the first entry of each month, and a footer loads the next batch. buildItems
 * appends to the shared items list and advances currentIndex; the footer's click calls it again
 * and notifies the ListSectionAdapter, which renders each row through the Item's own getViewType
 * and getView. Tapping a row opens PrestationView with that reimbursement. An analytics event
 * records which tab opened the screen, and a block leading to spending analysis appears when the
 * app data enables it.
 */
package daldalor.malakoff.sante.remboursements;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.adapter.listsectionadapter.Item;
import daldalor.malakoff.widget.adapter.listsectionadapter.ListSectionAdapter;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.TBSREMBResponse;
import daldalor.model.json.objects.DonneesPaiement;
import daldalor.model.json.objects.RemboursementTbs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ListeRemboursementsSante extends CommonActivity {
	/**
	 * Read from Model in the constructor, before onCreate runs, so it reflects the model at the
	 * moment the activity is created.
	 */
	private TBSREMBResponse					tbsrembResponse;
	/**
	 * Headers, rows and one trailing footer, in display order; the adapter and the click listener
	 * both read this same list.
	 */
	private List<Item>						items;
	private ListSectionAdapter				adapter;
	private int								currentIndex	= 0;											// Index of the next remboursement to add to the list
	private LinearLayout					pushAd;
	private String							tabFrom;
	private ListView						lvMonth;
	private OpenSansTextView				rembEmpty;

	public ListeRemboursementsSante() {
		super();
		this.tbsrembResponse = Model.getInstance().getTBSREMBResponse();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_remboursement_sante);
		initHeader(getString(R.string.remboursements), null, true, false, true, false, R.drawable.bg_header_login);

		final Intent intent = getIntent();
		if (intent.hasExtra("from")) {
			tabFrom = intent.getStringExtra("from");
		}

		// Only the two known source tabs add a detail entry; any other value, or no extra at all,
		// logs the page view with an empty map.
		HashMap<String, String> detailsMap = new HashMap<String, String>();
		if ("tabAccueil".equals(tabFrom)) {
			detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_remboursements.getLibelle(),
			        AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_BTN_Tous_Remboursements_Sante_HP.getLibelle());
		} else if ("tabSante".equals(tabFrom)) {
			detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_remboursements.getLibelle(),
			        AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_BTN_Tous_Remboursements_Sante.getLibelle());
		}
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Remboursements, detailsMap);

		lvMonth = (ListView) findViewById(R.id.listremboursementslastmonth);
		pushAd = (LinearLayout) findViewById(R.id.push_ad);
		rembEmpty = (OpenSansTextView) findViewById(R.id.remb_empty);
		if (ToutMApplication.getTbsData() != null && ToutMApplication.getTbsData().isAnalyseDepenseOnline()) {
			pushAd.setVisibility(View.VISIBLE);
			pushAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Tous_Remboursements_Push_Analyse);
					goAnalyseDepenses(v, "tabSantePush");
				}
			});
		} else {
			pushAd.setVisibility(View.GONE);
		}

		if (tbsrembResponse != null && tbsrembResponse.getRemboursements() != null && tbsrembResponse.getRemboursements().size() > 0) {
			rembEmpty.setVisibility(View.GONE);
			lvMonth.setVisibility(View.VISIBLE);

			// Only the first batch is built here; later batches come from the footer button.
			buildItems();
			adapter = new ListSectionAdapter(this, items);
			lvMonth.setAdapter(adapter);

			lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
					// Position indexes items directly because the adapter was built over this same
					// list.
					final ListItem itemClicked = (ListItem) items.get(position);

					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Tous_Remboursements_Sante_Detail);
					final Intent intent = new Intent(ListeRemboursementsSante.this, PrestationView.class);
					intent.putExtra("remboursement", itemClicked.getRbd());
					startActivity(intent);
				}
			});
		} else {
			rembEmpty.setVisibility(View.VISIBLE);
			lvMonth.setVisibility(View.GONE);
		}

	}

	/**
	 * Appends the next batch of up to fifteen reimbursements and a fresh footer. The previous
	 * footer is removed first, so the list holds at most one. lastRemb starts from the last entry
	 * of the previous batch, so a month split across two batches gets no second header. Example
	 * with 20 entries: the first call covers 0..14, sets currentIndex to 15 and adds a footer with
	 * showMore true. The second call covers 15..19, sets it to 20, and the new footer hides its
	 * button.
	 */
	private void buildItems() {
		if (items == null) {
			items = new ArrayList<Item>();
		}
		if (items.size() > 0) {
			items.remove(items.size() - 1);
		}

		final SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM yyyy", Locale.FRENCH);
		RemboursementTbs remboursementTbs;
		// The empty RemboursementTbs is only a starting value for the first batch; index 0 takes
		// the header branch and never reads it.
		RemboursementTbs lastRemb = new RemboursementTbs();
		if (this.currentIndex != 0) {
			lastRemb = tbsrembResponse.getRemboursements().get(currentIndex - 1);
		}

		// A month header is added before the first remboursement of each month
		for (int i = this.currentIndex, size = Math.min(this.currentIndex + 15, tbsrembResponse.getRemboursements().size()); i < size; i++) {
			remboursementTbs = tbsrembResponse.getRemboursements().get(i);
			// Entries are compared by year and month, so a header is added whenever either differs
			// from the previous entry.
			if (i != 0) {
				if (lastRemb.getDate().get(Calendar.YEAR) == remboursementTbs.getDate().get(Calendar.YEAR)
				        && lastRemb.getDate().get(Calendar.MONTH) == remboursementTbs.getDate().get(Calendar.MONTH)) {
					items.add(new ListItem(remboursementTbs));
				} else {
					items.add(new Header(sdf2.format(remboursementTbs.getDate().getTime()), false));
					items.add(new ListItem(remboursementTbs));
				}
			} else {
				// The very first header is flagged so its divider line is hidden.
				items.add(new Header(sdf2.format(remboursementTbs.getDate().getTime()), true));
				items.add(new ListItem(remboursementTbs));
			}
			lastRemb = remboursementTbs;
		}

		// Clamped to the list size so the footer test below turns false once every entry is shown.
		currentIndex = Math.min(currentIndex + 15, tbsrembResponse.getRemboursements().size());
		items.add(new FooterItem(currentIndex < tbsrembResponse.getRemboursements().size()));
	}

	@Override
	protected Boolean needConnection() {
		return true;
	}

	/**
	 * Last row of the list; its button loads the next batch, and showMore false hides that button.
	 */
	private class FooterItem implements Item {

		private final Boolean showMore;

		public FooterItem(Boolean showMore) {
			this.showMore = showMore;
		}

		@Override
		public int getViewType() {
			return ListSectionAdapter.RowType.FOOTER_ITEM.ordinal();
		}

		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			if (convertView == null) {
				view = (View) inflater.inflate(R.layout.remboursement_pasvaleurcontractuelle, null);
			} else {
				view = convertView;
			}

			final LinearLayout relative = (LinearLayout) view.findViewById(R.id.bouton_charger);
			relative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Building, notifying and ending the wait all run one after another on the
					// main thread inside this handler.
					loading();
					buildItems();
					adapter.notifyDataSetChanged();
					cancel();
				}
			});
			if (!showMore) {
				relative.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Month title row; isFirst hides the divider above the top header.
	 */
	private class Header implements Item {
		private final String	date;
		private final Boolean	isFirst;

		public Header(final String date, final Boolean isFirst) {
			this.date = date;
			this.isFirst = isFirst;
		}

		@Override
		public int getViewType() {
			return ListSectionAdapter.RowType.HEADER_ITEM.ordinal();
		}

		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			if (convertView == null) {
				view = (View) inflater.inflate(R.layout.remboursement_lastmonth_header, null);
			} else {
				view = convertView;
			}

			final LinearLayout divider = (LinearLayout) view.findViewById(R.id.layoutmois_divider);
			final OpenSansTextView dateView = (OpenSansTextView) view.findViewById(R.id.layoutmois_mois);

			if (isFirst) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			// Upper-cases the first letter and lower-cases the rest of the French month text, so
			// janvier becomes Janvier.
			dateView.setText(date.substring(0, 1).toUpperCase() + date.substring(1).toLowerCase());
			return view;
		}
	}

	/**
	 * One reimbursement row, holding the object that a tap passes to PrestationView.
	 */
	private class ListItem implements Item {
		private final RemboursementTbs	rbd;

		public ListItem(RemboursementTbs rbd) {
			this.rbd = rbd;
		}

		@Override
		public int getViewType() {
			return ListSectionAdapter.RowType.LIST_ITEM.ordinal();
		}

		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view;
			if (convertView == null) {
				view = (View) inflater.inflate(R.layout.list_remboursement_item, null);
			} else {
				view = convertView;
			}
			final OpenSansTextView date = (OpenSansTextView) view.findViewById(R.id.date);
			final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
			if (rbd.getDate() != null) {
				date.setText("Emis le " + sdf.format(rbd.getDate().getTime()));
			}

			final OpenSansTextView montantView = (OpenSansTextView) view.findViewById(R.id.montant);

			// Sums every payment amount with BigDecimal, then formats through float with two
			// decimals and turns a dot into a comma. Payments of 10.20 and 5.30 show as 15,50 €.
			if (rbd.getPaiements() != null && rbd.getPaiements().size() > 0) {
				BigDecimal montant = BigDecimal.ZERO;
				for (DonneesPaiement donneesPaiement : rbd.getPaiements()) {
					montant = montant.add(donneesPaiement.getMontant());
				}
				montantView.setText(String.format("%.2f", montant.floatValue()).replace(".", ",") + " €");
			}

			final OpenSansTextView nbVirement = (OpenSansTextView) view.findViewById(R.id.nbvirement);
			final OpenSansTextView viamedis = (OpenSansTextView) view.findViewById(R.id.viamedis);

			// The transfer count appears only with two or more payments; a single payment hides
			// it.
			if (rbd.getPaiements() != null && rbd.getPaiements().size() > 1) {
				nbVirement.setVisibility(View.VISIBLE);
				nbVirement.setText(rbd.getPaiements().size() + " virements");
			} else {
				nbVirement.setVisibility(View.GONE);
			}

			if (rbd.getViamedis()) {
				viamedis.setVisibility(View.VISIBLE);
			} else {
				viamedis.setVisibility(View.GONE);
			}
			return view;
		}

		public RemboursementTbs getRbd() {
			return rbd;
		}
	}

}
