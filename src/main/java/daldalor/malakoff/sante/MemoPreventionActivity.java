/*
 * Lists prevention memos for one beneficiary at a time. onCreate reads the prevention response
 * from the shared Model, fills a spinner with the beneficiaries' first names in list order and
 * takes the first beneficiary as current. buildList then rebuilds the memo list by matching that
 * beneficiary's message codes against the reference messages. Picking a spinner entry replaces the
 * current beneficiary and rebuilds, while expanding or collapsing a row swaps its arrow and
 * toggles truncation of its teaser text.
 */
package daldalor.malakoff.sante;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.adapter.MMExpandableListAdapter;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.TBSPREVResponse;
import daldalor.model.json.objects.BeneficiaireTbs;
import daldalor.model.json.objects.CategorieMessage;
import daldalor.model.json.objects.Message;
import daldalor.model.json.objects.MessageBeneficiaire;

import fenretix.com.slideexpandablelistview.AbstractSlideExpandableListAdapter;
import fenretix.com.slideexpandablelistview.ActionSlideExpandableListView;
import fenretix.com.slideexpandablelistview.SlideExpandableListAdapter;

import java.util.ArrayList;

public class MemoPreventionActivity extends CommonActivity implements AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener {
    private ActionSlideExpandableListView actionSlideExpandableListView;
    /**
     * Replaced by a new list on every build, so memos never pile up across beneficiary changes.
     */
    private ArrayList<Message> listItems;
    private OpenSansTextView emptyMemo;
    private LinearLayout chooseBeneficiaire;
    private OpenSansTextView chooseBeneficiaireLabel;
    private Spinner beneficiaires;
    private TBSPREVResponse tbsprevResponse;
    /**
     * Beneficiary whose memos are listed; it stays null when the reference list is missing or
     * empty, and then no memo can match.
     */
    private BeneficiaireTbs currentBenef;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memo_prevention);
        initHeader(getString(R.string.memo_prevention_title), null, true, false, true, false, R.drawable.bg_header_login);

        actionSlideExpandableListView = (ActionSlideExpandableListView) findViewById(R.id.list_memos);
        emptyMemo = (OpenSansTextView) findViewById(R.id.memo_empty);
        chooseBeneficiaire = (LinearLayout) findViewById(R.id.choose_beneficiaire);
        chooseBeneficiaireLabel = (OpenSansTextView) findViewById(R.id.choose_beneficiaire_label);
        beneficiaires = (Spinner) findViewById(R.id.spinner_beneficiaires);
        beneficiaires.setPrompt(this.getResources().getText(R.string.choisir_beneficiaire).toString());

        tbsprevResponse = Model.getInstance().getTBSPREVResponse();
        if ((tbsprevResponse != null) && (tbsprevResponse.getReferentielBeneficiaire() != null)) {
            // Names are added in the same order as getReferentielBeneficiaire, which lets the
            // listener map a spinner position straight back to a beneficiary.
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item);
            for (BeneficiaireTbs ben : tbsprevResponse.getReferentielBeneficiaire()) {
                adapter.add(ben.getPrenom());
            }

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            beneficiaires.setAdapter(adapter);
            beneficiaires.setSelection(0);
            // The listener is attached after the initial selection is set.
            beneficiaires.setOnItemSelectedListener(new BeneficiaireSelectedListener());

            // Defaults to the first beneficiary so the first build shows their memos before any
            // choice is made.
            if (tbsprevResponse.getReferentielBeneficiaire().size() > 0) {
            	currentBenef = tbsprevResponse.getReferentielBeneficiaire().get(0);
            }
        }

        buildList();
    }

    /**
     * Rebuilds the list for currentBenef. For each message entry whose beneficiary id equals the
     * current id, every code of every category is looked up in the reference messages, and each
     * match is added as a new Message. A code matching two reference messages adds both, and a
     * code listed twice adds its message twice. Nothing at all changes when the response is null.
     */
    private void buildList() {
    	listItems = new ArrayList<Message>();

        if (tbsprevResponse != null) {
        	// Set as soon as the beneficiary has an entry, even if none of its codes match a
        	// reference message; the list is then shown empty rather than the empty-memo text.
        	boolean hasMemo = false;
        	if ((tbsprevResponse.getMessagesPrev() != null) &&
        			(tbsprevResponse.getMessagesPrev().getBeneficiaires() != null)) {
                for (MessageBeneficiaire messageBeneficiaire : tbsprevResponse.getMessagesPrev().getBeneficiaires()) {
                	if ((currentBenef != null) && (currentBenef.getId().equals(messageBeneficiaire.getIdBeneficiaire()))) {
                		hasMemo = true;
                		for (CategorieMessage categorieMessage : messageBeneficiaire.getCategories()) {
                			for (String codeMessage : categorieMessage.getCodeMessages().getCode()) {
            					for (Message message : tbsprevResponse.getReferentielMessagePrev()) {
            						if (message.getCodeMessage().equals(codeMessage)) {
            							// The four fields are copied into a fresh object, so the
            							// list never holds the reference Message instances
            							// themselves.
            							Message newMessage = new Message();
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
            }
        	
            // A new adapter pair is built each time and handed to the list, with this activity as
            // the expand and collapse listener.
            MMExpandableListAdapter adapter = new MMExpandableListAdapter(this, listItems, "mp");

            SlideExpandableListAdapter slideAdapter = new SlideExpandableListAdapter(adapter, R.id.expandable_toggle_button, R.id.expandable);

            actionSlideExpandableListView.setAdapter(slideAdapter, this);

            // With zero or one beneficiary the selector is hidden, so a single beneficiary never
            // sees the spinner; nothing in this class shows it again.
            if ((tbsprevResponse == null) || (tbsprevResponse.getReferentielBeneficiaire() == null)
            		|| (tbsprevResponse.getReferentielBeneficiaire().size() <= 1)) {
            	hideBenefSelector();
            }
            
            // Only one of the list and the empty-memo text is visible after each build.
            if (hasMemo) {
            	actionSlideExpandableListView.setVisibility(View.VISIBLE);
            	emptyMemo.setVisibility(View.GONE);
            } else {
            	actionSlideExpandableListView.setVisibility(View.GONE);
            	emptyMemo.setVisibility(View.VISIBLE);            	
            }
        }
    }

    @Override
    public void onExpand(View itemView, int position) {
        // The row's parent is searched for the arrow and the teaser; either view is skipped if it
        // is not found.
        FrameLayout parent = (FrameLayout) itemView.getParent();
        if (parent != null) {
            ImageView arrow = (ImageView) parent.findViewById(R.id.solutions_arrow);
            if (arrow != null) {
                arrow.setImageResource(R.drawable.blue_arrow_up);
            }
            OpenSansTextView accroche = (OpenSansTextView) parent.findViewById(R.id.solutions_accroche);
            if (accroche != null) {
                // Clearing ellipsize and setting the same text again makes the teaser lay itself
                // out at full length.
                accroche.setEllipsize(null);
                accroche.setText(accroche.getText());
            }
        }
    }

    @Override
    public void onCollapse(View itemView, int position) {
        FrameLayout parent = (FrameLayout) itemView.getParent();
        if (parent != null) {
            ImageView arrow = (ImageView) parent.findViewById(R.id.solutions_arrow);
            if (arrow != null) {
                arrow.setImageResource(R.drawable.blue_arrow_down);
            }
            OpenSansTextView accroche = (OpenSansTextView) parent.findViewById(R.id.solutions_accroche);
            if (accroche != null) {
                // Restores end truncation on collapse, the reverse of onExpand.
                accroche.setEllipsize(TextUtils.TruncateAt.END);
                accroche.setText(accroche.getText());
            }
        }
    }

    /**
     * On each selection it logs the filter event, shows the selector label and rebuilds the list
     * for the beneficiary at the chosen position.
     */
    public class BeneficiaireSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        	logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Prevention_Filtre);

        	chooseBeneficiaireLabel.setVisibility(View.VISIBLE);
        	// The spinner position indexes the reference list directly because the adapter was
        	// filled in that order.
        	currentBenef = tbsprevResponse.getReferentielBeneficiaire().get(pos);
            refreshWithBenef();
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Rebuilds the memo list for whatever currentBenef now holds.
     */
    public void refreshWithBenef() {
    	buildList();
    }

    public void hideBenefSelector() {
    	chooseBeneficiaire.setVisibility(View.GONE);
    }

    protected Boolean needConnection() {
        return true;
    }
}
