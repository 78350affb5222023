package daldalor.model.json;

import daldalor.model.json.objects.InternauteCheck;

/**
 * Réponse de /mdpcheck et /mdpchange : le statut, et l'internaute retrouvé.
 */
public class MdpCheckResponse {

    private String statut;
    private InternauteCheck internaute;

    public String getStatut() {
        return statut;
    }

    public InternauteCheck getInternaute() {
        return internaute;
    }
}
