package daldalor.model.json;

import daldalor.model.json.objects.Adherent;

/**
 * Un contrat santé : l'adhérent principal, ses ayants droit, la banque et le centre de gestion.
 * infosCotisations ne vient pas de /sti : il est rempli depuis /scot par numéro d'affiliation.
 */
public class STIResponse {

    public boolean isContratAIA;
    public String libelleContrat;
    public String typeContrat;
    public String souscripteur;
    public String dateEditionCarteTP;
    public String centreSs;
    public Adherent adherentPrincipalJson;
    public Adherent[] listeAyantsDroitsJson;

    private String numAffiliation;
    private String dateOuverture;
    private String dateFermeture;
    private String libelleBanque;
    private String iban1;
    private String iban2;
    private String iban3;
    private String iban4;
    private String iban5;
    private String iban6;
    private String iban7;
    private String libelleCg;
    private String voieCg;
    private String cpCg;
    private String communeCg;
    private SCOTResponse infosCotisations;

    public String getNumAffiliation() {
        return numAffiliation;
    }

    public void setNumAffiliation(String numAffiliation) {
        this.numAffiliation = numAffiliation;
    }

    public String getDateOuverture() {
        return dateOuverture;
    }

    public void setDateOuverture(String dateOuverture) {
        this.dateOuverture = dateOuverture;
    }

    public String getDateFermeture() {
        return dateFermeture;
    }

    public void setDateFermeture(String dateFermeture) {
        this.dateFermeture = dateFermeture;
    }

    public String getLibelleBanque() {
        return libelleBanque;
    }

    public void setLibelleBanque(String libelleBanque) {
        this.libelleBanque = libelleBanque;
    }

    public String getIban1() {
        return iban1;
    }

    public void setIban1(String iban1) {
        this.iban1 = iban1;
    }

    public String getIban2() {
        return iban2;
    }

    public void setIban2(String iban2) {
        this.iban2 = iban2;
    }

    public String getIban3() {
        return iban3;
    }

    public void setIban3(String iban3) {
        this.iban3 = iban3;
    }

    public String getIban4() {
        return iban4;
    }

    public void setIban4(String iban4) {
        this.iban4 = iban4;
    }

    public String getIban5() {
        return iban5;
    }

    public void setIban5(String iban5) {
        this.iban5 = iban5;
    }

    public String getIban6() {
        return iban6;
    }

    public void setIban6(String iban6) {
        this.iban6 = iban6;
    }

    public String getIban7() {
        return iban7;
    }

    public void setIban7(String iban7) {
        this.iban7 = iban7;
    }

    public String getLibelleCg() {
        return libelleCg;
    }

    public void setLibelleCg(String libelleCg) {
        this.libelleCg = libelleCg;
    }

    public String getVoieCg() {
        return voieCg;
    }

    public void setVoieCg(String voieCg) {
        this.voieCg = voieCg;
    }

    public String getCpCg() {
        return cpCg;
    }

    public void setCpCg(String cpCg) {
        this.cpCg = cpCg;
    }

    public String getCommuneCg() {
        return communeCg;
    }

    public void setCommuneCg(String communeCg) {
        this.communeCg = communeCg;
    }

    public SCOTResponse getInfosCotisations() {
        return infosCotisations;
    }

    public void setInfosCotisations(SCOTResponse infosCotisations) {
        this.infosCotisations = infosCotisations;
    }
}
