/*
 * Tests the health contract screens under Robolectric. Each test logs in and opens the contract
 * row of the health space, then taps through the rights per beneficiary, the payment details, the
 * contributions and the contract itself. A member with one contract (1000001) goes straight to
 * SanteInformations. A member with several (1000004) first reaches ChoixContratSante. The rules
 * tests refuse a servlet path, alter the member's data or clear the model's STI answer, then check
 * that the screens show a dash, an empty value or the service message.
 */
package daldalor.malakoff.sante;

import static daldalor.malakoff.sante.EspaceSante.ouvrir;
import static daldalor.malakoff.sante.EspaceSante.rubrique;
import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/** Contracts and rights (/sti, /scot, /sli, /stp), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContratsSanteJobsTest {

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
	public void aMemberOfOneContractSeesItsRightsPerBeneficiaryItsPaymentsAndItsContract() {
		Activity contrat = rubrique(host, "1000001", "Sante2020", R.id.contrat_sante_info_contrat);
		assertTrue(contrat instanceof SanteInformations);
		assertEquals("Marie DURAND", text(contrat, R.id.mesdroitssante));

		Activity droits = host.tap(contrat, "Mes droits santé");
		assertEquals("Marie DURAND", text(droits, R.id.name));
		assertEquals("Active", text(droits, R.id.noemie));
		assertEquals("Ouvert", text(droits, R.id.tiers_payant));
		// Tapping a beneficiary's name on the contract screen opens that person's rights.
		droits = host.tap(contrat, "Léa DURAND");
		assertEquals("2120975333444", text(droits, R.id.social_sec_num));
		assertEquals("Suspendu", text(droits, R.id.tiers_payant));

		Activity paiement = host.tap(contrat, "Mes informations de paiement");
		assertEquals("FR76 3000 4000 0312 3456 7890 143", text(paiement, R.id.iban));
		// The same IBAN must appear in both fields.
		assertEquals("FR76 3000 4000 0312 3456 7890 143", text(paiement, R.id.paiement_iban));
		Activity cotisations = host.tap(contrat, "Mes cotisations");
		assertEquals("Prélèvement bancaire", text(cotisations, R.id.cotisation_mode_paiement));
		// The asterisk is part of the amount's text.
		assertEquals("58,40 € *", text(cotisations, R.id.derniere_cotisation_montant));
		assertEquals("05/05/2020", text(cotisations, R.id.derniere_cotisation_date));
		// Two rows of past contributions.
		assertEquals(2, ((LinearLayout) cotisations.findViewById(R.id.liste_cotisations)).getChildCount());
		Activity informations = host.tap(contrat, "Mon contrat");
		assertEquals("AF1000001", text(informations, R.id.numero_affiliation));
		// The management centre's address lines are joined with newlines.
		assertEquals("Centre de gestion santé\n21 rue Laffitte\n75009 Paris", text(informations, R.id.centre_gestion_2m));
	}

	@Test
	public void aMemberOfSeveralContractsChoosesOne() {
		Activity choix = rubrique(host, "1000004", "Vigie2020", R.id.contrat_sante_info_contrat);
		assertTrue(choix instanceof ChoixContratSante);

		Activity contrat = host.tap(choix, "Renfort Optique");
		assertTrue(contrat instanceof SanteInformations);
		// This contract lists no other beneficiaries, so their block is hidden.
		assertEquals(View.GONE, contrat.findViewById(R.id.layout_ayant_droits).getVisibility());
		Activity droits = host.tap(contrat, "Mes droits santé");
		assertEquals("Luc PETIT", text(droits, R.id.name));
		assertEquals("Ouvert", text(droits, R.id.tiers_payant));
		// The choice screen is tapped again after going deeper, and it still opens the other
		// contract. That contract lists Anne.
		Activity informations = host.tap(choix, "Complémentaire santé collective");
		assertEquals("Anne PETIT", text(host.tap(informations, "Anne PETIT"), R.id.name));
	}

	// ---- rules

	@Test
	public void aStateTheServerDoesNotGiveShowsADash() {
		// Refused before login, so the third-party-payment state is missing for every beneficiary.
		host.extranet.refuse("/servlets/m/sli");
		Activity choix = rubrique(host, "1000004", "Vigie2020", R.id.contrat_sante_info_contrat);
		Activity contrat = host.tap(choix, "Complémentaire santé collective");
		// Anne's third-party payment has no state; no Noémie state is given today
		Activity droits = host.tap(contrat, "Anne PETIT");
		assertEquals("-", text(droits, R.id.tiers_payant));
		assertEquals("-", text(droits, R.id.noemie));
	}

	@Test
	public void aNoemieStateMissingFromTheAnswerShowsADash() {
		((ObjectNode) host.extranet.member("1000004").path("contratsSante").path(0).path("listeAyantsDroitsJson").path(0)).remove("etatNoemie");
		Activity choix = rubrique(host, "1000004", "Vigie2020", R.id.contrat_sante_info_contrat);
		Activity droits = host.tap(host.tap(choix, "Complémentaire santé collective"), "Anne PETIT");
		assertEquals("-", text(droits, R.id.noemie));
	}

	@Test
	public void anAnswerWithoutContractsStillOpensTheContractScreen() {
		Activity sante = ouvrir(host, "1000001", "Sante2020");
		// As mesContratsEtDroitsSante does when /sti gives no contract
		Model.getInstance().setSTIResponse(null);
		// Opened directly, with index 0 and no STI answer, to check the screen and its links copes
		// with that.
		sante.startActivity(new Intent(sante, SanteInformations.class).putExtra(SanteInformations.STI_IDX, 0));
		Activity contrat = host.settle();
		assertTrue(contrat instanceof SanteInformations);
		assertEquals(View.GONE, contrat.findViewById(R.id.layout_ayant_droits).getVisibility());
		assertTrue(host.tap(contrat, "Mes droits santé") instanceof DroitsSante);
		assertTrue(host.tap(contrat, "Mes informations de paiement") instanceof InformationsBancaire);
		assertTrue(host.tap(contrat, "Mon contrat") instanceof InformationsContrat);
	}

	@Test
	public void theContractsShowWithoutTheirContributionsButNotWithoutThemselves() {
		Activity sante = ouvrir(host, "1000001", "Sante2020");
		// Refused after the health space is open. The contract screen still opens, and the
		// contributions amount shows empty.
		host.extranet.refuse("/servlets/m/scot");
		sante.findViewById(R.id.contrat_sante_info_contrat).performClick();
		Activity contrat = host.settle();
		assertTrue(contrat instanceof SanteInformations);
		assertEquals("", text(host.tap(contrat, "Mes cotisations"), R.id.derniere_cotisation_montant));

		// Once /sti is refused too, the contract screen does not open and the health space shows
		// the service message.
		host.extranet.refuse("/servlets/m/sti");
		sante.findViewById(R.id.contrat_sante_info_contrat).performClick();
		host.settle();
		assertEquals("Service indisponible.", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
	}
}
