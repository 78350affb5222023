package com.dorbevex.android.webview;

import android.webkit.JavascriptInterface;

import com.norlenor.NorleNor;

import java.util.Date;

/**
 * The "UserAttributes" object of a page shown by the SDK. The page's script turns its JavaScript
 * dates into milliseconds before calling __setDate and __setDateTime.
 */
public class AttributeWebViewLogger {

    @JavascriptInterface
    public void __setDate(String key, long time) {
        NorleNor.UserAttributes.setDate(key, new Date(time));
    }

    @JavascriptInterface
    public void __setDateTime(String key, long time) {
        NorleNor.UserAttributes.setDateTime(key, new Date(time));
    }

    @JavascriptInterface
    public void clear(String key) {
        NorleNor.UserAttributes.clear(key);
    }
}
