package daldalor.malakoff;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page web affichee dans l'application sous la barre de titre. Extras : "url" la page, "TITLE" le
 * titre, "QR" (ouverte depuis les questions/reponses : bouton accueil affiche), "bgConnected"
 * (page de l'espace connecte : entete de l'espace client et connexion exigee).
 */
public class WebView2MTitre extends CommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On cache la barre de titre.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview_2m_titre);

        Intent intent = getIntent();
        boolean qr = intent.getBooleanExtra("QR", false);
        initHeader(intent.getStringExtra("TITLE"), null, true, false, qr, false,
                needConnection() ? R.drawable.bg_header_login : R.drawable.bg_header_grey);

        WebView webview = (WebView) findViewById(R.id.webview_2m_titre);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Les liens telephone et mail sont confies aux applications du telephone
                if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        webview.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    protected Boolean needConnection() {
        return getIntent().getBooleanExtra("bgConnected", false);
    }
}
