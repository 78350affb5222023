package daldalor.model.json.Filtre;

/**
 * Filtre de la recherche de partenaires : un autre critère.
 */
public class FiltreAutre implements Labelisable {

    private String label;

    public String getLabel() {
        return label;
    }
}
