/*
 * Confirmation screen that ends the reimbursement request: it shows a message containing the
 * user's email address and, on continue, returns home and logs an analytics event.
 */
package daldalor.malakoff.sante.remboursements.demande;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansButton;

public class DemandeRemboursementStepThreeActivity extends CommonActivity {

    private static final String TAG = "TOUTM/" + DemandeRemboursementStepThreeActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.demande_remboursement_step_three);

        initHeader(getString(R.string.demande_remboursement), null, true, false, true, false, R.drawable.bg_header_login);

        final TextView textView = (TextView) findViewById(R.id.textWithEmail);
        // The email comes from the start response held by the Model singleton and is inserted as
        // the format argument of the text1 string resource.
        textView.setText(getResources().getString(R.string.demande_remboursement_step_three_text1, Model.getInstance().getStartResponse().internaute.libelleEmail));

        OpenSansButton continuer = (OpenSansButton)findViewById(R.id.continuer);
        continuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goHome receives the clicked view, then the return-to-home event is logged on the
                // same click.
                goHome(v);
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn__demande_remboursement_retour_accueil);
            }
        });
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
