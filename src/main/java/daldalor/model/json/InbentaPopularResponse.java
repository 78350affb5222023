/*
 * Serializable list of popular answers, tagged with a dataversion date.
 */
package daldalor.model.json;

import daldalor.model.json.objects.InbentaReponse;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class InbentaPopularResponse implements Serializable {

    private List<InbentaReponse> popular;
    private Date dataversion;

    /**
     * The list is handed out by reference, so any change made by a caller is shared with this
     * object.
     */
    public List<InbentaReponse> getPopular() {
        return popular;
    }

    public void setPopular(List<InbentaReponse> popular) {
        this.popular = popular;
    }

    public Date getDataversion() {
        return dataversion;
    }

    public void setDataversion(Date dataversion) {
        this.dataversion = dataversion;
    }
}
