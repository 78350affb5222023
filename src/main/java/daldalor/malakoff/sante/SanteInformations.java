/*
 * Hub screen for one health contract, chosen by the STI_IDX intent extra, which defaults to 0. It
 * titles the screen with the main member's first name and upper-cased last name. The contributions
 * row is shown only for an individual health profile holding an individual contract. One clickable
 * row is built per dependent, with dividers. Each row and each of the three button handlers starts
 * a detail screen and forwards the same index, so those screens can pick the same contract.
 */
package daldalor.malakoff.sante;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.STIResponse;
import daldalor.model.json.objects.Adherent;

public class SanteInformations extends CommonActivity {
	/**
	 * Index of the contract in stiResponses, read in onCreate and forwarded to every screen
	 * started from here.
	 */
	private int index;

    /**
     * Intent extra key these health screens use to pass the contract index.
     */
    public static String STI_IDX = "STI_INDEX";

    /**
     * Read from the Model when the activity object is constructed, before onCreate runs.
     */
    STIResponse[] stiResponses = Model.getInstance().getSTIResponse();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Contrat_Droits);

        setContentView(R.layout.sante_informations);
        initHeader(getString(R.string.contrats_droits_sante), null, true, false, true, false, R.drawable.bg_header_login);

        OpenSansTextView mesDroitsSanteView = (OpenSansTextView) findViewById(R.id.mesdroitssante);

        Intent intent = getIntent();
        // A missing extra gives 0, the first contract.
        index = intent.getIntExtra(STI_IDX, 0);
        if ((stiResponses != null) && (stiResponses.length > 0)) {
            mesDroitsSanteView.setText(stiResponses[index].adherentPrincipalJson.libellePrenom + " " + stiResponses[index].adherentPrincipalJson.libelleNom.toUpperCase());
        }

        LinearLayout layoutCotisations = (LinearLayout) findViewById(R.id.layout_mes_cotisations);
        // All three must hold: an individual health profile, at least one contract, and a selected
        // contract of type INDIVIDUEL.
        if (Model.getInstance().getStartResponse().internaute.profil.profilSanteIndividuel &&
                (stiResponses != null) && (stiResponses.length > 0) &&
                (stiResponses[index].typeContrat.equals("INDIVIDUEL"))) {
            layoutCotisations.setVisibility(View.VISIBLE);
        } else {
            layoutCotisations.setVisibility(View.GONE);
        }

        LinearLayout layoutAyantsDroits = (LinearLayout) findViewById(R.id.layout_ayant_droits);
        Adherent[] adherents = ((stiResponses != null) && (stiResponses.length > 0)) ? stiResponses[index].listeAyantsDroitsJson : null;
        // With no dependents the section is hidden and onCreate returns early, so no rows or
        // handlers are created.
        if ((adherents == null) || (adherents.length == 0)) {
            findViewById(R.id.layout_ayant_droits).setVisibility(View.GONE);
            return;
        }

        int position = 0;
        int count = adherents.length;
        for (final Adherent adherent : adherents) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View button = (View) inflater.inflate(R.layout.button_arrow, null);
            OpenSansTextView text = (OpenSansTextView) button.findViewById(R.id.text);
            text.setText(adherent.libellePrenom + " " + adherent.libelleNom.toUpperCase());

            // Copied to a final local so each click handler keeps its own row number while
            // position goes on counting.
            final int adherentPosition = position;
            // A full-width 1dp divider goes above the first row only.
            if (position == 0) {
                View divider = new View(this);
                LayoutParams dividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // dp are turned into pixels with rounding: at density 3, 1dp gives (int)(3 + 0.5)
                // = 3 px, 0.5dp gives (int)(1.5 + 0.5) = 2 px and the 15dp inset gives (int)(45.5)
                // = 45 px.
                dividerLayoutParams.height = (int) ((1 * getResources().getDisplayMetrics().density) + 0.5);
                divider.setLayoutParams(dividerLayoutParams);
                divider.setBackgroundColor(getResources().getColor(R.color.divider));
                layoutAyantsDroits.addView(divider);
            }

            layoutAyantsDroits.addView(button);

            // After the last row a full-width 1dp divider closes the list; between rows a thinner
            // 0.5dp divider inset 15dp on the left is used. With a single dependent, both dividers
            // are full width and no inset one is added.
            if (position == (count - 1)) {
                View divider = new View(this);
                LayoutParams dividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dividerLayoutParams.height = (int) ((1 * getResources().getDisplayMetrics().density) + 0.5);
                divider.setLayoutParams(dividerLayoutParams);
                divider.setBackgroundColor(getResources().getColor(R.color.divider));
                layoutAyantsDroits.addView(divider);
            } else {
                View divider = new View(this);
                LayoutParams dividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dividerLayoutParams.height = (int) ((0.5 * getResources().getDisplayMetrics().density) + 0.5);
                dividerLayoutParams.setMargins((int) ((15 * getResources().getDisplayMetrics().density) + 0.5), 0, 0, 0);
                divider.setLayoutParams(dividerLayoutParams);
                divider.setBackgroundColor(getResources().getColor(R.color.divider));
                layoutAyantsDroits.addView(divider);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAdherent(adherentPosition);
                }
            });

            position++;
        }
    }

    /**
     * Opens DroitsSante for dependent k, flagged as not the main member, and passes the contract
     * index along.
     */
    protected void showAdherent(int k) {
        Intent i = new Intent(this, DroitsSante.class);
        i.putExtra(DroitsSante.ADHERENT_PRINCIPAL, false);
        i.putExtra(DroitsSante.ADHERENT_NUMBER, k);
        i.putExtra(SanteInformations.STI_IDX, index);
        startActivity(i);
    }

    /**
     * These handlers take a View, the signature a layout onClick attribute needs, and each
     * forwards the contract index.
     */
    public void mesInformationsBancaires(View v) {
        Intent i = new Intent(this, InformationsBancaire.class);
        i.putExtra(SanteInformations.STI_IDX, index);
        startActivity(i);
    }

    /**
     * Opens DroitsSante for the main member; no ADHERENT_NUMBER is sent in this case.
     */
    public void mesDroitsSante(View v) {
        Intent i = new Intent(this, DroitsSante.class);
        i.putExtra(DroitsSante.ADHERENT_PRINCIPAL, true);
        i.putExtra(SanteInformations.STI_IDX, index);
        startActivity(i);
    }

    public void mesCotisations(View v) {
        Intent i = new Intent(this, CotisationsActivity.class);
        i.putExtra(SanteInformations.STI_IDX, index);
        startActivity(i);
    }

    protected Boolean needConnection() {
        return true;
    }
}
