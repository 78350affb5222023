/*
 * Shows an FAQ screen built from serialized search, popular-question and category responses passed
 * in the launching Intent, and lets the user run new keyboard searches. onCreate reads the extras
 * and sets levelCategories to a marker string. That marker decides which of the three containers
 * is visible and which fill method runs. Each fill method inflates one titled card and one
 * faq_item row per entry. A row's click handler follows a deep link, opens the detail screen with
 * the current responses, or requests a sub-category. A submitted search goes through
 * recallServiceInbentaQuestion, whose asynchronous callback replaces questionResponse and redraws
 * the results; espace (null or CONTACT versus any other value) selects header styling and which
 * analytics events are logged.
 */
package daldalor.malakoff.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.utils.ToolsHelper;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.enums.REBOND;
import daldalor.model.json.InbentaCategorieResponse;
import daldalor.model.json.InbentaPopularResponse;
import daldalor.model.json.InbentaQuestionResponse;
import daldalor.model.json.InbentaSousCategories;
import daldalor.model.json.objects.InbentaCategorie;
import daldalor.model.json.objects.InbentaFaqReponse;
import daldalor.model.json.objects.InbentaReponse;
import daldalor.model.json.objects.Internaute;
import daldalor.model.json.objects.Profil;
import daldalor.model.json.objects.ProfilInbenta;

