package daldalor.model.json.objects;

import java.io.Serializable;

/**
 * Un appel de cotisation individuelle.
 */
public class CotisationIndividuelle implements Serializable {

    private String dateDebutAppel;
    private String dateFinAppel;
    private String montantAppel;
    private String datePrelevement;

    public String getDateDebutAppel() {
        return dateDebutAppel;
    }

    public void setDateDebutAppel(String dateDebutAppel) {
        this.dateDebutAppel = dateDebutAppel;
    }

    public String getDateFinAppel() {
        return dateFinAppel;
    }

    public void setDateFinAppel(String dateFinAppel) {
        this.dateFinAppel = dateFinAppel;
    }

    public String getMontantAppel() {
        return montantAppel;
    }

    public void setMontantAppel(String montantAppel) {
        this.montantAppel = montantAppel;
    }

    public String getDatePrelevement() {
        return datePrelevement;
    }

    public void setDatePrelevement(String datePrelevement) {
        this.datePrelevement = datePrelevement;
    }
}
