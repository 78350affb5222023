/*
 * Pairs one SuiviDemandes with three forms of its creation month, all computed by the caller: a
 * Date for sorting, a number for grouping under a header, and a text for that header.
 */
package daldalor.malakoff.sante.suividemandes;

import daldalor.model.json.SuiviDemandes;

import java.util.Date;

public class DemandesTriees implements Comparable<DemandesTriees> {

	private SuiviDemandes suiviDemande;
	private long moisAnneePourGrouper;
	private String moisAnneePourAfficher;
	private Date moisAnneePourTrier;

	public DemandesTriees(SuiviDemandes demande, Date datePourTrier,
			long datePourGrouper, String datePourAfficher) {
		this.suiviDemande = demande;
		this.moisAnneePourTrier = datePourTrier;
		this.moisAnneePourGrouper = datePourGrouper;
		this.moisAnneePourAfficher = datePourAfficher;
	}

	public SuiviDemandes getSuiviDemande() {
		return suiviDemande;
	}

	public void setSuiviDemande(SuiviDemandes suiviDemande) {
		this.suiviDemande = suiviDemande;
	}

	public Date getMoisAnneePourTrier() {
		return moisAnneePourTrier;
	}

	public void setMoisAnneePourTrier(Date moisAnneePourTrier) {
		this.moisAnneePourTrier = moisAnneePourTrier;
	}

	public long getMoisAnneePourGrouper() {
		return moisAnneePourGrouper;
	}

	public void setMoisAnneePourGrouper(long moisAnneePourGrouper) {
		this.moisAnneePourGrouper = moisAnneePourGrouper;
	}

	public String getMoisAnneePourAfficher() {
		return moisAnneePourAfficher;
	}

	public void setMoisAnneePourAfficher(String moisAnneePourAfficher) {
		this.moisAnneePourAfficher = moisAnneePourAfficher;
	}

	@Override
	public int compareTo(DemandesTriees demande) {
		// Natural order is oldest first and expects both dates to be non-null. The list screen
		// instead sorts with its own comparator, which puts the newest first and handles null
		// dates.
		return this.getMoisAnneePourTrier().compareTo(demande.getMoisAnneePourTrier());
	}

}
