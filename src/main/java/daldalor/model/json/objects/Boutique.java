package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Une boutique ; categorie porte sa zone géographique.
 */
public class Boutique implements Serializable {

    private Long boutiqueID;
    private String nom;
    private String adresse;
    private String categorie;
    private String latitude;
    private String longitude;

    public Long getBoutiqueID() {
        return boutiqueID;
    }

    public String getNom() {
        return nom;
    }

    public String getAdresse() {
        return adresse;
    }

    public String getCategorie() {
        return categorie;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
