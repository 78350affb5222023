/*
 * Robolectric tests of the requests section, on a new Host per test. Member 1000001 opens the
 * list, grouped under month headers with the newest first. A tapped request shows its status, and
 * from there the list of mails sent about it, where a tapped row unfolds its content. Other tests
 * add a June request at the end of host.extranet's data to check sorting and headers, and open a
 * request that has no mails.
 */
package daldalor.malakoff.sante.suividemandes;

import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.row;
import static daldalor.malakoff.sante.EspaceSante.tapItem;
import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.host.Host;

/** Requests (/svd at login, /svdlistm, /svdmail), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SuiviDemandesJobsTest {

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
	public void aMemberFollowsARequestAndReadsItsMails() {
		Activity demandes = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_demandes);
		assertTrue(demandes instanceof ListDemandesActivity);
		// The sticky-header list wraps a plain ListView, and its rows are read here.
		ListView list = ((StickyListHeadersListView) demandes.findViewById(R.id.liste_demandes)).getWrappedList();
		// The latest request first
		assertEquals("Optique", text(row(list, 0), R.id.motif_demande));
		assertEquals("Le 02/05/2020", text(row(list, 0), R.id.date_demande));

		Activity details = tapItem(host, list, 0);
		assertTrue(details instanceof DetailsDemandeActivity);
		assertEquals("Votre demande est enregistrée", text(details, R.id.statut_demande_texte));
		// This request has missing-piece mails, so the block with the button is shown.
		assertEquals(View.VISIBLE, details.findViewById(R.id.layout_pieces_manquantes).getVisibility());
		details.findViewById(R.id.button_pieces_manquantes).performClick();
		Activity mails = host.settle();
		assertTrue(mails instanceof ListMailsActivity);
		ListView courriers = ((StickyListHeadersListView) mails.findViewById(R.id.liste_mails)).getWrappedList();
		// The oldest first, each numbered in its kind; a tap opens it
		assertEquals("Email 1 - le 04/05/2020", text(row(courriers, 0), R.id.titre));
		View courrier = row(courriers, 1);
		assertEquals("Courrier 1 - le 06/05/2020", text(courrier, R.id.titre));
		// Tapping a mail's permanent part unfolds its content in place, inside the same row view.
		courrier.findViewById(R.id.layout_permanent).performClick();
		assertEquals(View.VISIBLE, courrier.findViewById(R.id.contenu_layout).getVisibility());
		// contenu_text_1 is checked with contains, because the address sits among other text.
		assertTrue(text(courrier, R.id.contenu_text_1).contains("12 rue des Lilas 75011 Paris"));
		assertEquals("Madame, pour traiter votre demande, merci de nous adresser la facture détaillée de votre opticien.",
				text(courrier, R.id.contenu_text_2));
	}

	// ---- rules

	@Test
	public void theRequestsAreSortedNewestFirstUnderTheirMonth() {
		// A request of June comes last from the server
		ObjectNode nouvelle = host.extranet.member("1000001").withArray("demandes").get(1).deepCopy();
		host.extranet.member("1000001").withArray("demandes").add(nouvelle.put("dateCreation", "03/06/2020").put("theme", "Dentaire"));
		StickyListHeadersListView list = (StickyListHeadersListView) rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_demandes).findViewById(R.id.liste_demandes);
		// Although it comes last from the server, the 03/06/2020 request is shown first.
		assertEquals("Dentaire", text(row(list.getWrappedList(), 0), R.id.motif_demande));
		// getHeaderView takes an item position, so items 0, 1 and 2 fall under June, May and March
		// 2020.
		assertEquals("Juin 2020", text(list.getAdapter().getHeaderView(0, null, list), R.id.mois_affichage));
		assertEquals("Mai 2020", text(list.getAdapter().getHeaderView(1, null, list), R.id.mois_affichage));
		assertEquals("Mars 2020", text(list.getAdapter().getHeaderView(2, null, list), R.id.mois_affichage));
	}

	@Test
	public void aRequestWithoutMailsHasNoMailButton() {
		ListView list = ((StickyListHeadersListView) rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_demandes).findViewById(R.id.liste_demandes)).getWrappedList();
		// Item 1 here is the Adhésion request, which has no mails, so the missing-piece block is
		// hidden.
		Activity details = tapItem(host, list, 1);
		assertEquals("Adhésion", text(details, R.id.demandes_details_sujet));
		assertEquals(View.GONE, details.findViewById(R.id.layout_pieces_manquantes).getVisibility());
	}
}
