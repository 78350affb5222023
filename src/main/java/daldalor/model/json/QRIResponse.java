/*
 * Wraps one list of QuestionsReponses entries; the getter returns whatever the setter stored, or
 * null if it was never set.
 */
package daldalor.model.json;

import daldalor.model.json.objects.QuestionsReponses;

import java.util.List;

public class QRIResponse {

    private List<QuestionsReponses> qr;

    public List<QuestionsReponses> getQr() {
        return qr;
    }

    public void setQr(List<QuestionsReponses> qr) {
        this.qr = qr;
    }
}
