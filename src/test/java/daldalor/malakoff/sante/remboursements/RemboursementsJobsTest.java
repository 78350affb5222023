/*
 * Robolectric tests of the reimbursements section, on a new Host per test. A member signs in
 * through rubrique and the month-grouped list is checked. Its footer then loads the remaining
 * rows, and a tapped row opens the detail view with its transfers, then each beneficiary's care
 * lines. A second member, 1000004, has a first payment that fills extra columns both in the list
 * row and in the detail lines.
 */
package daldalor.malakoff.sante.remboursements;

import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.row;
import static daldalor.malakoff.sante.EspaceSante.tapItem;
import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import daldalor.malakoff.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/** Reimbursements (/tbsremb), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemboursementsJobsTest {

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
	public void aMemberSeesItsReimbursementsLoadsMoreAndOpensOne() {
		Activity liste = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_list_remboursements);
		assertTrue(liste instanceof ListeRemboursementsSante);
		ListView list = (ListView) liste.findViewById(R.id.listremboursementslastmonth);
		// The latest first, under its month, 15 of the 17, then the footer that loads more
		assertEquals("Mai 2020", text(row(list, 0), R.id.layoutmois_mois));
		assertEquals("Emis le 14/05/2020", text(row(list, 1), R.id.date));
		assertEquals("42,50 €", text(row(list, 1), R.id.montant));
		assertEquals("2 virements", text(row(list, 1), R.id.nbvirement));
		// 15 payment rows, 5 month header rows and the footer make 21. After loading more, 17
		// payments under 6 months plus the footer make 24.
		assertEquals(15 + 5 + 1, list.getAdapter().getCount());
		View footer = row(list, list.getAdapter().getCount() - 1);
		footer.findViewById(R.id.bouton_charger).performClick();
		assertEquals(17 + 6 + 1, list.getAdapter().getCount());
		// Index count - 2 is the last payment, just above the footer, and here it is the oldest
		// one: 16/12/2019.
		assertEquals("Emis le 16/12/2019", text(row(list, list.getAdapter().getCount() - 2), R.id.date));

		// Row 1 is the 14/05/2020 payment of two transfers, 8,00 € and 34,50 €, which add up to
		// the 42,50 € shown on that row.
		Activity detail = tapItem(host, list, 1);
		assertTrue(detail instanceof PrestationView);
		ListView lignes = (ListView) detail.findViewById(R.id.detail_remb_listview);
		// Its two transfers, then each beneficiary's care
		assertEquals("8,00 €", text(row(lignes, 0), R.id.montant_total_top));
		assertEquals("34,50 €", text(row(lignes, 1), R.id.montant_total_top));
		assertEquals("Léa", text(row(lignes, 2), R.id.remb_detail_benef));
		assertEquals("Consultation pédiatre", text(row(lignes, 3), R.id.prestation_type));
		assertEquals("8,00 €", text(row(lignes, 3), R.id.prestation_remb));
		assertEquals("Marie", text(row(lignes, 4), R.id.remb_detail_benef));
		assertEquals("Pharmacie", text(row(lignes, 5), R.id.prestation_type));
	}

	// ---- rules

	@Test
	public void aTopUpPaymentAndAnotherPayersPartAddTheirColumns() {
		// Member 1000004 signs in with its own password. Its first payment, at row 1 under the
		// month header, is the one that carries the extra columns.
		ListView list = (ListView) rubrique(host, "1000004", "Vigie2020", R.id.contrat_sante_list_remboursements).findViewById(R.id.listremboursementslastmonth);
		assertEquals("18,00 €", text(row(list, 1), R.id.montant));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.viamedis).getVisibility());

		Activity detail = tapItem(host, list, 1);
		ListView lignes = (ListView) detail.findViewById(R.id.detail_remb_listview);
		// Of the two transfer rows, only the second shows the decompte_viamedis column.
		assertEquals(View.GONE, row(lignes, 0).findViewById(R.id.decompte_viamedis).getVisibility());
		assertEquals(View.VISIBLE, row(lignes, 1).findViewById(R.id.decompte_viamedis).getVisibility());
		// Besides the 18,00 € refund that the list row also showed, this care line fills the mm
		// label and the mm2, autre and rac columns.
		View optique = row(lignes, 3);
		assertEquals("18,00 €", text(optique, R.id.prestation_remb));
		assertEquals(detail.getString(R.string.mm1), text(optique, R.id.prestation_mm_label));
		assertEquals("6,00 €", text(optique, R.id.prestation_mm2));
		assertEquals("20,00 €", text(optique, R.id.prestation_autre));
		assertEquals("107,00 €", text(optique, R.id.prestation_rac));
	}
}
