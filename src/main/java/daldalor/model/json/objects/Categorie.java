/*
 * Serializable bean for one category of amounts: its libelle, a MontantsTotal total, amounts per
 * beneficiary and a list of SousCategorie entries.
 */
package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

public class Categorie implements Serializable {

    /**
     * Both lists are held as given, not copied, and stay null until their setters run, so callers
     * should check them before iterating.
     */
    private List<MontantsBeneficiaire> montantBeneficiaire;
    private List<SousCategorie> sousCategorie;
    private String libelle;
    private MontantsTotal total;

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public MontantsTotal getTotal() {
        return total;
    }

    public void setTotal(MontantsTotal total) {
        this.total = total;
    }

    public List<MontantsBeneficiaire> getMontantBeneficiaire() {
        return montantBeneficiaire;
    }

    public void setMontantBeneficiaire(List<MontantsBeneficiaire> montantBeneficiaire) {
        this.montantBeneficiaire = montantBeneficiaire;
    }

    public List<SousCategorie> getSousCategorie() {
        return sousCategorie;
    }

    public void setSousCategorie(List<SousCategorie> sousCategorie) {
        this.sousCategorie = sousCategorie;
    }
}
