package com.dorbevex.android;

/**
 * Unchecked exception thrown when the SDK is used in a state it does not support.
 */
public class DorbeVexException extends RuntimeException {

    public DorbeVexException(String message) {
        super(message);
    }

    /**
     * The exception thrown when a part of the SDK is asked for before DorbeVex.init has run.
     */
    public static DorbeVexException newNotInitializedInstance() {
        return new DorbeVexException("DorbeVex is not initialized, call DorbeVex.init(Context) in Application.onCreate first");
    }
}
