/*
 * Shows one level of a nested tree of contact categories, where each node is a BoutonsInfo passed
 * under the "categorie" extra. onCreate reads the call-back limits, the nesting level and an
 * optional espace from extras, then chooses the visible panels. The FAQ entry appears only at
 * level 1 with no espace. The sub-category list appears only when sviOnline is true and the node
 * has children; otherwise the adviser panel with hours and phone image appears. Tapping a child
 * with its own children opens another ListCategories one level deeper with the same settings.
 * Tapping a leaf logs analytics and hands the leaf to gateStatusOdigo.
 */
package daldalor.malakoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.BoutonsInfo;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.HashMap;

public class ListCategories extends CommonActivity {

    private String type;
    private BoutonsInfo categorie;
    private String typeContrat;
    private OpenSansTextView faqEntry;
    private OpenSansTextView questionContrat;
    private LinearLayout faqContainer;
    private LinearLayout listCategorieContainer;
    private LinearLayout listItemCategorieContainer;
    private LinearLayout callConseillerContainer;
    /**
     * Defaults to false, so without the "sviOnline" extra the sub-category list is never shown and
     * the adviser panel is.
     */
    private Boolean sviOnline = false;
    /**
     * nbCreneauxMax and nbJoursMax stay null when their extras are absent; the fallback 3 given to
     * getIntExtra applies only when the extra exists but is not an int. Both are forwarded
     * unchanged to child screens and to gateStatusOdigo.
     */
    private Integer nbCreneauxMax;
    private Integer nbJoursMax;
    /**
     * Stays null unless passed; any non-null espace hides the FAQ panel even at level 1.
     */
    private ToutMConst.ESPACE espace;
    /**
     * Nesting depth, 1 at the root; each tap on a child that has children opens the next screen
     * with level + 1.
     */
    private Integer level = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On cache la barre de titre.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_categorie);
        Intent intent = getIntent();
        if (intent.hasExtra("sviOnline")) {
            this.sviOnline = intent.getBooleanExtra("sviOnline", false);
        }
        if (intent.hasExtra("nbCreneauxMax")) {
            this.nbCreneauxMax = intent.getIntExtra("nbCreneauxMax", 3);
        }
        if (intent.hasExtra("nbJoursMax")) {
            this.nbJoursMax = intent.getIntExtra("nbJoursMax", 3);
        }
        if (intent.hasExtra("level")) {
            this.level = intent.getIntExtra("level", 1);
        }
        if (intent.hasExtra("espace")) {
            this.espace = (ToutMConst.ESPACE) intent.getSerializableExtra("espace");
        }
        if (intent.hasExtra("categorie")) {
            this.categorie = (BoutonsInfo) intent.getSerializableExtra("categorie");
        }
        if (intent.hasExtra("typeContrat")) {
            this.typeContrat = intent.getStringExtra("typeContrat");
        }

        if (Model.getInstance().isConnected()) {
            // categorie comes only from its extra and is used here and below without a null check,
            // so callers must always pass "categorie".
            initHeader(categorie.getTitreEcran(), null, true, false, true, false, R.drawable.bg_header_grey);
        } else {
            initHeader(categorie.getTitreEcran(), null, true, false, true, false, R.drawable.bg_header_grey);
        }

        faqContainer = (LinearLayout) findViewById(R.id.svi_categorie_faq_container);
        questionContrat = (OpenSansTextView) findViewById(R.id.svi_categorie_question_contrat);
        // Example: the root screen, with level 1 and no espace, shows the FAQ panel; a child
        // opened from it arrives with level 2 and has both the FAQ panel and the contract question
        // hidden.
        if (faqContainer != null) {
            if (level <= 1 && espace == null) {
                questionContrat.setVisibility(View.GONE);
                faqContainer.setVisibility(View.VISIBLE);
                fillFaqContainer();
            } else {
                faqContainer.setVisibility(View.GONE);
                questionContrat.setVisibility(View.GONE);
            }
        }

        listCategorieContainer = (LinearLayout) findViewById(R.id.svi_categorie_list_categories_container);
        callConseillerContainer = (LinearLayout) findViewById(R.id.svi_categorie_call_conseiller_container);
        ImageView numImage = (ImageView) findViewById(R.id.num_image);
        TextView textHoraires = (TextView) findViewById(R.id.text_horaires);
        // Missing hour texts fall back to 8h30 and 19h before being formatted into the
        // appeler_contact_conseiller_complet string.
        String textHoraireDebut = categorie.getTextHoraireDebut() != null ? categorie.getTextHoraireDebut() : "8h30";
        String textHoraireFin = categorie.getTextHoraireFin() != null ? categorie.getTextHoraireFin() : "19h";
        textHoraires.setText(getString(R.string.appeler_contact_conseiller_complet, textHoraireDebut, textHoraireFin));

        if (categorie.getImageTelephone() != null) {
            // The category's image value is appended directly to DataManager's mobile hostname,
            // and UrlImageViewHelper fetches the result into numImage.
            UrlImageViewHelper.setUrlDrawable(numImage, DataManager.getInstance().getHostnameMobile() + categorie.getImageTelephone());
        }
        if (listCategorieContainer != null && callConseillerContainer != null) {
            // sviOnline with at least one child shows the list; sviOnline with no children, or
            // sviOnline false, shows the adviser panel instead.
            if (sviOnline) {
                if (categorie.getListCategorie() != null && categorie.getListCategorie().size() > 0) {
                    callConseillerContainer.setVisibility(View.GONE);
                    listCategorieContainer.setVisibility(View.VISIBLE);
                    fillListCategoriesContainer();
                } else {
                    listCategorieContainer.setVisibility(View.GONE);
                    callConseillerContainer.setVisibility(View.VISIBLE);
                }
            } else {
                callConseillerContainer.setVisibility(View.VISIBLE);
                listCategorieContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one row per child of categorie and appends a suffix to the list title; it is called
     * only after onCreate has seen a non-empty child list.
     */
    private void fillListCategoriesContainer() {
        listItemCategorieContainer = (LinearLayout) findViewById(R.id.list_categories_container);
        if (listItemCategorieContainer != null) {
            OpenSansTextView titleListCat = (OpenSansTextView) findViewById(R.id.svi_categorie_list_categories_title);
            if (titleListCat != null) {
                if (categorie.getType() != null) {
                    // The suffix is chosen by comparing the node type with the espace codes; for
                    // example, a node typed as SANTE gets " santé pour :", while an unknown or
                    // null type gets only " :".
                    if (categorie.getType().equals(ToutMConst.ESPACE.SANTE.getEspace())) {
                        titleListCat.setText(titleListCat.getText() + " santé pour :");
                    } else if (categorie.getType().equals(ToutMConst.ESPACE.RETRAITE.getEspace())) {
                        titleListCat.setText(titleListCat.getText() + " retraite pour :");
                    } else if (categorie.getType().equals(ToutMConst.ESPACE.PREVOYANCE.getEspace())) {
                        titleListCat.setText(titleListCat.getText() + " prévoyance pour :");
                    } else {
                        titleListCat.setText(titleListCat.getText() + " :");
                    }
                } else {
                    titleListCat.setText(titleListCat.getText() + " :");
                }
            }
            for (final BoutonsInfo categ : categorie.getListCategorie()) {
                // Inflating with a null parent means the layout_* attributes on the row's root are
                // ignored, and addView later gives the row default layout params.
                LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.list_categorie_item, null);
                final OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.svi_categorie_entry_title);
                final OpenSansTextView faqItemSubtitle = (OpenSansTextView) faqItem.findViewById(R.id.svi_categorie_entry_subtitle);
                faqItemTitle.setText(categ.getTitre());
                if (categ.getSousTitre() != null) {
                    faqItemSubtitle.setVisibility(View.VISIBLE);
                    faqItemSubtitle.setText(categ.getSousTitre());
                } else {
                    faqItemSubtitle.setVisibility(View.GONE);
                }
                // A child with its own non-empty list becomes a navigation row; any other child is
                // a leaf that starts the call-back flow.
                if (categ.getListCategorie() != null && categ.getListCategorie().size() > 0) {
                    faqItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ListCategories.this, ListCategories.class);
                            intent.putExtra("sviOnline", sviOnline);
                            // The level is incremented and every setting is copied, so the deeper
                            // screen behaves like this one; categ itself becomes that screen's
                            // categorie.
                            intent.putExtra("level", level + 1);
                            intent.putExtra("nbCreneauxMax", nbCreneauxMax);
                            intent.putExtra("nbJoursMax", nbJoursMax);
                            intent.putExtra("espace", espace);
                            intent.putExtra("categorie", categ);
                            intent.putExtra("typeContrat", typeContrat);
                            startActivity(intent);
                        }
                    });
                } else {
                    faqItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> detailsMap = new HashMap<String, String>();
                            // The analytics details record the leaf's skill but the parent node's
                            // type, not the leaf's.
                            detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categ.getSkill());
                            detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(),
                                    categorie.getType());
                            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Sous_Choix, detailsMap);
                            // The leaf, the true flag, typeContrat and the slot and day limits are
                            // forwarded as they are to the inherited gateStatusOdigo.
                            gateStatusOdigo(categ, true, typeContrat, nbCreneauxMax, nbJoursMax);
                        }
                    });
                }
                listItemCategorieContainer.addView(faqItem);
            }
        } else {
            // Reached only when the layout lacks list_categories_container; the screen then falls
            // back to the adviser panel.
            listCategorieContainer.setVisibility(View.GONE);
            callConseillerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called only from onCreate, at level 1 with no espace.
     */
    private void fillFaqContainer() {
        faqEntry = (OpenSansTextView) findViewById(R.id.svi_categorie_faq_entry);
        if (faqEntry != null && categorie.getFaq() != null) {
            questionContrat.setVisibility(View.GONE);
            faqEntry.setClickable(true);
            // Each of the three recognised faq values logs the FAQ event with its own espace label
            // but opens the same CONTACT FAQ through callServiceInbentaPopular; an unrecognised
            // value hides the whole FAQ panel.
            if (categorie.getFaq().equals(ToutMConst.ESPACE.SANTE.getEspace())) {
                faqEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> detailsMap = new HashMap<String, String>();
                        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_sante.getLibelle());
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_FAQ, detailsMap);
                        callServiceInbentaPopular(ToutMConst.ESPACE.CONTACT);
                    }
                });
            } else if (categorie.getFaq().equals(ToutMConst.ESPACE.RETRAITE.getEspace())) {
                faqEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> detailsMap = new HashMap<String, String>();
                        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_retraite.getLibelle());
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_FAQ, detailsMap);
                        callServiceInbentaPopular(ToutMConst.ESPACE.CONTACT);
                    }
                });
            } else if (categorie.getFaq().equals(ToutMConst.ESPACE.PREVOYANCE.getEspace())) {
                faqEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> detailsMap = new HashMap<String, String>();
                        detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_prevoyance.getLibelle());
                        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_FAQ, detailsMap);
                        callServiceInbentaPopular(ToutMConst.ESPACE.CONTACT);
                    }
                });
            } else {
                faqContainer.setVisibility(View.GONE);
            }
        } else {
            // With no FAQ entry view or a null faq, the FAQ panel is hidden and the contract
            // question text is shown in its place.
            faqContainer.setVisibility(View.GONE);
            questionContrat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }
}
