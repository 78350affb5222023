/*
 * Carries one contract record with its affiliation, company and option details, plus a list of
 * Garantie entries, as plain fields read and written through matching getters and setters. No
 * accessor checks, converts or copies anything, so each getter returns what the last setter
 * stored, or null if no setter ran. Because the class is Serializable, serializing an instance
 * also serializes the garanties list and every Garantie in it, which succeeds only if those
 * objects are serializable too.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Garantie;

import java.io.Serializable;
import java.util.List;

public class PRIResponse implements Serializable {

	private String contratType;
	/**
	 * Boxed, so it has three states: true, false, or null when never set; unboxing it without a
	 * null check throws NullPointerException.
	 */
	private Boolean contratResumeCalcule;
	private String contratStatut;
	private String contratNumero;
	private String contratLibelle;
	private String typeAffiliationStatut;
	/**
	 * These dates are kept as raw strings; nothing here parses or validates their format, so any
	 * comparison must parse them first.
	 */
	private String typeAffiliationDateResiliation;
	private String typeAffiliationDateDebut;
	private String typeAffiliationMotifResiliation;
	private String entrepriseLibelle;
	private String entrepriseNumero;
	private String systeme;
	private String libelleOption;
	/**
	 * A count held as text; callers that need a number must parse it and handle a null or
	 * non-numeric value.
	 */
	private String nombreOptions;
	/**
	 * Stored by reference, so changes made to the list after setGaranties are visible through
	 * getGaranties.
	 */
	private List<Garantie> garanties;


	public String getContratType() {
		return contratType;
	}

	public void setContratType(String contratType) {
		this.contratType = contratType;
	}

	public Boolean getContratResumeCalcule() {
		return contratResumeCalcule;
	}

	public void setContratResumeCalcule(Boolean contratResumeCalcule) {
		this.contratResumeCalcule = contratResumeCalcule;
	}

	public String getContratStatut() {
		return contratStatut;
	}

	public void setContratStatut(String contratStatut) {
		this.contratStatut = contratStatut;
	}

	public String getContratNumero() {
		return contratNumero;
	}

	public void setContratNumero(String contratNumero) {
		this.contratNumero = contratNumero;
	}

	public String getContratLibelle() {
		return contratLibelle;
	}

	public void setContratLibelle(String contratLibelle) {
		this.contratLibelle = contratLibelle;
	}

	public String getTypeAffiliationStatut() {
		return typeAffiliationStatut;
	}

	public void setTypeAffiliationStatut(String typeAffiliationStatut) {
		this.typeAffiliationStatut = typeAffiliationStatut;
	}

	public String getTypeAffiliationDateResiliation() {
		return typeAffiliationDateResiliation;
	}

	public void setTypeAffiliationDateResiliation(String typeAffiliationDateResiliation) {
		this.typeAffiliationDateResiliation = typeAffiliationDateResiliation;
	}

	public String getTypeAffiliationDateDebut() {
		return typeAffiliationDateDebut;
	}

	public void setTypeAffiliationDateDebut(String typeAffiliationDateDebut) {
		this.typeAffiliationDateDebut = typeAffiliationDateDebut;
	}

	public String getTypeAffiliationMotifResiliation() {
		return typeAffiliationMotifResiliation;
	}

	public void setTypeAffiliationMotifResiliation(String typeAffiliationMotifResiliation) {
		this.typeAffiliationMotifResiliation = typeAffiliationMotifResiliation;
	}

	public String getEntrepriseLibelle() {
		return entrepriseLibelle;
	}

	public void setEntrepriseLibelle(String entrepriseLibelle) {
		this.entrepriseLibelle = entrepriseLibelle;
	}

	public String getEntrepriseNumero() {
		return entrepriseNumero;
	}

	public void setEntrepriseNumero(String entrepriseNumero) {
		this.entrepriseNumero = entrepriseNumero;
	}

	public String getSysteme() {
		return systeme;
	}

	public void setSysteme(String systeme) {
		this.systeme = systeme;
	}

	public String getLibelleOption() {
		return libelleOption;
	}

	public void setLibelleOption(String libelleOption) {
		this.libelleOption = libelleOption;
	}

	public String getNombreOptions() {
		return nombreOptions;
	}

	public void setNombreOptions(String nombreOptions) {
		this.nombreOptions = nombreOptions;
	}

	public List<Garantie> getGaranties() {
		return garanties;
	}

	public void setGaranties(List<Garantie> garanties) {
		this.garanties = garanties;
	}
}
