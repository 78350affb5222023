/*
 * Read-only holder for a shop. Latitude and longitude are strings, so callers must parse them and
 * deal with a bad or missing value. The id is a boxed Long and can be null.
 */
package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Une boutique ; categorie porte sa zone géographique, images les chemins de ses photos.
 */
public class Boutique implements Serializable {

    private Long boutiqueID;
    private String nom;
    private String adresse;
    private String categorie;
    private String latitude;
    private String longitude;
    /**
     * The getter returns this list itself, not a copy.
     */
    private List<String> images;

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

    public List<String> getImages() {
        return images;
    }
}
