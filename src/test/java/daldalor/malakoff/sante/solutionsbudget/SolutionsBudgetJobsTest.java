/*
 * A Robolectric test of the budget solutions section, on a new Host. Member 1000001 signs in and
 * the four advice headlines are read in order. The third one is unfolded, then a kind of care is
 * chosen from the grid and the list narrows to that kind's advice.
 */
package daldalor.malakoff.sante.solutionsbudget;

import static daldalor.malakoff.sante.EspaceSante.deplier;
import static daldalor.malakoff.sante.EspaceSante.row;
import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.text;
import static daldalor.malakoff.sante.EspaceSante.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import daldalor.malakoff.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/** Budget solutions (/tbsmgdr), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SolutionsBudgetJobsTest {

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
	public void aMemberReadsTheAdviceOnTheKindsOfCareItSpendsOnThenKeepsOneKind() {
		Activity solutions = rubrique(host, "1000001", "Sante2020", R.id.solutions_budget);
		assertTrue(solutions instanceof SolutionsBudgetActivity);
		ListView liste = (ListView) solutions.findViewById(R.id.list_solutions);
		// texts reads the headline of every row, in list order.
		assertEquals(List.of("Consultez un médecin du parcours de soins coordonnés", "Préférez les médecins sans dépassement d'honoraires",
				"Demandez les médicaments génériques", "Demandez un devis avant vos soins prothétiques"), texts(liste, R.id.solutions_accroche));
		// deplier unfolds item 2, the generics advice, and returns its view. The expected text
		// ends with a newline.
		View conseil = deplier(liste, 2);
		assertEquals("Un générique coûte en moyenne 30 % de moins que le médicament d'origine, pour la même efficacité.\n",
				text(conseil, R.id.solutions_texte));

		// Optique, on which the member spent nothing, can't be chosen; Dentaire keeps its advice only
		GridView natures = (GridView) solutions.findViewById(R.id.content_categorie);
		// Cell 5 of the grid is disabled, while cell 4 is the one tapped next.
		assertFalse(row(natures, 5).isEnabled());
		row(natures, 4).performClick();
		// Once the tap settles, the selected label reads Dentaire and the list keeps only the last
		// of the four headlines.
		host.settle();
		assertEquals("Dentaire", text(solutions, R.id.solutions_selected));
		assertEquals(List.of("Demandez un devis avant vos soins prothétiques"),
				texts((ListView) solutions.findViewById(R.id.list_solutions), R.id.solutions_accroche));
	}
}
