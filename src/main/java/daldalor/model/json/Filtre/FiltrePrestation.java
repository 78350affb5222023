package daldalor.model.json.Filtre;

/**
 * Filtre de la recherche de partenaires : une prestation.
 */
public class FiltrePrestation implements Labelisable {

    private String label;

    public String getLabel() {
        return label;
    }
}
