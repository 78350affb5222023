/*
 * Checks the rules the information and contacts jobs rely on, each starting logged out.
 * Applications loaded once still show on the applications screen after the content service is
 * refused. A content service refused from the start shows its message and hides the applications.
 * A call asks for the phone permission only when it is missing, and only after the member says
 * yes.
 */
package daldalor.malakoff.tabs;

import static daldalor.malakoff.tabs.EnSavoirPlusJobsTest.lastSent;
import static daldalor.malakoff.tabs.EnSavoirPlusJobsTest.openInfoContact;
import static daldalor.malakoff.ui.inscrip.InscriptionJobsTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import daldalor.malakoff.R;
import daldalor.malakoff.infocontact.NosApplisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/** The rules that the information and contacts page's jobs rest on: the apps kept, the content refused, the call asked. */
@RunWith(RobolectricTestRunner.class)
public class EnSavoirPlusRulesTest {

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
	public void theAppsAreFetchedOnceThenKeptForTheOtherScreens() {
		Activity info = openInfoContact(host, false);
		// Refused only after the page has loaded, so the two apps shown next come from what was
		// kept.
		host.extranet.refuse("/cbxMobile/servlets/espaceClient/edito");
		Activity applis = host.tap(info, "Nos applications");
		assertTrue(applis instanceof NosApplisActivity);
		assertEquals(2, ((ViewGroup) applis.findViewById(R.id.applications_container)).getChildCount());
	}

	@Test
	public void aContentServiceDownShowsItsMessageAndNoApps() {
		Activity home = host.startSplash();
		// Refused before the page opens, so its very first load fails.
		host.extranet.refuse("/cbxMobile/servlets/espaceClient/edito");
		Activity info = host.tap(home, "Informations & contacts");
		assertEquals("Service indisponible.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(View.GONE, info.findViewById(R.id.applications_bloc).getVisibility());
		// Nor do the terms of use open
		assertSame(info, host.tap(info, "Conditions générales d'utilisation"));
		assertEquals("Service indisponible.", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void aCallIsAskedForOnlyWhenThePermissionIsMissingAndNotAtAllWhenTheMemberSaysNo() {
		Activity info = host.tap(openInfoContact(host, false), "Appeler un conseiller");
		// "Non" is the dialog's positive button
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		// Saying no asks for no permission and places no call.
		assertNull(shadowOf(info).getLastRequestedPermission());
		assertNull(lastSent(host, Intent.ACTION_CALL));

		// With the permission granted beforehand, saying yes calls straight away without any
		// request.
		shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
		host.tap(info, "Appeler un conseiller");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertNull(shadowOf(info).getLastRequestedPermission());
		assertEquals("tel:" + info.getString(R.string.tel_standard), lastSent(host, Intent.ACTION_CALL).getDataString());
	}

}
