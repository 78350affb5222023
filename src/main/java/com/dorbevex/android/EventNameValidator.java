package com.dorbevex.android;

/**
 * Checks the names the application gives to its events and errors.
 */
public class EventNameValidator {

    /**
     * Prefix of the names the SDK logs for itself. The application cannot use it, so its events
     * are never mistaken for the SDK's own ones.
     */
    static final String RESERVED_PREFIX = "FALogName";

    /**
     * @return the name without its surrounding spaces, or null when the name is null, blank or
     * starts with the reserved prefix.
     */
    public static String validateEventName(String eventName) {
        if (eventName == null) {
            return null;
        }
        String name = eventName.trim();
        if (name.length() == 0 || name.startsWith(RESERVED_PREFIX)) {
            return null;
        }
        return name;
    }
}
