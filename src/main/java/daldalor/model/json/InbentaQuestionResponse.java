package daldalor.model.json;

import daldalor.model.json.objects.InbentaFaqReponse;

import java.io.Serializable;

/**
 * Réponse de la recherche Inbenta : la question comprise et les réponses trouvées.
 */
public class InbentaQuestionResponse implements Serializable {

    private String question;
    private InbentaFaqReponse contents;

    public String getQuestion() {
        return question;
    }

    public InbentaFaqReponse getContents() {
        return contents;
    }

    public void setContents(InbentaFaqReponse contents) {
        this.contents = contents;
    }
}
