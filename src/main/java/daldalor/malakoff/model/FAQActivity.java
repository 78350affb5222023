/*
 * Builds a FAQ screen from a list of QuestionsReponses passed in the intent. Each item becomes a
 * titled card with one clickable row per Paragraphe, and tapping a row opens FAQDetailActivity
 * with that paragraph's text. The "fromSvi" extra gives the screen a grey background, hides the
 * advisor call block and is passed on to the detail screen.
 */
package daldalor.malakoff.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.objects.Paragraphe;
import daldalor.model.json.objects.QuestionsReponses;

import java.util.List;

public class FAQActivity extends CommonActivity {

	List<QuestionsReponses> qrList;
	Boolean fromSvi = false;
	/**
	 * Stays null when the intent has no "espace" extra and is then passed as null to
	 * recupererLaCategorie.
	 */
	ToutMConst.ESPACE espace;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
		
		Intent intent = getIntent();
		
		if (intent.hasExtra("faq")) {
			qrList = (List<QuestionsReponses>) intent.getSerializableExtra("faq");
		}
		
		if (intent.hasExtra("fromSvi")) {
			fromSvi = intent.getBooleanExtra("fromSvi", false);
		}
		
		if (intent.hasExtra("espace")) {
			espace = (ToutMConst.ESPACE) intent.getSerializableExtra("espace");
		}
		
		// from svi => grey header
		if (Model.getInstance().isConnected()) {
			// Only a connected user outside the svi flow gets the login header; every other case
			// uses the grey one.
			if (fromSvi) {
				initHeader(getString(R.string.questions_reponses), null, true, false, true, false, R.drawable.bg_header_grey);
			}
			else {
				initHeader(getString(R.string.questions_reponses), null, true, false, true, false, R.drawable.bg_header_login);
			}
		}
		else {
			initHeader(getString(R.string.questions_reponses), null, true, false, true, false, R.drawable.bg_header_grey);
		}
		
		if (fromSvi) {
			findViewById(R.id.faq_list_container).setBackgroundColor(getResources().getColor(R.color.grey_bg));
		}
		else {
			findViewById(R.id.faq_list_container).setBackgroundColor(getResources().getColor(R.color.background_white));
		}
		
		// Advisor call block, hidden when coming from svi
		LinearLayout sviCallConseiller = (LinearLayout) findViewById(R.id.faq_svi_conseiller_container);
		if (sviCallConseiller != null) {
			if (fromSvi) {
				sviCallConseiller.setVisibility(View.GONE);
			}
			else {
				sviCallConseiller.setVisibility(View.VISIBLE);
				sviCallConseiller.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						recupererLaCategorie(espace);
					}
				});
			}
		}
		
		// A missing or empty list leaves faq_container empty.
		if (qrList != null && qrList.size() > 0) {
			fillFAQ();
		}
	}
	
	private void fillFAQ() {
		
		LinearLayout faqContainer = (LinearLayout) findViewById(R.id.faq_container);
			
		for (QuestionsReponses currentQr : qrList) {
	
			// Inflating with a null parent drops the root's XML layout params, so params are set
			// explicitly before the card is added below.
			LinearLayout faqItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item_container, null);
	
			OpenSansTextView title = (OpenSansTextView) faqItemContainer.findViewById(R.id.faq_title);
			title.setText(currentQr.getTitle());			
			int i = 0;
			// Adding each question
			for (final Paragraphe currentParagraphe : currentQr.getParagraphes()) {
				
				// i counts from 1, so with three paragraphs it equals the list size on the third
				// row, and that row's divider is hidden.
				i++;
								
				LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item, null);
				
				OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_item_title);
				faqItemTitle.setText(currentParagraphe.getTitle());
				faqItemTitle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FAQActivity.this, FAQDetailActivity.class);
						// Each listener captures its own final currentParagraphe, so every row
						// opens its own text.
						intent.putExtra("detail_faq", currentParagraphe.getParagraphe());
						intent.putExtra("fromSvi", fromSvi);
						startActivity(intent);
						
					}
				});
				
				// No divider after the last question
				View faqItemDivider = (View) faqItem.findViewById(R.id.faq_item_divider);
				if (i == currentQr.getParagraphes().size()) {
					
					faqItemDivider.setVisibility(View.GONE);
				}
				faqItemContainer.addView(faqItem);
			}
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the gaps look different at different screen densities.
			layoutParams.setMargins(45, 45, 45, 30);
			faqItemContainer.setLayoutParams(layoutParams);
		
			faqContainer.addView(faqItemContainer);
		}
	}
	
	@Override
	protected Boolean needConnection() {
		return false;
	}
}
