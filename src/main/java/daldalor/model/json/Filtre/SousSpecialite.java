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

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
