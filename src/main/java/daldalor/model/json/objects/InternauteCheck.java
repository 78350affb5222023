package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * L'internaute retrouvé par /mdpcheck : son e-mail et sa question secrète.
 */
public class InternauteCheck implements Serializable {

    private String email;
    private String question;

    public String getEmail() {
        return email;
    }

    public String getQuestion() {
        return question;
    }
}
