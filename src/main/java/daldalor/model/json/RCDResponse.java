/*
 * Exposes a single public Contrat array, null until assigned; there are no accessors.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Contrat;

public class RCDResponse {

    public Contrat[] contrats;
}
