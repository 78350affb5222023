/*
 * Shows a sliding drawer holding a grid of beneficiaries that filters the spending analysis.
 * onCreateView reads the response held by the Model singleton and puts a "Tous" entry at position
 * 0, ahead of the beneficiary list. Only beneficiaries whose ids appear in the first category's
 * per-beneficiary amounts are enabled, a set that updateBenef can later replace. Tapping an
 * enabled cell stores its id in idCurrentBenef, updates the header and tells the host through
 * BeneficiaireListener (null for "Tous"), then closes the drawer and redraws the grid so the check
 * mark moves. The host must implement BeneficiaireListener and be an AnalyticsActivity.
 */
package daldalor.malakoff.sante.analysedepense;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansCheckedTextView;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.malakoff.widget.slidingdrawer.WrappingSlidingDrawer;
import daldalor.model.json.TBSADResponse;
import daldalor.model.json.objects.BeneficiaireTbs;
import daldalor.model.json.objects.Categorie;
import daldalor.model.json.objects.MontantsBeneficiaire;

import java.util.ArrayList;
import java.util.List;

public class BeneficiaireFragment extends Fragment {

	private BeneficiaireListener listener;
	private BenefAdapter adapter;

	/**
	 * Grid data: "Tous" sits at index 0, followed by the beneficiaries in the order of the
	 * response's referential.
	 */
	private ArrayList<BeneficiaireTbs> beneficiaires = new ArrayList<BeneficiaireTbs>();

	private GridView gridLayout;
	private WrappingSlidingDrawer slidingDrawer;
	private ImageView arrow;
	private LayoutInflater inflater;
	private OpenSansTextView benefHeaderTexte;
	// Bénéficiaire sélectionné, null pour "Tous"
	private String idCurrentBenef;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TBSADResponse tbsadResponse = Model.getInstance().getTBSADResponse();
		this.inflater = inflater;

		LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.ad_benef_fragment, container, false);
		slidingDrawer = (WrappingSlidingDrawer) rootView.findViewById(R.id.tiroir);
		arrow = (ImageView) rootView.findViewById(R.id.benef_arrow);
		benefHeaderTexte = (OpenSansTextView) rootView.findViewById(R.id.benef_header_text);
		// Opening the drawer logs an analytics event through the host, cast to AnalyticsActivity,
		// and flips the arrow down; closing flips it back up.
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			public void onDrawerClosed() {
				arrow.setImageResource(R.drawable.blue_arrow_up);
			}
		});
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				((AnalyticsActivity) getActivity()).logEventFA(
						AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Filtre_Benef);
				arrow.setImageResource(R.drawable.blue_arrow_down);
			}
		});

		gridLayout = (GridView) rootView.findViewById(R.id.content_benef);
		// The list is filled only while it is still empty and the response holds at least one
		// category, so a repeated onCreateView on the same instance does not add "Tous" twice.
		if (tbsadResponse != null && beneficiaires.size() == 0 && tbsadResponse.getAnalyseDepense() != null
				&& tbsadResponse.getAnalyseDepense().getCategories() != null
				&& tbsadResponse.getAnalyseDepense().getCategories().size() > 0) {
			beneficiaires.addAll(tbsadResponse.getReferentielBeneficiaire());
			BeneficiaireTbs tousBenef = new BeneficiaireTbs();
			tousBenef.setPrenom("Tous");
			beneficiaires.add(0, tousBenef);

			ArrayList<String> idBenef = new ArrayList<String>();
			// Enabled ids are taken from the first category only.
			for (MontantsBeneficiaire montantBenef : ((Categorie) tbsadResponse.getAnalyseDepense().getCategories()
					.get(0)).getMontantBeneficiaire()) {
				idBenef.add(montantBenef.getIdBeneficiaire());
			}

			adapter = new BenefAdapter(getActivity(), beneficiaires);
			adapter.setIdBenefAvaible(idBenef);
			gridLayout.setAdapter(adapter);
		}
		// Taps are handled by the click listener each cell gets in getView.
		gridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// Sans autre bénéficiaire que "Tous", on cache le widget
		if (beneficiaires != null && beneficiaires.size() <= 1) {
			rootView.setVisibility(View.GONE);
		}

		return rootView;
	}

	public class BenefAdapter extends BaseAdapter {

		private Context context;
		private List<BeneficiaireTbs> beneficiaires;

		private List<String> idBenefAvaible;

		public BenefAdapter(Context context, List<BeneficiaireTbs> avaibleBeneficiaire) {

			this.context = context;
			this.beneficiaires = avaibleBeneficiaire;
		}

		/**
		 * Cells are recycled through convertView, so every piece of state (text, check, enabled
		 * flag, click listener) is set again on each call.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			OpenSansCheckedTextView gridView;

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				gridView = (OpenSansCheckedTextView) inflater.inflate(R.layout.ad_benef_item, null);

			} else {
				gridView = (OpenSansCheckedTextView) convertView;

			}
			// set layout parameters
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(params);

			// set value into textview
			gridView.setText(beneficiaires.get(position).getPrenom());

			// Gestion de la sélection en cours
			if (idCurrentBenef == null && position == 0) {
				gridView.setChecked(true);
			} else if (idCurrentBenef != null && idCurrentBenef.equals(beneficiaires.get(position).getId())) {
				gridView.setChecked(true);
			} else {
				gridView.setChecked(false);
			}

			// Gestion de l'activation des bénéficiaires
			if (position == 0 || idBenefAvaible == null) {
				gridView.setEnabled(true);
			} else {
				gridView.setEnabled(false);
				for (String idbenef : idBenefAvaible) {
					if (idbenef.equals(beneficiaires.get(position).getId())) {
						gridView.setEnabled(true);
						break;
					}
				}
			}

			// Gestion du click sur les bénéficiaires
			if (gridView.isEnabled()) {
				final int pos = position;
				gridView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Position 0 clears the filter and restores the ad_filtre_benef header;
						// any other position stores its id and sends that beneficiary.
						if (pos != 0) {
							benefHeaderTexte.setText(getString(R.string.ad_filtre_benef_modif));
							idCurrentBenef = beneficiaires.get(pos).getId();
							listener.refreshWithBenef(beneficiaires.get(pos));
						} else {
							benefHeaderTexte.setText(getString(R.string.ad_filtre_benef));
							idCurrentBenef = null;
							listener.refreshWithBenef(null);
						}
						slidingDrawer.close();
						// Redraws so getView recomputes the check marks from the new
						// idCurrentBenef.
						adapter.notifyDataSetChanged();
					}
				});
			} else {
				// Disabled cells get a no-op listener so a recycled view does not keep the click
				// action of the cell it showed before.
				gridView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
			}
			return gridView;
		}

		@Override
		public int getCount() {
			return beneficiaires.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setIdBenefAvaible(List<String> idBenefAvaible) {
			this.idBenefAvaible = idBenefAvaible;
		}

	}

	/**
	 * Replaces the enabled ids and redraws the grid; relies on the adapter built in onCreateView.
	 */
	public void updateBenef(List<String> idBenef) {
		adapter.setIdBenefAvaible(idBenef);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement BeneficiaireListener; otherwise attaching fails with this
			// message.
			listener = (BeneficiaireListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException("Target Fragment must implement BeneficiaireListener");
		}
	}

}
