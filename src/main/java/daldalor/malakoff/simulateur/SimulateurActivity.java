/*
 * Walks the user through a two-step simulation. Choosing a beneficiary from the RBD response held
 * by Model starts a background request, and its RPD result fills the second spinner. Choosing an
 * entry there reveals the continue button, which sends that entry's code in a second background
 * request. When the RRD result has sub-entries, the next screen opens with both selected positions
 * as extras. The rpd and rrd fields are written on background threads and read in onPostExecute,
 * and both results are also stored through Model.getInstance(). A mixed-profile user instead gets
 * a dialog whose button or cancel leaves the screen.
 */
package daldalor.malakoff.simulateur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.RBDResponse;
import daldalor.model.json.RPDResponse;
import daldalor.model.json.RRDResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Beneficiaire;
import daldalor.model.json.objects.Poste;

import java.io.IOException;

public class SimulateurActivity extends CommonActivity {

    private Spinner beneficiaires;
    private Spinner postes;
    private ArrayAdapter<CharSequence> contrats_adapter;
    private ArrayAdapter<CharSequence> postes_adapter;
    /**
     * Beneficiary spinner positions map one-to-one onto this response's beneficiaires array, so
     * the array order must not change while the screen is open.
     */
    private RBDResponse rbd;
    /**
     * Stays null until a beneficiary request succeeds, and continueSim does nothing while it is
     * null.
     */
    private RPDResponse rpd;
    protected RRDResponse rrd;
    private OpenSansButton boutonContinuer;
    private LinearLayout chooseBeneficiaire;
    private LinearLayout prestationContainer;
    private OpenSansTextView chooseBeneficiaireLabel;
    private OpenSansTextView choosePrestationLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Simulateur_Euros);


        setContentView(R.layout.simulateur);
        initHeader(getString(R.string.droits_et_garanties), null, true, false, true, false, R.drawable.bg_header_login);

        boutonContinuer = (OpenSansButton) findViewById(R.id.bouton_continuer);
        chooseBeneficiaire = (LinearLayout) findViewById(R.id.choose_beneficiaire);
        prestationContainer = (LinearLayout) findViewById(R.id.prestation_container);
        chooseBeneficiaireLabel = (OpenSansTextView) findViewById(R.id.choose_beneficiaire_label);
        choosePrestationLabel = (OpenSansTextView) findViewById(R.id.choose_prestation_label);
        beneficiaires = (Spinner) findViewById(R.id.spinner_beneficiaires);
        beneficiaires.setPrompt(getResources().getText(R.string.choisir_beneficiaire).toString());

        // May be null, in which case the beneficiary spinner gets no adapter and nothing further
        // can load.
        rbd = Model.getInstance().getRBDResponse();

        contrats_adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item);
        contrats_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        postes = (Spinner) findViewById(R.id.spinner_prestation);
        postes.setPrompt(getResources().getText(R.string.choisir_prestation).toString());

        postes_adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item);
        postes_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        postes.setAdapter(postes_adapter);
        postes.setOnItemSelectedListener(new PosteSelectedListener());

        if (rbd != null) {

            // postes_adapter was created empty just above, so the count is 0 here and the second
            // section starts hidden.
            if (postes.getCount() == 0) {
                prestationContainer.setVisibility(View.GONE);
            }

            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item);
            // Adapter position i is built from rbd.beneficiaires[i]; BeneficiaireSelectedListener
            // depends on this to turn the selected position back into a beneficiary.
            for (Beneficiaire ben : rbd.beneficiaires) {
                adapter.add(ben.prenom + " " + ben.nom);
            }
            beneficiaires.setAdapter(adapter);
            beneficiaires.setOnItemSelectedListener(new BeneficiaireSelectedListener());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // With exactly one beneficiary, position 0 is selected explicitly, because selection
            // is what starts the second-step request.
            if (beneficiaires.getAdapter().getCount() == 1) {
                beneficiaires.setSelection(0);
            }
        }

        // This chain assumes the start response, its internaute and its profil are all non-null.
        if (Model.getInstance().getStartResponse().getInternaute().getProfil().profilMixte) {
            AlertDialog ad = new AlertDialog.Builder(this).create();
            ad.setMessage(getString(R.string.simulateur_indisponible));
            ad.setButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            // Touching outside must not dismiss the dialog, or the user could stay on an
            // unavailable screen; the back key leaves the screen as the button does.
            ad.setCanceledOnTouchOutside(false);
            ad.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    onBackPressed();
                }
            });
            ad.show();
        }
    }

    /**
     * Empties the second spinner and hides it along with the continue button, so entries left from
     * the previous beneficiary cannot be chosen while a new list loads.
     */
    public void reinitPostes() {
        postes_adapter.clear();
        postes_adapter.notifyDataSetChanged();
        postes.invalidate();
        prestationContainer.setVisibility(View.GONE);
        boutonContinuer.setVisibility(View.GONE);
    }

    public void continueSim(View v) {
        // A null rpd means no beneficiary list has loaded yet, or the last request failed.
        if (rpd != null) {
            simulateurCapSante();
        }
    }

    /**
     * Starts the request and then calls loading(); onPostExecute calls cancel() before branching,
     * which pairs it with that loading() call.
     */
    public void simulateurCapSante() {
        AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // Resetting first means a failed request leaves rrd null, so onPostExecute
                    // shows the message instead of reusing an earlier result.
                    rrd = null;
                    // The selected position indexes rpd.postes directly, which is valid because
                    // postes_adapter was filled from rpd.postes in the same order.
                    rrd = DataManager.getInstance().simulationPanierSoins(rpd.postes[postes.getSelectedItemPosition()].code);
                    Model.getInstance().setRRDResponse(rrd);
                } catch (IOException e) {
                    Log.e(SimulateurActivity.class.getName(), "", e);
                } catch (MobileException e) {
                    Log.e(SimulateurActivity.class.getName(), "", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                SimulateurActivity.this.cancel();
                // For example, an IOException leaves rrd null, and a response whose
                // getSousPostes() has length 0 also shows the message instead of opening the next
                // screen.
                if (rrd != null && rrd.getSousPostes() != null && rrd.getSousPostes().length > 0) {
                    Intent intent = new Intent(SimulateurActivity.this, SimulateurChoixActivity.class);
                    // Only positions are passed; they index the beneficiary list and rpd.postes.
                    intent.putExtra("beneficiaire_idx", beneficiaires.getSelectedItemPosition());
                    intent.putExtra("poste_idx", postes.getSelectedItemPosition());
                    startActivity(intent);
                } else {
                    displayMessage("Simulation", "Aucune simulation n'a été trouvée");
                }
            }
        };
        getRemboursements.execute();
        loading();
    }

    /**
     * Beneficiaire Selector Listener, load RPD
     */
    public class BeneficiaireSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
            // Every selection, including a repeat of the same beneficiary, starts a fresh request.
            AsyncTask<Object, Object, Object> refresh = new AsyncTask<Object, Object, Object>() {

                @Override
                protected void onPreExecute() {
                    // Runs on the UI thread before the request, so the old entries are cleared
                    // before any new result arrives.
                    chooseBeneficiaireLabel.setVisibility(View.VISIBLE);
                    loading();
                    reinitPostes();
                }

                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        // Cleared first so that a failure leaves rpd null, which blocks
                        // continueSim and sends onPostExecute to its error branch.
                        rpd = null;
                        // pos is final so this anonymous task can capture it; it indexes
                        // rbd.beneficiaires under the adapter ordering built in onCreate.
                        rpd = DataManager.getInstance().simulationPosteCapSante(rbd.beneficiaires[pos].identifiant, rbd.beneficiaires[pos].dateNaissance);
                        Model.getInstance().setRPDResponse(rpd);
                    } catch (IOException e) {
                        Log.e(SimulateurActivity.class.getName(), "", e);
                    } catch (MobileException e) {
                        Log.e(SimulateurActivity.class.getName(), "", e);
                    }
                    return rpd;
                }

                @Override
                protected void onPostExecute(Object result) {
                    // For example, a null rpd or an empty postes array calls
                    // onError(R.string.service_indispo), and the section stays hidden as
                    // reinitPostes left it.
                    if (rpd != null && rpd.postes != null && rpd.postes.length != 0) {
                        for (Poste poste : rpd.postes) {
                            postes_adapter.add(poste.libelle);
                        }
                        postes_adapter.notifyDataSetChanged();
                        // Setting the adapter again after adding entries makes the spinner reset
                        // to the new list.
                        postes.setAdapter(postes_adapter);
                        postes.invalidate();
                        prestationContainer.setVisibility(View.VISIBLE);
                    } else {
                        onError(R.string.service_indispo);
                    }
                    // cancel() runs on both branches, pairing it with the loading() call in
                    // onPreExecute.
                    SimulateurActivity.this.cancel();
                }
            };
            refresh.execute();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Poste Selector Listener
     */
    public class PosteSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Any selection in the second spinner shows its label and the continue button; the
            // button is hidden again only by onNothingSelected or reinitPostes.
            choosePrestationLabel.setVisibility(View.VISIBLE);
            boutonContinuer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            boutonContinuer.setVisibility(View.GONE);
        }
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

}
