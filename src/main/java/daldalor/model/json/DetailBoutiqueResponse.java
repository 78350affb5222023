/*
 * Wrapper holding a single Boutique, which stays null until set.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Boutique;

public class DetailBoutiqueResponse {

    private Boutique details_boutique;

    public Boutique getDetails_boutique() {
        return details_boutique;
    }

    public void setDetails_boutique(Boutique details_boutique) {
        this.details_boutique = details_boutique;
    }
}
