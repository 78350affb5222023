/*
 * Second step for liberal doctors: lists the sub-specialities held in the model's sub-speciality
 * response after a leading "all" row, then opens the partner list filtered by the tapped one.
 * onCreate builds the list, the inner adapter draws each label, and the click listener reads the
 * same list by position, so both must stay in step. The speciality index and type arrive as extras
 * from the previous screen, and the index is passed on unchanged.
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
import daldalor.model.json.Filtre.SousSpecialite;
import daldalor.model.json.SousSpecialitesResponse;
import daldalor.model.json.objects.Activite;

import java.util.ArrayList;

public class ChoixSousSpecialitesActivity extends CommonActivity {


    private ListView lvAn1;

    public static String PARTNER_TYPE = "PARTNER_TYPE";

    private TYPE_PARTENAIRES typePartenaire;

    private String activite;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liste_partenaires);
        this.initHeader(getResources().getString(R.string.titre_liste_sous_specialites), null, true, false, true, false, R.drawable.bg_header_login);


        typePartenaire = (TYPE_PARTENAIRES) getIntent().getSerializableExtra("type");
        activite = getIntent().getStringExtra("activiteSelectionnee");

        final OpenSansTextView tvQuestion = (OpenSansTextView) findViewById(R.id.tvPartnerListeQuestion);
        tvQuestion.setVisibility(View.VISIBLE);

        final View progressbar = findViewById(R.id.progressbar);

        final View tab_partners = findViewById(R.id.tab_partners);
        tab_partners.setVisibility(View.GONE);

        final ArrayList<Activite> listSousSpecialites = new ArrayList<>();

        // Row 0 is a synthetic "all" entry with an empty code, so tapping it sends an empty
        // sub-speciality code.
        Activite sousSpecialite = new Activite();
        sousSpecialite.code = "";
        sousSpecialite.label = "Toutes les sous-spécialités";
        listSousSpecialites.add(sousSpecialite);

        SousSpecialitesResponse sousSpecialitesResponse = Model.getInstance().getSousSpecialitesReponse();

        // Both the response and its list may be null; in either case only the "all" row remains
        // and a message tells the user there are no sub-specialities.
        if (sousSpecialitesResponse != null && sousSpecialitesResponse.getListSousSpecialites() != null)
        {
            for (SousSpecialite sousSpec : sousSpecialitesResponse.getListSousSpecialites())
            {
                // Each SousSpecialite is copied into a new Activite so the same adapter type used
                // for activities can draw it; only code and label are carried over.
                Activite sous = new Activite();
                sous.code = sousSpec.getCode();
                sous.label = sousSpec.getLabel();
                listSousSpecialites.add(sous);
            }
        }
        else
        {
            displayMessage(R.string.titre_0_sous_specialites, getText(R.string.message_0_sous_specialites).toString());
        }


        progressbar.setVisibility(View.GONE);


        lvAn1 = (ListView) findViewById(R.id.list_partners);
        lvAn1.setAdapter(new PartenaireAdapter(listSousSpecialites));
        lvAn1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Listener du clique sur un item
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChoixSousSpecialitesActivity.this, ListePartenairesActivity.class);


                // The activity's row as ChoixActivitesActivity sent it, which the list reads as an
                // index into the activities.
                intent.putExtra("partnerIndex", getIntent().getIntExtra("partnerIndex", -1));
                // The type is fixed to liberal doctor, whatever type this screen received.
                intent.putExtra("type", ToutMConst.TYPE_PARTENAIRES.MEDECIN_LIBERAL);
                // The activity label is sent empty; the partner list gets the selection through
                // partnerIndex and the sub-speciality code instead.
                intent.putExtra("activiteSelectionnee", "");
                // Tapping row 0 sends an empty code, while row 2 sends the code of the second
                // sub-speciality in the response.
                intent.putExtra("sousSpecialiteSelectionnee", listSousSpecialites.get(position).code);

                startActivity(intent);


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
     * Same adapter shape as in ChoixActivitesActivity: labels of Activite rows in
     * liste_activites_item views, with a null list treated as empty.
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
                // Holds the caller's list by reference, the same list the click listener reads.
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
