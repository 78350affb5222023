/*
 * Enum of care categories. Each pairs the label the server sends, a display label and two drawable
 * resource ids, and find maps a server label back to its constant.
 */
package daldalor.model.enums;

import daldalor.malakoff.R;

public enum TYPE_CATEGORIE {

    /**
     * TOUTES has no large pictogram and stores -1 instead of a resource id, so getRessourcePicto
     * returns -1 for it. That case needs handling before an image is loaded.
     */
    TOUTES("Toutes", "Toutes", -1, R.drawable.all_categories_small_selector),

    SOINS_VILLE("Médecine de ville", "Médecine de ville", R.drawable.soins_de_ville, R.drawable.soins_de_ville_small_selector),
    PHARMACIE("Pharmacie", "Pharmacie", R.drawable.pharmacie, R.drawable.pharmacie_small_selector),
    HOSPITALISATION("Hospitalisation", "Hospitalisation", R.drawable.hospitalisation, R.drawable.hospitalisation_small_selector),
    DENTAIRE("Dentaire", "Dentaire", R.drawable.dentaire, R.drawable.dentaire_small_selector),
    OPTIQUE("Optique / Audio", "Optique / Audio", R.drawable.optique, R.drawable.optique_small_selector);

    private String libelleServer;
    private String libelleFront;
    private int ressourcePicto;
    private int smallRessourcePicto;

    TYPE_CATEGORIE(String libelleServer, String libelleFront, int ressourcePicto, int smallRessourcePicto) {
        this.libelleServer = libelleServer;
        this.libelleFront = libelleFront;
        this.ressourcePicto = ressourcePicto;
        this.smallRessourcePicto = smallRessourcePicto;
    }


    public String getLibelleServer() {
        return libelleServer;
    }

    public String getLibelleFront() {
        return libelleFront;
    }

    public int getRessourcePicto() {
        return ressourcePicto;
    }

    public int getSmallRessourcePicto() {
        return smallRessourcePicto;
    }

    /**
     * Compares only libelleServer, with exact case-sensitive equals. "Optique / Audio" returns
     * OPTIQUE, while "Optique", an unknown label or null returns null.
     */
    public static TYPE_CATEGORIE find(String libelleServer) {
        for (TYPE_CATEGORIE typeCategorie:values()) {
            if(typeCategorie.getLibelleServer().equals(libelleServer)) {
                return typeCategorie;
            }
        }

        return null;
    }
}
