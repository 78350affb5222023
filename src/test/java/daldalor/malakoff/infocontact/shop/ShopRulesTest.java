/*
 * Checks two edge cases of the shops, logged out, with a Host of its own for each test: a shop
 * deleted from the served data after the list is shown, and a shop without a position opened on
 * the map. Both tests reuse openShops and openShop from ShopJobsTest, and read alert texts with
 * InscriptionJobsTest.message. In both cases the app must stay on the current screen and explain
 * why in an alert.
 */
package daldalor.malakoff.infocontact.shop;

import static daldalor.malakoff.sante.EspaceSante.text;
import static daldalor.malakoff.infocontact.shop.ShopJobsTest.openShop;
import static daldalor.malakoff.infocontact.shop.ShopJobsTest.openShops;
import static daldalor.malakoff.ui.inscrip.InscriptionJobsTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fasterxml.jackson.databind.node.ArrayNode;

import daldalor.malakoff.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.host.Host;

/** The rules of the shops: a shop no longer served, a shop without a position. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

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
	public void aShopNoLongerServedShowsTheServersMessageOnTheList() {
		Activity list = openShops(host, false);
		((ArrayNode) host.extranet.getData().path("boutiques").path("folder_boutiques_mobile")).remove(0);
		StickyListHeadersListView shops = (StickyListHeadersListView) list.findViewById(R.id.list_shops_shopsListView);
		// Nantes Centre, the first shop served, is the last of the list
		shops.getWrappedList().performItemClick(shops.getListChildAt(3), 3, 3);
		// The click must leave the list as the current screen and show the server's message
		// instead of a detail.
		assertSame(list, host.settle());
		assertEquals("Cette boutique n'existe plus.", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void aShopWithoutPositionOffersTheLocationSettingsOrGoesBack() {
		// Position 2 is Angers, the shop that this test treats as having no position.
		Activity detail = openShop(host, false, 2);
		assertEquals("Angers", text(detail, R.id.shop_detail_nom));
		// Without a position, the map button brings up the location-settings alert instead of the
		// map.
		host.tap(detail, "Voir sur la carte");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(detail.getString(R.string.app_gps_disabled), message(dialog));
		// The negative button declines the settings, and the detail must then stay the current
		// screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertSame(detail, host.settle());
	}

}
