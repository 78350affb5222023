/*
 * Builds the retirement space screen. It chooses the layout, header title, analytics page event
 * and tab name from the two retirement flags of the signed-in user's profile, held by the Model
 * singleton. It then wires the Inbenta search field and audio button for the RETRAITE space, and
 * exposes click handlers that log contact or partner events before delegating to inherited
 * navigation. The tab name chosen in onCreate is read back in onResume, which Android always calls
 * after onCreate, and is passed to the push-call handling.
 */
package daldalor.malakoff.tabs;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansEditText;

import com.fenretix.vulcanoid.utils.Validator;

import java.text.ParseException;

public class TabRetraite extends CommonActivity {

    /**
     * Bloc Kalivia, intégrée à l'espace retraite.
     */
    private LinearLayout kalivia;
    /**
     * Champ de saisie pour la question dans inbenta.
     */
    private OpenSansEditText inbentaQuestion;
    /**
     * Nom de l'espace retraite (allocataire ou cotisant), transmis à la gestion des push d'appel.
     */
    private String tab;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = new Bundle();
        bundle.putString("rub_retraite", "O");

        // There are four profile cases, with R for profilRetraite and C for
        // profilCotisantRetraite. Neither flag gives the non-client layout. R only logs the
        // allocataire page view. C only logs the cotisant page view and reveals the cotisant
        // sections. Both flags use the full layout with no page-view event and its default section
        // visibility.
        if (!Model.getInstance().getStartResponse().internaute.profil.profilRetraite
            && !Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
            setContentView(R.layout.tabretraite_nonclient);
        } else {
            if (Model.getInstance().getStartResponse().internaute.profil.profilRetraite
                && !Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Espace_Retraite_Allocataire);
            }
            setContentView(R.layout.tabretraite);

            if (!Model.getInstance().getStartResponse().internaute.profil.profilRetraite
                && Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Espace_Retraite_Cotisant);
                // These lookups run after setContentView(R.layout.tabretraite), so the
                // cotisant-only views exist; display_if_cotisant is shown and remove_if_cotisant
                // is hidden together.
                findViewById(R.id.cotisant).setVisibility(View.VISIBLE);
                findViewById(R.id.cotisant_titre).setVisibility(View.VISIBLE);
                findViewById(R.id.display_if_cotisant).setVisibility(View.VISIBLE);
                findViewById(R.id.remove_if_cotisant).setVisibility(View.GONE);
            }
        }
        // The header title follows C alone: a user with both flags gets the cotisant title, and a
        // user with neither flag gets the allocataire title.
        if (Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
            initHeader(getString(R.string.retraite_title), null, true, false, true, false, R.drawable.bg_header_login);
        } else {
            initHeader(getString(R.string.retraite_title_alloc), null, true, false, true, false, R.drawable.bg_header_login);
        }

        // Only the R-only case is named retraiteAllocataire; the three other cases, including the
        // one with neither flag, become retraiteCotisant.
        if (Model.getInstance().getStartResponse().internaute.profil.profilRetraite
            && !Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
            tab = "retraiteAllocataire";
        } else {
            tab = "retraiteCotisant";
        }

        inbentaQuestion = (OpenSansEditText) findViewById(R.id.retraite_search_inbenta);

        inbentaQuestion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean retour = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The retirement search follows the same rule as the other spaces: empty input
                    // is consumed with an error, and non-empty input is sent tagged RETRAITE.
                    if (Validator.isEmpty(inbentaQuestion)) {
                        retour = true;
                        inbentaQuestion.setError("Veuillez saisir une question");
                    } else {
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_tape);
                        inbentaQuestion.setError(null);
                        callServiceInbentaQuestion(inbentaQuestion.getText().toString(), ToutMConst.ESPACE.RETRAITE);
                    }
                }
                return retour;
            }
        });
        kalivia = (LinearLayout) findViewById(R.id.contrat_sante_kalivia);

        findViewById(R.id.retraite_inbenta_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the Model when the button is tapped, not captured at
                // creation, so the detail label follows the profile as it is at that moment.
                if (Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_question_compagnon, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_n1cotis);
                } else {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_question_compagnon, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_n1alloc);
                }
                openAudioInbentaPopup(ToutMConst.ESPACE.RETRAITE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // tab was set in onCreate; a ParseException here is printed and does not stop the
            // resume.
            gestionPushAppel(false, this.getClass().getSimpleName(), tab);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
    }

    public void goEnSavoirPlusFromRetraite(View v) {
        // The two checks are independent: a user with both flags logs two events, one with neither
        // flag logs none, and navigation happens in every case.
        if (Model.getInstance().getStartResponse().internaute.profil.profilRetraite) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Allocataire);
        }
        if (Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Cotisant);
        }
        goEnSavoirPlus(v);
    }

    /**
     * Envoie l'usager vers les questions sur le contrat.
     *
     * @param v
     *            La vue actuelle.
     */
    public void goQuestionsContratFromRetraite(final View v) {

        // Same logging rule as goEnSavoirPlusFromRetraite, then opens the contract questions
        // through the inherited method.
        if (Model.getInstance().getStartResponse().internaute.profil.profilRetraite) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Allocataire);
        }
        if (Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Retraite_Cotisant);
        }
        goQuestionsContrat(v);
    }
    
    
    /**
     * Envoie l'usager vers les professionnels partenaires Kalivia.
     * @param v La vue actuelle.
     */
    public void goKalivia(final View v) {
        // Logs the partner event, with no space detail, before the inherited professional
        // navigation.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_HP);
        goProfessionnel(v);
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

}
