package com.dorbevex.android.internal.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.object.Details;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.ClassicCampaign;
import com.dorbevex.android.internal.object.campaigns.EvaluationCampaign;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.view.NativeInAppView;

/**
 * Dialog Activity.
 */
public class DialogActivity extends FaBaseActivity {
    /**
     * The log tag is the DorbeVex class name, so this activity logs under the SDK-wide tag.
     */
    private static final String TAG = DorbeVex.class.getName();
    private static final String EXTRA_CAMPAIGN_DATABASE_ID = "EXTRA_CAMPAIGN_DATABASE_ID";

    /**
     * DISMISS_BUTTON and CANCEL_BUTTON hold the same string, so every dismiss or cancel button
     * logs as FACancelBtn.
     */
    private static final String POS_BUTTON = "FAPosBtn", NEG_BUTTON = "FANegBtn", RATE_BUTTON = "FARateBtn", DISMISS_BUTTON = "FACancelBtn", CANCEL_BUTTON = "FACancelBtn";

    private Database database;
    private long campaignDatabaseId;
    private Campaign campaign;

    /**
     * @param context            Context.
     * @param campaignDatabaseId Campaign identifier.
     * @return Intent for this class.
     */
    public static Intent getIntent(Context context, long campaignDatabaseId) {
        Ln.d("IN_APP_CAMPAIGN", "Dialog Activity #getIntent   ");
        Intent intent = new Intent(context, DialogActivity.class);
        // onCreate reads this extra with getLong, so the id must be stored as a long, not an int.
        intent.putExtra(EXTRA_CAMPAIGN_DATABASE_ID, campaignDatabaseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set dialog theme.
        try {
            // The theme is looked up by name through reflection. If the field is missing or
            // inaccessible, the exception is logged and the default theme stays.
            setTheme(getHoloDialogTheme());
        } catch (Exception e) {
            Ln.e(TAG, "cannot set app theme", e);
        }

        // Retrieve intent parameters.
        this.campaignDatabaseId = getIntent().getExtras().getLong(EXTRA_CAMPAIGN_DATABASE_ID);

        // Keep reference to database.
        this.database = Hub.getDatabase();
    }

    /**
     * The campaign is loaded, shown and logged on the first resume only. Later resumes keep the
     * dialog already showing.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (campaign != null) {
            return;
        }

        // Retrieve campaign.
        campaign = database.getCampaign(campaignDatabaseId);

        // Handle campaign.
        if (campaign == null) {
            // No campaign, finish directly.
            Ln.e(TAG, "No campaign for id : " + campaignDatabaseId);
            // campaign is null here, so the overridden finish skips the closed event. The base
            // finish still resumes campaign display.
            finish();
        } else {
            // Handle campaign.
            handleCampaign(campaign);
            Hub.getLogManager().log(3, "FALogNameInAppDisplayed", new Details(campaign.getIdentifier()));
        }
    }

    /**
     * Handle campaign by choosing cases.
     *
     * @param campaign Campaign.
     */
    private void handleCampaign(Campaign campaign) {
        Ln.d("IN_APP_CAMPAIGN", "Dialog Activity #handleCampaign   " + campaign.getCampaignType().name());
        // Any other campaign type shows no dialog, but the caller still logs it as displayed.
        if (campaign instanceof ClassicCampaign) {
            handleClassicCampaign((ClassicCampaign) campaign);
        } else if (campaign instanceof EvaluationCampaign) {
            handleEvaluationCampaign((EvaluationCampaign) campaign);
        }
    }

    /**
     * Handle classic campaign by showing it in a dialog.
     *
     * @param campaign Campaign.
     */
    private void handleClassicCampaign(final ClassicCampaign campaign) {
        // Launch dialog.
        launchDialog(campaign);
    }


    /**
     * Launch dialog dialog for a given {@link com.dorbevex.android.internal.object.campaigns.ClassicCampaign}.
     *
     * @param campaign {@link com.dorbevex.android.internal.object.campaigns.ClassicCampaign}.
     */
    private void launchDialog(ClassicCampaign campaign) {
        // This dialog sets no buttons. It can only be closed through Back, which finishes the
        // activity.
        AlertDialog.Builder alert = getDialogBuilder();
        // Set title.
        alert.setTitle(campaign.getTitle());
        // Set view.
        alert.setView(new NativeInAppView(this, campaign));
        // Show alert.
        showDialog(alert);
    }

    /**
     * Handle evaluation campaign.
     *
     * @param campaign Campaign.
     */
    private void handleEvaluationCampaign(final EvaluationCampaign campaign) {
        // Create alert dialog.
        AlertDialog.Builder globalAlert = getDialogBuilder();
        globalAlert.setTitle(campaign.getGlobalTitle());
        globalAlert.setMessage(campaign.getGlobalContents());

        // Create global dialog buttons.
        globalAlert.setNeutralButton(campaign.getGlobalDismiss(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The global neutral button logs CANCEL_BUTTON and ends the flow with no follow-up
                // dialog.
                Hub.getLogManager().log(3, "FALogNameDismissedConversationCampaignGlobal", new Details(campaign.getIdentifier(), CANCEL_BUTTON));
                finish();
            }
        });
        globalAlert.setPositiveButton(campaign.getGlobalPos(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The global dialog is dismissed before the positive follow-up is built. Only one
                // dialog is visible at a time, and the follow-up's buttons end the activity.
                Hub.getLogManager().log(3, "FALogNameDismissedConversationCampaignGlobal", new Details(campaign.getIdentifier(), POS_BUTTON));

                // Dismiss 'global' alert dialog.
                dialogInterface.dismiss();

                // Create positive dialog.
                AlertDialog.Builder positiveAlert = getDialogBuilder();
                positiveAlert.setTitle(campaign.getPosTitle());
                positiveAlert.setMessage(campaign.getPosContents());

                // Create positive dialog buttons.
                positiveAlert.setNeutralButton(campaign.getPosDismiss(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Hub.getLogManager().log(3, "FALogNameDismissedConversationCampaignPos", new Details(campaign.getIdentifier(), DISMISS_BUTTON));
                        finish();
                    }
                });
                positiveAlert.setPositiveButton(campaign.getPosRate(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The store page is started before finish, so the closed event and resumed
                        // campaign display come after the store intent is sent.
                        Hub.getLogManager().log(3, "FALogNameDismissedConversationCampaignPos", new Details(campaign.getIdentifier(), RATE_BUTTON));
                        startStoreRatePage();
                        finish();
                    }
                });

                // Show positive alert;
                showDialog(positiveAlert);
            }
        });
        // The negative follow-up dialog has only a neutral button, and pressing it finishes the
        // activity.
        globalAlert.setNegativeButton(campaign.getGlobalNeg(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Hub.getLogManager().log(3, "FALogNameDismissedConversationCampaignGlobal", new Details(campaign.getIdentifier(), NEG_BUTTON));
                // Dismiss 'global' alert dialog.
                dialogInterface.dismiss();

                // Create negative dialog.
                AlertDialog.Builder negativeAlert = getDialogBuilder();
                negativeAlert.setTitle(campaign.getNegTitle());
                negativeAlert.setMessage(campaign.getNegContents());

                // Create negative dialog buttons.
                negativeAlert.setNeutralButton(campaign.getNegDismiss(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Hub.getLogManager().log(3, "FALogNameDismissedConversationCampaignNeg", new Details(campaign.getIdentifier(), CANCEL_BUTTON));
                        finish();
                    }
                });

                // Show negative alert;
                showDialog(negativeAlert);
            }
        });

        // Show global alert.
        showDialog(globalAlert);
    }

    /**
     * Back always finishes the activity, whichever dialog step is showing.
     */
    @Override
    public void onBackPressed() {
        // Do nothing except finishing this activity.
        finish();
    }

    /**
     * Show given {@link android.app.AlertDialog} without possibility to dismiss it by touching the outside.
     *
     * @param alertDialog {@link android.app.AlertDialog} to show.
     */
    private void showDialog(AlertDialog.Builder alertDialog) {
        Dialog dialog = alertDialog.create();
        // Only outside touches are blocked. Cancelling a dialog by other means finishes the
        // activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        // The base finish resumes campaign display. The closed event is logged only when a
        // campaign was loaded.
        super.finish();
        if (campaign != null) {
            Hub.getLogManager().log(3, "FALogNameInAppClosed", new Details(campaign.getIdentifier()));
        }
    }


    /**
     * Start Google Play market to user application's rating page.
     */
    @SuppressWarnings("WeakerAccess")
    public void startStoreRatePage() {
        String packageName = getPackageName();
        try {
            // The market scheme opens a store app. When no activity handles it,
            // ActivityNotFoundException falls back to the web store page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * @return New dialog {@link android.app.AlertDialog.Builder}.
     */
    private AlertDialog.Builder getDialogBuilder() {
        return new AlertDialog.Builder(this);
    }

    /**
     * @return Holo theme resource identifier.
     *
     * @throws java.lang.IllegalAccessException If we are not allowed to call Field#get method for a field.
     * @throws NoSuchFieldException             If a field does not exists with the given name in android.R.style class.
     */
    private int getHoloDialogTheme() throws NoSuchFieldException, IllegalAccessException {
        // The style constant is a static field, so get takes null. The boxed Integer is unboxed to
        // the resource id.
        return (Integer) android.R.style.class.getDeclaredField("Theme_Holo_Light_Panel").get(null);
    }
}
