/*
 * Holds the data of one fpar entry as Jackson binds it from JSON through its getter and setter
 * pairs: the date, the list of PrestationTbs, three optional flags and the list of DonneesPaiement
 * payments. It implements Serializable, so every object it holds must be serializable as well for
 * writing it out to succeed.
 */
package daldalor.model.json.objects;

import daldalor.model.json.utils.CalendarJsonDeserializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * Class contenant les informations issues d'une fpar
 */
public class RemboursementTbs implements Serializable {

	/**
	 * Built by CalendarJsonDeserializer from an object with dayOfMonth, month and year, so its
	 * time of day is whatever the clock read at parsing.
	 */
	private Calendar date;
	private List<PrestationTbs> prestations;
	/**
	 * Boolean wrappers rather than boolean, so a flag missing from the JSON stays null instead of
	 * false; callers must check for null before unboxing.
	 */
	private Boolean viamedis;
	private Boolean montantAutrePresent;
	private Boolean montantSurcoPresent;
	private List<DonneesPaiement> paiements;

	
	/**
	 * The deserializer is declared on both accessors so the date goes through the custom
	 * conversion whichever one Jackson uses.
	 */
	@JsonDeserialize(using = CalendarJsonDeserializer.class)
	public Calendar getDate() {
		return date;
	}

	@JsonDeserialize(using = CalendarJsonDeserializer.class)
	public void setDate(Calendar date) {
		this.date = date;
	}

	public List<DonneesPaiement> getPaiements() { return paiements; }

	public void setPaiements(List<DonneesPaiement> paiements) { this.paiements = paiements; }

	public List<PrestationTbs> getPrestations() {
		return prestations;
	}

	public void setPrestations(List<PrestationTbs> prestations) {
		this.prestations = prestations;
	}

	public Boolean getViamedis() {
		return viamedis;
	}

	public void setViamedis(Boolean viamedis) {
		this.viamedis = viamedis;
	}

	public Boolean getMontantAutrePresent() {
		return montantAutrePresent;
	}

	public void setMontantAutrePresent(Boolean montantAutrePresent) {
		this.montantAutrePresent = montantAutrePresent;
	}

	public Boolean getMontantSurcoPresent() {
		return montantSurcoPresent;
	}

	public void setMontantSurcoPresent(Boolean montantSurcoPresent) {
		this.montantSurcoPresent = montantSurcoPresent;
	}
}
