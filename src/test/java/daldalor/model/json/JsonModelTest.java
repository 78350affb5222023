/*
 * Reads JSON strings with the ObjectMapper the screens share and checks how it maps server answers
 * onto StartResponse and PARResponse. It shows that keys match whatever their case, that an empty
 * array given where an object is expected becomes null, and that 0 and 1 are read as booleans.
 * Robolectric runs the tests because CommonActivity is an Android class.
 */
package daldalor.model.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daldalor.malakoff.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server answers read by the mapper the screens share (CommonActivity.objectMapper). */
@RunWith(RobolectricTestRunner.class)
public class JsonModelTest {

	@Test
	public void startAnswerIgnoresUnknownFieldsMatchesAnyCaseAndTakesEmptyArrayAsNull() throws Exception {
		StartResponse sr = CommonActivity.objectMapper.readValue("{\"internaute\":{\"codeLogin\":\"1234567\","
				+ "\"LIBELLENOM\":\"DUPONT\",\"AMC\":\"775 691 181\",\"nombrePushSante\":2,\"champAjoute\":[1,2],"
				+ "\"profil\":{\"profilSante\":true,\"profilNouveau\":true}},\"activitesCentreDeSante\":[],\"version\":3}",
				StartResponse.class);
		// LIBELLENOM fills libelleNom below, so keys match regardless of case.
		assertEquals("1234567", sr.internaute.codeLogin);
		assertEquals("DUPONT", sr.internaute.libelleNom);
		assertEquals("775 691 181", sr.internaute.AMC);
		assertEquals(2, sr.internaute.nombrePushSante);
		assertTrue(sr.internaute.profil.profilSante);
		// profilRetraite is absent from the JSON and stays false.
		assertFalse(sr.internaute.profil.profilRetraite);
		// An empty array for an array field stays a zero-length array, not null.
		assertEquals(0, sr.activitesCentreDeSante.length);

		sr = CommonActivity.objectMapper.readValue("{\"internaute\":{\"codeLogin\":\"1\",\"profil\":[]}}", StartResponse.class);
		// The same empty array, given where the profil object is expected, becomes null.
		assertNull(sr.internaute.profil);
	}

	@Test
	public void partnerFlagsSentAsNumbersReadAsBooleans() throws Exception {
		PARResponse par = CommonActivity.objectMapper.readValue("{\"titre\":\"Centre\",\"optam\":1,\"charteOptique\":0,"
				+ "\"charteDentaire\":1,\"appartenanceReseau\":true}", PARResponse.class);
		// 1 is read as Boolean.TRUE and 0 as false, while a real JSON true still reads as true.
		assertEquals(Boolean.TRUE, par.optam);
		assertFalse(par.charteOptique);
		assertTrue(par.charteDentaire);
		assertTrue(par.appartenanceReseau);
	}
}
