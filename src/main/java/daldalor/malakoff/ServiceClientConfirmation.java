/*
 * Confirmation screen shown after a callback request: it reads the service, contract type, caller
 * number and category from intent extras, then picks the confirmation text and analytics type from
 * the service value and logs the page. The cancel button logs an event and passes the caller
 * number, type, category skill and contract type to confirmationAnnulationAppel. The home area
 * logs an event and opens TabAccueil when the start response holds an internaute, and Home
 * otherwise. Every analytics map carries the same three details: type, the category's skill code
 * and contract type.
 */
package daldalor.malakoff;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import daldalor.malakoff.model.Model;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.login.Home;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.BoutonsInfo;
import daldalor.model.json.objects.Internaute;

import java.util.HashMap;

/**
 * Page de confirmation des demandes de rappel
 */
public class ServiceClientConfirmation extends CommonActivity {

    LinearLayout svi_service3932_confirmation_texte, svi_service3932_confirmation_accueil;
    OpenSansTextView svi_service3932_confirmation_information;
    Button svi_service3932_confirmation_bouton;
    private BoutonsInfo categorie;
    private String callerNumber;
    private String typeContrat;
    private String type;
    /**
     * Expected values are "se faire rappeler" or "programmer un rappel"; they choose the text and
     * analytics type further down.
     */
    private String service; // se faire rappeler ou programmer un rappel

    @Override
    protected Boolean needConnection() {
        // Returns false, so unlike the settings screen this page is meant to be usable without
        // being logged in.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_client_confirmation);
        // The two calls differ only in the sixth header flag, which is true only for a connected
        // user.
        if (Model.getInstance().isConnected()) {
            initHeader(getString(R.string.title_service_client), null, true, false, false, true, R.drawable.bg_header_grey);
        } else {
            initHeader(getString(R.string.title_service_client), null, true, false, false, false, R.drawable.bg_header_grey);
        }

        Intent intent = getIntent();
        svi_service3932_confirmation_texte = (LinearLayout) findViewById(R.id.svi_service3932_confirmation_texte);
        svi_service3932_confirmation_information = (OpenSansTextView) findViewById(R.id.svi_service3932_confirmation_information);
        svi_service3932_confirmation_bouton = (Button) findViewById(R.id.svi_service3932_confirmation_bouton);
        svi_service3932_confirmation_accueil = (LinearLayout) findViewById(R.id.svi_service3932_confirmation_accueil);
        // Each extra is read only when present; a missing extra leaves its field null.
        if (intent.hasExtra("service")) {
            service = intent.getStringExtra("service");
        }
        if (intent.hasExtra("typeContrat")) {
            typeContrat = intent.getStringExtra("typeContrat");
        }
        if (intent.hasExtra("callerNumber")) {
            callerNumber = intent.getStringExtra("callerNumber");
        }
        if (intent.hasExtra("categorie")) {
            categorie = (BoutonsInfo) intent.getSerializableExtra("categorie");
        }

        // Only the two known service values set the text and type; any other value leaves the
        // layout text and a null type, which is then put in the details map.
        if (service.equals("se faire rappeler")) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Ok_Etre_Appeler);
            svi_service3932_confirmation_information.setText(R.string.confirmation_appel_conseiller);
            type = AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_etre_rappele.getLibelle();
        } else if (service.equals("programmer un rappel")) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Pop_Up_Confir_Ok_Programmer);
            svi_service3932_confirmation_information.setText(R.string.confirmation_program_rappel);
            type = AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_programmer_rappel.getLibelle();
        }

        // The same three details are rebuilt in each handler from the fields set above.
        HashMap<String, String> detailsMap = new HashMap<String, String>();
        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categorie.getSkill());
        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_SVI_Annuler, detailsMap);

        svi_service3932_confirmation_bouton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                // The try covers both the analytics call and the cancel request; any exception is
                // only logged at debug level and the screen stays as it is.
                try {
                    HashMap<String, String> detailsMap = new HashMap<String, String>();
                    detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
                    detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categorie.getSkill());
                    detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_SVI_Annuler, detailsMap);
                    confirmationAnnulationAppel(v, callerNumber, true, type, categorie.getSkill(), typeContrat);
                } catch (Exception e) {
                    Log.d("2M", "Failed to invoke call", e);
                }
            }

        });


        svi_service3932_confirmation_accueil.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                HashMap<String, String> detailsMap = new HashMap<String, String>();
                detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
                detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categorie.getSkill());
                detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Retour_Accueil, detailsMap);
                // on regarde si l'utilisateur est déjà connecté ou non
                if (Model.getInstance().getStartResponse() != null) {
                    Internaute it = Model.getInstance().getStartResponse().internaute;
                    if (it == null) {
                        startActivity(new Intent(ServiceClientConfirmation.this, Home.class));
                    } else {
                        startActivity(new Intent(ServiceClientConfirmation.this, TabAccueil.class));
                    }
                } else {
                    // s'il n'est pas connecté on l'envoie sur la page d'accueil
                    startActivity(new Intent(ServiceClientConfirmation.this, Home.class));
                }


            }

        });

    }


}
