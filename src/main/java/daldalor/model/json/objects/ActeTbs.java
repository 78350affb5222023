/*
 * Serializable bean pairing an act code and libelle with a Montants block and a viamedis flag.
 */
package daldalor.model.json.objects;

import java.io.Serializable;

public class ActeTbs implements Serializable{

    private String codeActe;
    private String libelle;
    /**
     * Null until setMontant is called; a newly built Montants starts with every amount at zero.
     */
    private Montants montant;
    /**
     * Boxed Boolean, so it is null when never set, and unboxing it without a check throws
     * NullPointerException.
     */
    private Boolean viamedis;

    public String getCodeActe() {
        return codeActe;
    }

    public void setCodeActe(String codeActe) {
        this.codeActe = codeActe;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public Montants getMontant() {
        return montant;
    }

    public void setMontant(Montants montant) {
        this.montant = montant;
    }

    public Boolean getViamedis() {
        return viamedis;
    }

    public void setViamedis(Boolean viamedis) {
        this.viamedis = viamedis;
    }
}
