/*
 * Shows one line item of a payment. It reads a Paiement from the "dernierPaiement" extra and an
 * index from "indexDetailPaiement", then picks that PaiementItem. It fills in the file number,
 * fund, payment type, period, and gross and net amounts, and uses the fund name as the header
 * title.
 */
package daldalor.malakoff.retraite;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.objects.Paiement;
import daldalor.model.json.objects.PaiementItem;

public class DetailPaiement extends CommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Decompte_Detail);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.detail_paiement);

        Paiement paiement = (Paiement) getIntent().getSerializableExtra("dernierPaiement");
        // Defaults to 0 when absent, as when ListePaiementsRetraite opens this screen for a
        // payment with a single item; PaiementRetraite passes the index of the tapped row.
        int indexPaiement = getIntent().getIntExtra("indexDetailPaiement", 0);

        PaiementItem pitem = paiement.paiementsList[indexPaiement];

        OpenSansTextView v;
        v = (OpenSansTextView) findViewById(R.id.dossier);
        v.setText(pitem.numeroDossier);
        v = (OpenSansTextView) findViewById(R.id.caisse);
        v.setText(pitem.nomCaisse);
        v = (OpenSansTextView) findViewById(R.id.type_paiement);
        v.setText(pitem.typePaiement);
        v = (OpenSansTextView) findViewById(R.id.periode_debut);
        v.setText("du " + pitem.debutPeriode);
        v = (OpenSansTextView) findViewById(R.id.periode_fin);
        v.setText("au " + pitem.finPeriode);
        v = (OpenSansTextView) findViewById(R.id.montant_brut);
        // Amounts are shown exactly as received, with only a euro suffix appended.
        v.setText(pitem.montantBrut + " €");
        v = (OpenSansTextView) findViewById(R.id.montant_net);
        v.setText(pitem.montantNet + " €");

        this.initHeader(pitem.nomCaisse, null, true, false,
                true, false, R.drawable.bg_header_login);
    }

    @SuppressWarnings("UnusedParameters")
    public void goToQr (View v){
        goFAQ("iphone_loggue_questions_reponses_ma_retraite", false);
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
