package daldalor.model.json.objects;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable set of six BigDecimal amounts: depense, four remb shares and rac; MontantsTotal
 * adds a total on top.
 */
public class Montants implements Serializable {

    /**
     * Every amount starts at zero, so an unset field reads as 0 rather than null. Passing null to
     * a setter replaces that zero with null, and a caller summing the amounts then gets a
     * NullPointerException.
     */
    private BigDecimal depense = new BigDecimal(0);
    private BigDecimal rembSecu = new BigDecimal(0);
    private BigDecimal rembMmPrev = new BigDecimal(0);
    private BigDecimal rembAutre = new BigDecimal(0);
    private BigDecimal rembMmSurco = new BigDecimal(0);
    private BigDecimal rac = new BigDecimal(0);


    /**
     * No value is derived here: rac is stored as given, not computed from depense minus the
     * reimbursements.
     */
    public BigDecimal getDepense() {
        return depense;
    }

    public void setDepense(BigDecimal depense) {
        this.depense = depense;
    }

    public BigDecimal getRembSecu() {
        return rembSecu;
    }

    public void setRembSecu(BigDecimal rembSecu) {
        this.rembSecu = rembSecu;
    }

    public BigDecimal getRembAutre() {
        return rembAutre;
    }

    public void setRembAutre(BigDecimal rembAutre) {
        this.rembAutre = rembAutre;
    }

    public BigDecimal getRembMmPrev() {
        return rembMmPrev;
    }

    public void setRembMmPrev(BigDecimal rembMmPrev) {
        this.rembMmPrev = rembMmPrev;
    }

    public BigDecimal getRembMmSurco() {
        return rembMmSurco;
    }

    public void setRembMmSurco(BigDecimal rembMmSurco) {
        this.rembMmSurco = rembMmSurco;
    }

    public BigDecimal getRac() {
        return rac;
    }

    public void setRac(BigDecimal rac) {
        this.rac = rac;
    }
}
