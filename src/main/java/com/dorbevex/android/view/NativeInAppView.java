/*
 * Builds a dialog-like view for a classic campaign from the in_app_dialog layout: the campaign
 * text, a dismiss button, and up to two campaign buttons. Each button logs a dismissal event
 * through the Hub log manager with the campaign identifier and the button's identifier, and then
 * finishes the hosting activity. Campaign buttons run their own action before logging.
 */
package com.dorbevex.android.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevex.android.R;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.campaigns.ClassicCampaign;
import com.dorbevex.android.internal.object.campaigns.content.CampaignButton;

import java.util.ArrayList;
import java.util.List;

public class NativeInAppView extends LinearLayout {

    /**
     * Action identifier for action of dismiss button
     */
    private static final String DISMISS_BUTTON = "FACancelBtn";

    /**
     * Holds button2 and button3 in that order, so campaign button i is shown on entry i.
     */
    private List<Button> buttons = new ArrayList<>();
    private TextView contentView;
    private LinearLayout containter;

    public NativeInAppView(final Activity activity, final ClassicCampaign campaign) {
        super(activity);

        LayoutInflater.from(activity).inflate(R.layout.in_app_dialog, this, true);
        this.contentView = (TextView) findViewById(R.id.content_view);
        this.containter = (LinearLayout) findViewById(R.id.layout_button_containter);

        contentView.setText(campaign.getText());

        List<CampaignButton> campaignButtons = campaign.getCampaignButtons();
        int nbButtons = campaignButtons.size();
        // More than one campaign button stacks the buttons vertically; one or none keeps them side
        // by side. For example, 2 buttons give a vertical container.
        containter.setOrientation(nbButtons > 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // Setup button for dismiss
        Button dismissButton = (Button) findViewById(R.id.button1);
        // The dismiss button is always shown, whatever the number of campaign buttons.
        dismissButton.setVisibility(View.VISIBLE);
        dismissButton.setText(campaign.getDismissButtonText());
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DISMISS_BUTTON stands in the button slot of the log details, so a plain
                // dismissal can be told apart from a campaign button press.
                Hub.getLogManager().log(3, "FALogNameDismissedClassicCampaign", new Details(campaign.getIdentifier(), DISMISS_BUTTON));
                activity.finish();
            }
        });

        // Setup custom button
        buttons.add((Button) findViewById(R.id.button2));
        buttons.add((Button) findViewById(R.id.button3));

        // At most two campaign buttons are shown. For example, 3 campaign buttons show the first
        // two, and any beyond that are ignored while still counting towards the vertical layout.
        for (int i = 0; i < Math.min(nbButtons, 2); i++) {
            final Button button = buttons.get(i);
            button.setVisibility(View.VISIBLE);

            final CampaignButton campaignButton = campaignButtons.get(i);
            button.setText(campaignButtons.get(i).getText());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs with the activity before the event is logged and the
                    // activity is finished.
                    campaignButton.doAction(activity);
                    Hub.getLogManager().log(3, "FALogNameDismissedClassicCampaign", new Details(campaign.getIdentifier(), campaignButton.getIdentifier()));
                    activity.finish();
                }
            });
        }
    }
}
