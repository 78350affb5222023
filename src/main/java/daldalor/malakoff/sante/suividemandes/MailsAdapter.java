/*
 * Binds the mail list to a sticky-header list view: each row shows a title line and a body that
 * expands on tap, and rows sit under headers taken from each mail's group label. getView reuses
 * row views through a ViewHolder stored as the view tag, resets every row to collapsed, and
 * attaches a click listener that toggles the body. On opening, the listener calls back into
 * ListMailsActivity to log analytics. getHeaderView shows the group text, and getHeaderId turns
 * the group into a numeric id.
 */
package daldalor.malakoff.sante.suividemandes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MailsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    /**
     * Kept as the concrete activity type so the click listener can call its analytics callback.
     */
    private ListMailsActivity mActivity;
    private LayoutInflater inflater;
    private List<MailBean> listeMails;


    public MailsAdapter(Context context, ListMailsActivity activity, List<MailBean> maListeMails) {
        mContext = context;
        mActivity = activity;
        inflater = LayoutInflater.from(context);
        listeMails = maListeMails;
    }

    @Override
    public int getCount() {
        return listeMails.size();
    }

    @Override
    public MailBean getItem(int position) {
        return listeMails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MailBean mailEnCours = getItem(position);
        // A one-element array lets the anonymous listener change the flag. A new array is made on
        // every getView call, so the open state belongs to this binding, not to the mail, and
        // rebinding a row always starts it closed.
        final boolean[] isOpen = {false};
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mails_list_item, parent, false);
            holder = new ViewHolder();
            holder.layoutPermanent = (LinearLayout) convertView.findViewById(R.id.layout_permanent);
            holder.titre = (TextView) convertView.findViewById(R.id.titre);
            holder.fleche = (ImageView) convertView.findViewById(R.id.fleche);
            holder.contenuLayout = (LinearLayout) convertView.findViewById(R.id.contenu_layout);
            holder.contenuText1 = (TextView) convertView.findViewById(R.id.contenu_text_1);
            holder.contenuText2 = (TextView) convertView.findViewById(R.id.contenu_text_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may have been left expanded by an earlier row, so the arrow and body are
        // reset to the collapsed state before binding.
        holder.fleche.setImageDrawable(mContext.getResources().getDrawable(R.drawable.picto_fleche_bas));
        holder.contenuLayout.setVisibility(View.GONE);

        // The title is written only when both the title and the date pass checkString; otherwise
        // the row's text is cleared.
        if (CommonActivity.checkString(mailEnCours.getTitre()) && CommonActivity.checkString(mailEnCours.getDate())) {
            holder.titre.setText(mailEnCours.getTitre() + " - le " + mailEnCours.getDate());
        } else {
            holder.titre.setText("");
        }

        final ViewHolder holder1 = holder;
        holder.layoutPermanent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen[0]) {
                    // On log l'event analytics
                    mActivity.callNorleNorFromAdapter();

                    // The body texts are set when at least one of the two contents passes
                    // checkString; otherwise both are cleared, so text left from a recycled row is
                    // not shown.
                    if(CommonActivity.checkString(mailEnCours.getContenu1()) || CommonActivity.checkString(mailEnCours.getContenu2())) {
                        holder1.contenuText1.setText(mailEnCours.getContenu1());
                        holder1.contenuText2.setText(mailEnCours.getContenu2());
                    } else {
                        holder1.contenuText1.setText("");
                        holder1.contenuText2.setText("");
                    }
                    holder1.fleche.setImageDrawable(mContext.getResources().getDrawable(R.drawable.picto_fleche_haut));
                    holder1.contenuLayout.setVisibility(View.VISIBLE);
                    // The next tap on the same row takes the else branch and collapses it without
                    // logging again.
                    isOpen[0] = true;
                } else {
                    holder1.fleche.setImageDrawable(mContext.getResources().getDrawable(R.drawable.picto_fleche_bas));
                    holder1.contenuLayout.setVisibility(View.GONE);
                    isOpen[0] = false;
                }
            }
        });

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.mails_list_header, parent, false);
            holder.textTitle = (TextView) convertView.findViewById(R.id.type_courrier);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Header text comes straight from the group of the item at this position.
        String headerText = getItem(position).getGroupe();
        holder.textTitle.setText(headerText);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Maps the group label to a header id: "Courrier(s)" gives 0, "Email(s)" gives 1, and any
        // other label keeps -1. The sticky-header list groups neighbouring items that share an id
        // under one header, so keeping each group together in the list avoids repeated headers.
        long id = -1;
        if (listeMails.get(position).getGroupe().equals("Courrier(s)")) {
            id = 0;
        }
        else if (listeMails.get(position).getGroupe().equals("Email(s)")) {
            id = 1;
        }
        return id;
    }

    class ViewHolder {
        LinearLayout layoutPermanent;
        TextView titre;
        ImageView fleche;
        LinearLayout contenuLayout;
        TextView contenuText1;
        TextView contenuText2;
    }

    class HeaderViewHolder {
        TextView textTitle;
    }


}
