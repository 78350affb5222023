/*
 * Holder for a message category and its codes. Reaching the codes takes two calls,
 * getCodeMessages().getCode(), and either step can return null.
 */
package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Une catégorie de messages et les codes des messages qu'elle regroupe.
 */
public class CategorieMessage implements Serializable {

    private String libelle;
    private CodeMessages codeMessages;

    public String getLibelle() {
        return libelle;
    }

    public CodeMessages getCodeMessages() {
        return codeMessages;
    }

    public static class CodeMessages implements Serializable {

        private List<String> code;

        public List<String> getCode() {
            return code;
        }
    }
}
