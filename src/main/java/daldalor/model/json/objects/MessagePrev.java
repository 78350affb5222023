package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable root of per-beneficiary messages: a list of MessageBeneficiaire, each carrying its
 * own CategorieMessage list.
 */
public class MessagePrev implements Serializable {

    private List<MessageBeneficiaire> beneficiaires;

    public List<MessageBeneficiaire> getBeneficiaires() {
        return beneficiaires;
    }

    public void setBeneficiaires(List<MessageBeneficiaire> beneficiaires) {
        this.beneficiaires = beneficiaires;
    }
}
