package tmptabs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import daldalor.malakoff.R;

// temporary (helper "tabs"): inflates the tabs area layouts, deleted after the run
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TmpTabsLayoutsTest {
    @Test
    public void inflateAll() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        a.setTheme(android.R.style.Theme_Holo_Light);
        int[] ls = {R.layout.tabaccueil, R.layout.tabsante, R.layout.tabretraite, R.layout.tabretraite_nonclient, R.layout.tabpprevoyance,
            R.layout.tabpartenaires, R.layout.tabensavoirplus, R.layout.application_detail, R.layout.service_client_3932,
            R.layout.service_client_confirmation, R.layout.service_client_satisfaction, R.layout.service_client_satisfaction_remerciement,
            R.layout.questions_contrat, R.layout.list_categorie, R.layout.list_categorie_item, R.layout.reglages, R.layout.en_savoir_plus,
            R.layout.decouvre_espace_client, R.layout.inscription, R.layout.inscription_ok, R.layout.inscription_after_ok,
            R.layout.inscription_deja_client, R.layout.inscription_ko, R.layout.inscription_kook, R.layout.reinit,
            R.layout.reinit_confirm_mail, R.layout.reinit_edit_mail, R.layout.reinit_result, R.layout.spinner_item,
            R.layout.spinner_svi_rappel_item, R.layout.spinner_custom_item, R.layout.solutions_budget_item};
        for (int l : ls) {
            View v = LayoutInflater.from(a).inflate(l, null);
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 720, v.getMeasuredHeight());
            System.out.println("TABS-OK " + a.getResources().getResourceEntryName(l));
        }
        // banner relayout as CommonActivity does it
        View acc = LayoutInflater.from(a).inflate(R.layout.tabaccueil, null);
        View c = acc.findViewById(R.id.ad_push_appel_container);
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(android.widget.RelativeLayout.BELOW, R.id.ad_selector);
        c.setLayoutParams(lp);
        acc.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        System.out.println("TABS-OK banner relayout");
    }
}
