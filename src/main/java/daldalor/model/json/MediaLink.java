package daldalor.model.json;

import java.io.Serializable;

/**
 * Un lien du mapping des liens vidéos : title porte le code organisme, url le lien.
 */
public class MediaLink implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
