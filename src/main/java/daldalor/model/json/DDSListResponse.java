/*
 * Serializable pair of a document id and its creation date.
 */
package daldalor.model.json;

import java.io.Serializable;

public class DDSListResponse implements Serializable{

    private String idDoc;
    /**
     * Kept as a raw String and never parsed, so any date format passes through unchanged.
     */
    private String dateCreation;

    public String getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(String dateCreation) {
        this.dateCreation = dateCreation;
    }

    public String getIdDoc() {
        return idDoc;
    }

    public void setIdDoc(String idDoc) {
        this.idDoc = idDoc;
    }

}
