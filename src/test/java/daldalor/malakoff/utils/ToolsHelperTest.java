/*
 * Plain JUnit tests, with no Robolectric runner, of ToolsHelper's three format checks on strings:
 * the social security number, its key and the e-mail. Each test sets accepted inputs against
 * inputs that differ by one rule.
 */
package daldalor.malakoff.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The form checks that registration and password reset run before any call. */
public class ToolsHelperTest {

	@Test
	public void aSocialSecurityNumberHasThirteenCharactersWithSexMonthAndDepartmentInRange() {
		assertTrue(ToolsHelper.isValidNumSecu("1570575123456"));
		// "2A" in the department place passes, so that place accepts a letter.
		assertTrue(ToolsHelper.isValidNumSecu("280012A123456"));
		// Month 42 passes, while 13 and 43 below fail.
		assertTrue(ToolsHelper.isValidNumSecu("2804275123456"));
		// A first digit of 3 fails.
		assertFalse(ToolsHelper.isValidNumSecu("3570575123456"));
		assertFalse(ToolsHelper.isValidNumSecu("1571375123456"));
		assertFalse(ToolsHelper.isValidNumSecu("1574375123456"));
		// Twelve or fourteen characters fail, so the length must be exactly 13.
		assertFalse(ToolsHelper.isValidNumSecu("157057512345"));
		assertFalse(ToolsHelper.isValidNumSecu("15705751234567"));
		// A space makes it fail, even though the string is 13 characters long once the space is
		// removed.
		assertFalse(ToolsHelper.isValidNumSecu("1 570575123456"));
	}

	@Test
	public void aKeyHasTwoDigits() {
		// A leading zero counts, so "07" passes. One digit, a letter or three digits fail.
		assertTrue(ToolsHelper.isValidKeySecu("07"));
		assertFalse(ToolsHelper.isValidKeySecu("7"));
		assertFalse(ToolsHelper.isValidKeySecu("7a"));
		assertFalse(ToolsHelper.isValidKeySecu("107"));
	}

	@Test
	public void anEmailHasANameADomainAndATwoToFourLetterEnding() {
		// A plus sign in the name and a subdomain are accepted.
		assertTrue(ToolsHelper.isValidEmail("paul.garnier+retraite@mail.example.org"));
		assertFalse(ToolsHelper.isValidEmail("paul.garnier@example"));
		// ".museum" has six letters and fails.
		assertFalse(ToolsHelper.isValidEmail("paul.garnier@example.museum"));
		assertFalse(ToolsHelper.isValidEmail("paul garnier@example.org"));
		// An address with no "@" fails.
		assertFalse(ToolsHelper.isValidEmail("paul.garnier.example.org"));
	}
}
