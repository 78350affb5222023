package daldalor.model.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Analyse des dépenses : une catégorie par poste de soins.
 */
public class AnalyseDepense implements Serializable {

    private List<Categorie> categories;

    public List<Categorie> getCategories() {
        return categories;
    }
}
