/*
 * Lists every health contract held in the shared model as a tappable row and opens the details
 * screen for the tapped one. The contract array is read once, when the activity instance is
 * created, and onCreate builds one inflated row per contract into the contrats container, adding
 * divider views around the rows. Each row's click listener captures that row's position, and
 * showContrat passes it to SanteInformations under STI_IDX, so the position must match the same
 * array the other health screens index into.
 */
package daldalor.malakoff.sante;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.STIResponse;

public class ChoixContratSante extends CommonActivity {
    /**
     * Read from the model singleton when the instance is constructed, before onCreate runs, so
     * rows reflect the array as it was at that moment; it may be null.
     */
    STIResponse[] stir = Model.getInstance().getSTIResponse();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choix_contrat_sante);
        initHeader(getString(R.string.liste_contrats), null, true, false,true, false, R.drawable.bg_header_login);

        // k counts rows already added and n is the total, so k == n-1 picks out the last row; with
        // no contracts n is 0 and the loop never runs.
        int k = 0;
        int n;
        if (stir != null){
            n = stir.length;
        } else {
            n = 0;
        }
        LinearLayout l = (LinearLayout) findViewById(R.id.contrats);
        // A null array is replaced by an empty one, so the loop is simply skipped instead of
        // failing.
        for ( final STIResponse sti : stir != null ? stir : new STIResponse[0] ) {
            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.button_arrow, null);
            OpenSansTextView text = (OpenSansTextView)v.findViewById(R.id.text);
            // The replacements run longest phrase first: "Sur complémentaire Santé" becomes
            // "Santé", whereas stripping "Complémentaire " first would leave "Sur Santé" since the
            // capital C no longer matches the lower-case word.
            if (sti.isContratAIA){
                // je suis un contrat AIA: le libelleContrat contient parfois le mot complémentaire ou sur complementaire
                // je remplace dans le libelle
                String libelle = sti.libelleContrat.replace("Sur compl\u00e9mentaire ","").replace("sur compl\u00e9mentaire ","").replace("Compl\u00e9mentaire ","").replace("compl\u00e9mentaire ","");

                text.setText(libelle);
            } else {
                text.setText(sti.libelleContrat);
            }

            // add a top border for the first item
            if ( k == 0 ) {
                View separator = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 1 dp to pixels, rounding to nearest: at density 1.5, 1 × 1.5 + 0.5 =
                // 2.0, giving 2 px.
                int height = (int) (1 * this.getResources().getDisplayMetrics().density + 0.5);
                params.height = height;
                separator.setLayoutParams(params);
                separator.setBackgroundColor(getResources().getColor(R.color.divider));
                l.addView(separator);
            }

            // add the item
            l.addView(v);

            // add a bottom border only for the last item
            if ( k == n-1 ) {
                View separator = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                int height = (int) (1 * this.getResources().getDisplayMetrics().density + 0.5);
                params.height = height;
                separator.setLayoutParams(params);
                separator.setBackgroundColor(getResources().getColor(R.color.divider));
                l.addView(separator);
            } else {
                // add a inner border for items
                View separator = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.FILL_PARENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Inner dividers are thinner and inset: at density 1.5, height is (int)(0.75 +
                // 0.5) = 1 px and the left margin is (int)(22.5 + 0.5) = 23 px.
                int height = (int) (0.5 * this.getResources().getDisplayMetrics().density + 0.5);
                params.height = height;
                int margin_left = (int) (15 * this.getResources().getDisplayMetrics().density + 0.5);
                params.setMargins(margin_left,0,0,0);
                separator.setLayoutParams(params);
                separator.setBackgroundColor(getResources().getColor(R.color.divider));
                l.addView(separator);
            }

            // The listener needs a final copy, because k keeps changing as the loop continues; k2
            // freezes this row's position.
            final int k2 = k;
            k = k + 1;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContrat(k2);
                }
            });
        }
    }

    /**
     * Starts the details screen with the row position as STI_IDX, which that screen uses as an
     * index into the model's STI array.
     */
    protected void showContrat(int k) {
        Intent intent = new Intent(this, SanteInformations.class);
        intent.putExtra(SanteInformations.STI_IDX, k);
        startActivity(intent);
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

}
