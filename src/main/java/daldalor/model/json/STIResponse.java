/*
 * Holder for one health contract. Some fields are public and read directly, while the rest are
 * private behind getters. The main member and each beneficiary are Adherent objects.
 * infosCotisations is the only field with a setter, so it is the one part meant to change after
 * the object is built.
 */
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
    /**
     * A plain array: nothing here guards against null or length zero, so callers must.
     */
    public Adherent[] listeAyantsDroitsJson;

    private String numAffiliation;
    /**
     * Dates are kept as strings; nothing here parses them.
     */
    private String dateOuverture;
    private String dateFermeture;
    private String libelleBanque;
    /**
     * The same seven-part IBAN as in Adherent and RTIResponse, kept unjoined.
     */
    private String iban1;
    private String iban2;
    private String iban3;
    private String iban4;
    private String iban5;
    private String iban6;
    private String iban7;
    /**
     * The management centre's address in four strings: label, street, postcode and town.
     */
    private String libelleCg;
    private String voieCg;
    private String cpCg;
    private String communeCg;
    /**
     * Null until setInfosCotisations is called, so code reading it must handle the not-yet-filled
     * case.
     */
    private SCOTResponse infosCotisations;

    public String getNumAffiliation() {
        return numAffiliation;
    }

    public String getDateOuverture() {
        return dateOuverture;
    }

    public String getDateFermeture() {
        return dateFermeture;
    }

    public String getLibelleBanque() {
        return libelleBanque;
    }

    public String getIban1() {
        return iban1;
    }

    public String getIban2() {
        return iban2;
    }

    public String getIban3() {
        return iban3;
    }

    public String getIban4() {
        return iban4;
    }

    public String getIban5() {
        return iban5;
    }

    public String getIban6() {
        return iban6;
    }

    public String getIban7() {
        return iban7;
    }

    public String getLibelleCg() {
        return libelleCg;
    }

    public String getVoieCg() {
        return voieCg;
    }

    public String getCpCg() {
        return cpCg;
    }

    public String getCommuneCg() {
        return communeCg;
    }

    public SCOTResponse getInfosCotisations() {
        return infosCotisations;
    }

    public void setInfosCotisations(SCOTResponse infosCotisations) {
        this.infosCotisations = infosCotisations;
    }
}
