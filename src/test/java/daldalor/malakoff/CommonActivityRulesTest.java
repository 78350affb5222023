/*
 * Runs static helpers and instance rules of CommonActivity through QuestionsContrat, a screen
 * built with Robolectric that needs no login. The Model singleton holds the login state and the
 * list of requests, so it is cleared before and after each test. connecte fakes a login in two
 * steps: it writes a current session time to the "pref_ups" preferences and sets a parsed
 * StartResponse with one profile flag. Started screens are read back from the shadow activity, and
 * the private short2byte is reached through reflection.
 */
package daldalor.malakoff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import daldalor.malakoff.model.Model;
import daldalor.malakoff.sante.CarteTiersPayant;
import daldalor.malakoff.sante.suividemandes.ListDemandesActivity;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.tabs.TabEnSavoirPlus;
import daldalor.malakoff.tabs.TabPartenaires;
import daldalor.malakoff.ui.login.Home;
import daldalor.model.json.StartResponse;
import daldalor.model.json.SuiviDemandes;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Rules of CommonActivity that the screens rest on, run from QuestionsContrat (it needs no login). */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityRulesTest {

	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

	/**
	 * Runs both before and after each test, so no state in the singleton leaks between tests or
	 * into other test classes.
	 */
	@Before
	@After
	public void deconnecte() {
		Model.getInstance().setStartResponse(null);
		Model.getInstance().setListDemandes(null);
	}

	private QuestionsContrat ecran() {
		return Robolectric.buildActivity(QuestionsContrat.class).setup().get();
	}

	private static Class<?> ecranDemarre(CommonActivity a) {
		// getNextStartedActivity consumes the intent, so each call sees only the screen started
		// since the last call; it returns null when nothing was started.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : shadowOf(i).getIntentClass();
	}

	private static void connecte(String profil) throws Exception {
		// A session time of now is what the login check sees. The JSON sets the given key, for
		// example "profilSante", to true under internaute.profil.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_ups", 0).edit()
				.putLong("session", System.currentTimeMillis()).commit();
		Model.getInstance().setStartResponse(CommonActivity.objectMapper.readValue("{\"internaute\":{\"libelleNom\":\"DUPONT\","
				+ "\"libellePrenom\":\"Jean\",\"profil\":{\"" + profil + "\":true}}}", StartResponse.class));
	}

	@Test
	public void checkStringWantsSomethingOtherThanSpaces() {
		assertFalse(CommonActivity.checkString(null));
		assertFalse(CommonActivity.checkString(""));
		// Spaces alone are rejected, while a lone tab passes, so tabs are not counted as blank.
		assertFalse(CommonActivity.checkString("   "));
		assertTrue(CommonActivity.checkString(" a "));
		assertTrue(CommonActivity.checkString("\t"));
	}

	@Test
	public void networkIsAvailableWhenConnectedOrConnecting() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(CommonActivity.isNetworkAvailable(app));
		// A network that exists but is disconnected still counts as unavailable. A connecting one
		// counts as available, whatever its type.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(CommonActivity.isNetworkAvailable(app));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(CommonActivity.isNetworkAvailable(app));
	}

	@Test
	public void short2bytePacksSamplesLowByteFirst() throws Exception {
		Method m = CommonActivity.class.getDeclaredMethod("short2byte", short[].class);
		m.setAccessible(true);
		// 0x1234 becomes the bytes 0x34 then 0x12, and -1 becomes 0xFF 0xFF: two bytes per sample,
		// low byte first.
		short[] samples = {0x1234, -1};
		byte[] pcm = (byte[]) m.invoke(ecran(), (Object) samples);
		assertArrayEquals(new byte[] {0x34, 0x12, (byte) 0xFF, (byte) 0xFF}, pcm);
		// The method also zeroes the array it was given, and the test checks this.
		assertArrayEquals(new short[] {0, 0}, samples);
	}

	@Test
	public void callAndCardWaitForTheirPermission() {
		QuestionsContrat a = ecran();
		a.callConseiller(null);
		// The dialog opened by callConseiller goes on to the permission request through its
		// negative button. Idling the main looper lets that request run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
		shadowOf(a).clearNextStartedActivities();
		// Request code 3 is the call. A denial starts nothing, and a grant starts an ACTION_CALL
		// intent with a tel: address.
		a.onRequestPermissionsResult(3, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(a).getNextStartedActivity());
		a.onRequestPermissionsResult(3, new String[] {Manifest.permission.CALL_PHONE}, new int[] {GRANTED});
		Intent appel = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, appel.getAction());
		assertEquals("tel", appel.getData().getScheme());

		a.carteTiersPayant(null, "carte_TP_SANTE");
		assertEquals(9, shadowOf(a).getLastRequestedPermission().requestCode);
		shadowOf(a).clearNextStartedActivities();
		// Request code 9 is the card. The storage permissions are granted on the application as
		// well as in the result, and then CarteTiersPayant opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		a.onRequestPermissionsResult(9, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {GRANTED});
		assertEquals(CarteTiersPayant.class, ecranDemarre(a));
	}

	@Test
	public void eachErrorAndConfirmationShowsItsOwnMessage() {
		QuestionsContrat a = ecran();
		a.onError("Premier");
		// The first dialog is closed before the second is raised, so the latest dialog must carry
		// the new message rather than the old one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		a.onError("Second");
		assertEquals("Second", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		a.onSuccess("Enregistré");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		a.onSuccess("Envoyé");
		assertEquals("Envoyé", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void goRebondOpensTheScreenOfEachLink() throws Exception {
		QuestionsContrat a = ecran();
		a.goRebond("Kalivia");
		assertEquals(TabPartenaires.class, ecranDemarre(a));
		a.goRebond("ecp://D");
		assertEquals(ListDemandesActivity.class, ecranDemarre(a));
		a.goRebond("Deep Inbenta suivi des demandes");
		assertEquals(ListDemandesActivity.class, ecranDemarre(a));
		a.goRebond("Contacts");
		assertEquals(TabEnSavoirPlus.class, ecranDemarre(a));
		a.goRebond("ecp://D_O");
		assertEquals(EnSavoirPlus.class, ecranDemarre(a));
		a.goRebond("inconnu");
		assertEquals(Home.class, ecranDemarre(a));
		connecte("profilSante");
		a.goRebond("inconnu");
		assertEquals(TabAccueil.class, ecranDemarre(a));
	}

	@Test
	public void requestsBadgeCountsRequestsInProgressForHealthOrProvidentMembers() throws Exception {
		// Five requests with different status codes; four of them count towards the badge.
		SuiviDemandes[] demandes = CommonActivity.objectMapper.readValue("[{\"codeStatut\":\"@ENR\"},{\"codeStatut\":\"@D\"},"
				+ "{\"codeStatut\":\"@D1\"},{\"codeStatut\":\"@ENRD\"},{\"codeStatut\":\"@CLO\"}]", SuiviDemandes[].class);
		connecte("profilPrevoyance");
		Model.getInstance().setListDemandes(demandes);
		QuestionsContrat a = ecran();
		// The count and the block are set when the screen is built, so the Model is filled before
		// ecran is called.
		assertEquals("4", ((TextView) a.findViewById(R.id.nbr_demandes)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bloc_suivi_demandes).getVisibility());

		connecte("profilRetraite");
		Model.getInstance().setListDemandes(demandes);
		// The same requests under a retirement profile leave the block hidden.
		assertEquals(View.GONE, ecran().findViewById(R.id.bloc_suivi_demandes).getVisibility());
	}
}
