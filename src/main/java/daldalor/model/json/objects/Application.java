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

    public void setTitleLayer(String titleLayer) {
        this.titleLayer = titleLayer;
    }

    public String getDescriptionLayer() {
        return descriptionLayer;
    }

    public void setDescriptionLayer(String descriptionLayer) {
        this.descriptionLayer = descriptionLayer;
    }

    public String getImageLayer() {
        return imageLayer;
    }

    public void setImageLayer(String imageLayer) {
        this.imageLayer = imageLayer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSur() {
        return sur;
    }

    public void setSur(String sur) {
        this.sur = sur;
    }
}
