/*
 * Holds a single URL string behind a getter and setter; nothing here parses or validates it.
 */
package daldalor.model.json;

import java.io.Serializable;

public class VigiResponse implements Serializable {

    private String urlVigisante;

    public String getUrlVigisante() {
        return urlVigisante;
    }

    public void setUrlVigisante(String urlVigisante) {
        this.urlVigisante = urlVigisante;
    }

}
