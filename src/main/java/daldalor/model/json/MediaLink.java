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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
