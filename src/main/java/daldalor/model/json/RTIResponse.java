/*
 * Plain data holder. Fund, status and payment mode are public fields read directly. The seven IBAN
 * parts are private and reached only through their getters. No method joins the parts, so a caller
 * needing the full IBAN must concatenate them itself.
 */
package daldalor.model.json;

import java.io.Serializable;

/**
 * Un droit retraite : la caisse, le statut, le mode de paiement et l'IBAN en sept parties.
 */
public class RTIResponse implements Serializable {

    public String libelleCaisse;
    public String statut;
    public String libelleModePaiement;

    /**
     * Separate strings; nothing here checks their format or length.
     */
    private String iban1;
    private String iban2;
    private String iban3;
    private String iban4;
    private String iban5;
    private String iban6;
    private String iban7;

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
