package daldalor.malakoff.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import daldalor.malakoff.R;
import daldalor.malakoff.ServiceClientSatisfaction;
import daldalor.malakoff.sante.releves.ListRelevesActivity;
import daldalor.malakoff.sante.remboursements.ListeRemboursementsSante;
import daldalor.malakoff.ui.login.Home;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/**
 * The app's own push messages: the system hands each to GcmBroadcastReceiver (the broadcast it is declared for), which
 * starts GcmIntentService; its notification opens the screen the message is about. Run from Splash against the
 * extranet stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmPushJobsTest {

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
	public void aReimbursementMessageOpensTheReimbursementsOfTheMemberLoggedIn() {
		host.logIn(host.startSplash(), "1000001", "Sante2020");
		Notification notification = push("SAN", "Votre+remboursement+du+14%2F05+est+disponible");
		assertEquals("Message de Malakoff Humanis", shadowOf(notification).getContentTitle());
		assertEquals("Votre remboursement du 14/05 est disponible", shadowOf(notification).getContentText());

		Activity remboursements = open(notification);
		assertTrue(remboursements instanceof ListeRemboursementsSante);
		ListView list = (ListView) remboursements.findViewById(R.id.listremboursementslastmonth);
		assertEquals("42,50 €", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.montant)).getText().toString());
	}

	@Test
	public void aStatementMessageOpensTheStatementsOnceLoggedIn() {
		host.startSplash();
		Activity home = open(push("DDS", "Votre+relev%C3%A9+de+mai+est+disponible"));
		assertTrue(home instanceof Home);
		assertTrue(((SlidingDrawer) home.findViewById(R.id.layer_fragment)).isOpened());
		Activity releves = host.logIn(home, "1000001", "Sante2020");
		assertTrue(releves instanceof ListRelevesActivity);
		ListView list = (ListView) releves.findViewById(R.id.liste_releves);
		assertEquals("Relevé du 31/05/2020", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString());
	}

	@Test
	public void theMessageAfterACallBackAsksHowItWent() {
		MyProperties rappel = new MyProperties(host.app);
		rappel.setProperty("rappel", "true");
		rappel.save();
		host.startSplash();
		Activity satisfaction = open(push(null, "Merci+d%27avoir+essay%C3%A9+notre+dispositif+innovant+de+rappel"));
		assertTrue(satisfaction instanceof ServiceClientSatisfaction);
		// The call-back is over: no banner waits for it any longer
		assertEquals("false", new MyProperties(host.app).getProperty("rappel"));
	}

	// ---- the system's part

	/** The push service delivers a message of that type to the app, as the system does; returns its notification. */
	private Notification push(String type, String message) {
		host.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(host.app.getPackageName())
				.putExtra("type", type).putExtra("message", message));
		host.settle();
		List<Notification> shown = shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	/** The member taps the notification; returns the screen reached. */
	private Activity open(Notification notification) {
		return host.start(shadowOf(notification.contentIntent).getSavedIntent());
	}
}
