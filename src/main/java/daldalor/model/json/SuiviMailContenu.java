package daldalor.model.json;

/**
 * Contenu d'un mail d'une demande (/svdmail).
 */
public class SuiviMailContenu {

    private String destinataire;
    private String contenu;

    public String getDestinataire() {
        return destinataire;
    }

    public String getContenu() {
        return contenu;
    }
}
