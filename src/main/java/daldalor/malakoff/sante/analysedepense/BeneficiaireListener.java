/*
 * Host callback for a picked beneficiary; null means all beneficiaries.
 */
package daldalor.malakoff.sante.analysedepense;

import daldalor.model.json.objects.BeneficiaireTbs;

public interface BeneficiaireListener {
	public void refreshWithBenef(BeneficiaireTbs beneficiaire);
}
