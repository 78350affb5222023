/*
 * Hosts a campaign page in a web view inside a card, placed in a padded LinearLayout whose
 * background colour and gravity come from the DisplayOption. The constructor creates the web view
 * and wraps it in a card. It then sizes the card (full screen, or the option's size with optional
 * rounded corners) and plays the entry effect. If the option has a close button, the constructor
 * schedules adding it after the appear time. Both the close button and the page report closing to
 * the given CurrentCampaignEventListener, and this view never removes itself. isCloseButtonVisible
 * tells whether the delayed close button has been added yet.
 */
package com.dorbevex.android.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorbevex.android.FAWebView;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;
import com.dorbevex.android.webview.CurrentCampaignEventListener;

public class RichInAppView extends LinearLayout {
    private FAWebView webView;
    /**
     * Set only by the delayed runnable that adds the close button; until then it stays false.
     */
    private boolean closeButtonVisible;
    private CurrentCampaignEventListener eventListener;

    public RichInAppView(Context context, final boolean fullScreen, final DisplayOption option,
            String url, CurrentCampaignEventListener inAppExitListener) {
        // Defaults handleInternalUrl to true.
        this(context, fullScreen, option, url, inAppExitListener, true);
    }

    public RichInAppView(Context context, final boolean fullScreen, final DisplayOption option,
            String url, CurrentCampaignEventListener inAppExitListener, boolean handleInternalUrl) {
        super(context);
        setBackgroundColor(option.getColor());
        setGravity(option.getPosition());

        eventListener = inAppExitListener;

        // The listener goes to the web view as well, so the page and the close button report
        // closing to the same place.
        webView = new FAWebView(getContext(), eventListener, handleInternalUrl);
        // Needs webView already assigned, because createContentView loads the URL into it.
        final CardView cardView = createContentView(url);
        cardView.setCardElevation(option.getCardElevation());

        setupCardView(cardView, fullScreen, option);
        addView(cardView);

        if (option.hascloseButton()) {
            // The delay comes from the option in milliseconds, on a Handler of the constructing
            // thread. For example, 3000 adds the button three seconds after construction.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCloseButton(cardView);
                    closeButtonVisible = true;
                }
            }, option.getCloseButtonAppearTime());
        }

        Animation animation = option.getEntryEffet(context);
        startAnimation(animation);

        // Padding, not margins, so the option's background colour fills the space around the card.
        setPadding(option.getPaddingLeftInPx(), option.getPaddingTopInPx(),
                option.getPaddingRightInPx(), option.getPaddingBottmInPx());
    }

    private void showCloseButton(CardView cardView) {
        ImageView button = createCloseButton();
        addCloseButton(button, cardView);
    }

    private void setupCardView(CardView cardView, boolean fullScreen, DisplayOption option) {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Full screen keeps MATCH_PARENT both ways and the card's default corners; otherwise the
        // option's width and height are used as pixel sizes.
        if (fullScreen) {
            // Nothing more to do
        } else {
            params = new LayoutParams(option.getWidthInPx(), option.getHeightInPx());
            // Corner type 0 means rounded corners
            if (option.getCornerType() == 0)
                cardView.setRadius(option.getCornerRadius());
        }
        cardView.setLayoutParams(params);
    }

    private CardView createContentView(String url) {
        CardView cardView = new CardView(getContext());

        // A plain WebChromeClient is set before the page loads.
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        cardView.addView(webView);
        return cardView;
    }

    private ImageView createCloseButton() {
        ImageView button = new ImageView(getContext());
        button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);

        // These params are replaced in addCloseButton by a 120 by 120 size with the same top-right
        // rules.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called only when this view's context is an Activity; with any
                // other context a tap does nothing.
                if (getContext() instanceof Activity) {
                    eventListener.onClose();
                }
            }
        });
        return button;
    }

    public boolean isCloseButtonVisible() {
        return closeButtonVisible;
    }

    /**
     * The parameter named webView is the card. CardView stacks its children, so a full-width
     * RelativeLayout, as tall as the button, sits over the card's top edge and holds the button at
     * its top-right.
     */
    private void addCloseButton(ImageView button, CardView webView) {
        RelativeLayout buttonContainer = new RelativeLayout(getContext());
        ViewGroup.LayoutParams buttonContainerParam = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Fixed at 120 by 120 pixels, not scaled by screen density.
        RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(120, 120);
        buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        buttonParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        button.setLayoutParams(buttonParam);
        buttonContainer.addView(button);
        webView.addView(buttonContainer, buttonContainerParam);
    }
}
