/*
 * Checks each job of the information and contacts page, and the parameterized runner runs every
 * test twice. One run reaches the page logged out from Home, the other logged in as member
 * 1000001. Expected texts, links and images are read through edito and assertShows from the data
 * the Host's extranet serves, so the tests follow that data rather than fixed values. Each call
 * passes through confirmCall and then answerCallPermission, in that order, because the
 * confirmation dialog comes before the permission prompt. Four helpers are public static, and
 * EnSavoirPlusRulesTest reuses two of them.
 */
package daldalor.malakoff.tabs;

import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.CGU2;
import daldalor.malakoff.DecouvreEspaceClient;
import daldalor.malakoff.EnSavoirPlus;
import daldalor.malakoff.QuestionsContrat;
import daldalor.malakoff.R;
import daldalor.malakoff.WebView2MTitre;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/**
 * The jobs of the information and contacts page (TabEnSavoirPlus), each run from Splash against the extranet
 * stand-in, logged out (Home's "Informations & contacts") and logged in (the home tab's "Informations et contacts").
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EnSavoirPlusJobsTest {

	/** Each job runs logged out, then logged in. */
	@Parameters(name = "{0}")
	public static Collection<Object[]> ways() {
		// One row per run: the string becomes the test's name through {0}, and the constructor
		// turns it into loggedIn.
		return Arrays.asList(new Object[][] {{"logged out"}, {"logged in"}});
	}

	private final boolean loggedIn;
	private Host host;

	public EnSavoirPlusJobsTest(String way) {
		// Only the exact string "logged in" sets the flag; any other name runs the job logged out.
		loggedIn = way.equals("logged in");
	}

	@Before
	public void startHost() throws Exception {
		host = new Host(false);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	@Test
	public void theAppsAreListedAndOneOpensItsStorePage() {
		Activity info = openInfoContact(host, loggedIn);
		// Jackson's path never returns null: a missing folder or key gives an empty node of size
		// 0, so a mismatch shows up as a failed count rather than an exception.
		JsonNode applis = edito(host, "folder_applications_android_mobile").path("applications");
		ViewGroup list = (ViewGroup) info.findViewById(R.id.applications_container);
		// There is one row per served application, in the served order, since rows 0 and 1 are
		// matched to entries 0 and 1.
		assertEquals(applis.size(), list.getChildCount());
		assertEquals(applis.get(1).path("titleLayer").asText(), text(list.getChildAt(1), R.id.application_item_title));
		assertEquals(applis.get(1).path("sur").asText(), text(list.getChildAt(1), R.id.application_item_device));
		assertShows(host, (ImageView) list.getChildAt(0).findViewById(R.id.application_item_picto), applis.get(0).path("imageLayer").asText());

		// Tapping the first row opens its detail, whose link then sends a view intent with the
		// application's url.
		list.getChildAt(0).performClick();
		Activity detail = host.settle();
		assertTrue(detail instanceof ApplicationDetailActivity);
		assertEquals(applis.get(0).path("descriptionLayer").asText(), text(detail, R.id.application_detail_text));
		assertShows(host, (ImageView) detail.findViewById(R.id.application_detail_picto), applis.get(0).path("imageLayer").asText());
		detail.findViewById(R.id.application_detail_link).performClick();
		host.settle();
		// lastSent looks among the intents the Host recorded as leaving the app.
		assertEquals(applis.get(0).path("url").asText(), lastSent(host, Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void theTermsOfUseAreReadWithoutTheAcceptButton() {
		Activity cgu = host.tap(openInfoContact(host, loggedIn), "Conditions générales d'utilisation");
		assertTrue(cgu instanceof CGU2);
		assertEquals(edito(host, "article_cgu_mobile").path("cgu").asText(),
				shadowOf((WebView) cgu.findViewById(R.id.text_cgu)).getLastLoadDataWithBaseURL().data);
		// Reached from this page the terms are only to be read, so the accept button that the
		// retiree's login uses is gone.
		assertEquals(View.GONE, cgu.findViewById(R.id.button_cgu).getVisibility());
	}

	@Test
	public void enSavoirPlusOpensItsWebPage() {
		Activity offres = host.tap(openInfoContact(host, loggedIn), "En savoir plus");
		assertTrue(offres instanceof EnSavoirPlus);
		Activity page = host.tap(offres, "En savoir plus");
		assertTrue(page instanceof WebView2MTitre);
		assertEquals("En savoir plus", text(page, R.id.titre_topbar));
		assertEquals(page.getString(R.string.url_en_savoir_plus), shadowOf((WebView) page.findViewById(R.id.webview_2m_titre)).getLastLoadedUrl());
	}

	@Test
	public void theDemonstrationIsTurnedPageByPage() {
		Activity demo = host.tap(openInfoContact(host, loggedIn), "Découvrir l'application");
		assertTrue(demo instanceof DecouvreEspaceClient);
		ViewPager pager = (ViewPager) demo.findViewById(R.id.demo_viewpager);
		// The indicator's first child holds one child per page, and each one is selected in turn
		// as its page comes up.
		ViewGroup indicator = (ViewGroup) ((ViewGroup) demo.findViewById(R.id.demo_viewpagerindicator)).getChildAt(0);
		int[] pages = {R.drawable.demo_pager_1, R.drawable.demo_pager_2, R.drawable.demo_pager_3, R.drawable.demo_pager_4,
				R.drawable.demo_pager_5, R.drawable.demo_pager_6, R.drawable.demo_pager_7};
		assertEquals(pages.length, indicator.getChildCount());
		// Each page is made current and settled before its image is read, and sameAs compares that
		// bitmap pixel by pixel with the drawable of the same index.
		for (int page = 0; page < pages.length; page++) {
			pager.setCurrentItem(page);
			host.settle();
			Bitmap shown = ((BitmapDrawable) pageImage(pager, page).getDrawable()).getBitmap();
			assertTrue(shown.sameAs(((BitmapDrawable) demo.getDrawable(pages[page])).getBitmap()));
			assertTrue(indicator.getChildAt(page).isSelected());
		}
	}

	@Test
	public void discoverOurOffers() {
		Activity offres = host.tap(openInfoContact(host, loggedIn), "Découvrir nos offres");
		assertTrue(offres instanceof EnSavoirPlus);
		assertEquals(offres.getString(R.string.en_savoir_plus), text(offres, R.id.titre_topbar));
	}

	@Test
	public void callTheStandardOnceThePermissionIsGranted() {
		Activity info = host.tap(openInfoContact(host, loggedIn), "Appeler un conseiller");
		// The confirmation dialog comes first; the call permission is asked for only after the
		// member answers yes.
		confirmCall(host, info.getString(R.string.confirmation_appel));
		answerCallPermission(host, info, true);
		assertEquals("tel:" + info.getString(R.string.tel_standard), lastSent(host, Intent.ACTION_CALL).getDataString());
	}

	@Test
	public void callASalesAdviserIsNotPlacedWhenThePermissionIsRefused() {
		Activity info = host.tap(openInfoContact(host, loggedIn), "Contacter un conseiller commercial");
		confirmCall(host, info.getString(R.string.confirmation_appel_commercial));
		// With the permission denied, no call intent leaves the app.
		answerCallPermission(host, info, false);
		assertNull(lastSent(host, Intent.ACTION_CALL));
		// Asked again, the member grants it
		host.tap(info, "Contacter un conseiller commercial");
		confirmCall(host, info.getString(R.string.confirmation_appel_commercial));
		answerCallPermission(host, info, true);
		assertEquals("tel:" + info.getString(R.string.tel_commercial), lastSent(host, Intent.ACTION_CALL).getDataString());
	}

	@Test
	public void callTheSpecialisedAdviserWhenNoTopicIsServed() {
		((ObjectNode) host.extranet.getData().path("svi")).remove("arborescence");
		Activity home = host.startSplash();
		// The two entries differ only by the question mark: logged in it is the home tab's row,
		// logged out it is Home's button.
		Activity questions = loggedIn ? host.tap(host.logIn(home, "1000001", "Sante2020"), "Une question sur mon contrat ?")
				: host.tap(home, "Une question sur mon contrat");
		assertTrue(questions instanceof QuestionsContrat);
		host.tap(questions, "Appeler un conseiller");
		confirmCall(host, questions.getString(R.string.call_conseiller_spec_text));
		answerCallPermission(host, questions, true);
		assertEquals("tel:" + questions.getString(R.string.tel_standard), lastSent(host, Intent.ACTION_CALL).getDataString());
	}

	@Test
	public void shareTheApp() {
		Activity info = host.tap(openInfoContact(host, loggedIn), "Recommander l'application");
		Intent share = lastSent(host, Intent.ACTION_SEND);
		assertEquals("text/plain", share.getType());
		// The subject and body of the shared text come from the app's strings.
		assertEquals(info.getString(R.string.recommendation_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(info.getString(R.string.recommendation_body), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theShopsPageOpens() {
		Activity page = host.tap(openInfoContact(host, loggedIn), "Trouver une agence");
		assertTrue(page instanceof WebView2MTitre);
		assertEquals(page.getString(R.string.list_shops_title), text(page, R.id.titre_topbar));
		// The agency page's address is fixed in the test rather than taken from the served data.
		assertEquals("http://reseau.insurer.example/?origin=mobileapphf",
				shadowOf((WebView) page.findViewById(R.id.webview_2m_titre)).getLastLoadedUrl());
	}

	// ---- the member's part

	/**
	 * From Splash to the information and contacts page: logged out by Home's button, logged in (1000001) by the home
	 * tab's.
	 */
	public static Activity openInfoContact(Host host, boolean loggedIn) {
		// Starts from Splash on every call; logged in, it goes through Host.logIn as member
		// 1000001 before tapping the home tab's row.
		Activity home = host.startSplash();
		if (loggedIn) {
			return host.tap(host.logIn(home, "1000001", "Sante2020"), "Informations et contacts");
		}
		return host.tap(home, "Informations & contacts");
	}

	/** An article or a folder of the editorial content served. */
	public static JsonNode edito(Host host, String key) {
		// Both path steps yield an empty node instead of null when a key is absent.
		return host.extranet.getData().path("edito").path(key);
	}

	/** The image view shows the image of that path that the stand-in served (drawn in its colour). */
	public static void assertShows(Host host, ImageView view, String path) {
		// The served images are keyed by path and given as colour strings, and the shown bitmap is
		// checked at the single pixel (1, 1) against that colour.
		int colour = Color.parseColor(host.extranet.getData().path("images").path(path).asText());
		assertEquals(colour, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1));
	}

	/** The last intent of that action that left the app, or null. */
	public static Intent lastSent(Host host, String action) {
		// Walks every recorded intent and keeps the last match, so a test that sends several
		// intents of one action checks the latest, and gets null when there is none.
		Intent last = null;
		for (Intent sent : host.sentOut) {
			if (action.equals(sent.getAction())) {
				last = sent;
			}
		}
		return last;
	}

	private static void confirmCall(Host host, String question) {
		// Checks the question the latest dialog asks before answering it.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(question, dialog.getMessage().toString());
		// "Oui" is the dialog's negative button
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Settles so the screen reacts to the answer, which is where the permission request is
		// made.
		host.settle();
	}

	/** The member answers the system's prompt for the phone call permission that the screen asked for. */
	private static void answerCallPermission(Host host, Activity screen, boolean granted) {
		PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		// The request the screen made must name CALL_PHONE alone.
		assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
		if (granted) {
			// The grant is recorded on the application before the result is delivered, so a
			// permission check made in the callback sees it.
			shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
		}
		// One result per requested permission, matching the single CALL_PHONE asked for.
		screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
		host.settle();
	}

	/** The image of the demonstration's page at that position. */
	private static ImageView pageImage(ViewPager pager, int position) {
		// Asks the adapter for the item at that position; the cast expects support Fragments whose
		// view holds the page image.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
		return (ImageView) page.getView().findViewById(R.id.demo_pager_fragment_image);
	}
}
