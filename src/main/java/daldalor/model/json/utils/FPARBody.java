/*
 * Request body wrapping a single Filtres object, given at construction and reachable both through
 * the public field and through its getter and setter.
 */
package daldalor.model.json.utils;

import daldalor.model.json.Filtre.Filtres;

/**
 * Classe contenant les filtres de la requête.
 */
public class FPARBody {
    public Filtres filtres;


    public FPARBody(Filtres filtres){
        this.filtres = filtres;
    }

    public Filtres getFiltres() {
        return filtres;
    }

    public void setFiltres(Filtres filtres) {
        this.filtres = filtres;
    }


}
