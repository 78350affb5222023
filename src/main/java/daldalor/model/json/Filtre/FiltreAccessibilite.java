package daldalor.model.json.Filtre;

/**
 * Filtre de la recherche de partenaires : une accessibilité.
 */
public class FiltreAccessibilite implements Labelisable {

    private String label;

    public String getLabel() {
        return label;
    }
}
