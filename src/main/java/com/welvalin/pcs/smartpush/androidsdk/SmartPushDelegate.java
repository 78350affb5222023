/*
 * Callback contract for SmartPush, with one success and one failure method each for register,
 * unregister and push. AbstractSmartPushDelegate gives every method an empty body, so callers
 * override only what they need, and NOOP_DELEGATE is used when no delegate is set.
 */
package com.welvalin.pcs.smartpush.androidsdk;

public interface SmartPushDelegate {

    public static final AbstractSmartPushDelegate NOOP_DELEGATE = new AbstractSmartPushDelegate() {
    };

    void registrationSucceeded(String deviceId);

    void registrationFailed(Throwable t);

    void unregistrationSucceeded();

    void unregistrationFailed(Throwable t);

    void pushSucceeded();

    void pushFailed(Throwable t);

    public static abstract class AbstractSmartPushDelegate implements SmartPushDelegate {

        public void registrationSucceeded(String deviceId) {
        }

        public void registrationFailed(Throwable t) {
        }

        public void unregistrationSucceeded() {
        }

        public void unregistrationFailed(Throwable t) {
        }

        public void pushSucceeded() {
        }

        public void pushFailed(Throwable t) {
        }
    }

}
