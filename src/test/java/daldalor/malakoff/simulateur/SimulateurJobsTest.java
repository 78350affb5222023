/*
 * Drives the benefits simulator from the health space of member 1000001. The "Mes garanties" row
 * opens the simulator, a kind of care and an act are chosen, and the calculation screen's amounts
 * are checked. The helper calcul goes through the spinner, the continue button, the act list and
 * the calculation screen in turn. It settles the Host after each step so that the screen it
 * returns is the one in front. Each test gets its own Host, started before and stopped after, so
 * no state carries from one test to the next.
 */
package daldalor.malakoff.simulateur;

import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import daldalor.malakoff.R;
import daldalor.malakoff.sante.EspaceSante;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Host;

/** Simulator (/rbd, /rpcs, /rpa, /rre), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SimulateurJobsTest {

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
	public void aMemberSimulatesTheReimbursementOfAConsultationThenOfADentalCrown() {
		// The guarantees' row of the health space shows to the member whose profile has the health passport
		Activity simulateur = host.tap(EspaceSante.ouvrir(host, "1000001", "Sante2020"), "Mes garanties");
		assertTrue(simulateur instanceof SimulateurActivity);
		Spinner beneficiaires = (Spinner) simulateur.findViewById(R.id.spinner_beneficiaires);
		assertEquals("Marie Durand", beneficiaires.getSelectedItem());
		Spinner postes = (Spinner) simulateur.findViewById(R.id.spinner_prestation);
		// Two kinds of care are offered, and calcul picks them by position: dental at 0 and
		// consultation at 1, as the two flows below use them.
		assertEquals(2, postes.getCount());

		// A consultation, whose fixed fee is simulated at once
		Activity calcul = calcul(simulateur, 1, "Consultation d'un médecin généraliste");
		assertEquals("+ 16.50 €", text(calcul, R.id.montant_ss));
		assertEquals("+ 7.50 €", text(calcul, R.id.montant_mm));
		// The two shares add up: 16.50 on the ss line plus 7.50 on the mm line gives the 24.00
		// total, and 1.00 stays with the member.
		assertEquals("= 24.00 €", text(calcul, R.id.montant_total));
		assertEquals("1.00 €", text(calcul, R.id.montant_a_ma_charge));
		calcul.onBackPressed();
		// Back from the calculation, then back from the act list, so the simulator is in front
		// again and calcul can reuse its spinner.
		host.settle().onBackPressed();
		assertTrue(host.settle() instanceof SimulateurActivity);

		// A dental crown, whose quote is typed in, beyond the guarantee
		calcul = calcul(simulateur, 0, "Couronne céramo-métallique sur dent visible");
		TextView montant = (TextView) calcul.findViewById(R.id.acte_montant);
		montant.setText("500");
		// The quote is submitted through the keyboard's done action, as a member would, and
		// settling lets the screen recompute before the amounts are read.
		montant.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.settle();
		assertEquals("+ 84.00 €", text(calcul, R.id.montant_ss));
		assertEquals("+ 216.00 €", text(calcul, R.id.montant_mm));
		// Of the 500 quoted, 84 plus 216 gives 300 reimbursed, leaving 200 to the member; the red
		// alert picture shows because the quote goes beyond the guarantee.
		assertEquals("200.00 €", text(calcul, R.id.montant_a_ma_charge));
		assertEquals(View.VISIBLE, calcul.findViewById(R.id.picto_alert_red).getVisibility());
	}

	// ---- rules

	@Test
	public void aQuoteWithinTheGuaranteeRaisesNoAlertAndAZeroAmountIsRefused() {
		Activity calcul = calcul(host.tap(EspaceSante.ouvrir(host, "1000001", "Sante2020"), "Mes garanties"), 0, "Couronne céramo-métallique sur dent visible");
		TextView montant = (TextView) calcul.findViewById(R.id.acte_montant);
		montant.setText("250");
		montant.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.settle();
		assertEquals("+ 166.00 €", text(calcul, R.id.montant_mm));
		// Nothing left to pay means the two shares together cover the whole 250, so the alert
		// picture stays gone.
		assertEquals("0.00 €", text(calcul, R.id.montant_a_ma_charge));
		assertEquals(View.GONE, calcul.findViewById(R.id.picto_alert_red).getVisibility());

		// A zero quote gets no calculation; a dialog titled like the simulation asks for an amount
		// above 0 instead.
		montant.setText("0");
		montant.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(calcul.getString(R.string.simulation_titre), shadowOf(dialog).getTitle());
		assertEquals("Veuillez saisir un montant supérieur à 0 €.", ((TextView) dialog.findViewById(3)).getText().toString());
	}

	/** Chooses that kind of care, continues, and taps that act; returns the calculation's screen. */
	private Activity calcul(Activity simulateur, int poste, String acte) {
		((Spinner) simulateur.findViewById(R.id.spinner_prestation)).setSelection(poste);
		// Settles after the selection so the screen has reacted before the continue button is
		// pressed.
		host.settle();
		simulateur.findViewById(R.id.bouton_continuer).performClick();
		Activity choix = host.settle();
		assertTrue(choix instanceof SimulateurChoixActivity);
		// The act is found by its label on the choice screen, and the screen that follows is
		// returned.
		Activity calcul = host.tap(choix, acte);
		assertTrue(calcul instanceof SimulateurCalculActivity);
		return calcul;
	}
}
