package daldalor.model.json;

import daldalor.model.json.objects.Application;

import java.io.Serializable;
import java.util.List;

/**
 * Réponse de /edito pour le dossier des applications mobiles.
 */
public class ApplicationsResponse implements Serializable {

    private List<Application> applications;

    public List<Application> getApplications() {
        return applications;
    }
}
