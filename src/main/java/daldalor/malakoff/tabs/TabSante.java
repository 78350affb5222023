/*
 * Builds the health space screen. It sets the layout, logs the page view and caches view
 * references. It then shows or hides each block from the user's profile flags and from the online
 * switches returned by ToutMApplication.getTbsData(), before wiring the Inbenta search field and
 * every click listener, most of which log an analytics event and call an inherited CommonActivity
 * navigation method. On each resume it runs the push-call handling and, two seconds later, starts
 * ListDemandesService. The order in onCreate matters: initComponents needs the layout, and both
 * the visibility rules and initOnClickListeners need the fields that initComponents fills.
 */
package daldalor.malakoff.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.services.ListDemandesService;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.model.json.objects.Internaute;

import com.fenretix.vulcanoid.utils.Validator;

import java.text.ParseException;

public class TabSante extends CommonActivity {

    /**
     * Block shown in place of the spending analysis block when that feature is offline; exactly
     * one of the two is visible after onCreate.
     */
    private LinearLayout kaliviaBloc;

    /**
     * Spending analysis block, visible only when getTbsData() is non-null and reports the analysis
     * online.
     */
    private LinearLayout analyseDepensesBloc;
    /**
     * Bouton = "Mes remboursements".
     */
    private LinearLayout remboursements;
    /**
     * Bouton = "Faire une demande de remboursement.
     */
    private LinearLayout demandeRemboursement;

    /**
     * Statements row, hidden together with its divider unless the statements feature is online.
     */
    private LinearLayout releves;

    /**
     * Separation des blocs.
     */
    private View relevesDivider;

    /**
     * Budget solutions row, hidden together with its divider unless that feature is online.
     */
    private LinearLayout solutionsBudget;

    /**
     * Separation des blocs.
     */
    private View solutionsBudgetDivider;

