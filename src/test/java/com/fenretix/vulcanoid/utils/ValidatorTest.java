/*
 * Checks both overloads of Validator.isEmpty. A String counts as empty only when it is null or has
 * length zero, so a single space counts as content. An EditText counts as empty when it is null or
 * holds no text.
 */
package com.fenretix.vulcanoid.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

	@Test
	public void stringIsEmptyOnlyWhenNullOrWithoutCharacters() {
		assertTrue(Validator.isEmpty((String) null));
		assertTrue(Validator.isEmpty(""));
		assertFalse(Validator.isEmpty(" "));
	}

	@Test
	public void fieldIsEmptyWhenMissingOrBlank() {
		assertTrue(Validator.isEmpty((EditText) null));
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		assertTrue(Validator.isEmpty(field));
		field.setText("a");
		assertFalse(Validator.isEmpty(field));
	}
}
