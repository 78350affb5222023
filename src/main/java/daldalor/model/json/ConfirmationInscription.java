package daldalor.model.json;

import daldalor.model.json.objects.Confirmation;

/**
 * Réponse de /ins (inscription) : une confirmation comme les autres.
 */
public class ConfirmationInscription extends Confirmation {

}
