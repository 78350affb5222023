/*
 * Wrapper for a list of Boutique entries.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Boutique;

import java.util.List;

public class BoutiquesResponse {

    /**
     * Stays null, not an empty list, if never set.
     */
    private List<Boutique> list_boutiques;

    public List<Boutique> getList_boutiques() {
        return list_boutiques;
    }

    public void setList_boutiques(List<Boutique> list_boutiques) {
        this.list_boutiques = list_boutiques;
    }
}
