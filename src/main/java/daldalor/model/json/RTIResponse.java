package daldalor.model.json;

import java.io.Serializable;

/**
 * Un droit retraite : la caisse, le statut, le mode de paiement et l'IBAN en sept parties.
 */
public class RTIResponse implements Serializable {

    public String libelleCaisse;
    public String statut;
    public String libelleModePaiement;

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
}
