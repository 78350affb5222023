/*
 * Paged result of health professionals, extending ReponseWS. It carries the page size, the page
 * number, the filters and the array of entries.
 */
package daldalor.model.json;

import daldalor.model.json.Filtre.Filtres;

public class FPARResponse extends ReponseWS {

    /**
     * Fields are public and also have accessors, so they can be changed either way.
     */
    public int nbParPage;
    public int numeroPage;
    public Filtres filtres;

    /**
     * Stays null, not an empty array, if never set.
     */
    public PARResponse[] professionnelSante;

    public int getNbParPage() {
        return nbParPage;
    }

    public void setNbParPage(int nbParPage) {
        this.nbParPage = nbParPage;
    }

    public int getNumeroPage() {
        return numeroPage;
    }

    public void setNumeroPage(int numeroPage) {
        this.numeroPage = numeroPage;
    }

    /**
     * The accessor names are singular (getFiltre, setFiltre) while the field is filtres.
     */
    public Filtres getFiltre() {
        return filtres;
    }

    public void setFiltre(Filtres filtres) {
        this.filtres = filtres;
    }

    public PARResponse[] getProfessionnelSante() {
        return professionnelSante;
    }

    public void setProfessionnelSante(PARResponse[] liste) {
        this.professionnelSante = liste;
    }

}
