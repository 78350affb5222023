/*
 * Shows a grid with one cell per TYPE_CATEGORIE constant inside a sliding drawer, so the user can
 * filter the budget solutions by category. onCreateView reads the cached TBSGDRResponse from Model
 * and records which category labels it contains. It hides the whole selector when the response has
 * fewer than two categories. The adapter draws each cell in enum order, treats position 0 as the
 * "all categories" choice, and enables other cells only when their server label was found in the
 * response. A click stores the choice in currentCategorie, passes it to the host activity through
 * refreshWithCategorie, updates the summary header, closes the drawer and redraws the grid.
 */
package daldalor.malakoff.sante.solutionsbudget;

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
import daldalor.model.enums.TYPE_CATEGORIE;
import daldalor.model.json.TBSGDRResponse;
import daldalor.model.json.objects.CategorieMessage;

import java.util.ArrayList;

public class CategorieFragment extends Fragment
{

    private GridView gridLayout;

    private OpenSansTextView solutionSelected;
    private OpenSansTextView solutionFiltre;
    private ImageView solutionSelectedPicto;

    private WrappingSlidingDrawer slidingDrawer;
    /**
     * Its icon is swapped by the drawer's open and close listeners, so it points down while the
     * drawer is open and up while it is closed.
     */
    private ImageView arrow;

    /**
     * Holds the labels of the categories in the response, which getView matches against each
     * constant's server label. It starts empty, so when no categories were received getView
     * disables every cell except the first.
     */
    private ArrayList<String> categoriesAvaible = new ArrayList<String>();

    private CategorieAdapter adapter;
    private CategorieListener listener;

