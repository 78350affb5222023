package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable link between one beneficiary id and that beneficiary's list of CategorieMessage
 * entries; MessagePrev holds a list of these.
 */
public class MessageBeneficiaire implements Serializable {

    private String idBeneficiaire;
    /**
     * Null until set; the list is stored, not copied.
     */
    private List<CategorieMessage> categories;

    public String getIdBeneficiaire() {
        return idBeneficiaire;
    }

    public void setIdBeneficiaire(String idBeneficiaire) {
        this.idBeneficiaire = idBeneficiaire;
    }

    public List<CategorieMessage> getCategories() {
        return categories;
    }

    public void setCategories(List<CategorieMessage> categories) {
        this.categories = categories;
    }
}
