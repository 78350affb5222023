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

    public void setBoutiqueID(Long boutiqueID) {
        this.boutiqueID = boutiqueID;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