    /**
     * Holds the server label of the chosen category, or null when "all categories" (position 0) is
     * chosen. Only cell clicks set it, and getView reads it to decide which cell is checked.
     */
    private String currentCategorie = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // get response
        TBSGDRResponse tbsgdrResponse = Model.getInstance().getTBSGDRResponse();

        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.solutions_budget_categorie,
                container, false);

        slidingDrawer = (WrappingSlidingDrawer) rootView.findViewById(R.id.tiroir);
        arrow = (ImageView) rootView.findViewById(R.id.solutions_arrow);

        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

            @Override
            public void onDrawerClosed() {
                arrow.setImageResource(R.drawable.blue_arrow_up);

            }

        });
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            // Opening the drawer logs the filter button event. The cast requires the host to be an
            // AnalyticsActivity, or it throws ClassCastException here.
            @Override
            public void onDrawerOpened() {

                ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_GDR_Filtre);
                arrow.setImageResource(R.drawable.blue_arrow_down);

            }

        });
        solutionSelected = (OpenSansTextView) rootView.findViewById(R.id.solutions_selected);
        solutionFiltre = (OpenSansTextView) rootView.findViewById(R.id.solutions_filtre);
        solutionSelectedPicto = (ImageView) rootView.findViewById(R.id.solutions_selected_picto);

        gridLayout = (GridView) rootView.findViewById(R.id.content_categorie);

        adapter = new CategorieAdapter(getActivity());
        gridLayout.setAdapter(adapter);

        // clicks are handled by each item's own listener
        gridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // With fewer than two categories there is nothing to filter, so the selector is hidden.
        // SolutionsBudgetActivity.buildList runs the same test to give the list its own margins.
        if (tbsgdrResponse == null || tbsgdrResponse.getMessagesGdr() == null
                || tbsgdrResponse.getMessagesGdr().getCategories() == null
                || tbsgdrResponse.getMessagesGdr().getCategories().size() <= 1) {
            rootView.setVisibility(View.GONE);
        }
        if (tbsgdrResponse != null && tbsgdrResponse.getMessagesGdr() != null
                && tbsgdrResponse.getMessagesGdr().getCategories() != null) {

            // collect the labels of the categories present in the response
            categoriesAvaible = new ArrayList<String>();
            // This is filled before the view is returned, so getView can enable the matching
            // cells. A duplicate label only adds a redundant match.
            for (CategorieMessage categorieMessage : tbsgdrResponse.getMessagesGdr().getCategories()) {
                categoriesAvaible.add(categorieMessage.getLibelle());

            }

        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // The listener is the activity cast to SolutionsBudgetActivity, so any other host
            // fails here, and the exception is rethrown with a clearer message.
            listener = (SolutionsBudgetActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Target Fragment must implement CategorieListener");
        }

    }

    /**
     * The adapter is backed by TYPE_CATEGORIE.values() rather than by the response. The grid
     * always has one cell per constant, and the response only decides which cells are enabled.
     */
    public class CategorieAdapter extends BaseAdapter {

        private Context context;

        public CategorieAdapter(Context context) {

            super();
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            OpenSansCheckedTextView gridView = null;

            if (convertView == null) {
                // A recycled view is reused as it stands, so every state set below (checked,
                // enabled, click listener) must be reset on each call.
                gridView = (OpenSansCheckedTextView) inflater.inflate(
                        R.layout.solutions_budget_categorie_item, null);
            } else {
                gridView = (OpenSansCheckedTextView) convertView;
            }
            gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            // Position maps straight to the enum ordinal: position 3 shows values()[3], so
            // reordering the enum reorders the grid.
            TYPE_CATEGORIE categorie = TYPE_CATEGORIE.values()[position];
            gridView.setText(categorie.getLibelleFront());
            gridView.setCompoundDrawablesWithIntrinsicBounds(categorie.getSmallRessourcePicto(), 0, 0, 0);
            // check if text is selected
            gridView.setChecked(false);

            if (position != 0) {
                // A cell is checked when its server label equals currentCategorie. This works only
                // because clicks store getLibelleServer().
                if (currentCategorie != null && currentCategorie.equals(categorie.getLibelleServer())) {
                    gridView.setChecked(true);
                }
                // return the edition status default disabled
                gridView.setEnabled(false);
                // if categorie available, enable to click
                for (String cat : categoriesAvaible) {
                    if (cat.equals(categorie.getLibelleServer())) {
                        gridView.setEnabled(true);
                    }
                }

            } else {
                // Position 0 is the "all categories" cell. It is always enabled, and it is checked
                // while no category is chosen.
                gridView.setEnabled(true);
                if (currentCategorie == null) {
                    gridView.setChecked(true);
                }

            }

            // if enable
            if (gridView.isEnabled()) {
                // The position is captured as final for the click listener, which looks the
                // constant up again at click time.
                final int pos = position;
                gridView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (pos != 0) {
                            currentCategorie = TYPE_CATEGORIE.values()[pos].getLibelleServer();

                            listener.refreshWithCategorie(currentCategorie);

                            solutionSelected.setText(TYPE_CATEGORIE.values()[pos].getLibelleFront());
                            solutionSelectedPicto.setImageResource(TYPE_CATEGORIE.values()[pos].getRessourcePicto());

                            solutionFiltre.setText(getString(R.string.solutions_budget_modif_nature));
                        } else {

                            currentCategorie = null;
                            listener.refreshWithCategorie(null);

                            solutionSelected.setText(getString(R.string.solutions_budget_toute_nature));
                            solutionSelectedPicto.setImageResource(R.drawable.all_categories);

                            solutionFiltre.setText(getString(R.string.solutions_budget_filtrer_nature));
                        }

                        slidingDrawer.close();
                        // Redrawing makes getView run again, so the check mark moves to the newly
                        // chosen cell.
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Disabled cells get a listener that does nothing. It replaces any listener a
                // recycled view still holds from an enabled position, so that view cannot trigger
                // the filter.
                gridView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            return gridView;
        }

        @Override
        public int getCount() {

            // The cell count is the number of enum constants, whatever the response holds.
            return TYPE_CATEGORIE.values().length;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

    }

}
