/*
 * Holder for one insured person. Identity fields are public and read directly. Identifier and bank
 * details are private behind getters. There are no setters and no logic, and unlike many sibling
 * holders this class is not Serializable.
 */
package daldalor.model.json.objects;

/**
 * Un assuré d'un contrat santé (adhérent principal ou ayant droit).
 */
public class Adherent {

    public String libellePrenom;
    public String libelleNom;
    public String dateNaissance;
    public String niSs;
    public String droitsSante;

    private String identifiant;
    private String libelleBanque;
    /**
     * The IBAN is split into seven strings; nothing here joins or checks them.
     */
    private String iban1;
    private String iban2;
    private String iban3;
    private String iban4;
    private String iban5;
    private String iban6;
    private String iban7;

    public String getIdentifiant() {
        return identifiant;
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
}