import com.fenretix.vulcanoid.utils.Validator;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class InbentaQuestionActivity extends CommonActivity {

    /**
     * Holds the result card built by fillQuestions and fillPopular; onCreate shows it in the first
     * and third display modes and hides it for sub-themes.
     */
    private LinearLayout questionContainer;
    /**
     * Receives the top-level theme card from fillThematiques; it is visible only in the
     * "test_categories" mode.
     */
    private LinearLayout thematiquesContainer;
    /**
     * Receives the sub-theme card from fillSousThematiques; it is visible only in the
     * "test_sous_categories" mode.
     */
    private LinearLayout sousThematiquesContainer;
    /**
     * Search field whose IME search action triggers recallServiceInbentaQuestion; it is prefilled
     * with the previous question when a search result is shown on entry.
     */
    private OpenSansEditText searchEdit;

    /**
     * Current search result; it is replaced after each successful new search and is forwarded to
     * the detail screen and the sub-category request on every row click.
     */
    private InbentaQuestionResponse questionResponse;
    private InbentaCategorieResponse categorieResponse;
    private InbentaPopularResponse popularResponse;
    private InbentaSousCategories sousCategorieResponse;
    /**
     * Null is treated like CONTACT throughout, selecting the grey disconnected styling and the
     * horsconnexion analytics events.
     */
    ToutMConst.ESPACE espace;


    /**
     * Marker string set from the extras: "test_categories", "test_sous_categories", or
     * "test_questions_sous_categories". It is reset to null after a new search so fillQuestions
     * shows the generic results title.
     */
    private String levelCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbenta_resultat_question);

        questionContainer = (LinearLayout) findViewById(R.id.recherche_container);
        thematiquesContainer = (LinearLayout) findViewById(R.id.thematique_container);
        sousThematiquesContainer = (LinearLayout) findViewById(R.id.sous_thematique_container);


        Intent intent = getIntent();
        if (intent.hasExtra("questionResponse")) {
            questionResponse = (InbentaQuestionResponse) intent.getSerializableExtra("questionResponse");
        }
        if(intent.hasExtra("popularResponse")){
            popularResponse = (InbentaPopularResponse) intent.getSerializableExtra("popularResponse");
        }
        if (intent.hasExtra("categorieResponse")) {
            categorieResponse = (InbentaCategorieResponse) intent.getSerializableExtra("categorieResponse");
            // This marker can be overwritten by the categories_faq block below, because that block
            // runs afterwards and assigns levelCategories again when children or contents exist.
            levelCategories="test_categories";
        }

        if (intent.hasExtra("espace")) {
            espace = (ToutMConst.ESPACE) intent.getSerializableExtra("espace");
        }
        if (intent.hasExtra("categories_faq")) {
            sousCategorieResponse = (InbentaSousCategories) intent.getSerializableExtra("categories_faq");

            // The header background follows the login state here, while the title comes from the
            // sub-category name. The espace block further down calls initHeader again with the
            // generic title.
            if (Model.getInstance().isConnected()) {
                initHeader(sousCategorieResponse.getCategory().getName(), null, true, false, true, false, R.drawable.bg_header_login);
            } else {
                initHeader(sousCategorieResponse.getCategory().getName(), null, true, false, true, false, R.drawable.bg_header_grey);
            }
            // Children take precedence over contents. A category that has both is shown as a list
            // of sub-themes, and its direct questions are not listed.
            if(sousCategorieResponse.getCategory().getChildren() != null){
                levelCategories = "test_sous_categories";
            }else if(sousCategorieResponse.getCategory().getContents() != null){
                levelCategories="test_questions_sous_categories";
            }
        }

        // Two separate espace checks follow: this one only picks the page-view analytics event,
        // and the next one applies header, audio bubble, list background and bottom bar styling.
        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_faq_horsconnexion);
        } else {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_faq_connecte);
        }
        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
            initHeader(getString(R.string.questions_reponses), null, true, false, true, false, R.drawable.bg_header_grey);
            ((ImageView) findViewById(R.id.accueil_inbenta_audio)).setImageResource(R.drawable.picto_audio);
            findViewById(R.id.inbenta_bulle_audio).setBackgroundResource(R.drawable.bulle_audio_grise);
            findViewById(R.id.inbenta_faq_list_container).setBackgroundColor(getResources().getColor(R.color.background_grey));
            findViewById(R.id.accueil_ask_question_container).setBackgroundResource(R.drawable.bg_contrat_bottom);
            // Horizontal padding is 15 dp and vertical padding 10 dp, converted to pixels so the
            // spacing stays the same across screen densities.
            findViewById(R.id.accueil_ask_question_container).setPadding(ToolsHelper.getPxFromDp(this, 15), ToolsHelper.getPxFromDp(this, 10), ToolsHelper.getPxFromDp(this, 15), ToolsHelper.getPxFromDp(this, 10));
        } else {
            initHeader(getString(R.string.questions_reponses), null, true, false, true, false, R.drawable.bg_header_login);
            ((ImageView) findViewById(R.id.accueil_inbenta_audio)).setImageResource(R.drawable.picto_audio);
            findViewById(R.id.inbenta_bulle_audio).setBackgroundResource(R.drawable.bulle_audio_orange);
            findViewById(R.id.inbenta_faq_list_container).setBackgroundColor(getResources().getColor(R.color
                    .background_white));
            findViewById(R.id.accueil_ask_question_container).setBackgroundResource(R.drawable.bg_contrat_bottom);
            findViewById(R.id.accueil_ask_question_container).setPadding(ToolsHelper.getPxFromDp(this, 15), ToolsHelper.getPxFromDp(this, 10), ToolsHelper.getPxFromDp(this, 15), ToolsHelper.getPxFromDp(this, 10));
        }

        // The voice search button logs the "vocal" detail and hands espace to the popup, so the
        // popup can follow the same connected or disconnected context.
        findViewById(R.id.accueil_inbenta_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_vocal);
                } else {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_vocal);
                }
                openAudioInbentaPopup(espace);
            }
        });

        searchEdit = (OpenSansEditText) findViewById(R.id.question_search_inbenta);
        // Only IME_ACTION_SEARCH is handled. An empty field shows an error and returns true,
        // consuming the action. A non-empty field returns false after starting the search, leaving
        // the default editor handling in place.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (Validator.isEmpty(searchEdit)) {
                        searchEdit.setError("Veuillez saisir une question");
                        handled = true;
                    } else {
                        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
                            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_tape);
                        } else {
                            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_recherche, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_tape);
                        }
                        searchEdit.setError(null);
                        // The search is asynchronous; the result list is redrawn later in the
                        // callback, not here.
                        recallServiceInbentaQuestion(searchEdit.getText().toString());
                    }
                }
                return handled;
            }
        });


        // Dispatches on the marker. Each branch also requires a non-empty list; otherwise nothing
        // is filled and the containers keep the visibility defined by the layout.
        if (levelCategories != null && levelCategories.equals("test_categories")) {
            if (categorieResponse != null && categorieResponse.getCategories() != null && categorieResponse.getCategories().size() > 0) {
                questionContainer.setVisibility(View.VISIBLE);
                thematiquesContainer.setVisibility(View.VISIBLE);
                sousThematiquesContainer.setVisibility(View.GONE);

                // A search result takes priority over popular questions; when both extras are
                // present, only the search result is shown, with its question restored in the
                // search field.
                if (questionResponse != null) {
                    searchEdit.setText(questionResponse.getQuestion());
                    fillQuestions(questionResponse);
                }else if(popularResponse != null){
                    fillPopular(popularResponse);
                }
                fillThematiques();
            }
        } else if (levelCategories != null && levelCategories.equals("test_sous_categories")) {
            // fillSousThematiques iterates the children without further checks, so this non-empty
            // guard is its precondition.
            if (sousCategorieResponse != null && sousCategorieResponse.getCategory().getChildren() != null && sousCategorieResponse.getCategory().getChildren().size() > 0) {
                questionContainer.setVisibility(View.GONE);
                thematiquesContainer.setVisibility(View.GONE);
                sousThematiquesContainer.setVisibility(View.VISIBLE);


                fillSousThematiques();
            }
        }else if (levelCategories != null && levelCategories.equals("test_questions_sous_categories")) {
            if (sousCategorieResponse != null && sousCategorieResponse.getCategory().getContents() != null && sousCategorieResponse.getCategory().getContents().size() > 0) {
                questionContainer.setVisibility(View.VISIBLE);
                thematiquesContainer.setVisibility(View.GONE);
                sousThematiquesContainer.setVisibility(View.GONE);

                // The category's contents list is wrapped in a synthetic question response so
                // fillQuestions can render it unchanged. Because the marker is
                // "test_questions_sous_categories", the card shows the category name, and the
                // unset question text is never displayed.
                if (sousCategorieResponse.getCategory().getContents() != null) {
                    InbentaFaqReponse faq = new InbentaFaqReponse();
                    faq.setFaq(sousCategorieResponse.getCategory().getContents());
                    questionResponse = new InbentaQuestionResponse();
                    questionResponse.setContents(faq);
                    fillQuestions(questionResponse);
                }
            }
        }
    }

    /**
     * Renders the popular questions into the same recherche_container view that the
     * questionContainer field holds, clearing any previous card first so repeated calls do not
     * stack.
     */
    private void fillPopular(InbentaPopularResponse _questions){

        LinearLayout questionContainer = (LinearLayout) findViewById(R.id.recherche_container);

        questionContainer.removeAllViews();
        LinearLayout questionItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.inbenta_item_container, null);
        OpenSansTextView title = (OpenSansTextView)questionItemContainer.findViewById(R.id.inbenta_title);
        // The title is a fixed literal here, while the other card titles come from string
        // resources or category names.
        title.setText("Questions fréquentes");
        if (_questions.getPopular() != null && _questions.getPopular().size() > 0) {
            questionContainer.setVisibility(View.VISIBLE);
            int i = 0;

            // i counts rows from 1 so the last row can hide its divider. For example, with three
            // popular questions, rows 1 and 2 keep their divider and row 3 hides it.
            for (final InbentaReponse questionInbenta : _questions.getPopular()) {
                i++;
                LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item, null);
                OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_item_title);
                faqItemTitle.setText(questionInbenta.getTitle());

                if (questionInbenta.getLink() != null) {
                    addIconDeeplinkingInbenta(questionInbenta.getLink(), faqItemTitle);
                }

                faqItemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
                            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_questions_frequentes);
                        } else {
                            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_questions_frequentes);
                        }
                        // The link is checked again at click time. A row with a link runs the deep
                        // link flow; otherwise the detail screen is opened with the tapped answer
                        // under "details_faq".
                        if (questionInbenta.getLink() != null) {
                            isConnectedForDeeplink(questionInbenta.getLink());
                        }else {

                            Intent intent = new Intent(InbentaQuestionActivity.this, InbentaFAQDetailActivity.class);
                            Bundle myBundle = new Bundle();
                            myBundle.putSerializable("details_faq", questionInbenta);
                            intent.putExtras(myBundle);
                            // questionResponse, categorieResponse and espace are read from the
                            // fields when the row is clicked, not when the row is built, so the
                            // detail screen receives the latest search result.
                            intent.putExtra("questionResponse", questionResponse);
                            intent.putExtra("categorieResponse", categorieResponse);
                            intent.putExtra("espace", espace);
                            startActivity(intent);
                        }
                    }
                });

                View faqItemDivider = faqItem.findViewById(R.id.faq_item_divider);
                if(i == (_questions.getPopular().size())) faqItemDivider.setVisibility(View.GONE);

                questionItemContainer.addView(faqItem);

            }

        } else {
            // With an empty or null list the container is hidden, but the card holding only its
            // title is still added below.
            questionContainer.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these 45/45/45/30 values are raw pixels, unlike the
        // dp-converted padding in onCreate.
        layoutParams.setMargins(45, 45, 45, 30);
        questionItemContainer.setLayoutParams(layoutParams);
        questionContainer.addView(questionItemContainer);

    }

    /**
     * Redraws questionContainer from a search result or a synthetic sub-category response. It
     * always ends with the container visible, even when no answer was found.
     */
    private void fillQuestions(InbentaQuestionResponse _questions) {

        questionContainer.removeAllViews();
        LinearLayout questionItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.inbenta_item_container, null);
        OpenSansTextView title = (OpenSansTextView) questionItemContainer.findViewById(R.id.inbenta_title);
        OpenSansTextView questionLibelle = (OpenSansTextView) questionItemContainer.findViewById(R.id.inbenta_question_libelle);

        // In sub-category question mode the card is titled with the category name and the question
        // line is hidden. Otherwise it shows the results title and the question wrapped in quotes,
        // e.g. carte becomes "carte".
        if (levelCategories != null && levelCategories.equals("test_questions_sous_categories")) {
            title.setText(sousCategorieResponse.getCategory().getName());
            questionLibelle.setVisibility(View.GONE);
        } else {
            title.setText(getString(R.string.titre_bloc_resultats));
            questionLibelle.setVisibility(View.VISIBLE);
            questionLibelle.setText("\"" + _questions.getQuestion() + "\"");
        }

        if (_questions.getContents() != null && _questions.getContents().getFaq() != null && _questions.getContents().getFaq().size() > 0) {
            int i = 0;

            for (final InbentaReponse questionInbenta : _questions.getContents().getFaq()) {
                i++;
                LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item, null);
                OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_item_title);
                faqItemTitle.setText(questionInbenta.getTitle());

                if (questionInbenta.getLink() != null) {
                    addIconDeeplinkingInbenta(questionInbenta.getLink(), faqItemTitle);
                }

                faqItemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
                            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_resultats_recherche);
                        } else {
                            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_resultats_recherche);
                        }
                        if (questionInbenta.getLink() != null) {
                            isConnectedForDeeplink(questionInbenta.getLink());
                        } else{
                            Intent intent = new Intent(InbentaQuestionActivity.this, InbentaFAQDetailActivity.class);
                            Bundle myBundle = new Bundle();
                            myBundle.putSerializable("details_faq", questionInbenta);
                            intent.putExtras(myBundle);
                            intent.putExtra("questionResponse", questionResponse);
                            intent.putExtra("categorieResponse", categorieResponse);
                            intent.putExtra("espace", espace);
                            startActivity(intent);
                        }
                    }
                });

                View faqItemDivider = faqItem.findViewById(R.id.faq_item_divider);
                // Same last-row rule as fillPopular. With one answer, i reaches 1 equal to the
                // size, so the only row has no divider.
                if(i == (_questions.getContents().getFaq().size())) faqItemDivider.setVisibility(View.GONE);

                questionItemContainer.addView(faqItem);

            }

        } else {
            // With no answers, a single non-clickable row carries the apology message. Its
            // compound drawables are cleared so no icons are shown beside the text.
            LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item, null);
            OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_item_title);
            faqItemTitle.setText("Désolé, nous n'avons pas trouvé de réponse à votre question.\n" +
                    "Veuillez reformuler votre question ou utiliser la navigation par thématique disponible ci-dessous");
            faqItemTitle.setCompoundDrawables(null, null, null, null);
            questionItemContainer.addView(faqItem);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(45, 45, 45, 30);
        questionItemContainer.setLayoutParams(layoutParams);
        questionContainer.setVisibility(View.VISIBLE);
        questionContainer.addView(questionItemContainer);
    }

    /**
     * Decorates a row whose link maps to a REBOND value: a category icon on the left and a blue
     * arrow on the right. Links that REBOND.find does not map leave the row undecorated.
     */
    private void addIconDeeplinkingInbenta(String link, OpenSansTextView faqItemTitle) {
        REBOND rebond = REBOND.find(link);
        if (rebond != null) {
            // The 50-pixel compound padding separates the icons from the title text.
            faqItemTitle.setCompoundDrawablePadding(50);

            Drawable imgLeft = null;
            Drawable imgRight = ContextCompat.getDrawable(this, R.drawable.blue_arrow_right_accueil);
            // The default icon size comes from dimension resources. The cases that also set
            // icon_width_special switch to that width while keeping the standard height.
            int sizeImgLeftHight = (int) getResources().getDimension(R.dimen.icon_height);
            int sizeImgLeftWidth = (int) getResources().getDimension(R.dimen.icon_width);


            switch (rebond) {
                // Several link types share an icon. For example, DEEP_REMBOURSEMENT, DEEP_RIS and
                // DEEP_RAP all use picto_remboursements_accueil.
                case DEEP_INFO_CONTRAT:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_infos_perso);
                     break;
                case DEEP_REMBOURSEMENT:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_remboursements_accueil);
                     break;
                case DEEP_ANALYSE_DEPENSES:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_ad);
                     break;
                case DEEP_RELEVES:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_releves);
                    sizeImgLeftWidth = (int) getResources().getDimension(R.dimen.icon_width_special);
                     break;
                case DEEP_CARTE_TP:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_cartetp_accueil);
                     break;
                case DEEP_MES_GARANTIES:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_calculette);
                    sizeImgLeftWidth = (int) getResources().getDimension(R.dimen.icon_width_special);
                     break;
                case DEEP_CONSEILS_BUDGET:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_solutions_budget);
                    sizeImgLeftWidth = (int) getResources().getDimension(R.dimen.icon_width_special);
                     break;
                case DEEP_MEMO_PREVENTION:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_memo_prevention);
                     break;
                case DEEP_INFO_CONTRAT_PREV:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_infos_perso);
                     break;
                case DEEP_ALERTES_ABO:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_settings_orange);
                     break;
                case DEEP_KALIVIA:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_ehpad_accueil);
                    sizeImgLeftWidth = (int) getResources().getDimension(R.dimen.icon_width_special);
                     break;
                case DEEP_RIS:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_remboursements_accueil);
                     break;
                case DEEP_RAP:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_remboursements_accueil);
                     break;
                case DEEP_MES_PAIEMENTS_RET:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_versements_retraite);
                     break;
                case DEEP_PROCHAINS_PAIEMENTS_RET:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_versements_retraite);
                     break;
                case DEEP_REMBOURSEMENT_EN_LIGNE:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_demande_remboursement);
                     break;
                case DEEP_SUIVI_DEMANDES:
                    imgLeft = ContextCompat.getDrawable(this, R.drawable.picto_suivi_demande);
                     break;
                default:
                     break;
            }
            Bitmap bitmap = null;
            if((BitmapDrawable) imgLeft !=null){
                bitmap = ((BitmapDrawable) imgLeft).getBitmap();
            }
            // The left icon is rescaled to the chosen width and height so every row shows icons of
            // matching size, whatever the resource's own size.
            // setCompoundDrawablesWithIntrinsicBounds then places it at that size.
            Drawable d = new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, sizeImgLeftWidth, sizeImgLeftHight, true));
            faqItemTitle.setCompoundDrawablesWithIntrinsicBounds(d, null, imgRight, null);
        }
    }

    /**
     * Returns false for the base activity's needConnection hook; onCreate itself handles both the
     * connected and disconnected cases.
     */
    @Override
    protected Boolean needConnection() {
        return false;
    }

    /**
     * Appends one card listing every top-level category. It runs only from the "test_categories"
     * branch after categorieResponse was found non-empty, which it relies on when iterating.
     */
    private void fillThematiques() {

        LinearLayout thematiquesContainer = (LinearLayout) findViewById(R.id.thematique_container);

        LinearLayout thematiqueItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.inbenta_item_container, null);
        OpenSansTextView title = (OpenSansTextView) thematiqueItemContainer.findViewById(R.id.inbenta_title);
        title.setText(getString(R.string.titre_bloc_thematiques));


        int i = 0;
        for (final InbentaCategorie categorieInbenta : categorieResponse.getCategories()) {
            i++;
            LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item, null);
            OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_item_title);
            faqItemTitle.setText(categorieInbenta.getName());

            faqItemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a theme requests that category's content, passing along espace and
                    // the current search result.
                    callServiceInbentaSousCategorie(espace, questionResponse, categorieInbenta.getIdCat());
                }
            });

            View faqItemDivider = faqItem.findViewById(R.id.faq_item_divider);
            if(i == (categorieResponse.getCategories().size())) faqItemDivider.setVisibility(View.GONE);

            thematiqueItemContainer.addView(faqItem);

        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(45, 45, 45, 30);
        thematiqueItemContainer.setLayoutParams(layoutParams);
        thematiquesContainer.addView(thematiqueItemContainer);

    }

    /**
     * Builds the sub-theme card titled with the parent category name. Each child row requests its
     * own content through the same sub-category call used for top-level themes, so the tree can be
     * browsed one level at a time.
     */
    private void fillSousThematiques(){

        LinearLayout thematiqueItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.inbenta_item_container, null);
        OpenSansTextView title = (OpenSansTextView) thematiqueItemContainer.findViewById(R.id.inbenta_title);
        title.setText(sousCategorieResponse.getCategory().getName());

        int i = 0;

        for(final InbentaCategorie child :  sousCategorieResponse.getCategory().getChildren()){
            i++;

            LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item, null);
            OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_item_title);
            faqItemTitle.setText(child.getName());
            faqItemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callServiceInbentaSousCategorie(espace, questionResponse, child.getIdCat());
                }
            });

            View faqItemDivider = faqItem.findViewById(R.id.faq_item_divider);
            if(i == (sousCategorieResponse.getCategory().getChildren().size())) faqItemDivider.setVisibility(View.GONE);

            thematiqueItemContainer.addView(faqItem);

        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(45, 45, 45, 30);
        thematiqueItemContainer.setLayoutParams(layoutParams);
        sousThematiquesContainer.addView(thematiqueItemContainer);
    }

    /**
     * Builds a profile only when the user is connected and the start response, its internaute and
     * its profil all exist. Any missing link leaves profilInbenta null, and the anonymous request
     * is used instead.
     */
    public void recallServiceInbentaQuestion(String _question) {
        ProfilInbenta profilInbenta = null;
        if (Model.getInstance().isConnected()) {
            if (Model.getInstance().getStartResponse() != null) {
                Internaute it = Model.getInstance().getStartResponse().internaute;
                Profil profil = null;
                if (it != null) {
                    profil = Model.getInstance().getStartResponse().internaute.profil;
                }
                if (profil != null) {
                    profilInbenta = this.getProfilsInbenta(profil);
                }
            }
        }

        // Fallback login read from stored properties; it is sent when no start response or
        // internaute is available to supply a code login.
        String sinon = null;
        MyProperties mp = new MyProperties(this);
        if (mp.getProperty("login") != null) {
            sinon = mp.getProperty("login");

        }


        Call<InbentaQuestionResponse> call;
        // Without a profile only the question and a login are sent. With a profile, six profile
        // flags are added as "oui"/"non" strings, e.g. cotisant true and plus55ans false give
        // "oui" then "non".
        if (profilInbenta == null) {
            call = getServiceInbenta().getReponseFromQuestionUser("", "search", _question, "mobile",
                    ((Model.getInstance().getStartResponse() != null && Model.getInstance().getStartResponse().getInternaute() != null) ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon));
        }else {
            call = getServiceInbenta().getReponseFromQuestionUserConnected("", "search", _question, "mobile",
                    ((profilInbenta.cotisant) ? "oui" : "non"),
                    ((profilInbenta.plus55ans) ? "oui" : "non"),
                    ((profilInbenta.allocataire) ? "oui" : "non"),
                    ((profilInbenta.santeindiv) ? "oui" : "non"),
                    ((profilInbenta.santetous) ? "oui" : "non"),
                    ((profilInbenta.prevoyancetous) ? "oui" : "non"),
                    ((Model.getInstance().getStartResponse() != null) ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon));
        }

        // The request runs asynchronously; the result is handled in the callback below.
        call.enqueue(new retrofit.Callback<InbentaQuestionResponse>() {
            @Override
            public void onResponse(Response<InbentaQuestionResponse> response, Retrofit retrofit) {

                // A null response does nothing. A response without a body and a transport failure
                // both log the same message and show the same unavailable dialog.
                if (response != null) {
                    InbentaQuestionResponse wsResponse = response.body();
                    if (wsResponse != null) {
                        // Clearing the marker before fillQuestions makes the redraw use the
                        // generic results title and quoted question. Storing the result lets later
                        // row clicks forward it. The theme containers are left untouched.
                        levelCategories = null;
                        questionResponse = wsResponse;
                        fillQuestions(wsResponse);
                    } else {
                        Log.e("TOUTM", "Problème lors de la récupération des questions associées à la demande.");
                        showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("TOUTM", "Problème lors de la récupération des questions associées à la demande.");
                showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
            }
        });

    }
}
