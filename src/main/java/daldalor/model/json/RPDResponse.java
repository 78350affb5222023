/*
 * Exposes a single public Poste array, null until assigned; there are no accessors.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Poste;

public class RPDResponse {

    public Poste[] postes;
}
