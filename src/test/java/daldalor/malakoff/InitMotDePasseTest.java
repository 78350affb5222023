/*
 * Types a password and its confirmation into InitMotDePasse, taps validate, and reads the latest
 * alert dialog for the error shown.
 */
package daldalor.malakoff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** InitMotDePasse's rules: 8 to 12 characters with a digit, a capital and a small letter, no space; then the same again. */
@RunWith(RobolectricTestRunner.class)
public class InitMotDePasseTest {

	@Test
	public void aNewPasswordMustFollowTheRulesAndBeTypedTwice() {
		InitMotDePasse screen = Robolectric.buildActivity(InitMotDePasse.class).create().get();
		TextView mdp = screen.findViewById(R.id.nouveau_mdp);
		TextView confirmation = screen.findViewById(R.id.confirm_mdp);
		// Each value breaks one rule: 7 characters, 13 characters, no capital, no small letter, no
		// digit, and a space.
		for (String refused : new String[] {"Abcdef1", "Abcdefghijk12", "abcdefg1", "ABCDEFG1", "Abcdefgh", "Abcd efg1"}) {
			mdp.setText(refused);
			confirmation.setText(refused);
			screen.findViewById(R.id.init_mdp_validate).performClick();
			// The refused value is the assertion message, so a failure names the one that got
			// through.
			assertEquals(refused, screen.getString(R.string.error_format_mdp), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			// After a format error both fields are cleared.
			assertEquals("", mdp.getText().toString() + confirmation.getText());
		}

		// A valid 12-character password with a different confirmation gives the confirmation
		// error, and only the confirmation field is cleared.
		mdp.setText("Abcdefghij12");
		confirmation.setText("Abcdefghij13");
		screen.findViewById(R.id.init_mdp_validate).performClick();
		assertEquals(screen.getString(R.string.error_confirmation_mdp), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("Abcdefghij12", mdp.getText().toString());
		assertEquals("", confirmation.getText().toString());
	}
}
