/*
 * Checks two behaviours of the login help against the Host's served editorial data, each on a Host
 * of its own. The first test opens the help theme from the login drawer, then deletes the theme's
 * folder from the served data and opens the theme again through the information page; it expects
 * the same baseline, so the theme must have been kept from the first fetch. The second test
 * deletes one sheet's entry after the theme is on screen and expects the tap to stay on the theme,
 * with the server's message shown in an alert.
 */
package daldalor.malakoff.infocontact;

import static daldalor.malakoff.sante.EspaceSante.text;
import static daldalor.malakoff.tabs.EnSavoirPlusJobsTest.openInfoContact;
import static daldalor.malakoff.ui.inscrip.InscriptionJobsTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SlidingDrawer;

import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/** The rules of the login help: the theme fetched once and kept, a sheet no longer served. */
@RunWith(RobolectricTestRunner.class)
public class InfoContactRulesTest {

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
	public void theHelpThemeIsFetchedOnceFromTheLoginDrawerThenKept() {
		// The splash leads to the home screen, whose sliding drawer is opened before its help link
		// is clicked.
		Activity home = host.startSplash();
		((SlidingDrawer) home.findViewById(R.id.layer_fragment)).open();
		home.findViewById(R.id.besoinaide).performClick();
		Activity theme = host.settle();
		assertTrue(theme instanceof FAQThemeActivity);
		theme.onBackPressed();
		// Settles after going back, so the home screen is current again before the second route
		// starts.
		host.settle();
		((ObjectNode) host.extranet.getData().path("edito")).remove("folder_besoin_aide");
		// The second route goes home, then "Informations & contacts", then the help entry.
		theme = host.tap(host.tap(home, "Informations & contacts"), "Besoin d'aide pour vous connecter ?");
		assertTrue(theme instanceof FAQThemeActivity);
		assertEquals("Vous n'arrivez pas à vous connecter ? Trouvez la réponse à votre question.",
				text(theme, R.id.baseline_theme_qr_infocontact));
	}

	@Test
	public void aSheetNoLongerServedShowsTheServersMessageOnTheTheme() {
		Activity theme = host.tap(openInfoContact(host, false), "Besoin d'aide pour vous connecter ?");
		((ObjectNode) host.extranet.getData().path("edito")).remove("article_aide_mot_de_passe");
		// assertSame checks that the tap left the theme as the current activity, with no detail
		// opened.
		assertSame(theme, host.tap(theme, "J'ai oublié mon mot de passe"));
		assertEquals("Contenu indisponible.", message(ShadowAlertDialog.getLatestAlertDialog()));
	}
}
