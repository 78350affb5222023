// The host's part of a run under Robolectric, for the start runner (StartApp) and the tests: it starts the stand-in
// servers, installs what a device would give the app (the AndroidKeyStore stand-in, ANDROID_ID, the SDK pointed at
// its stand-in server), starts Splash with link data pointing the app at the extranet stand-in, and then does what
// the system does between screens: runs the main looper (waiting, with a bound, for the app's AsyncTasks, which it
// runs one at a time in order as AsyncTask.execute does, and moving the clock on to delays of a few seconds such as
// Splash's 2 s), delivers the services the app starts, sends the PendingIntents of the alarms it and the SDK set when
// they fall due, brings up the activities it starts, pausing and stopping the one left, brings back the one below
// when the current one finishes (with its result), and keeps the intents that leave the app. Every class run comes
// from the app.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorbevex.android.internal.UrlManager;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.ui.launch.Splash;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.extranet.ExtranetServer;
import stubs.faq.FaqServer;
import stubs.geocoder.GeocoderServer;
import stubs.sdk.SdkServer;
import stubs.webcallback.WebCallBackServer;

public class Host {

	public final ExtranetServer extranet;
	/** The FAQ search's stand-in, on https 127.0.0.1:443 (faq-mobile.example by the test JVM's hosts file). */
	public final FaqServer faq;
	/** The SDK's stand-in server, or null: then only the app's own services are delivered, not the SDK's. */
	public final SdkServer sdk;
	private final GeocoderServer geocoder;
	public final Application app;
	/** The call-back service's stand-in, whose address the extranet's /svi hands out. */
	public final WebCallBackServer callBack;
	private ActivityController<? extends Activity> current;
	/** The screens open, the current one first, and the request code each was started for (-1: no result asked). */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<>();
	/** The app's AsyncTasks not yet done, run one at a time in order as AsyncTask.execute does. */
	private final AtomicInteger backgroundTasks = new AtomicInteger();
	/** The intents that left the app (a phone call, a web page, a mail, a share...), in the order sent. */
	public final List<Intent> sentOut = new ArrayList<>();

