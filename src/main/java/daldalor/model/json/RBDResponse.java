/*
 * Public fields only: a Beneficiaire array, null until assigned, and a flag that defaults to
 * false.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Beneficiaire;

public class RBDResponse {

	public Beneficiaire[] beneficiaires;
	public boolean isCapsante;
}
