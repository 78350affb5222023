/*
 * Serializable holder for one InbentaCategorie and its dataversion date. Both are returned by
 * reference, not as copies.
 */
package daldalor.model.json;

import daldalor.model.json.objects.InbentaCategorie;

import java.io.Serializable;
import java.util.Date;

public class InbentaSousCategories implements Serializable {

    private Date dataversion;

    private InbentaCategorie category;

    public InbentaCategorie getCategory() {
        return category;
    }

    public void setCategory(InbentaCategorie category) {
        this.category = category;
    }

    public Date getDataversion() {
        return dataversion;
    }

    public void setDataversion(Date dataversion) {
        this.dataversion = dataversion;
    }
}
