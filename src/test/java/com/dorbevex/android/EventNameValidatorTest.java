/*
 * Checks that validateEventName returns null for a null or whitespace-only name and returns a
 * plain name such as PV_Appli unchanged.
 */
package com.dorbevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EventNameValidatorTest {

    @Test
    public void nullAndBlankNamesAreRejected() {
        assertNull(EventNameValidator.validateEventName(null));
        assertNull(EventNameValidator.validateEventName("   "));
        assertEquals("PV_Appli", EventNameValidator.validateEventName("PV_Appli"));
    }
}
