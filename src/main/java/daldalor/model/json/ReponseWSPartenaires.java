/*
 * Adds an array of PARResponse entries to the inherited Exception slot; the array is null until
 * set.
 */
package daldalor.model.json;

public class ReponseWSPartenaires extends ReponseWS {

    PARResponse[] partenaires;

    public PARResponse[] getPartenaires() {
        return partenaires;
    }

    public void setPartenaires(PARResponse[] partenaires) {
        this.partenaires = partenaires;
    }

}
