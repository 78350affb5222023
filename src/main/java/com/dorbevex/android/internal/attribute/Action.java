package com.dorbevex.android.internal.attribute;

/**
 * What an attribute row asks the server to do: set the value, add it to or remove it from a set,
 * or empty the set.
 */
public enum Action {
    NONE("set"),
    SET_ADD("add"),
    SET_REMOVE("remove"),
    SET_EMPTY("empty");

    private final String action;

    Action(String action) {
        this.action = action;
    }

    /**
     * The text stored in the database and sent as action_type.
     */
    public String getAction() {
        return action;
    }
}