	public Host(boolean withSdk) throws IOException {
		extranet = ExtranetServer.start(0);
		faq = FaqServer.start(443);
		geocoder = GeocoderServer.start();
		callBack = WebCallBackServer.start(0);
		extranet.getData().put("sviUrl", callBack.getUrl());
		app = RuntimeEnvironment.getApplication();
		endProcess();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			backgroundTasks.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					backgroundTasks.decrementAndGet();
				}
			});
		});
		AndroidKeyStoreProvider.install();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
		keepExternalStorage();
		sdk = withSdk ? SdkServer.start(0) : null;
		if (sdk != null) {
			UrlManager.setCustomURL(app, "http", sdk.getSdkHost());
		}
	}

	public void stop() {
		endProcess();
		extranet.stop();
		faq.stop();
		geocoder.stop();
		callBack.stop();
		if (sdk != null) {
			sdk.stop();
		}
	}

	/** The app's process ends: its singletons start empty next time (Robolectric keeps them from one test to the next). */
	private static void endProcess() {
		DataManager.removeInstance();
		ToutMApplication.setTbsData(null);
		ToutMApplication.setListeApplications(null);
		ToutMApplication.setThemeInfoContact(null);
		try {
			Field model = Model.class.getDeclaredField("model");
			model.setAccessible(true);
			model.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The device's external storage stays where the app's process first found it: CommonActivity keeps its recording's
	 * path there in a static, which Robolectric keeps from one test to the next, while it gives each test a new folder.
	 */
	private static void keepExternalStorage() throws IOException {
		try {
			Field recording = CommonActivity.class.getDeclaredField("mRcordFilePath");
			recording.setAccessible(true);
			Path storage = Paths.get((String) recording.get(null)).getParent();
			ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(storage));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the app as the launcher would, with the link data; returns the screen reached. */
	public Activity startSplash() {
		return start(new Intent(app, Splash.class).setData(Uri.parse(extranet.getLinkData())));
	}

	/** Starts an activity as the system would, in front of the current one; returns the screen reached. */
	public Activity start(Intent intent) {
		return start(intent, -1);
	}

	/** Starts an activity in front of the current one, for the result of that request code if it is 0 or more. */
	private Activity start(Intent intent, int requestCode) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> previous = current;
			if (previous != null) {
				previous.pause();
			}
			current = Robolectric.buildActivity(type, intent);
			requestCodes.put(current, requestCode);
			stack.push(current);
			current.setup();
			if (previous != null) {
				previous.stop();
				if (previous.get().isFinishing()) {
					previous.destroy();
					stack.remove(previous);
				}
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return settle();
	}

	/**
	 * The current screen has finished: as the system does, brings back the one below it, handing it the result of the
	 * finished one if it was started for a result, and destroys the finished one.
	 */
	private void back() {
		ActivityController<? extends Activity> finished = stack.pop();
		current = stack.peek();
		finished.pause();
		current.restart();
		int requestCode = requestCodes.remove(finished);
		if (requestCode >= 0) {
			shadowOf(current.get()).receiveResult(finished.getIntent(), shadowOf(finished.get()).getResultCode(),
					shadowOf(finished.get()).getResultIntent());
		}
		current.resume();
		finished.stop().destroy();
	}

	/**
	 * The app outside that the current screen started for a result (the camera, the gallery, a file picker: the last
	 * intent sent out) ends with that result, which the screen receives; returns the screen reached.
	 */
	public Activity answer(int resultCode, Intent data) {
		current.pause().stop().restart();
		shadowOf(current.get()).receiveResult(sentOut.get(sentOut.size() - 1), resultCode, data);
		current.resume();
		return settle();
	}

	/** The member types the login and password into Home's login drawer and taps "Se connecter"; returns the screen reached. */
	public Activity logIn(Activity home, String login, String password) {
		((TextView) home.findViewById(R.id.login)).setText(login);
		((TextView) home.findViewById(R.id.passw)).setText(password);
		home.findViewById(R.id.connect).performClick();
		return settle();
	}

	/** The member taps the text shown on the screen: the view that takes the touch, it or one holding it; returns the screen reached. */
	public Activity tap(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown() || !(view instanceof TextView) || !text.contentEquals(((TextView) view).getText()));
		for (View match : found) {
			for (View view = match; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
				if (view.isClickable()) {
					view.performClick();
					return settle();
				}
			}
		}
		throw new IllegalArgumentException("Nothing to tap shows " + text);
	}

	/** The member leaves the app and comes back to the current screen; returns the screen reached. */
	public Activity reopen() {
		current.pause().stop().restart().resume();
		return settle();
	}

	/**
	 * Runs the main looper until the app is quiet (about 30 s at most): waits for its background tasks, moves the
	 * clock on to delays of up to 3 s, delivers the services it starts, fires the alarms that have fallen due and
	 * brings up the activities it starts, those that its manifest resolves too (an intent leaving the app goes to
	 * sentOut). The clock moves 3 s at most in all, though an animation keeps asking for frames.
	 */
	public Activity settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long start = SystemClock.uptimeMillis();
		int quiet = 0;
		for (int i = 0; i < 1500 && quiet < 3; i++) {
			looper.idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() == null) {
				// The system resolves an intent without a component by the manifests' filters: the app's own is started
				ResolveInfo handler = app.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY);
				if (handler != null && handler.activityInfo.packageName.equals(app.getPackageName())) {
					started.setClassName(app, handler.activityInfo.name);
				}
			}
			if (started != null && started.getComponent() != null
					&& started.getComponent().getPackageName().equals(app.getPackageName())) {
				return start(started, requestCode(started));
			} else if (started != null) {
				sentOut.add(started);
			}
			if (stack.size() > 1 && current.get().isFinishing()) {
				back();
				quiet = 0;
			} else if (runService() || fireAlarm()) {
				quiet = 0;
			} else if (backgroundTasks.get() > 0 || httpCallRunning()) {
				quiet = 0;
				sleep();
			} else {
				Duration next = looper.getNextScheduledTaskTime();
				long wait = next.toMillis() - SystemClock.uptimeMillis();
				if (next.toMillis() > 0 && wait <= 3000 && next.toMillis() - start <= 3000) {
					looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
					quiet = 0;
				} else {
					quiet++;
					sleep();
				}
			}
		}
		return current == null ? null : current.get();
	}

	/**
	 * The member stays that long on the screen: time passes for real, as the app reads the wall clock of this machine
	 * (its classes are not instrumented), and the looper's clock runs on in step; the looper's tasks and the alarms
	 * fall due on the way, as on a device. Returns the screen reached.
	 */
	public Activity letTimePass(Duration time) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + time.toMillis();
		Activity screen = settle();
		for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
			long step = Math.min(left, 100);
			sleep(step);
			looper.idleFor(Duration.ofMillis(step));
			screen = settle();
		}
		return screen;
	}

	/** True while an OkHttp call that the app enqueued (the FAQ search's, through Retrofit) is under way. */
	private static boolean httpCallRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals("com.squareup.okhttp.Call$AsyncCall")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Sends the PendingIntent of an alarm that has fallen due, as the system would; true if one was. */
	private boolean fireAlarm() {
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (untilDue(alarm) <= 0) {
				alarms().fireAlarm(alarm);
				return true;
			}
		}
		return false;
	}

	private ShadowAlarmManager alarms() {
		return shadowOf(app.getSystemService(AlarmManager.class));
	}

	/** Milliseconds until the alarm is due, on the clock of its type (wall clock or time since boot). */
	private static long untilDue(ScheduledAlarm alarm) {
		boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
		return alarm.getTriggerAtMs() - (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
	}

	/** The request code the activity was started for, -1 if none (Robolectric logs each start for both). */
	private int requestCode(Intent started) {
		for (IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
			if (next.intent == started) {
				return next.requestCode;
			}
		}
		return -1;
	}

	/** Delivers the next service started, if any, as the system would; true if one was run. */
	private boolean runService() {
		Intent intent = shadowOf(app).getNextStartedService();
		if (intent == null) {
			return false;
		}
		String name = intent.getComponent().getClassName();
		if (sdk == null && !name.startsWith(app.getPackageName())) {
			return true;
		}
		try {
			Class<?> type = Class.forName(name);
			if (IntentService.class.isAssignableFrom(type)) {
				Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
			} else {
				Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	private static void sleep() {
		sleep(20);
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
