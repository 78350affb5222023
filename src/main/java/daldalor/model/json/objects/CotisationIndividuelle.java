/*
 * Read-only holder for one contribution call: start and end dates, amount and debit date. All four
 * are plain strings; nothing here parses a date or converts the amount.
 */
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

    public String getDateFinAppel() {
        return dateFinAppel;
    }

    public String getMontantAppel() {
        return montantAppel;
    }

    public String getDatePrelevement() {
        return datePrelevement;
    }
}
