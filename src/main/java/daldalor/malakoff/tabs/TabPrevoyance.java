/*
 * Builds the signed-in prévoyance space screen. After the layout is set, it wires three controls:
 * a search field that sends non-empty questions to the Inbenta question service, a row that opens
 * the request-tracking list, and an audio button that opens the Inbenta audio popup. Each control
 * logs an analytics event before acting. On every resume it passes the class's simple name, with
 * no tab name, to the inherited push-call handling. All navigation and service calls are methods
 * inherited from CommonActivity, tagged with the PREVOYANCE space.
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
import daldalor.malakoff.widget.opensans.OpenSansEditText;

import com.fenretix.vulcanoid.utils.Validator;

import java.text.ParseException;

public class TabPrevoyance extends CommonActivity {
    /**
     * Champ de saisie pour la question dans inbenta.
     */
    private OpenSansEditText inbentaQuestion;
    /**
     * Bouton de déclenchement de la vue suivi des demandes.
     */
    private LinearLayout demandes;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Espace_Prevoyance);
        setContentView(R.layout.tabpprevoyance);
        initHeader(getString(R.string.prevoyance_title), null, true, false, true, false, R.drawable.bg_header_login);

        // Both lookups need the layout set just above; called before setContentView, findViewById
        // would return null.
        inbentaQuestion = (OpenSansEditText) findViewById(R.id.prevoyance_search_inbenta);
        demandes = (LinearLayout) findViewById(R.id.contrat_prevoyance_demandes);

        inbentaQuestion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean retour = false;
                // Only the keyboard's search action is handled; any other action returns false and
                // falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Validator.isEmpty(inbentaQuestion)) {
                        // Returning true on an empty field consumes the action, so nothing else
                        // reacts to it, while the error message is shown on the field.
                        retour = true;
                        inbentaQuestion.setError("Veuillez saisir une question");
                    } else {
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_tape);
                        // Clearing the error removes any message left from an earlier empty
                        // attempt before the question is sent.
                        inbentaQuestion.setError(null);
                        callServiceInbentaQuestion(inbentaQuestion.getText().toString(), ToutMConst.ESPACE.PREVOYANCE);
                    }
                }
                return retour;
            }
        });
        demandes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_suivi_demandes, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_suivi_demandes_prev);
                TabPrevoyance.this.goListDemandes(v);
            }
        });
        findViewById(R.id.prevoyance_inbenta_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_question_compagnon, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_n1prevoyance);
                openAudioInbentaPopup(ToutMConst.ESPACE.PREVOYANCE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ParseException from the push-call handling is only printed, so it never interrupts
        // resuming the screen.
        try {
            gestionPushAppel(false, this.getClass().getSimpleName(), null);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

}
