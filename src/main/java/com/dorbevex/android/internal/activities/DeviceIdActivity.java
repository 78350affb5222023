/*
 * Shows this device's id on a screen built in code and lets the user register it with the server,
 * copy or share it, or leave by restarting the app. A token is read from the launching intent's
 * data URI. Pressing register runs a background task that sends the token and device id while a
 * cancellable progress dialog is shown. The result goes into a status text above the id, red on
 * failure and in the original colour on success. Cancelling the dialog or destroying the activity
 * cancels the task.
 */
package com.dorbevex.android.internal.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.network.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("setText")
public class DeviceIdActivity extends Activity implements DialogInterface.OnCancelListener {

    ProgressDialog progressDialog;
    private RegisterTask registerTask;
    private TextView resultText;
    private android.content.res.ColorStateList defaultResultColors;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout mainLinearLayout = new LinearLayout(this);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLinearLayout.setPadding(50, 50, 50, 50);
        mainLinearLayout.setGravity(Gravity.CENTER);


        // Status line for registration results; its starting colours are saved so a later success
        // can undo a red error colour.
        resultText = new TextView(this);
        resultText.setTextSize(18);
        defaultResultColors = resultText.getTextColors();
        LinearLayout.LayoutParams resultParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultParam.setMargins(0, 100, 0, 100);
        resultText.setLayoutParams(resultParam);
        resultText.setGravity(Gravity.CENTER);

        TextView deviceIdView = new TextView(this);
        deviceIdView.setTextSize(24);
        deviceIdView.setTextColor(Color.parseColor("#f05841"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 100, 0, 100);
        deviceIdView.setLayoutParams(layoutParams);
        deviceIdView.setGravity(Gravity.CENTER);
        deviceIdView.setText("Device ID : \n\n\n " + Configuration.getDeviceId());

        try {
            // Selectable text is only enabled from this API level on, and any failure leaves the
            // id as plain, unselectable text.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                deviceIdView.setTextIsSelectable(true);
            }
        } catch (Exception e) {

        }

        try {
            // Takes the URI user info up to its first "@"; for example, user info "abc123" gives
            // token "abc123". A missing data URI or user info throws and is swallowed, leaving
            // token null.
            token = getIntent().getData().getUserInfo().split("@")[0];
        } catch (Exception e) {

        }

        Button registerButton = new Button(this);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParam.setMargins(0, 100, 0, 100);
        registerButton.setTextSize(20);
        registerButton.setText("Register my device Id");
        registerButton.setLayoutParams(buttonParam);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token means the launching URI carried none, so no request is
                // sent.
                if (TextUtils.isEmpty(token)) {
                    Toast.makeText(DeviceIdActivity.this, "Unknown error occurred", Toast.LENGTH_LONG).show();
                } else {
                    // The cancel listener is attached only here, after which registerTask is set,
                    // so onCancel always finds a task to cancel.
                    progressDialog = ProgressDialog.show(DeviceIdActivity.this, "Device registration", " Waiting", true);
                    progressDialog.setCancelable(true);
                    progressDialog.setOnCancelListener(DeviceIdActivity.this);
                    registerTask = new RegisterTask();
                    registerTask.execute(token, Configuration.getDeviceId());
                }
            }
        });

        Button sendButton = new Button(this);
        sendButton.setTextSize(20);
        // The label must match the branch in the click handler below, which tests the same API
        // level.
        sendButton.setText((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) ? "Copy in clipboard" : "Send by email");
        LinearLayout.LayoutParams sendParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParam.setMargins(0, 100, 0, 100);
        sendButton.setLayoutParams(sendParam);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The device id is used both as the clip's label and as its text.
                    ClipData clip = ClipData.newPlainText(Configuration.getDeviceId(), Configuration.getDeviceId());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(v.getContext(), "Device Id copied", Toast.LENGTH_SHORT).show();
                } else {
                    // Below that API level the id is offered through a plain-text share intent
                    // instead of the clipboard.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "NorleNor Device ID");
                    intent.putExtra(Intent.EXTRA_TEXT, "Your device id is " + Configuration.getDeviceId());
                    startActivity(intent);
                }
            }
        });
        Button dismissButton = new Button(this);
        LinearLayout.LayoutParams buttonParamDiss = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParamDiss.setMargins(0, 100, 0, 100);
        dismissButton.setTextSize(20);
        dismissButton.setText("Dismiss");
        dismissButton.setLayoutParams(buttonParamDiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //in case the activity is not in the task stack, we start it as a fresh root activity
                Intent startAppIntent = v.getContext().getPackageManager().getLaunchIntentForPackage(v.getContext().getPackageName());
                // NEW_TASK with CLEAR_TASK replaces the whole task with the app's launcher
                // activity, which also closes this screen.
                startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(startAppIntent);
            }
        });
        mainLinearLayout.addView(resultText);
        mainLinearLayout.addView(deviceIdView);
        mainLinearLayout.addView(registerButton);
        mainLinearLayout.addView(sendButton);
        mainLinearLayout.addView(dismissButton);
        setContentView(mainLinearLayout);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) interrupts the worker thread, and a cancelled AsyncTask skips
        // onPostExecute, so the status text stays unchanged.
        registerTask.cancel(true);
    }

    @Override
    protected void onDestroy() {
        // A cancelled task skips onPostExecute, so it never touches the dismissed dialog.
        if (registerTask != null) {
            registerTask.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private class RegisterTask extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            // Runs off the main thread; params are the token then the device id, in the order
            // given to execute. A null result is treated as a failed connection.
            return new RequestManager().registerDevice(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                processRegistrationResponse(jsonObject);
            } else {
                resultText.setTextColor(Color.RED);
                resultText.setText("Could not connect to the server to register the device. Check your connection and try again");
            }
            // Dismissed after either outcome, so the dialog does not outlive a finished request.
            progressDialog.dismiss();
        }
    }

    private void processRegistrationResponse(JSONObject object) {
        // A missing or non-boolean "success" counts as failure.
        boolean success = object.optBoolean("success", false);
        if (success) {
            resultText.setTextColor(defaultResultColors);
            try {
                // Reads result.device.name; if any of those keys is missing, the JSONException
                // path shows a generic success message instead.
                resultText.setText("Your device is successfully registered under the name: " + "\n\n " + object.getJSONObject("result").getJSONObject("device").getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
                resultText.setText("Your device is successfully registered !");
            }
        } else {
            resultText.setTextColor(Color.RED);
            // Error id 3 shows the server's message alone; any other id, or none, puts a generic
            // sentence before it, and optString gives an empty string if the message is absent.
            if (object.optInt("errorId", 0) == 3) {
                resultText.setText(object.optString("error_message"));
            } else {
                resultText.setText(" An error occurred when registering your device id :" + object.optString("error_message"));
            }
        }
    }
}
