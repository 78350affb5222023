// The start command (README, "Start"): runs the app from Splash under Robolectric against the stand-in servers and
// shows the screen reached: its activity class, its visible text and a PNG of it (Robolectric's native graphics).
//   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
//       [-Dlogin=1000001 -Dpassword=Sante2020]   then logs in as that member through the login drawer, waits for
//                                                 the SDK's next send and prints what its stand-in server received
//       [-Dbuild.dir=/tmp/build]                  the PNGs go to <build.dir>/start (target/start by default)
// Its name matches none of surefire's test patterns, so the normal test suite leaves it out.
package stubs.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Host host = new Host(true);
		try {
			Activity screen = host.startSplash();
			show(screen);
			String login = System.getProperty("login");
			if (login != null) {
				show(host.logIn(screen, login, System.getProperty("password", "")));
				// The member stays on the screen until the SDK's next send: its alarm for pending data is due within 10 s
				host.letTimePass(Duration.ofSeconds(11));
				StringBuilder attributes = new StringBuilder();
				host.sdk.getAttributes().forEach(attribute -> attributes.append(' ').append(attribute.path("attribute_key").asText())
						.append('=').append(attribute.path("attribute_value").asText()));
				System.out.println("SDK stand-in server, events: " + String.join(" ", host.sdk.getLogNames()) + "\n  attributes:" + attributes);
			}
		} finally {
			host.stop();
		}
	}

	/** Prints the activity's class and visible text (its windows and dialogs), and writes a PNG of it. */
	private static void show(Activity screen) throws Exception {
		View decor = screen.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		texts(decor, text);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && owner(dialog.getContext()) == screen) {
				View window = dialog.getWindow().getDecorView();
				text.append("  [dialog]\n");
				texts(window, text);
				canvas.drawColor(0x99000000);
				canvas.save();
				canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
				canvas.clipRect(0, 0, window.getWidth(), window.getHeight());
				canvas.drawColor(0xFFFFFFFF);
				window.draw(canvas);
				canvas.restore();
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			text.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		File dir = new File(System.getProperty("build.dir", "target"), "start");
		dir.mkdirs();
		File png = new File(dir, screen.getClass().getSimpleName() + ".png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen reached: " + screen.getClass().getName() + "\n" + text + "PNG: " + png.getAbsolutePath());
	}

	private static Context owner(Context context) {
		return context instanceof ContextWrapper && !(context instanceof Activity) ? owner(((ContextWrapper) context).getBaseContext()) : context;
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView field = (TextView) view;
			if (field.getText().length() > 0) {
				boolean hidden = field.getTransformationMethod() instanceof PasswordTransformationMethod;
				out.append("  ").append(hidden ? "••••••" : field.getText()).append('\n');
			} else if (field.getHint() != null) {
				out.append("  [").append(field.getHint()).append("]\n");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
