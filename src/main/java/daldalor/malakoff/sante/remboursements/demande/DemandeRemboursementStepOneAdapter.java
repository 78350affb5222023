package daldalor.malakoff.sante.remboursements.demande;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import daldalor.malakoff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Four fixed rows. The checked state lives in a boolean array indexed by adapter position, not in
 * the recycled views, so it survives scrolling and rebinding.
 */
public class DemandeRemboursementStepOneAdapter extends RecyclerView.Adapter<DemandeRemboursementStepOneAdapter.ViewHolder>{

    /**
     * Interface permettant de détecter la selection des items de la vue
     */
    public interface ItemListClickListener {
        void onItemListChecked(boolean oneItemChecked);
    }

    // Contexte general (activité mère)
    private Context mContext;
    // Interface de la vue mere
    private ItemListClickListener mListener;
    // Liste des items
    private List<String> mItems;
    // Liste des items selectionnes
    private boolean[] mIsCheckedTab = null;

    /**
     * Constructeur de la classe
     * @param context le contexte de la vue
     * @param listener listener de selection des items
     */
    public DemandeRemboursementStepOneAdapter(Context context, ItemListClickListener listener) {
        super();

        // on conserve le contexte
        mContext = context;
        // listener de selection des items
        mListener = listener;
        // la liste des items contient les titres
        mItems = new ArrayList<>();
        // on inialise la liste des items
        populateList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View v = inflater.inflate(R.layout.adapter_demande_remboursement_step_one, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // le titre de l'item
        holder.mTitle.setText(mItems.get(position));

        // On initialise le tableau des remboursements checked seulement si ce n'est pas déjà fait
        if (mIsCheckedTab == null) {
            // Created once, sized from getItemCount() (4), so later binds keep the existing
            // selections.
            mIsCheckedTab = new boolean[this.getItemCount()];
        }

        // The listener is replaced before the final setChecked below. That way, syncing a recycled
        // checkbox fires the listener for the new position and never writes into the previous
        // row's entry.
        holder.mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Acts only on a real change. When the view already matches the array, neither
                // branch runs. The setChecked that follows then leaves the state unchanged and
                // does not fire again.
                if (isChecked && !mIsCheckedTab[position]) {

                    mIsCheckedTab[position] = true;
                    // change background de celui selectionne
                    holder.mContainer.setBackgroundResource(R.drawable.adapter_border_list_demande_remboursement_selected);

                } else if (!isChecked && mIsCheckedTab[position]) {

                    mIsCheckedTab[position] = false;
                    // reset du background de celui selectionne
                    holder.mContainer.setBackgroundResource(R.drawable.adapter_border_list_demande_remboursement);

                }

                // On rafraichit le status du cheked de l'item
                holder.mCheckbox.setChecked(mIsCheckedTab[position]);

                // On previent le DemandeRemboursementStepOneActivity du changement
                mListener.onItemListChecked(oneItemChecked());
            }
        });

        // Tapping the row toggles the checkbox. The toggle goes through the listener above, which
        // updates the array and notifies the activity.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.mCheckbox.isChecked()) {
                    holder.mCheckbox.setChecked(false);
                    // reset du background de celui selectionne
                    holder.mContainer.setBackgroundResource(R.drawable.adapter_border_list_demande_remboursement);

                } else {
                    holder.mCheckbox.setChecked(true);
                    // change background de celui selectionne
                    holder.mContainer.setBackgroundResource(R.drawable.adapter_border_list_demande_remboursement_selected);

                }

            }
        });

        // On rafraichit le status du cheked de l'item
        holder.mCheckbox.setChecked(mIsCheckedTab[position]);
        holder.mContainer.setBackgroundResource(mIsCheckedTab[position]
                ? R.drawable.adapter_border_list_demande_remboursement_selected
                : R.drawable.adapter_border_list_demande_remboursement);
    }

    /**
     * Permet de retourner le boolen indicant si un item est selectionné
     * @return true si un item est selectionné false sinon
     */
    public boolean oneItemChecked() {
        boolean oneItemChecked = false;

        // Requires the array to exist, which holds once a row has been bound. It stops at the
        // first checked entry.
        for (boolean checked: mIsCheckedTab) {
            if (checked) {
                oneItemChecked = true;
                break;
            }
        }

        return oneItemChecked;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Renvoie le tableau booléen des remboursements
     * @return mIsCheckedTab
     */
    public boolean[] getRemboursements() {
        // Returns the live array, not a copy. Callers see later changes, and writing to it changes
        // the selection state.
        return mIsCheckedTab;
    }

    /**
     * Méthode initialisant la liste d'éléments
     */
    private void populateList() {
        // This order defines the row positions. The activity's mTypeSoins array and its analytics
        // indices depend on it.
        mItems.add(mContext.getResources().getString(R.string.demande_remboursement_step_one_soins_dentaire));
        mItems.add(mContext.getResources().getString(R.string.demande_remboursement_step_one_hospitalisation));
        mItems.add(mContext.getResources().getString(R.string.demande_remboursement_step_one_frais_optique));
        mItems.add(mContext.getResources().getString(R.string.demande_remboursement_step_one_frais_medicaux));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View mContainer;
        private TextView mTitle;
        private CheckBox mCheckbox;

        public ViewHolder(View itemView) {
            super(itemView);


            // Title and checkbox are looked up inside containerType, the view whose background
            // marks the selection.
            mContainer = itemView.findViewById(R.id.containerType);
            mTitle = (TextView) mContainer.findViewById(R.id.title);
            mCheckbox = (CheckBox) mContainer.findViewById(R.id.checkbox);

        }
    }

}