    /**
     * Bouton de déclenchement de la carte dans la vue suivante.
     */
    private LinearLayout carteTp;
    /**
     * Séparation.
     */
    private View carteTpDivider;
    /**
     * Bloc Kalivia, intégrée à l'espace santé.
     */
    private LinearLayout kalivia;
    /**
     * Séparation.
     */
    private View kaliviaDivider;
    /**
     * Bouton de déclenchement de la vue suivante.
     */
    private LinearLayout garanties;
    /**
     * Séparation.
     */
    private View garantiesDivider;
    /**
     * Memo prevention.
     */
    private LinearLayout memoPrevention;
    /**
     * Séparation.
     */
    private View memoPreventionDivider;
    /**
     * Bouton de déclenchement de la vue suivante.
     */
    private LinearLayout infosContrat;
    /**
     * Bouton de déclenchement de la vue suivante.
     */
    private LinearLayout demandes;
    /**
     * Champ de saisie pour la question dans inbenta.
     */
    private OpenSansEditText inbentaQuestion;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabsante);
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Espace_Sante);
        final Bundle bundle = new Bundle();
        bundle.putString("rub_sante", "O");
        // Internaute may be null; in that case the profile checks below hide the card and
        // guarantees blocks rather than reading it.
        final Internaute it = Model.getInstance().getStartResponse().internaute;

        initHeader(getString(R.string.sante), null, true, false, true, false, R.drawable.bg_header_login);

        this.initComponents();

        // Bloc Carte Tiers-Payant.
        if (it != null && it.profil.profilSante) {
            carteTp.setVisibility(View.VISIBLE);
            carteTpDivider.setVisibility(View.VISIBLE);
        } else {
            carteTp.setVisibility(View.GONE);
            carteTpDivider.setVisibility(View.GONE);
        }

        // Bloc garanties (global).
        if (it != null && it.profil.profilPasseportSante) {
            garanties.setVisibility(View.VISIBLE);
            garantiesDivider.setVisibility(View.VISIBLE);
        } else {
            garanties.setVisibility(View.GONE);
            garantiesDivider.setVisibility(View.GONE);
        }

        //si online le bloc analyse de depenses est visible
        if (ToutMApplication.getTbsData() != null && ToutMApplication.getTbsData().isAnalyseDepenseOnline()) {
            kaliviaBloc.setVisibility(View.GONE);
            analyseDepensesBloc.setVisibility(View.VISIBLE);
            kalivia.setVisibility(View.VISIBLE);
            kaliviaDivider.setVisibility(View.VISIBLE);
        } else {
            kaliviaBloc.setVisibility(View.VISIBLE);
            analyseDepensesBloc.setVisibility(View.GONE);
            kalivia.setVisibility(View.GONE);
            kaliviaDivider.setVisibility(View.GONE);
        }



        //si online solutions budget est visible
        if (ToutMApplication.getTbsData() == null || !ToutMApplication.getTbsData().isSolutionsBudgetOnline()) {
            solutionsBudgetDivider.setVisibility(View.GONE);
            solutionsBudget.setVisibility(View.GONE);
        }

        //si online memo prevention est visible
        if (ToutMApplication.getTbsData() == null || !ToutMApplication.getTbsData().isMemoPreventionOnline()) {
            memoPreventionDivider.setVisibility(View.GONE);
            memoPrevention.setVisibility(View.GONE);
        }

         //si online relevés est visible
        if(ToutMApplication.getTbsData() == null || !ToutMApplication.getTbsData().isRelevesDecompteOnline()) {
            relevesDivider.setVisibility(View.GONE);
            releves.setVisibility(View.GONE);
        }

        inbentaQuestion = (OpenSansEditText) findViewById(R.id.sante_search_inbenta);
        inbentaQuestion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean retour = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field consumes the search action and shows an error; a filled one
                    // clears the error, sends the text tagged SANTE and returns false.
                    if (Validator.isEmpty(inbentaQuestion)) {
                        retour = true;
                        inbentaQuestion.setError("Veuillez saisir une question");
                    } else {
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_tape);
                        inbentaQuestion.setError(null);
                        callServiceInbentaQuestion(inbentaQuestion.getText().toString(), ToutMConst.ESPACE.SANTE);
                    }
                }
                return retour;
            }
        });
        // Needs initComponents to have run first, or setOnClickListener would be called on a null
        // field.
        initOnClickListeners();
    }

    /**
     * Méthode chargée d'initialiser tous les composants de la vue.
     */
    public void initComponents() {
        // The casts assume each of these ids is a LinearLayout in tabsante; dividers are kept as
        // plain View because only their visibility changes.
        kaliviaBloc = (LinearLayout) findViewById(R.id.contrat_sante_bloc_kalivia);
        analyseDepensesBloc = (LinearLayout) findViewById(R.id.contrat_sante_bloc_analyse_depense);
        remboursements = (LinearLayout) findViewById(R.id.contrat_sante_list_remboursements);
        demandeRemboursement = (LinearLayout) findViewById(R.id.contrat_sante_demande_remboursement);
        releves = (LinearLayout) findViewById(R.id.releves_sante);
        relevesDivider = findViewById(R.id.releves_sante_divider);
        solutionsBudget = (LinearLayout) findViewById(R.id.solutions_budget);
        solutionsBudgetDivider = findViewById(R.id.solutions_budget_divider);
        carteTp = (LinearLayout) findViewById(R.id.contrat_sante_carte_tp);
        carteTpDivider = findViewById(R.id.contrat_sante_carte_tp_divider);
        kalivia = (LinearLayout) findViewById(R.id.contrat_sante_kalivia);
        kaliviaDivider = findViewById(R.id.contrat_sante_kalivia_divider);
        garanties = (LinearLayout) findViewById(R.id.contrat_sante_garanties);
        garantiesDivider = findViewById(R.id.contrat_sante_garanties_divider);
        memoPrevention = (LinearLayout) findViewById(R.id.contrat_sante_memo_prevention);
        memoPreventionDivider = findViewById(R.id.contrat_sante_memo_prevention_divider);
        infosContrat = (LinearLayout) findViewById(R.id.contrat_sante_info_contrat);
        demandes = (LinearLayout) findViewById(R.id.contrat_sante_demandes);
    }

    /**
     * Attaches one listener per row, plus one for the audio button. The rows without an analytics
     * call (remboursements, solutionsBudget, garanties, memoPrevention, infosContrat) only
     * navigate.
     */
    public void initOnClickListeners() {
        remboursements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TabSante.this.mesRemboursements(v);
            }
        });

        demandeRemboursement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Here the event is logged after the navigation call, whereas the other rows log
                // first.
                TabSante.this.demandeRemboursement();
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_demande_remboursement_sante);
            }
        });

        releves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Releves, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
                TabSante.this.goListReleves(v);
            }
        });

        solutionsBudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TabSante.this.goSolutionsBudget(v);
            }
        });

        carteTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Carte_Tiers_Payant);
                TabSante.this.carteTiersPayant(v, "carte_TP_SANTE");
            }
        });
        kalivia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each tap sends two events: a generic partners event, then a Kalivia event with
                // the health-space detail.
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires);
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Kalivia, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
                TabSante.this.goProfessionnel(v);
            }
        });
        garanties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TabSante.this.mesDroitsEtGaranties(v);
            }
        });
        memoPrevention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TabSante.this.goMemoPrevention(v);
            }
        });
        infosContrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TabSante.this.mesContratsEtDroitsSante(v);
            }
        });
        demandes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_suivi_demandes, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_suivi_demandes_sante);
                TabSante.this.goListDemandes(v);
            }
        });
        findViewById(R.id.sante_inbenta_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_question_compagnon, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_n1sante);
                // Audio questions are tagged with the SANTE space, matching the text search.
                openAudioInbentaPopup(ToutMConst.ESPACE.SANTE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


        // A ParseException from the push-call handling is printed, and the service start below is
        // still scheduled.
        try {
            gestionPushAppel(false, this.getClass().getSimpleName(), null);
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        // Lance le service de suivi des demandes après un délai de 2 secondes.
        final Handler mHandler = new Handler();

        // A new post is queued on every resume and is never removed, so it still fires if the
        // screen is paused within two seconds; two quick resumes call startService twice.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The Intent is built with the application context, so starting the service does
                // not depend on this activity instance.
                final Intent intent = new Intent(getApplicationContext(), ListDemandesService.class);
                startService(intent);
            }
        }, 2000);

    }

    /**
     * Permet de se rendre sur la page questions/réponses.
     *
     * @param v
     *            La vue actuelle.
     */
    public void questionsReponses(final View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Question_Sante);
        // Opens the FAQ under the logged-in health questions key; the false flag is passed
        // unchanged to the inherited goFAQ.
        goFAQ("iphone_loggue_questions_reponses_ma_sante", false);
    }

    @Override
    public void callConseiller(final View v) {
        super.callConseiller(v);
    }

    /**
     * Envoie l'usager vers la page en savoir plus.
     *
     * @param v
     *            La vue actuelle.
     */
    public void goEnSavoirPlusFromSante(final View v) {
        // Always logs the contacts event with the health-space detail, unlike the retirement
        // version, which depends on profile flags.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
        goEnSavoirPlus(v);
    }

    /**
     * Envoie l'usager vers les questions sur le contrat.
     *
     * @param v
     *            La vue actuelle.
     */
    public void goQuestionsContratFromSante(final View v) {
        // Logs the same event as goEnSavoirPlusFromSante, then opens the contract questions page.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
        goQuestionsContrat(v);
    }

    /**
     * This one-argument overload logs the analysis event and forwards to the inherited
     * two-argument version with the "tabSante" origin tag.
     */
    public void goAnalyseDepenses(final View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses);
        super.goAnalyseDepenses(v, "tabSante");
    }

    @Override
    protected Boolean needConnection() {
        // This screen answers true to the inherited needConnection hook.
        return true;
    }

}
