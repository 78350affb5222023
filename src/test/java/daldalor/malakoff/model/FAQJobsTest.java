/*
 * Runs the health Q&A from the member's health space, with a Host of its own for each test. The
 * first test taps one question in FAQActivity and checks its answer text in FAQDetailActivity. The
 * second taps the adviser block and expects ListCategories, whose "Mes remboursements" topic leads
 * on to ServiceClient3932. Both tests start from EspaceSante.ouvrir with the member's credentials.
 */
package daldalor.malakoff.model;

import static daldalor.malakoff.sante.EspaceSante.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import daldalor.malakoff.ListCategories;
import daldalor.malakoff.R;
import daldalor.malakoff.ServiceClient3932;
import daldalor.malakoff.sante.EspaceSante;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.Host;

/** Health Q&A (/qri), run from Splash and login against the extranet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FAQJobsTest {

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
	public void aMemberReadsAnAnswerOfTheHealthQuestions() {
		Activity faq = host.tap(EspaceSante.ouvrir(host, "1000001", "Sante2020"), "Questions / réponses");
		assertTrue(faq instanceof FAQActivity);
		Activity reponse = host.tap(faq, "Comment envoyer une facture ?");
		assertTrue(reponse instanceof FAQDetailActivity);
		// The expected answer is fixed text, and the shown text is trimmed before the comparison.
		assertEquals("Dans l'espace santé, choisissez « Demande de remboursement », puis photographiez vos justificatifs.",
				text(reponse, R.id.content_detail_faq).trim());
	}

	@Test
	public void theAdviserBlockHandsOnToTheCallBackFlow() {
		Activity faq = host.tap(EspaceSante.ouvrir(host, "1000001", "Sante2020"), "Questions / réponses");
		// Clicked by its id; host.settle() then returns the screen that was reached.
		faq.findViewById(R.id.faq_svi_conseiller_container).performClick();
		// The health topic of the customer service, with its sub-topics
		Activity topics = host.settle();
		assertTrue(topics instanceof ListCategories);
		assertTrue(host.tap(topics, "Mes remboursements") instanceof ServiceClient3932);
	}
}
