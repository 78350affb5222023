package tmptabs;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import daldalor.malakoff.*;
import daldalor.malakoff.tabs.*;
import daldalor.malakoff.ui.inscrip.*;
import daldalor.malakoff.ui.reinit.*;
import daldalor.model.json.BoutonsInfo;

// temporary (helper "tabs"): opens the logged-out screens of the tabs area, deleted after the run
@RunWith(RobolectricTestRunner.class)
public class TmpTabsScreensTest {
    private void open(Class<? extends Activity> c, Intent i) {
        try {
            Activity a = Robolectric.buildActivity(c, i).create().start().resume().visible().get();
            System.out.println("TABS-SCREEN OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("TABS-SCREEN FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }
    @Test
    public void screens() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        BoutonsInfo leaf = new BoutonsInfo(); leaf.setTitre("Remboursements"); leaf.setSkill("SK1"); leaf.setType("sante");
        BoutonsInfo cat = new BoutonsInfo(); cat.setTitre("Santé"); cat.setTitreEcran("Santé"); cat.setType("sante"); cat.setFaq("sante");
        ArrayList<BoutonsInfo> l = new ArrayList<>(); l.add(leaf); cat.setListCategorie(l);
        SviCategories svi = new SviCategories(); svi.setSviOnlineV2(true); svi.setSviNbCreneauxMax(3); svi.setSviNbJoursMax(3); svi.setArborescence(new BoutonsInfo[]{cat});
        open(TabEnSavoirPlus.class, new Intent(ctx, TabEnSavoirPlus.class));
        open(EnSavoirPlus.class, new Intent(ctx, EnSavoirPlus.class));
        open(DecouvreEspaceClient.class, new Intent(ctx, DecouvreEspaceClient.class));
        open(QuestionsContrat.class, new Intent(ctx, QuestionsContrat.class).putExtra("sviJson", svi));
        open(ListCategories.class, new Intent(ctx, ListCategories.class).putExtra("categorie", cat).putExtra("sviOnline", true));
        open(ServiceClient3932.class, new Intent(ctx, ServiceClient3932.class).putExtra("categorie", leaf).putExtra("nbCreneauxMax", 3).putExtra("nbJoursMax", 3));
        open(ServiceClientConfirmation.class, new Intent(ctx, ServiceClientConfirmation.class).putExtra("categorie", leaf).putExtra("service", "se faire rappeler"));
        open(ServiceClientSatisfaction.class, new Intent(ctx, ServiceClientSatisfaction.class).putExtra("skillService", "appeler").putExtra("typeContrat", "sante"));
        open(ServiceClientSatisfactionRemerciements.class, new Intent(ctx, ServiceClientSatisfactionRemerciements.class));
        open(InscriptionActivity.class, new Intent(ctx, InscriptionActivity.class));
        open(InscriptionOkActivity.class, new Intent(ctx, InscriptionOkActivity.class));
        open(InscriptionAfterOkActivity.class, new Intent(ctx, InscriptionAfterOkActivity.class));
        open(InscriptionDejaClientActivity.class, new Intent(ctx, InscriptionDejaClientActivity.class));
        open(InscriptionKoActivity.class, new Intent(ctx, InscriptionKoActivity.class));
        open(InscriptionKookActivity.class, new Intent(ctx, InscriptionKookActivity.class));
        open(ReinitActivity.class, new Intent(ctx, ReinitActivity.class));
        open(ReinitResultActivity.class, new Intent(ctx, ReinitResultActivity.class));
        open(ApplicationDetailActivity.class, new Intent(ctx, ApplicationDetailActivity.class));
    }
}
