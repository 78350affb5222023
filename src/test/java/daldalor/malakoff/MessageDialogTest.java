/*
 * Opens the health area through Host and makes the test extranet refuse the guarantees call. Then
 * checks CommonActivity's message dialog: its title, its text in the view with id 3, and that OK
 * dismisses it.
 */
package daldalor.malakoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import daldalor.malakoff.sante.EspaceSante;
import daldalor.malakoff.tabs.TabSante;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/** CommonActivity's message dialog (displayMessage): a refused call shows the screen's message, and OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

	private Host host;

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void aRefusedCallShowsTheMessageDialogThatOkCloses() {
		Activity sante = EspaceSante.ouvrir(host, "1000001", "Sante2020");
		// The refusal is set after the login, so the login goes through and the tap still reaches
		// TabSante before the dialog appears.
		host.extranet.refuse("/servlets/m/rbd");
		assertTrue(host.tap(sante, "Mes garanties") instanceof TabSante);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(sante.getString(R.string.error_sante_titre), shadowOf(dialog).getTitle());
		// The message text sits in a view of the dialog created with id 3, not in the standard
		// alert message view.
		assertEquals(sante.getString(R.string.error_service), ((TextView) dialog.findViewById(3)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settling lets the dismissal run before it is checked.
		host.settle();
		assertFalse(dialog.isShowing());
	}
}
