package tmptabs;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import android.os.Looper;
import daldalor.malakoff.*;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.tabs.*;
import daldalor.model.json.StartResponse;
import daldalor.model.json.objects.*;

// temporary (helper "tabs"): opens the logged-in tabs with a start response, deleted after the run
@RunWith(RobolectricTestRunner.class)
public class TmpTabsLoggedTest {
    private void open(Class<? extends Activity> c) {
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("pref_ups", 0).edit().putLong("session", System.currentTimeMillis()).commit();
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("Nbr_ouvertures_connecte", 10).commit();
            Activity a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).create().start().resume().visible().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            System.out.println("TABS-SCREEN OK " + c.getSimpleName() + " finishing=" + a.isFinishing());
        } catch (Throwable t) {
            System.out.println("TABS-SCREEN FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }
    private void run(boolean sante, boolean ret, boolean cot, boolean prev) {
        StartResponse sr = new StartResponse();
        Internaute it = new Internaute(); it.codeLogin = "u1"; it.libelleNom = "Martin"; it.libellePrenom = "Anne"; it.libelleEmail = "a@b.c";
        Profil p = new Profil(); p.profilSante = sante; p.profilRetraite = ret; p.profilCotisantRetraite = cot; p.profilPrevoyance = prev;
        it.profil = p; sr.internaute = it; sr.activitesCentreDeSante = new Activite[0];
        Model.getInstance().setStartResponse(sr);
        System.out.println("TABS-PROFILE " + sante + ret + cot + prev);
        open(TabAccueil.class);
        open(TabSante.class);
        open(TabRetraite.class);
        open(TabPrevoyance.class);
        open(TabPartenaires.class);
        open(Reglages.class);
    }
    @Test
    public void tabs() {
        run(true, true, false, true);
        run(true, false, false, false);
        run(false, false, true, false);
        run(false, false, false, false);
    }
}
