/*
 * Drives the pension tab through Host and checks which title and which of four layout blocks each
 * account gets. Two tests log in and reach the tab by tapping the dashboard's "Ma retraite" entry.
 * The third logs in and then starts the tab directly with an intent. A new Host is built before
 * every test and stopped after it, so no Host instance is shared between tests.
 */
package daldalor.malakoff.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import daldalor.malakoff.EnSavoirPlus;
import daldalor.malakoff.R;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/** TabRetraite's layout and title by the member's pension profile: retiree, contributor, or neither. */
@RunWith(RobolectricTestRunner.class)
public class TabRetraiteTest {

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
	public void aRetireeWhoAlsoContributesGetsTheRetireesBlocks() {
		Activity tab = fromDashboard("1000004", "Vigie2020");
		assertEquals("Ma retraite", title(tab));
		// The list follows the order fixed in blocks. Only the retiree block shows, and all three
		// contributor views are GONE, even though the account also contributes.
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE, View.GONE), blocks(tab));
	}

	@Test
	public void aContributorGetsItsOwnBlocks() {
		Activity tab = fromDashboard("101201", "Cotisant2020");
		assertEquals("Ma retraite", title(tab));
		// This is the reverse of the retiree case: the retiree block is GONE and the contributor's
		// title and both of its blocks are VISIBLE.
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE), blocks(tab));
	}

	@Test
	public void aMemberWithoutPensionGetsTheOffers() {
		host.logIn(host.startSplash(), "1000001", "Sante2020");
		// The dashboard offers no pension entry to this member: a push's link opens the tab
		Activity tab = host.start(new Intent(host.app, TabRetraite.class));
		// This profile gets another title.
		assertEquals("Mon allocation", title(tab));
		// The lookup gives null rather than a GONE view, so this profile's view hierarchy has no
		// retiree block at all.
		assertNull(tab.findViewById(R.id.remove_if_cotisant));
		assertNotNull(tab.findViewById(R.id.retraite_search_inbenta));
		// tap returns the screen reached, and here that must be the offers screen.
		assertTrue(host.tap(tab, "Découvrir nos offres") instanceof EnSavoirPlus);
	}

	private Activity fromDashboard(String login, String password) {
		// Logs in from Splash, then taps the dashboard entry by its text. The instanceof check
		// fails early if the tap led to some other screen.
		Activity tab = host.tap(host.logIn(host.startSplash(), login, password), "Ma retraite");
		assertTrue(tab instanceof TabRetraite);
		return tab;
	}

	/** Whether the retiree's block, the contributor's title and the contributor's two blocks are shown. */
	private static List<Integer> blocks(Activity tab) {
		// The expected lists in the tests rely on this order: retiree block, then the
		// contributor's title, then its two blocks.
		return Arrays.asList(tab.findViewById(R.id.remove_if_cotisant).getVisibility(), tab.findViewById(R.id.cotisant_titre).getVisibility(),
				tab.findViewById(R.id.cotisant).getVisibility(), tab.findViewById(R.id.display_if_cotisant).getVisibility());
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.titre_topbar)).getText().toString();
	}
}
