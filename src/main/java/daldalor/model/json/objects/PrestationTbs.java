package daldalor.model.json.objects;

import daldalor.model.json.utils.CalendarJsonDeserializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Serializable bean for one prestation: id, beneficiary id, Calendar date, libelle and a
 * MontantsTotal of amounts.
 */
public class PrestationTbs implements Serializable {

    private String id;
    /**
     * Ties the prestation to a beneficiary by id only; no object reference is kept.
     */
    private String idBeneficiaire;
    private Calendar date;
    private String libelle;
    /**
     * Null until set; a MontantsTotal supplied here has all its amounts defaulting to zero.
     */
    private MontantsTotal montant;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /**
     * Jackson reads the date through CalendarJsonDeserializer instead of its default Calendar
     * handling. The annotation sits on both accessors, so the custom deserializer applies
     * whichever one Jackson binds the property through.
     */
    @JsonDeserialize(using = CalendarJsonDeserializer.class)
    public Calendar getDate() {
        return date;
    }

    @JsonDeserialize(using = CalendarJsonDeserializer.class)
    public void setDate(Calendar date) {
        this.date = date;
    }

    public String getIdBeneficiaire() {
        return idBeneficiaire;
    }

    public void setIdBeneficiaire(String idBeneficiaire) {
        this.idBeneficiaire = idBeneficiaire;
    }

    public MontantsTotal getMontant() {
        return montant;
    }

    public void setMontant(MontantsTotal montant) {
        this.montant = montant;
    }
}
