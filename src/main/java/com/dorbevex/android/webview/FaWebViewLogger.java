package com.dorbevex.android.webview;

import android.webkit.JavascriptInterface;

import com.dorbevex.android.DorbeVex;

/**
 * The "NorleNor" object of a page shown by the SDK: NorleNor.logEvent(name, details).
 */
public class FaWebViewLogger {

    @JavascriptInterface
    public void logEvent(String name, String details) {
        if (details == null) {
            DorbeVex.logEvent(name);
        } else {
            DorbeVex.logEvent(name, details);
        }
    }
}
