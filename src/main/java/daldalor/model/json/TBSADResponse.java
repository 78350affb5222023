/*
 * Holds an AnalyseDepense together with a list of BeneficiaireTbs entries, behind plain getters
 * and setters. Because the class is Serializable, serializing an instance also serializes the
 * AnalyseDepense and the list with every element in it, which succeeds only if those types are
 * serializable as well.
 */
package daldalor.model.json;

import daldalor.model.json.objects.AnalyseDepense;
import daldalor.model.json.objects.BeneficiaireTbs;

import java.io.Serializable;
import java.util.List;

public class TBSADResponse implements Serializable
{
	private AnalyseDepense analyseDepense;
	private List<BeneficiaireTbs> referentielBeneficiaire;

	public AnalyseDepense getAnalyseDepense() {
		return analyseDepense;
	}

	public void setAnalyseDepense(AnalyseDepense analyseDepense) {
		this.analyseDepense = analyseDepense;
	}

	public List<BeneficiaireTbs> getReferentielBeneficiaire() {
		return referentielBeneficiaire;
	}

	public void setReferentielBeneficiaire(List<BeneficiaireTbs> referentielBeneficiaire) {
		this.referentielBeneficiaire = referentielBeneficiaire;
	}

}
