/*
 * Shows the health rights of one person on a contract, either the principal adherent or one listed
 * beneficiary, chosen by intent extras. Static fields are read from the model, while the Noemie
 * and tiers-payant states are fetched with two independent AsyncTasks that each replace a spinning
 * loader with the result text when they finish. Each task's background call only reads adh, and UI
 * updates happen in onPostExecute on the main thread. A failed or empty answer is shown as "-",
 * and both rows are hidden for AIA health profiles.
 */
package daldalor.malakoff.sante;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.SLIResponse;
import daldalor.model.json.STPResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Adherent;

import java.io.IOException;

public class DroitsSante extends CommonActivity {

    /**
     * Intent extra keys: ADHERENT_PRINCIPAL selects the principal adherent (default true),
     * otherwise ADHERENT_NUMBER indexes the beneficiary list (default 0).
     */
    public static String ADHERENT_NUMBER = "ADHERENT_NUMBER";
    public static String ADHERENT_PRINCIPAL = "ADHERENT_PRINCIPAL";

    /**
     * Only set when a beneficiary rather than the principal adherent is shown.
     */
    private int adherent_idx;

    Adherent adh;

    private int sti_idx = 0;

    /**
     * Hold the last text displayed for each state; they are written only in onPostExecute and
     * start null until a task finishes.
     */
    private String etatNoemie;
    private String etatTiersPayant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.droits_sante);
        initHeader(getString(R.string.droits_sante), null, true, false,true, false, R.drawable.bg_header_login);
    	logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_info_Ayant_Droit_Sante );
        // adh is resolved from the intent extras, which are still present after recreation. With
        // no contract in the model, it stays null.
        if ( adh == null && Model.getInstance().getSTIResponse() != null && Model.getInstance().getSTIResponse().length > 0 ) {
            sti_idx = getIntent().getIntExtra(SanteInformations.STI_IDX, 0);

            // which adherent should we print?
            if ( this.getIntent().getBooleanExtra(ADHERENT_PRINCIPAL, true) ) {
                // The contract is picked by STI_IDX in the same way as on the other health
                // screens; the beneficiary index is then used directly on listeAyantsDroitsJson.
                adh = Model.getInstance().getSTIResponse()[sti_idx].adherentPrincipalJson;
            } else {
                adherent_idx = getIntent().getIntExtra(ADHERENT_NUMBER, 0);
                adh = Model.getInstance().getSTIResponse()[sti_idx].listeAyantsDroitsJson[adherent_idx];
            }
        }
        
        LinearLayout linearLayoutNoemie = (LinearLayout)findViewById(R.id.layout_noemie);
        View viewTP = findViewById(R.id.view_tiers_payant);
        
        // The profile flag hides both the Noemie block and the tiers-payant view together, while
        // the rows below are still filled.
        linearLayoutNoemie.setVisibility(Model.getInstance().getStartResponse().getInternaute().getProfil().profilAIASante ? View.GONE : View.VISIBLE);
        viewTP.setVisibility(Model.getInstance().getStartResponse().getInternaute().getProfil().profilAIASante ? View.GONE : View.VISIBLE);

        // Without an adherent, no field is filled and no request is started.
        if ( adh != null ) {
            OpenSansTextView tv = (OpenSansTextView)findViewById(R.id.name);
            // Displayed as first name then upper-cased last name, e.g. "Marie" and "Martin" give
            // "Marie MARTIN".
            tv.setText(adh.libellePrenom + " " + adh.libelleNom.toUpperCase());
            tv = (OpenSansTextView)findViewById(R.id.date_naissance);
            tv.setText(adh.dateNaissance);
            tv = (OpenSansTextView)findViewById(R.id.social_sec_num);
            tv.setText(adh.niSs);
            tv = (OpenSansTextView)findViewById(R.id.droits_sante);
            tv.setText(adh.droitsSante);
            tv = (OpenSansTextView)findViewById(R.id.noemie);
            // The Noemie lookup needs the adherent identifier; the text is hidden and a looping
            // rotation plays on the loader until the task's onPostExecute stops it and shows the
            // text again.
            if (adh.getIdentifiant() != null) {
				final ImageView loading_noemie = (ImageView) findViewById(R.id.loading_noemie);
				loading_noemie.setVisibility(View.VISIBLE);

				Animation rotate = AnimationUtils.loadAnimation(loading_noemie.getContext(), R.anim.rotateloading);
				rotate.setRepeatCount(Animation.INFINITE);
				loading_noemie.startAnimation(rotate);

				tv.setVisibility(View.GONE);
				getEtatNoemie(tv, loading_noemie);
			} else {
				tv.setText("-");
			}
            tv = (OpenSansTextView)findViewById(R.id.tiers_payant);
            // The tiers-payant lookup is keyed on the social security number, so it is started
            // only when that number exists.
            if (adh.niSs != null) {
				final ImageView loading_tp = (ImageView) findViewById(R.id.loading_tp);
				loading_tp.setVisibility(View.VISIBLE);

				Animation rotate = AnimationUtils.loadAnimation(loading_tp.getContext(), R.anim.rotateloading);
				rotate.setRepeatCount(Animation.INFINITE);
				loading_tp.startAnimation(rotate);
				
				tv.setVisibility(View.GONE);
				getEtatTiersPayant(tv, loading_tp);
            } else {
            	tv.setText("-");
            }
        }
    }

    private void getEtatNoemie(final TextView tv, final ImageView loading) {
        AsyncTask<Object,Object,Object> getEtatNoemie = new AsyncTask<Object,Object,Object>() {
            // doInBackground cannot touch views, so a failure is stored here and reported in
            // onPostExecute on the main thread.
            private Exception e;

			private SLIResponse sli;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                		// Runs off the main thread; only IOException and MobileException are
                		// caught, and a null response is handled later as "-".
                		sli = DataManager.getInstance().getSLI(adh.getIdentifiant());
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
            	// The loader is cleared before any branch, so the spinner stops whatever the
            	// outcome.
            	loading.clearAnimation();
            	loading.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
                // Errors take priority over any response, and the exception is logged rather than
                // shown.
                if ( this.e != null ) {
                    Log.e("TOUTM", "Impossible de recuperer le statut noemie", e);
                    etatNoemie = "-";
                    tv.setText(etatNoemie);
                } else {
                    if ( sli != null ) {
                        etatNoemie = sli.getEtatNoemie();
                        // Upper-cases the first letter, e.g. "active" becomes "Active". A null or
                        // empty state is shown as "-".
                        if (etatNoemie == null || etatNoemie.length() == 0) {
                            etatNoemie = "-";
                        } else {
                            etatNoemie = etatNoemie.substring(0, 1).toUpperCase() + etatNoemie.substring(1);
                        }
                        tv.setText(etatNoemie);
                    } else {
                            etatNoemie = "-";
                            tv.setText(etatNoemie);
                    }
                }
            };
        };

        getEtatNoemie.execute();
    }


    /**
     * Same flow as getEtatNoemie; a null state inside a response is also shown as "-".
     */
    private void getEtatTiersPayant(final TextView tv, final ImageView loading) {
        AsyncTask<Object,Object,Object> getEtatTP = new AsyncTask<Object,Object,Object>() {
            private Exception e;

            private STPResponse stp;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    stp = DataManager.getInstance().getSTP(adh.niSs);
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
            	loading.clearAnimation();
            	loading.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
                if ( this.e != null ) {
                    Log.e("TOUTM", "Impossible de recuperer le statut tiers payant", e);
                    etatTiersPayant = "-";
                    tv.setText(etatTiersPayant);
                } else {
                    if ( stp != null ) {
                        // A response with a state is shown with its first letter upper-cased, as
                        // in the Noemie task.
                        if (stp.getEtatTP() != null) {
                            etatTiersPayant = stp.getEtatTP();
                            etatTiersPayant = etatTiersPayant.substring(0, 1).toUpperCase() + etatTiersPayant.substring(1);
                            tv.setText(etatTiersPayant);
                        } else {
                            etatTiersPayant = "-";
                            tv.setText(etatTiersPayant);
                        }
                    } else{
                        etatTiersPayant = "-";
                        tv.setText(etatTiersPayant);
                    }
                }
            };
        };

        getEtatTP.execute();
    }
    
    @Override
    protected Boolean needConnection() {
        return true;
    }
}
