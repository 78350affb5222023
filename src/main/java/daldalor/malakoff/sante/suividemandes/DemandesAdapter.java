/*
 * Feeds a sticky-header list with one row per DemandesTriees, in the order of the array it is
 * given. getView fills a row from the wrapped SuiviDemandes: a status picto chosen by status code,
 * the theme, the creation date prefixed with "Le " and the status label. getHeaderView shows the
 * month label computed beforehand, and getHeaderId returns the month group number. Rows of the
 * same month therefore share one header only when the caller has sorted them next to each other.
 */
package daldalor.malakoff.sante.suividemandes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.model.json.SuiviDemandes;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Holds the caller's array as given; getCount, getItem and getHeaderId all index it directly, so
 * positions must stay within its length.
 */
public class DemandesAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private DemandesTriees[] listDemandes;
    /**
     * Used only to load the status drawables.
     */
    private Context mContext;

    public DemandesAdapter(Context context, DemandesTriees[] mesDemandesTriees) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        listDemandes = mesDemandesTriees;
    }

    @Override
    public int getCount() {
        return listDemandes.length;
    }

    @Override
    public DemandesTriees getItem(int position) {
        return listDemandes[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the adapter has no way to change its array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        SuiviDemandes demandeEnCours = getItem(position).getSuiviDemande();

        if (convertView == null) {
            // Inflated with attachToRoot false because the list attaches the row itself; the
            // holder stored as tag spares the findViewById calls when the row is recycled.
            convertView = inflater.inflate(R.layout.demandes_list_item, parent,
                    false);
            holder = new ViewHolder();
            holder.imageStatut = (ImageView) convertView
                    .findViewById(R.id.image_etat_demande);
            holder.textMotif = (TextView) convertView
                    .findViewById(R.id.motif_demande);
            holder.textDate = (TextView) convertView
                    .findViewById(R.id.date_demande);
            holder.textTraitement = (TextView) convertView
                    .findViewById(R.id.traitement_demande);

            convertView.setTag(holder);
        } else {

            // A recycled row still shows the previous item's image and texts, so each field below
            // is cleared before it is set conditionally.
            holder = (ViewHolder) convertView.getTag();
        }

        // Affichage image statut
        holder.imageStatut.setImageDrawable(null);
        if (CommonActivity.checkString(demandeEnCours.getCodeStatut())) {
            // Codes are matched exactly and case-sensitively: @ENR or @ENRD gives the in-progress
            // picto, @CLO or @C the treated one, @D or @D1 the missing-document one, and @Z1 the
            // closed one. Any other code leaves the image empty.
            if (demandeEnCours.getCodeStatut().equals("@ENR")
                    || demandeEnCours.getCodeStatut().equals("@ENRD")) {
                holder.imageStatut.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.picto_statut_en_cours));
            } else if (demandeEnCours.getCodeStatut().equals("@CLO")
                    || demandeEnCours.getCodeStatut().equals("@C")) {
                holder.imageStatut.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.picto_statut_traite));
            } else if (demandeEnCours.getCodeStatut().equals("@D")
                    || demandeEnCours.getCodeStatut().equals("@D1")) {
                holder.imageStatut
                        .setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.picto_statut_piece_manquante));
            } else if (demandeEnCours.getCodeStatut().equals("@Z1")) {
                holder.imageStatut.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.picto_statut_cloture));
            }
        }

        // Affiche Thème de la demande
        holder.textMotif.setText("");
        if (CommonActivity.checkString(demandeEnCours.getTheme())) {

            holder.textMotif.setText(demandeEnCours.getTheme());
        }

        // Date de la demande
        holder.textDate.setText("");
        if (CommonActivity.checkString(demandeEnCours.getDateCreation())) {
            // The creation date is shown as received, not reparsed.
            holder.textDate.setText("Le "
                    + demandeEnCours.getDateCreation());
        }

        // Statut traitement
        holder.textTraitement.setText("");
        if (CommonActivity.checkString(demandeEnCours.getLibelleStatut())) {
            holder.textTraitement.setText(demandeEnCours.getLibelleStatut());
        }

        return convertView;
    }

    /**
     * Caches the four row views, found once per inflated row.
     */
    class ViewHolder {
        ImageView imageStatut;
        TextView textMotif;
        TextView textDate;
        TextView textTraitement;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.demandes_list_header,
                    parent, false);
            holder.textTitle = (TextView) convertView
                    .findViewById(R.id.mois_affichage);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The label is precomputed per item by the caller, so this does no date work.
        String headerText = getItem(position).getMoisAnneePourAfficher();
        holder.textTitle.setText(headerText);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items of the same month return the same number, and the list starts a new header
        // whenever this value changes between neighbouring rows.
        return listDemandes[position].getMoisAnneePourGrouper();
    }

    class HeaderViewHolder {
        TextView textTitle;
    }
}
