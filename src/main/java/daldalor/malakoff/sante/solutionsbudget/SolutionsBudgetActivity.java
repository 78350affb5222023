/*
 * Lists the budget solution messages from the cached TBSGDRResponse in a slide-expandable list and
 * reacts to category choices made in CategorieFragment. onCreate calls buildList with null, and
 * each refreshWithCategorie call from the fragment rebuilds the list filtered by the chosen
 * category label. buildList joins each category's message codes to the referential messages,
 * copies each match tagged with its category label, and installs fresh adapters. It then shows
 * either the list or the empty text. Expanding or collapsing a row swaps the row's arrow and
 * toggles ellipsizing on its teaser text.
 */
package daldalor.malakoff.sante.solutionsbudget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.adapter.MMExpandableListAdapter;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.TBSGDRResponse;
import daldalor.model.json.objects.CategorieMessage;
import daldalor.model.json.objects.Message;

import fenretix.com.slideexpandablelistview.AbstractSlideExpandableListAdapter;
import fenretix.com.slideexpandablelistview.ActionSlideExpandableListView;
import fenretix.com.slideexpandablelistview.SlideExpandableListAdapter;

import java.util.ArrayList;

import org.eazegraph.lib.utils.Utils;

public class SolutionsBudgetActivity extends CommonActivity implements
        AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener, CategorieListener {

    private ActionSlideExpandableListView actionSlideExpandableListView;

    private OpenSansTextView solutionsEmpty;

    // list with categorie
    private ArrayList<Message> listItems;
    /**
     * The response is reloaded from Model on each buildList call, so every refresh uses the latest
     * cached response.
     */
    private TBSGDRResponse tbsgdrResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.solutions_budget);

        this.initHeader(this.getString(R.string.solutions_budget_title), null, true, false, true, false,
                R.drawable.bg_header_login);


        solutionsEmpty = (OpenSansTextView) findViewById(R.id.solutions_empty);
        buildList(null);
    }

    /**
     * A null categorieSelected keeps every category; otherwise only the category whose label
     * equals it contributes messages. When the model has no response the method does nothing,
     * leaving the previous list and empty text as they were.
     */
    private void buildList(String categorieSelected) {

        listItems = new ArrayList<Message>();

        tbsgdrResponse = Model.getInstance().getTBSGDRResponse();


        if (tbsgdrResponse != null) {

            if (tbsgdrResponse.getMessagesGdr() != null
                    && tbsgdrResponse.getMessagesGdr().getCategories() != null) {

                for (CategorieMessage categorieMessage : tbsgdrResponse.getMessagesGdr().getCategories()) {

                    // if categorie selected, filter to display only this categoruie

                    if (categorieSelected == null || categorieMessage.getLibelle().equals(categorieSelected)) {

                        // Each code is matched against the whole referential, so the output
                        // follows category order, then code order. For example, a code listed by
                        // two categories yields two copies when unfiltered, each carrying its own
                        // category label.
                        for (String codeMessage : categorieMessage.getCodeMessages().getCode()) {

                            // search for each code the corresponding message
                            for (Message message : tbsgdrResponse.getReferentielMessageGdr()) {

                                if (message.getCodeMessage().equals(codeMessage)) {

                                    // copy object
                                    Message newMessage = new Message();
                                    // A new Message is built so its category can be set without
                                    // calling setCategorie on the referential message itself.
                                    newMessage.setCategorie(categorieMessage.getLibelle());
                                    newMessage.setAccroche(message.getAccroche());
                                    newMessage.setCodeMessage(message.getCodeMessage());
                                    newMessage.setParagraphes(message.getParagraphes());
                                    newMessage.setRebond(message.getRebond());
                                    listItems.add(newMessage);
                                }
                            }

                        }

                    }

                }

            }
            actionSlideExpandableListView = (ActionSlideExpandableListView) this.findViewById(R.id.list_solutions);

            // New adapters are built on each call, and this activity is passed to setAdapter as
            // the expand and collapse listener.
            MMExpandableListAdapter adapter = new MMExpandableListAdapter(this, listItems, "sb");
            SlideExpandableListAdapter slideExpandableListAdapter = new SlideExpandableListAdapter(adapter,
                    R.id.expandable_toggle_button, R.id.expandable);
            actionSlideExpandableListView.setAdapter(slideExpandableListAdapter, this);

            if (listItems.size() > 0) {
                solutionsEmpty.setVisibility(View.GONE);
                actionSlideExpandableListView.setVisibility(View.VISIBLE);

            } else {
                actionSlideExpandableListView.setVisibility(View.GONE);
                solutionsEmpty.setVisibility(View.VISIBLE);

            }

            // This is the same test the fragment uses to hide itself. Without the selector above
            // it, the list is given its own margins.
            if (tbsgdrResponse == null || tbsgdrResponse.getMessagesGdr() == null
                    || tbsgdrResponse.getMessagesGdr().getCategories() == null
                    || tbsgdrResponse.getMessagesGdr().getCategories().size() <= 1) {
                this.hideCategorieSelector();
            }
        }
    }

    @Override
    public void onExpand(View itemView, final int position) {

        // The arrow and the teaser are looked up in the row's FrameLayout parent rather than in
        // the item view itself. A missing parent or child view is skipped.
        FrameLayout parent = (FrameLayout) itemView.getParent();

        if (parent != null) {
            ImageView arrow = (ImageView) parent.findViewById(R.id.solutions_arrow);
            if (arrow != null) {
                arrow.setImageResource(R.drawable.blue_arrow_up);
            }

            OpenSansTextView accroche = (OpenSansTextView) parent.findViewById(R.id.solutions_accroche);
            if (accroche != null) {
                accroche.setEllipsize(null);
                // Setting the same text again makes the view lay it out under the new ellipsize
                // setting, so the full teaser shows.
                accroche.setText(accroche.getText());
            }
        }
    }

    @Override
    public void onCollapse(View itemView, final int position) {

        FrameLayout parent = (FrameLayout) itemView.getParent();

        if (parent != null) {
            ImageView arrow = (ImageView) parent.findViewById(R.id.solutions_arrow);
            if (arrow != null) {
                arrow.setImageResource(R.drawable.blue_arrow_down);
            }

            OpenSansTextView accroche = (OpenSansTextView) parent.findViewById(R.id.solutions_accroche);
            if (accroche != null) {
                // Ellipsizing at the end brings back the truncated one-line form of the teaser
                // once the text is set again.
                accroche.setEllipsize(TextUtils.TruncateAt.END);
                accroche.setText(accroche.getText());
            }
        }
    }

    @Override
    public void refreshWithCategorie(String categorieSelected) {

        // CategorieFragment calls this on each enabled cell click; null rebuilds the list with
        // every category.
        buildList(categorieSelected);
    }

    /**
     * Lays the list out with its own margins when there is no category selector above it.
     */
    public void hideCategorieSelector() {

        // New params replace the list's existing ones, so any RelativeLayout rules from the layout
        // file are dropped. The margins are 15dp on the left, right and bottom, with none on top.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins((int) Utils.dpToPx(15), 0, (int) Utils.dpToPx(15), (int) Utils.dpToPx(15));
        actionSlideExpandableListView.setLayoutParams(lp);

    }

    @Override
    protected Boolean needConnection() {

        // Answers the parent's needConnection check with true for this screen.
        return true;
    }

}
