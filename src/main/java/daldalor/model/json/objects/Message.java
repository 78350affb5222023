package daldalor.model.json.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable message content: a code, an accroche, a list of paragraphes and a rebond, plus a
 * categorie kept out of JSON.
 */
public class Message implements Serializable {

    private String codeMessage;
    private String accroche;
    /**
     * The paragraph list is held as given, not copied.
     */
    private List<String> paragraphes;
    private String rebond;
    private String categorie;

    public String getCodeMessage() {
        return codeMessage;
    }

    public void setCodeMessage(String codeMessage) {
        this.codeMessage = codeMessage;
    }

    public String getAccroche() {
        return accroche;
    }

    public void setAccroche(String accroche) {
        this.accroche = accroche;
    }

    public List<String> getParagraphes() {
        return paragraphes;
    }

    public void setParagraphes(List<String> paragraphes) {
        this.paragraphes = paragraphes;
    }

    public String getRebond() {
        return rebond;
    }

    public void setRebond(String rebond) {
        this.rebond = rebond;
    }

    @JsonIgnore
    public String getCategorie() {
        return categorie;
    }

    @JsonIgnore
    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }
}
