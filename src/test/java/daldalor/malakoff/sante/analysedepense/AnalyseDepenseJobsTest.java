/*
 * Tests the spending analysis screen under Robolectric. It holds a pie fragment and a list
 * fragment, found by their tags. Tapping a beneficiary in the drawer grid, a category row or the
 * coverage button changes both fragments, and the tests compare the pie's slices with the rows of
 * the list. The pie values print as Java floats, such as 510.6, while the list rows use French
 * amounts, such as 510,60€. The last test refuses /tbsad and checks the error stays on the health
 * space.
 */
package daldalor.malakoff.sante.analysedepense;

import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.row;
import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import daldalor.malakoff.R;
import daldalor.malakoff.sante.EspaceSante;
import daldalor.malakoff.sante.solutionsbudget.SolutionsBudgetActivity;
import daldalor.malakoff.tabs.TabSante;
import daldalor.malakoff.utils.piechart.MMPieChart;

import java.util.ArrayList;
import java.util.List;

import org.eazegraph.lib.models.PieModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/** Spending analysis (/tbsad), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyseDepenseJobsTest {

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
	public void aMemberReadsItsSpendingOnThePieAndInTheListForOneBeneficiaryThenGoesOnToBudgetSolutions() {
		Activity analyse = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_bloc_analyse_depense);
		assertTrue(analyse instanceof AnalyseDepenseActivity);
		View graphique = fragment(analyse, "fragmentLeft");
		View liste = fragment(analyse, "fragmentRight");
		// A slice per kind of care of all the member's care, and their total
		assertEquals(List.of("Médecine de ville 510.6", "Pharmacie 124.7", "Dentaire 90.0"), parts(graphique));
		assertEquals("TOTAL\nde vos dépenses\n725,30€", text(graphique, R.id.ad_graph_categorie_total_depense));

		graphique.findViewById(R.id.ad_switch_graph_button).performClick();
		host.settle();
		assertEquals(View.VISIBLE, liste.getVisibility());
		assertEquals(List.of("Médecine de ville 510,60€", "Pharmacie 124,70€", "Dentaire 90,00€"), lignes(liste, R.id.ad_liste_containern1));

		// Léa, chosen in the beneficiaries' drawer: her spending only, then her care of one kind
		row((GridView) analyse.findViewById(R.id.content_benef), 3).performClick();
		host.settle();
		assertEquals("Pour Léa", text(liste, R.id.ad_depense_benef));
		assertEquals(List.of("Médecine de ville 90,00€", "Pharmacie 25,50€"), lignes(liste, R.id.ad_liste_containern1));
		((ViewGroup) liste.findViewById(R.id.ad_liste_containern1)).getChildAt(0).performClick();
		host.settle();
		assertEquals("Analyse de mes dépenses\nMédecine de ville", text(analyse, R.id.titre_topbar));
		assertEquals(List.of("Consultation généraliste 25,00€", "Consultation pédiatre 35,00€", "Orthophonie 30,00€"),
				lignes(liste, R.id.ad_liste_containern2));
		assertEquals(List.of("Consultation généraliste 25.0", "Consultation pédiatre 35.0", "Orthophonie 30.0"), parts(graphique));
		assertEquals("TOTAL\nMédecine de ville\n90,00€", text(graphique, R.id.ad_graph_categorie_total_depense));

		analyse.findViewById(R.id.ad_push_container).performClick();
		assertTrue(host.settle() instanceof SolutionsBudgetActivity);
	}

	// ---- rules

	@Test
	public void beyondFiveCaresOfAKindTheRestIsSummedUnderAutres() {
		Activity analyse = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_bloc_analyse_depense);
		View liste = fragment(analyse, "fragmentRight");
		((ViewGroup) liste.findViewById(R.id.ad_liste_containern1)).getChildAt(0).performClick();
		host.settle();
		// The largest first; analyses, paediatrician and speech therapy make up Autres
		assertEquals(List.of("Radiologie 124,00€", "Consultation spécialiste 100,00€", "Consultation généraliste 75,00€",
				"Ostéopathie 60,00€", "Kinésithérapie 48,00€", "Autres 103,60€"), lignes(liste, R.id.ad_liste_containern2));
		assertEquals(List.of("Radiologie 124.0", "Consultation spécialiste 100.0", "Consultation généraliste 75.0", "Ostéopathie 60.0",
				"Kinésithérapie 48.0", "Autres 103.6"), parts(fragment(analyse, "fragmentLeft")));
	}

	@Test
	public void theCoverageViewSplitsTheSpendingByPayerNamingTheBaseContractBesideTheTopUp() {
		Activity analyse = rubrique(host, "1000004", "Vigie2020", R.id.contrat_sante_bloc_analyse_depense);
		analyse.findViewById(R.id.ad_prise_charge).performClick();
		host.settle();
		View liste = fragment(analyse, "fragmentRight");
		// Five payers: 21,50 + 20,00 + 19,50 + 6,00 + 108,00 = 175,00€. The pie has a slice for
		// each of the five.
		assertEquals(List.of(analyse.getString(R.string.ad_pec_secu) + " 21,50€", analyse.getString(R.string.ad_pec_autres) + " 20,00€",
				analyse.getString(R.string.ad_pec_mm_prev) + " 19,50€", analyse.getString(R.string.ad_pec_mm_surco) + " 6,00€",
				analyse.getString(R.string.ad_pec_rac) + " 108,00€"), lignes(liste, R.id.ad_liste_containerpec));
		assertEquals(5, parts(fragment(analyse, "fragmentLeft")).size());
		// Anne's care has no top-up: her contract's part takes the plain label
		row((GridView) analyse.findViewById(R.id.content_benef), 2).performClick();
		host.settle();
		assertEquals(List.of(analyse.getString(R.string.ad_pec_secu) + " 16,50€", analyse.getString(R.string.ad_pec_mm) + " 7,50€",
				analyse.getString(R.string.ad_pec_rac) + " 1,00€"), lignes(liste, R.id.ad_liste_containerpec));
	}

	@Test
	public void aRefusedAnalysisShowsTheServersMessageOnTheHealthSpace() {
		Activity sante = EspaceSante.ouvrir(host, "1000001", "Sante2020");
		host.extranet.refuse("/servlets/m/tbsad");
		sante.findViewById(R.id.contrat_sante_bloc_analyse_depense).performClick();
		// The analysis screen is not opened, and the health space stays in front with the server's
		// message.
		assertTrue(host.settle() instanceof TabSante);
		assertEquals("Service indisponible.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static View fragment(Activity analyse, String tag) {
		// Reads the root view of the fragment added under that tag.
		return ((FragmentActivity) analyse).getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** The pie's slices: label and value. */
	private static List<String> parts(View graphique) {
		List<String> parts = new ArrayList<>();
		for (PieModel part : ((MMPieChart) graphique.findViewById(R.id.piechart)).getData()) {
			parts.add(part.getLegendLabel() + " " + part.getValue());
		}
		return parts;
	}

	/** The rows shown in that container of the list: label and amount. */
	private static List<String> lignes(View liste, int container) {
		ViewGroup lignes = (ViewGroup) liste.findViewById(container);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < lignes.getChildCount(); i++) {
			// Hidden children are skipped, so only the rows shown are compared.
			if (lignes.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown.add(text(lignes.getChildAt(i), R.id.ad_list_texte) + " " + text(lignes.getChildAt(i), R.id.ad_list_montant));
			}
		}
		return shown;
	}
}
