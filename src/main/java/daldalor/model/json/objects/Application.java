/*
 * Read-only holder for one entry of the apps list: title, description, image, link and
 * target-device string. It is Serializable, has getters only, and no field is checked or parsed.
 */
package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Une application de la liste "Nos applications" : sur donne l'appareil cible.
 */
public class Application implements Serializable {

    private String titleLayer;
    private String descriptionLayer;
    private String imageLayer;
    private String url;
    private String sur;

    public String getTitleLayer() {
        return titleLayer;
    }

    public String getDescriptionLayer() {
        return descriptionLayer;
    }

    public String getImageLayer() {
        return imageLayer;
    }

    public String getUrl() {
        return url;
    }

    public String getSur() {
        return sur;
    }
}
