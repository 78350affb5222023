package daldalor.malakoff.ui.launch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import daldalor.malakoff.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash's link data "<scheme>//<host>;<https 0/1>;<mobile host>;<https 0/1>" chooses the hosts the app calls. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private static void open(String data) {
		Robolectric.buildActivity(Splash.class,
				new Intent(RuntimeEnvironment.getApplication(), Splash.class).setData(Uri.parse(data))).create();
	}

	@Test
	public void theLinkDataGivesEachHostItsScheme() {
		open("extranet://extranet.test:8443;1;mobile.test;0");
		assertEquals("https://extranet.test:8443", DataManager.getInstance().getHostname());
		assertEquals("http://mobile.test", DataManager.getInstance().getHostnameMobile());

		// Link data without hosts keeps the production hosts
		open("extranet://");
		assertEquals("https://extranet.example", DataManager.getInstance().getHostname());
		assertEquals("https://extranet.example", DataManager.getInstance().getHostnameMobile());

		// So does a host without its https flags
		open("extranet://extranet.test");
		assertEquals("https://extranet.example", DataManager.getInstance().getHostname());
	}
}
