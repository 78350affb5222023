package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Serializable bean for a follow-up link: message code and type, a service name, and both external
 * and internal URLs.
 */
public class RebondTbs implements Serializable {

    private String codeMessage;
    private String typeMessage;
    private String nomService;
    /**
     * The two URL fields are held independently, and nothing in this class chooses between them or
     * checks their format, so callers must decide which one applies when both are set.
     */
    private String urlExterne;
    private String urlInterne;

    public String getCodeMessage() {
        return codeMessage;
    }

    public void setCodeMessage(String codeMessage) {
        this.codeMessage = codeMessage;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public void setTypeMessage(String typeMessage) {
        this.typeMessage = typeMessage;
    }

    public String getNomService() {
        return nomService;
    }

    public void setNomService(String nomService) {
        this.nomService = nomService;
    }

    public String getUrlExterne() {
        return urlExterne;
    }

    public void setUrlExterne(String urlExterne) {
        this.urlExterne = urlExterne;
    }

    public String getUrlInterne() {
        return urlInterne;
    }

    public void setUrlInterne(String urlInterne) {
        this.urlInterne = urlInterne;
    }
}
