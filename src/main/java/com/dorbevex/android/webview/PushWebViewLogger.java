package com.dorbevex.android.webview;

/**
 * The "Push" object of a page shown by the SDK, attached to NorleNor.Push.
 */
public class PushWebViewLogger {
}
