/*
 * Shows a spending analysis, one category at a time, through a graph fragment and a list fragment
 * that share one container and are flipped between with an animation. Its data is the TBSAD
 * response already held by the model. The activity keeps the current category index, the chosen
 * beneficiary and the radio selector state, and every refresh passes all three to both fragments,
 * which it looks up by tag. A push banner slides in after a configured delay and may slide back
 * out; tapping it while open opens the budget solutions screen. Back from a subcategory view
 * returns to the first category before leaving the screen.
 */
package daldalor.malakoff.sante.analysedepense;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.sante.solutionsbudget.SolutionsBudgetActivity;
import daldalor.malakoff.utils.animation.FlipAnimation;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.enums.TYPE_CATEGORIE;
import daldalor.model.json.AppStartMobileResponse;
import daldalor.model.json.TBSADResponse;
import daldalor.model.json.TBSGDRResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.BeneficiaireTbs;
import daldalor.model.json.objects.Categorie;
import daldalor.model.json.objects.MontantsBeneficiaire;
import daldalor.model.json.objects.SousCategorie;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.eazegraph.lib.utils.Utils;

/**
 * This is the class of the activity allowing the users to look at their expenditure's analysis.
 */
public class AnalyseDepenseActivity extends CommonActivity implements AnalyseDepenseListener, BeneficiaireListener {


    /**
     * Created eagerly so the fields are never null; after a restore they are replaced by the
     * fragments the framework recreated.
     */
    private AnalyseDepenseGraphFragment left = new AnalyseDepenseGraphFragment();
    private AnalyseDepenseListFragment right = new AnalyseDepenseListFragment();
    private RadioGroup adSelector;
    private boolean showingBack;
    private String from;
    /**
     * Bound to the main looper and used only to post the flip runnable.
     */
    private Handler handler;
    /**
     * Both are rebuilt on every flip from the fragments' current views.
     */
    private FlipAnimation flipAnimation, backFlip;
    private TBSADResponse tbsadResponse;
    /**
     * Index into the analysis category list; 0 is the top-level view shown on launch and after
     * back.
     */
    private int currentCategorieIndex = 0;
    /**
     * True after goSousCategorie, so the next back press returns to category 0 instead of closing
     * the activity.
     */
    private boolean navigationIsSubcategorie;
    private LinearLayout adPush;
    private AppStartMobileResponse appStartMobileResponse;
    /**
     * Set while a banner slide is running; taps on the banner are ignored while it is true.
     */
    private boolean pushIsAnimated;
    private boolean pushIsOpen;
    /**
     * Null until a beneficiary is chosen; passed as is to the fragments on each refresh.
     */
    private BeneficiaireTbs currentBeneficiaire;

