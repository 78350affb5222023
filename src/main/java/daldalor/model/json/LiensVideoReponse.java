/*
 * Serializable holder for a MediaLink array. Serializing it requires MediaLink to be serializable
 * too.
 */
package daldalor.model.json;

import java.io.Serializable;

public class LiensVideoReponse implements  Serializable {
    private MediaLink[] mapping;

    public MediaLink[] getMapping() {
        return mapping;
    }

    public void setMapping(MediaLink[] mapping) {
        this.mapping = mapping;
    }
}
