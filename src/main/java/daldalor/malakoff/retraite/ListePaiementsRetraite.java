/*
 * Lists this year's and last year's retirement payments from Model's RTPResponse in one ListView.
 * PaiementsAdapter adds section headers, legends and a closing disclaimer. The click listener
 * recomputes the same position layout to skip rows that are not payments and to map a tapped row
 * back to its Paiement. A payment with one item opens DetailPaiement directly; otherwise
 * PaiementRetraite lists its items. The adapter's layout and the click mapping must change
 * together if rows are added or moved.
 */
package daldalor.malakoff.retraite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.objects.Paiement;

import java.util.Date;

import param.Outils;

public class ListePaiementsRetraite extends CommonActivity {
    private ListView lvAn1;
    private PaiementsAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Paiement[] paiements = Model.getInstance().getRTPResponse().paiementsThisYear;
        final Paiement[] paiementsly = Model.getInstance().getRTPResponse().paiementsLastYear;

        setContentView(R.layout.paiements_retraite);

        this.initHeader(getString(R.string.versements), null, true,
                false, true , false, R.drawable.bg_header_login);

        // Looks for any item whose type is "Mensuel". The break leaves only the inner loop, so the
        // scan still continues over later payments.
        if(paiements.length > 0) {
            boolean hasMensu = false;
            for (int i = 0; i < paiements.length; i++){
                if(paiements[i].paiementsList.length > 0)
                    for (int j = 0; j < paiements[i].paiementsList.length; j++) {
                        if(paiements[i].paiementsList[j].typePaiement.equals("Mensuel")){
                            hasMensu = true;
                            break;
                        }
                    }
            }
            if(hasMensu){
                Bundle b = new Bundle();
                b.putString("mensualisation","O");
            }
        }

        // The "aucun" notice appears only when both years are empty.
        if(paiements.length == 0 && paiementsly.length == 0)
            findViewById(R.id.aucun).setVisibility(View.VISIBLE);

        this.lvAn1 = (ListView) findViewById(R.id.list_paiements_an1);

        this.adapter = new PaiementsAdapter(paiements, paiementsly);

        lvAn1.setAdapter(adapter);
        lvAn1.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            // Positions follow the adapter layout: 0 is the header, 1 the legend, this year's
            // payments start at 2, the last-year header sits at length+2 and its legend at
            // length+3, then come last year's payments, and the footer is at getCount()-1. With 3
            // and 2 payments, rows 2–4 map to paiementsThisYear[0..2] and rows 7–8 map to
            // paiementsLastYear[position-4-3], that is [0..1]. When this year is empty, every
            // position below 4 is a header row.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Headers, legends and the footer are not clickable
                if(position < 2 || (paiements.length == 0 && (position < 4)) || (paiements.length + paiementsly.length == 0) || ((paiements.length != 0) && position == (paiements.length + 2)) || position == (paiements.length + 3) || position == (adapter.getCount() - 1)){
                    return;
                } else {
                    Paiement paiement;
                    if(position < (paiements.length + 2))
                        paiement = Model.getInstance().getRTPResponse().paiementsThisYear[position - 2];
                    else
                        paiement = Model.getInstance().getRTPResponse().paiementsLastYear[(position - 4 - paiements.length)];

                    Intent intent;
                    if(paiement.paiementsList.length == 1)
                        intent = new Intent(ListePaiementsRetraite.this, DetailPaiement.class);
                    else
                        intent = new Intent(ListePaiementsRetraite.this, PaiementRetraite.class);
                    // DetailPaiement needs no index on the single-item path because it defaults to
                    // item 0.
                    intent.putExtra("dernierPaiement", paiement);
                    ListePaiementsRetraite.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }


    /**
     * Flattens two arrays into one row sequence: a header, a legend or "no payment" notice, this
     * year's payments, a header and legend or notice for last year, last year's payments, and a
     * disclaimer footer.
     */
    private class PaiementsAdapter extends BaseAdapter {

        private Paiement[] items;
        private Paiement[] items2;
        public PaiementsAdapter(Paiement[] remboursementsLastMonth, Paiement[] remboursementsLastYear) {
            super();
            this.items = remboursementsLastMonth;
            this.items2 = remboursementsLastYear;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;

            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (position == 0) {
                v = vi.inflate(R.layout.paiement_lastmonth_header, null);
                OpenSansTextView tv = (OpenSansTextView)v.findViewById(R.id.annee1);
                // Date.getYear returns years since 1900, so adding 1900 gives the current calendar
                // year; the last-year header subtracts one more.
                tv.setText((new Date().getYear() + 1900) + "");
            } else if (position == 1) {
                if(items.length == 0)
                    v = vi.inflate(R.layout.aucunversement_an1, null);
                else
                    v = vi.inflate(R.layout.legendepaiement, null);
            } else {
                Paiement it = null;
                // it stays null for header, legend and footer rows, none of which read it.
                if(position < (items.length + 2))
                    it = items[position -2];

                if (position == (items.length + 2)) {
                    v = vi.inflate(R.layout.paiement_lastyear_header, null);
                    OpenSansTextView tv = (OpenSansTextView)v.findViewById(R.id.annee2);
                    tv.setText((new Date().getYear() + 1900 - 1) + "");
                } else if (position == (items.length + 3)) {
                    if(items2.length == 0)
                        v = vi.inflate(R.layout.aucunversement_an2, null);
                    else
                        v = vi.inflate(R.layout.legendepaiement, null);
                } else if (position == (this.getCount() - 1)) {
                    v = vi.inflate(R.layout.versements_pasvaleurcontractuelle, null);
                } else {
                    // The last-year index subtracts the this-year rows and the two section rows
                    // before them. With 3 this-year payments, position 7 gives items2[7-3-2-2] =
                    // items2[0].
                    if (position > (items.length + 2))
                        it = items2[position - (items.length + 2) - 2];

                    v = vi.inflate(R.layout.list_paiement_item, null);
                    OpenSansTextView date = (OpenSansTextView)v.findViewById(R.id.date);
                    date.setText(it.dateVirement);
                    OpenSansTextView montant = (OpenSansTextView)v.findViewById(R.id.montant);
                    montant.setText(it.montantTotal + Outils.addSpaceEnd(3, " €"));
                }
            }

            return v;
        }
        @Override
        public int getCount() {
            // Five fixed rows are added: two per section plus the footer. With no payments at all,
            // the count is 5: header, notice, header, notice, footer.
            if (this.items.length == 0 && this.items2.length == 0)
                return 5;
            return this.items.length + this.items2.length + 5;
        }
        @Override
        public Object getItem(int position) {

            // Mirrors the click mapping, so rows outside both payment ranges return null. With no
            // this-year payments, position 4 maps to items2[0].
            Paiement paiement = null;
            if(position==0)
                paiement = null;
            else if(this.items.length ==0 ) {
                if(position >= 4 && position-4 < this.items2.length)
                    paiement = this.items2[position-4];
            } else if(position >= 2 && position < items.length+2){
                paiement = this.items[position-2];
            } else if(position >= items.length+4 && position-4-items.length < items2.length)
                paiement = this.items2[position-4-items.length];

            return paiement;
        }
        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }
    }
}
