/*
 * Plain holder for a label, an Acte array, the acteComplexe and participationForfaitaire strings
 * and a kalivia flag, read and written through getters and setters. The fields have package
 * access, so classes in this package can also reach them directly.
 */
package daldalor.model.json.objects;

public class SousPoste {

    String acteComplexe ;
    String libelle ;
    Acte[] actes ;
    String participationForfaitaire;
    /**
     * A primitive boolean, so it is false until set; the accessor is isKalivia, which bean tools
     * such as Jackson map to the property name kalivia.
     */
    boolean kalivia ;

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getActeComplexe() {
        return acteComplexe;
    }

    public void setActeComplexe(String acteComplexe) {
        this.acteComplexe = acteComplexe;
    }

    public String getParticipationForfaitaire() {
        return participationForfaitaire;
    }

    public void setParticipationForfaitaire(String participationForfaitaire) {
        this.participationForfaitaire = participationForfaitaire;
    }

    public boolean isKalivia() {
        return kalivia;
    }

    public void setKalivia(boolean kalivia) {
        this.kalivia = kalivia;
    }

    /**
     * Returns the array itself, so a caller that changes its elements changes this object.
     */
    public Acte[] getActes() {
        return actes;
    }

    public void setActes(Acte[] actes) {
        this.actes = actes;
    }
}
