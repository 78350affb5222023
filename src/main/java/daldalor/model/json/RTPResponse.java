/*
 * Two public Paiement arrays, one for last year and one for this year; both are null until
 * assigned.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Paiement;

public class RTPResponse {

	public Paiement[] paiementsLastYear;
	public Paiement[] paiementsThisYear;
}
