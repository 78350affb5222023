package com.dorbevex.android.webview;

/**
 * The "InApp" object of a page shown by the SDK, attached to NorleNor.InApp.
 */
public class InAppWebViewLogger {
}
