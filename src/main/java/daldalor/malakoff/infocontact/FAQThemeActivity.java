/*
 * Shows a FAQ theme cached in the application object: an optional image, a baseline text and a
 * list of fiche titles. Tapping a title shows the loading state and fetches that fiche's detail on
 * a background thread. On success it opens FAQFicheDetailActivity with the title and the detail as
 * extras; a caught failure goes to onError. The theme must already be in ToutMApplication; when it
 * is null, only the header is shown.
 */
package daldalor.malakoff.infocontact;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.AspectRatioImageView;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.QRFicheDetailResponse;
import daldalor.model.json.QRThemeResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Fiche;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;

public class FAQThemeActivity extends CommonActivity {

    private QRThemeResponse theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_theme_infocontact);

        // The page view is logged once per creation, before any content is filled.
        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Aide_Connexion_Question);

        // Both branches pass the same arguments, so the connection state does not change the
        // header.
        if (Model.getInstance().isConnected()) {
            initHeader(getString(R.string.besoin_aide_topbar), null, true, false, true, false, R.drawable.bg_header_grey);
        } else {
            initHeader(getString(R.string.besoin_aide_topbar), null, true, false, true, false, R.drawable.bg_header_grey);
        }

        theme = ToutMApplication.getThemeInfoContact();
        if (theme != null) {
            fillQRTheme();
        }

    }

    private void fillQRTheme() {
        AspectRatioImageView faqImage = (AspectRatioImageView) findViewById(R.id.image_theme_qr_infocontact);
        // The image view is set visible only when the theme has an image path. That path is
        // prefixed with the mobile host name before UrlImageViewHelper loads it into the view.
        if (theme.getTheme().getImage() != null) {
            faqImage.setVisibility(View.VISIBLE);
            UrlImageViewHelper.setUrlDrawable(faqImage , DataManager.getInstance().getHostnameMobile() + theme.getTheme().getImage());
        }
        OpenSansTextView faqBaseline = (OpenSansTextView) findViewById(R.id.baseline_theme_qr_infocontact);
        faqBaseline.setText(theme.getTheme().getBaseline());

        LinearLayout faqThemeContainer = (LinearLayout) findViewById(R.id.container_fiches_qr_infocontact);
        int index = 0;
        // currentFiche is final so that each row's click listener captures the fiche of its own
        // row.
        for (final Fiche currentFiche : theme.getFiches()) {
            index++;
            LinearLayout faqItem = (LinearLayout) getLayoutInflater().inflate(R.layout.faq_item, null);
            OpenSansTextView faqItemTitle = (OpenSansTextView) faqItem.findViewById(R.id.faq_item_title);
            faqItemTitle.setText(currentFiche.getTitle());
            faqItemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFAQFicheDetails(currentFiche);
                }
            });
            // The last fiche has no divider below it
            View faqItemDivider = (View) faqItem.findViewById(R.id.faq_item_divider);
            // For example, with four fiches only the row where index reaches 4 has its divider
            // hidden.
            if (index == theme.getFiches().size())
                faqItemDivider.setVisibility(View.GONE);
            faqThemeContainer.addView(faqItem);
        }
    }

    /**
     * Calls loading() before starting the task, and onPostExecute calls the activity's cancel()
     * first whatever the outcome. A tap always produces a fresh request, even if the same fiche
     * was fetched before.
     */
    public void getFAQFicheDetails(final Fiche fiche) {
        loading();
        AsyncTask<Object, Object, Object> getFAQFicheDetails = new AsyncTask<Object, Object, Object>() {

            private QRFicheDetailResponse ficheDetail;
            private Exception e;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    ficheDetail = DataManager.getInstance().getQRFicheDetailsResponse(fiche.getId());
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;

            }

            @Override
            protected void onPostExecute(Object result) {
                FAQThemeActivity.this.cancel();
                // An error takes precedence. When there is no error and the response is null, the
                // loading state simply ends and the screen stays as it is.
                if (e != null) {
                    onError(e.getMessage());
                } else if (ficheDetail != null) {
                    Intent intent = new Intent(FAQThemeActivity.this, FAQFicheDetailActivity.class);
                    intent.putExtra("ficheTitle", fiche.getTitle());
                    // The detail is passed as a Serializable extra, which FAQFicheDetailActivity
                    // reads back under the same key.
                    intent.putExtra("ficheDetail", ficheDetail);
                    startActivity(intent);
                }

            }
        };
        getFAQFicheDetails.execute();
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }
}
