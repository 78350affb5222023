/*
 * Builds the logged-in home screen from the StartResponse held by the Model singleton and lets the
 * user go from there to the health, retirement and provident sections. onCreate copies the profile
 * flags into NorleNor user attributes and shows or hides each contract block. A block switches to
 * its single-contract layout when only one contract family exists, and trims rows on small
 * screens. It may also show the Vigisante dialog, and counts the openings so it can offer
 * fingerprint login on the first three. The click handlers fetch data through DataManager on an
 * AsyncTask, store it in the Model, then start the target activity. Between onResume and onPause
 * the activity is registered on the event bus, which is how answerAvailable receives fingerprint
 * settings events.
 */
package daldalor.malakoff.tabs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.retraite.DetailPaiement;
import daldalor.malakoff.retraite.ListePaiementsRetraite;
import daldalor.malakoff.retraite.PaiementRetraite;
import daldalor.malakoff.sante.remboursements.ListeRemboursementsSante;
import daldalor.malakoff.services.ListDemandesService;
import daldalor.malakoff.tabs.fragment.VigisanteDialogFragment;
import daldalor.malakoff.tabs.fragment.VigisanteListener;
import daldalor.malakoff.utils.fingerprint.FingerPrintReglagesEvent;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.RTPResponse;
import daldalor.model.json.STRResponse;
import daldalor.model.json.StartResponse;
import daldalor.model.json.TBSREMBResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Internaute;
import daldalor.model.json.objects.Paiement;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.fenretix.vulcanoid.utils.Validator;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements VigisanteListener so that the Vigisante dialog shown from onCreate can call back into
 * openWebviewVigiSante.
 */
public class TabAccueil extends CommonActivity implements VigisanteListener {

    int h = 120;
    public int SELECTED_TAB_ID = R.id.home;

    /**
     * Name of the private preferences file from which the Vigisante display counter is read in
     * onCreate.
     */
    private static String KEY = "c2dmPref";

    /**
     * Key of the Vigisante counter inside the KEY preferences file; a missing entry reads as 0.
     */
    private static String VIGISANTE_COMPTEUR_KEY = "vigisanteKey";

    private OpenSansTextView nom;
    private LinearLayout contratSante;
    private LinearLayout contratRetraite;
    private LinearLayout contratPrevoyance;
    private LinearLayout contratRetraiteTop;
    private OpenSansTextView santeRemboursementMontant;
    private OpenSansTextView santeRemboursementDate;
    private LinearLayout santeLastRemboursement;
    private LinearLayout analyseDepense;
    private View analyseDepenseDivider;
    private LinearLayout releves;
    private View relevesDivider;
    private LinearLayout kalivia1;
    private LinearLayout kalivia2;
    private OpenSansTextView retraiteRemboursementMontant;
    private OpenSansTextView retraiteRemboursementDate;
    private LinearLayout retraiteLastRemboursement;
    private OpenSansEditText inbentaQuestion;
    /**
     * Captured once when the instance is constructed. The remboursement and versement texts are
     * read from this field, while the visibility checks read the Model again, so both must refer
     * to the same response.
     */
    private StartResponse startresponse = Model.getInstance().getStartResponse();
    /**
     * Properties store. It is first built on this activity and then replaced near the end of
     * onCreate by one built on the application context; answerAvailable writes through the second
     * instance.
     */
    private MyProperties mp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById call below, otherwise every lookup returns null.
        setContentView(R.layout.tabaccueil);

        mp = new MyProperties(this);

        initHeader(getString(R.string.home_title), null, false, true, false, true, R.drawable.bg_header_login);

        // Gestion notification push
        SharedPreferences save2 = getSharedPreferences("push_notif", MODE_PRIVATE);
        // A pending push redirect is stored under the same name as the file. An empty string,
        // which is also the default, means there is nothing to follow.
        String rebond = save2.getString("push_notif", "");
        if (!rebond.isEmpty()) {
            // The redirect is handled before the views are bound and before the dashboard is
            // built.
            goRebond(rebond);
            SharedPreferences.Editor edit = getSharedPreferences("push_notif",
                    MODE_PRIVATE).edit();
            // Clearing the value ensures the same push is followed only once. commit writes
            // synchronously, so the next onCreate already sees the empty value.
            edit.putString("push_notif", "");
            edit.commit();
        }

