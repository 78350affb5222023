/*
 * Holds a total as a BigDecimal, a list of RemboursementTbs entries and a list of BeneficiaireTbs
 * entries, behind getters and setters that neither check nor copy.
 */
package daldalor.model.json;

import daldalor.model.json.objects.BeneficiaireTbs;
import daldalor.model.json.objects.RemboursementTbs;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TBSREMBResponse implements Serializable
{
	/**
	 * BigDecimal keeps exact decimal values. Compare totals with compareTo, since equals also
	 * compares scale and treats 10.0 and 10.00 as different. The field is null until set.
	 */
	private BigDecimal racTotal;
	private List<RemboursementTbs> remboursements;
	
	private List<BeneficiaireTbs> referentielBeneficiaire;

    public BigDecimal getRacTotal() {
        return racTotal;
    }

    public void setRacTotal(BigDecimal racTotal) {
        this.racTotal = racTotal;
    }

    public List<RemboursementTbs> getRemboursements() {
        return remboursements;
    }

    public void setRemboursements(List<RemboursementTbs> remboursements) {
        this.remboursements = remboursements;
    }

    public List<BeneficiaireTbs> getReferentielBeneficiaire() {
        return referentielBeneficiaire;
    }

    public void setReferentielBeneficiaire(List<BeneficiaireTbs> referentielBeneficiaire) {
        this.referentielBeneficiaire = referentielBeneficiaire;
    }

}
