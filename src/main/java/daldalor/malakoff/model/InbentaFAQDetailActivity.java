/*
 * Shows one FAQ answer. onCreate reads the answer, the optional question and category responses
 * and the user's space from the launching intent. It picks the logged-out or logged-in styling and
 * analytics event, then, when an answer is present, reports the selection to the service and
 * renders the answer through fillDetailFAQ. The answer body goes into a WebView whose clients send
 * tapped links, downloads and location prompts to the system instead of handling them in place.
 * utileOui and utileNon are the two feedback buttons: each logs an event, sends the matching
 * rating value taken from the answer, and swaps the feedback prompt for one of two follow-up
 * panels.
 */
package daldalor.malakoff.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMConst;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.InbentaCategorieResponse;
import daldalor.model.json.InbentaQuestionResponse;
import daldalor.model.json.objects.InbentaReponse;

public class InbentaFAQDetailActivity extends CommonActivity {
    /**
     * Answer being shown; null when the intent lacks "details_faq", in which case only the header
     * is set up and nothing is rendered.
     */
    private InbentaReponse detail;
    /**
     * Feedback prompt, made visible in onCreate and hidden after either vote.
     */
    private LinearLayout avisUtilisateur;
    /**
     * Panel shown after a yes vote.
     */
    private LinearLayout avisRetourUtilisateurOui;
    /**
     * Panel shown after a no vote; it holds the container that utileNon makes clickable.
     */
    private LinearLayout avisRetourUtilisateurNon;
    /**
     * Space the user came from; null or CONTACT selects the logged-out styling and events
     * everywhere in this class, and any other value selects the logged-in ones.
     */
    private ToutMConst.ESPACE espace;
    /**
     * Passed to the selection and rating calls; stays null if the intent did not carry it.
     */
    private InbentaQuestionResponse questionResponse;
    private InbentaCategorieResponse categorieResponse;

