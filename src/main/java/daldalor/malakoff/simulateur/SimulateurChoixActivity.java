/*
 * Builds the list screen of a simulator step from the shared Model. It reads a poste index and a
 * beneficiary index from the launching intent and logs an analytics event for postes 0 to 3. It
 * then fills the categories_simulateur container from the RRD response. Each sous-poste gets a
 * header row, followed either by one grouped glasses entry plus its other actes, or by one
 * clickable row per acte, framed by divider views. Clicks go through ActeClickListener to
 * ouvreCategorie, which starts SimulateurCalculActivity with the captured indices and the glasses
 * help text collected in helpLunette during onCreate.
 */
package daldalor.malakoff.simulateur;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.RRDResponse;
import daldalor.model.json.objects.Acte;
import daldalor.model.json.objects.SousPoste;

import com.fenretix.vulcanoid.utils.Validator;

public class SimulateurChoixActivity extends CommonActivity {

    /**
     * Accumulates the texteAide of every acte with a glass type, across all grouped sous-postes,
     * each followed by a blank line. It starts empty, is only appended to in onCreate, and its
     * whole value is sent with every click.
     */
    private String helpLunette = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simulateur_choix);

        // Both indices default to 0 when the extra is missing. ouvreCategorie writes the same keys
        // back for the next screen.
        final int posteindex = getIntent().getIntExtra("poste_idx", 0);
        int indexBenef = getIntent().getIntExtra("beneficiaire_idx", 0);

        // Only indices 0 to 3 log an event, each with its own detail constant. Any other index
        // logs nothing.
        if(posteindex == 0) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Simulateur_Choix_Benef_Presta, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Presta_Dentaire);
        }
        else if(posteindex == 1) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Simulateur_Choix_Benef_Presta, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Presta_Optiqueprot);
        }
        else if(posteindex == 2) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Simulateur_Choix_Benef_Presta, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Presta_Frais_Medicaux);
        }
        else if(posteindex == 3) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Simulateur_Choix_Benef_Presta, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_Type_Presta_Hospitalier);
        }

        // The header title is the libelle of postes[posteindex], so the index must lie within that
        // array. Without an RPD response no header is set.
        if (Model.getInstance().getRPDResponse() != null) {
            initHeader(Model.getInstance().getRPDResponse().postes[posteindex].libelle, null, true,
                    false, true, false, R.drawable.bg_header_login);
        }

        LinearLayout ll = (LinearLayout) findViewById(R.id.categories_simulateur);

        // With no RRD response or no sous-postes, nothing is added to the container.
        RRDResponse rrd = Model.getInstance().getRRDResponse();
        if (rrd != null) {
            if (rrd.getSousPostes() != null) {
                // indexSousPoste counts sous-postes in array order and is passed as
                // INDEX_CATEGORIE, so the next screen can find the same entry.
                int indexSousPoste = 0;
                for (SousPoste sousPoste : rrd.getSousPostes()) {
                    ll.addView(creerLayoutLibelleSousPoste(sousPoste.getLibelle(), sousPoste, rrd));

                    // Les actes avec un type de verre sont regroupés sous une entrée "lunettes"
                    boolean isGrouped = false;
                    // A null acte array is treated as empty, so isGrouped stays false and the
                    // plain branch runs.
                    for (Acte acte : sousPoste.getActes() != null ? sousPoste.getActes() : new Acte[0]) {
                        if(!Validator.isEmpty(acte.typeVerre)) {
                            isGrouped = true;
                        }
                    }
                    // Grouped layout: a full divider, one glasses row, a thin divider, then one
                    // row for each acte without a glass type.
                    if(isGrouped) {
                        View separator = new View(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Converts dp to pixels with rounding: at density 2.0, 1 dp gives (int)
                        // 2.5 = 2 px.
                        params.height = (int) (1 * getResources().getDisplayMetrics().density + 0.5);
                        separator.setLayoutParams(params);
                        separator.setBackgroundColor(getResources().getColor(R.color.divider));
                        ll.addView(separator);

                        LinearLayout prestationLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.prestation_item, null);
                        OpenSansTextView textView = (OpenSansTextView) prestationLayout.findViewById(R.id.text);
                        textView.setText(getResources().getString(R.string.simu_lunettes));
                        // The glasses row always passes acte index 0 with isLunettes true. No
                        // particular glass acte is chosen here.
                        prestationLayout.setOnClickListener(new ActeClickListener(posteindex, 0, sousPoste.getLibelle(), indexSousPoste, indexBenef, true));
                        ll.addView(prestationLayout);


                        View separator3 = new View(this);
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // At density 2.0 this thin divider is (int) 1.5 = 1 px tall and inset
                        // (int) 30.5 = 30 px from the left.
                        params3.height = (int) (0.5 * getResources().getDisplayMetrics().density + 0.5);
                        params3.setMargins((int) (15 * getResources().getDisplayMetrics().density + 0.5), 0, 0, 0);
                        separator3.setLayoutParams(params3);
                        separator3.setBackgroundColor(getResources().getColor(R.color.divider));
                        ll.addView(separator3);

                        // i counts every acte, grouped ones included, so each listed acte keeps
                        // its position in the full array. For example, actes [glass, frame] give
                        // the frame index 1.
                        int i = 0;
                        // isGrouped is true only when getActes() returned at least one acte, so
                        // the array is non-null here.
                        for (Acte acte : sousPoste.getActes()) {
                            if (Validator.isEmpty(acte.typeVerre)) {
                                LinearLayout prestationLayout2 = (LinearLayout) getLayoutInflater().inflate(R.layout.prestation_item, null);
                                OpenSansTextView textView2 = (OpenSansTextView) prestationLayout2.findViewById(R.id.text);
                                // Only the text before the first "<a" is rendered, which drops any
                                // trailing link markup. A description without "<a" is shown whole.
                                textView2.setText(Html.fromHtml(acte.descriptionGarantie.split("<a")[0]));
                                prestationLayout2.setOnClickListener(new ActeClickListener(posteindex, i, sousPoste.getLibelle(), indexSousPoste, indexBenef, false));
                                ll.addView(prestationLayout2);
                            } else {
                                // Glass actes get no row of their own; their help text is gathered
                                // for the next screen instead.
                                helpLunette += acte.texteAide + "\n\n";
                            }
                            i++;
                        }

                        // A full-width 1 dp divider closes the sous-poste block, matching the one
                        // that opened it.
                        View separator2 = new View(this);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params2.height = (int) (1 * getResources().getDisplayMetrics().density + 0.5);
                        separator2.setLayoutParams(params2);
                        separator2.setBackgroundColor(getResources().getColor(R.color.divider));
                        ll.addView(separator2);

                    } else {

                        // Plain layout: one row per acte between two full-width dividers, with
                        // thin dividers between rows.
                        View separator = new View(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.height = (int) (1 * getResources().getDisplayMetrics().density + 0.5);
                        separator.setLayoutParams(params);
                        separator.setBackgroundColor(getResources().getColor(R.color.divider));
                        ll.addView(separator);

                        int i = 0;
                        for (Acte acte : sousPoste.getActes() != null ? sousPoste.getActes() : new Acte[0]) {
                            LinearLayout prestationLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.prestation_item, null);
                            OpenSansTextView textView = (OpenSansTextView) prestationLayout.findViewById(R.id.text);
                            textView.setText(Html.fromHtml(acte.descriptionGarantie.split("<a")[0]));
                            prestationLayout.setOnClickListener(new ActeClickListener(posteindex, i, sousPoste.getLibelle(), indexSousPoste, indexBenef, false));
                            ll.addView(prestationLayout);

                            // Thin dividers go only between actes, never after the last one. With
                            // 3 actes they follow i = 0 and 1, and a single acte gets none.
                            if (sousPoste.getActes().length != 1 && i != sousPoste.getActes().length - 1) {
                                View separator3 = new View(this);
                                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params3.height = (int) (0.5 * getResources().getDisplayMetrics().density + 0.5);
                                params3.setMargins((int) (15 * getResources().getDisplayMetrics().density + 0.5), 0, 0, 0);
                                separator3.setLayoutParams(params3);
                                separator3.setBackgroundColor(getResources().getColor(R.color.divider));
                                ll.addView(separator3);
                            }

                            i++;
                        }

                        View separator2 = new View(this);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params2.height = (int) (1 * getResources().getDisplayMetrics().density + 0.5);
                        separator2.setLayoutParams(params2);
                        separator2.setBackgroundColor(getResources().getColor(R.color.divider));
                        ll.addView(separator2);
                    }

                    indexSousPoste++;
                }
            }

        }
    }

    /**
     * Keeps the indices captured when a row is built and forwards them unchanged to ouvreCategorie
     * on click, so each row opens its own acte.
     */
    private class ActeClickListener implements View.OnClickListener {
        int posteIndex;
        int indexActe;
        int indexCategorie;
        String libelleCategorie;
        int indexBenef;
        boolean isLunettes;

        public ActeClickListener(int posteIndex, int indexActe, String libelleCategorie, int indexCategorie, int indexBenef, boolean isLunettes) {
            this.posteIndex = posteIndex;
            this.indexActe = indexActe;
            this.indexCategorie = indexCategorie;
            this.libelleCategorie = libelleCategorie;
            this.indexBenef = indexBenef;
            this.isLunettes = isLunettes;
        }

        @Override
        public void onClick(View v) {
            ouvreCategorie(indexActe, libelleCategorie, posteIndex, indexCategorie, indexBenef, isLunettes);
        }

    }

    /**
     * Shows a sous-poste's complex-act text in a dialog, or its participation forfaitaire text
     * when the former is null or empty.
     */
    private class ActeComplexeListener implements View.OnClickListener {
        SousPoste sousPoste;

        public ActeComplexeListener(SousPoste sousPoste) {
            this.sousPoste = sousPoste;
        }

        @Override
        public void onClick(View v) {
            // The info icon that uses this listener is only shown when at least one of the two
            // texts is non-empty. So the fallback has content whenever acteComplexe is blank.
            if (sousPoste.getActeComplexe() != null && sousPoste.getActeComplexe().length() > 0)
                displayMessage(R.string.titre_acte_complexe, Html.fromHtml(sousPoste.getActeComplexe()));
            else
                displayMessage(R.string.titre_acte_complexe, Html.fromHtml(sousPoste.getParticipationForfaitaire()));
        }

    }

    /**
     * Starts the calculation screen. poste_idx and beneficiaire_idx reuse the keys this activity
     * reads, and help_lunette carries helpLunette as it stands at click time, including texts from
     * every grouped sous-poste.
     */
    protected void ouvreCategorie(int indexActe, String libelleCat, int posteindex, int indexCategorie, int indexBenef, boolean isLunettes) {
        Intent intent = new Intent(this, SimulateurCalculActivity.class);
        intent.putExtra("INDEX_ACTE", indexActe);
        intent.putExtra("INDEX_CATEGORIE", indexCategorie);
        intent.putExtra("LIBELLE_CATEGORIE", libelleCat);
        intent.putExtra("poste_idx", posteindex);
        intent.putExtra("beneficiaire_idx", indexBenef);
        intent.putExtra("help_lunette", helpLunette);
        intent.putExtra("IS_LUNETTES", isLunettes);
        startActivity(intent);
    }

    /**
     * Inflates a sous-poste header row with its libelle rendered as HTML, then decides which
     * extras to reveal. A sous-poste with no actes gets an empty-list message and a web link;
     * otherwise it gets up to two info icons. A null sousPoste leaves just the title.
     */
    private View creerLayoutLibelleSousPoste(String libelle, SousPoste sousPoste, final RRDResponse rrd) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.sous_poste, null);
        OpenSansTextView textView = (OpenSansTextView) layout.findViewById(R.id.sous_poste);
        textView.setText(Html.fromHtml(libelle));

        if (sousPoste != null) {
            if (sousPoste.getActes() == null || sousPoste.getActes().length == 0) {
                OpenSansTextView textViewMessage = (OpenSansTextView) layout.findViewById(R.id.sous_poste_vide_message);
                textViewMessage.setVisibility(View.VISIBLE);

                OpenSansTextView textViewLink = (OpenSansTextView) layout.findViewById(R.id.sous_poste_vide_lien);
                textViewLink.setVisibility(View.VISIBLE);
                textViewLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the page to whichever app handles ACTION_VIEW for this URI.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mutuelle.example/particuliers/sante/solutions-sante/index.jsp"));
                        startActivity(intent);
                    }
                });
            } else {

                // The info icon appears when either the complex-act text or the participation text
                // is non-empty.
                if ((sousPoste.getActeComplexe() != null && sousPoste.getActeComplexe().length() > 0) || (sousPoste.getParticipationForfaitaire() != null && sousPoste.getParticipationForfaitaire().length() > 0)) {
                    ImageView pictoInfo = (ImageView) layout.findViewById(R.id.picto_info);
                    pictoInfo.setOnClickListener(new ActeComplexeListener(sousPoste));
                    pictoInfo.setVisibility(View.VISIBLE);
                }

                // The second icon needs the sous-poste flag plus a non-empty title and a non-empty
                // text in the RRD response. Its click shows that title and text.
                if (sousPoste.isKalivia() && rrd.getTitreKalivia() != null && rrd.getTitreKalivia().length() > 0 && rrd.getTexteKalivia() != null && rrd.getTexteKalivia().length() > 0) {
                    ImageView imageViewKalivia = (ImageView) layout.findViewById(R.id.picto_kalivia);
                    imageViewKalivia.setVisibility(View.VISIBLE);
                    imageViewKalivia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            displayMessage(rrd.getTitreKalivia(), rrd.getTexteKalivia());
                        }
                    });
                }
            }
        }

        return layout;
    }

    /**
     * Returns true unconditionally, so this screen reports that it needs a connection.
     */
    @Override
    protected Boolean needConnection() {
        return true;
    }

}