        nom = (OpenSansTextView) findViewById(R.id.name);
        contratSante = (LinearLayout) findViewById(R.id.contrat_sante);
        contratRetraite = (LinearLayout) findViewById(R.id.contrat_retraite);
        contratPrevoyance = (LinearLayout) findViewById(R.id.contrat_prevoyance);
        contratRetraiteTop = (LinearLayout) findViewById(R.id.contrat_retraite_top);
        santeRemboursementMontant = (OpenSansTextView) findViewById(R.id.contrat_sante_remboursement_montant);
        santeRemboursementDate = (OpenSansTextView) findViewById(R.id.contrat_sante_remboursement_date);
        santeLastRemboursement = (LinearLayout) findViewById(R.id.contrat_sante_last_remboursement);
        retraiteRemboursementMontant = (OpenSansTextView) findViewById(R.id.contrat_retraite_versement_montant);
        retraiteRemboursementDate = (OpenSansTextView) findViewById(R.id.contrat_retraite_versement_date);
        retraiteLastRemboursement = (LinearLayout) findViewById(R.id.contrat_retraite_last_remboursement);
        analyseDepense = (LinearLayout) findViewById(R.id.contrat_sante_ad);
        analyseDepenseDivider = (View) findViewById(R.id.contrat_sante_ad_divider);
        releves = (LinearLayout) findViewById(R.id.contrat_sante_releves);
        relevesDivider = (View) findViewById(R.id.contrat_sante_releves_divider);
        kalivia1 = (LinearLayout) findViewById(R.id.contrat_sante_kalivia1);
        kalivia2 = (LinearLayout) findViewById(R.id.contrat_sante_kalivia2);
        inbentaQuestion = (OpenSansEditText) findViewById(R.id.accueil_search_inbenta);
        // Only the IME search action is handled; every other action id falls through with a false
        // return.
        inbentaQuestion.setOnEditorActionListener(new OpenSansEditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Returning true consumes the action, so the keyboard stays up while the error is
                // shown; after a valid search false is returned and the default handling
                // continues.
                boolean action = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // CHECK THE SPECIFIC ACTION SEARCH
                    if (Validator.isEmpty(inbentaQuestion)) {
                        inbentaQuestion.setError("Veuillez saisir une question");
                        action = true;
                    } else {
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_tape);
                        inbentaQuestion.setError(null);
                        // The question text is sent together with the ACCUEIL space, the same one
                        // the audio button uses below.
                        callServiceInbentaQuestion(inbentaQuestion.getText().toString(), ToutMConst.ESPACE.ACCUEIL);
                    }
                }
                return action;
            }
        });

        findViewById(R.id.accueil_inbenta_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_question_compagnon, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_hp);
                // Same space value as the text search, so both entry points are tied to the home
                // screen.
                openAudioInbentaPopup(ToutMConst.ESPACE.ACCUEIL);
            }
        });

        // Everything in this block needs the StartResponse. Without it, the contract blocks keep
        // their layout defaults and no Vigisante dialog is offered, but the animations and the
        // fingerprint proposal further down still run.
        if (Model.getInstance().getStartResponse() != null) {

            Internaute it = Model.getInstance().getStartResponse().internaute;
            if (it != null) {

                logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Espace_Client);

                String profilRetraite = "profilRetraite";
                String profilCotisantRetraite = "profilCotisantRetraite";
                String profilSanteIndividuel = "profilSanteIndividuel";
                String profilPrevoyance = "profilPrevoyance";
                String profilMoins55Ans = "profilMoins55Ans";
                String profilPlus55Ans = "profilPlus55Ans";

                // The identifier is set to the login code before any attribute is written, so the
                // attributes below are attached to this user.
                DorbeVex.setCurrentIdentifier(it.codeLogin);

                // Each if/else pair writes the flag's own value. For example, profilRetraite false
                // stores false under "profilRetraite".
                if(it.getProfil().profilRetraite){
                    NorleNor.UserAttributes.setBoolean(profilRetraite, true);
                } else {
                    NorleNor.UserAttributes.setBoolean(profilRetraite, false);
                }

                if(it.getProfil().profilCotisantRetraite){
                    NorleNor.UserAttributes.setBoolean(profilCotisantRetraite, true);
                } else {
                    NorleNor.UserAttributes.setBoolean(profilCotisantRetraite, false);
                }

                if(it.getProfil().profilSanteIndividuel){
                    NorleNor.UserAttributes.setBoolean(profilSanteIndividuel, true);
                } else {
                    NorleNor.UserAttributes.setBoolean(profilSanteIndividuel, false);
                }

                if(it.getProfil().profilPrevoyance){
                    NorleNor.UserAttributes.setBoolean(profilPrevoyance, true);
                } else {
                    NorleNor.UserAttributes.setBoolean(profilPrevoyance, false);
                }

                // The two age attributes are always written as opposites. profilMoins55Ans false
                // yields profilPlus55Ans true, and no separate over-55 flag is read.
                if(it.getProfil().profilMoins55Ans){
                    NorleNor.UserAttributes.setBoolean(profilMoins55Ans, true);
                    NorleNor.UserAttributes.setBoolean(profilPlus55Ans, false);
                } else {
                    NorleNor.UserAttributes.setBoolean(profilMoins55Ans, false);
                    NorleNor.UserAttributes.setBoolean(profilPlus55Ans, true);
                }

                String vigisante = "vigisante";
                if(it.isVigisante()){
                    NorleNor.UserAttributes.setBoolean(vigisante, true);
                } else {
                    NorleNor.UserAttributes.setBoolean(vigisante, false);
                }

                String santeCollective = "santeCollective";
                // True only for health without the individual flag. profilSante true with
                // profilSanteIndividuel true gives false; profilSante true with it false gives
                // true.
                if(it.getProfil().profilSante && !it.getProfil().profilSanteIndividuel){
                    NorleNor.UserAttributes.setBoolean(santeCollective, true);
                } else {
                    NorleNor.UserAttributes.setBoolean(santeCollective, false);
                }

                // Expects day/month/year text with two-digit day and month and a four-digit year.
                // The same format object is reused for both payment dates.
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                Date dernierPaiementSante = null;
                if(it.dateDernierPaiementSante != null) {
                    try {
                        // On a parse failure the stack trace is printed and the date stays null.
                        dernierPaiementSante = format.parse(it.dateDernierPaiementSante);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
                // Written whether or not parsing succeeded, so an absent or unparsable date is
                // sent as null.
                NorleNor.UserAttributes.setDate("dateDernierPaiementSante", dernierPaiementSante);



                Date dernierPaiementRetraite = null;
                if(it.dateDernierPaiementRetraite != null) {
                    try {
                        dernierPaiementRetraite = format.parse(it.dateDernierPaiementRetraite);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }
                NorleNor.UserAttributes.setDate("dateDernierPaiementRetraite", dernierPaiementRetraite);

                // Display name is first name, one space, then last name.
                nom.setText(it.libellePrenom + " " + it.libelleNom);

                // Counts contract families, from 0 to 3: health (either health flag), retirement
                // (either retirement flag) and provident. For example, profilSante plus
                // profilRetraite gives 2, and profilSanteOmnirep alone gives 1. A value of 1
                // switches the shown block into its mono-contract layout.
                int nbContrat = 0;
                if (it.profil.profilSante || it.profil.profilSanteOmnirep) {
                    nbContrat++;
                }
                if (it.profil.profilCotisantRetraite || it.profil.profilRetraite) {
                    nbContrat++;
                }
                if (it.profil.profilPrevoyance) {
                    nbContrat++;
                }

                // Screen size decides whether the health block is trimmed when several contracts
                // share the screen.
                boolean isSmallScreen = false;

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                // Starts from the metrics sizes, which exclude window decorations; the branches
                // below try to replace them with the full physical size.
                double x = 0, y = 0, mWidthPixels = dm.widthPixels, mHeightPixels = dm.heightPixels;

                // includes window decorations (statusbar bar/menu bar)
                if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
                    try {
                        // These sizes are looked up by reflection on API 14 to 16. Any exception
                        // falls back to the metrics sizes.
                        mWidthPixels = (Integer) Display.class
                                .getMethod("getRawWidth").invoke(display);
                        mHeightPixels = (Integer) Display.class.getMethod(
                                "getRawHeight").invoke(display);
                    } catch (Exception ignored) {
                        mWidthPixels = dm.widthPixels;
                        mHeightPixels = dm.heightPixels;
                    }

                // includes window decorations (statusbar bar/menu bar)
                if (Build.VERSION.SDK_INT >= 17)
                    try {
                        // From API 17 the real size is obtained through getRealSize, again by
                        // reflection, with the same fallback.
                        Point realSize = new Point();
                        Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                        mWidthPixels = realSize.x;
                        mHeightPixels = realSize.y;
                    } catch (Exception ignored) {
                        mWidthPixels = dm.widthPixels;
                        mHeightPixels = dm.heightPixels;
                    }

                // Pixels divided by dots per inch gives inches on each axis; the diagonal is the
                // square root of the summed squares.
                x = Math.pow(mWidthPixels / dm.xdpi, 2);
                y = Math.pow(mHeightPixels / dm.ydpi, 2);

                // Example: 720 by 1280 pixels at 320 dpi gives 2.25 and 4.0 inches, a diagonal of
                // about 4.59, which is not below 4.5, so the screen is not small.
                if (Math.sqrt(x + y) < 4.5) {
                    isSmallScreen = true;
                }

                // The health block is shown when either health flag is set.
                if (!it.profil.profilSante && !it.profil.profilSanteOmnirep) {
                    contratSante.setVisibility(View.GONE);
                } else {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_seg_sante);
                    contratSante.setVisibility(View.VISIBLE);
                    // The last payment row appears only when a date exists, with the amount
                    // followed by the euro sign.
                    if (Model.getInstance().getStartResponse().internaute.dateDernierPaiementSante != null) {
                        santeLastRemboursement.setVisibility(View.VISIBLE);
                        santeRemboursementDate.setText("Remboursé le " + startresponse.internaute.dateDernierPaiementSante);
                        santeRemboursementMontant.setText(startresponse.internaute.montantDernierPaiementSante + "€");
                    } else {
                        santeLastRemboursement.setVisibility(View.GONE);
                    }
                    // Missing TBS data hides the expense analysis row and its divider. The same
                    // rule applies to the statements row below.
                    if (ToutMApplication.getTbsData() != null && ToutMApplication.getTbsData().isAnalyseDepenseOnline()) {
                        analyseDepense.setVisibility(View.VISIBLE);
                        analyseDepenseDivider.setVisibility(View.VISIBLE);
                    } else {
                        analyseDepense.setVisibility(View.GONE);
                        analyseDepenseDivider.setVisibility(View.GONE);
                    }
                    if (ToutMApplication.getTbsData() != null && ToutMApplication.getTbsData().isRelevesDecompteOnline()) {
                        releves.setVisibility(View.VISIBLE);
                        relevesDivider.setVisibility(View.VISIBLE);
                    } else {
                        releves.setVisibility(View.GONE);
                        relevesDivider.setVisibility(View.GONE);
                    }
                    // Single-contract health layout: the section title replaces the header, the
                    // entry button is hidden, and the extra rows are shown inline. The
                    // applications bloc is hidden.
                    if (nbContrat == 1) {
                        initTitle(getString(R.string.sante), null);
                        findViewById(R.id.contrat_sante_button).setVisibility(View.GONE);
                        findViewById(R.id.contrat_sante_divider).setVisibility(View.VISIBLE);
                        findViewById(R.id.contrat_sante_divider2).setVisibility(View.VISIBLE);
                        findViewById(R.id.contrat_sante_small_divider).setVisibility(View.VISIBLE);
                        findViewById(R.id.contrat_sante_small_divider2).setVisibility(View.VISIBLE);
                        if (ToutMApplication.getTbsData() != null && ToutMApplication.getTbsData().isSolutionsBudgetOnline()) {
                            findViewById(R.id.solutions_budget).setVisibility(View.VISIBLE);
                            findViewById(R.id.solutions_budget_divider).setVisibility(View.VISIBLE);
                        }
                        if (it != null && it.profil.profilSante) {
                            findViewById(R.id.contrat_sante_carte_tp_divider).setVisibility(View.VISIBLE);
                            findViewById(R.id.contrat_sante_carte_tp).setVisibility(View.VISIBLE);
                            // The click passes "carte_TP_SANTE" into carteTiersPayant, which this
                            // class overrides to log the event first.
                            findViewById(R.id.contrat_sante_carte_tp).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    carteTiersPayant(v, "carte_TP_SANTE");
                                }

                            });
                        }
                        if (it != null && it.profil.profilPasseportSante) {
                            findViewById(R.id.contrat_sante_garanties).setVisibility(View.VISIBLE);
                            findViewById(R.id.contrat_sante_garanties_divider).setVisibility(View.VISIBLE);
                        }
                        if (ToutMApplication.getTbsData() != null && ToutMApplication.getTbsData().isMemoPreventionOnline()) {
                            findViewById(R.id.contrat_sante_memo_prevention).setVisibility(View.VISIBLE);
                            findViewById(R.id.contrat_sante_memo_prevention_divider).setVisibility(View.VISIBLE);
                        }
                        findViewById(R.id.contrat_sante_info_contrat).setVisibility(View.VISIBLE);
                        findViewById(R.id.contrat_sante_info_contrat_divider).setVisibility(View.VISIBLE);
                        findViewById(R.id.applications_bloc).setVisibility(View.GONE);
                    } else if (isSmallScreen) {
                        findViewById(R.id.contrat_sante_list_remboursements)
                                .setVisibility(View.GONE);
                        analyseDepense.setVisibility(View.GONE);
                        analyseDepenseDivider.setVisibility(View.GONE);
                        releves.setVisibility(View.GONE);
                        relevesDivider.setVisibility(View.GONE);
                        kalivia1.setVisibility(View.GONE);
                        findViewById(R.id.contrat_sante_kalivia_divider).setVisibility(View.GONE);
                    }
                }
                // The retirement block is shown for contributors, for allocataires, or for both.
                if (!it.profil.profilCotisantRetraite && !it.profil.profilRetraite) {
                    contratRetraite.setVisibility(View.GONE);
                } else {
                    contratRetraite.setVisibility(View.VISIBLE);
                    // When both retirement flags are set, this allocataire branch wins and the
                    // contributor branch is skipped.
                    if (it.profil.profilRetraite) {
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_seg_all_ret);
                        if (Model.getInstance().getStartResponse().internaute.dateDernierPaiementRetraite != null) {
                            retraiteLastRemboursement.setVisibility(View.VISIBLE);
                            // Date and amount come from the startresponse field captured at
                            // construction.
                            retraiteRemboursementDate.setText("Payé le " + startresponse.internaute.dateDernierPaiementRetraite);
                            retraiteRemboursementMontant.setText(startresponse.internaute.montantDernierPaiementRetraite + "€");
                        } else {
                            retraiteLastRemboursement.setVisibility(View.GONE);
                        }
                        if (nbContrat == 1) {
                            findViewById(R.id.remove_if_cotisant).setVisibility(View.VISIBLE);
                        }
                    } else {
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_seg_cot_ret);
                        // Contributors get no last-payment header; the top part of the block is
                        // hidden.
                        contratRetraiteTop.setVisibility(View.GONE);
                        if (nbContrat == 1) {
                            findViewById(R.id.display_if_cotisant).setVisibility(View.VISIBLE);
                        }
                    }
                    // Settings shared by both retirement kinds when retirement is the only
                    // contract, applied after the kind-specific view above.
                    if (nbContrat == 1) {
                        initTitle(getString(R.string.retraite_title_alloc), null);
                        findViewById(R.id.retraite_mono_contrat).setVisibility(View.VISIBLE);
                        findViewById(R.id.contrat_retraite_button).setVisibility(View.GONE);
                        findViewById(R.id.contrat_retraite_divider).setVisibility(View.VISIBLE);
                    }
                }
                if (it.profil.profilPrevoyance) {

                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_seg_prev);
                    contratPrevoyance.setVisibility(View.VISIBLE);
                    if (nbContrat == 1) {
                        initTitle(getString(R.string.prevoyance), null);
                        findViewById(R.id.tab_prevoyance_mono_contrat).setVisibility(View.VISIBLE);
                        findViewById(R.id.contrat_prevoyance_button).setVisibility(View.GONE);
                    }
                } else {
                    contratPrevoyance.setVisibility(View.GONE);
                }
                // The contract count is logged as text, and only when at least one contract
                // exists.
                if (nbContrat != 0) {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_Nb_contrats, String.valueOf(nbContrat));
                }
                {
                    Bundle params = new Bundle();
                    params.putString("id_client", it.codeLogin);
                    // The display name is stored only when the "remember" property exists and
                    // equals "true"; otherwise nothing is saved here.
                    if (mp != null && mp.containsKey("remember")
                            && mp.getProperty("remember").equals("true")) {
                        mp.setProperty("last_name", it.libellePrenom + " "
                                + it.libelleNom);
                        mp.save();
                    }

                    if (it.hasContratCapsante) {
                        if (it.profil.profilSante || it.profil.profilSanteOmnirep) {
                            Bundle bundle = new Bundle();
                            bundle.putString("seg_sante", "O");
                        }
                    }

                    if (Model.getInstance().getStartResponse().internaute.profil.profilRetraite) {
                        Bundle bundle = new Bundle();
                        bundle.putString("seg_all_ret", "O");
                    }
                    if (Model.getInstance().getStartResponse().internaute.profil.profilCotisantRetraite) {
                        Bundle bundle = new Bundle();
                        bundle.putString("seg_cot_ret", "O");
                    }
                    if (Model.getInstance().getStartResponse().internaute.profil.profilPrevoyance) {
                        Bundle bundle = new Bundle();
                        bundle.putString("seg_prev", "O");
                    }

                    // Réinitialisation des réglages de la carte TP si l'utilisateur a changé
                    String lastUser = mp.getProperty(MyProperties.USER_CARTE_TP);
                    // A missing stored user counts as a change, so the card settings are cleared
                    // on the first login too.
                    if(lastUser==null || !lastUser.equals(it.codeLogin)) {
                    	mp.remove(MyProperties.USER_CARTE_TP);
                        mp.remove(MyProperties.IS_CARTE_TP_ENABLE_OFFLINE);
                        mp.remove(MyProperties.ASK_CARTE_TP_ENABLE_OFFLINE_COUNTER);
                        mp.remove(MyProperties.DATE_LAST_MAJ_CARTE_TP);
                        mp.save();
                    }
                }
            }

            SharedPreferences save = getSharedPreferences(KEY, MODE_PRIVATE);
            // Missing counter reads as 0.
            int compteur = save.getInt(VIGISANTE_COMPTEUR_KEY, 0);

            // The dialog needs a Vigisante object with a non-empty URL, TBS data, and a counter
            // below the configured limit. For example, counter 2 with limit 3 shows it, and
            // counter 3 does not.
            if (Model.getInstance().getVigi() != null
                    && !Validator.isEmpty(Model.getInstance().getVigi().getUrlVigisante())
                    && ToutMApplication.getTbsData() != null) {
                if (compteur < ToutMApplication.getTbsData().getVigiCompteur()) {
                    // Any earlier dialog with the same tag is removed in the same transaction, so
                    // at most one is shown.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager()
                            .findFragmentByTag("vigiDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }

                    ft.addToBackStack(null);
                    VigisanteDialogFragment vigisanteDialogFragment = VigisanteDialogFragment.getNewInstance(ToutMApplication
                            .getTbsData().getVigiTitre(), ToutMApplication
                            .getTbsData().getVigiTexte());
                    // Not cancelable, so back or an outside tap cannot dismiss it; the user has to
                    // act inside the dialog.
                    vigisanteDialogFragment.setCancelable(false);
                    vigisanteDialogFragment.show(ft, "vigiDialog");
                }
            }
        }

        // Both circle animations start for every user, whatever the profile.
        RelativeLayout circleSante = (RelativeLayout) findViewById(R.id.circle_sante);
        RelativeLayout circleRetraite = (RelativeLayout) findViewById(R.id.circle_retraite);
        circleSante.setBackgroundResource(R.drawable.circle_animation);
        circleRetraite.setBackgroundResource(R.drawable.circle_animation);
        AnimationDrawable circleAnimationSante = (AnimationDrawable) circleSante.getBackground();
        AnimationDrawable circleAnimationRetraite = (AnimationDrawable) circleRetraite.getBackground();
        circleAnimationSante.start();
        circleAnimationRetraite.start();

        // The counter is absent (-1) before the first connected opening, which stores 0. Later
        // openings store 1, 2, and so on.
        int nbrOuvertures = getmSharedPreferences().getInt("Nbr_ouvertures_connecte", -1);
        if(nbrOuvertures == -1){
            nbrOuvertures = 0;
        } else {
            nbrOuvertures++;
        }

        getmSharedPreferences().edit().putInt("Nbr_ouvertures_connecte", nbrOuvertures).apply();

        mp = new MyProperties(ToutMApplication.getContext());

        // The proposal runs on stored values 0, 1 and 2, which are the first three openings, and
        // only while fingerprint is not yet active.
        if(nbrOuvertures >= 0
                && nbrOuvertures < 3
                && !mp.isFingerprintActives() ) {

            lancerFingerPrintProposition();

        }

    }

    /**
     * Requires API 23 or later, plus a positive result from checkFingerPrintAvailable(true).
     */
    private void lancerFingerPrintProposition(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && checkFingerPrintAvailable(true) ) {
            fingerPrintSelected(true);
        }
    }

    /**
     * Otto subscriber, called only while the activity is registered between onResume and onPause.
     * Marking fingerprint active stops the proposal in later onCreate calls.
     */
    @Subscribe
    public void answerAvailable(FingerPrintReglagesEvent event) {
        mp.setFingerprintActives(true);
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause so that events reach only the visible instance.
        bus.register(this);

        try {
            // Both push handlers share one try, so a ParseException from the first skips the
            // second.
            gestionPushSuiviDemandes(this);
            gestionPushAppel(false, this.getClass().getSimpleName(), null);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Handler mHandler = new Handler();
        // The service starts two seconds after resume, posted on the handler of the thread that
        // ran onResume.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), ListDemandesService.class);
                startService(intent);
            }
        }, 2000);


    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    public void goSante(View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Sante);
        Intent intent = new Intent(this, TabSante.class);
        startActivity(intent);
    }

    public void goRetraite(View v) {
        // Both analytics events are logged when both retirement flags are set.
        Internaute it = Model.getInstance().getStartResponse().internaute;
        if (it.profil.profilCotisantRetraite) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Retraite_Cotisant);
        }
        if (it.profil.profilRetraite) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Retraite_Allocataire);
        }
        Intent intent = new Intent(this, TabRetraite.class);
        startActivity(intent);
    }

    public void goPrevoyance(View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Prevoyance);
        Intent intent = new Intent(this, TabPrevoyance.class);
        startActivity(intent);
    }

    public void goEnSavoirPlusFromAccueil(View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceClient);
        // Logs the home-space detail, then delegates to the parent handler.
        super.goEnSavoirPlus(v);
    }

    public void goQuestionsContratFromAccueil(View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceClient);
        // Same analytics event and detail as the previous handler, but with a different parent
        // navigation.
        super.goQuestionsContrat(v);
    }


    // ====================================================================================================
    // LES ONCLICKS
    // ====================================================================================================

    public void dernierVersement(View v) {
        // Declared in the layout as a click handler; the view parameter is not used.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Dernier_Versement_Retraite);
        // Shown before the task starts; onPostExecute dismisses it with cancel on both success and
        // failure.
        loading();
        AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask makes the background
            // writes visible on the UI thread.
            private RTPResponse rbd;
            private Exception e;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // The response is cached in the Model as well as kept in this task.
                    rbd = DataManager.getInstance().getRTP();
                    Model.getInstance().setRTPResponse(rbd);
                } catch (IOException e1) {
                    e = e1;
                } catch (MobileException e1) {
                    e = e1;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Dismisses the loader before either branch runs.
                TabAccueil.this.cancel();
                if (e != null) {
                    // Shows the exception's own message for both IO and MobileException failures.
                    onError(e.getMessage());
                } else {
                    Paiement paiement;
                    // Takes the first entry of this year's payments, otherwise the first of last
                    // year's, otherwise null. For example, an empty current year with two entries
                    // last year selects last year's entry at index 0.
                    if (rbd.paiementsThisYear.length > 0) {
                        paiement = rbd.paiementsThisYear[0];
                    } else {
                        paiement = rbd.paiementsLastYear.length > 0 ? rbd.paiementsLastYear[0] : null;
                    }
                    Intent intent;
                    // Exactly one entry opens the detail screen directly. A null list or any other
                    // count opens the list screen. The payment is passed in both cases. Without any
                    // payment, the list of this year's and last year's payments opens.
                    if (paiement == null) {
                        intent = new Intent(TabAccueil.this, ListePaiementsRetraite.class);
                    } else if (paiement.paiementsList == null || paiement.paiementsList.length != 1) {
                        intent = new Intent(TabAccueil.this, PaiementRetraite.class);
                    } else {
                        intent = new Intent(TabAccueil.this, DetailPaiement.class);
                    }
                    intent.putExtra("dernierPaiement", paiement);
                    startActivity(intent);
                }
            }
        };
        getRemboursements.execute();
    }

    public void dernierRemboursement(View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Dernier_Remboursement_Sante);
        AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before the background call, so the loader appears first.
                loading();
            }

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // The STR response is cached in the Model. The list opened afterwards depends
                    // on the TBSREMB cache, which this call does not fill.
                    STRResponse rbd = DataManager.getInstance().getSTR();
                    Model.getInstance().setSTRResponse(rbd);
                    return rbd;
                } catch (IOException | MobileException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // The result is either the STRResponse or the caught exception. Every failure
                // shows the same generic message. On success the list opens through
                // tousMesRemboursements, which reuses cached reimbursements when they exist.
                // The loader is dismissed before both branches run.
                TabAccueil.this.cancel();
                if (result instanceof Exception) {
                    onError(getString(R.string.service_indispo));
                }
                if (result instanceof STRResponse) {
                    tousMesRemboursements(null);
                }
            }
        };

        getRemboursements.execute();
    }

    /**
     * Also called with a null view after a successful STR load; the view is not read.
     */
    public void tousMesRemboursements(View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Tous_Remboursements_Sante_HP);
        // Remboursements déjà chargés : ouverture directe de la liste
        if (Model.getInstance().getTBSREMBResponse() != null) {
            // Cached path: no network call and no loader.
            Intent intent = new Intent(this, ListeRemboursementsSante.class);
            // The "from" extra tells the list screen it was opened from the home screen.
            intent.putExtra("from", "tabAccueil");
            startActivity(intent);
        } else {
            loading();
            AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
                private TBSREMBResponse rbd;
                // The catch parameters below shadow this field, so this.e is needed to keep the
                // exception.
                Exception e;

                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        rbd = DataManager.getInstance().getTBSREMB();
                        Model.getInstance().setTBSREMBResponse(rbd);
                    } catch (IOException e) {
                        this.e = e;
                    } catch (MobileException e) {
                        this.e = e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    TabAccueil.this.cancel();
                    if (e != null) {
                        // MobileException messages are shown as they are; IO failures get the
                        // generic unavailability string.
                        if (e instanceof MobileException) {
                            onError(e.getMessage());
                        } else {
                            onError(R.string.connexion_service_indisponible);
                        }
                    } else {
                        Intent intent = new Intent(TabAccueil.this, ListeRemboursementsSante.class);
                        intent.putExtra("from", "tabAccueil");
                        TabAccueil.this.cancel();
                        startActivity(intent);
                    }
                }
            };
            getRemboursements.execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the home screen disconnects the user instead of just closing the activity.
        deconnexion(null);
    }

    public void goKalivia(View v) {
        // Logs the partners event, then delegates to goProfessionnel.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Partenaires_HP);
        super.goProfessionnel(v);
    }

    @Override
    public void carteTiersPayant(View v, String carteTpFrom) {
        // Passes "carte_TP_SANTE" to the parent whatever carteTpFrom holds.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Carte_Tiers_Payant_HP);
        super.carteTiersPayant(v, "carte_TP_SANTE");
    }

    @Override
    public void goListReleves(View v) {
        // Adds the home-page analytics event before the parent opens the statements list.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Releves_Decomptes_HP);
        super.goListReleves(v);
    }

    public void goAnalyseDepenses(View v) {
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_HP);
        // Passes "tabAccueil" as the origin to the parent handler.
        super.goAnalyseDepenses(v, "tabAccueil");
    }

    @Override
    public void openWebviewVigiSante(String title) {
        // Called by the Vigisante dialog. The URL is read from the Model again, and the dialog is
        // shown only when that URL is non-empty.
        goWebView(Model.getInstance().getVigi().getUrlVigisante(), title, true);
    }

}
