/*
 * Turns a JSON object with dayOfMonth, month and year into a Calendar by reading it into the
 * nested Root class and copying those three fields onto a fresh Calendar.
 */
package daldalor.model.json.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Calendar;

/**
 * Classe permettant la deserializeJson de la date en type calendar
 */
public class CalendarJsonDeserializer extends JsonDeserializer<Calendar> {
	private static class Root {
		/**
		 * A key missing from the JSON leaves its field at 0; dayOfMonth 0 then resolves to the
		 * last day of the previous month.
		 */
		public int dayOfMonth;
		public int month;
		public int year;
		
	}
	
	@Override
	public Calendar deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
		Root root = parser.readValueAs(Root.class);
		// Calendar.getInstance starts from the current moment in the default time zone, so hour,
		// minutes and seconds of the result are those at parse time, and a null root returns the
		// current date.
		Calendar calendar = Calendar.getInstance();
		if(root != null) {
			calendar.set(Calendar.YEAR, root.year);
			// Calendar months count from 0, so month 2 in the JSON yields March, and month 12
			// rolls into January of the next year under the default lenient calendar.
			calendar.set(Calendar.MONTH, root.month);
			calendar.set(Calendar.DAY_OF_MONTH, root.dayOfMonth);
		}
		return calendar;
	}
}
