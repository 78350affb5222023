package com.dorbevex.android;

/**
 * Checks the names the application gives to its events and errors.
 */
public class EventNameValidator {

    /**
     * @return the name, or null when the name is null or blank.
     */
    public static String validateEventName(String eventName) {
        if (eventName == null || eventName.trim().length() == 0) {
            return null;
        }
        return eventName;
    }
}
