/*
 * Holds the outcome of one dossier as text fields behind getters and setters. It inherits an
 * Exception slot from ReponseWS, so a caller can receive either the data or the failure in the
 * same object. Every amount is a String, so nothing here adds, rounds or checks them; callers must
 * parse them before doing arithmetic and must handle null or non-numeric text.
 */
package daldalor.model.json;

public class RREResponse extends ReponseWS {

    String numeroDossier;
    String montantDepense;
    String montantRemboursementSS;
    String montantRemboursementMM;
    String montantRemboursementRAC;
    /**
     * These three are strings rather than booleans, and the class gives no meaning to their
     * values, so callers decide what counts as set.
     */
    String rejet;
    String annulation;
    String limiteAtteinte;

    public String getNumeroDossier() {
        return numeroDossier;
    }

    public void setNumeroDossier(String numeroDossier) {
        this.numeroDossier = numeroDossier;
    }

    public String getMontantDepense() {
        return montantDepense;
    }

    public void setMontantDepense(String montantDepense) {
        this.montantDepense = montantDepense;
    }

    public String getMontantRemboursementSS() {
        return montantRemboursementSS;
    }

    public void setMontantRemboursementSS(String montantRemboursementSS) {
        this.montantRemboursementSS = montantRemboursementSS;
    }

    public String getMontantRemboursementMM() {
        return montantRemboursementMM;
    }

    public void setMontantRemboursementMM(String montantRemboursementMM) {
        this.montantRemboursementMM = montantRemboursementMM;
    }

    public String getMontantRemboursementRAC() {
        return montantRemboursementRAC;
    }

    public void setMontantRemboursementRAC(String montantRemboursementRAC) {
        this.montantRemboursementRAC = montantRemboursementRAC;
    }

    public String getRejet() {
        return rejet;
    }

    public void setRejet(String rejet) {
        this.rejet = rejet;
    }

    public String getAnnulation() {
        return annulation;
    }

    public void setAnnulation(String annulation) {
        this.annulation = annulation;
    }

    public String getLimiteAtteinte() {
        return limiteAtteinte;
    }

    public void setLimiteAtteinte(String limiteAtteinte) {
        this.limiteAtteinte = limiteAtteinte;
    }
}
