package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Une fiche d'un thème d'aide ; id est le raccourci de son article.
 */
public class Fiche implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
