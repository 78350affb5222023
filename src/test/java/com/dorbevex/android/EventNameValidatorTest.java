package com.dorbevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EventNameValidatorTest {

    @Test
    public void namesAreTrimmed() {
        assertEquals("PV_Test_Eligibilité_OK", EventNameValidator.validateEventName("  PV_Test_Eligibilité_OK "));
    }

    @Test
    public void emptyAndSdkReservedNamesAreRejected() {
        assertNull(EventNameValidator.validateEventName(null));
        assertNull(EventNameValidator.validateEventName("   "));
        assertNull(EventNameValidator.validateEventName("FALogNameCrash"));
    }
}
