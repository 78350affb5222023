package daldalor.malakoff.sante.remboursements.demande;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import daldalor.malakoff.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Le RecyclerView permet de scroller les documents à envoyer
 */
public class DemandeRemboursementStepTwoAdapter extends RecyclerView.Adapter<DemandeRemboursementStepTwoAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<File> mPiecesJointes;
    private ItemListClickListener mListener;

    /**
     * Constructeur par défaut
     *
     * @param context
     */
    public DemandeRemboursementStepTwoAdapter(Context context, ItemListClickListener listener) {

        mContext = context;
        mListener = listener;
        mPiecesJointes = new ArrayList<>();
    }

    /**
     * Constructeur avec une liste de documents existante
     *
     * @param context
     */
    public DemandeRemboursementStepTwoAdapter(Context context, ArrayList<File> piecesJointes, ItemListClickListener listener) {

        mContext = context;
        mListener = listener;
        // The list given here is used as is, not copied.
        mPiecesJointes = piecesJointes;
    }

    @Override
    public DemandeRemboursementStepTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_demande_remboursement_step_two, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Labels follow the rank of the file among files of the same type. For files
        // [image, PDF, image], the labels read "piece 1", "piece2 1", "piece 2".
        if(mPiecesJointes.get(position).getName().startsWith("PDF")) {
            holder.mTitle.setText(mContext.getResources().getString(R.string.demande_remboursement_step_two_piece2) + " " + rankOf(position, true));
        } else {
            holder.mTitle.setText(mContext.getResources().getString(R.string.demande_remboursement_step_two_piece) + " " + rankOf(position, false));
        }

        // Prévisualiser la pièce
        holder.mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it is only valid until the next
                // notifyDataSetChanged.
                mListener.onItemPreview(position);
            }
        });

        // Effacer la pièce
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPiecesJointes.size();
    }

    private int rankOf(int position, boolean pdf) {
        int rank = 1;
        for (int i = 0; i < position; i++) {
            if (mPiecesJointes.get(i).getName().startsWith("PDF") == pdf) {
                rank++;
            }
        }
        return rank;
    }

    /**
     * Met à jour la liste
     *
     * @param newlist
     */
    public void updatePiecesJointesList(List<File> newlist) {
        // The contents are replaced in place and everything is rebound.
        mPiecesJointes.clear();
        mPiecesJointes.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * ViewHolder for Adapter
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // View
        private View mContainer;
        // Title
        private TextView mTitle;
        // Preview
        private View mPreview;
        // Delete
        private View mDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            // Container RecyclerView
            mContainer = itemView;
            // Title remboursement
            mTitle = (TextView)itemView.findViewById(R.id.title);
            // Prévisualisation du document
            mPreview = (View)itemView.findViewById(R.id.preview);
            // Supprimer la pièce
            mDelete = (View)itemView.findViewById(R.id.delete);

        }
    }

    /**
     * Interface pour les Listener
     */
    public interface ItemListClickListener {
        /**
         * Preview piece jointe
         * @param position
         */
        public void onItemPreview(int position);

        /**
         * Delete piece jointe
         * @param position
         */
        public void onItemDelete(int position);
    }
}
