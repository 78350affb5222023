/*
 * Client for a push server. A builder checks and fills in the settings. Then register, unregister
 * and push each build a URL and form fields through PushApiUtils and send them with HttpPostClient
 * on a new thread from SimpleAsyncTask, reporting the outcome to the delegate. The fields are set
 * only by the builder and only read afterwards by the anonymous tasks. Delegate callbacks run on
 * that worker thread, not on the caller's thread.
 */
package com.welvalin.pcs.smartpush.androidsdk;

import android.content.Context;
import android.util.Log;

import com.welvalin.pcs.smartpush.androidsdk.utils.AndroidUtils;
import com.welvalin.pcs.smartpush.androidsdk.utils.HttpPostClient;
import com.welvalin.pcs.smartpush.androidsdk.utils.PushApiUtils;
import com.welvalin.pcs.smartpush.androidsdk.utils.SimpleAsyncTask;

import java.util.Map;

@SuppressWarnings("deprecation")
public final class SmartPush {

    /**
     * Always ends with a slash after build, because withServerUrl appends one; PushApiUtils
     * concatenates path segments directly onto it.
     */
    private String serverUrl;

    /**
     * Either the value given to the builder or, when none was given, the IMEI read at build time;
     * it is part of the devices URL and is handed back on registration success.
     */
    private String deviceId;

    private String applicationId;

    private String applicationToken;

    /**
     * Never null after build, which substitutes the no-op delegate, so the tasks call it without
     * checks.
     */
    private SmartPushDelegate delegate;

    public static final String TAG = "SmartPush";

    private SmartPush() {
        // Use builder
    }

    public static SmartPushBuilder getBuilder(Context context) {
        return new SmartPushBuilder(context);
    }

    /**
     * Posts the registration id and custom data as form fields to the per-device application URL
     * and returns at once. The result arrives later as registrationSucceeded with this instance's
     * device id, or registrationFailed with the thrown error.
     */
    public void register(final String registrationId,
        final Map<String, String> customData) {
        new SimpleAsyncTask<Void>() {

            @Override
            protected Void doInBackground() {
                HttpPostClient.post(
                    PushApiUtils.getDevicesAppRestUrl(serverUrl, deviceId,
                        applicationId, applicationToken),
                    PushApiUtils
                        .getDevicesAppRestParams(registrationId, customData));
                return null;
            }

            @Override
            protected void onSuccess(Void result) {
                delegate.registrationSucceeded(deviceId);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                delegate.registrationFailed(throwable);
            }
        }.execute();
    }

    /**
     * Sends an HTTP DELETE, with no body, to the same URL that register posts to; the result goes
     * to the unregistration callbacks.
     */
    public void unregister() {
        new SimpleAsyncTask<Void>() {

            @Override
            protected Void doInBackground() {
                HttpPostClient.delete(PushApiUtils.getDevicesAppRestUrl(
                    serverUrl, deviceId, applicationId, applicationToken));
                return null;
            }

            @Override
            protected void onSuccess(Void result) {
                delegate.unregistrationSucceeded();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                delegate.unregistrationFailed(throwable);
            }
        }.execute();
    }

    /**
     * Asks the server to deliver message and data to another device. Unlike register, the URL
     * carries the application token itself rather than a checksum.
     */
    public void push(final String toDeviceId, final String message,
        final Map<String, String> data) {
        new SimpleAsyncTask<Void>() {

            @Override
            protected Void doInBackground() {
                HttpPostClient.post(
                    PushApiUtils.getPushUrl(serverUrl, applicationToken),
                    PushApiUtils.getPushParams(toDeviceId, message, data));
                return null;
            }

            @Override
            protected void onSuccess(Void result) {
                delegate.pushSucceeded();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                delegate.pushFailed(throwable);
            }
        }.execute();
    }

    /**
     * Single use: build clears the pending instance, so a second build throws
     * IllegalStateException.
     */
    public static final class SmartPushBuilder {

        private SmartPush smartPush = new SmartPush();

        /**
         * Used only by build, to read the IMEI when no device id was set.
         */
        private final Context context;

        private SmartPushBuilder(Context context) {
            this.context = context;
        }

        public SmartPushBuilder withServerUrl(String url) {
            if (url == null) {
                throw new IllegalArgumentException("url cannot be null!");
            }

            // Appends a trailing slash when it is missing, for example "srv/api" becomes
            // "srv/api/", so later concatenation of "devices" or "push" yields a proper path.
            smartPush.serverUrl = !url.endsWith("/") ? url.concat("/") : url;

            return this;
        }

        /**
         * Null is accepted here and makes build fall back to the IMEI.
         */
        public SmartPushBuilder withDeviceId(String deviceId) {
            smartPush.deviceId = deviceId;

            return this;
        }

        public SmartPushBuilder withApplicationId(String applicationId) {
            if (applicationId == null) {
                throw new IllegalArgumentException(
                    "Third party application id cannot be null!");
            }

            smartPush.applicationId = applicationId;

            return this;
        }

        public SmartPushBuilder withApplicationToken(String applicationToken) {
            if (applicationToken == null) {
                throw new IllegalArgumentException(
                    "Third party application token cannot be null!");
            }

            smartPush.applicationToken = applicationToken;

            return this;
        }

        /**
         * Null is accepted; build replaces it with the no-op delegate.
         */
        public SmartPushBuilder withDelegate(SmartPushDelegate delegate) {
            smartPush.delegate = delegate;

            return this;
        }

        /**
         * The application id and token are checked before the IMEI lookup, and the server URL
         * after it. A failed check throws before the pending instance is cleared, so the builder
         * stays usable: the missing value can be set and build called again.
         */
        public SmartPush build() {
            if (smartPush == null) {
                throw new IllegalStateException(
                    "This builder has already been consumed. Instantiate a new one!");
            }

            final SmartPush push = smartPush;

            if (push.applicationId == null) {
                throw new IllegalStateException(
                    "Third party application id should be defined (call withApplicationId())");
            }

            if (push.applicationToken == null) {
                throw new IllegalStateException(
                    "Third party application token should be defined (call withApplicationToken())");
            }

            if (push.deviceId == null) {
                // Reads the IMEI through AndroidUtils with the builder's context and logs the
                // resulting value at info level.
                push.deviceId = AndroidUtils.getIMEI(context);

                Log.i(TAG, "Device id defaulted to IMEI value: "
                    + push.deviceId);
            }

            if (push.serverUrl == null) {
                throw new IllegalStateException(
                    "Server url should be defined (call withServerUrl())");
            }

            if (push.delegate == null) {
                push.delegate = SmartPushDelegate.NOOP_DELEGATE;
            }

            // Clearing the reference stops this builder from handing out the same object twice or
            // altering it after it was returned.
            smartPush = null;

            return push;
        }
    }
}
