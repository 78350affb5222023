/*
 * Reads a payment's JSON through the app's shared object mapper and checks that a date given as
 * calendar fields becomes a Calendar, while a date given as text makes the read fail.
 */
package daldalor.model.json.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonMappingException;

import daldalor.malakoff.CommonActivity;
import daldalor.model.json.objects.DonneesPaiement;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A payment date as the server sends it (calendar fields, months from 0), read into a Calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJsonDeserializerTest {

	@Test
	public void calendarFieldsGiveThatDay() throws Exception {
		// The month field counts from 0, so 11 here has to come back as Calendar.DECEMBER, which
		// is 11.
		DonneesPaiement p = CommonActivity.objectMapper.readValue("{\"numeroVirement\":\"V1\",\"date\":{\"year\":2019,"
				+ "\"month\":11,\"dayOfMonth\":31,\"hourOfDay\":0,\"minute\":0,\"second\":0}}", DonneesPaiement.class);
		assertEquals(2019, p.getDate().get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, p.getDate().get(Calendar.MONTH));
		assertEquals(31, p.getDate().get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void dateAsTextIsRefused() throws Exception {
		try {
			// Only a calendar object is accepted for the date, so a plain string must raise a
			// JsonMappingException rather than produce an object.
			CommonActivity.objectMapper.readValue("{\"date\":\"31/12/2019\"}", DonneesPaiement.class);
			fail("a date in text is not a calendar");
		} catch (JsonMappingException expected) {
			// DataManager catches this and answers null
		}
	}
}
