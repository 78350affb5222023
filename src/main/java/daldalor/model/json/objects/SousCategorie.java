package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Class contenant les données d'une sous-catégorie
 */
public class SousCategorie implements Serializable {

    /**
     * Every field stays null until set. The setters store the given reference without copying or
     * checking it, so the lists are shared with the caller.
     */
    private String libelle;
    /**
     * None of the fields is transient, so serializing this class also needs MontantsTotal,
     * MontantsBeneficiaire and ActeTbs instances to be serializable.
     */
    private MontantsTotal total;
    private List<MontantsBeneficiaire> montantBeneficiaire;
    private List<ActeTbs> acte;

    /**
     * Récupère le label de la catégorie
     *
     * @return label
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * Créer le libelle de la categorie
     *
     * @param libelle Le label
     */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /**
     * Getter du total de la sous_catégorie
     *
     * @return Total
     */
    public MontantsTotal getTotal() {
        return total;
    }

    /**
     * Setter du total de la sous_catégorie
     *
     * @param total Le total
     */
    public void setTotal(MontantsTotal total) {
        this.total = total;
    }

    /**
     * Getter des MontantsTotaux des remboursement
     *
     * @return Soit on a les totaux du patient, soit on a les totaux de l'ayant droit.
     */
    public List<MontantsBeneficiaire> getMontantBeneficiaire() {
        return montantBeneficiaire;
    }

    /**
     * Setter des MontantsBeneficiaire
     *
     * @param montantBeneficiaire Une liste de totaux
     */
    public void setMontantBeneficiaire(List<MontantsBeneficiaire> montantBeneficiaire) {
        this.montantBeneficiaire = montantBeneficiaire;
    }

    /**
     * Récupère une liste d'actes
     *
     * @return Une liste d'actes liés à la sous_catégorie
     */
    public List<ActeTbs> getActe() {
        return acte;
    }

    /**
     * Crée une liste d'actes
     *
     * @param acte Une liste d'actes
     */
    public void setActe(List<ActeTbs> acte) {
        this.acte = acte;
    }

}
