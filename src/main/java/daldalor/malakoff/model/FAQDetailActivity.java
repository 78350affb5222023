/*
 * Shows one FAQ answer, received as an HTML string in the "detail_faq" extra. It uses the same
 * header and background rules as FAQActivity, driven by the "fromSvi" flag that FAQActivity passes
 * along.
 */
package daldalor.malakoff.model;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansTextView;

public class FAQDetailActivity extends CommonActivity {
	
	String detail;
	/**
	 * A primitive, so it stays false when the extra is absent.
	 */
	boolean fromSvi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_detail);
		
		Intent intent = getIntent();
		
		// Hydration from FAQActivity
		if (intent.hasExtra("detail_faq")) {
			detail = intent.getStringExtra("detail_faq");
		}
		
		if (intent.hasExtra("fromSvi")) {
			fromSvi = intent.getBooleanExtra("fromSvi", false);
		}
		
		if (Model.getInstance().isConnected()) {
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
			findViewById(R.id.faq_detail_container).setBackgroundColor(getResources().getColor(R.color.grey_bg));
		}
		else {
			findViewById(R.id.faq_detail_container).setBackgroundColor(getResources().getColor(R.color.background_white));
		}
		
		// Without the extra, the text view keeps whatever content its layout gives it.
		if (detail != null) {
			fillDetailFAQ();
		}
	}
	
	private void fillDetailFAQ() {
		OpenSansTextView textDetail = (OpenSansTextView) findViewById(R.id.content_detail_faq);
		// The answer is parsed as HTML, so tags in it become formatting and links.
		textDetail.setText(Html.fromHtml("<span style=\"font-family:OpenSans; font-size: 16\" >" + detail + "</span>"));		
		// LinkMovementMethod makes links in the parsed HTML respond to taps.
		textDetail.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	protected Boolean needConnection() {
		return false;
	}
}
