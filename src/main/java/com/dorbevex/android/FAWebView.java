package com.dorbevex.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.webview.AttributeWebViewLogger;
import com.dorbevex.android.webview.CampaignWebViewLogger;
import com.dorbevex.android.webview.CurrentCampaignEventListener;
import com.dorbevex.android.webview.FaWebViewLogger;
import com.dorbevex.android.webview.InAppWebViewLogger;
import com.dorbevex.android.webview.PushWebViewLogger;

/**
 * WebView exposing the NorleNor JavaScript interface.
 * Urls are opened through an ACTION_VIEW intent if handleInternalUrl is true.
 */
public class FAWebView extends WebView {

    private static final String TAG = DorbeVex.class.getName();

    private boolean handleInternalUrl;
    private CurrentCampaignEventListener currentCampaignEventListener;
    private CampaignWebViewLogger campaignWebViewLogger = new CampaignWebViewLogger();

    public FAWebView(Context context) {
        super(context);
        setFaWebViewProperties();
    }

    public FAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFaWebViewProperties();

    }

    public FAWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFaWebViewProperties();
    }

    /**
     * Constructs a new FAWebView
     *
     * @param context
     * @param currentCampaignEventListener Listener of the current campaign events
     * @param handleInternalUrl            if true urls are opened through an intent
     */
    public FAWebView(Context context, CurrentCampaignEventListener currentCampaignEventListener,
                     boolean handleInternalUrl) {
        super(context);
        this.currentCampaignEventListener = currentCampaignEventListener;
        this.campaignWebViewLogger = new CampaignWebViewLogger(currentCampaignEventListener);
        this.handleInternalUrl = handleInternalUrl;
        setFaWebViewProperties();
    }

    /**
     * Constructs a new FAWebView that handles urls through an intent
     *
     * @param context
     * @param currentCampaignEventListener Listener of the current campaign events
     */
    public FAWebView(Context context, CurrentCampaignEventListener currentCampaignEventListener) {
        this(context, currentCampaignEventListener, true);
    }

    /**
     * Set CurrentCampaignEventListener
     *
     * @param currentCampaignEventListener Listener of the current campaign events
     */
    public void setCurrentCampaignEventListener(CurrentCampaignEventListener currentCampaignEventListener) {
        this.currentCampaignEventListener = currentCampaignEventListener;
        campaignWebViewLogger.setInAppExitListener(currentCampaignEventListener);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setFaWebViewProperties() {
        getSettings().setJavaScriptEnabled(true);

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);

        getSettings().setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(new FaWebViewLogger(), "NorleNor");
            addJavascriptInterface(new InAppWebViewLogger(), "InApp");
            addJavascriptInterface(new PushWebViewLogger(), "Push");
            addJavascriptInterface(new AttributeWebViewLogger(), "UserAttributes");
            addJavascriptInterface(campaignWebViewLogger, "CurrentCampaign");
            // The same logger is also exposed under the name "FADorbeVex"
            addJavascriptInterface(new FaWebViewLogger(), "FADorbeVex");
        } else {
            Ln.w(TAG, "WebView#addJavascriptInterface is disabled for Android SDK Version < 17. See http://developer.android.com/reference/android/webkit/WebView.html#addJavascriptInterface(java.lang.Object, java.lang.String)");
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadScriptVariable();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadScriptVariable();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Call canHandle in order to trigger an external intent with a specific url
                if (!canHandle(getContext(), url)) {
                    // the url is displayed inside the WebView
                    webView.loadUrl(url);
                }
                return true;
            }
        });
    }

    private void loadScriptVariable() {

        // On KitKat and later, attach the injected interfaces to the NorleNor object
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String script = "";
            script += "NorleNor.InApp = InApp;";
            script += "NorleNor.Push = Push;";
            script += "NorleNor.CurrentCampaign = CurrentCampaign;";

            script += "NorleNor.UserAttributes = UserAttributes;";
            script += "NorleNor.Gender = { MALE:1, FEMALE:2, OTHER:3 };";
            script += "NorleNor.UserAttributes.setDateOfBirth = function(key,value){";
            script += "  NorleNor.UserAttributes.setDate(key,value)";
            script += "};";
            script += "NorleNor.UserAttributes.setDateTime = function(key,value){";
            script += "if (Object.prototype.toString.call(value) === '[object Date]'){";
            script += "      NorleNor.UserAttributes.__setDateTime(key,value.getTime()) ";
            script += "  } else {";
            script += "       NorleNor.UserAttributes.clear(key)";
            script += "  }";
            script += "};";
            script += "NorleNor.UserAttributes.setDate = function(key,value){";
            script += "if (Object.prototype.toString.call(value) === '[object Date]'){";
            script += "NorleNor.UserAttributes.__setDate(key,value.getTime()) ";
            script += "} else {";
            script += "NorleNor.UserAttributes.clear(key)";
            script += "}";
            script += "};";

            evaluateJavascript(script, null);
        }
    }

    /**
     * Tries to open the given url through an ACTION_VIEW intent, if this view
     * handles internal urls.
     *
     * @param context
     * @param url
     * @return true if an activity was started for the url.
     */
    public boolean canHandle(Context context, String url) {
        boolean canHandleUrl = false;
        if (this.handleInternalUrl) {
            try {
                Intent launchAppIntent = new Intent();
                launchAppIntent.setData(Uri.parse(url));
                launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchAppIntent.setAction(Intent.ACTION_VIEW);
                context.startActivity(launchAppIntent);
                canHandleUrl = true;
            } catch (Exception e) {
                // Do nothing, let the webview load the url
            }
        }
        return canHandleUrl;
    }
}
