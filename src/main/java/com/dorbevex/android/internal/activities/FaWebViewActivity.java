/*
 * Shows the page named by the "EXTRA_FA_URL" extra in an FAWebView that fills a white window, with
 * a bold "X" button in the top right that finishes the activity.
 */
package com.dorbevex.android.internal.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorbevex.android.FAWebView;

public class FaWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String url = getIntent().getStringExtra("EXTRA_FA_URL");

        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.WHITE);

        FAWebView fawv = new FAWebView(this);
        // Loading the link in this view and returning true keeps followed links inside the
        // activity instead of handing them to another app.
        fawv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        rl.addView(fawv);

        // Added after the web view, so the button is drawn over the page.
        Button btn = new Button(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Without this rule a RelativeLayout child sits at the top left; this moves the button to
        // the right edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btn.setLayoutParams(params);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setText("X");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl.addView(btn);

        setContentView(rl);

        fawv.loadUrl(url);
    }
}
