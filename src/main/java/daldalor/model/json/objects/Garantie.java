package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Une garantie d'un contrat de prévoyance.
 */
public class Garantie implements Serializable {

    private String label;

    public String getLabel() {
        return label;
    }
}
