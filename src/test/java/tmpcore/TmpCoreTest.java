package tmpcore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SlidingDrawer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import daldalor.malakoff.*;
import daldalor.malakoff.ui.launch.Splash;
import daldalor.malakoff.ui.login.Home;

// temporary (helper "core"): my screens and layouts, deleted after the run
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TmpCoreTest {
    @Test
    public void screens() throws Exception {
        Intent si = new Intent(Intent.ACTION_VIEW, Uri.parse("toutm://127.0.0.1:9;0;127.0.0.1:9;0"));
        Splash s = Robolectric.buildActivity(Splash.class, si).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent next = shadowOf(s).getNextStartedActivity();
        System.out.println("CORE splash -> " + next);
        Home h = Robolectric.buildActivity(Home.class, next).setup().get();
        SlidingDrawer d = (SlidingDrawer) h.findViewById(R.id.connect).getRootView().findViewById(R.id.login_content).getParent();
        for (int k = 0; k < 2; k++) {
        if (k == 1) d.open();
        View rv = h.getWindow().getDecorView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        rv.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream fo = new java.io.FileOutputStream("/tmp/core/home" + k + ".png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fo); }
        }
        View root = h.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("CORE home drawer h=" + d.getHeight() + " open=" + d.isOpened() + " connect shown=" + h.findViewById(R.id.connect).isShown());
        Intent c = new Intent(h, CGU2.class).putExtra("cgu", "<p>CGU</p>").putExtra(CGU2.BUTTON, true);
        CGU2 cg = Robolectric.buildActivity(CGU2.class, c).setup().get();
        System.out.println("CORE cgu button " + cg.findViewById(R.id.button_cgu).getVisibility());
        Robolectric.buildActivity(InitMotDePasse.class).setup();
        Intent w = new Intent(h, WebView2MTitre.class).putExtra("url", "http://127.0.0.1:9/x").putExtra("TITLE", "T").putExtra("QR", true);
        WebView2MTitre wv = Robolectric.buildActivity(WebView2MTitre.class, w).setup().get();
        System.out.println("CORE webview title " + ((android.widget.TextView) wv.findViewById(R.id.titre_topbar)).getText());
        int[] ls = {R.layout.audio_inbenta_popup, R.layout.application_item, R.layout.fingerprint_dialog, R.layout.spinner_custom_item,
            R.layout.spinner_custom_item_simu, R.layout.spinner_dropdown_custom_item, R.layout.fake_layout, R.layout.fragment_demo_pager,
            R.layout.push_carte_tp, R.layout.splash};
        for (int l : ls) {
            View v = LayoutInflater.from(h).inflate(l, null);
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            System.out.println("CORE-OK " + h.getResources().getResourceEntryName(l));
        }
        h.showPopupInfos("t", "m", "app_blocked");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CORE checkString " + CommonActivity.checkString("  ") + CommonActivity.checkString(" a "));
    }
}
