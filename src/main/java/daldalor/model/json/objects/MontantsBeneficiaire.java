/*
 * Read-only pair linking a beneficiary id to its Montants; nothing here resolves the id to a
 * beneficiary.
 */
package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Les montants d'une catégorie pour un bénéficiaire.
 */
public class MontantsBeneficiaire implements Serializable {

    private String idBeneficiaire;
    private Montants montant;

    public String getIdBeneficiaire() {
        return idBeneficiaire;
    }

    public Montants getMontant() {
        return montant;
    }
}
