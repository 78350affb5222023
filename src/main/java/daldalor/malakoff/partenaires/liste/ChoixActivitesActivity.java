/*
 * Builds the first step of a partner search: a list of activities or specialities for the partner
 * type given in the intent, and the next screen opened when a row is tapped. onCreate reads the
 * type and filters the start response's activitesCentreDeSante array by domaine. The resulting
 * list goes both to the inner adapter, which draws each label, and to the click listener, which
 * reads rows back by the same position. Health centres and liberal doctors get an extra first row
 * meaning all entries and dentists do not, which changes how a position maps to the index sent
 * onward.
 */
package daldalor.malakoff.partenaires.liste;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.ToutMConst.TYPE_PARTENAIRES;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.objects.Activite;

import java.util.ArrayList;

public class ChoixActivitesActivity extends CommonActivity {


    private ListView lvAn1;

    public static String PARTNER_TYPE = "PARTNER_TYPE";

    private TYPE_PARTENAIRES typePartenaire;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liste_partenaires);
        this.initHeader(getResources().getString(R.string.titre_liste_partners_centre), null, true, false, true, false, R.drawable.bg_header_login);


        // The "type" extra must be present, since every branch below and the click listener call
        // equals on it.
        typePartenaire = (TYPE_PARTENAIRES) getIntent().getSerializableExtra("type");

        final OpenSansTextView tvQuestion = (OpenSansTextView) findViewById(R.id.tvPartnerListeQuestion);
        tvQuestion.setVisibility(View.VISIBLE);

        final View progressbar = findViewById(R.id.progressbar);

        final View tab_partners = findViewById(R.id.tab_partners);
        tab_partners.setVisibility(View.GONE);

        final ArrayList<Activite> activites = new ArrayList<>();

        // Row 0 here is a synthetic entry with an empty code, so the list shown is one longer than
        // the matching activities.
        if (typePartenaire.equals(ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE))
        {
            Activite activite = new Activite();
            activite.code = "";
            activite.label = "Toutes activités";
            activites.add(activite);

            Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;

            for (Activite act: tabActivites)
            {
                // Only activities whose domaine equals the health-centre type code, ignoring case,
                // are kept; each entry needs a non-null domaine for this call.
                if (act.domaine.equalsIgnoreCase(TYPE_PARTENAIRES.CENTRE_DE_SANTE.getCode()))
                {
                    activites.add(act);
                }
            }
        }
        else if (typePartenaire.equals(ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL))
        {
            // Replaces the header set above with the liberal doctor title; the same
            // activitesCentreDeSante array is then filtered by the liberal doctor code instead.
            this.initHeader(getResources().getString(R.string.medecin_liberal), null, true, false, true, false, R.drawable.bg_header_login);
            tvQuestion.setText("Quelle spécialité cherchez vous ?");

            Activite activite = new Activite();
            activite.code = "";
            activite.label = "Toutes les spécialités";
            activites.add(activite);

            Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;

            for (Activite act: tabActivites)
            {
                if (act.domaine.equalsIgnoreCase(TYPE_PARTENAIRES.MEDECIN_LIBERAL.getCode()))
                {
                    activites.add(act);
                }
            }
        }
        else
        {
            // Dentists get no leading "all" row, so list positions line up directly with the
            // filtered activities.
            Activite[] tabActivites = Model.getInstance().getStartResponse().activitesCentreDeSante;

            for (Activite act: tabActivites)
            {
                if (act.domaine.equalsIgnoreCase(TYPE_PARTENAIRES.DENTISTES.getCode()))
                {
                    activites.add(act);
                }
            }
        }

        progressbar.setVisibility(View.GONE);


        lvAn1 = (ListView) findViewById(R.id.list_partners);
        // The adapter and the click listener share the same activites list, so a clicked position
        // indexes exactly the row that was drawn.
        lvAn1.setAdapter(new PartenaireAdapter(activites));
        lvAn1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Listener du clique sur un item
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChoixActivitesActivity.this, ListePartenairesActivity.class);
                if (typePartenaire.equals(ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE))
                {
                    // Subtracts one to skip the "Toutes activités" row: tapping row 3 sends index
                    // 2, while tapping row 0 sends -1.
                    intent.putExtra("partnerIndex", position - 1);
                    intent.putExtra("type", ToutMConst.TYPE_PARTENAIRES.CENTRE_DE_SANTE);

                    startActivity(intent);
                }
                else if (typePartenaire.equals(ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL))
                {
                    // Liberal doctors get two intents, one for the sub-speciality screen and one
                    // for the partner list, both carrying the raw position, so row 0 stays index 0
                    // here.
                    Intent intentSousSpec = new Intent(ChoixActivitesActivity.this, ChoixSousSpecialitesActivity.class);
                    intentSousSpec.putExtra("partnerIndex", position);
                    intent.putExtra("partnerIndex", position);
                    intentSousSpec.putExtra("type", ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL);
                    intent.putExtra("type", ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL);
                    intentSousSpec.putExtra("activiteSelectionnee", activites.get(position).label);
                    // Passes the selected code (empty for row 0), a flag that is true only for the
                    // "Toutes les spécialités" row, both intents and the type code, leaving which
                    // screen opens to getSousSpecialites.
                    getSousSpecialites(activites.get(position).code, (position == 0), intentSousSpec,
                            intent, ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL.getCode());

                }
                else
                {
                    // The position is sent unchanged because this list has no leading "all" row.
                    intent.putExtra("partnerIndex", position);
                    intent.putExtra("type", ToutMConst.TYPE_PARTENAIRES.DENTISTES);
                    startActivity(intent);
                }
            }
        });

        lvAn1.postInvalidate();

    }


    @Override
    protected Boolean needConnection() {
        // Answers true on every call, so this screen always declares that it needs a connection.
        return true;
    }




    /**
     * Adapter over Activite rows that shows each label in a liste_activites_item view; a null list
     * becomes an empty one so getCount returns 0.
     */
    private class PartenaireAdapter extends BaseAdapter {
        private ArrayList<Activite> items;

        public PartenaireAdapter(ArrayList<Activite> partenaires) {
            if (partenaires == null)
            {
                items = new ArrayList<>(0);
            }
            else
            {
                // Keeps the caller's list itself, not a copy, so the click listener and the
                // adapter see the same rows.
                items = partenaires;
            }
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) { // if it's not recycled, initialize some attributes
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.liste_activites_item, null);
            }

            Activite item = (Activite) getItem(position);

            //title
            OpenSansTextView titre_partner = (OpenSansTextView) view.findViewById(R.id.titre_partner);
            titre_partner.setText(item.label);

            return view;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            // Positions past the end yield null rather than an exception.
            return position < items.size() ? items.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

    }

}