    //The block of code used for the flip.
    private Runnable rotate = new Runnable() {

        @Override
        public void run() {
            // Each run toggles showingBack: the first run plays flipAnimation on both views, the
            // next plays backFlip after calling its reverse().
            if (!showingBack) {
                left.getView().startAnimation(flipAnimation);
                right.getView().startAnimation(flipAnimation);
                showingBack = true;
            } else {
                showingBack = false;
                backFlip.reverse();
                left.getView().startAnimation(backFlip);
                right.getView().startAnimation(backFlip);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sante_analyse_depenses);

        //Sets up the header.
        initHeader(getString(R.string.analyse_depense_title), null,
                true, false, true, false, R.drawable.bg_header_login);

        handler = new Handler(getMainLooper());
        tbsadResponse = Model.getInstance().getTBSADResponse();
        appStartMobileResponse = ToutMApplication.getTbsData();

        //Handling of the event that lead us to this activity.
        Intent intent = getIntent();
        // If "from" holds none of the three known values, the page-view event is still logged with
        // an empty details map.
        HashMap<String, String> detailsMap = new HashMap<String, String>();
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from");

            if (from.equals("tabAccueil")) {
                detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Analyse_Depenses.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_BTN_Analyse_Depenses_HP.getLibelle());
            } else if (from.equals("tabSante")) {
                detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Analyse_Depenses.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_BTN_Analyse_Depenses.getLibelle());
            } else if (from.equals("tabSantePush")) {
                detailsMap.put(AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Analyse_Depenses.getLibelle(), FOLLOW_ANALYTICS_DETAILS.FA_BTN_Tous_Remboursements_Push_Analyse.getLibelle());
            }
            logEventFA(FOLLOW_ANALYTICS.FA_PV_Analyse_Depenses, detailsMap);
        }

        // The beneficiary count is logged only when at least one beneficiary exists.
        if (tbsadResponse != null && tbsadResponse.getReferentielBeneficiaire() != null && tbsadResponse.getReferentielBeneficiaire().size() > 0) {
            logEventFA(FOLLOW_ANALYTICS.FA_Nb_Beneficiaires, String.valueOf(tbsadResponse.getReferentielBeneficiaire().size()));
        }

        //Default value.
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Nature);

        adSelector = (RadioGroup) findViewById(R.id.ad_selector);
        adSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group itself; the new state is applied by
                // re-rendering the current category with the updated flag.
                if (adSelector.getCheckedRadioButtonId() == R.id.ad_prise_charge) {
                    logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Charge);
                } else {
                    logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Nature);
                }
                if (tbsadResponse != null && tbsadResponse.getAnalyseDepense() != null && tbsadResponse.getAnalyseDepense().getCategories() != null && tbsadResponse.getAnalyseDepense().getCategories().size() > 0) {
                    refreshInterface(tbsadResponse.getAnalyseDepense().getCategories().get(currentCategorieIndex));
                }
            }
        });

        adPush = (LinearLayout) findViewById(R.id.ad_push_container);
        adPush.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closed banner: a tap opens it at once (delay 0). Open banner: a tap logs the
                // event and moves on to the budget solutions.
                if (!pushIsAnimated) {
                    if (pushIsOpen) {
                        logEventFA(FOLLOW_ANALYTICS.FA_BTN_GDR_PUSH);

                        goSolutionsBudget();
                    } else {
                        openPushAnimation(0);
                    }
                }
            }
        });

        // The banner is shown only when an opening delay is configured; a delay of 0 leaves it
        // hidden.
        if (appStartMobileResponse != null && appStartMobileResponse.getPush() != null && appStartMobileResponse.getPush().getDelayOuverture() != 0) {
            adPush.setVisibility(View.VISIBLE);
            int timer = appStartMobileResponse.getPush().getDelayOuverture();

            // Both flags are still false in onCreate, so this always schedules the opening slide.
            if (!pushIsOpen && !pushIsAnimated) {
                openPushAnimation(timer);
            }

            // The open runnables have not run yet, so pushIsAnimated is still false; an automatic
            // close is scheduled only when a display time is configured.
            if (!pushIsAnimated && appStartMobileResponse.getPush().getTpsOuverture() != 0) {

                // Slides the banner 245dp to the right, undoing the 245dp slide to the left done
                // by openPushAnimation.
                final TranslateAnimation animation2 = new TranslateAnimation(0, Utils.dpToPx(245), 0, 0);
                animation2.setDuration(500);
                animation2.setFillEnabled(true);
                animation2.setFillBefore(true);
                // The close starts after the delay plus the display time. For example, a delay of
                // 2000 and a display time of 3000 open it at 2000 and close it at 5000.
                timer += appStartMobileResponse.getPush().getTpsOuverture();

                new android.os.Handler().postDelayed(new Runnable() {

                    public void run() {
                        pushIsAnimated = true;
                        adPush.startAnimation(animation2);
                    }
                }, timer);

                // The layout change follows the end of the 500ms slide; with the figures above
                // that is 5500.
                timer += 500;
                android.os.Handler handler = new android.os.Handler();

                handler.postDelayed(new Runnable() {

                    public void run() {
                        pushIsAnimated = false;
                        pushIsOpen = false;
                        // A negative right margin of 245dp keeps the banner where the slide ended,
                        // with only its edge left on screen.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, (int) Utils.dpToPx(7), (int) Utils
                                .dpToPx(-245), 0);
                        lp.addRule(RelativeLayout.BELOW,
                                R.id.ad_selector);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        adPush.setLayoutParams(lp);
                    }
                }, timer);
            }
        }

        // The beneficiary selector appears only when there is more than one beneficiary.
        if (tbsadResponse != null && tbsadResponse.getReferentielBeneficiaire() != null &&
                tbsadResponse.getReferentielBeneficiaire().size() > 1) {
            findViewById(R.id.beneficiaire_selector).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.beneficiaire_selector).setVisibility(View.GONE);
        }

        /**
         * If it's the first time that the activity is opened
         */
        if (savedInstanceState == null && tbsadResponse != null) {
            // Each fragment gets its own bundle holding the first category. With no categories the
            // bundles stay empty.
            Bundle bundle = new Bundle();
            Bundle bundle2 = new Bundle();
            if (tbsadResponse.getAnalyseDepense() != null && tbsadResponse.getAnalyseDepense().getCategories() != null && tbsadResponse.getAnalyseDepense().getCategories().size() > 0) {
                bundle.putSerializable("categorie", (Serializable) tbsadResponse.getAnalyseDepense().getCategories().get(0));
                bundle2.putSerializable("categorie", (Serializable) tbsadResponse.getAnalyseDepense().getCategories().get(0));
            }
            left.setArguments(bundle);
            right.setArguments(bundle2);
            //Adding the fragment to the screen.
            getSupportFragmentManager().beginTransaction().add(R.id.ad_container, right, "fragmentRight").commit();
            // Both fragments go into the same container. Their tags are how refreshInterface finds
            // them later.
            getSupportFragmentManager().beginTransaction().add(R.id.ad_container, left, "fragmentLeft").commit();
        } else if (savedInstanceState != null) {
            //The fragments were restored by the framework, so the fields point to them.
            AnalyseDepenseGraphFragment restoredLeft = (AnalyseDepenseGraphFragment) getSupportFragmentManager().findFragmentByTag("fragmentLeft");
            AnalyseDepenseListFragment restoredRight = (AnalyseDepenseListFragment) getSupportFragmentManager().findFragmentByTag("fragmentRight");
            // Pointing the fields at the restored instances lets flipView animate the views that
            // are actually on screen.
            if (restoredLeft != null) {
                left = restoredLeft;
            }
            if (restoredRight != null) {
                right = restoredRight;
            }
        }

    }

    /**
     * Slides the banner 245dp to the left over 500ms, starting after timer ms. At timer + 550 it
     * fixes the layout with no negative margin, so the banner stays open where the slide left it.
     */
    private void openPushAnimation(int timer) {

        //Sets the animation.
        final TranslateAnimation animation = new TranslateAnimation(0, Utils.dpToPx(-245), 0, 0);
        animation.setDuration(500);

        new android.os.Handler().postDelayed(new Runnable() {

            public void run() {
                pushIsAnimated = true;
                adPush.startAnimation(animation);
            }
        }, timer);

        // Gives 50ms of slack past the 500ms slide before the layout change and the open flag are
        // applied.
        timer += 550;
        android.os.Handler handler = new android.os.Handler();

        handler.postDelayed(new Runnable() {

            public void run() {
                pushIsAnimated = false;
                pushIsOpen = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, (int) Utils.dpToPx(7), 0, 0);
                lp.addRule(RelativeLayout.BELOW,
                        R.id.ad_selector);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                adPush.setLayoutParams(lp);
            }
        }, timer);
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

    /**
     * Builds fresh animations from the current fragment views. Then it cancels any flip still
     * waiting, so rapid calls run only one, and posts the flip 100ms later.
     */
    private void flipView() {

        //Logs the event depending on which view will be the next one.
        if (showingBack) {
            logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Switch, FOLLOW_ANALYTICS_DETAILS.FA_Details_graphe);
        } else {
            logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Switch, FOLLOW_ANALYTICS_DETAILS.FA_Details_liste);
        }

        //We prepare the flip animation.
        flipAnimation = new FlipAnimation(left.getView(), right.getView());
        backFlip = new FlipAnimation(left.getView(), right.getView());

        //Starts the animation.
        handler.removeCallbacks(rotate);
        handler.postDelayed(rotate, 100);
    }

    @Override
    public void switchView() {
        flipView();
    }

    /**
     * index is a position in the first category's subcategory list. The loop finds the top-level
     * category with the same label. For example, if subcategory 1 is labelled like category 3,
     * currentCategorieIndex becomes 3.
     */
    @Override
    public void goSousCategorie(int index) {

        int i = 0;
        Categorie newCategorie = null;
        for (Categorie categorie : tbsadResponse.getAnalyseDepense().getCategories()) {
            if (categorie.getLibelle().equals(tbsadResponse.getAnalyseDepense().getCategories().get(0).getSousCategorie().get(index).getLibelle())) {
                newCategorie = categorie;
                currentCategorieIndex = i;
                navigationIsSubcategorie = true;
                break;
            }
            i++;
        }

        //Setting the tracking.
        TYPE_CATEGORIE typeCategorie = TYPE_CATEGORIE.find(newCategorie.getLibelle());
        // Only the five listed types log a zoom event; any other type logs nothing.
        switch (typeCategorie) {
            case OPTIQUE:
                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Zoom_Nature, FOLLOW_ANALYTICS_DETAILS.FA_Details_optique);
                break;
            case HOSPITALISATION:
                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Zoom_Nature, FOLLOW_ANALYTICS_DETAILS.FA_Details_hospit);
                break;
            case DENTAIRE:
                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Zoom_Nature, FOLLOW_ANALYTICS_DETAILS.FA_Details_dentaire);
                break;
            case SOINS_VILLE:
                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Zoom_Nature, FOLLOW_ANALYTICS_DETAILS.FA_Details_medecineville);
                break;
            case PHARMACIE:
                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Analyse_Depenses_Zoom_Nature, FOLLOW_ANALYTICS_DETAILS.FA_Details_pharmacie);
                break;
        }

        //Then we update the title.
        OpenSansTextView textview = (OpenSansTextView) findViewById(R.id.titre_topbar);
        textview.setSingleLine(false);
        // The title becomes two lines: the base title, a newline, then the category label.
        String titre = getString(R.string.analyse_depense_title) + "\n" + newCategorie.getLibelle();
        SpannableString ss1 = new SpannableString(titre);
        // The spans start one character past the base title, after the newline, so only the label
        // is shrunk to 66% and set in italics.
        ss1.setSpan(new RelativeSizeSpan(0.66f), getString(R.string.analyse_depense_title).length() + 1, titre.length(), 0);
        ss1.setSpan(new StyleSpan(Typeface.ITALIC), getString(R.string.analyse_depense_title).length() + 1, titre.length(), 0);
        textview.setText(ss1);

        //And we refresh.
        refreshInterface(newCategorie);
        refreshBenef(newCategorie);
    }

    /**
     * Finds the fragments by tag rather than through the fields, and skips any that is not
     * attached. The boolean is true when the ad_prise_charge radio button is checked.
     */
    private void refreshInterface(Categorie categorie) {
        AnalyseDepenseGraphFragment graphFrag = (AnalyseDepenseGraphFragment) getSupportFragmentManager().findFragmentByTag("fragmentLeft");
        AnalyseDepenseListFragment listFrag = (AnalyseDepenseListFragment) getSupportFragmentManager().findFragmentByTag("fragmentRight");

        if (graphFrag != null) {
            graphFrag.updatePieChart(categorie, currentBeneficiaire, adSelector.getCheckedRadioButtonId() == R.id.ad_prise_charge);
        }

        if (listFrag != null) {
            listFrag.updateListe(categorie, currentBeneficiaire, adSelector.getCheckedRadioButtonId() == R.id.ad_prise_charge);
        }
    }

    /**
     * Collects the id of each beneficiary that has an amount in the category and passes the list
     * to the fragment tagged "benefFragment".
     */
    private void refreshBenef(Categorie categorie) {
        BeneficiaireFragment benefFrag = (BeneficiaireFragment) getSupportFragmentManager().findFragmentByTag("benefFragment");
        ArrayList<String> idBenef = new ArrayList<String>();

        for (MontantsBeneficiaire montantBenef : categorie.getMontantBeneficiaire()) {
            idBenef.add(montantBenef.getIdBeneficiaire());
        }

        benefFrag.updateBenef(idBenef);
    }

    @Override
    public void onBackPressed() {
        // Leaving a subcategory puts back the single-line plain title, resets the index to 0 and
        // re-renders the first category with its beneficiaries.
        if (navigationIsSubcategorie) {
            OpenSansTextView textview = (OpenSansTextView) findViewById(R.id.titre_topbar);
            textview.setSingleLine(true);
            textview.setText(getString(R.string.analyse_depense_title));

            navigationIsSubcategorie = false;
            currentCategorieIndex = 0;
            refreshInterface(tbsadResponse.getAnalyseDepense().getCategories().get(0));
            refreshBenef(tbsadResponse.getAnalyseDepense().getCategories().get(0));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the beneficiary so later refreshes keep it, then re-renders the current category. The
     * beneficiary list itself is not refreshed here.
     */
    @Override
    public void refreshWithBenef(BeneficiaireTbs beneficiaireTbs) {
        currentBeneficiaire = beneficiaireTbs;
        refreshInterface(tbsadResponse.getAnalyseDepense().getCategories().get(currentCategorieIndex));
    }

    /**
     * If the model already holds the budget data, opens the solutions screen at once. Otherwise it
     * shows loading, fetches the data in the background and stores it in the model, so later calls
     * go straight through.
     */
    public void goSolutionsBudget() {
        if (Model.getInstance().getTBSGDRResponse() != null) {
            Intent intent = new Intent(AnalyseDepenseActivity.this,
                    SolutionsBudgetActivity.class);
            startActivity(intent);
        } else {
            loading();

            AsyncTask<Object, Object, Object> getSolutionsBudget = new AsyncTask<Object, Object, Object>() {

                private TBSGDRResponse tbsgdr;
                Exception e;

                @Override
                protected Object doInBackground(Object... params) {

                    try {
                        // Runs off the main thread. IOException and MobileException are kept in
                        // the field e and reported in onPostExecute on the main thread.
                        tbsgdr = DataManager.getInstance().getTBSGDR();

                        Model.getInstance().setTBSGDRResponse(tbsgdr);
                    } catch (IOException e) {
                        this.e = e;
                    } catch (MobileException e) {
                        this.e = e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    // Paired with loading(). It is called before either outcome is handled, so the
                    // loading state ends on both success and failure.
                    AnalyseDepenseActivity.this.cancel();
                    if (e != null) {
                        AnalyseDepenseActivity.this.onError(e.getMessage());
                    }
                    // The screen is opened only when a response came back; after an error, onError
                    // is the only feedback.
                    if (tbsgdr != null) {

                        Intent intent = new Intent(AnalyseDepenseActivity.this,
                                SolutionsBudgetActivity.class);
                        AnalyseDepenseActivity.this.cancel();
                        startActivity(intent);
                    }
                }
            };
            getSolutionsBudget.execute();
        }
    }
}
