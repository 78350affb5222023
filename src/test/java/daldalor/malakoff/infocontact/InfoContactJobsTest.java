/*
 * Drives the information and contacts page through the Host twice, once logged out and once logged
 * in, and compares what the screens show with the editorial JSON the Host serves. Each test gets
 * its own Host, built before it and stopped after it. The first test checks the list of apps and
 * then one app's detail. The second checks the login help theme, its list of sheets and one
 * sheet's paragraphs. The navigation and data helpers are shared with EnSavoirPlusJobsTest, and
 * the text reader comes from EspaceSante.
 */
package daldalor.malakoff.infocontact;

import static daldalor.malakoff.sante.EspaceSante.text;
import static daldalor.malakoff.tabs.EnSavoirPlusJobsTest.assertShows;
import static daldalor.malakoff.tabs.EnSavoirPlusJobsTest.edito;
import static daldalor.malakoff.tabs.EnSavoirPlusJobsTest.openInfoContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;

import daldalor.malakoff.R;
import daldalor.malakoff.tabs.EnSavoirPlusJobsTest;
import daldalor.malakoff.tabs.ApplicationDetailActivity;

import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import stubs.host.Host;

/** Our apps and the login help themes, from the information and contacts page, logged out and logged in. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class InfoContactJobsTest {

	/**
	 * Runs every test once for each name that EnSavoirPlusJobsTest.ways() returns; the runner
	 * passes that name to the constructor.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> ways() {
		return EnSavoirPlusJobsTest.ways();
	}

	private final boolean loggedIn;
	private Host host;

	public InfoContactJobsTest(String way) {
		// Only the exact name "logged in" selects the logged-in run; any other name runs logged
		// out.
		loggedIn = way.equals("logged in");
	}

	@Before
	public void startHost() throws Exception {
		// Each test starts from a Host of its own, which stopHost stops afterwards.
		host = new Host(false);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void ourAppsAreListedAndOneIsDetailed() {
		Activity applis = host.tap(openInfoContact(host, loggedIn), "Nos applications");
		assertTrue(applis instanceof NosApplisActivity);
		// The "applications" array of the served folder is the reference for the screen: its size
		// gives the row count, and its entries give the titles and pictures.
		JsonNode served = edito(host, "folder_applications_android_mobile").path("applications");
		ViewGroup list = (ViewGroup) applis.findViewById(R.id.applications_container);
		assertEquals(served.size(), list.getChildCount());
		// Row 0 is checked for its title and row 1 for its picture, so the check fails if rows
		// follow a different order than the served array.
		assertEquals(served.get(0).path("titleLayer").asText(), text(list.getChildAt(0), R.id.application_item_title));
		assertShows(host, (ImageView) list.getChildAt(1).findViewById(R.id.application_item_picto), served.get(1).path("imageLayer").asText());

		// Clicks row 1 directly rather than by its text; host.settle() then returns the activity
		// that was reached.
		list.getChildAt(1).performClick();
		Activity detail = host.settle();
		assertTrue(detail instanceof ApplicationDetailActivity);
		assertEquals(served.get(1).path("titleLayer").asText(), text(detail, R.id.application_detail_title));
		// The padlock in the detail's top bar depends on the run: VISIBLE when logged in, GONE
		// when logged out.
		assertEquals(loggedIn ? View.VISIBLE : View.GONE, detail.findViewById(R.id.topbar_cadenas).getVisibility());
	}

	@Test
	public void theLoginHelpThemeListsItsSheetsAndOneIsRead() {
		Activity theme = host.tap(openInfoContact(host, loggedIn), "Besoin d'aide pour vous connecter ?");
		assertTrue(theme instanceof FAQThemeActivity);
		// This one served entry holds both the "theme" object, with its baseline and image, and
		// the "fiches" array that the list must match in size.
		JsonNode served = edito(host, "folder_besoin_aide");
		assertEquals(served.path("theme").path("baseline").asText(), text(theme, R.id.baseline_theme_qr_infocontact));
		assertShows(host, (ImageView) theme.findViewById(R.id.image_theme_qr_infocontact), served.path("theme").path("image").asText());
		ViewGroup fiches = (ViewGroup) theme.findViewById(R.id.container_fiches_qr_infocontact);
		assertEquals(served.path("fiches").size(), fiches.getChildCount());

		JsonNode fiche = served.path("fiches").get(0);
		// Taps the first sheet by its served title, and the detail's top bar must show that same
		// title.
		Activity detail = host.tap(theme, fiche.path("title").asText());
		assertTrue(detail instanceof FAQFicheDetailActivity);
		assertEquals(fiche.path("title").asText(), text(detail, R.id.titre_topbar));
		// The sheet's paragraphs are not inside the theme; they come from a separate editorial
		// entry keyed by the sheet's "id".
		JsonNode paragraphes = edito(host, fiche.path("id").asText()).path("paragraphes");
		ViewGroup shown = (ViewGroup) detail.findViewById(R.id.container_fiche_detail_qr_infocontact);
		assertEquals(paragraphes.size(), shown.getChildCount());
		assertEquals(paragraphes.get(1).path("title").asText(), text(shown.getChildAt(1), R.id.faq_fiche_item_title));
		// The expected sentence is fixed text rather than read from the served data, and the shown
		// text is trimmed so surrounding whitespace does not fail the check.
		assertEquals("Demandez de nouveaux codes depuis l'écran de connexion, rubrique Obtenir mes codes.",
				text(shown.getChildAt(1), R.id.faq_content_item_title).trim());
	}
}
