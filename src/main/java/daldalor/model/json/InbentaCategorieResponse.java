/*
 * Serializable list of categories, tagged with a dataversion date. It has accessors only.
 */
package daldalor.model.json;

import daldalor.model.json.objects.InbentaCategorie;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class InbentaCategorieResponse  implements Serializable {
    private Date dataversion;
    private List<InbentaCategorie> categories;

    public List<InbentaCategorie> getCategories() {
        return categories;
    }

    public void setCategories(List<InbentaCategorie> categories) {
        this.categories = categories;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this object.
     */
    public Date getDataversion() {
        return dataversion;
    }

    public void setDataversion(Date dataversion) {
        this.dataversion = dataversion;
    }
}
