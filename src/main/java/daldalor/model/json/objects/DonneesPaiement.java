/*
 * Read-only holder for one payment: date, amount, transfer number and type. The date is a Calendar
 * and the amount a BigDecimal, so callers get typed values rather than raw strings.
 */
package daldalor.model.json.objects;

import daldalor.model.json.utils.CalendarJsonDeserializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Un virement d'un remboursement ; typePaiement vaut PRINCIPAL ou SURCO (TYPE_PAIEMENT).
 */
public class DonneesPaiement implements Serializable {

    private Calendar date;
    private BigDecimal montant;
    private String numeroVirement;
    private String typePaiement;

    /**
     * Jackson applies getter annotations to the whole property, so the date field is read with
     * this deserializer.
     */
    @JsonDeserialize(using = CalendarJsonDeserializer.class)
    public Calendar getDate() {
        return date;
    }

    public BigDecimal getMontant() {
        return montant;
    }

    public String getNumeroVirement() {
        return numeroVirement;
    }

    public String getTypePaiement() {
        return typePaiement;
    }
}
