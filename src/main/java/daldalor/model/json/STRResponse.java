/*
 * Two public RemboursementSTR arrays, one for this month and one for this year; both are null
 * until assigned.
 */
package daldalor.model.json;

import daldalor.model.json.objects.RemboursementSTR;

public class STRResponse {

	public RemboursementSTR[] remboursementsThisMonth;
	public RemboursementSTR[] remboursementsThisYear;
}
