/*
 * Holds one affiliation's contribution details and keeps the contributions as an ordered list. Two
 * derived getters split that list into its first element and the rest, returning null instead of
 * failing when there is nothing to return.
 */
package daldalor.model.json;

import daldalor.model.json.objects.CotisationIndividuelle;

import java.util.List;

public class SCOTResponse {
	String numAffiliation;
	List<CotisationIndividuelle> listCotisationIndividuelle;
	String libelleContrat;
	String nomContratSip;
	String modePaiementCotiz;
	String periodicite;

	/**
	 * Returns every element after the first; for example, three entries give elements 1 and 2. One
	 * entry, an empty list or a null list gives null, not an empty list. The result is a subList
	 * view, so writes through it change the stored list.
	 */
	public List<CotisationIndividuelle> getListeDernieresCotisations() {
		return listCotisationIndividuelle != null && listCotisationIndividuelle.size() > 1 ? listCotisationIndividuelle.subList(1, listCotisationIndividuelle.size()) : null;
	}

	/**
	 * Returns index 0 as the latest entry, or null when the list is null or empty.
	 */
	public CotisationIndividuelle getDerniereCotisation() {
		return listCotisationIndividuelle != null && listCotisationIndividuelle.size() > 0 ? listCotisationIndividuelle.get(0) : null;
	}

	public String getNumAffiliation() {
		return numAffiliation;
	}

	public void setNumAffiliation(String numAffiliation) {
		this.numAffiliation = numAffiliation;
	}

	public List<CotisationIndividuelle> getListCotisationIndividuelle() {
		return listCotisationIndividuelle;
	}

	public void setListCotisationIndividuelle(List<CotisationIndividuelle> listCotisationIndividuelle) {
		this.listCotisationIndividuelle = listCotisationIndividuelle;
	}

	public String getLibelleContrat() {
		return libelleContrat;
	}

	public void setLibelleContrat(String libelleContrat) {
		this.libelleContrat = libelleContrat;
	}

	public String getNomContratSip() {
		return nomContratSip;
	}

	public void setNomContratSip(String nomContratSip) {
		this.nomContratSip = nomContratSip;
	}

	public String getModePaiementCotiz() {
		return modePaiementCotiz;
	}

	public void setModePaiementCotiz(String modePaiementCotiz) {
		this.modePaiementCotiz = modePaiementCotiz;
	}

	public String getPeriodicite() {
		return periodicite;
	}

	public void setPeriodicite(String periodicite) {
		this.periodicite = periodicite;
	}
}
