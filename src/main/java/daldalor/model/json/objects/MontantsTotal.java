package daldalor.model.json.objects;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Montants extended with rembTotal, which also starts at zero and is stored as set, not summed
 * from the inherited amounts.
 */
public class MontantsTotal extends Montants implements Serializable {

    private BigDecimal rembTotal = new BigDecimal(0);

    public BigDecimal getRembTotal() {
        return rembTotal;
    }

    public void setRembTotal(BigDecimal rembTotal) {
        this.rembTotal = rembTotal;
    }

}
