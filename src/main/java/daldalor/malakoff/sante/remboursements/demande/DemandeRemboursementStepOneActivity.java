/*
 * Lets the user tick one or more care types in a list and, once camera and storage permissions are
 * held, opens the second step of the reimbursement request with the chosen types. The adapter
 * keeps one boolean per row and calls back onItemListChecked on each change, which enables or
 * disables the continue button. Row index i maps to the key mTypeSoins[i], so the adapter's row
 * order must match that array and the indices used for analytics. When a permission is missing,
 * the continue click asks for it, and onRequestPermissionsResult resumes the flow when it is
 * granted.
 */
package daldalor.malakoff.sante.remboursements.demande;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansButton;

import java.util.ArrayList;
import java.util.HashMap;

public class DemandeRemboursementStepOneActivity extends CommonActivity implements DemandeRemboursementStepOneAdapter.ItemListClickListener {

    private static final String TAG = "TOUTM/" + DemandeRemboursementStepOneActivity.class.getSimpleName();

    private RecyclerView mListDemandesRemboursement;

    /**
     * RecyclerView Adapter et data
     */
    private DemandeRemboursementStepOneAdapter mAdapter;

    /**
     * Keys sent to step two, indexed like the adapter rows: dental, hospitalisation, optical,
     * medical costs. Reordering either side alone would send the wrong care types.
     */
    private static final String[] mTypeSoins = {"dentaire", "hospitalisation", "optique", "fraisMedicaux"};

    private OpenSansButton mContinuer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.demande_remboursement_step_one);

        initHeader(getString(R.string.demande_remboursement), null, true, false, true, false, R.drawable.bg_header_login);

        mContinuer = (OpenSansButton) findViewById(R.id.continuer);

        mListDemandesRemboursement = (RecyclerView) findViewById(R.id.liste_demandes_remboursement);
        mListDemandesRemboursement.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListDemandesRemboursement.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as both context and selection listener, so each checkbox change
        // reaches onItemListChecked.
        mAdapter = new DemandeRemboursementStepOneAdapter(this, this);
        mListDemandesRemboursement.setAdapter(mAdapter);

        mContinuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions must be held to continue; the read-storage check only runs
                // from API 16 (JELLY_BEAN) upward.
                if (isCameraPermission() && isPermissionWrite() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || isPermissionRead())){

                    goToRemboursementStepTwo();

                } else {

                    askForCameraPermission();

                }
            }
        });
    }

    /**
     * Redirection vers Demande remboursement step two
     */
    private void goToRemboursementStepTwo() {
        Intent intent = new Intent(DemandeRemboursementStepOneActivity.this, DemandeRemboursementStepTwoActivity.class);
        // Ajout de la liste de types de remboursments selectionnes
        intent.putStringArrayListExtra("remboursementsList", getRemboursementsList());
        // Start
        startActivity(intent);
        // Event analytics
        HashMap<String,String> detailsMap = new HashMap<>();
        // Each care type is logged as "oui" or "non" by its row index: 2 optical, 1
        // hospitalisation, 0 dental, 3 medical costs.
        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_type_prestation_optique.getLibelle(), getRemboursementsListTag(2));
        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_type_prestation_hospi.getLibelle(), getRemboursementsListTag(1));
        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_type_prestation_soins_dentaires.getLibelle(), getRemboursementsListTag(0));
        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_demande_remboursement_type_prestation_frais_medicaux.getLibelle(), getRemboursementsListTag(3));
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_demande_remboursement_type_prestations, detailsMap);
    }

    /**
     * Reads the adapter's selection array at call time, so the tag reflects the state at the
     * moment of the click.
     */
    private String getRemboursementsListTag(int position) {
        boolean[] remboursementsTab = mAdapter.getRemboursements();
        return remboursementsTab[position]? "oui" : "non";
    }

    /**
     * Keeps row order and drops unchecked rows: with rows 0 and 2 checked the list is ["dentaire",
     * "optique"], and with none checked it is empty.
     */
    private ArrayList<String> getRemboursementsList() {
        ArrayList<String> remboursementsList = new ArrayList<>();
        boolean[] remboursementsTab = mAdapter.getRemboursements();
        for (int i=0; i< remboursementsTab.length; i++) {
            if (remboursementsTab[i]) {
                remboursementsList.add(mTypeSoins[i]);
            }
        }

        return remboursementsList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes 9 (storage write) and 6 (camera) both resume navigation when the first
        // result is granted; a denied or cancelled request leaves the user on this screen, and
        // other codes are ignored.
        switch (requestCode) {
            // WRITE_EXTERNAL_STORAGE
            case 9: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.v(TAG, "Permission WRITE_EXTERNAL_STORAGE was granted, do your work...");

                    goToRemboursementStepTwo();
                }

                return;
            }
            // CAMERA
            case 6: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.v(TAG, "Permission CAMERA was granted, do your work...");

                    goToRemboursementStepTwo();
                }

                return;
            }

            // other 'case' lines to check for other
            // permissions this app might request
        }
    }

    /**
     * Implémentation de l'interface commune aux remboursements
     */

    @Override
    public void onItemListChecked(boolean oneItemChecked) {
        // Si un/des items sont check on active le bouton continuer
        mContinuer.setEnabled(oneItemChecked);
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
