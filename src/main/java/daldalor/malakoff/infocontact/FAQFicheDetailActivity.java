/*
 * Shows one FAQ fiche. It reads the fiche's title and a serialized detail object from the
 * launching intent, sets a grey header with that title, then inflates one title-and-content row
 * per paragraph into a vertical container. Paragraph bodies are rendered from HTML, and their
 * links respond to taps.
 */
package daldalor.malakoff.infocontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.QRFicheDetailResponse;
import daldalor.model.json.objects.Paragraphe;

public class FAQFicheDetailActivity extends CommonActivity {

    private QRFicheDetailResponse ficheDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_fiche_detail_infocontact);

        String ficheTitle = null;

        Intent intent = getIntent();
        if (intent.hasExtra("ficheTitle")) {
            ficheTitle = intent.getStringExtra("ficheTitle");
        }
        if (intent.hasExtra("ficheDetail")) {
            ficheDetail = (QRFicheDetailResponse) intent.getSerializableExtra("ficheDetail");
        }

        // Both branches pass identical arguments, so the header looks the same whether or not the
        // user is connected.
        if (Model.getInstance().isConnected()) {
            initHeader(ficheTitle, null, true, false, true, false, R.drawable.bg_header_grey);
        } else {
            initHeader(ficheTitle, null, true, false, true, false, R.drawable.bg_header_grey);
        }

        // Without the "ficheDetail" extra the screen shows only its header, and ficheTitle may
        // also be null at this point.
        if (ficheDetail != null) {
            fillQRFicheDetail();
        }
    }

    private void fillQRFicheDetail() {
        LinearLayout faqFicheContainer = (LinearLayout) findViewById(R.id.container_fiche_detail_qr_infocontact);
        int index = 0;
        // Rows are appended in the order the paragraphs come, so the container shows them in
        // server order.
        for (final Paragraphe currentParagraphe : ficheDetail.getParagraphes()) {
            index++;
            LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_fiche_detail_item, null);
            OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_fiche_item_title);
            faqItemTitle.setText(currentParagraphe.getTitle());
            OpenSansTextView faqItemContent = (OpenSansTextView) faqItem.findViewById(R.id.faq_content_item_title);

            // Html.fromHtml turns the paragraph markup into styled text, and LinkMovementMethod
            // makes its links clickable inside the text view.
            faqItemContent.setText(Html.fromHtml(currentParagraphe.getParagraphe()));
            faqItemContent.setMovementMethod(LinkMovementMethod.getInstance());

            // The last paragraph has no divider below it
            View faqItemDivider = (View) faqItem.findViewById(R.id.faq_fiche_item_divider);
            // index is incremented before this check, so it runs from 1 to size. With three
            // paragraphs, only the third gives 3 == 3.
            if (index == ficheDetail.getParagraphes().size()) {
                faqItemDivider.setVisibility(View.GONE);
            }
            faqFicheContainer.addView(faqItem);
        }
    }

    /**
     * Returns false because everything shown here comes from the intent, with no request made by
     * this screen.
     */
    @Override
    protected Boolean needConnection() {
        return false;
    }
}
