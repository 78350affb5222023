package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Un contrat de la réponse RCD.
 */
public class Contrat implements Serializable {
}
