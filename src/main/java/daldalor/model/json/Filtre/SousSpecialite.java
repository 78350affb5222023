/*
 * Read-only pair of a code and its label, with getters only and no logic.
 */
package daldalor.model.json.Filtre;

import java.io.Serializable;

/**
 * Une sous-spécialité de partenaire.
 */
public class SousSpecialite implements Serializable {

    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
