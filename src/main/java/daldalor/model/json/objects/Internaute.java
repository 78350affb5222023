package daldalor.model.json.objects;

import daldalor.malakoff.CommonActivity;

/**
 * Bean for a user account: identity, contact details, a Profil of flags, consent and alert
 * settings, push counts, and the last payment dates and amounts. Fields are public and also have
 * getters and setters, so code may read or write them either way. Only one getter computes its
 * result: getCodeOrganismeAssureurVIAMEDIS falls back to a code derived from AMC when
 * CommonActivity.checkString does not accept its own field.
 */
public class Internaute {
	public String codeLogin;
	public String libelleNom;
	public String libellePrenom;
	public String adresse;
	public String niss;
	public String cleNiss;
	public String libelleEmail;
	/**
	 * Nested Profil holding boolean flags; it is null until assigned, so check it before reaching
	 * through it.
	 */
	public Profil profil;
	public boolean acceptationCG;
	public boolean alerteEmail;
	public boolean utilisationEmail;
	/**
	 * Primitive int counts default to 0 when absent.
	 */
	public int nombrePushSante;
	public int nombrePushRetraite;
	public boolean hasContratCapsante;
	/**
	 * passwordValide and flagInitPassword are independent flags; nothing here ties one to the
	 * other.
	 */
	public boolean passwordValide;
	public boolean flagInitPassword;
	/**
	 * Last-payment dates and amounts are kept as unparsed strings, so any arithmetic on them needs
	 * parsing first.
	 */
	public String dateDernierPaiementRetraite;
	public String montantDernierPaiementRetraite;
	public String dateDernierPaiementSante;
	public String montantDernierPaiementSante;
	public String typeDernierPaiementSante;
	
	/**
	 * vigisante defaults to false when not supplied.
	 */
	public boolean vigisante;
	
	/**
	 * The value of AMC selects the fallback code returned by getCodeOrganismeAssureurVIAMEDIS.
	 */
	public String AMC;


	public String getCodeLogin() {
		return codeLogin;
	}

	public void setCodeLogin(String codeLogin) {
		this.codeLogin = codeLogin;
	}

	public String getLibelleNom() {
		return libelleNom;
	}

	public void setLibelleNom(String libelleNom) {
		this.libelleNom = libelleNom;
	}

	public String getLibellePrenom() {
		return libellePrenom;
	}

	public void setLibellePrenom(String libellePrenom) {
		this.libellePrenom = libellePrenom;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getNiss() {
		return niss;
	}

	public void setNiss(String niss) {
		this.niss = niss;
	}

	public String getCleNiss() {
		return cleNiss;
	}

	public void setCleNiss(String cleNiss) {
		this.cleNiss = cleNiss;
	}

	public String getLibelleEmail() {
		return libelleEmail;
	}

	public void setLibelleEmail(String libelleEmail) {
		this.libelleEmail = libelleEmail;
	}

	public Profil getProfil() {
		return profil;
	}

	public void setProfil(Profil profil) {
		this.profil = profil;
	}

	public boolean isAcceptationCG() {
		return acceptationCG;
	}

	public void setAcceptationCG(boolean acceptationCG) {
		this.acceptationCG = acceptationCG;
	}

	public boolean isAlerteEmail() {
		return alerteEmail;
	}

	public void setAlerteEmail(boolean alerteEmail) {
		this.alerteEmail = alerteEmail;
	}

	public boolean isUtilisationEmail() {
		return utilisationEmail;
	}

	public void setUtilisationEmail(boolean utilisationEmail) {
		this.utilisationEmail = utilisationEmail;
	}

	public int getNombrePushSante() {
		return nombrePushSante;
	}

	public void setNombrePushSante(int nombrePushSante) {
		this.nombrePushSante = nombrePushSante;
	}

	public int getNombrePushRetraite() {
		return nombrePushRetraite;
	}

	public void setNombrePushRetraite(int nombrePushRetraite) {
		this.nombrePushRetraite = nombrePushRetraite;
	}

	public boolean isHasContratCapsante() {
		return hasContratCapsante;
	}

	public void setHasContratCapsante(boolean hasContratCapsante) {
		this.hasContratCapsante = hasContratCapsante;
	}

	public boolean isPasswordValide() {
		return passwordValide;
	}

	public void setPasswordValide(boolean passwordValide) {
		this.passwordValide = passwordValide;
	}

	public boolean isFlagInitPassword() {
		return flagInitPassword;
	}

	public void setFlagInitPassword(boolean flagInitPassword) {
		this.flagInitPassword = flagInitPassword;
	}

	public String getDateDernierPaiementRetraite() {
		return dateDernierPaiementRetraite;
	}

	public void setDateDernierPaiementRetraite(String dateDernierPaiementRetraite) {
		this.dateDernierPaiementRetraite = dateDernierPaiementRetraite;
	}

	public String getMontantDernierPaiementRetraite() {
		return montantDernierPaiementRetraite;
	}

	public void setMontantDernierPaiementRetraite(String montantDernierPaiementRetraite) {
		this.montantDernierPaiementRetraite = montantDernierPaiementRetraite;
	}

	public String getDateDernierPaiementSante() {
		return dateDernierPaiementSante;
	}

	public void setDateDernierPaiementSante(String dateDernierPaiementSante) {
		this.dateDernierPaiementSante = dateDernierPaiementSante;
	}

	public String getMontantDernierPaiementSante() {
		return montantDernierPaiementSante;
	}

	public void setMontantDernierPaiementSante(String montantDernierPaiementSante) {
		this.montantDernierPaiementSante = montantDernierPaiementSante;
	}

	public String getTypeDernierPaiementSante() {
		return typeDernierPaiementSante;
	}

	public void setTypeDernierPaiementSante(String typeDernierPaiementSante) {
		this.typeDernierPaiementSante = typeDernierPaiementSante;
	}

	public boolean isVigisante() {
		return vigisante;
	}

	public void setVigisante(boolean vigisante) {
		this.vigisante = vigisante;
	}
	
	/**
	 * When CommonActivity.checkString accepts this value, it wins over any AMC-based fallback.
	 */
	public String codeOrganismeAssureurVIAMEDIS;

	public String getCodeOrganismeAssureurVIAMEDIS() {
		// Returns the stored code when CommonActivity.checkString accepts it; otherwise it maps
		// AMC.
		if(CommonActivity.checkString(codeOrganismeAssureurVIAMEDIS)) {
			return codeOrganismeAssureurVIAMEDIS;
		} else {
			// A null AMC gives the empty string, and each of the four listed AMC values gives its
			// code, for example "402 175 566" gives "C5S". Any other AMC gives null, and matching
			// is exact, spaces included.
			return this.AMC != null ? AMC.equals("775 691 181") ? "C3S" : AMC.equals("784 718 256") ? "C2S" : AMC.equals("402 175 566") ? "C5S" : AMC.equals("92 809 722") ? "C4S" : null : "";
		}
	}

	/**
	 * Storing a value that checkString accepts bypasses the AMC mapping on later reads.
	 */
	public void setCodeOrganismeAssureurVIAMEDIS(String codeOrganismeAssureurVIAMEDIS) {
		this.codeOrganismeAssureurVIAMEDIS = codeOrganismeAssureurVIAMEDIS;
	}

	public String getAMC() {
		return AMC;
	}

	public void setAMC(String AMC) {
		this.AMC = AMC;
	}

}
