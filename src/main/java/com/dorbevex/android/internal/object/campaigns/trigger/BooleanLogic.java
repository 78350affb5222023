package com.dorbevex.android.internal.object.campaigns.trigger;

/**
 * How the conditions of a trigger configuration, a trigger or an unless event are combined.
 */
public enum BooleanLogic {
    AND("and"),
    OR("or");

    private final String representation;

    BooleanLogic(String representation) {
        this.representation = representation;
    }

    /**
     * The text used in the server JSON and in the database.
     */
    public String getRepresentation() {
        return representation;
    }

    /**
     * The starting value of a fold: true for AND, false for OR.
     */
    public boolean getNeutral() {
        return this == AND;
    }

    public boolean process(boolean accumulated, boolean value) {
        return this == AND ? accumulated && value : accumulated || value;
    }

    /**
     * Case-insensitive; null or unknown text gives null.
     */
    public static BooleanLogic fromRepresentation(String representation) {
        for (BooleanLogic logic : values()) {
            if (logic.representation.equalsIgnoreCase(representation)) {
                return logic;
            }
        }
        return null;
    }
}
