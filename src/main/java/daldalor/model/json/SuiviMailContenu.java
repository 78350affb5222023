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

    public void setDestinataire(String destinataire) {
        this.destinataire = destinataire;
    }

    public String getContenu() {
        return contenu;
    }

    public void setContenu(String contenu) {
        this.contenu = contenu;
    }
}
