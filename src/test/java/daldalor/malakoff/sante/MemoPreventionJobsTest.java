/*
 * Tests the prevention memo screen under Robolectric. It opens the screen from the health space,
 * reads the headline of each memo row, expands one row to read its text, then picks another
 * beneficiary in the spinner and checks the list is rebuilt for her.
 */
package daldalor.malakoff.sante;

import static daldalor.malakoff.sante.EspaceSante.deplier;
import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.text;
import static daldalor.malakoff.sante.EspaceSante.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import daldalor.malakoff.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/** Prevention memo (/tbsmprev), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemoPreventionJobsTest {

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
	public void aMemberReadsThePreventionMemosOfEachBeneficiary() {
		Activity memos = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_memo_prevention);
		assertTrue(memos instanceof MemoPreventionActivity);
		// Marie's first, by her age and sex
		ListView liste = (ListView) memos.findViewById(R.id.list_memos);
		assertEquals(List.of("Dépistage du cancer du col de l'utérus", "Rappel diphtérie, tétanos, poliomyélite"), texts(liste, R.id.solutions_accroche));
		// Expanding row 1 shows its hidden text. The expected text ends with a newline.
		View memo = deplier(liste, 1);
		assertEquals("Le rappel est recommandé à 25, 45 et 65 ans, puis tous les 10 ans.\nVérifiez la date de votre dernier rappel dans votre carnet de santé.\n",
				text(memo, R.id.solutions_texte));

		// Léa's, chosen among the three beneficiaries
		Spinner beneficiaires = (Spinner) memos.findViewById(R.id.spinner_beneficiaires);
		// The spinner holds three beneficiaries. Index 2 is Léa.
		assertEquals(3, beneficiaires.getCount());
		beneficiaires.setSelection(2);
		// The list is fetched again after settling, so the rows read are those built for the new
		// choice.
		host.settle();
		assertEquals(List.of("Examen bucco-dentaire gratuit", "Vaccination contre les papillomavirus"),
				texts((ListView) memos.findViewById(R.id.list_memos), R.id.solutions_accroche));
	}
}
