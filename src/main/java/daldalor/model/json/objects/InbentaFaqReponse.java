package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper exposing a list of InbentaReponse entries under the faq property.
 */
public class InbentaFaqReponse implements Serializable {

    private List<InbentaReponse> faq;

    public List<InbentaReponse> getFaq() {
        return faq;
    }

    public void setFaq(List<InbentaReponse> faq) {
        this.faq = faq;
    }
}