    @Override
    protected Boolean needConnection() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbenta_faq_detail);
        avisUtilisateur = (LinearLayout) findViewById(R.id.avis_utilisateur);
        avisRetourUtilisateurOui = (LinearLayout) findViewById(R.id.avis_retour_utilisateur);
        avisRetourUtilisateurNon = (LinearLayout) findViewById(R.id.inbenta_faq_svi_conseiller_container);

        // The prompt is shown explicitly so the screen always starts in the asking state, whatever
        // the layout declares.
        avisUtilisateur.setVisibility(View.VISIBLE);

        // Every extra is optional and read only when present, so a missing one leaves its field
        // null.
        Intent intent = getIntent();
        if (intent.hasExtra("details_faq")) {
            detail = (InbentaReponse) intent.getSerializableExtra("details_faq");
        }
        if (intent.hasExtra("questionResponse")) {
            questionResponse = (InbentaQuestionResponse) intent.getSerializableExtra("questionResponse");
        }
        if (intent.hasExtra("categorieResponse")) {
            categorieResponse = (InbentaCategorieResponse) intent.getSerializableExtra("categorieResponse");
        }
        if (intent.hasExtra("espace")) {
            espace = (ToutMConst.ESPACE) intent.getSerializableExtra("espace");
        }

        // A null space counts as CONTACT, so a screen opened without "espace" gets the grey
        // background and header. In both branches the header falls back to the generic
        // questions-and-answers string when the answer or its title is missing.
        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_faq_horsconnexion_contenu);
            findViewById(R.id.faq_detail_container).setBackgroundColor(getResources().getColor(R.color.grey_bg));
            if (detail != null && detail.getTitle() != null) {
                initHeader(detail.getTitle(), null, true, false, true, false, R.drawable.bg_header_grey);
            } else {
                initHeader(getString(R.string.questions_reponses), null, true, false, true, false, R.drawable.bg_header_grey);
            }
        } else {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_pv_faq_connecte_contenu);
            findViewById(R.id.faq_detail_container).setBackgroundColor(getResources().getColor(R.color.background_white));
            if (detail != null && detail.getTitle() != null) {
                initHeader(detail.getTitle(), null, true, false, true, false, R.drawable.bg_header_login);
            } else {
                initHeader(getString(R.string.questions_reponses), null, true, false, true, false, R.drawable.bg_header_login);
            }

        }

        // Without an answer nothing is reported or rendered. The selection call sends the answer
        // id and runs before the view is filled.
        if (detail != null) {
            callServiceInbentaSelection(espace, questionResponse, detail.getId());
            fillDetailFAQ();
        }
    }


    private void fillDetailFAQ() {
        OpenSansTextView titleFaq = (OpenSansTextView) findViewById(R.id.title_faq);
        // The title is wrapped in an inline-styled span and parsed as HTML, so any markup inside
        // the title text is rendered. The link movement method set next makes links in it
        // tappable.
        titleFaq.setText(Html.fromHtml("<span style=\"font-family:OpenSans; font-size:20; font-weight:bold; \" >" + detail.getTitle() + "</span>"));

        titleFaq.setMovementMethod(LinkMovementMethod.getInstance());
        WebView webview = (WebView) findViewById(R.id.answer_faq);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);
        // The override returns true for every URL, so the WebView never loads a page itself. tel
        // opens the dialer; http, https and mailto go to an ACTION_VIEW intent; ecp deep links go
        // to isConnectedForDeeplink; any other scheme is dropped.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.startsWith("ecp://")) {
                    isConnectedForDeeplink(url);
                }
                return true;
            }
        });
        // Location requests from page script are granted for the asking origin, with retain set to
        // false so the grant is not remembered.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(
                    String origin,
                    GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });
        // Downloads are handed to an ACTION_VIEW intent for the file URL instead of being fetched
        // by the WebView.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        webview.getSettings().setGeolocationDatabasePath(getApplicationContext().getFilesDir().getPath());
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The answer HTML is loaded with the service hostname as base URL, so relative links and
        // images in it resolve against that host; the same value serves as the history URL.
        webview.loadDataWithBaseURL(DataManager.getInstance().getHostname(), "<span style=\"font-family:OpenSans; font-size:14;\" >" + detail.getAnswer() + "</span>", "text/html", "utf-8", DataManager.getInstance().getHostname());
    }

    /**
     * The View parameter matches the signature Android uses for onClick handlers declared in
     * layout XML. The rating sent is the yes value carried by the answer, so this needs detail to
     * have been set in onCreate.
     */
    public void utileOui(View v) {
        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_satisfaction_info, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_oui);
        } else {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_satisfaction_info, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_oui);
        }

        callServiceInbentaRating(espace, questionResponse, detail.getRating().getYes());

        avisUtilisateur.setVisibility(View.GONE);
        avisRetourUtilisateurOui.setVisibility(View.VISIBLE);
        avisRetourUtilisateurNon.setVisibility(View.GONE);
    }

    /**
     * Mirror of utileOui using the no value. It also shows the no panel and attaches a click
     * listener to its inner container, set again on every call. A click logs the space-specific
     * event and calls recupererLaCategorie with the current space.
     */
    public void utileNon(View v) {
        if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_satisfaction_info, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_non);
        } else {
            logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_satisfaction_info, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_non);
        }
        callServiceInbentaRating(espace, questionResponse, detail.getRating().getNo());
        avisUtilisateur.setVisibility(View.GONE);
        avisRetourUtilisateurOui.setVisibility(View.GONE);
        avisRetourUtilisateurNon.setVisibility(View.VISIBLE);

        LinearLayout sviContainer = (LinearLayout) findViewById(R.id.inbenta_avis_non_svi);
        sviContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (espace == null || espace == ToutMConst.ESPACE.CONTACT) {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_horsconnexion_satisfaction_non_parlerconseiller);
                } else {
                    logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_faq_connecte_satisfaction_non_parlerconseiller);
                }
                recupererLaCategorie(espace);
            }
        });
    }
}
