/*
 * Drives the shops list, a shop's detail and its map, logged out and logged in, with a Host of its
 * own for each test. openShops goes through the splash, logs in when asked, and then starts
 * ListShopActivity directly by intent. openShop builds on openShops by clicking one list row, and
 * ShopRulesTest reuses both. shop() finds a shop's entry in the served "boutiques" data by its
 * name, so the detail checks compare against the JSON the app received. The list checks rely on
 * the order the app builds: zones first, then shops by name within each zone.
 */
package daldalor.malakoff.infocontact.shop;

import static daldalor.malakoff.sante.EspaceSante.text;
import static daldalor.malakoff.tabs.EnSavoirPlusJobsTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.fasterxml.jackson.databind.JsonNode;

import daldalor.malakoff.R;
import daldalor.malakoff.tabs.EnSavoirPlusJobsTest;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.login.Home;

import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.host.Host;

/** The shops list, a shop's detail and its map, started by intent once the app is open, logged out and logged in. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShopJobsTest {

	@Parameters(name = "{0}")
	public static Collection<Object[]> ways() {
		return EnSavoirPlusJobsTest.ways();
	}

	private final boolean loggedIn;
	private Host host;

	public ShopJobsTest(String way) {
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
	public void theShopsAreListedByZone() {
		// In this list the rows are shops and the sticky headers are zones.
		StickyListHeadersListView list = (StickyListHeadersListView) openShops(host, loggedIn).findViewById(R.id.list_shops_shopsListView);
		ListAdapter shops = list.getAdapter();
		// The zones in French order, and in each zone its shops by name
		String[][] expected = {{"Île-de-France", "Paris Montparnasse"}, {"Île-de-France", "Paris Opéra"},
				{"Pays de la Loire", "Angers"}, {"Pays de la Loire", "Nantes Centre"}};
		// The adapter counts only the four shop rows; headers are not rows.
		assertEquals(expected.length, shops.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][1], text(list.getListChildAt(i), R.id.list_shops_item_name));
			// getHeaderView(i) returns the header that row i sits under, so each shop is checked
			// against its own zone.
			assertEquals(expected[i][0], text(list.getAdapter().getHeaderView(i, null, list), R.id.list_shops_header_categorie));
		}
		assertEquals("12 boulevard Haussmann 75009 Paris", text(list.getListChildAt(1), R.id.list_shops_item_address));
		// Rows 0 and 1 share a header id, so both Paris shops sit under one header; this ties the
		// grouping to getHeaderId and not only to the header text.
		assertEquals(list.getAdapter().getHeaderId(0), list.getAdapter().getHeaderId(1));
	}

	@Test
	public void aShopsDetailShowsItsPhotos() {
		// Position 3 is the last row, which is Nantes Centre in the order checked by
		// theShopsAreListedByZone.
		Activity detail = openShop(host, loggedIn, 3);
		assertTrue(detail instanceof ShopDetailActivity);
		// The served entry is found by name rather than by position, because the list order
		// differs from the served order.
		JsonNode served = shop(host, "Nantes Centre");
		assertEquals("Nantes Centre", text(detail, R.id.shop_detail_nom));
		assertEquals(served.path("categorie").asText(), text(detail, R.id.shop_detail_categorie));
		assertEquals(served.path("adresse").asText(), text(detail, R.id.shop_detail_adresse));
		ViewPager photos = (ViewPager) detail.findViewById(R.id.shop_detail_images);
		assertEquals(served.path("images").size(), photos.getAdapter().getCount());
		for (int i = 0; i < served.path("images").size(); i++) {
			// Each page is made current and settled before its fragment is taken, so the
			// fragment's view exists when its image is checked.
			photos.setCurrentItem(i);
			host.settle();
			// Takes page i's fragment from the adapter in order to reach the image view inside it.
			Fragment photo = (Fragment) photos.getAdapter().instantiateItem(photos, i);
			assertShows(host, (ImageView) photo.getView().findViewById(R.id.shop_image_item_shopImage), served.path("images").get(i).asText());
		}
	}

	@Test
	public void aShopIsShownOnTheMap() {
		// Position 1 is Paris Opéra; the map's title puts "Boutique de" before the shop's name.
		Activity map = host.tap(openShop(host, loggedIn, 1), "Voir sur la carte");
		assertTrue(map instanceof MapShopActivity);
		assertEquals("Boutique de Paris Opéra", text(map, R.id.titre_topbar));
		// No dialog offers the location settings: the shop has its position
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	// ---- the member's part

	/** Splash, then the member's login if asked, then the shops list started by intent; returns the list. */
	public static Activity openShops(Host host, boolean loggedIn) {
		Activity home = host.startSplash();
		assertTrue(home instanceof Home);
		if (loggedIn) {
			// Logs in as the member and expects the home tab before the list is started.
			assertTrue(host.logIn(home, "1000001", "Sante2020") instanceof TabAccueil);
		}
		// The list is reached by intent on the Host's application context rather than by taps, and
		// the started activity is returned.
		return host.start(new Intent(host.app, ListShopActivity.class));
	}

	/** Taps the shop at that position of the list; returns the screen reached. */
	public static Activity openShop(Host host, boolean loggedIn, int position) {
		StickyListHeadersListView list = (StickyListHeadersListView) openShops(host, loggedIn).findViewById(R.id.list_shops_shopsListView);
		// Clicks through the wrapped ListView and passes the position as both position and id, so
		// the list's item-click listener runs as it would for a tap.
		list.getWrappedList().performItemClick(list.getListChildAt(position), position, position);
		return host.settle();
	}

	/** The shop of that name in the data served. */
	public static JsonNode shop(Host host, String nom) {
		// path() gives a missing node instead of null when a key is absent, so if there is no
		// "boutiques" data the loop simply runs zero times.
		for (JsonNode shop : host.extranet.getData().path("boutiques").path("folder_boutiques_mobile")) {
			if (shop.path("nom").asText().equals(nom)) {
				return shop;
			}
		}
		// Returns null when no shop has that name, and a caller reading the result would then
		// throw NullPointerException.
		return null;
	}
}
