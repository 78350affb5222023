package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Un bénéficiaire du référentiel des tableaux de bord santé.
 */
public class BeneficiaireTbs implements Serializable {

    private String id;
    private String prenom;

    public String getId() {
        return id;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }
}
